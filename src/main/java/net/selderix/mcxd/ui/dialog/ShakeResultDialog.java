/*
 * Shows the result of a shake in a transparent dialog. After binding, updateViews picks the title
 * art from the result, shows the amount only on success and loads the QR code image named in the
 * startup configuration. The mall image opens a configured link. The share image inflates a
 * separate QR layout and hands a capture of it to WeChatShareHelper. Both images dismiss the
 * dialog.
 */
package net.selderix.mcxd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.selderix.mcxd.bean.ShakeResult;

import udesk.sdk.demo.R;

import unnamed.AccountNavigator;
import unnamed.DataManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import unnamed.ViewBitmapUtil;
import unnamed.WeChatShareHelper;

public class ShakeResultDialog extends Dialog {

    @BindView(R.id.shareImageView)
    ImageView shareImageView;

    @BindView(R.id.titleImageView)
    ImageView titleImageView;

    @BindView(R.id.amountTextView)
    TextView amountTextView;
    @BindView(R.id.dotImageView)
    ImageView dotImageView;

    @BindView(R.id.mallImageView)
    ImageView mallImageView;

    @BindView(R.id.qrCodeImageView)
    ImageView qrCodeImageView;

    @BindView(R.id.tipsImageView)
    ImageView tipsImageView;

    ShakeResult result;

    public ShakeResultDialog(Context context, ShakeResult result) {
        super(context, R.style.TransparentDialog);
        this.result = result;
        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shake_result);
        ButterKnife.bind(this);

        updateViews();
    }

    private void updateViews() {
        Glide.with(getContext())
                .load(DataManager.getInstance().getConfig().getStartupInfo().getAuthQRCodeUrl())
                .into(qrCodeImageView);

        // Three title backgrounds are possible: a success splits on the blowing flag, and any
        // failure uses the third. The amount and dot views are made visible only on success and
        // otherwise keep the visibility set in the layout.
        if (result.isGetDotSuccess()) {
            if (result.getIs_blowing()) {
                titleImageView.setBackgroundResource(R.drawable.bg_shake_title_1);
            } else {
                titleImageView.setBackgroundResource(R.drawable.bg_shake_title_2);
            }
            amountTextView.setVisibility(View.VISIBLE);
            amountTextView.setText(result.getBean());
            dotImageView.setVisibility(View.VISIBLE);
        } else {
            titleImageView.setBackgroundResource(R.drawable.bg_shake_title_3);
        }

        mallImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountNavigator.openUrl(getContext(), DataManager.getInstance().getConfig().getStartupInfo().getBeanMallUrl());
                dismiss();
            }
        });

        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQrCode();
                // The dialog closes at once, while the share carries on with its own inflated
                // view, which is not part of this dialog.
                dismiss();
            }
        });
    }


    private void shareQrCode() {
        // Inflated without a parent and never shown here, this view exists only to be drawn into a
        // bitmap.
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qr_code, null);

        ImageView qrCodeImageView = dialogView.findViewById(R.id.qrCodeImageView);

        Glide.with(getContext())
                .load(DataManager.getInstance().getConfig().getStartupInfo().getAuthQRCodeUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the drawable into the image view after
                        // this listener returns, so the capture is posted 200 ms later on the
                        // calling thread's looper to include the loaded image.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WeChatShareHelper.shareBitmap(ViewBitmapUtil.capture(dialogView));
                            }
                        }, 200);

                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // When the load fails nothing is shared.
                        return false;
                    }
                })
                .into(qrCodeImageView);

    }
}
