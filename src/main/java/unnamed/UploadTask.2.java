package unnamed;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

/**
 * Upload description built through Builder. Only state and retryCount change after construction.
 */
public class UploadTask {
    private final String fileName;
    private final String filePath;
    // 0 pending, 1 running, 2 succeeded, 3 cancelled, 4 failed, 5 error, 6 retrying
    private int state;
    private final UploadTaskListener listener;
    private final int priority;
    private final boolean persistent;
    private int retryCount;
    private final boolean overwrite;
    private final long delay;
    private final TimeUnit timeUnit;
    private final boolean deleteSource;
    private final int maxRetries;
    private final String mimeType;
    private final UploadProgressListener progressListener;

    private UploadTask(Builder builder) {
        fileName = builder.fileName;
        filePath = builder.filePath;
        state = 0;

        priority = builder.priority;
        persistent = builder.persistent;
        listener = builder.listener;
        retryCount = 0;
        overwrite = builder.overwrite;
        delay = builder.delay;
        timeUnit = builder.timeUnit;
        deleteSource = builder.deleteSource;
        // A negative maxRetries falls back to 3.
        maxRetries = builder.maxRetries >= 0 ? builder.maxRetries : 3;
        mimeType = builder.mimeType;
        progressListener = builder.progressListener;
    }

    public long getDelay() {
        return delay;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public boolean isDeleteSource() {
        return deleteSource;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public int getPriority() {
        return priority;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Tasks are equal when their file paths match, and two null paths also match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return TextUtils.equals(getFilePath(), ((UploadTask) obj).getFilePath());
    }

    /**
     * The state is stored before the listener is told. States 0, 1 and 6 notify nothing.
     */
    public void setState(int state) {
        this.state = state;
        if (listener != null) {
            switch (state) {
                case 2:
                    listener.onSuccess();
                    break;
                case 5:
                    listener.onError();
                    break;
                case 4:
                    listener.onFailed();
                    break;
                case 3:
                    listener.onCancelled();
                    break;
            }
        }
    }

    public static class Builder {
        private String fileName;
        private String filePath;
        private int priority;
        private boolean persistent;
        private UploadTaskListener listener;
        private boolean overwrite;
        private long delay;
        private TimeUnit timeUnit;
        private boolean deleteSource;
        private int maxRetries;
        private String mimeType;
        private UploadProgressListener progressListener;

        /**
         * The default mime type is empty, so a task built without setMimeType is never uploaded by
         * UploadManager3 and is left out of its cache.
         */
        private Builder() {
            priority = 2;
            persistent = true;
            overwrite = false;
            delay = 0;
            timeUnit = TimeUnit.MILLISECONDS;
            deleteSource = false;
            maxRetries = 3;
            mimeType = "";
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * timeUnit is the unit for delay.
         */
        public Builder setDelay(long delay, TimeUnit timeUnit) {
            this.delay = delay;
            this.timeUnit = timeUnit;
            return this;
        }

        public Builder setDeleteSource(boolean val) {
            deleteSource = val;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public UploadTask build() {
            return new UploadTask(this);
        }
    }
}
