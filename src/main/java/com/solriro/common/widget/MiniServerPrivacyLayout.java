/*
 * Shows a compact row of two tappable links, service agreement and privacy policy, with no
 * checkbox. Construction inflates a fixed layout into this view and binds both text views. Each
 * tap gets the listener at click time and, if one is set, passes it a localized title and a fixed
 * page address. The listener can therefore be set any time after construction.
 */
package com.solriro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;
import unnamed.ServerPrivacyListener;

/**
 * 没有checkBox的服务协议布局
 */

public final class MiniServerPrivacyLayout extends LinearLayout {

    /**
     * Bound in initView; a view set through the setter does not get the click handler attached
     * there.
     */
    public TextView serverTextView;

    public TextView privacyTextView;

    /**
     * While null, taps on either link do nothing.
     */
    private ServerPrivacyListener onServerPrivacyLayoutClickListener = null;

    public MiniServerPrivacyLayout(Context context) {
        this(context, null, 0);
    }

    public MiniServerPrivacyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniServerPrivacyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so every instance has its views bound before
        // construction ends.
        initView();
    }

    public final TextView getServerTextView() {
        return this.serverTextView;
    }

    public final void setServerTextView(TextView serverTextView) {
        this.serverTextView = serverTextView;
    }

    public final TextView getPrivacyTextView() {
        return this.privacyTextView;
    }

    public final void setPrivacyTextView(TextView privacyTextView) {
        this.privacyTextView = privacyTextView;
    }

    public final ServerPrivacyListener getOnServerPrivacyLayoutClickListener() {
        return this.onServerPrivacyLayoutClickListener;
    }

    public final void setOnServerPrivacyLayoutClickListener(ServerPrivacyListener listener) {
        this.onServerPrivacyLayoutClickListener = listener;
    }

    private final void initView() {
        // With this as root, inflate attaches the layout's children to this view and returns it,
        // so the lookups below search this layout.
        View view = inflate(getContext(), R.layout.duokecommon_view_server_privacy_mini, this);
        View child = view.findViewById(R.id.tv_service_agreement);
        // The layout must hold a TextView with this id, or the cast fails or the
        // setOnClickListener call below throws.
        this.serverTextView = (TextView)child;
        child = view.findViewById(R.id.tv_privacy_policy);
        this.privacyTextView = (TextView)child;
        this.serverTextView.setOnClickListener((new OnClickListener() {
            public final void onClick(View it) {
                ServerPrivacyListener serverPrivacyListener = getOnServerPrivacyLayoutClickListener();
                if (serverPrivacyListener != null) {
                    // Read from resources on each click, so the title follows the current
                    // configuration.
                    String title = getResources().getString(R.string.service_agreement);
                    serverPrivacyListener.onServiceAgreementClick(title, "http://api.service.example/userAgreement.html");
                }

            }
        }));
        this.privacyTextView.setOnClickListener((new OnClickListener() {
            public final void onClick(View it) {
                ServerPrivacyListener serverPrivacyListener = getOnServerPrivacyLayoutClickListener();
                if (serverPrivacyListener != null) {
                    String title = getResources().getString(R.string.privacy_policy);
                    serverPrivacyListener.onPrivacyPolicyClick(title, "http://api.service.example/privacy.html");
                }

            }
        }));
    }

}
