// Stand-in for com.mobile.auth.gatewayauth.PreLoginResultListener (one-click phone sign-in SDK,
// hand-distributed, not served by any registry).
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
