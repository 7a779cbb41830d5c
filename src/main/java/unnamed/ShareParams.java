/*
 * Carries everything ShareManager needs for one share: content type, title and suffix, URLs, image
 * bytes, platform labels, a statistics label and tag, and the board's dismiss listener. Values
 * come in through Builder and are copied once by the constructor. Only the tag can change after
 * that: the board click sets it to the chosen platform before describe() builds the statistics
 * string label->tag->type.
 */
package unnamed;

import android.widget.PopupWindow;

public class ShareParams {
    private final String url;
    private final String title;
    private final String description;
    private final String thumbUrl;
    private final String imageUrl;
    /**
     * Board button labels, in display order; this array is kept by reference from the builder, so
     * later changes to the caller's array show here.
     */
    private final String[] platforms;
    private final int type;
    /**
     * The only field with a setter; the board click overwrites it before the share is reported.
     */
    private String tag;
    private String titleSuffix;
    private final byte[] imageBytes;
    private final String label;
    private PopupWindow.OnDismissListener onDismissListener;

    public String getLabel() {
        return label;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public String getTitleSuffix() {
        return titleSuffix;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public int getType() {
        return type;
    }

    /**
     * Reads each builder field once, so later builder calls do not change this object, apart from
     * arrays, which are shared.
     */
    public ShareParams(Builder builder) {
        url = builder.url;
        title = builder.title;
        description = builder.description;
        thumbUrl = builder.imageUrl;
        platforms = builder.platforms;
        type = builder.type;
        imageUrl = builder.imageUrl;
        titleSuffix = builder.titleSuffix;
        imageBytes = builder.imageBytes;
        label = builder.label;
        tag = builder.tag;
        onDismissListener = builder.onDismissListener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Describes the share as label->tag->type, used for statistics.
     *
     * @return a description
     */
    public String describe() {
        // The type word depends on whether the value is 2, 1 or anything else. A null label or tag
        // prints as "null", e.g. label "home" with no tag gives "home->null->" followed by the
        // type word.
        String type = (2 == getType()) ? "" :
                (1 == getType()) ? "" : "";

        String platform = getLabel();
        String contentTitle = getTag();
        return platform + "->" + contentTitle + "->" + type;
    }


    public PopupWindow.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public static class Builder {
        private String title;
        private String titleSuffix;
        private String url;
        private String imageUrl;
        private String description;
        private String[] platforms;
        private int type;
        private String label;
        private byte[] imageBytes;

        /**
         * Public field with no setter, so callers assign the dismiss listener directly.
         */
        public PopupWindow.OnDismissListener onDismissListener;

        private String tag;

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleSuffix(String titleSuffix) {
            this.titleSuffix = titleSuffix;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * The parameter is named title, but it fills the tag.
         */
        public Builder setTag(String title) {
            tag = title;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Calling this with no arguments stores an empty array, which gives a board with no
         * buttons.
         */
        public Builder setPlatforms(String... platforms) {
            this.platforms = platforms;
            return this;
        }

        /**
         * @param type 1 for a web page, 2 for an image
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImageBytes(byte[] imageBytes) {
            this.imageBytes = imageBytes;
            return this;
        }

        /**
         * Does no validation: unset strings stay null and type stays 0, which shareContent rejects
         * with IllegalArgumentException.
         */
        public ShareParams build() {
            return new ShareParams(this);
        }

    }
}
