/*
 * Reply wrapping one page of bean history in ret.
 */
package net.selderix.mcxd.bean.response;

public class BeanHistoryResponse extends Response {

    private RetBean ret;

    public RetBean getRet() {
        return ret;
    }
}
