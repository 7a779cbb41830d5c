/*
 * A Response whose payload is a single MicroCompany, fixed at construction and read through
 * getResult.
 */
package net.selderix.mcxd.bean;

import net.selderix.mcxd.bean.response.Response;

public final class MicroCompanyResponse extends Response {
    private final MicroCompany result;

    public final MicroCompany getResult() {
        return this.result;
    }

    public MicroCompanyResponse(MicroCompany result) {
        super();
        this.result = result;
    }
}
