/*
 * Declares the operations an agent offers: gathering key-value fields, a tag and attached streams,
 * sending with success and error callbacks, hooks for activity start and stop, views and touch
 * events, handling of exceptions and reports, and lifecycle control with state queries.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

public interface Agent {


    void addKeyValue(String field, String value);

    void sendWithCallbacks(Result.SuccessListener<JsonMap> onSuccess, Result.ErrorListener onError);

    void setTag(String tag);

    void attachFile(String name, InputStream stream);

    void onActivityStarted(Activity activity);

    void trackView(View view);

    void onActivityStopped(Activity activity);

    void onTouchEvent(Activity activity, MotionEvent event);

    void handleException(ExceptionInfo exception);

    void handleReport(ExtraWriter extraData);

    boolean isInitialized();

    void start();

    boolean isEnabled();

    boolean isRunning();

    void stop();

    void pause();

    void resume();

    boolean isNetworkEnabled();

    void flush();

    void destroy();


}
