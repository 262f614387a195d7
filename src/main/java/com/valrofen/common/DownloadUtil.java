/*
 * Downloads a URL over HTTP with OkHttp into a named file inside a given directory. It reports
 * progress, success and failure through OnDownloadListener. get() creates one shared instance with
 * a single OkHttpClient on first use, though the public constructor can still build separate ones.
 * download enqueues the request, so every listener callback runs on OkHttp's background thread,
 * not the caller's; listeners that update UI must switch threads themselves. Two static helpers
 * build the external storage root path and take a file name from a URL.
 */
package com.valrofen.common;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private static final String TAG =DownloadUtil.class.getCanonicalName();
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Creates the instance on the first call and returns that same one on later calls.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url，下载连接
     * @param saveFileName，储存下载文件的名字
     * @param saveDir，储存下载文件的目录
     */
    public void download(final String url,final String saveFileName, final String saveDir, final OnDownloadListener listener) {
        // Request.Builder.url throws IllegalArgumentException for a malformed URL before anything
        // is enqueued, so that error reaches the caller, not onDownloadFailed.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            // 下载失败
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on network-level errors such as a failed connection; HTTP error statuses
                // arrive in onResponse instead.
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // 储存下载文件的目录
                    String savePath = isExistDir(saveDir);
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, which is why progress
                    // below is reported only when total > 0.
                    long total = response.body().contentLength();
                    File file=new File(savePath,saveFileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: 1024 of 4096 bytes gives 1024 / 4096 * 100 = 25; the int cast
                        // truncates, so 99.9 reports 99.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if (total > 0) {
                            listener.onDownloading(progress);
                        }
                    }
                    // Success is signalled only after the whole body is written. An exception
                    // while making the directory, reading or writing goes to onDownloadFailed
                    // instead.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    listener.onDownloadFailed();
                } finally {
                    // Each stream is closed in its own try, so an error closing the input does not
                    // skip closing the file; close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * @param saveDir
     * @return
     * @throws IOException
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        // mkdirs returns false when the directory already exists or cannot be made. createNewFile
        // then creates an empty file only if nothing exists at that path.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    //获取SD卡路径
    public static String getSDCardPath() {
        String strsdCardPath;

        // Ends with a separator so callers can append a relative path directly.
        strsdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator;

        Log.i(TAG, "getSDCardPath:" + strsdCardPath);

        return strsdCardPath;
    }

    /**
     * 获取文件名
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }


    /**
     * Callbacks for download. When the length is known, onDownloading fires once for each chunk
     * read, up to 2048 bytes each.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();
        /**
         * 下载进度
         * @param progress
         */
        void onDownloading(int progress);
        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
