/*
 * Builds a toolbar view meant to sit under a translucent status bar. It reads its title, side
 * texts, icons and flags from XML attributes, inflates one of two layouts into itself, and offers
 * setters for the title, the side buttons, the side images and their click listeners. A one-shot
 * global layout listener squares the side images, records the base toolbar height and grows the
 * toolbar by the status bar height. onConfigurationChanged repeats that growth from the recorded
 * base, and onFinishInflate pushes XML-added children down by the same amount. setToolbarStyle
 * switches among preset back, cancel, done and next-step arrangements.
 */
package com.solriro.zennelia.pay.moudle.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import net.selderix.mcxd.ui.widget.StateButton;

import unnamed.R;
import unnamed.StatusBarUtil;

/**
 * ToolbarCompat
 */
public class PayToolbarCompat extends RelativeLayout {
    private String title;
    private String leftText;
    private String rightText;
    private Drawable leftIcon;
    private Drawable rightIcon;
    private boolean leftBackEnable;
    private boolean titleShow;
    /**
     * When true, the content-free layout is inflated, and the title, side image, side button and
     * content fields all stay null, so most setters below become no-ops.
     */
    private boolean empty;
    private boolean lineEnable;

    public PayToolbarCompat(Context context) {
        this(context, null);
    }

    public PayToolbarCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attributes the title and bottom line are enabled, and back mode and empty mode are
     * off. The typed array is recycled before inflation because every value has already been
     * copied into fields.
     */
    public PayToolbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = getContext()
                .obtainStyledAttributes(attrs, R.styleable.PayToolbarCompat);
        title = attributes.getString(R.styleable.PayToolbarCompat_toolbarTitle);
        leftText = attributes.getString(R.styleable.PayToolbarCompat_toolbarLeftText);
        rightText = attributes.getString(R.styleable.PayToolbarCompat_toolbarRightText);
        leftIcon = attributes.getDrawable(R.styleable.PayToolbarCompat_toolbarLeftIcon);
        rightIcon = attributes.getDrawable(R.styleable.PayToolbarCompat_toolbarRightIcon);
        leftBackEnable = attributes.getBoolean(R.styleable.PayToolbarCompat_toolbarLeftBackEnable, false);
        titleShow = attributes.getBoolean(R.styleable.PayToolbarCompat_toolbarTitleShow, true);
        empty = attributes.getBoolean(R.styleable.PayToolbarCompat_toolbarEmpty, false);
        lineEnable = attributes.getBoolean(R.styleable.PayToolbarCompat_toolbarLineEnable, true);
        attributes.recycle();
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext())
                .inflate(empty ? R.layout.widget_pay_toolbar_compat_empty : R.layout.widget_pay_toolbar_compat, this, true);
        statusBar = root.findViewById(R.id.status_bar);
        // The spacer is only made visible here; its actual height is set later in
        // adjustStatusBarHeight.
        statusBar.setVisibility(StatusBarUtil.isTranslucentSupported(getContext()) ? VISIBLE : GONE);
        bottomLine = root.findViewById(R.id.toolbar_bottomLine);
        // the bottom line is always hidden, whatever the attribute says
        lineEnable = false;
        bottomLine.setVisibility(lineEnable ? VISIBLE : GONE);
        if (!empty) {
            toolbarContent = root.findViewById(R.id.toolbar_content);
            titleView = root.findViewById(R.id.toolbar_title);
            leftImageView = root.findViewById(R.id.toolbar_leftImage);
            rightImageView = root.findViewById(R.id.toolbar_rightImage);
            leftButton = root.findViewById(R.id.toolbar_leftButton);
            rightButton = root.findViewById(R.id.toolbar_rightButton);
            // A side image or button is shown only when an icon or a non-empty text was given;
            // otherwise the visibility written in the layout stays.
            titleView.setText(title);
            titleView.setVisibility(titleShow ? VISIBLE : GONE);
            if (leftIcon != null) {
                leftImageView.setVisibility(VISIBLE);
                leftImageView.setImageDrawable(leftIcon);
            }
            if (!TextUtils.isEmpty(leftText)) {
                leftButton.setVisibility(VISIBLE);
                leftButton.setText(leftText);
            }
            if (rightIcon != null) {
                rightImageView.setVisibility(VISIBLE);
                rightImageView.setImageDrawable(rightIcon);
            }
            if (!TextUtils.isEmpty(rightText)) {
                rightButton.setVisibility(VISIBLE);
                rightButton.setText(rightText);
            }
            // Back mode makes both the left image and the left button finish the host, so the
            // context must be an Activity.
            if (leftBackEnable) {
                setOnLeftClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).finish();
                    }
                });
            }
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (leftImageView != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftImageView.getLayoutParams();
                    // Width copies the height value as written in the params, so a 40px height
                    // gives a 40x40 image, while a constant such as MATCH_PARENT is copied as is.
                    params.width = params.height;
                    leftImageView.setLayoutParams(params);
                }
                if (rightImageView != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightImageView.getLayoutParams();
                    params.width = params.height;
                    rightImageView.setLayoutParams(params);
                }
                // Stores the height before the status bar is added. For example, 56px here with a
                // 24px status bar becomes 80px in adjustStatusBarHeight.
                toolbarHeight = getLayoutParams().height;
                adjustStatusBarHeight();
                // Removing the listener stops it from running on later layouts. A second run would
                // read the already enlarged height as the base and add the status bar height
                // again. The older removal method is used below API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children declared in XML are attached, so they can be offset as well.
        applyTopMargin();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (statusBar == null) {
            return;
        }
        // Recomputes from the stored base toolbarHeight, so the height is replaced rather than
        // accumulated across configuration changes.
        applyTopMargin();
        adjustStatusBarHeight();
    }

    /**
     * 根据系统悬浮栏显示与否，确定content的statusBarPadding的大小
     */
    private void applyTopMargin() {
        int statusBarPadding = StatusBarUtil.isTranslucentSupported(getContext())
                ? StatusBarUtil.getStatusBarHeight(getContext())
                : 0;
        // Every child except the inflated root gets a top margin equal to the status bar height
        // (e.g. 24px), or 0 when translucency is unsupported. The cast relies on children of a
        // RelativeLayout carrying RelativeLayout params.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getId() == R.id.toolbar_root_layout) {
                continue;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            params.topMargin = statusBarPadding;
            v.setLayoutParams(params);
        }
    }

    /**
     * 根据系统是否支持透明状态栏，调节ToolBar的相关控件
     * 不支持时，statusBar设置为<code>0</code>，隐藏已占用的高度
     * 支持时，statusBar获取状态栏高度并设置
     */
    private void adjustStatusBarHeight() {
        int height = 0;
        if (StatusBarUtil.isTranslucentSupported(getContext())) {
            height = StatusBarUtil.getStatusBarHeight(getContext());
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        lp.height = height;
        statusBar.setLayoutParams(lp);
        ViewGroup.LayoutParams toolbarParams = this.getLayoutParams();
        // Adds to the recorded base rather than to the current height, so repeated calls give the
        // same total.
        toolbarParams.height = toolbarHeight + height;
        this.setLayoutParams(toolbarParams);
    }

    public RelativeLayout getToolbarContent() {
        return toolbarContent;
    }

    /**
     * This setter and setTitleTextColor do no null check, so they need the non-empty layout.
     */
    public void setRightTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftBackEnable(boolean enable) {
        // Installs the finish listener only when the XML attribute had not already done so.
        // Passing false removes nothing, and the field is not updated, so each true call installs
        // a fresh listener.
        if (!leftBackEnable && enable) {
            OnClickListener onClickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            };
            if (leftImageView != null) {
                leftImageView.setOnClickListener(onClickListener);
            }
            if (leftButton != null) {
                leftButton.setOnClickListener(onClickListener);
            }
        }
    }

    public String getTitle() {
        // In empty mode titleView is null, so an empty string is returned.
        return titleView != null ? titleView.getText().toString() : "";
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setLeftText(CharSequence title) {
        if (leftButton != null) {
            leftButton.setText(title);
        }
    }

    public void setRightText(CharSequence title) {
        if (rightButton != null) {
            rightButton.setText(title);
        }
    }

    public void setLeftDrawable(Drawable drawable) {
        // A null drawable is ignored and the current image stays, so this cannot clear the image.
        if (leftImageView != null && drawable != null) {
            leftImageView.setImageDrawable(drawable);
        }
    }

    public void setRightDrawable(Drawable drawable) {
        if (rightImageView != null && drawable != null) {
            rightImageView.setImageDrawable(drawable);
        }
    }

    /**
     * One listener serves both the left image and the left button, replacing any earlier listener,
     * including the back listener.
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        if (leftImageView != null) {
            leftImageView.setOnClickListener(listener);
        }
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setOnRightClickListener(OnClickListener listener) {
        if (rightImageView != null) {
            rightImageView.setOnClickListener(listener);
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void setLeftButtonVisibility(int visibility) {
        if (leftButton != null) {
            leftButton.setVisibility(visibility);
        }
    }

    public void setLeftImageVisibility(int visibility) {
        if (leftImageView != null) {
            leftImageView.setVisibility(visibility);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        if (rightButton != null) {
            rightButton.setVisibility(visibility);
        }
    }

    public void setRightImageVisibility(int visibility) {
        if (rightImageView != null) {
            rightImageView.setVisibility(visibility);
        }
    }

    public PayAlphaStateImageView getLeftImageView() {
        return leftImageView;
    }

    public PayAlphaStateImageView getRightImageView() {
        return rightImageView;
    }

    public View getStatusBar() {
        return statusBar;
    }

    /**
     * Codes other than 1000–1005 leave the toolbar unchanged. Each branch goes through the
     * null-guarded setters, so in empty mode nothing visible changes.
     */
    public void setToolbarStyle(int type) {
        if (type == 1000) {
            // back only
            applyBackStyle();
            setRightButtonVisibility(GONE);
            setRightImageVisibility(GONE);
        } else if (type == 1001) {
            // cancel + done
            applyCancelDoneStyle();
        } else if (type == 1002) {
            // back + done
            applyBackStyle();
            setRightImageVisibility(GONE);
            setRightText(getResString(R.string.public_done));
            setRightButtonVisibility(VISIBLE);
        } else if (type == 1003) {
            // cancel + next step
            applyCancelStyle();
            setRightImageVisibility(GONE);
            setRightText(getResString(R.string.public_nextStep));
            setRightButtonVisibility(VISIBLE);
        } else if (type == 1004) {
            // back + next step
            applyBackStyle();
            setRightImageVisibility(GONE);
            setRightText(getResString(R.string.public_nextStep));
            setRightButtonVisibility(VISIBLE);
        } else if (type == 1005) {
            // back + cancel
            applyBackStyle();
            setRightButtonVisibility(VISIBLE);
            setRightText(getResString(R.string.public_cancel));
            setRightImageVisibility(GONE);
        }
    }

    private StateButton leftButton;
    private AppCompatTextView titleView;
    private PayAlphaStateImageView leftImageView;
    private PayAlphaStateImageView rightImageView;
    private StateButton rightButton;
    private View bottomLine;
    private View statusBar;
    /**
     * Base height from the layout params without the status bar. It is set once by the first
     * global layout and is 0 until then.
     */
    private int toolbarHeight;
    private RelativeLayout toolbarContent;


    public String getResString(@StringRes int res) {
        return getContext().getResources().getString(res);
    }

    /**
     * Swaps the left text button for the back arrow image, which then finishes the Activity on
     * click.
     */
    private void applyBackStyle() {
        setLeftButtonVisibility(GONE);
        setLeftImageVisibility(VISIBLE);
        setLeftDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pay_toolbar_ic_back));
        setLeftBackEnable(true);
    }

    /**
     * The left text button reads cancel and finishes the Activity, because setLeftBackEnable wires
     * both left views.
     */
    private void applyCancelStyle() {
        setLeftBackEnable(true);
        setLeftImageVisibility(GONE);
        setLeftButtonVisibility(VISIBLE);
        setLeftText(getResources().getString(R.string.public_cancel));
    }

    /**
     * The right button only gets the done text; its click action must still be supplied through
     * setOnRightClickListener.
     */
    private void applyCancelDoneStyle() {
        setLeftBackEnable(true);
        setLeftText(getResources().getString(R.string.public_cancel));
        setRightText(getResString(R.string.public_done));
        setLeftButtonVisibility(VISIBLE);
        setRightButtonVisibility(VISIBLE);
        setLeftImageVisibility(GONE);
        setRightImageVisibility(GONE);
    }
}
