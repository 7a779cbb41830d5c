package net.selderix.mcxd.bean.response;

/**
 * Key of the demo shop that a try-out device logs in with.
 */
public class DemoShopResponse extends Response {

    public String key;
}
