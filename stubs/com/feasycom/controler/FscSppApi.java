// Stand-in for com.feasycom.controler.FscSppApi (Feasycom Bluetooth SPP SDK, vendor jar, not served by any
// registry).
package com.feasycom.controler;

public interface FscSppApi {
    void initialize();

    void setCallbacks(FscSppCallbacks callbacks);

    void startScan(int timeout);

    void stopScan();

    void connect(String address, String pin);

    boolean isConnected();

    void disconnect();

    void send(byte[] data);
}
