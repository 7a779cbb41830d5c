package net.selderix.mcxd.bean.response;

/**
 * Seconds of work time the staff member has left.
 */
public class RemainWorkResponse extends Response {

    private long remain_work_time;

    public long getRemain_work_time() {
        return remain_work_time;
    }
}
