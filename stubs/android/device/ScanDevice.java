// Stand-in for android.device.ScanDevice (the scan engine API of PDA devices' vendor firmware, not served by
// any registry). This machine has no scan engine: construction fails as it does on a phone without one.
package android.device;

public class ScanDevice {
    public ScanDevice() {
        throw new UnsupportedOperationException("no scan engine on this device");
    }

    public boolean openScan() {
        return false;
    }

    public boolean closeScan() {
        return false;
    }
}
