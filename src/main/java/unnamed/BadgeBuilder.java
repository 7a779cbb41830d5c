/*
 * Draws a small badge as a Drawable: a shape filled with one colour, with a line of text centred
 * on it. A Builder collects the text colour, size, padding, boldness and shape, and build copies
 * those settings into a new badge whose fields are final, so later builder changes do not affect
 * badges already built. At draw time the shape fills the bounds the badge was given, and the text
 * size follows the height of those bounds, so the intrinsic size only tells the host view how
 * large to make it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A small badge: text centred on a filled rectangle, rounded rectangle or circle. Made through
 * the Builder that builder(), create() and getInstance() return.
 */
public class BadgeBuilder extends Drawable {
    /**
     * Shape codes held in Builder.shape; any value other than circle or round rect draws a plain
     * rectangle.
     */
    private static final int SHAPE_RECT = 0;
    private static final int SHAPE_ROUND_RECT = 1;
    private static final int SHAPE_CIRCLE = 2;

    private final String text;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int shape;
    private final float radius;
    private final int width;
    private final int height;
    private final int padding;

    private BadgeBuilder(Builder builder, String text, int color) {
        // A null text becomes an empty string, so draw never passes null to drawText.
        this.text = text == null ? "" : text;
        this.shape = builder.shape;
        this.radius = builder.radius;
        this.width = builder.width;
        this.height = builder.height;
        this.padding = builder.padding;
        // The colour argument fills the shape, while the text colour comes from the builder.
        shapePaint.setColor(color);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(builder.bold);
        // Bold is applied twice, once as fake bold on the paint and once as the bold typeface.
        textPaint.setTypeface(builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder create() {
        return new Builder();
    }

    public static Builder getInstance() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The RectF is reused on every draw instead of being allocated each frame.
        rect.set(bounds);
        if (shape == SHAPE_CIRCLE) {
            canvas.drawOval(rect, shapePaint);
        } else if (shape == SHAPE_ROUND_RECT) {
            canvas.drawRoundRect(rect, radius, radius, shapePaint);
        } else {
            canvas.drawRect(rect, shapePaint);
        }
        // Text fills the badge height less the padding on both sides.
        textPaint.setTextSize(Math.max(1, bounds.height() - 2 * padding) * 0.8f);
        // The metrics must be read after the text size is set, because ascent and descent scale
        // with it. For a badge 40 px tall with padding 5, the size is (40 - 10) * 0.8 = 24 px.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Paint measures from the baseline, with ascent negative and descent positive, so
        // subtracting their mean from the centre places the middle of the glyphs on the centre
        // line instead of the baseline.
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (fm.ascent + fm.descent) / 2f, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 unless the builder set a width, which Drawable users take to mean no intrinsic size.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the shape is filtered, so the text keeps its own colour under a tint.
        shapePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Defaults: white text, -1 size (the bounds it is given), filled rectangle, text centred. The
     * callers' several spellings of each setting set the same thing.
     */
    public static class Builder {
        private int textColor = Color.WHITE;
        private int width = -1;
        private int height = -1;
        private boolean bold;
        private int padding;
        private int shape = SHAPE_RECT;
        private float radius;

        /**
         * These calls change nothing and only return the builder, so a chain that uses them
         * reaches build with the same settings.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder newBadge() {
            return this;
        }

        public Builder setDefaults() {
            return this;
        }

        public Builder filled() {
            return this;
        }

        public Builder centered() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            return textColor(color);
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder setWidth(int width) {
            return width(width);
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder setHeight(int height) {
            return height(height);
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder padding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setPadding(int padding) {
            return padding(padding);
        }

        public Builder circle() {
            // Keeps any radius set before, but draw ignores the radius for a circle.
            shape = SHAPE_CIRCLE;
            return this;
        }

        public Builder setCircle() {
            return circle();
        }

        public Builder roundRect(int radius) {
            shape = SHAPE_ROUND_RECT;
            this.radius = radius;
            return this;
        }

        /**
         * Rounds the corners by a quarter of the height, unless the badge is a circle.
         */
        public Builder setRadius() {
            if (shape != SHAPE_CIRCLE) {
                shape = SHAPE_ROUND_RECT;
                // Reads the height at the time of the call, so set the height first. A height of
                // 40 gives a radius of 10, while the default of -1 is clamped to 0 and gives
                // square corners.
                radius = Math.max(0, height) / 4f;
            }
            return this;
        }

        public BadgeBuilder build(String text, int color) {
            return new BadgeBuilder(this, text, color);
        }

        /**
         * The badge alone as a BadgeDrawable, sized by the height set here.
         */
        public BadgeDrawable text(String text, int color) {
            // The BadgeDrawable gets the builder's height as it is now, then receives a new badge
            // built from the current settings.
            BadgeDrawable drawable = new BadgeDrawable(height);
            drawable.addBadge(build(text, color));
            return drawable;
        }
    }
}
