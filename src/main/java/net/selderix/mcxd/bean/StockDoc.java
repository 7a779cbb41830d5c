/*
 * Pairs six stock-type codes, 1 to 6, with six int switches, and turns a code into its localized
 * label. Each switch is read back as a boolean that is true only for 1. getTypeName is static and
 * uses no instance state, only string resources and the current part-shipping setting in
 * DataManager.
 */
package net.selderix.mcxd.bean;

import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.selderix.mcxd.R;

import unnamed.StringCache;
import unnamed.DataManager;

public class StockDoc {
    /**
     * getTypeName switches on these codes, and any other int maps to an empty label.
     */
    public static final int PRE_SELL_STOCK = 1;
    public static final int PRE_BUY_STOCK = 2;
    public static final int ON_WAY_STOCK = 3;
    public static final int SOLD_STOCK = 4;
    public static final int STORE_STOCK = 5;
    public static final int SALEABLE_STOCK = 6;

    private int pre_sell_stock;
    private int pre_buy_stock;
    private int onway_stock;
    private int sold_stock;
    private int store_stock;
    private int saleable_stock;

    /**
     * Setters store the raw int, and getters report true only for exactly 1, so 0, 2 or -1 all
     * read as false.
     */
    public boolean getPre_sell_stock() {
        return pre_sell_stock == 1;
    }

    public void setPre_sell_stock(int pre_sell_stock) {
        this.pre_sell_stock = pre_sell_stock;
    }

    public boolean getPre_buy_stock() {
        return pre_buy_stock == 1;
    }

    public void setPre_buy_stock(int pre_buy_stock) {
        this.pre_buy_stock = pre_buy_stock;
    }

    public boolean getOnway_stock() {
        return onway_stock == 1;
    }

    public void setOnway_stock(int onway_stock) {
        this.onway_stock = onway_stock;
    }

    public boolean getSold_stock() {
        return sold_stock == 1;
    }

    public void setSold_stock(int sold_stock) {
        this.sold_stock = sold_stock;
    }

    public boolean getStore_stock() {
        return store_stock == 1;
    }

    public void setStore_stock(int store_stock) {
        this.store_stock = store_stock;
    }

    public boolean getSaleable_stock() {
        return saleable_stock == 1;
    }

    public void setSaleable_stock(int saleable_stock) {
        this.saleable_stock = saleable_stock;
    }


    /**
     * Retained only in source, so it is absent at runtime and declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MutableStockType {

    }

    public static String getTypeName(int type) {
        switch (type) {
            case PRE_SELL_STOCK:
                return getKeyText(R.string.public_pre_sell_stock);
            case PRE_BUY_STOCK:
                return getKeyText(R.string.public_pre_buy_stock);
            case ON_WAY_STOCK:
                return getKeyText(R.string.label_transfer_stock);
            case SOLD_STOCK:
                return getKeyText(R.string.public_sold_out_stock);
            case STORE_STOCK:
                return getKeyText(R.string.public_store_stock);
            case SALEABLE_STOCK:
                // The label is chosen on each call: with part shipping on, type 6 gets the
                // actual-available label, and otherwise it gets the saleable label.
                return DataManager.getInstance().isPartShipping() ? getKeyText(R.string.label_actual_available_stock) : getKeyText(R.string.public_saleable_stock);
            default:
                return "";
        }
    }

    /**
     * Resolves a string resource through the shared StringCache at call time.
     */
    private static String getKeyText(@StringRes int resId) {
        return StringCache.getInstance().getString(resId);
    }
}
