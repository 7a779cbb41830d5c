/*
 * Animates the target between the screen rect the starting screen passed and the view's own
 * laid-out place, with the pivot at the top-left corner. enter first transforms the view to look
 * like that rect, then animates it to scale 1 and no translation. close animates the reverse and
 * finishes the activity at the end. The listener list is shared with TransitionBuilder and hears
 * the start and end of each animation. With no rect, enter does nothing and close only finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * A running view transition (see TransitionBuilder): enter grows the target from the starting
 * place, close shrinks it back there and then finishes the screen.
 */
public class TransitionHelper {
    private final View target;
    private final Rect from;
    private final long duration;
    private final List<Animator.AnimatorListener> listeners;

    TransitionHelper(View target, Rect from, long duration, List<Animator.AnimatorListener> listeners) {
        this.target = target;
        this.from = from;
        this.duration = duration;
        this.listeners = listeners;
    }

    public TransitionHelper addListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
        return this;
    }

    void enter() {
        if (from == null) {
            return;
        }
        target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the setup run on the first pre-draw only, once
                // the view has its size and place.
                target.getViewTreeObserver().removeOnPreDrawListener(this);
                moveToStart();
                animate(1f, 1f, 0f, 0f, null);
                // Returning true lets this frame draw, already showing the start transform.
                return true;
            }
        });
    }

    public void close(final Activity activity) {
        if (from == null) {
            activity.finish();
            return;
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // Scale is the start size over the view's size. For example, a 100 px start width over a
        // 400 px view gives 0.25; a zero size falls back to 1 so there is no division by zero.
        float scaleX = target.getWidth() == 0 ? 1f : (float) from.width() / target.getWidth();
        float scaleY = target.getHeight() == 0 ? 1f : (float) from.height() / target.getHeight();
        // The translation moves the view's screen corner onto the start corner. For example,
        // from.left 40 with the view at x 200 gives -160.
        animate(scaleX, scaleY, from.left - location[0], from.top - location[1], new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                // Passing 0, 0 turns off the platform exit animation, because the view has already
                // shrunk back into place.
                activity.overridePendingTransition(0, 0);
            }
        });
    }

    private void moveToStart() {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // A top-left pivot keeps that corner fixed while scaling, so the translation alone places
        // it at from.left and from.top.
        target.setPivotX(0);
        target.setPivotY(0);
        target.setScaleX(target.getWidth() == 0 ? 1f : (float) from.width() / target.getWidth());
        target.setScaleY(target.getHeight() == 0 ? 1f : (float) from.height() / target.getHeight());
        target.setTranslationX(from.left - location[0]);
        target.setTranslationY(from.top - location[1]);
    }

    private void animate(float scaleX, float scaleY, float x, float y, final Animator.AnimatorListener end) {
        target.setPivotX(0);
        target.setPivotY(0);
        ViewPropertyAnimator animator = target.animate().setDuration(duration)
                .scaleX(scaleX).scaleY(scaleY).translationX(x).translationY(y);
        // This single animator listener fans out to the shared listeners first; the close-only end
        // action runs after them.
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (Animator.AnimatorListener listener : listeners) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (Animator.AnimatorListener listener : listeners) {
                    listener.onAnimationEnd(animation);
                }
                if (end != null) {
                    end.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }
}
