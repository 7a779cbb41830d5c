package net.selderix.mcxd.bean;

/**
 * The help centre's version-2 page: its address and how it opens (0 without a title bar).
 */
public class V2 {
    private String url;
    private int url_type;

    public String getUrl() {
        return url;
    }

    public int getUrlType() {
        return url_type;
    }
}
