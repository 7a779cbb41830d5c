package net.selderix.mcxd.bean;

/**
 * A printer of a shop: its serial number, kind (needle, thermal or tag) and the name given to it.
 */
public class Printer {

    private String sn;
    private String type;
    private String remark;

    public String getSn() {
        return sn;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }
}
