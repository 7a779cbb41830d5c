package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.flutter.plugin.common.MethodChannel;

import net.selderix.mcxd.App;

/**
 * The app's journals ("log_android"): lines are appended to a file per type in the app's files
 * directory, and an upload hands the file to the Flutter side, which sends it to storage (and sends
 * its own journal with it). A sent file is deleted; a failed one stays for the next upload.
 */
public final class UploadManager2 {
    public static final UploadManager2 INSTANCE = new UploadManager2();

    private static final String TAG = "UploadManager2";

    private UploadManager2() {
    }

    public static void startUpload(String type, UploadJournalListener listener) {
        INSTANCE.upload(type, listener);
    }

    /**
     * Appends one timestamped line to the journal of that type.
     */
    public synchronized void uploadLog(String type, String content) {
        File file = getJournalFile(type);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + content + "\n");
        } catch (IOException e) {
            Log.e(TAG, "uploadLog: " + e.getMessage());
        }
    }

    /**
     * Sends the journal of that type. Must run on the main thread (the Flutter channel's). The
     * listener, which may be null, hears once the upload has ended, also when there was nothing
     * to send or no Flutter engine to send it.
     */
    public void upload(String type, final UploadJournalListener listener) {
        FlutterBaseMethodCallHandler handler = FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler();
        if (handler == null) {
            finish(listener);
            return;
        }
        handler.uploadFlutterJournal();
        final File sending;
        synchronized (this) {
            File file = getJournalFile(type);
            sending = new File(file.getPath() + ".up");
            // A file left by a failed upload goes first; new lines wait for the next upload.
            if (!sending.exists() && file.length() > 0) {
                file.renameTo(sending);
            }
        }
        if (!sending.exists()) {
            finish(listener);
            return;
        }
        handler.uploadJournal(type, sending.getPath(), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                sending.delete();
                finish(listener);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                Log.e(TAG, "upload: " + errorCode + " " + errorMessage);
                finish(listener);
            }

            @Override
            public void notImplemented() {
                finish(listener);
            }
        });
    }

    private static void finish(UploadJournalListener listener) {
        if (listener != null) {
            listener.uploadFinish();
        }
    }

    private static File getJournalFile(String type) {
        File dir = new File(App.getContext().getFilesDir(), "journal");
        dir.mkdirs();
        return new File(dir, type + ".log");
    }
}
