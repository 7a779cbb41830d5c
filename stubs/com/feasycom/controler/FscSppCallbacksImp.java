// Stand-in for com.feasycom.controler.FscSppCallbacksImp (Feasycom Bluetooth SPP SDK, vendor jar, not served
// by any registry): callbacks that do nothing, for the app to override.
package com.feasycom.controler;

import android.bluetooth.BluetoothDevice;

import com.feasycom.bean.BluetoothDeviceWrapper;

public class FscSppCallbacksImp implements FscSppCallbacks {
    @Override
    public void sppDeviceFound(BluetoothDeviceWrapper device, int rssi) {
    }

    @Override
    public void sppConnected(BluetoothDevice device) {
    }

    @Override
    public void sppDisconnected(BluetoothDevice device) {
    }

    @Override
    public void sendPacketProgress(BluetoothDevice device, int percentage, byte[] data) {
    }
}
