package net.selderix.mcxd.bean;

/**
 * The original_price object of a product's detail; the app reads none of its fields.
 */
public class OriginalPrice {
}
