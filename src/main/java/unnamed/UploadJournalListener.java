package unnamed;

/**
 * Called once a journal upload has ended, whether or not anything was sent.
 */
public interface UploadJournalListener {

    void uploadFinish();
}
