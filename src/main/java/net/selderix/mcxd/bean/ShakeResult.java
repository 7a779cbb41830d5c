/*
 * Plain data holder with getters and setters. The only logic is in isGetDotSuccess, which compares
 * type with a sentinel, and in getIs_blowing, which turns the stored string flag into a boolean.
 */
package net.selderix.mcxd.bean;

public class ShakeResult {
    private int share;
    private String all_remark;
    private String remark;
    private String sn;
    private String reward;
    private String bean;
    private String is_blowing;
    private boolean share_for_blowing;

    /**
     * Success means type is anything but TYPE_LOOT_ALL (-1). Because type starts at 0, a fresh
     * object reports success until setType(-1) is called.
     */
    public boolean isGetDotSuccess() {
        return TYPE_LOOT_ALL != type;
    }

    private int type;
    private String blowing_uuid;
    private String img;
    private String ad;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }

    /**
     * is_blowing is stored as a string, and only exactly "1" reads as true; null, "0" or "true"
     * all read as false.
     */
    public boolean getIs_blowing() {
        return "1".equals(is_blowing);
    }

    public void setIs_blowing(String is_blowing) {
        this.is_blowing = is_blowing;
    }

    public boolean isShare_for_blowing() {
        return share_for_blowing;
    }

    public void setShare_for_blowing(boolean share_for_blowing) {
        this.share_for_blowing = share_for_blowing;
    }

    public String getBlowing_uuid() {
        return blowing_uuid;
    }

    public void setBlowing_uuid(String blowing_uuid) {
        this.blowing_uuid = blowing_uuid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAll_remark() {
        return all_remark;
    }

    public void setAll_remark(String all_remark) {
        this.all_remark = all_remark;
    }

    /**
     * Sentinel type value checked by isGetDotSuccess.
     */
    public static final int TYPE_LOOT_ALL = -1;
}
