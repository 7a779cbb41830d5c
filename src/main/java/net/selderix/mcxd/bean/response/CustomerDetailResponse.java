/*
 * Holds a Customer, a list of OrderDetail, list_num and an is_last flag that is read as a boolean.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.dao.Customer;

public class CustomerDetailResponse extends Response {
    private int list_num;
    private int is_last;
    private List<OrderDetail> info;
    private Customer client;

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public boolean isLast() {
        // Only the value 1 counts as last; 0, 2 or any other number gives false.
        return is_last == 1;
    }

    /**
     * Stores the raw int, so isLast turns true only after setIs_last(1).
     */
    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public List<OrderDetail> getInfo() {
        return info;
    }

    public void setInfo(List<OrderDetail> info) {
        this.info = info;
    }

    public Customer getClient() {
        return client;
    }

    public void setClient(Customer client) {
        this.client = client;
    }
}
