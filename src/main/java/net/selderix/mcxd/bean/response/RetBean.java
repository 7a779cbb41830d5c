package net.selderix.mcxd.bean.response;

import java.util.List;

/**
 * One page of the bean (points) history.
 */
public class RetBean {

    private List<BeanHistory> list;

    public List<BeanHistory> getList() {
        return list;
    }

    public static class BeanHistory {
    }
}
