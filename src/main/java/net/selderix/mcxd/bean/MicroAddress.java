package net.selderix.mcxd.bean;

/**
 * The registered address of a company in the company registry lookup.
 */
public class MicroAddress {
    public String street;
    public String city;
    public String postCode;
}
