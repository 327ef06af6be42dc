/*
 * Measures and deletes file trees on disk. getCacheSize sums file lengths recursively through
 * getFolderSize and formats the total with getFormatSize, while deleteFolderFile walks the tree
 * depth first, deleting children before their directory.
 */
package me.taldano.breeze.library.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * @描述：缓存大小统计与清理
 */
public class DataCleanManager {

    /**
     * 删除目录下的所有文件和子目录
     * @param filePath       目录或文件路径
     * @param deleteThisPath 是否连同该路径本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null when the directory cannot be read, so such a directory's
            // contents are skipped.
            if (files != null) {
                for (File child : files) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        // Children are always deleted with their own path; with deleteThisPath false only the
        // contents go and the top path stays.
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * 目录（或文件）的总大小，格式化为 B/KB/MB/GB 文本，例如 "1.50MB"
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // A null or missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Each unit is 1024 of the one below, and the first one under 1 picks the form, e.g.
        // 1,572,864 bytes is 1536 KB, 1.5 MB, so "1.50MB"; under 1024 bytes the whole count shows,
        // as in "512B".
        if (kiloByte < 1) {
            return (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
