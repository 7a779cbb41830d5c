// Stand-in for com.mobile.auth.gatewayauth.TokenResultListener (one-click phone sign-in SDK, hand-distributed,
// not served by any registry).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
