/*
 * Shows a centered confirmation dialog with cancel and confirm buttons. Cancel only dismisses the
 * dialog, while confirm runs whatever listener the caller passed to the constructor. The window is
 * the screen width less 80dp wide, so on a 1080px screen at density 3 it is 1080 - 240 = 840px,
 * with its height wrapping the content.
 */
package net.selderix.mcxd.ui.module.account.security;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.selderix.mcxd.R;
import unnamed.DisplayUtil;


/**
 * 应用锁定对话框（应用内忘记密码时）
 */
public class AppLockDialog extends Dialog {

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;

    /**
     * Kept from the constructor and attached in onCreate; the dialog does not dismiss itself on
     * confirm, so this listener must do that if it is wanted.
     */
    private View.OnClickListener onConfirmListener;

    public AppLockDialog(Context context, View.OnClickListener onConfirmListener) {
        super(context, R.style.AppLockDialogStyle);
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_lock);

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 80.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Binding must follow setContentView, because it looks up cancel and confirm in the
        // inflated layout; the listener setup below would hit null fields otherwise.
        ButterKnife.bind(this);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(onConfirmListener);
    }
}
