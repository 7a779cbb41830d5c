/*
 * Carries one CompanyInfo, which Gson fills from the JSON key "info" because of the SerializedName
 * annotation.
 */
package net.selderix.mcxd.bean.response;

import net.selderix.mcxd.bean.CompanyInfo;

import com.google.gson.annotations.SerializedName;

public class CompanyInfoResponse  extends Response {

    @SerializedName(value = "info")
    CompanyInfo companyInfo;

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }
}
