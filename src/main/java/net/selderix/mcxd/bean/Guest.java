package net.selderix.mcxd.bean;

/**
 * The shop account's own company as the startup data gives it.
 */
public class Guest {
    public String company_name;
}
