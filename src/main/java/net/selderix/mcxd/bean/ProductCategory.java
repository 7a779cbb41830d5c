/*
 * Models a product category with factory methods for three built-in entries (all, expense, bought)
 * whose ids are reserved negative values and whose labels come from string resources. Equality and
 * hashing both rest on id together with name.
 */
package net.selderix.mcxd.bean;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import unnamed.ResourceManager;
import net.selderix.mcxd.R;

public class ProductCategory {
    // for all category special id
    public final static int ALL = -9999;
    /**
     * LOCAL, NET and BOUGHT are values for the type field, not ids; the negative constants are the
     * reserved ids.
     */
    public static final int LOCAL = 0;

    public static final int NET = 1;
    // bought
    public static final int BOUGHT = 2;
    public static final int BOUGHT_ID = -9998;

    // expense
    public static final int EXPENSE = -11;

    public static final String UN_SALE = "not_sales";

    /**
     * Each call builds a new instance and looks up the label at call time through the
     * ResourceManager singleton.
     */
    public static ProductCategory getAll() {
        ProductCategory category = new ProductCategory(ALL, 0,
                getKeyText(R.string.category_all),
                true, LOCAL);
        return category;
    }

    public static ProductCategory getExpense() {
        ProductCategory category = new ProductCategory(EXPENSE, 1,
                getKeyText(R.string.category_expense), true, LOCAL);
        return category;
    }

    public static ProductCategory getBought() {
        ProductCategory bought = new ProductCategory(BOUGHT_ID, 0,
                getKeyText(R.string.category_bought), true, BOUGHT);
        return bought;
    }

    private static String getKeyText(@StringRes int textId) {
        return ResourceManager.getInstance().getString(textId);
    }

    public long id;
    public String serverName;
    public String name;
    public boolean isExist;
    public boolean enable;
    public String days;
    public int order;
    public int type;

    public ProductCategory() {
    }

    public ProductCategory(long id, int order, String name, boolean enable) {
        this.id = id;
        this.order = order;
        this.name = name;
        this.enable = enable;
    }

    public ProductCategory(long id, int order, String name, boolean enable, int type) {
        this.id = id;
        this.order = order;
        this.name = name;
        this.enable = enable;
        this.type = type;
    }

    /**
     * True for NET and BOUGHT types; instances from the no-argument or four-argument constructor
     * keep type 0 and report false.
     */
    public boolean isCustomCategory() {
        return type != LOCAL;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductCategory)) {
            return false;
        }
        ProductCategory other = ((ProductCategory) obj);
        // Needs both the same id and the same name; TextUtils.equals treats two null names as
        // equal.
        return other.id != id ? false : TextUtils.equals(other.name, name);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, then mixes in the name,
        // matching the two fields equals compares.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name == null ? 0 : name.hashCode());
        return result;
    }
}
