/*
 * Binds the eleven views of a quantity row into a PlaceOrderControlAdapter.ViewHolder with Butter
 * Knife, and releases them again. The constructor finds each view by id under the row's root view;
 * these are the labels, the clear, confirm and edit controls, and the sub layout that the adapter
 * fills and wires on every bind. unbind may be called once and then leaves the holder with no
 * views.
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

public class PlaceOrderControlAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PlaceOrderControlAdapter.ViewHolder target;

    @UiThread
    public PlaceOrderControlAdapter$ViewHolder_ViewBinding(PlaceOrderControlAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw an exception naming the
        // field, so the shared row layout must contain all of these ids.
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
        PlaceOrderControlAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind throw at the check above.
        this.target = null;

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
