/*
 * Shows the agreement row with a checkbox, two tappable links and three more text views, and gives
 * the prompt to show while the box is unticked. The constructor inflates a fixed layout into this
 * view, binds six child views to public fields and attaches click handlers to the two links only.
 * Each link tap gets the listener at click time and, if one is set, passes it a localized title
 * and a fixed page address. Callers read the checkbox state and decide when to show the prompt.
 */
package com.solriro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import unnamed.R;
import unnamed.ServerPrivacyListener;

/**
 * 服务协议布局
 */

public final class ServerPrivacyLayout extends LinearLayout {

    /**
     * Exposed so callers can check whether the user ticked the box; this class never reads its
     * state.
     */
    public AppCompatCheckBox checkBox;

    public TextView serverTextView;

    public TextView privacyTextView;

    /**
     * Bound from the layout with no behavior here; callers fill or style these through the fields
     * or getters.
     */
    public TextView tv1;

    public TextView tv2;

    public TextView tv3;

    /**
     * Looked up on every click, so it may be set or replaced after construction; while null, both
     * links do nothing.
     */
    private ServerPrivacyListener onServerPrivacyLayoutClickListener = null;

    public ServerPrivacyLayout(Context context) {
        this(context, null, 0);
    }

    public ServerPrivacyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServerPrivacyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors reach this line through delegation, so the fields are bound
        // before any caller can use them.
        initView();
    }

    public final AppCompatCheckBox getCheckBox() {
        return checkBox;
    }

    public final void setCheckBox(AppCompatCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public final TextView getServerTextView() {
        return serverTextView;
    }

    public final void setServerTextView(TextView serverTextView) {
        this.serverTextView = serverTextView;
    }

    public final TextView getPrivacyTextView() {
        return privacyTextView;
    }

    public final void setPrivacyTextView(TextView privacyTextView) {
        this.privacyTextView = privacyTextView;
    }

    public final TextView getTv1() {
        return tv1;
    }

    public final void setTv1(TextView tv1) {
        this.tv1 = tv1;
    }

    public final TextView getTv2() {
        return tv2;
    }

    public final void setTv2(TextView tv2) {
        this.tv2 = tv2;
    }

    public final TextView getTv3() {
        return tv3;
    }

    public final void setTv3(TextView tv3) {
        this.tv3 = tv3;
    }

    public final ServerPrivacyListener getOnServerPrivacyLayoutClickListener() {
        return onServerPrivacyLayoutClickListener;
    }

    public final void setOnServerPrivacyLayoutClickListener(ServerPrivacyListener listener) {
        onServerPrivacyLayoutClickListener = listener;
    }

    private final void initView() {
        // With this as root, inflate attaches the children to this view and returns it; every id
        // looked up below must exist in this layout with the type it is cast to.
        View view = inflate(getContext(), R.layout.duokecommon_view_server_privacy, this);
        View child = view.findViewById(R.id.checkbox);
        checkBox = (AppCompatCheckBox)child;
        child = view.findViewById(R.id.tv_service_agreement);
        serverTextView = (TextView)child;
        child = view.findViewById(R.id.tv_privacy_policy);
        privacyTextView = (TextView)child;
        child = view.findViewById(R.id.tv_1);
        tv1 = (TextView)child;
        child = view.findViewById(R.id.tv_2);
        tv2 = (TextView)child;
        child = view.findViewById(R.id.tv_3);
        tv3 = (TextView)child;
        // Handlers go on the views bound just above; a view later set through a setter gets none.
        serverTextView.setOnClickListener((new OnClickListener() {
            public final void onClick(View it) {
                ServerPrivacyListener serverPrivacyListener = getOnServerPrivacyLayoutClickListener();
                if (serverPrivacyListener != null) {
                    String title = getResources().getString(R.string.service_agreement);
                    serverPrivacyListener.onServiceAgreementClick(title, "http://api.service.example/userAgreement.html");
                }

            }
        }));
        privacyTextView.setOnClickListener((new OnClickListener() {
            public final void onClick(View it) {
                ServerPrivacyListener serverPrivacyListener = getOnServerPrivacyLayoutClickListener();
                if (serverPrivacyListener != null) {
                    // Title comes from resources at click time, while the address passed with it
                    // is fixed.
                    String title = getResources().getString(R.string.privacy_policy);
                    serverPrivacyListener.onPrivacyPolicyClick(title, "http://api.service.example/privacy.html");
                }

            }
        }));
    }

    /**
     * Returns the same fixed text on every call, asking the user to tick the agreement first;
     * unlike the link titles it is not loaded from resources.
     */
    public final String getWarningMessage() {
        return "请先勾选“我已阅读并同意《示例服务协议》和《隐私政策》”";
    }

}
