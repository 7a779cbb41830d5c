/*
 * Reply carrying the created product's id, 0 if unset.
 */
package net.selderix.mcxd.bean.response;

public class ProductCreateResponse extends Response {

    private long id;

    public long getId() {
        return id;
    }
}
