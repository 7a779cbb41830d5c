/*
 * Reply listing attributes; getList returns null if the list was never set.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.dao.Attributes;

public class AttributeResponse extends Response {

    private List<Attributes> list;

    public List<Attributes> getList() {
        return list;
    }
}
