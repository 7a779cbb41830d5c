/*
 * Reply carrying the created cash order's doc_id as a string.
 */
package net.selderix.mcxd.bean.response;

public class CashOrderResponse extends Response {

    private String doc_id;

    public String getDoc_id() {
        return doc_id;
    }
}
