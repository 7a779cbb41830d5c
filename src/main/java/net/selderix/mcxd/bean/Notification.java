/*
 * Display data for one notice: title, image, banner image, link, and two integer flags read as
 * booleans.
 */
package net.selderix.mcxd.bean;

public class Notification {
    private String title;
    private String img;
    private String banner_img;
    private String url;
    private int click;
    private int show;


    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }


    public String getUrl() {
        return url;
    }

    /**
     * Only 1 enables click; any other value, including 2, is false.
     */
    public boolean isClick() {
        return click == 1;

    }

    /**
     * Returns the raw show value, while isShow reduces it to whether it equals 1.
     */
    public int getShow() {
        return show;
    }

    public boolean isShow() {
        return show == 1;
    }

    public String getBannerImg() {
        return banner_img;
    }

    public void setBannerImg(String banner_img) {
        this.banner_img = banner_img;
    }
}
