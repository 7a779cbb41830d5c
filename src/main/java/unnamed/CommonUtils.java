/*
 * Static helpers with no shared state: null defaults, number and date text, screen and theme
 * metrics read through App.getContext(), soft-keyboard control, device and process facts, image
 * compression and picture URIs built from the DataManager config. Several methods only forward to
 * another one under a second name, so a change to the target changes both.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.selderix.mcxd.App;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * The second value is returned as is and may itself be null.
     */
    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }

    public static <T> T valueOrDefault(T value, T defaultValue) {
        return firstNonNull(value, defaultValue);
    }

    /**
     * Nulls sort first.
     */
    public static int compareNullSafe(String left, String right) {
        // Example: (null, "a") gives -1, ("a", null) gives 1, and two nulls are equal.
        if (left == null) {
            return right == null ? 0 : -1;
        }
        if (right == null) {
            return 1;
        }
        return left.compareTo(right);
    }

    /**
     * 去掉小数末尾的0，例如 "1.50" → "1.5"，"2.00" → "2"
     */
    public static String trimTrailingZeros(String value) {
        // Strings without a decimal point are returned untouched, so "100" keeps its zeros.
        if (TextUtils.isEmpty(value) || value.indexOf('.') < 0) {
            return value;
        }
        // The first pass strips trailing zeros and the second a dot left bare: "2.00" → "2." →
        // "2", and "1.50" → "1.5".
        return value.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    public static String trimDecimalZeros(String value) {
        return trimTrailingZeros(value);
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Text is hashed as UTF-8. Each byte becomes two lowercase hex digits; the & 0xff
            // makes a negative byte such as -1 print as "ff". Any failure yields an empty string.
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatDate(String pattern, Date date) {
        // A new formatter on each call, because SimpleDateFormat keeps mutable state and must not
        // be shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 解析失败返回null
     */
    public static Date parseDate(String pattern, String text) {
        // Null or empty text returns null without attempting a parse.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getScreenWidth() {
        // Pixel size of the current display metrics, so the values swap when the orientation
        // changes.
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 主题里某个尺寸属性的像素值，例如 android.R.attr.actionBarSize
     */
    public static float getThemeDimension(int attr) {
        Context context = App.getContext();
        TypedValue value = new TypedValue();
        // Returns 0 when the theme lacks the attribute; otherwise complexToDimension converts the
        // dp/sp/px value to pixels.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return TypedValue.complexToDimension(value.data, context.getResources().getDisplayMetrics());
    }

    public static void showKeyboard(View view) {
        showKeyboard(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(View view, int flags) {
        if (view == null) {
            return;
        }
        // Focus is requested first, because the input method attaches to the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, flags);
        }
    }

    public static void showSoftInput(EditText editText, int flags) {
        showKeyboard(editText, flags);
    }

    /**
     * 等界面布局完成后再弹出键盘
     */
    public static void showKeyboardDelayed(final View view) {
        if (view == null) {
            return;
        }
        // The 200 ms delay lets layout and focus settle before the keyboard is requested.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(view);
            }
        }, 200);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isSamsungInputMethod() {
        String inputMethod = Settings.Secure.getString(App.getContext().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        // Matches the default input method id against "samsung" case-insensitively; Locale.ROOT
        // keeps the lowercasing independent of the user's language.
        return inputMethod != null && inputMethod.toLowerCase(Locale.ROOT).contains("samsung");
    }

    /**
     * 允许负号，最多 decimals 位小数
     */
    public static void setDecimalFilter(EditText editText, int decimals) {
        // setFilters replaces every existing filter on the field, including any length limit set
        // in the layout.
        editText.setFilters(new InputFilter[]{new DecimalInputFilter(true, true).setMaxDecimals(decimals)});
    }

    /**
     * 让弹出菜单显示图标
     */
    public static void setMenuIconsVisible(Menu menu, boolean visible) {
        if (menu == null) {
            return;
        }
        try {
            // Reaches a non-public method of the menu's implementation class; when it is missing
            // or fails, the exception is printed and the icons stay as they were.
            Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            method.setAccessible(true);
            method.invoke(menu, visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 低内存设备上WebView要用软件绘制
     */
    public static boolean isSpecialDevice() {
        ActivityManager am = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /**
     * 相机能否打开（有些系统拒绝权限时不抛出，只能试着打开）
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            // The camera is opened only to test it and released in finally; Camera.open() returns
            // null when there is no back-facing camera, which counts as unavailable.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * 设备唯一标识
     */
    public static String getDeviceUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // Falls back to the hardware serial when ANDROID_ID is empty or null.
            id = android.os.Build.SERIAL;
        }
        return id;
    }

    /**
     * 读取进程名，失败返回null
     */
    public static String readProcessCmdline(int pid) {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            // One read of at most 256 bytes. cmdline separates its arguments with NUL bytes, so
            // the scan below stops at the first NUL to keep only the process name.
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            if (length <= 0) {
                return null;
            }
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, "UTF-8").trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static InputStream openInputStream(File file) {
        // Null for a missing file; the caller must close the returned stream.
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 压缩图片到缓存目录，文件名为 name.jpg；deleteSource 为 true（拍照的临时文件）时删除原图。
     * 压缩失败返回原图。
     */
    public static File compressImage(Context context, File source, String name, boolean deleteSource) {
        if (source == null || !source.exists()) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(source.getPath(), options);
        int sampleSize = 1;
        // Sample size doubles until the longer side fits within 1280: 4000×3000 goes 4000 → 2000 →
        // 1000, giving 4 and a 1000×750 bitmap.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source;
        }
        // Prefers external cache and falls back to internal cache when external storage is
        // unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // A fixed name means a second call with the same name overwrites the earlier output.
        File target = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        } finally {
            // The bitmap is recycled whether or not the write succeeded, so it must not be used
            // after this point.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when writing succeeded, so a failed compression never deletes the source.
        if (deleteSource) {
            source.delete();
        }
        return target;
    }

    /**
     * 图片地址：本地文件和完整网址原样返回，否则拼上配置里的图片域名。空地址返回null。
     * thumbnail 为列表里的小图，大图（画廊、分享）传 false；两者是同一地址，小图由 Fresco 缩放。
     */
    public static Uri getPicUri(String picUrl, boolean thumbnail) {
        if (TextUtils.isEmpty(picUrl)) {
            return null;
        }
        // An absolute path is treated as a local file.
        if (picUrl.startsWith("/")) {
            return Uri.fromFile(new File(picUrl));
        }
        if (picUrl.contains("://")) {
            return Uri.parse(picUrl);
        }
        String domain = DataManager.getInstance().getConfig().getPicDomain();
        if (domain == null) {
            domain = "";
        }
        // A slash is inserted when the domain lacks one, so domain "cdn" with "p.jpg" gives
        // "cdn/p.jpg". A null or empty domain leaves the relative path unchanged.
        if (!domain.isEmpty() && !domain.endsWith("/")) {
            domain = domain + "/";
        }
        return Uri.parse(domain + picUrl);
    }

    /**
     * Same as getPicUri with thumbnail set to true.
     */
    public static Uri getThumbnailUri(String fileName) {
        return getPicUri(fileName, true);
    }
}
