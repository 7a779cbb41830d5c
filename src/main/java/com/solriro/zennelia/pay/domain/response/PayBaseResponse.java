package com.solriro.zennelia.pay.domain.response;

/**
 * Reply of the payment service: code 0 is success, result the payment data.
 */
public class PayBaseResponse<T> {

    private int code;
    private String message;
    private T result;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
