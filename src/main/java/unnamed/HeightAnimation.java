/*
 * Changes the view's height on each animation frame by rewriting its layout params, linearly
 * between the two values.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from startHeight to endHeight (pixels).
 */
public class HeightAnimation extends Animation {
    private final View targetView;
    private final int startHeight;
    private final int endHeight;

    public HeightAnimation(View targetView, int startHeight, int endHeight) {
        this.targetView = targetView;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        // For example, from 0 to 200 at interpolated time 0.25, the height is 0 + 200 * 0.25 = 50
        // px.
        params.height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        // Setting the params again makes the view lay itself out with the new height.
        targetView.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation framework that the view's bounds change during the animation.
        return true;
    }
}
