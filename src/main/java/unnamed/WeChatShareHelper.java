/*
 * Builds ACTION_SEND intents for a document link or an image and sends them either straight to
 * WeChat's package or through the system chooser. Link shares put the title and url in the text.
 * Image shares pass a Uri together with read permission. startWeChat is the shared end of the
 * direct path and only logs when no activity takes the intent.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.response.ShareResponse;

/**
 * 分享到微信（系统分享发给微信），或用系统的选择器分享
 */
public class WeChatShareHelper {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * 单据链接：标题 + 空格 + 链接
     */
    public static void shareResponse(ShareResponse response) {
        Context context = App.getContext();
        // The customer name from the response is filled into the title string resource.
        String title = context.getString(R.string.shared_order_details, response.getCustomer_name());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // The text repeats the title before the url, so a receiver that ignores EXTRA_TITLE still
        // shows it.
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + response.getUrl());
        startWeChat(context, intent);
    }

    /**
     * 系统选择器分享单据链接，分享图作为附带的图片
     */
    public static void shareViaChooser(Context context, ShareResponse response) {
        String title = context.getString(R.string.shared_order_details, response.getCustomer_name());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + response.getUrl());
        if (response.getBitmap() != null) {
            // If saving through ImageUtils gives no Uri, the share goes out as text only.
            Uri image = ImageUtils.saveBitmap(response.getBitmap(), "sale_native_share", false);
            if (image != null) {
                // The ClipData carries the image, and the read flag lets the chosen app open it;
                // setFlags replaces any flags set earlier on this intent.
                intent.setClipData(new ClipData(title, new String[]{"*/*"}, new ClipData.Item(image)));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        // The chooser starts from the caller's context, and no NEW_TASK flag is added here, unlike
        // in startWeChat.
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * filePath 是图片的 content:// 或 file:// 地址
     */
    public static void shareImage(String filePath) {
        if (filePath == null) {
            return;
        }
        shareImageUri(Uri.parse(filePath));
    }

    public static void shareBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Uri image = ImageUtils.saveBitmap(bitmap, "wechat_share", false);
        if (image != null) {
            shareImageUri(image);
        }
    }

    private static void shareImageUri(Uri image) {
        Context context = App.getContext();
        // The read grant goes to WeChat's package directly, in addition to the flag on the intent.
        context.grantUriPermission(WECHAT_PACKAGE, image, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startWeChat(context, intent);
    }

    /**
     * 没装微信时只打印
     */
    private static void startWeChat(Context context, Intent intent) {
        intent.setPackage(WECHAT_PACKAGE);
        // NEW_TASK is needed because the shared paths start from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The user gets no toast; the failure is only logged.
            Logger.error("WeChat not installed: " + e.getMessage());
        }
    }
}
