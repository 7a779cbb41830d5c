package unnamed;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The receiving side of ViewTransitionBuilder: moves and scales the target view from the place
 * the starting screen gave in the intent to its own place. A restored screen does not animate.
 */
public class TransitionBuilder {
    static final String EXTRA_BOUNDS = "transition_bounds";

    private final Intent intent;
    private long duration;
    private View target;
    private final List<Animator.AnimatorListener> listeners = new ArrayList<>();

    private TransitionBuilder(Intent intent) {
        this.intent = intent;
    }

    public static TransitionBuilder from(Intent intent) {
        return new TransitionBuilder(intent);
    }

    public TransitionBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public TransitionBuilder addListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
        return this;
    }

    public TransitionBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    public TransitionHelper start(Bundle savedInstanceState) {
        Rect from = intent.getParcelableExtra(EXTRA_BOUNDS);
        TransitionHelper helper = new TransitionHelper(target, from, duration, listeners);
        if (savedInstanceState == null) {
            helper.enter();
        }
        return helper;
    }
}
