package unnamed;

import java.util.List;

import net.selderix.mcxd.bean.response.RetBean;

public interface BeanHistoryView extends BaseLoadingView {

  void onSuccess(boolean isFirstPage, List<RetBean.BeanHistory> list);

}
