/*
 * Re-encodes an image file as JPEG at a given quality to a new path, and deletes single files or
 * whole directory trees recursively.
 */
package com.mivevel.mall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、删除
 */
public class ImgUtil {

    /**
     * 把srcPath图片按quality压缩成jpg存到targetPath，返回targetPath
     */
    public static String compressImage(String srcPath, String targetPath, int quality) {
        // decodeFile loads the full-resolution image and returns null when the file cannot be
        // decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        File file = new File(targetPath);
        // Creates the target directory first so FileOutputStream can open the file.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // targetPath is returned even when writing failed; the failure is only printed.
        return targetPath;
    }

    /**
     * 删除文件或目录下的所有文件
     */
    public static void delete(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // Children go first because a directory must be empty to delete. For a plain file
        // listFiles is null, so only the file itself is deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }
}
