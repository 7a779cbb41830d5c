/*
 * A callback that receives the flow staff bean of the clicked adapter item.
 */
package unnamed;

import net.selderix.mcxd.bean.FlowStaffBelongBean;

public interface OnFlowStaffBelongAdapterListener {

    void onItemClick(FlowStaffBelongBean data);
}
