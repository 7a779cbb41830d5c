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
import kotlin.Metadata;
import unnamed.ActivityTracker;
import unnamed.AppSettingsStore;
import unnamed.BaseDialog;
import unnamed.ShareInfo;
import unnamed.ShareController;
import unnamed.TrackAction;
import unnamed.FlutterMethodHandlerHelper;

@Metadata(mv = {1, 1, 13}, d1 = "\0Z\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0014\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B!\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ \u0010+\u001a\u00020,2\u0006\u0010-\u001a\u00020.2\u0006\u0010/\u001a\u00020\u00072\u0006\u00100\u001a\u000201H\u0002J\b\u00102\u001a\u00020\u0007H\u0016J\u0010\u00103\u001a\u00020,2\u0006\u00104\u001a\u00020\fH\u0002J\b\u00105\u001a\u00020,H\u0002J\u0012\u00106\u001a\u00020,2\b\u00107\u001a\u0004\u0018\u000108H\u0014J\b\u00109\u001a\u00020,H\u0016R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\r\u001a\u00020\u000e8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R\u001e\u0010\u0013\u001a\u00020\u000e8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0010\"\u0004\b\u0015\u0010\u0012R\u000e\u0010\u0016\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0017\u001a\u00020\u00188\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u001a\"\u0004\b\u001b\u0010\u001cR\u0010\u0010\u001d\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u001fR\u001e\u0010 \u001a\u00020!8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010#\"\u0004\b$\u0010%R\u0010\u0010&\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0012\u0010'\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0004\n\u0002\u0010(R\u0010\u0010)\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010*\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006:", d2 = {"Lnet/selderix/mcxd/ui/dialog/ActivityDialog;", "Lnet/selderix/mcxd/ui/module/base/BaseDialog;", "mContext", "Landroid/content/Context;", "activity", "Lnet/selderix/mcxd/bean/Activity;", "theme", "", "(Landroid/content/Context;Lnet/selderix/mcxd/bean/Activity;I)V", "getActivity", "()Lnet/selderix/mcxd/bean/Activity;", "activityUrl", "", "btCancel", "Landroid/widget/Button;", "getBtCancel", "()Landroid/widget/Button;", "setBtCancel", "(Landroid/widget/Button;)V", "btConfirm", "getBtConfirm", "setBtConfirm", "imgUrl", "ivDismiss", "Landroid/widget/ImageView;", "getIvDismiss", "()Landroid/widget/ImageView;", "setIvDismiss", "(Landroid/widget/ImageView;)V", "leftBtnAction", "getMContext", "()Landroid/content/Context;", "mFivPic", "Lcom/solriro/common/fresco/widget/FrescoImageView;", "getMFivPic", "()Lcom/solriro/common/fresco/widget/FrescoImageView;", "setMFivPic", "(Lcom/solriro/common/fresco/widget/FrescoImageView;)V", "mTitle", "newestVersion", "Ljava/lang/Integer;", "rightBtnAction", "roundRadius", "changedViewBGShape", "", "view", "Landroid/view/View;", "color", "cornerRadii", "", "getLayoutId", "handlerAction", "action", "initViews", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "show", "app_firstRelease"})
public final class ActivityDialog extends BaseDialog {
    private int roundRadius;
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

    private final void handlerAction(String action) {
        switch (action) {
            case "url": {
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
        newestVersion = activity.getActivityVersion();
        Activity.AdminConfig adminConfig = activity.getAdminConfig();
        if (adminConfig != null) {
            imgUrl = adminConfig.getImg();
            mTitle = adminConfig.getTitle();
            mFivPic.setImageUrl(adminConfig.getImg());
            Activity.AdminConfig.LeftButton leftButton = adminConfig.getLeftButton();
            if (leftButton != null) {
                btCancel.setText(leftButton.getTitle());
                Activity.AdminConfig.LeftButton.WordColor wordColor = leftButton.getWordColor();
                if (wordColor != null) {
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
        ivDismiss.setOnClickListener(view -> {
            dismiss();
            FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.track(TrackAction.POPUP_CLOSE);
        });
    }

    @Override
    public void show() {
        int ignoredVersion = AppSettingsStore.INSTANCE.getIgnoredActivityVersion();
        if (activity.needRemind() && activity.getActivityVersion() > ignoredVersion) {
            super.show();
        }
    }
}
