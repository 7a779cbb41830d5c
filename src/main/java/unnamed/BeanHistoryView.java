/*
 * View callback that receives one page of bean history, flagged as the first page or as a later
 * one.
 */
package unnamed;

import java.util.List;

import net.selderix.mcxd.bean.response.RetBean;

public interface BeanHistoryView extends LoadingView2 {

  void onSuccess(boolean isFirstPage, List<RetBean.BeanHistory> list);

}
