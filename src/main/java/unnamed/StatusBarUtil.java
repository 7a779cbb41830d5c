/*
 * Static helpers that make the status bar transparent or colored and switch its icons to dark,
 * choosing calls by API level and, for icons, by RomUtils vendor checks. Both public setters end
 * by making each direct ViewGroup child of the content view fit system windows. The vendor icon
 * hooks work through reflection and fail quietly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
	public static void setTranslucentStatus(Activity activity) {
		// API 21 and up gets a transparent, drawn bar with the layout extended behind it; API 19
		// gets only the translucent flag; older levels are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
			// setStatusBarColor has no visible effect while FLAG_TRANSLUCENT_STATUS is set, so the
			// flag is cleared unless RomUtils.needsTranslucentStatus() asks to keep it.
			if (!RomUtils.needsTranslucentStatus()) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			fitChildrenToWindow(activity);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			fitChildrenToWindow(activity);
		}
	}

	/**
	 * Only direct children that are ViewGroups change: fitsSystemWindows pads them by the system
	 * insets, and disabling clipToPadding lets their content still draw into that padding.
	 */
	private static void fitChildrenToWindow(Activity activity) {
		ViewGroup contentView = activity.findViewById(android.R.id.content);
		int childCount = contentView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = contentView.getChildAt(i);
			if (view instanceof ViewGroup) {
				view.setFitsSystemWindows(true);
				((ViewGroup) view).setClipToPadding(false);
			}
		}
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		// getNavigationBarHeight returns 0, so the result is just the status bar height in pixels,
		// or 0 when the system dimen is not found.
		return result + getNavigationBarHeight(context);
	}

	/**
	 * ctx is not read; the result depends only on the API level being 19 or higher.
	 */
	public static boolean isTranslucentSupported(Context ctx) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static int getNavigationBarHeight(Context context) {
		return 0;
	}

	private static void setMiuiDarkIcons(Window window, boolean lightIcons) {
		if (window != null) {
			Class clazz = window.getClass();

			try {
				int layoutParams;
				Class layoutParamsExtra = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParamsExtra.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				layoutParams = field.getInt(layoutParamsExtra);
				Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
				// setExtraFlags takes a value and a mask: true sets the flag bit, and false writes
				// 0 under the same mask to clear it. Any failure, such as the class being absent,
				// is only printed.
				if (lightIcons) {
					extraFlagField.invoke(window, layoutParams, layoutParams);
				} else {
					extraFlagField.invoke(window, 0, layoutParams);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public static boolean setMeizuDarkIcons(Window window, boolean lightIcons) {
		boolean result = false;
		if (window != null) {
			try {
				WindowManager.LayoutParams attributes = window.getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(attributes);
				// Sets or clears one bit while keeping the others; for example, bit 0x200 with
				// value 0x1 gives 0x201 when true and 0x1 when false. setAttributes then applies
				// the changed attributes.
				meizuFlags.setInt(attributes, lightIcons ? bit | value : ~bit & value);
				window.setAttributes(attributes);
				// true only when every reflective step succeeded; any exception leaves it false.
				result = true;
			} catch (Exception e) {
			}
		}

		return result;
	}

	public static void setStatusBarColor2(Activity activity, @ColorInt int statusColor, @ColorInt int statusBarAlpha, boolean isLightStatusBar) {
		boolean isMIUI = RomUtils.isMiui();
		boolean isFlyme = RomUtils.isFlyme();
		Window window = activity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Starts from the current visibility so other flags survive, then re-adds the
				// layout flags set just above.
				int vis = window.getDecorView().getSystemUiVisibility();
				if (isLightStatusBar) {
					vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				} else {
					vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				}
				window.getDecorView().setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.setStatusBarColor(statusColor);
			} else {
				// Below API 23 there is no light-status-bar flag, so statusColor is used only when
				// a RomUtils vendor check matches; other devices get statusBarAlpha passed as the
				// color itself.
				if (isMIUI || isFlyme) {
					window.setStatusBarColor(statusColor);
				} else {
					window.setStatusBarColor(statusBarAlpha);
				}
			}
			if (!RomUtils.needsTranslucentStatus()) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			fitChildrenToWindow(activity);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			fitChildrenToWindow(activity);
		}
		// miui flyme
		if (isMIUI && isLightStatusBar) {
			setMiuiDarkIcons(window, true);
		} else if (isFlyme && isLightStatusBar) {
			setMeizuDarkIcons(window, true);
		}
	}
}
