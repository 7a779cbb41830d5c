/*
 * Reply wrapping one order's detail in result.
 */
package net.selderix.mcxd.bean.response;

import net.selderix.mcxd.bean.OrderDetail;

public class OrderDetailResponse extends Response {

    private OrderDetail result;

    public OrderDetail getResult() {
        return result;
    }
}
