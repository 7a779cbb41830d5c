/*
 * Binds one row's number-click context to a reactive event stream. The adapter builds one of these
 * for a bound row, and each emitted event is routed back into the adapter with the values captured
 * here. Nothing in it changes after construction.
 */
package net.selderix.mcxd.ui.module.main;

import net.selderix.mcxd.dao.ColorGroupItem;

import io.reactivex.functions.Consumer;

/**
 * This Consumer holds six values fixed at creation. Each accept passes the last five, plus the
 * received object, to ColorGroupAdapter.handleNumClick of the first.
 */
public final class ColorGroupNumClickConsumer implements Consumer {
    private final ColorGroupAdapter adapter;
    private final boolean allOrderItemStockConfirmed;
    private final ColorGroupAdapter.ColorGroupHolder holder;
    private final ColorGroupItem item;
    private final boolean singlePackageAndNumIsOne;
    private final int position;

    /**
     * The booleans and position are copied by value here, so later changes to the row's state are
     * not reflected in what handleNumClick receives.
     */
    public ColorGroupNumClickConsumer(ColorGroupAdapter adapter, boolean allOrderItemStockConfirmed, ColorGroupAdapter.ColorGroupHolder holder, ColorGroupItem item, boolean singlePackageAndNumIsOne, int position) {
        this.adapter = adapter;
        this.allOrderItemStockConfirmed = allOrderItemStockConfirmed;
        this.holder = holder;
        this.item = item;
        this.singlePackageAndNumIsOne = singlePackageAndNumIsOne;
        this.position = position;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.adapter.handleNumClick(this.allOrderItemStockConfirmed, this.holder, this.item, this.singlePackageAndNumIsOne, this.position, obj);
    }
}
