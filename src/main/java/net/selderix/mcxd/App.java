/*
 * Tinker application delegate that sets up hot-patching, logging, lifecycle tracking and crash
 * reporting. onBaseContextAttached installs Tinker through Beta and sets the Flutter log level.
 * onCreate then stores the base context in a static field, initialises the lifecycle manager and
 * runs initBugly. The static getters read that field, so they return null or fail before onCreate
 * has run.
 */
package net.selderix.mcxd;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;

import io.flutter.Log;

import unnamed.ActivityTracker;
import unnamed.AppLifecycleManager;
import unnamed.ChannelUtils;
import unnamed.CommonUtils;
import unnamed.BuildFlavor;

public class App extends DefaultApplicationLike {
	/**
	 * Set once in onCreate; it stays null until then.
	 */
	private static Context mContext;

	public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
		super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
	}

	@Override
	public void onBaseContextAttached(Context base) {
		super.onBaseContextAttached(base);
		// Runs at base-context attach, before onCreate.
		Beta.installTinker(this);

		//flu log
		Log.setLogLevel(2);
	}

	@SuppressLint("CheckResult")
	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before initBugly, because initBugly and getChannel both read mContext.
		mContext = getApplication().getBaseContext();

		AppLifecycleManager.instance.init(this, getApplication());

		//bugly
		initBugly();

	}

	private static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";

	private void initBugly() {
		String packageName = mContext.getPackageName();
		String processName = CommonUtils.readProcessCmdline(android.os.Process.myPid());

		// 配置Bugly
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
		strategy.setAppChannel(getChannel());
		// Reports are uploaded only from the main process, whose name equals the package name, or
		// when the process name can't be read and is null.
		strategy.setUploadProcess(processName == null || processName.equals(packageName));

		Bugly.init(getContext(), BUGLY_ID, false, strategy);
		ActivityTracker.instance.startTracking();

	}

	public static String getChannel() {
		String channel = ChannelUtils.getChannel(mContext);
		// A null or empty channel falls back to the fixed default name.
		return TextUtils.isEmpty(channel) ? "ShopZenneLia" : channel;
	}

	public static boolean isForeign() {
		return BuildFlavor.isForeign();
	}

	public static Context getContext() {
		return mContext;
	}
}
