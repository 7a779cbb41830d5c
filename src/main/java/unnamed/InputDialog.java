/*
 * Wraps a single-field text-entry dialog whose OK button hands the typed text to an InputCallback.
 * show() clears the field and opens the soft keyboard shortly afterwards. Dismissing the dialog
 * hides the keyboard again. hide() conceals the window without dismissing it, so the same instance
 * can be shown again.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public class InputDialog {
    public interface InputCallback {
        void onInput(String content);
    }

    private Context context;
    private AlertDialog dialog;
    /**
     * Kept as a field so show(), the OK handler and the dismiss handler all work on the same
     * EditText.
     */
    private EditText input;

    public InputDialog(Context context, InputCallback callback) {
        this.context = context;

        View view = View.inflate(this.context, R.layout.dialog_input, null);
        input = view.findViewById(R.id.devicetoken);

        dialog = new AlertDialog.Builder(this.context).setMessage(R.string.input_device_token).setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Read when OK is clicked, so an empty field passes "" to the callback.
                String content = input.getText().toString();
                // A null callback is allowed; OK then just closes the dialog.
                if (callback != null) {
                    callback.onInput(content);
                }
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CommonUtils.hideKeyboard(input);
            }
        }).setNegativeButton(R.string.cancel, null).create();

    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            // 清空输入框并延迟弹出软键盘
            input.setText("");
            // Posted on the EditText's message queue to run 100 ms after show() returns, not
            // inline.
            input.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showKeyboard(input, 0);
                }
            }, 100);
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void hide() {
        if (dialog != null) {
            // Dialog.hide() does not dismiss, so the dismiss listener and its keyboard hiding do
            // not run here.
            dialog.hide();
        }
    }
}
