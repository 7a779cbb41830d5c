/*
 * A compound toolbar that inflates one of two layouts into itself and configures that layout from
 * styled XML attributes read in the constructor. The full layout binds a title, left and right
 * image views, and left and right buttons. It makes each of them visible when its attribute
 * supplies an icon or non-empty text, and it can wire the left side to finish the hosting
 * Activity. The compact layout binds only the status-bar and shadow views, so the other view
 * fields stay null and the public setters skip them. A one-shot layout listener squares the side
 * images and records the height, status-bar top margins are applied after XML inflation and on
 * configuration changes, and setToolbarStyle reapplies preset arrangements through the public
 * setters.
 */
package net.selderix.mcxd.ui.widget;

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
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.solriro.common.widget.AlphaStateImageView;
import net.selderix.mcxd.ui.widget.StateButton;

import net.selderix.mcxd.R;

import unnamed.AttrRes2;
import unnamed.StatusBarUtils;

public class ToolbarCompat extends RelativeLayout {
    private RelativeLayout toolbarContent;
    private AppCompatTextView titleView;
    private AlphaStateImageView leftImageView;
    private AlphaStateImageView rightImageView;
    private StateButton leftButton;
    private StateButton rightButton;
    private View statusBar;
    private View shadowView;

    /**
     * Values read once from the styled attributes for initView; the public setters change the
     * views directly and never write back to these fields.
     */
    private String title;
    private String leftText;
    private String rightText;
    private Drawable leftIcon;
    private Drawable rightIcon;
    private boolean leftBackEnabled;
    private boolean titleEnabled;

    /**
     * Written by the layout listener from the toolbar's layout-param height, so it holds either
     * pixels or a negative MATCH_PARENT/WRAP_CONTENT constant, not the measured height.
     */
    private int toolbarHeight;
    /**
     * Chooses the inflated layout; when true, only statusBar and shadowView are bound and every
     * other view field stays null.
     */
    private boolean compactLayout;
    private boolean shadowEnabled;

    public ToolbarCompat(Context context) {
        this(context, null);
    }

    public ToolbarCompat(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The numeric indexes pick entries of the styleable array in its declared order. Absent
        // attributes give null strings and drawables, and the booleans fall back to the defaults
        // given here, so only the title and the shadow are on by default.
        TypedArray array = getContext().obtainStyledAttributes(attrs, AttrRes2.StyleableIds.ToolbarCompat);
        title = array.getString(8);
        leftText = array.getString(4);
        rightText = array.getString(7);
        leftIcon = array.getDrawable(3);
        rightIcon = array.getDrawable(6);
        leftBackEnabled = array.getBoolean(2, false);
        titleEnabled = array.getBoolean(9, true);
        compactLayout = array.getBoolean(0, false);
        shadowEnabled = array.getBoolean(5, true);
        array.recycle();

        // Runs last because it reads every attribute field assigned above.
        initView();
    }

