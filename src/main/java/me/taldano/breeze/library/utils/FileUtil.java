/*
 * Static helpers for files: reading an asset into a string, reading a file's size, and guessing a
 * MIME type from a path's extension. The methods share no state and can be called in any order.
 */
package me.taldano.breeze.library.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * @描述：文件工具
 */
public class FileUtil {

    /**
     * 读取 assets 下的文本文件
     * @param fileName assets 中的文件名，例如 "region.json"
     * @param charset  文本编码，例如 "utf-8"
     * @return 文件内容；读取失败时为空字符串
     */
    public static String readFileFromAsset(Context context, String fileName, String charset) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // All bytes are gathered first and decoded once, so a multi-byte character split
            // across two 4096-byte reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so it also gives the empty string.
            return out.toString(charset);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // in is still null when open itself failed, so there is nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 文件大小（字节），文件不存在时为 0
     */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /**
     * 按文件扩展名猜测 MIME 类型，例如 "a.jpg" 为 "image/jpeg"；无法识别时为 null
     */
    public static String getMimeType(String path) {
        return URLConnection.guessContentTypeFromName(path);
    }
}
