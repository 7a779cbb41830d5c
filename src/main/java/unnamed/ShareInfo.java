/*
 * Holds the content of one share request: title, text, link, images, thumbnail, type and target
 * platforms. Instances expose only getters and are filled through ShareInfoBuilder, whose build
 * copies each builder field into a new ShareInfo.
 */
package unnamed;

public class ShareInfo {
    // 分享标题
    private String title;
    // 分享文字描述
    private String description;
    // 分享链接
    private String link;
    // 分享图片
    private String imageUrl;
    // 分享图片链接
    private String[] imageUrls;
    private String url;

    /**
     * Stays 0 when the builder's setType is never called.
     */
    private int type;
    // 分享缩略图
    private String thumbUrl;
    // 分享平台
    private String[] platforms;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    /**
     * Each setter returns the builder for chaining; build can run any number of times, each call
     * producing a new ShareInfo from the current values, with unset fields left null or 0.
     */
    public static class ShareInfoBuilder {
        private String title;
        private String description;
        private String link;
        private String imageUrl;
        private String[] imageUrls;
        private String url;
        private int type;
        private String thumbUrl;
        private String[] platforms;

        public ShareInfoBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public ShareInfoBuilder setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return this;
        }

        public ShareInfoBuilder setPlatforms(String[] platforms) {
            this.platforms = platforms;
            return this;
        }

        public ShareInfoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareInfoBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Varargs: setImageUrls("a", "b") stores a two-element array, and a call with no arguments
         * stores an empty array rather than null.
         */
        public ShareInfoBuilder setImageUrls(String... imageUrls) {
            this.imageUrls = imageUrls;
            return this;
        }

        public ShareInfoBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ShareInfo build() {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.url = this.url;
            shareInfo.link = this.link;
            shareInfo.description = this.description;
            shareInfo.imageUrl = this.imageUrl;
            // imageUrls here and platforms below keep the array that was passed in, not a copy, so
            // changing that array later changes every ShareInfo built from it.
            shareInfo.imageUrls = this.imageUrls;
            shareInfo.type = this.type;
            shareInfo.title = this.title;
            shareInfo.thumbUrl = this.thumbUrl;
            shareInfo.platforms = this.platforms;
            return shareInfo;
        }
    }
}
