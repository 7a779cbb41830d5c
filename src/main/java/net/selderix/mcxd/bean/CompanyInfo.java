package net.selderix.mcxd.bean;

/**
 * The company's own settings from the company info call (foreign builds).
 */
public class CompanyInfo {
    /** 1 when VAT is charged on the shipping price too. */
    private int vat_with_freight;

    public boolean isVatWithFreight() {
        return vat_with_freight == 1;
    }
}
