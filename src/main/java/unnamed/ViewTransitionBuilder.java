package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

/**
 * Starts a screen from a view without platform scene transitions: the view's place on screen
 * goes with the intent, and TransitionBuilder on the new screen grows its target from there.
 */
public class ViewTransitionBuilder {
    private final Activity activity;
    private View target;

    private ViewTransitionBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ViewTransitionBuilder from(Activity activity) {
        return new ViewTransitionBuilder(activity);
    }

    public ViewTransitionBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    public void startWith(Intent intent) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        intent.putExtra(TransitionBuilder.EXTRA_BOUNDS, new Rect(location[0], location[1],
                location[0] + target.getWidth(), location[1] + target.getHeight()));
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
