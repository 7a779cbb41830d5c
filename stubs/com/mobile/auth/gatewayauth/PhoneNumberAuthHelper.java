// Stand-in for com.mobile.auth.gatewayauth.PhoneNumberAuthHelper (one-click phone sign-in SDK,
// hand-distributed, not served by any registry). One-click sign-in needs a carrier's network service that
// is not rebuilt: the environment check fails and every token request fails through the listeners the
// code gives, with a TokenRet saying that one-click sign-in is unavailable.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    /** The code every failed request reports. */
    public static final String CODE_UNAVAILABLE = "-1";

    private static PhoneNumberAuthHelper instance;
    private TokenResultListener tokenResultListener;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.tokenResultListener = listener;
        return instance;
    }

    private static String unavailable() {
        TokenRet ret = new TokenRet();
        ret.setCode(CODE_UNAVAILABLE);
        ret.setMsg("one-click sign-in is unavailable on this device");
        return new Gson().toJson(ret);
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        listener.onTokenFailed("", unavailable());
    }

    public void getLoginToken(Context context, int timeout) {
        if (tokenResultListener != null) {
            tokenResultListener.onTokenFailed(unavailable());
        }
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
