/*
 * Describes one attachment. The no-argument constructor leaves every field null. The four-argument
 * constructor builds an attachment with no vid or cover_url, so those two stay null.
 */
package net.selderix.mcxd.bean.response;

/**
 * One attachment of an order (an image or a video with its cover).
 */
public class AttachmentBean {

    private String id;
    private String type;
    private String access_type;
    private String image_name;
    private String vid;
    private String cover_url;

    public AttachmentBean() {
    }

    /**
     * accessType and imageName fill the snake_case fields access_type and image_name.
     */
    public AttachmentBean(String id, String type, String accessType, String imageName) {
        this.id = id;
        this.type = type;
        this.access_type = accessType;
        this.image_name = imageName;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAccessType() {
        return access_type;
    }

    public String getImageName() {
        return image_name;
    }

    /**
     * Null for any attachment built with the four-argument constructor.
     */
    public String getVid() {
        return vid;
    }

    public String getCoverUrl() {
        return cover_url;
    }
}
