/*
 * Binds the eleven views of a price row into a PlaceOrderControlAdapter.PriceInViewHolder with
 * Butter Knife, and releases them again. The constructor looks up each view by id under the row's
 * root view and stores it in the matching holder field. unbind may be called once; after that the
 * holder keeps none of these views.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class PlaceOrderControlAdapter$PriceInViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private PlaceOrderControlAdapter.PriceInViewHolder target;

    @UiThread
    public PlaceOrderControlAdapter$PriceInViewHolder_ViewBinding(PlaceOrderControlAdapter.PriceInViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another class, so the row layout must hold every id below with these widget types.
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvPacket = Utils.findRequiredViewAsType(source, R.id.tv_packet, "field 'tvPacket'", TextView.class);
        target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'tvColorName'", TextView.class);
        target.tvAttribute = Utils.findRequiredViewAsType(source, R.id.tv_attribute, "field 'tvAttribute'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.saleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'saleNum'", TextView.class);
        target.salePacket = Utils.findRequiredViewAsType(source, R.id.tv_sale_unit, "field 'salePacket'", TextView.class);
        target.btnNum = Utils.findRequiredViewAsType(source, R.id.btn_num, "field 'btnNum'", RelativeLayout.class);
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", ImageView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", ImageView.class);
        target.subLayout = Utils.findRequiredViewAsType(source, R.id.sub_layout, "field 'subLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceOrderControlAdapter.PriceInViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a repeated unbind throws at
        // the check above instead of clearing the holder again.
        this.target = null;

        // Clearing every view field lets the row's views be released; the holder must not touch
        // them after this.
        target.tvNumber = null;
        target.tvPacket = null;
        target.tvColorName = null;
        target.tvAttribute = null;
        target.tvSize = null;
        target.saleNum = null;
        target.salePacket = null;
        target.btnNum = null;
        target.btnClear = null;
        target.btnConfirm = null;
        target.subLayout = null;
    }
}
