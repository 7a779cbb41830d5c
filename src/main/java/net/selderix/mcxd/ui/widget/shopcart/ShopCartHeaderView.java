package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container above the cart list (CartFragment binds it as its header). The cart's customer is
 * chosen from ShopCartBar's menu, so the header holds only what its layout puts in it.
 */
public class ShopCartHeaderView extends LinearLayout {

    public ShopCartHeaderView(Context context) {
        super(context);
    }

    public ShopCartHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCartHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
