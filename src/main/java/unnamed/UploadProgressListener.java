package unnamed;

/**
 * Told of an upload's progress. UploadTask.Builder carries one; nothing sets it yet.
 */
public interface UploadProgressListener {
}
