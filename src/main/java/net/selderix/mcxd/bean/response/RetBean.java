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

    /** One entry: the beans gained (positive) or spent (negative), what for, and when. */
    public static class BeanHistory {
        private int num;
        private String remark;
        private String create_time;

        public int getNum() {
            return num;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
