/*
 * Describes one file to upload and carries its upload settings, built through the nested Builder,
 * which fills in defaults. There are two separate status channels. setStatus records UploadStatus
 * codes and calls the matching UploadListener method. setState records state codes and calls
 * UploadTaskListener. Equality and hash code depend only on filePath, so two tasks for the same
 * path count as the same task in sets, maps and queue removal.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

/**
 * Description : 上传图片参数
 */
public class UploadTask {

    private String filePath;
    private String fileName;

    /**
     * Holds UploadStatus codes and is separate from state below. The same number can mean
     * different things in the two fields: 3 is processing here and cancelled in state.
     */
    private int status;
    private int priority;
    private boolean cache;
    private int progress;
    private boolean notification;
    private long delay;
    /**
     * Paired with delay. UploadManager passes both to Observable.delay, so this must be non-null.
     * The builder defaults it to milliseconds.
     */
    private TimeUnit timeUnit;
    private boolean deleteAfterUpload;
    private int retryTimes;
    private String fileType;
    private UploadListener listener;
    private UploadNotificationConfig notificationConfig;
    // 0 pending, 1 running, 2 succeeded, 3 cancelled, 4 failed, 5 error, 6 retrying
    private int state;
    private UploadTaskListener taskListener;
    private boolean persistent;
    private int retryCount;
    private boolean overwrite;
    private boolean deleteSource;
    private int maxRetries;
    private String mimeType;
    private UploadProgressListener progressListener;

    private UploadTask(Builder builder) {
        fileName = builder.fileName;
        filePath = builder.filePath;
        // A new task starts in state 0 with a retry count of 0.
        state = 0;

        priority = builder.priority;
        persistent = builder.persistent;
        taskListener = builder.listener;
        retryCount = 0;
        overwrite = builder.overwrite;
        delay = builder.delay;
        timeUnit = builder.timeUnit;
        deleteSource = builder.deleteSource;
        // A negative requested count falls back to 3, so -1 becomes 3, while 0 stays 0.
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

    public boolean isDeleteAfterUpload() {
        return deleteAfterUpload;
    }

    /**
     * UploadManager's retry check compares the retry count against this value, not against
     * maxRetries.
     */
    public int getRetryTimes() {
        return retryTimes;
    }

    public boolean isCache() {
        return cache;
    }

    public String getFilePath() {
        return filePath;
    }


    public String getFileType() {
        return fileType;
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
     * Status codes for setStatus. There is no code 1, and STATUS_PREPARE triggers no listener
     * callback.
     */
    public interface UploadStatus {
        /**
         * 上传开始
         */
        int STATUS_PREPARE = 0;
        /**
         * 上传成功
         */
        int STATUS_SUCCESS = 2;
        /**
         * 上传中
         */
        int STATUS_PROCESSING = 3;
        /**
         * 上传失败
         */
        int STATUS_FAIL = 4;
        /**
         * 上传错误
         */
        int STATUS_ERROR = 5;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        // Any non-null argument is cast to UploadTask, so comparing with another type throws
        // ClassCastException. TextUtils.equals treats two null paths as equal.
        return TextUtils.equals(getFilePath(), ((UploadTask) obj).getFilePath());
    }

    /**
     * Stores the code first, then notifies the listener if one is set. Codes without a case, such
     * as STATUS_PREPARE, are stored without any callback.
     */
    public void setStatus(int status) {
        this.status = status;
        if (listener != null) {
            switch (status) {
                case UploadStatus.STATUS_SUCCESS:
                    listener.onUploadSuccess();
                    break;
                case UploadStatus.STATUS_PROCESSING:
                    listener.onUploadStart();
                    break;
                case UploadStatus.STATUS_FAIL:
                    listener.onUploadFailed();
                    break;
                case UploadStatus.STATUS_ERROR:
                    listener.onUploadError();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String toString() {
        // The output labels fileName as fileUploadName.
        return "UploadTask{" +
                "filePath='" + filePath + '\'' +
                ", fileUploadName='" + fileName + '\'' +
                ", status=" + status +
                ", priority=" + priority +
                ", isCache=" + cache +
                ", progress=" + progress +
                ", isNotification=" + notification +
                ", delay=" + delay +
                ", timeUnit=" + timeUnit +
                ", isDeleteAfterUpload=" + deleteAfterUpload +
                ", retryTimes=" + retryTimes +
                ", fileType='" + fileType + '\'' +
                ", uploadListener=" + listener +
                ", notificationConfig=" + notificationConfig +
                '}';
    }

    @Override
    public int hashCode() {
        // Consistent with equals: tasks with equal paths hash alike, and a null path hashes to 0.
        return filePath != null ? filePath.hashCode() : 0;
    }

    /**
     * States 0, 1 and 6 are stored without a callback. States 2, 3, 4 and 5 each call one
     * UploadTaskListener method.
     */
    public void setState(int state) {
        this.state = state;
        if (taskListener != null) {
            switch (state) {
                case 2:
                    taskListener.onSuccess();
                    break;
                case 5:
                    taskListener.onError();
                    break;
                case 4:
                    taskListener.onFailed();
                    break;
                case 3:
                    taskListener.onCancelled();
                    break;
            }
        }
    }

    /**
     * Its private constructor sets the defaults: priority 2, persistent, no overwrite, zero delay
     * in milliseconds, source kept, maxRetries 3 and an empty mime type. Obtain one through
     * UploadTask.builder().
     */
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
         * Sets the delay and its unit together so the two cannot disagree. For example,
         * setDelay(2, TimeUnit.SECONDS) makes UploadManager hold the upload result for two seconds
         * before its handlers see it.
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

        /**
         * Each call creates a new task from the builder's current values.
         */
        public UploadTask build() {
            return new UploadTask(this);
        }
    }
}
