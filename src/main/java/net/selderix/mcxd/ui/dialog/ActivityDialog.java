/*
 * Promotional pop-up dialog built from an Activity bean: an image, two configurable buttons and a
 * close icon. initViews runs from onCreate, copies the admin config into fields and wires up the
 * click listeners. Each button dismisses the dialog, runs its configured action through
 * handlerAction and records a tracking event. show displays the dialog only when the activity
 * wants a reminder and its version is newer than the one the user ignored with "noremind".
 */
package net.selderix.mcxd.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.solriro.common.fresco.widget.FrescoImageView;

import net.selderix.mcxd.bean.Activity;
import net.selderix.mcxd.ui.module.web.WebActivity;

import udesk.sdk.demo.R;

import unnamed.Logger;
import unnamed.ActivityTracker;
import unnamed.AppSettingsStore;
import unnamed.BaseDialog;
import unnamed.ShareInfo;
import unnamed.ShareController;
import unnamed.TrackAction;
import unnamed.FlutterMethodHandlerHelper;

public final class ActivityDialog extends BaseDialog {
    private int roundRadius;
    /**
     * Filled from the activity in initViews; the "noremind" action saves it as the ignored
     * version.
     */
    private Integer newestVersion;
    private String activityUrl;
    private String leftBtnAction;
    private String rightBtnAction;
    private String imgUrl;
    private String mTitle;
    @BindView(R.id.mFivPic)
    public FrescoImageView mFivPic;
    @BindView(R.id.btCancel)
    public Button btCancel;
    @BindView(R.id.btConfirm)
    public Button btConfirm;
    @BindView(R.id.ivDismiss)
    public ImageView ivDismiss;
    private Context mContext;
    private Activity activity;

    protected ActivityDialog() {
        super(null, 0);
    }

    public ActivityDialog(Context mContext, Activity activity, int theme) {
        super(mContext, theme);
        this.mContext = mContext;
        this.activity = activity;
    }

    /**
     * Called only after the dialog is dismissed; "know" and unknown actions do nothing more.
     */
    private final void handlerAction(String action) {
        switch (action) {
            case "url": {
                // activityUrl is set only from the right button, so a "url" action on either
                // button opens the right button's link, or nothing if there is no right button.
                String url = activityUrl;
                if (url != null) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    String title = mTitle;
                    intent.putExtra("WEB_TITLE", title == null ? getContext().getString(R.string.app_name) : title);
                    intent.putExtra("WEB_URL", url);
                    intent.putExtra("WEB_JS_ENABLE", true);
                    intent.putExtra("WEB_CACHE_ENABLE", false);
                    getContext().startActivity(intent);
                }
                break;
            }
            case "know":
                break;
            case "share": {
                Context context = mContext;
                // Sharing needs a FragmentActivity; with any other context the action is skipped
                // without notice.
                if (context instanceof FragmentActivity) {
                    new ShareController((FragmentActivity) context)
                            .shareInfo(new ShareInfo.ShareInfoBuilder()
                                    .setPlatforms(new String[]{ActivityTracker.INSTANCE.getSharePlatform()})
                                    .setImageUrl(imgUrl)
                                    .setThumbUrl(imgUrl)
                                    .setLink(ActivityTracker.INSTANCE.getShareLink())
                                    .build());
                }
                break;
            }
            case "noremind": {
                Integer version = newestVersion;
                if (version != null) {
                    // After this, show requires a strictly greater activity version.
                    AppSettingsStore.INSTANCE.setIgnoredActivityVersion(version);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_activity;
    }

    /**
     * cornerRadii holds four x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left.
     */
    private final void changedViewBGShape(View view, int color, float[] cornerRadii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(cornerRadii);
        ViewCompat.setBackground(view, drawable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private final void initViews() {
        // Requires a non-null activity, which only the three-argument constructor supplies.
        newestVersion = activity.getActivityVersion();
        Activity.AdminConfig adminConfig = activity.getAdminConfig();
        if (adminConfig != null) {
            imgUrl = adminConfig.getImg();
            mTitle = adminConfig.getTitle();
            // The same image URL is kept in imgUrl for the share action's image and thumbnail.
            mFivPic.setImageUrl(adminConfig.getImg());
            Activity.AdminConfig.LeftButton leftButton = adminConfig.getLeftButton();
            if (leftButton != null) {
                btCancel.setText(leftButton.getTitle());
                Activity.AdminConfig.LeftButton.WordColor wordColor = leftButton.getWordColor();
                if (wordColor != null) {
                    // Color.rgb takes each component in the range 0–255.
                    btCancel.setTextColor(Color.rgb(wordColor.getR(), wordColor.getG(), wordColor.getB()));
                }
                Activity.AdminConfig.LeftButton.BdColor bdColor = leftButton.getBdColor();
                if (bdColor != null) {
                    // only the bottom-left corner is rounded
                    changedViewBGShape(btCancel, Color.rgb(bdColor.getR(), bdColor.getG(), bdColor.getB()),
                            new float[]{0f, 0f, 0f, 0f, 0f, 0f, roundRadius, roundRadius});
                }
                leftBtnAction = leftButton.getAction();
            }
            Activity.AdminConfig.RightButton rightButton = adminConfig.getRightButton();
            if (rightButton != null) {
                btConfirm.setText(rightButton.getTitle());
                activityUrl = rightButton.getUrl();
                Activity.AdminConfig.RightButton.WordColor wordColor = rightButton.getWordColor();
                if (wordColor != null) {
                    btConfirm.setTextColor(Color.rgb(wordColor.getR(), wordColor.getG(), wordColor.getB()));
                }
                Activity.AdminConfig.RightButton.BdColor bdColor = rightButton.getBdColor();
                if (bdColor != null) {
                    // only the bottom-right corner is rounded
                    changedViewBGShape(btConfirm, Color.rgb(bdColor.getR(), bdColor.getG(), bdColor.getB()),
                            new float[]{0f, 0f, 0f, 0f, roundRadius, roundRadius, 0f, 0f});
                }
                rightBtnAction = rightButton.getAction();
            }
        }
        // A tracking event is recorded only when the button has an action; the left button logs
        // POPUP_NOT_SHOW.
        btCancel.setOnClickListener(view -> {
            dismiss();
            String action = leftBtnAction;
            if (action != null) {
                handlerAction(action);
                FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.track(TrackAction.POPUP_NOT_SHOW);
            }
            Logger.debug("btCancel");
        });
        btConfirm.setOnClickListener(view -> {
            dismiss();
            String action = rightBtnAction;
            if (action != null) {
                handlerAction(action);
                FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.track(TrackAction.POPUP_ENTER);
            }
            Logger.debug("btn_confirm");
        });
        // The close icon runs no action and always tracks POPUP_CLOSE.
        ivDismiss.setOnClickListener(view -> {
            dismiss();
            FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.track(TrackAction.POPUP_CLOSE);
        });
    }

    @Override
    public void show() {
        // Example: with ignored version 3, an activity at version 4 that needs a reminder is
        // shown, while one at version 3 is not.
        int ignoredVersion = AppSettingsStore.INSTANCE.getIgnoredActivityVersion();
        if (activity.needRemind() && activity.getActivityVersion() > ignoredVersion) {
            super.show();
        }
    }
}