    private void initView() {
        int resId = compactLayout ? R.layout.layout_toolbar_compact : R.layout.layout_toolbar;
        // With attachToRoot true, the layout's views become direct children of this RelativeLayout
        // and the call returns this toolbar itself, so the lookups below search the whole inflated
        // subtree.
        View toolbar = LayoutInflater.from(getContext()).inflate(resId, this, true);
        statusBar = toolbar.findViewById(R.id.statusBar);
        shadowView = toolbar.findViewById(R.id.shadowView);
        shadowView.setVisibility(shadowEnabled ? VISIBLE : GONE);

        if (!compactLayout) {
            toolbarContent = toolbar.findViewById(R.id.toolbarContent);
            titleView = (AppCompatTextView) toolbar.findViewById(R.id.title);
            leftImageView = (AlphaStateImageView) toolbar.findViewById(R.id.leftImage);
            rightImageView = (AlphaStateImageView) toolbar.findViewById(R.id.rightImage);
            leftButton = (StateButton) toolbar.findViewById(R.id.leftButton);
            rightButton = (StateButton) toolbar.findViewById(R.id.rightButton);

            titleView.setText(title);
            titleView.setVisibility(titleEnabled ? VISIBLE : GONE);
            // Visibility is only ever raised here; a side with no icon or text keeps whatever
            // visibility the layout XML declares.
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
            // The same listener goes on the left image and the left button; the cast requires the
            // view's context to be an Activity.
            if (leftBackEnabled) {
                setOnLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).finish();
                    }
                });
            }
        }

        // Deferred until the first layout pass, when layout params are final; the listener removes
        // itself at the end so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null != leftImageView) {
                    RelativeLayout.LayoutParams ivLParams1 = (RelativeLayout.LayoutParams) leftImageView.getLayoutParams();
                    // Copies the height value into the width, which makes the image square for a
                    // fixed pixel height (e.g. 48 gives 48×48); a MATCH_PARENT or WRAP_CONTENT
                    // height copies that constant instead.
                    ivLParams1.width = ivLParams1.height;
                    leftImageView.setLayoutParams(ivLParams1);
                }
                if (null != rightImageView) {
                    RelativeLayout.LayoutParams ivLParams2 = (RelativeLayout.LayoutParams) rightImageView.getLayoutParams();
                    ivLParams2.width = ivLParams2.height;
                    rightImageView.setLayoutParams(ivLParams2);
                }
                toolbarHeight = getLayoutParams().height;
                onLayoutDone();

                // removeOnGlobalLayoutListener exists only from API 16; older releases use the
                // deprecated name, which has the same effect.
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
        // Android calls onFinishInflate only when this toolbar comes from XML, after the
        // constructor's own inflation, so all children present then get the margin. A toolbar
        // built in code gets none until a configuration change.
        super.onFinishInflate();
        applyStatusBarMargin();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped when the inflated layout has no statusBar view; otherwise the margin is
        // recomputed for the new configuration.
        if (statusBar == null) {
            return;
        }
        applyStatusBarMargin();
        onLayoutDone();
    }

    private void applyStatusBarMargin() {
        int systemTopMargin = StatusBarUtils.isKitKatOrLater(getContext()) ? StatusBarUtils.getStatusBarHeight(getContext()) : 0;
        // Every child except the one with id toolbar_fixed is pushed down by the same amount,
        // replacing whatever topMargin it had.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != R.id.toolbar_fixed) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
                params.topMargin = systemTopMargin;
                child.setLayoutParams(params);
            }
        }
    }

    private void onLayoutDone() {
        // Intentionally empty.
    }

    public RelativeLayout getToolbarContent() {
        return toolbarContent;
    }

    public void setRightTextColor(int color){
        rightButton.setTextColor(color);
    }

    /**
     * Installs a finish-the-Activity listener only when the XML attribute was false and true is
     * passed. leftBackEnabled is never updated here, so repeated true calls just replace the
     * listener, and passing false removes nothing.
     */
    public void setLeftBackEnable(boolean enabled) {
        if (!leftBackEnabled && enabled) {
            final OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            };
            if(leftImageView != null){
                leftImageView.setOnClickListener(clickListener);
            }
            if(leftButton != null){
                leftButton.setOnClickListener(clickListener);
            }
        }
    }

    public void setTitle(CharSequence text) {
        if(titleView != null){
            titleView.setText(text);
        }
    }

    /**
     * Returns an empty string in the compact layout, where there is no title view.
     */
    public String getTitle() {
        return titleView != null ? titleView.getText().toString() : "";
    }

    public void setLeftText(CharSequence text) {
        if(leftButton != null){
            leftButton.setText(text);
        }
    }

    public void setRightText(CharSequence text) {
        if(rightButton != null){
            rightButton.setText(text);
        }
    }

    /**
     * A null drawable is ignored, so this cannot clear the image.
     */
    public void setLeftDrawable(Drawable drawable) {
        if(leftImageView != null && drawable != null){
            leftImageView.setImageDrawable(drawable);
        }
    }

    public void setRightDrawable(Drawable drawable) {
        if(rightImageView != null && drawable != null){
            rightImageView.setImageDrawable(drawable);
        }
    }

    /**
     * The image and the button share one listener; passing null clears both.
     */
    public void setOnLeftClickListener(OnClickListener clickListener) {
        if(leftImageView != null){
            leftImageView.setOnClickListener(clickListener);
        }
        if(leftButton != null){
            leftButton.setOnClickListener(clickListener);
        }
    }

    public void setOnRightClickListener(OnClickListener clickListener) {

        if(rightImageView != null){
            rightImageView.setOnClickListener(clickListener);
        }

        if(rightButton != null){
            rightButton.setOnClickListener(clickListener);
        }
    }

    /**
     * The visibility setters are no-ops in the compact layout because the target views are null
     * there.
     */
    public void setLeftButtonVisibility(int visibility){
        if(leftButton != null){
            leftButton.setVisibility(visibility);
        }
    }

    public void setLeftImageVisibility(int visibility){
        if(leftImageView != null){
            leftImageView.setVisibility(visibility);
        }
    }

    public void setRightButtonVisibility(int visibility){
        if(rightButton != null){
            rightButton.setVisibility(visibility);
        }
    }

    public void setRightImageVisibility(int visibility){
        if(rightImageView != null){
            rightImageView.setVisibility(visibility);
        }
    }

    public AlphaStateImageView getLeftImageView(){
        return leftImageView;
    }

    public AlphaStateImageView getRightImageView(){
        return rightImageView;
    }

    public View getStatusBar(){
        return statusBar;
    }


    /**
     * Unlisted values change nothing. 1000 leaves only the back chevron. 1001 shows text buttons
     * on both sides. 1002, 1004 and 1005 pair the chevron with a right text button and differ only
     * in its label. 1003 pairs a left text button with the same right label as 1004. Each branch
     * hides the side's other view, so the image and the button never show together.
     */
    public void setToolbarStyle(int style){
        if(style == 1000){
            setLeftIconStyle();
            setRightButtonVisibility(GONE);
            setRightImageVisibility(GONE);
        }else if(style == 1001){
            setLeftRightTextStyle();
        }else if(style == 1002){
            setLeftIconStyle();
            setRightImageVisibility(GONE);
            setRightText("完成");
            setRightButtonVisibility(VISIBLE);
        }else if(style == 1003){
            setLeftTextStyle();
            setRightImageVisibility(GONE);
            setRightText("下一步");
            setRightButtonVisibility(VISIBLE);
        }else if(style == 1004){
            setLeftIconStyle();
            setRightImageVisibility(GONE);
            setRightText("下一步");
            setRightButtonVisibility(VISIBLE);
        }else if(style == 1005){
            setLeftIconStyle();
            setRightButtonVisibility(VISIBLE);
            setRightText("取消");
            setRightImageVisibility(GONE);
        }
    }

    private void setLeftIconStyle() {
        setLeftButtonVisibility(GONE);
        setLeftImageVisibility(VISIBLE);
        // Uses the same back listener as the text styles, so the chevron finishes the Activity.
        setLeftDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_chevron_left_black_24dp));
        setLeftBackEnable(true);
    }

    private void setLeftTextStyle() {
        setLeftBackEnable(true);
        setLeftImageVisibility(GONE);
        setLeftButtonVisibility(VISIBLE);
        setLeftText(getResources().getString(R.string.Cancel));
    }

    /**
     * Both sides switch to text, and both images are hidden so they don't overlap the buttons.
     */
    private void setLeftRightTextStyle() {
        setLeftBackEnable(true);
        setLeftText(getResources().getString(R.string.Cancel));
        setRightText("完成");
        setLeftButtonVisibility(VISIBLE);
        setRightButtonVisibility(VISIBLE);
        setLeftImageVisibility(GONE);
        setRightImageVisibility(GONE);
    }
}
