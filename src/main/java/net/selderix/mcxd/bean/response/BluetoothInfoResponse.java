/*
 * Wraps a ServerConfig, held in the field result, with a plain getter and setter.
 */
package net.selderix.mcxd.bean.response;

import unnamed.ServerConfig;

public class BluetoothInfoResponse  extends Response {
    private ServerConfig result;

    public ServerConfig getResult() {
        return result;
    }

    public void setResult(ServerConfig result) {
        this.result = result;
    }
}
