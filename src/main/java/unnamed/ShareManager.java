/*
 * A singleton that sets up the Umeng analytics and share SDK, shows a bottom share board, sends
 * the chosen content and reports analytics events. init must run first: it stores the context,
 * initializes the SDK with the app key and registers WeChat and QQ credentials when those
 * platforms are enabled. share2 builds one board button per requested platform label. A tap maps
 * the label to a SHARE_MEDIA value, reports the share through reportShare, then hands off to
 * shareContent, which builds a web or image payload from ShareParams and sends it. ShareCallback
 * turns SDK results into toasts while holding the activity only weakly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

public class ShareManager {
    /**
     * Set by init and replaced on each later call.
     */
    private Context context;

    /**
     * Board built by the latest share2 call; each call replaces it.
     */
    private ShareAction shareAction;

    /**
     * Class initialization of this holder runs once, on the first getInstance call, so every
     * caller gets the same instance without explicit locking.
     */
    static class InstanceHolder {
        private static ShareManager INSTANCE = new ShareManager();
    }

    /**
     * Private so the holder is the only place an instance is created.
     */
    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Must run before share2, since the SDK and platform keys are set here. An empty app key
     * throws before any SDK call. An empty id or key for an enabled platform throws after
     * UMConfigure.init has already run, leaving the SDK initialized but that platform
     * unregistered.
     */
    public void init(Context context, ShareConfig config) {
        this.context = context;

        if (config.getAppKey().isEmpty()) {
            throw new IllegalArgumentException("");
        }
        // Registers the app key under the fixed channel "umeng" as a phone device.
        UMConfigure.init(
                context, config.getAppKey(),
                "umeng", UMConfigure.DEVICE_TYPE_PHONE, ""
        );
        // Credentials are checked and read only for enabled platforms.
        if (config.isWechatEnabled()) {
            if (config.getWechatAppId().isEmpty()) {
                throw new IllegalArgumentException("Wechat AppId Error");
            }
            if (config.getWechatAppKey().isEmpty()) {
                throw new IllegalArgumentException("Wechat AppKey Error");
            }
            PlatformConfig.setWeixin(
                    config.getWechatAppId(),
                    config.getWechatAppKey()
            );
        }
        if (config.isQqEnabled()) {
            if (config.getQqAppId().isEmpty()) {
                throw new IllegalArgumentException("QQ AppId Error");
            }
            if (config.getQqAppKey().isEmpty()) {
                throw new IllegalArgumentException("QQ AppKey Error");
            }
            PlatformConfig.setQQZone(
                    config.getQqAppId(),
                    config.getQqAppKey()
            );
        }
        // Always passed false, so SDK logging is turned off at the end of every init.
        setDebug(false);
    }


    /**
     * Buttons appear in the order of params.getPlatforms(), and a label that matches none of the
     * three checks is skipped. A null platforms array throws NullPointerException from
     * Arrays.asList.
     */
    public void share2(Activity activity, ShareParams params) {

        // One listener per share2 call, shared by every share sent from this board.
        UMShareListener listener = new ShareCallback(activity);

        shareAction = new ShareAction(activity);
        // Each label adds at most one button, but a repeated label adds its button again.
        for (String platform : Arrays.asList(params.getPlatforms())) {
            // platform labels are matched by hash code first, then by text
            int hashCode = platform.hashCode();
            if (hashCode == 26037480 && platform.equals("")) {
                shareAction.addButton("", "umeng_socialize_wxcircle", "umeng_socialize_wxcircle", "wxcircle");
            } else if (hashCode == 779763 && platform.equals("")) {
                shareAction.addButton("", "umeng_socialize_wechat", "umeng_socialize_wechat", "wechat");
            } else if (hashCode == 2592 && platform.equals("QQ")) {
                shareAction.addButton("QQ", "umeng_socialize_qq", "umeng_socialize_qq", "qq");
            }
        }

        // Matches the tapped button's show word with the same hash-and-text tests as the button
        // loop, so the two chains must stay in step; an unmatched word throws
        // IllegalArgumentException inside the click handler. The order setTag, reportShare,
        // shareContent matters, because describe() reads the tag set here.
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                SHARE_MEDIA platform;
                String showWord = snsPlatform.mShowWord;
                int hashCode = showWord.hashCode();
                if (hashCode == 26037480 && showWord.equals("")) {
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    params.setTag("");
                } else if (hashCode == 779763 && showWord.equals("")) {
                    platform = SHARE_MEDIA.WEIXIN;
                    params.setTag("");
                } else if (hashCode == 2592 && showWord.equals("QQ")) {
                    platform = SHARE_MEDIA.QQ;
                    params.setTag("");
                } else {
                    throw new IllegalArgumentException("");
                }
                // Reported before sending, so the share is counted even if shareContent returns
                // early or the SDK later fails.
                ShareManager.this.reportShare(activity, params);//statistics
                ShareManager.this.shareContent(activity, params, listener, platform);//share will be done
            }
        });

        // Board layout: no item backgrounds, shown at the bottom, with title, page indicator and
        // cancel button hidden; the dismiss listener from params runs when the board closes.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setOnDismissListener(params.getOnDismissListener());

        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(false);


        // Only shows the board; nothing is shared until a button is tapped.
        shareAction.open(config);

    }


    /**
     * Sends a "Social_share" event whose "desc" attribute is params.describe(), and writes the
     * same text to the error log.
     */
    private void reportShare(Context context, ShareParams params) {
        HashMap<String, String> map = new HashMap<>();
        map.put("desc", params.describe());
        MobclickAgent.onEvent(context, "Social_share", map);
        Log.e(getClass().getSimpleName(), "UMengStatistics:" + params.describe());
    }


    /**
     * Records a phone login outcome as an "Alinyun_phone_login" event carrying the return code and
     * message.
     */
    public void reportLoginResult(Context context, String code, String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("return_code", code);
        map.put("return_msg", msg);
        MobclickAgent.onEvent(context, "Alinyun_phone_login", map);
        Log.e(getClass().getSimpleName(), "UMengStatistics:" + msg);
    }

    /**
     * Chooses the payload by params.getType(): 1 sends a web link, 2 an image, and any other value
     * throws IllegalArgumentException. Each send uses a new ShareAction rather than the board's,
     * with the given listener receiving the result.
     */
    private void shareContent(Activity activity, ShareParams params, UMShareListener listener, SHARE_MEDIA platform) {
        String thumbUrl = params.getThumbUrl();
        String imageUrl = params.getImageUrl();
        String description = params.getDescription();
        // A null or empty description becomes a single space, so the description set on the web
        // page is never null or empty.
        if (TextUtils.isEmpty(description)) {
            description = " ";
        }
        int type = params.getType();
        switch (type) {
            case 1: { // web page
                UMWeb web = new UMWeb(params.getUrl());
                // For every platform except WEIXIN_CIRCLE, a set suffix removes each "|"+suffix
                // from the title. Example: title "News|Daily" with suffix "Daily" becomes "News"
                // on WEIXIN and QQ, while WEIXIN_CIRCLE keeps "News|Daily".
                if (platform != SHARE_MEDIA.WEIXIN_CIRCLE && !TextUtils.isEmpty(params.getTitleSuffix())) {
                    String newTitle = params.getTitle().replace("|" + params.getTitleSuffix(), "");
                    web.setTitle(newTitle);
                } else {
                    web.setTitle(params.getTitle());
                }
                web.setDescription(description);
                // A thumbnail is attached only when a thumbnail URL is set.
                if (!TextUtils.isEmpty(thumbUrl)) {
                    web.setThumb(new UMImage(activity, params.getThumbUrl()));
                }
                new ShareAction(activity)
                        .withMedia(web)
                        .setPlatform(platform)
                        .setCallback(listener)
                        .share();
                break;
            }
            case 2: { // image
                UMImage image;
                // Raw bytes win and serve as both image and thumbnail. Otherwise the main image
                // comes from thumbUrl and the thumbnail from imageUrl. If the bytes are null and
                // either URL is empty, the method returns without sharing, and the listener gets
                // no call.
                byte[] bytes = params.getImageBytes();
                if (bytes != null) {
                    image = new UMImage(activity, bytes);
                    image.setThumb(new UMImage(activity, bytes));
                } else if (!TextUtils.isEmpty(thumbUrl)) {
                    if (TextUtils.isEmpty(imageUrl)) {
                        return;
                    }
                    image = new UMImage(activity, thumbUrl);
                    image.setThumb(new UMImage(activity, imageUrl));
                } else {
                    return;
                }
                new ShareAction(activity)
                        .withMedia(image)
                        .setPlatform(platform)
                        .setCallback(listener)
                        .share();
                break;
            }
            default:
                throw new IllegalArgumentException("");

        }
    }

    /**
     * Releases the share SDK.
     *
     * @param context the context whose share SDK instance is released
     */
    public void release2(Context context) {
        UMShareAPI.get(context).release();
    }

    /**
     * Forwards an activity result to the share SDK.
     */
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sets SDK log output, then uses reflection to log the name and type of each field declared by
     * UMConfigure at error level, whatever the flag value; if the class is missing, only the stack
     * trace is printed.
     */
    private void setDebug(Boolean enabled) {
        UMConfigure.setLogEnabled(enabled);
        try {
            Class<?> clazz = Class.forName("com.umeng.commonsdk.UMConfigure");
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                Log.e("xxxxxx", "" + field.getName() + "   " + field
                        .getType()
                        .getName());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the activity through a WeakReference, so the callback does not keep it alive; every
     * toast is skipped once the activity has been collected.
     */
    static class ShareCallback<T extends Activity> implements UMShareListener {
        private WeakReference<T> activityRef;

        private ShareCallback(T activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Favorites are matched by enum name and get a collection message instead of a share
            // message.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                T activity = activityRef.get();
                if (activity != null) {
                    Toast.makeText(activity, share_media + activity.getString(AppResources2.StringResources.collection_success), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Success toast only for platforms outside this exclusion list; the same list
                // guards onError, so change both together.
                if (share_media != SHARE_MEDIA.MORE &&
                        share_media != SHARE_MEDIA.SMS &&
                        share_media != SHARE_MEDIA.EMAIL &&
                        share_media != SHARE_MEDIA.FLICKR &&
                        share_media != SHARE_MEDIA.FOURSQUARE &&
                        share_media != SHARE_MEDIA.TUMBLR &&
                        share_media != SHARE_MEDIA.POCKET &&
                        share_media != SHARE_MEDIA.PINTEREST &&
                        share_media != SHARE_MEDIA.INSTAGRAM &&
                        share_media != SHARE_MEDIA.GOOGLEPLUS &&
                        share_media != SHARE_MEDIA.YNOTE &&
                        share_media != SHARE_MEDIA.EVERNOTE) {
                    T activity = activityRef.get();
                    if (activity != null) {
                        Toast.makeText(activity, share_media + activity.getString(AppResources2.StringResources.share_success), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE &&
                    platform != SHARE_MEDIA.SMS &&
                    platform != SHARE_MEDIA.EMAIL &&
                    platform != SHARE_MEDIA.FLICKR &&
                    platform != SHARE_MEDIA.FOURSQUARE &&
                    platform != SHARE_MEDIA.TUMBLR &&
                    platform != SHARE_MEDIA.POCKET &&
                    platform != SHARE_MEDIA.PINTEREST &&
                    platform != SHARE_MEDIA.INSTAGRAM &&
                    platform != SHARE_MEDIA.GOOGLEPLUS &&
                    platform != SHARE_MEDIA.YNOTE &&
                    platform != SHARE_MEDIA.EVERNOTE) {
                T activity = activityRef.get();
                if (activity != null) {
                    // Shows the platform and the throwable's message; a missing message is printed
                    // as "null".
                    Toast.makeText(activity, platform + ": " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel toasts appear for every platform, without the exclusion list that onResult
            // and onError use.
            T activity = activityRef.get();
            if (activity != null) {
                Toast.makeText(activity, platform + activity.getString(AppResources2.StringResources.share_canceled), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Nothing happens when a share starts.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    }

}
