/*
 * Upload settings that can only be built through the nested Builder. createDefault passes a fresh
 * builder, which gives concurrency 1, quality 80 and a maxSize of Integer.MAX_VALUE.
 */
package unnamed;

/**
 * Description : 上传配置
 */
public class UploadConfig {

    /**
     * 上传的线程数
     */
    private int concurrency;
    /**
     * 质量
     */
    private final int quality;

    /**
     * 上传图片的大小
     */
    private int maxSize;

    private UploadConfig(Builder builder) {
        this.concurrency = builder.concurrency;
        this.quality = builder.quality;
        this.maxSize = builder.maxSize;
    }

    public static UploadConfig createDefault() {
        return new UploadConfig(UploadConfig.builder());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private int concurrency = 1;
        private int quality = 80;
        private int maxSize = Integer.MAX_VALUE;


    }
}
