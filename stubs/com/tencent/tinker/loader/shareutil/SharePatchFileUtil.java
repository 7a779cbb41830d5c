// Stand-in for com.tencent.tinker.loader.shareutil.SharePatchFileUtil (Tinker hot-patch library, not served by
// any registry): file helpers for patches: where installed patches live, a file's MD5, sizes, deleting.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SharePatchFileUtil {
    private static final String TAG = "Tinker.PatchFileUtil";

    private SharePatchFileUtil() {
    }

    /** The directory installed patches live in, or null when the app's data directory is unknown. */
    public static File getPatchDirectory(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null || applicationInfo.dataDir == null) {
            return null;
        }
        return new File(applicationInfo.dataDir, ShareConstants.PATCH_DIRECTORY_NAME);
    }

    /** The file's MD5 in lower-case hex, or null when it is missing, empty or unreadable. */
    public static String getMD5(File file) {
        if (file == null || !file.isFile() || file.length() == 0) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16384];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            TinkerLog.printErrStackTrace(TAG, e, "getMD5 failed for %s", file.getPath());
            return null;
        }
    }

    /** The size of a file, or of everything under a directory; 0 when it does not exist. */
    public static long getFileOrDirectorySize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileOrDirectorySize(child);
            }
        }
        return size;
    }

    /** Deletes a file, or a directory with everything under it. */
    public static void deleteDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        if (!file.delete()) {
            TinkerLog.w(TAG, "cannot delete %s", file.getPath());
        }
    }
}
