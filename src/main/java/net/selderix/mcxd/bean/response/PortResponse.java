package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.bean.FlowStaffBelongBean;

/**
 * Staff ports of the shops, sorted by shop.
 */
public class PortResponse extends Response {

    private List<FlowStaffBelongBean> list;

    public List<FlowStaffBelongBean> getList() {
        return list;
    }
}
