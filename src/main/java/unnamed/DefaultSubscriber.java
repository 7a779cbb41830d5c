package unnamed;

import android.util.Log;

import net.selderix.mcxd.bean.response.Response;

/**
 * ApiSubscriber without a view: errors are only logged. onFinish runs when the call ends.
 */
public abstract class DefaultSubscriber<T extends Response> extends ApiSubscriber<T> {

    public DefaultSubscriber() {
        super(null);
    }

    @Override
    public void onErrorMessage(String message) {
        Log.w("DefaultSubscriber", String.valueOf(message));
    }

    @Override
    public void onFinally() {
        onFinish();
    }

    public void onFinish() {
    }
}
