/*
 * Sends one local log file to a server as an HTTP multipart POST and turns the JSON reply into a
 * MessageModel.MessageInfo. The single static upload method builds the request, streams the text
 * fields and the file body, then on success renames the file so it is marked as sent. IO and JSON
 * errors come back as MessageCode -1 rather than as exceptions.
 */
package com.valrofen.common;

import com.valrofen.model.MessageModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class UploadUtil {
    /**
     * Posts the file as multipart field "file", after the text fields given as name, value pairs
     * (e.g. a password, which is kept out of the URL). On HTTP 200 the local file is renamed and the
     * response parsed into MessageInfo. An IOException gives MessageCode -1. A null file still
     * connects but sends no body and returns a default MessageInfo.
     */
    public static MessageModel.MessageInfo upload(File ProblemLogFile, String RequestURL, String... fields) {
        MessageModel.MessageInfo Info = new MessageModel.MessageInfo();
        // A random UUID is the part boundary; it is also written into the Content-Type header, so
        // the header and the body must use this same value.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型

        try {
            URL url = new URL(RequestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are in milliseconds, so connecting and each read may wait up to 50
            // seconds.
            conn.setReadTimeout(50000);
            conn.setConnectTimeout(50000);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Charset", "UTF-8"); // 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            conn.connect();
            if (ProblemLogFile != null) {
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                StringBuilder sb = new StringBuilder();
                // Fields are read in name, value pairs; the i + 1 < length test drops a trailing
                // name with no value, e.g. three strings give one text part.
                for (int i = 0; i + 1 < fields.length; i += 2) {
                    sb.append(PREFIX + BOUNDARY + LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"" + fields[i] + "\"" + LINE_END + LINE_END);
                    sb.append(fields[i + 1] + LINE_END);
                }
                // The file part comes last, after the text parts, and its header block ends with
                // an empty line before the raw bytes.
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"file\";filename=\"" + ProblemLogFile.getName() + "\"" + LINE_END);
                sb.append(LINE_END);
                // Headers and field values are encoded as UTF-8 so non-ASCII names and values are
                // sent intact.
                dos.write(sb.toString().getBytes("UTF-8"));
                InputStream is = new FileInputStream(ProblemLogFile);
                byte[] bytes = new byte[1024];
                int len = 0;
                try {
                    // Copies the file in 1024-byte chunks; the finally closes the file stream even
                    // if a write to the connection fails.
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();
                }

                dos.write(LINE_END.getBytes());
                // The boundary with -- on both sides is the closing delimiter that ends the
                // multipart body.
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();

                // getResponseCode sends the request if it is not yet sent and blocks until the
                // status line arrives.
                int res = conn.getResponseCode();
                // Any non-200 status leaves this placeholder, which Gson cannot read as an object,
                // so parsing ends in the JsonSyntaxException branch and MessageCode becomes -1.
                String result = "error";
                if (res == 200) {
                    InputStream input = conn.getInputStream();
                    InputStreamReader reader = new InputStreamReader(input, "UTF-8");

                    int ss;
                    StringBuilder sb1 = new StringBuilder();
                    while ((ss = reader.read()) != -1) {
                        sb1.append((char) ss);
                    }
                    result = sb1.toString();

                    // The path is cut at its last dot and given a suffix, e.g. /logs/a.log becomes
                    // /logs/a-已上传.log, so a sent log can be told apart from pending ones.
                    String FileName = ProblemLogFile.getPath();
                    String DelFile = FileName.substring(0, FileName.lastIndexOf("."));
                    DelFile += "-已上传.log";
                    ProblemLogFile.renameTo(new File(DelFile));
                }

                Gson gson = new Gson();
                Info = gson.fromJson(result, new TypeToken<MessageModel.MessageInfo>() {
                }.getType());
            }
        } catch (IOException e) {
            e.printStackTrace();
            Info.MessageCode = -1;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Info.MessageCode = -1;
        }

        return Info;
    }
}
