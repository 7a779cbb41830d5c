// Stand-in for com.feasycom.bean.BluetoothDeviceWrapper (Feasycom Bluetooth SPP SDK, vendor jar, not served
// by any registry): a device found by a scan, with its signal strength.
package com.feasycom.bean;

public class BluetoothDeviceWrapper {
    private final String address;
    private final String name;
    private final int rssi;

    public BluetoothDeviceWrapper(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }
}
