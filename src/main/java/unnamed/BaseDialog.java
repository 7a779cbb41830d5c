package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class BaseDialog extends Dialog {

    protected BaseDialog() {
        super(null);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public abstract int getLayoutId();

    /**
     * Shows the subclass's layout and binds its views, so they are ready once this returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * Reports a dialog's outcome as a success flag, a code and the dialog itself.
     */
    public interface ResultListener {
        void onResult(boolean success, int code, BaseDialog dialog);
    }

}
