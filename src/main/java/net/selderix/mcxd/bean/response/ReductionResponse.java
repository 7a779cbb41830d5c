/*
 * Reply listing full-reduction promotions; the list may be null.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

public class ReductionResponse extends Response {

    private List<ReductionResult> list;

    public List<ReductionResult> getList() {
        return list;
    }
}
