package unnamed;

import net.selderix.mcxd.bean.HistoryOrder;

public interface OrderClickListener {

  void onOrderClick(HistoryOrder historyOrder, int position);

}
