/*
 * Shows a non-cancelable dialog for typing a verification code, built only through its Builder,
 * which supplies the title, content, theme and a VerifyListener. Confirm becomes enabled once the
 * trimmed code has at least four characters, and it passes the code to the listener without
 * closing the dialog. A 60-second countdown on the resend text starts on every show and on each
 * resend tap. Cancel, hide and window detach stop it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

public final class VerifyMoneyDialog extends Dialog {
    private String content;
    private String title;
    private VerifyListener callback;

    private VerifyMoneyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Copies the Builder's values; the constructors are private, so Builder.build is the only way
     * to create the dialog.
     */
    private VerifyMoneyDialog(final Context context, final int theme, Builder builder) {
        this(context, theme);
        this.content = builder.content;
        this.callback = builder.callback;
        this.title = builder.title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, since window features cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_money);
        super.onCreate(savedInstanceState);

        initViews();
    }


    private void initViews() {
        // Back presses and outside taps do not close the dialog; the cancel button does.
        setCancelable(false);
        codeInput = findViewById(R.id.et_verify_num);
        resendText = findViewById(R.id.resend_msg);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);

        TextView titleView = findViewById(R.id.title);
        TextView contentView = findViewById(R.id.content);

        titleView.setText(title);
        contentView.setText(content);
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown restarts before the listener is told, so the resend text is locked
                // while the new request is made.
                startResendCountdown();
                notifyResend();
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Confirm is enabled only after four characters, and the dialog stays open
                    // afterwards.
                    callback.onConfirm(codeInput.getText().toString().trim());
                }

                afterConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
                // Dismissal also cancels the countdown, so no tick touches the views after
                // closing.
                dismissDialog();
            }
        });
        // Starts disabled; onCodeChanged enables it as the text changes.
        confirmButton.setEnabled(false);


    }


    private void afterConfirm() {
    }

    private void onCodeChanged(Editable s) {
        if (s != null) {
            String code = s.toString().trim();
            // Length is counted after trimming, so "  12 3 " becomes "12 3" with 4 characters and
            // enables the button, while "123 " does not.
            if (code.length() >= 4) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }
    }

    private void startResendCountdown() {
        // Cancelling first keeps only one timer writing to resendText.
        cancelResendCountdown();
        resendText.setClickable(false);
        resendText.setTextColor(Color.parseColor("#CECECE"));
        // Runs 60 s with a tick each second; the text shows whole seconds left, so 59400 ms
        // remaining displays 59.
        resendTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendText.setText(String.format(resendText.getContext().getString(R.string.public_resend_place),
                        millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Restores the clickable blue resend state that startResendCountdown disabled.
                resendText.setClickable(true);
                resendText.setTextColor(Color.parseColor("#0179FE"));
                resendText.setText(R.string.public_resend);
            }
        };
        resendTimer.start();
    }

    private void dismissDialog() {
        cancelResendCountdown();
        dismiss();
    }

    /**
     * Does nothing when no timer is running, so it can be called more than once.
     */
    private void cancelResendCountdown() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown whenever the window detaches, however the dialog was closed.
        dismissDialog();
    }

    private void notifyResend() {
        if (callback != null) {
            callback.onResend();
        }
    }

    @Override
    public void show() {
        // codeInput is assigned during onCreate, which super.show() triggers on the first show, so
        // it is used only afterwards; the keyboard request waits 100 ms.
        super.show();
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(codeInput, 0);
                }
            }
        }, 100);
        // Every show locks resending for the first 60 seconds.
        startResendCountdown();
    }

    @Override
    public void hide() {
        // Cancels the countdown and restores the clickable resend text; the next show starts a
        // fresh countdown.
        super.hide();
        cancelResendCountdown();
        resendText.setClickable(true);
        resendText.setTextColor(Color.parseColor("#0179FE"));
        resendText.setText(R.string.public_resend);
    }


    public interface VerifyListener {
        public void onCancel();

        public void onConfirm(String code);

        public void onResend();
    }

    /**
     * Defaults are an empty title and content, no callback and theme 0. With theme 0, Dialog falls
     * back to the context's default dialog theme.
     */
    public static class Builder {
        private String title = "";
        private String content = "";
        private VerifyListener callback = null;
        private int styleResId = 0;

        public Builder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(@NonNull String content) {
            this.content = content;
            return this;
        }

        public Builder setCallback(@Nullable VerifyListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setStyleResId(@StyleRes int styleResId) {
            this.styleResId = styleResId;
            return this;
        }

        public VerifyMoneyDialog build(@NonNull Context context) {

            return new VerifyMoneyDialog(context, styleResId, this);
        }
    }

    /**
     * Package-private views assigned in initViews; null until onCreate has run.
     */
    EditText codeInput;
    TextView resendText;
    Button confirmButton;
    Button cancelButton;
    /**
     * Null whenever no countdown is running.
     */
    private CountDownTimer resendTimer;
}
