package unnamed;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

/**
 * Description : 上传图片参数
 */
public class UploadTask {

    private String filePath;
    private String fileName;

    private int status;
    private int priority;
    private boolean cache;
    private int progress;
    private boolean notification;
    private long delay;
    private TimeUnit timeUnit;
    private boolean deleteAfterUpload;
    private int retryTimes;
    private String fileType;
    private UploadListener listener;
    private UploadNotificationConfig notificationConfig;

    public long getDelay() {
        return delay;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public boolean isDeleteAfterUpload() {
        return deleteAfterUpload;
    }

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

    /**
     * Status codes passed to setStatus. 1 is not used.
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

    /**
     * Two tasks are equal when their file paths match, even if other fields differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        return TextUtils.equals(getFilePath(), ((UploadTask) obj).getFilePath());
    }

    /**
     * The status is stored before the listener is told. STATUS_PREPARE and unknown codes are only
     * stored.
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
        int result = (filePath != null ? filePath.hashCode() : 0);
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        return result;
    }
}
