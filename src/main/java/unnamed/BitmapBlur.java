/*
 * Shrinks a bitmap to 40 percent of its width and height, then blurs that smaller copy with the
 * RenderScript intrinsic blur and returns it, so the result is smaller than the input (1000x500
 * gives 400x200); each call creates and destroys its own RenderScript context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {

    /**
     * 对图像进行模糊处理
     *
     * @param bkg  原图像
     */
    public static Bitmap blurBitmap(Context context, Bitmap bkg) {

        // 先缩小到原图的0.4倍再模糊
        bkg = Bitmap.createScaledBitmap(bkg, Math.round(bkg.getWidth() * 0.4f) ,  Math.round(bkg.getHeight() * 0.4f), false);
        Bitmap outBitmap = Bitmap.createBitmap(bkg);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, bkg);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        // Radius 10 lies within the intrinsic's accepted range of above 0 up to 25.
        blurScript.setRadius(10.f);
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        allOut.copyTo(outBitmap);
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return outBitmap;
    }


}
