// Stand-in for com.feasycom.controler.FscSppCallbacks (Feasycom Bluetooth SPP SDK, vendor jar, not served by
// any registry).
package com.feasycom.controler;

import android.bluetooth.BluetoothDevice;

import com.feasycom.bean.BluetoothDeviceWrapper;

public interface FscSppCallbacks {
    void sppDeviceFound(BluetoothDeviceWrapper device, int rssi);

    void sppConnected(BluetoothDevice device);

    void sppDisconnected(BluetoothDevice device);

    void sendPacketProgress(BluetoothDevice device, int percentage, byte[] data);
}
