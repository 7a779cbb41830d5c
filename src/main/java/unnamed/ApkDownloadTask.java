/*
 * Downloads the APK for a Version into the app's downloads folder under a progress dialog, then
 * installs it or offers a retry. AsyncTask sets the order: onPreExecute builds the dialog,
 * download runs on a worker thread and publishes percents to updateProgress, and showResult
 * receives the Boolean. The cancelled flag links the dialog's cancel listener to the read loop,
 * and version and apkFile are stored so showResult can use them.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Version;
import net.selderix.mcxd.ui.module.main.MainActivity;

public class ApkDownloadTask extends AsyncTask<Version, Integer, Boolean> {
    HttpURLConnection connection;
    DataInputStream input;
    FileOutputStream output;
    Activity activity;
    /**
     * When false, the dialogs can't be dismissed, and declining a retry closes the activity.
     */
    boolean cancelable;
    /**
     * Written by the dialog's cancel listener and read by the download loop.
     */
    boolean cancelled = false;
    ProgressDialog progressDialog;
    Version version;
    File downloadDir;
    File apkFile;

    public ApkDownloadTask(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
        // getExternalFilesDir returns null when shared storage is unavailable, so the private
        // directory from getDir is the fallback.
        downloadDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) {
            downloadDir = activity.getDir(Environment.DIRECTORY_DOWNLOADS, Context.MODE_PRIVATE);
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setTitle(R.string.downloading_apk);
        progressDialog.setCancelable(cancelable);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A range of 0 to 100 matches the percent values that download publishes.
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelled = true;
            }
        });

        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Version... params) {
        return download(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }


    protected Boolean download(Version... params) {
        try {
            if (downloadDir == null) {
                return false;
            }

            // Only the first Version is used.
            version = params[0];
            Logger.log(version.getLink(), new Object[]{});

            URL url = new URL(version.getLink());
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.connect();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.log("ResponseCode" + connection.getResponseCode(), new Object[]{});
                return false;
            }

            input = new DataInputStream(connection.getInputStream());
            int size = connection.getContentLength();

            // A current of 2.1 yields 2.1.apk.
            apkFile = new File(downloadDir, String.format("%s.apk", version.getCurrent()));
            // Rejects names whose canonical path leaves downloadDir, such as ones containing ..,
            // before anything is written.
            if (!isInsideDownloadDir(apkFile)) {
                Logger.log("Invalid apk file name", new Object[]{});
                return false;
            }
            output = new FileOutputStream(apkFile, false);

            byte[] buffer = new byte[1024*1024];
            int length;
            // A double keeps the percent in floating point: 3 MiB read of a 12 MiB body gives 25.
            double total = 0;
            // 读到末尾或用户取消时停止
            while ((length = input.read(buffer)) != -1) {
                // The flag is checked after each read, so one more buffer may arrive; breaking
                // leaves a partial file and the method still returns true.
                if (cancelled) {
                    break;
                }

                output.write(buffer, 0, length);
                total += length;
                int percent = (int) (100.0 * total / size);
                publishProgress(percent);
            }
        } catch (IOException e) {
            // An IO error yields false, after the finally block has closed everything.
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return true;
    }

    private boolean isInsideDownloadDir(File file) throws IOException {
        File parent = file.getCanonicalFile().getParentFile();
        // Canonical forms on both sides make relative parts and links compare equal.
        return parent != null && parent.equals(downloadDir.getCanonicalFile());
    }

    protected void updateProgress(Integer... values) {
        progressDialog.setProgress(values[0]);
        super.onProgressUpdate(values);
    }

    protected void showResult(Boolean result) {
        progressDialog.dismiss();

        if (result) {
            // A cancelled download still arrives as true, so the flag picks the failure toast over
            // installing.
            if (cancelled) {
                Toast.makeText(this.activity, R.string.apk_download_failed, Toast.LENGTH_SHORT).show();
            } else {
                // Only a MainActivity host installs the file; other hosts get no follow-up.
                if (activity instanceof MainActivity) {
                    ((MainActivity)activity).installApp(apkFile);
                }
            }
        } else {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A new task is needed because an AsyncTask instance runs only once; it reuses
                    // the stored Version.
                    new ApkDownloadTask(activity, cancelable).execute(version);
                }
            };

            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A download that can't be cancelled finishes the activity when the retry is
                    // declined.
                    if (!cancelable) {
                        activity.finish();
                    }
                }
            };

            AlertDialog.Builder diag = new AlertDialog.Builder(this.activity);
            diag.setTitle(R.string.apk_download_failed);
            diag.setCancelable(cancelable);
            diag.setPositiveButton(R.string.retry, listener);
            diag.setNegativeButton(R.string.apk_download_failed_cancelled, cancelListener);
            diag.show();
        }

        super.onPostExecute(result);
    }
}
