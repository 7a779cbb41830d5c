/*
 * Holds a list of Customer together with list_num and an is_last flag that is read as a boolean.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.dao.Customer;

public class CustomerManagerResponse extends Response {
    private int list_num;
    private int is_last;
    private List<Customer> list;

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public boolean isLast() {
        // True only when is_last equals 1; every other value, including the default 0, reads as
        // not last.
        return is_last == 1;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public List<Customer> getList() {
        return list;
    }

    public void setList(List<Customer> list) {
        this.list = list;
    }
}
