package net.selderix.mcxd.bean.response;

/**
 * Company registered under a VAT number.
 */
public class CheckVatResponse extends Response {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
