/*
 * Reads five on/off switches, each getter true only when its int is exactly 1. An unset field
 * reads as 0, so it counts as off.
 */
package net.selderix.mcxd.bean;

/**
 * The history-price switches of plugin 106 (its "setting_array"); each is 1 when on.
 */
public class CustomerPriceChoiceBean {
    private int user_history;
    private int user_history_price;
    private int use_history_sale;
    private int use_history_price_in;
    private int use_history_sale_in;

    public boolean isUserHistory() {
        return user_history == 1;
    }

    public boolean isUserHistoryPrice() {
        return user_history_price == 1;
    }

    public boolean isUseHistorySale() {
        return use_history_sale == 1;
    }

    public boolean isUseHistoryPriceIn() {
        return use_history_price_in == 1;
    }

    public boolean isUseHistorySaleIn() {
        return use_history_sale_in == 1;
    }
}
