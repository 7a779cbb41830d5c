/*
 * Lays out child drawables left to right at one fixed height and sizes itself from them. addBadge
 * appends a child, resets the bounds to the new intrinsic size and requests a redraw. draw then
 * walks the list and gives each child its own bounds just before drawing it, so a child's bounds
 * hold only during draw. Alpha and colour filter go to the children present at call time; badges
 * added later do not receive them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Badges in a row, each size by size pixels unless it has its own width, with a gap of a fifth
 * of size between them.
 */
public class BadgeDrawable extends Drawable {
    private final int size;
    private final List<Drawable> badges = new ArrayList<>();

    public BadgeDrawable(int size) {
        this.size = size;
        // Starts zero wide because the list is still empty; only the height is known up front.
        setBounds(0, 0, 0, size);
    }

    public static BadgeBuilder.Builder create() {
        return BadgeBuilder.create();
    }

    public void addBadge(Drawable badge) {
        badges.add(badge);
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
        invalidateSelf();
    }

    private int gap() {
        // Integer division: size 12 gives a gap of 2, and any size under 5 gives no gap at all.
        return size / 5;
    }

    private int badgeWidth(Drawable badge) {
        return badge.getIntrinsicWidth() > 0 ? badge.getIntrinsicWidth() : size;
    }

    @Override
    public int getIntrinsicWidth() {
        int width = 0;
        for (Drawable badge : badges) {
            // Each badge counts with one trailing gap, so size 20 with two default-width badges
            // gives 2 × (20 + 4) = 48.
            width += badgeWidth(badge) + gap();
        }
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Starting one gap in matches the width sum: the example above places the badges at 4–24
        // and 28–48, ending exactly at the intrinsic width.
        int left = bounds.left + gap();
        for (Drawable badge : badges) {
            int width = badgeWidth(badge);
            badge.setBounds(left, bounds.top, left + width, bounds.top + size);
            badge.draw(canvas);
            left += width + gap();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        for (Drawable badge : badges) {
            badge.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Drawable badge : badges) {
            badge.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
