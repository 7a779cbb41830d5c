/*
 * Shows a dialog in one of two layouts, chosen from useSimpleLayout when onCreate runs, so that
 * field and messageText must be set before the first show. In the full layout the share button
 * opens a web page keyed by the device token and then dismisses. In the simple layout it only
 * passes the click on to confirmListener. The close button dismisses in both layouts.
 */
package net.selderix.mcxd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import net.selderix.mcxd.ui.module.web.WebActivity;

import unnamed.DataManager;

public class ShakeDialog extends Dialog {

    @BindView(R.id.btn_close)
    ImageButton btnClose;
    @BindView(R.id.title_1)
    ImageView title1;

    /**
     * These optional bindings stay null when the loaded layout lacks the view.
     */
    @BindView(R.id.title_2)
    @Nullable
    ImageView title2;

    @BindView(R.id.message)
    @Nullable
    TextView message;

    @BindView(R.id.title_3)
    @Nullable
    ImageView title3;

    @BindView(R.id.label)
    @Nullable
    TextView label;

    @BindView(R.id.btn_share)
    Button btnShare;

    String messageText;
    boolean useSimpleLayout;
    DialogInterface.OnClickListener confirmListener;

    protected ShakeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(useSimpleLayout ? R.layout.dialog_shake_simple : R.layout.dialog_shake);
        ButterKnife.bind(this);

        if (useSimpleLayout) {
            // Only the simple layout shows messageText, and only when that layout has a message
            // view.
            if (message != null) {
                message.setText(messageText);
            }
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!useSimpleLayout) {

                    // The page address carries the device token as its key, and web caching is
                    // turned off for it.
                    String url = String.format("https://api.vendor.example/index.php/activity/get_winlottery_list?key=%s&lang=chs", DataManager.getInstance().getDeviceToken());
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("WEB_URL", url);
                    intent.putExtra("WEB_CACHE_ENABLE", false);
                    getContext().startActivity(intent);

                    dismiss();
                } else if (confirmListener != null) {
                    confirmListener.onClick(ShakeDialog.this, 0);
                }
            }
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
