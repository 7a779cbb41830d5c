package net.selderix.mcxd.bean.response;

import net.selderix.mcxd.bean.CompanyInfo;

import unnamed.JsonKeyAlias;

public class CompanyInfoResponse  extends Response {

    /**
     * Filled from the JSON key "info", not from a key named companyInfo.
     */
    @JsonKeyAlias(alias = "info")
    CompanyInfo companyInfo;

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }
}
