package com.valrofen.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP calls; run them off the main thread. A failed request, or a reply with status 400
 * or above, throws IOException (getBitmap returns null instead).
 */
public class HttpMethod {
    /**
     * GET, returning the reply body as UTF-8 text.
     */
    public static String Url_Get(String url) throws IOException {
        return new String(get(url), StandardCharsets.UTF_8);
    }

    /**
     * POST of a form body ("a=1&b=2", sent as it is, UTF-8), returning the reply body as text.
     */
    public static String Url_Post(String url, String body) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            byte[] data = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return new String(read(conn), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Same request as Url_Post.
     */
    public static String ByPost(String url, String body) throws IOException {
        return Url_Post(url, body);
    }

    /**
     * GET of binary content (e.g. a PDF). The whole reply is read first, so the stream stays
     * readable after the connection is closed.
     */
    public static InputStream Url_GetInputStream(String url) throws IOException {
        return new ByteArrayInputStream(get(url));
    }

    /**
     * Downloads and decodes an image; null when the request fails or the data is not an image.
     */
    public static Bitmap getBitmap(String url) {
        try {
            byte[] data = get(url);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            return read(conn);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Spaces, non-ASCII text and other characters a URL cannot hold are percent-encoded; existing
     * %XX escapes and URL punctuation are left alone.
     */
    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(Uri.encode(url.trim(), ":/?#[]@!$&'()*+,;=%")).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setUseCaches(false);
        return conn;
    }

    private static byte[] read(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code >= 400) {
            throw new IOException("HTTP " + code + " " + conn.getURL());
        }
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
