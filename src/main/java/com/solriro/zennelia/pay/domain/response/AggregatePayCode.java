package com.solriro.zennelia.pay.domain.response;

/**
 * A pay code to show: the content of its QR code and the id of the pending payment.
 */
public class AggregatePayCode {

    private long id;
    private String code_url;

    public long getId() {
        return id;
    }

    public String getCode_url() {
        return code_url;
    }
}
