/*
 * Describes one menu entry by label, drawable resource and item id. The FUNCTION_ constants supply
 * item ids numbered 1 to 15, with no gaps or repeats.
 */
package net.selderix.mcxd.bean;

import androidx.annotation.DrawableRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Option {
    public static final int FUNCTION_EDIT = 1;
    public static final int FUNCTION_PAY = 2;
    public static final int FUNCTION_COPY = 3;
    public static final int FUNCTION_PRINT_ORDER = 4;
    public static final int FUNCTION_REMARK = 5;
    public static final int FUNCTION_SHARE = 6;
    public static final int FUNCTION_ORDER_STATUS = 7;
    public static final int FUNCTION_CANCEL_RELEVANCE = 8;// 解除关联
    public static final int FUNCTION_CREATE_RELEVANCE = 9;// 关联
    public static final int FUNCTION_TAG = 10;
    public static final int FUNCTION_COMPLETE = 11;// 完结
    public static final int FUNCTION_PRINT_LOGISTICS = 12;// 物流单
    public static final int FUNCTION_DETAIL = 13;// 详情
    public static final int FUNCTION_SHARE_MORE = 14;// 分享更多
    public static final int FUNCTION_ATTACHMENT = 15;// 附件
    private String name;

    /**
     * The annotation lets Android lint flag values that are not drawable resource ids; nothing is
     * checked at runtime.
     */
    @DrawableRes
    private int res;

    private int itemId;

    /**
     * SOURCE retention drops the annotation at compile time, so reflection cannot see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderFunction {
    }

    /**
     * Stores the three values as given; nothing here ties itemId to the FUNCTION_ constants.
     */
    public Option(String name, int res, int itemId) {
        this.name = name;
        this.res = res;
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
