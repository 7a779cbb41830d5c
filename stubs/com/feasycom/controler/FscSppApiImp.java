// Stand-in for com.feasycom.controler.FscSppApiImp (Feasycom Bluetooth SPP SDK, vendor jar, not served by any
// registry). There is no SPP printer to reach: a scan finds no device, a connect attempt ends at once in
// sppDisconnected for that device, the client is never connected and sent data goes nowhere (no progress is
// reported).
package com.feasycom.controler;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class FscSppApiImp implements FscSppApi {
    private static FscSppApiImp instance;
    private FscSppCallbacks callbacks;

    public static FscSppApi getInstance(Context context) {
        if (instance == null) {
            instance = new FscSppApiImp();
        }
        return instance;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void setCallbacks(FscSppCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void startScan(int timeout) {
    }

    @Override
    public void stopScan() {
    }

    @Override
    public void connect(String address, String pin) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (callbacks != null && adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
            callbacks.sppDisconnected(adapter.getRemoteDevice(address));
        }
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void send(byte[] data) {
    }
}
