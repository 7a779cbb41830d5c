/*
 * Reads display metrics from the application context to convert dp and sp to pixels and to report
 * the screen size in pixels.
 */
package unnamed;

import net.selderix.mcxd.App;

public final class ScreenUtils2 {

    /**
     * dp转为px
     */
    public static float dpToPx(float dp){
        float scale = App.getContext().getResources().getDisplayMetrics().density;
        // The added 0.5 rounds correctly when the caller truncates to int: density 2.0 turns 10dp
        // into 20.5, which truncates to 20.
        return  dp * scale + 0.5f;
    }

    /**
     * sp转为px
     */
    public static float spToPx(float sp){
        float scale = App.getContext().getResources().getDisplayMetrics().scaledDensity;
        return sp * scale + 0.5f;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(){
        return App.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
