/*
 * Exposes cid through getId and address_id through getAddressId.
 */
package net.selderix.mcxd.bean.response;

public class CustomerCreateResponse extends Response {
    String address_id;
    long cid;

    public long getId() {
        return cid;
    }

    public String getAddressId() {
        return address_id;
    }
}
