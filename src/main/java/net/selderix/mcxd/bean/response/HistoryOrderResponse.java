/*
 * Holds a history order query result: the order list, the is_last flag, totals for packs,
 * quantities, price and vat, per-label client_vip_total entries and a Summary. The totals are kept
 * as strings, so any arithmetic needs them parsed first. ClientVipTotal is a non-static inner
 * class, so creating one with new requires an enclosing instance.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.bean.HistoryOrder;
import net.selderix.mcxd.bean.Summary;

import com.google.gson.annotations.SerializedName;

public class HistoryOrderResponse extends Response {
    private int list_num;//总记录数
    /**
     * Read by isLast, where only 1 means last.
     */
    private int is_last;
    private String total_pack_num;//总箱数
    private String total_quantity_pack;//总成交量（箱）
    private String total_quantity_one; //总成交量（件）
    private String total_price;//总成交额
    private List<HistoryOrder> list;
    /**
     * Gson fills this list from the JSON key client_vip_total; without the annotation it would
     * look for a key named clientVipTotalList.
     */
    @SerializedName(value = "client_vip_total")
    private List<ClientVipTotal> clientVipTotalList;
    /**
     * Kept as text like the other totals; nothing here converts it.
     */
    private String total_vat;
    private Summary summary;

    public List<ClientVipTotal> getClientVipTotalList() {
        return clientVipTotalList;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public boolean isLast() {
        // Compares against 1 only, so a flag sent as 2 or -1 reads as false.
        return is_last == 1;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public String getTotal_vat() {
        return total_vat;
    }

    public void setTotal_vat(String total_vat) {
        this.total_vat = total_vat;
    }

    public String getTotal_pack_num() {
        return total_pack_num;
    }

    public void setTotal_pack_num(String total_pack_num) {
        this.total_pack_num = total_pack_num;
    }

    public String getTotal_quantity_pack() {
        return total_quantity_pack;
    }

    public void setTotal_quantity_pack(String total_quantity_pack) {
        this.total_quantity_pack = total_quantity_pack;
    }

    public String getTotal_quantity_one() {
        return total_quantity_one;
    }

    public void setTotal_quantity_one(String total_quantity_one) {
        this.total_quantity_one = total_quantity_one;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public List<HistoryOrder> getList() {
        return list;
    }

    public void setList(List<HistoryOrder> list) {
        this.list = list;
    }

    /**
     * One labelled total; its price and quantity map from the total_price and total_quantity keys
     * and stay strings.
     */
    public class ClientVipTotal {
        private String label;
        @SerializedName(value = "total_price")
        private String totalPrice;
        @SerializedName(value = "total_quantity")
        private String totalQuantity;

        /**
         * Takes no arguments, but because this is an inner class, creating it with new still needs
         * an enclosing HistoryOrderResponse.
         */
        public ClientVipTotal() {
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(String totalQuantity) {
            this.totalQuantity = totalQuantity;
        }
    }
}
