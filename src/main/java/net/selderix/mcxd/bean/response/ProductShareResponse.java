package net.selderix.mcxd.bean.response;

/**
 * The merged share image of several products.
 */
public class ProductShareResponse extends Response {

    public String url;
}
