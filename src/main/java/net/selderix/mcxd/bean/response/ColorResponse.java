/*
 * Reply listing product colours; getList returns null if unset.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.bean.ProductColor;

public class ColorResponse extends Response {

    private List<ProductColor> list;

    public List<ProductColor> getList() {
        return list;
    }
}
