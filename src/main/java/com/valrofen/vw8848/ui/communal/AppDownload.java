/*
 * Downloads a file from a given URL inside a non-cancellable dialog, writes it into the public
 * Downloads directory under the URL's last path segment, and shows the percentage as it streams.
 * appVersionUpdate is the entry point: it stores the activity, inflates the layout and binds the
 * views before the transfer starts. OkHttp delivers the response on its own worker thread, so view
 * changes are posted through handler, while isDownload and FilePath carry the finished state into
 * the install step. On completion openApk hands FilePath to IntentBuilder.openFile, and the dialog
 * switches to a finished state whose button opens the file again.
 */
package com.valrofen.vw8848.ui.communal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valrofen.common.Global;
import com.valrofen.common.IntentBuilder;
import com.valrofen.common.ToastUtil;
import com.valrofen.vw8848.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppDownload {
    private Activity activity;
    private Dialog dialog;
    private View view;
    private RelativeLayout download_loading_rl;
    private RelativeLayout download_but_rl;
    private ImageView download_loading_img;
    private TextView download_loading_txt;

    /**
     * Bound to the Looper of the thread that constructs this object, so posted view updates run
     * there; the object has to be built on the main thread for those updates to be legal.
     */
    private Handler handler = new Handler();

    /**
     * Set only after a completed download; openApk reads it, including when called from the
     * finished-state button.
     */
    private String FilePath = "";
    /**
     * Becomes true once progress reaches 100, or after the read loop when the size was unknown;
     * only then does the install step run.
     */
    private boolean isDownload = false;

    public void appVersionUpdate(Activity activity, String DownloadUrl) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.layout_download_loading, null);
        // initID must run before ItemOnClick, which attaches the listener to the download_but_rl
        // view found there.
        initID();
        ItemOnClick();
        dialog = new Dialog(activity);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        // The transfer starts before the dialog is shown; progress updates are queued on handler's
        // thread behind this method.
        downloadFile(DownloadUrl);
        dialog.setContentView(view);
        dialog.show();
    }

    private void downloadFile(String url) {
        try {
            String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            // Everything after the last slash names the file, e.g. a URL ending in
            // /files/app-release.apk saves app-release.apk; a URL with no slash keeps the whole
            // string, since lastIndexOf gives -1 and adding 1 gives 0.
            String FileName = url.substring(url.lastIndexOf("/") + 1);

            //根目錄資料夾
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {

                    //建立連線
                    Request request = new Request.Builder().url(url).build();

                    // enqueue runs the callbacks below on an OkHttp worker thread, not on
                    // handler's thread.
                    new OkHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Looper.prepare throws if the thread already has a Looper;
                                    // the empty catch swallows that.
                                    try {
                                        Looper.prepare();
                                    } catch (Exception e) {
                                    }
                                    msg(activity.getString(R.string.txt_down_fail_hint));
                                    dialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            InputStream is = null;
                            byte[] buf = new byte[2048];
                            int len = 0;
                            FileOutputStream fos = null;

                            try {
                                is = response.body().byteStream(); // 儲存下載檔案
                                // A failed status jumps to the catch below, which shows the
                                // failure toast and dismisses the dialog.
                                if (!response.isSuccessful()) {
                                    throw new IOException("HTTP " + response.code());
                                }
                                // contentLength is -1 when the server sends no length, which the
                                // progress formula treats as unknown.
                                long total = response.body().contentLength(); // 記錄總大小

                                File file = new File(savePath, FileName);
                                fos = new FileOutputStream(file);
                                long sum = 0;  //已經讀了多少資料
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                    sum += len;
                                    // Percent of bytes written, truncated by the int cast: 512000
                                    // of 1024000 gives 50, and an unknown total gives 0 for every
                                    // chunk.
                                    final int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;

                                    // 下載進度
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Fills the {0} placeholder of the string resource
                                                // with the current percent.
                                                download_loading_txt.setText(activity.getString(R.string.txt_down_load_percentage_replace).replace("{0}", progress + ""));
                                            } catch (Exception e) {

                                            }
                                        }
                                    });

                                    // Only a full 100 marks completion; a body that ends short of
                                    // the declared length leaves isDownload false and skips the
                                    // install step.
                                    if (progress >= 100) {
                                        isDownload = true;
                                    }
                                }
                                fos.flush();
                                // With no known length, reaching end of stream without an
                                // exception counts as complete.
                                if (total <= 0) {
                                    isDownload = true;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    Looper.prepare();
                                } catch (Exception e2) {
                                }
                                msg(activity.getString(R.string.txt_down_fail_hint));
                                dialog.dismiss();
                            } finally {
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

                            // Runs after the streams are closed, so the installer is handed the
                            // finished file.
                            if (isDownload == true) {
                                try {
                                    Looper.prepare();
                                } catch (Exception e) {
                                }
                                //檔案下載完成,開始安裝程式
                                try {
                                    msg(activity.getString(R.string.txt_down_finish_hint));
                                    // FilePath must be set before openApk, which reads it.
                                    FilePath = savePath + "/" + FileName;
                                    openApk();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            download_loading_img.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_achieve));
                                            download_loading_txt.setText(activity.getString(R.string.txt_down_finish_hint));
                                            download_loading_txt.setTextColor(activity.getColor(R.color.corner_color));
                                            // Showing the button lets the user reopen the
                                            // installer later through OnClick.
                                            download_but_rl_showHide(true);
                                        }
                                    });
                                } catch (Exception e) {
                                    // If any success step throws, the install is attempted once
                                    // more and the dialog is closed.
                                    try {
                                        openApk();
                                    } catch (Exception e2) {

                                    }
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                }
            }).start();

        } catch (Exception e) {
            // Only errors raised before the thread starts land here, e.g. while resolving the
            // directory or the file name; the fixed Global.AppDownUrl is then opened with
            // ACTION_VIEW instead of downloading in-app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.AppDownUrl));
            activity.startActivity(intent);
        }
    }

    /**
     * 開啟Apk
     */
    private void openApk() {
        // IntentBuilder.openFile may return null, in which case nothing is started.
        Intent intent = IntentBuilder.openFile(activity, FilePath);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 按鈕監聽宣告
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // download_but_rl is the only view given this listener, and it is visible only after a
            // completed download.
            if (v.getId() == R.id.download_but_rl) {
                openApk();
            }
        }
    }

    private void ItemOnClick() {
        OnClick click = new OnClick();
        download_but_rl.setOnClickListener(click);
    }

    /**
     * 提示文字
     */
    private void msg(String Title) {
        ToastUtil.showMsg(activity, Title);
    }

    private void download_but_rl_showHide(boolean showHide) {
        if (showHide)
            download_but_rl.setVisibility(View.VISIBLE);
        else
            download_but_rl.setVisibility(View.GONE);
    }

    private boolean initID() {
        download_loading_rl = view.findViewById(R.id.download_loading_rl);
        download_but_rl = view.findViewById(R.id.download_but_rl);
        // The button stays hidden until the download finishes.
        download_but_rl_showHide(false);
        download_loading_txt = view.findViewById(R.id.download_loading_txt);
        download_loading_img = view.findViewById(R.id.download_loading_img);
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The loading icon goes through Glide, caching the decoded resource on disk.
        Glide.with(activity).load(R.drawable.icon_loading).apply(requestOptions).into(download_loading_img);
        return true;
    }
}
