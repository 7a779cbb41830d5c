package net.selderix.mcxd.bean.response;

import java.util.List;

/**
 * A reply whose payload is one list.
 */
public class TListResponse<T> extends Response {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
