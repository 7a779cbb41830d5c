/*
 * Reply listing advance orders; getList returns null if the list was never set.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.bean.AdvanceOrder;

public class AdvanceOrderResponse extends Response {

    private List<AdvanceOrder> list;

    public List<AdvanceOrder> getList() {
        return list;
    }
}
