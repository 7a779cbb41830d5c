package net.selderix.mcxd.ui.module.main;

import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Sku;

import io.reactivex.functions.Consumer;

/**
 * This Consumer carries the adapter, position, group item, order item, sku and holder. Each accept
 * forwards the last five with the received object to the adapter's openStockEditor.
 */
public final class _$$Lambda$ColorGroupAdapter$yIvx8shcPBZp2uGUccTf1JsqU3c implements Consumer {
    private final ColorGroupAdapter f$0;
    private final int f$1;
    private final ColorGroupItem f$2;
    private final OrderItem f$3;
    private final Sku f$4;
    private final ColorGroupAdapter.ColorGroupHolder f$5;

    public _$$Lambda$ColorGroupAdapter$yIvx8shcPBZp2uGUccTf1JsqU3c(ColorGroupAdapter colorGroupAdapter, int i, ColorGroupItem colorGroupItem, OrderItem orderItem, Sku sku, ColorGroupAdapter.ColorGroupHolder colorGroupHolder) {
        this.f$0 = colorGroupAdapter;
        this.f$1 = i;
        this.f$2 = colorGroupItem;
        this.f$3 = orderItem;
        this.f$4 = sku;
        this.f$5 = colorGroupHolder;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The fields are passed in declaration order, followed by the accepted object.
        this.f$0.openStockEditor(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, obj);
    }
}
