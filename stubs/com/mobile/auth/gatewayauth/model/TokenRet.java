// Stand-in for com.mobile.auth.gatewayauth.model.TokenRet (one-click phone sign-in SDK, hand-distributed,
// not served by any registry): the result the SDK reports as JSON.
package com.mobile.auth.gatewayauth.model;

public class TokenRet {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
