package unnamed;

import android.app.Dialog;

public class BaseDialog extends Dialog {

    protected BaseDialog() {
        super(null);
    }

    /**
     * Reports a dialog's outcome as a success flag, a code and the dialog itself.
     */
    public interface ResultListener {
        void onResult(boolean success, int code, BaseDialog dialog);
    }

}
