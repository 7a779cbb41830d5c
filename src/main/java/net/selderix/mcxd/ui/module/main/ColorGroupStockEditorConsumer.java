package net.selderix.mcxd.ui.module.main;

import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Sku;

import io.reactivex.functions.Consumer;

/**
 * This Consumer carries the adapter, position, group item, order item, sku and holder. Each accept
 * forwards the last five with the received object to the adapter's openStockEditor.
 */
public final class ColorGroupStockEditorConsumer implements Consumer {
    private final ColorGroupAdapter adapter;
    private final int position;
    private final ColorGroupItem item;
    private final OrderItem orderItem;
    private final Sku sku;
    private final ColorGroupAdapter.ColorGroupHolder holder;

    public ColorGroupStockEditorConsumer(ColorGroupAdapter adapter, int position, ColorGroupItem item, OrderItem orderItem, Sku sku, ColorGroupAdapter.ColorGroupHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.orderItem = orderItem;
        this.sku = sku;
        this.holder = holder;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The fields are passed in declaration order, followed by the accepted object.
        this.adapter.openStockEditor(this.position, this.item, this.orderItem, this.sku, this.holder, obj);
    }
}
