/*
 * applyShadow puts a ShadowDrawable under the view's background in a LayerDrawable. That drawable
 * fills its bounds with a transparent paint that carries a shadow layer, so only the shadow is
 * seen.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * Drawn shadows for views on platforms without elevation: the view's background gets a layer
 * below it that casts the configured shadow, offset downwards by the given pixels.
 */
public class ShadowUtils {

    public static void applyShadow(ShadowConfig config, int offset, View view) {
        // On older platforms, hardware acceleration does not render Paint shadow layers on shapes,
        // so the view draws in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Drawable shadow = new ShadowDrawable(config, offset);
        Drawable background = view.getBackground();
        // The shadow comes first in the layer array, so the old background is drawn over it; with
        // no background, the shadow alone becomes the background.
        view.setBackground(background == null ? shadow : new LayerDrawable(new Drawable[]{shadow, background}));
    }

    private static class ShadowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ShadowDrawable(ShadowConfig config, int offset) {
            // Colour 0 is fully transparent, so the rectangle itself never shows. The shadow blurs
            // by the configured length and falls offset pixels down, none sideways.
            paint.setColor(0);
            paint.setShadowLayer(config.getShadowLength(), 0, offset, config.getShadowColor());
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRect(getBounds(), paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
