/*
 * Shows a title-less dialog that cannot be cancelled, holding a progress bar and a message
 * inflated from the dialog_sync_progress layout. updateProgress can be called repeatedly to move
 * the bar and change the text.
 */
package net.selderix.mcxd.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.selderix.mcxd.R;

public class SyncProgressDialog extends Dialog {

    ProgressBar progressBar;
    TextView messageView;

    public SyncProgressDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sync_progress, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress_bar);
        messageView = view.findViewById(R.id.tv_message);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A color of 0x000000 has alpha 0, so the window background is fully transparent and only
        // the inflated layout shows.
        window.setBackgroundDrawable(new ColorDrawable(0x000000));
        window.setAttributes(lp);
        setCancelable(false);
    }

    public void updateProgress(final int progress, final String message) {
        // Values outside 0 to 100 are dropped without touching the bar or the message.
        if (progress < 0 || progress > 100) return;

        // Posting to the bar runs the update on its UI thread, so callers on worker threads can
        // use this method.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
                messageView.setText(message);
            }
        });
    }

}
