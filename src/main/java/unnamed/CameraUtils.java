/*
 * Computes how far the camera preview must be rotated for the current screen rotation.
 * getDisplayOrientation forwards to the same calculation, and getDefaultDisplayOrientation returns
 * the fixed portrait value.
 */
package unnamed;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * 相机预览方向
 */
public class CameraUtils {

    /**
     * 后置摄像头按当前屏幕方向应旋转的角度
     */
    public static int getCameraDisplayOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        // Adding 360 keeps the result non-negative, because Java's % keeps the sign: sensor 90
        // with screen rotation 270 gives (90 − 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    public static int getDisplayOrientation(Activity activity) {
        return getCameraDisplayOrientation(activity);
    }

    /**
     * 竖屏时后置摄像头的角度
     */
    public static int getDefaultDisplayOrientation() {
        return 90;
    }
}
