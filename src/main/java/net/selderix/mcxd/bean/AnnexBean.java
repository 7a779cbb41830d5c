/*
 * Serializable view model for an attachment picker. The constructor first builds the fixed private
 * and public segment list, then copies the given AttachmentBean list into lightweight Attachment
 * items. The int show flags control which actions are offered. Their setters return this, so they
 * can be chained, but setList does not. Both nested classes are Serializable too, which the whole
 * object graph needs for serialization to succeed.
 */
package net.selderix.mcxd.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.response.AttachmentBean;

public class AnnexBean implements Serializable {

    private List<Segment> segments;
    private List<Attachment> list;

    /**
     * Defaults: every flag starts at 1 except showCover, which starts at 0.
     */
    private int showView = 1;
    private int showCover = 0;
    private int showTakePhoto = 1;
    private int showChoosePhoto = 1;
    private int showTakeVideo = 1;
    private int showChooseVideo = 1;
    private int showItemRef = 1;
    private int showDel = 1;

    /**
     * The list must not be null, because the for-each in attachmentToList would throw
     * NullPointerException.
     */
    public AnnexBean(List<AttachmentBean> list) {
        attachSegment();
        attachmentToList(list);
    }

    public List<Attachment> getList() {
        return list;
    }

    /**
     * Plain setter that returns void, unlike the chained show setters.
     */
    public void setList(List<Attachment> list) {
        this.list = list;
    }


    private void attachSegment() {
        if (this.segments == null) {
            this.segments = new ArrayList<>();
        }
        // Clearing first keeps exactly two segments, private then public, even if this runs on an
        // existing list.
        this.segments.clear();
        this.segments.add(new Segment(Segment.TYPE_PRIVATE, "私密"));
        this.segments.add(new Segment(Segment.TYPE_PUBLIC, "公开"));
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public AnnexBean setSegments(List<Segment> segments) {
        this.segments = segments;
        return this;
    }

    public int getShowView() {
        return showView;
    }

    public AnnexBean setShowView(int showView) {
        this.showView = showView;
        return this;
    }

    public int getShowCover() {
        return showCover;
    }

    public AnnexBean setShowCover(int showCover) {
        this.showCover = showCover;
        return this;
    }

    public int getShowTakePhoto() {
        return showTakePhoto;
    }

    public AnnexBean setShowTakePhoto(int showTakePhoto) {
        this.showTakePhoto = showTakePhoto;
        return this;
    }

    public int getShowChoosePhoto() {
        return showChoosePhoto;
    }

    public AnnexBean setShowChoosePhoto(int showChoosePhoto) {
        this.showChoosePhoto = showChoosePhoto;
        return this;
    }

    public int getShowTakeVideo() {
        return showTakeVideo;
    }

    public AnnexBean setShowTakeVideo(int showTakeVideo) {
        this.showTakeVideo = showTakeVideo;
        return this;
    }

    public int getShowChooseVideo() {
        return showChooseVideo;
    }

    public AnnexBean setShowChooseVideo(int showChooseVideo) {
        this.showChooseVideo = showChooseVideo;
        return this;
    }

    public int getShowItemRef() {
        return showItemRef;
    }

    public AnnexBean setShowItemRef(int showItemRef) {
        this.showItemRef = showItemRef;
        return this;
    }

    public int getShowDel() {
        return showDel;
    }

    public AnnexBean setShowDel(int showDel) {
        this.showDel = showDel;
        return this;
    }

    private void attachmentToList(List<AttachmentBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.clear();
        // The order is kept: each source element becomes one Attachment at the same index, and a
        // null element throws.
        for (AttachmentBean data : list) {
            // Only these six values are copied; any other AttachmentBean data is dropped.
            this.list.add(new Attachment(data.getId(), data.getAccessType(), data.getVid(), data.getType(), data.getCoverUrl(), data.getImageName()));
        }
    }

    public static class Segment implements Serializable {
        public static final String TYPE_PRIVATE = "private";
        public static final String TYPE_PUBLIC = "public";

        /**
         * String access codes, kept apart from the key strings that Segment objects hold.
         */
        public static final String ACCESS_TYPE_PRIVATE = "1";
        public static final String ACCESS_TYPE_PUBLIC = "2";

        /**
         * Package-private and without getters, so only code in net.selderix.mcxd.bean can read
         * these fields.
         */
        String key;
        String name;

        public Segment(String key, String name) {
            this.key = key;
            this.name = name;
        }
    }

    public static class Attachment implements Serializable {
        /**
         * Values stored in Attachment.type when a caller uses these codes.
         */
        public static final String TYPE_PRODUCT = "1";
        public static final String TYPE_CUSTOMER = "2";
        public static final String TYPE_ORDER = "3";

        String id;
        String accessType;
        String vid;
        String type;
        String coverUrl;
        String imageName;

        public Attachment(String id, String accessType, String vid, String type, String coverUrl, String imageName) {
            this.id = id;
            this.accessType = accessType;
            this.vid = vid;
            this.type = type;
            this.coverUrl = coverUrl;
            this.imageName = imageName;
        }
    }
}
