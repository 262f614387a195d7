/*
 * Reads a file into a Base64 string and writes a decoded Base64 string back to a file. Both
 * methods swallow I/O errors and return null or false instead of throwing.
 */
package com.valrofen.common;

import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImgBase64 {

    public static String imageToBase64(String path){
        // A null or empty path returns null without touching the file system.
        if(TextUtils.isEmpty(path)){
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try{
            is = new FileInputStream(path);
            //创建一个字节数组
            data = new byte[is.available()];
            //读取图片字节数组
            is.read(data);
            // Base64.DEFAULT inserts a line break every 76 characters, so long results span
            // several lines.
            result = Base64.encodeToString(data, Base64.DEFAULT);
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            try {
                if (is != null){
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when opening or reading the file threw.
        return result;
    }

    /**
     * base64转为文件并保存
     * @param base64
     * @param path //文件路径
     */
    public static boolean base64ToFile(String base64,String path) {
        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it.
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        for (int i = 0; i < data.length; ++i) {
            if (data[i] < 0) {
                data[i] += 256;
            }
        }
        OutputStream os = null;
        try {
            // FileOutputStream creates the file at path or truncates an existing one; a missing
            // parent directory causes FileNotFoundException and a false return.
            os = new FileOutputStream(path);
            os.write(data);
            os.flush();
            os.close();
            // True is returned only after all bytes have been written and flushed.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
