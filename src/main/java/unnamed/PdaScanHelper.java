/*
 * Holds the device ScanDevice in a static field that the static initializer tries to create once;
 * any Throwable leaves it null. isPdaScan reports whether creation succeeded, and
 * openScan/closeScan do nothing when it is null and swallow exceptions.
 */
package unnamed;

import android.device.ScanDevice;

public final class PdaScanHelper {

    private static ScanDevice scanDevice;

    static {
        try {
            scanDevice = new ScanDevice();
        } catch (Throwable e) {
        }
    }

    public static final PdaScanHelper INSTANCE = new PdaScanHelper();

    private PdaScanHelper() {
    }

    public static final boolean isPdaScan(){
        return scanDevice != null;
    }

    public static final void openScan(){
        try {
            if (scanDevice != null) {
                scanDevice.openScan();
            }
        } catch (Exception e) {
        }
    }



    public static final void closeScan(){
        try {
            if (scanDevice != null) {
                scanDevice.closeScan();
            }
        } catch (Exception e) {
        }
    }


}
