// Stand-in for com.feasycom.controler.FscSppApiImp (Feasycom Bluetooth SPP SDK, vendor jar, not served by any
// registry). The SPP printer is a device: a scan finds the adapter's bonded devices (a test puts a printer there
// through Robolectric's Bluetooth shadow), each with a signal of -60; connecting to one of them connects at once,
// and any other address ends at once in sppDisconnected. Data sent while connected is recorded (sent()) and
// reported as fully written; nothing is sent anywhere.
package com.feasycom.controler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.feasycom.bean.BluetoothDeviceWrapper;

import java.util.ArrayList;
import java.util.List;

public class FscSppApiImp implements FscSppApi {
    private static FscSppApiImp instance;
    private FscSppCallbacks callbacks;
    private BluetoothDevice connected;
    private final List<byte[]> sent = new ArrayList<>();

    public static FscSppApi getInstance(Context context) {
        if (instance == null) {
            instance = new FscSppApiImp();
        }
        return instance;
    }

    /** What the printer received, one entry a send. */
    public List<byte[]> sent() {
        return sent;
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
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (callbacks != null && adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                callbacks.sppDeviceFound(new BluetoothDeviceWrapper(device.getAddress(), device.getName(), -60), -60);
            }
        }
    }

    @Override
    public void stopScan() {
    }

    @Override
    public void connect(String address, String pin) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (callbacks == null || adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return;
        }
        if (adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (device.getAddress().equals(address)) {
                    connected = device;
                    callbacks.sppConnected(device);
                    return;
                }
            }
        }
        callbacks.sppDisconnected(adapter.getRemoteDevice(address));
    }

    @Override
    public boolean isConnected() {
        return connected != null;
    }

    @Override
    public void disconnect() {
        BluetoothDevice device = connected;
        connected = null;
        if (device != null && callbacks != null) {
            callbacks.sppDisconnected(device);
        }
    }

    @Override
    public void send(byte[] data) {
        if (connected != null) {
            sent.add(data);
            if (callbacks != null) {
                callbacks.sendPacketProgress(connected, 100, data);
            }
        }
    }
}
