package unnamed;

import android.hardware.Camera;

/**
 * Whether a camera can be opened now (there is one, access is granted and no other app holds it).
 */
public class CameraUtils2 {

    public static boolean canOpenCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
