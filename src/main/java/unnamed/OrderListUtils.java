/*
 * Helpers for order lists: building a grouped row list for unpaid orders, joining values with
 * commas, and updating a paged order list, its adapter and its refresh layout after a page
 * arrives.
 */
package unnamed;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.recyclerview.widget.RecyclerView;

import net.selderix.mcxd.bean.HistoryOrder;
import net.selderix.mcxd.bean.UnPaidOrder;
import net.selderix.mcxd.ui.module.checkout.UnPaidAdapter;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

public class OrderListUtils {

    /**
     * Rebuilds dataSource in place from dbItems and returns that same list. Each order is tagged
     * with year-month text from ctime in seconds, and a header row of type 0 goes before the first
     * order of each month met in iteration order, with order rows of type 1. Example: Jan, Jan,
     * Feb with asc gives header Jan, Jan, Jan, header Feb, Feb; with asc false the items are
     * walked backwards, giving header Feb, Feb, header Jan, Jan, Jan.
     */
    public static List<UnPaidAdapter.ItemWrapper> fillUnPaidList(List<UnPaidAdapter.ItemWrapper> dataSource, List<UnPaidOrder> dbItems, boolean asc) {


        dataSource.clear();
        if (dbItems != null && dbItems.size() > 0) {

            //1.生成每条订单的时间字符串

            Set<String> cTimeStrs = new HashSet<String>();

            String cTimeStr = "";
            for (UnPaidOrder item : dbItems) {
                cTimeStr = DateUtils2.formatYearMonth(new Date(item.getCtime() * 1000L));
                item.setcTimeStr(cTimeStr);
                cTimeStrs.add(cTimeStr);
            }

            //2.分组, 每组第一条前加表头
            if (asc) {
                for (UnPaidOrder item : dbItems) {
                    if (cTimeStrs.contains(item.getcTimeStr())) {
                        dataSource.add(new UnPaidAdapter.ItemWrapper(item, 0));
                        // Removing the month from the set means later orders of that month get no
                        // header, even when they are not adjacent.
                        cTimeStrs.remove(item.getcTimeStr());
                    }
                    dataSource.add(new UnPaidAdapter.ItemWrapper(item, 1));
                }
            } else {
                for (int i = dbItems.size() - 1; i >= 0; i--) {
                    UnPaidOrder item = dbItems.get(i);
                    if (cTimeStrs.contains(item.getcTimeStr())) {
                        dataSource.add(new UnPaidAdapter.ItemWrapper(item, 0));
                        cTimeStrs.remove(item.getcTimeStr());
                    }
                    dataSource.add(new UnPaidAdapter.ItemWrapper(item, 1));
                }
            }
        }
        return dataSource;
    }


    public static String joinStrings(List<String> numbers) {
        String result = "";
        if (numbers != null && numbers.size() > 0) {
            for (String item : numbers) {
                result += item + ",";
            }
            // Drops the trailing comma, so ["a", "b"] gives "a,b"; null or empty input gives "".
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static String joinLongs(Collection<Long> numbers) {
        String result = "";
        if (numbers != null && numbers.size() > 0) {
            for (Long item : numbers) {
                result += item + ",";
            }
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * A first page: the list is replaced by the received orders.
     */
    public static void replaceOrders(Pagination pagination, RefreshLayout refreshLayout, List<HistoryOrder> orders,
                                     List<HistoryOrder> received, RecyclerView.Adapter adapter) {
        orders.clear();
        appendOrders(pagination, refreshLayout, orders, received, adapter);
    }

    /**
     * A further page: the received orders go after the ones shown. Loading more stays on only while
     * full pages arrive.
     */
    public static void appendOrders(Pagination pagination, RefreshLayout refreshLayout, List<HistoryOrder> orders,
                                    List<HistoryOrder> received, RecyclerView.Adapter adapter) {
        if (received != null) {
            orders.addAll(received);
        }
        // The page counter advances even when received is null.
        pagination.nextPage();
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // Load more stays on only after a full page; with page size 20, receiving 20 enables it
        // and receiving 12 disables it.
        refreshLayout.setEnableLoadMore(received != null && received.size() >= pagination.getPageSize());
    }
}
