package net.selderix.mcxd.bean.response;

import unnamed.AccessConfig;

public class LogParameterResponse extends Response {
    private AccessConfig result;

    /**
     * The getter and setter use the name logParameter but read and write the result field.
     */
    public AccessConfig getLogParameter() {
        return result;
    }

    public void setLogParameter(AccessConfig result) {
        this.result = result;
    }
}
