package com.example.aa.framework.util;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileSystemUtil {

    /**
     * The md5 hex of path, a dot, then suffix.
     */
    public static String getMd5FileName(String path, String suffix) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.append('.').append(suffix).toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A file named name in the folder dir under the app's cache folder; the folder is made.
     */
    public static File createFilePath(Context context, String dir, String name) {
        File folder = new File(context.getCacheDir(), dir);
        folder.mkdirs();
        return new File(folder, name);
    }
}
