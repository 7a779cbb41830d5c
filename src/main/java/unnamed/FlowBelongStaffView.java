/*
 * A view callback that receives the flow staff beans once loading succeeds.
 */
package unnamed;

import java.util.List;

import net.selderix.mcxd.bean.FlowStaffBelongBean;

public interface FlowBelongStaffView extends BaseView {

    void onGetPortSuccess(List<FlowStaffBelongBean> Beans);
}
