package unnamed;

/**
 * How an upload is shown in the notification bar. UploadTask only keeps and prints it; nothing sets
 * one yet.
 */
public class UploadNotificationConfig {
}
