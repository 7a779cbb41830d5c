/*
 * Draws a laid-out view into a new ARGB_8888 bitmap of its current width and height, and returns
 * null before layout.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把界面画成图片
 */
public class ViewBitmapUtil {

    /**
     * 按 View 当前的大小截图；还没布局（宽或高为0）时返回 null
     */
    public static Bitmap capture(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view and its children at the view's own origin, whatever its position
        // in the parent.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
