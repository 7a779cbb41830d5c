// Stand-in for com.tencent.tinker.loader.shareutil.ShareTinkerInternals (Tinker hot-patch library, not served by
// any registry): helpers about the runtime, the app's processes, the manifest's Tinker id, a patch's package
// meta and the switch that turns patching off.
package com.tencent.tinker.loader.shareutil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ShareTinkerInternals {
    private static final String TAG = "Tinker.TinkerInternals";

    private ShareTinkerInternals() {
    }

    public static boolean isNullOrNil(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isTinkerEnabled(int flags) {
        return flags != ShareConstants.TINKER_DISABLE;
    }

    /** True on ART, whose VM version starts with 2 (Dalvik's with 1). */
    public static boolean isVmArt() {
        String vmVersion = System.getProperty("java.vm.version");
        return vmVersion != null && vmVersion.startsWith("2");
    }

    /** The Tinker id the app build carries in its manifest meta-data, or null. */
    public static String getManifestTinkerID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object id = metaData == null ? null : metaData.get(ShareConstants.TINKER_ID);
            return id == null ? null : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            TinkerLog.printErrStackTrace(TAG, e, "getManifestTinkerID failed");
            return null;
        }
    }

    /** The package meta a patch file carries (assets/package_meta.txt), or null when it has none. */
    public static Properties fastGetPatchPackageMeta(File patchFile) {
        if (patchFile == null || !patchFile.isFile() || patchFile.length() == 0) {
            return null;
        }
        try (ZipFile zip = new ZipFile(patchFile)) {
            ZipEntry entry = zip.getEntry(ShareConstants.PACKAGE_META_FILE);
            if (entry == null) {
                return null;
            }
            Properties properties = new Properties();
            try (InputStream in = zip.getInputStream(entry)) {
                properties.load(in);
            }
            return properties;
        } catch (IOException e) {
            TinkerLog.printErrStackTrace(TAG, e, "fastGetPatchPackageMeta failed for %s", patchFile.getPath());
            return null;
        }
    }

    /** Turns patching off for this app, in the preferences every process reads. */
    public static void setTinkerDisableWithSharedPreferences(Context context) {
        context.getSharedPreferences(ShareConstants.TINKER_SHARE_PREFERENCE_CONFIG, Context.MODE_MULTI_PROCESS)
                .edit().putBoolean(ShareConstants.TINKER_ENABLE_CONFIG, false).commit();
    }

    public static boolean isTinkerEnableWithSharedPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                ShareConstants.TINKER_SHARE_PREFERENCE_CONFIG, Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean(ShareConstants.TINKER_ENABLE_CONFIG, true);
    }

    /** The name of the process this code runs in, or null when it is not listed. */
    public static String getProcessName(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = runningProcesses(context);
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == myPid) {
                return process.processName;
            }
        }
        return null;
    }

    /** Kills the app's other processes, leaving this one. */
    public static void killAllOtherProcess(Context context) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        for (ActivityManager.RunningAppProcessInfo process : runningProcesses(context)) {
            if (process.uid == myUid && process.pid != myPid) {
                Process.killProcess(process.pid);
            }
        }
    }

    /** The processes running now; empty when the system lists none. */
    public static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        return processes == null ? Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : processes;
    }
}
