/*
 * Gson-mapped response envelope holding a numeric status code, a message, a typed payload read
 * from the "info" field, and a debug message; a response counts as successful only when its code
 * equals zero.
 */
package net.selderix.mcxd.bean.response.base;

import com.google.gson.annotations.SerializedName;

public class BaseInfoResponse<T> implements ResponseInterface {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = -1;

    private int code;
    private String msg;
    private T info;
    @SerializedName(value = "debug_msg")
    private String debugMsg;

    @Override
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public int getCode() {
        return code;
    }

    public T getResult() {
        return info;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public String getDebugMessage() {
        return debugMsg;
    }
}
