package net.selderix.mcxd.bean.response;

import android.graphics.Bitmap;

/**
 * Share link of an order. type and bitmap are filled in by the app after the reply.
 */
public class ShareResponse extends Response {

    private String url;
    private String share_pic_url;
    private String customer_name;
    private transient String type;
    private transient Bitmap bitmap;

    public String getUrl() {
        return url;
    }

    public String getShare_pic_url() {
        return share_pic_url;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The "native" share type goes through the system chooser instead of WeChat.
     */
    public boolean nativeShare() {
        return "native".equals(type);
    }
}
