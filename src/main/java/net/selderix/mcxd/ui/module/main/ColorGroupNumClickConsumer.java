package net.selderix.mcxd.ui.module.main;

import net.selderix.mcxd.dao.ColorGroupItem;

import io.reactivex.functions.Consumer;

/**
 * This Consumer holds six values fixed at creation. Each accept passes the last five, plus the
 * received object, to ColorGroupAdapter.handleNumClick of the first.
 */
public final class _$$Lambda$ColorGroupAdapter$jkelWtJ_K5mzYub9uNgWTXVtW2U implements Consumer {
    private final ColorGroupAdapter f$0;
    private final boolean f$1;
    private final ColorGroupAdapter.ColorGroupHolder f$2;
    private final ColorGroupItem f$3;
    private final boolean f$4;
    private final int f$5;

    public _$$Lambda$ColorGroupAdapter$jkelWtJ_K5mzYub9uNgWTXVtW2U(ColorGroupAdapter colorGroupAdapter, boolean z, ColorGroupAdapter.ColorGroupHolder colorGroupHolder, ColorGroupItem colorGroupItem, boolean z2, int i) {
        this.f$0 = colorGroupAdapter;
        this.f$1 = z;
        this.f$2 = colorGroupHolder;
        this.f$3 = colorGroupItem;
        this.f$4 = z2;
        this.f$5 = i;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The argument order must match the parameter order of the target method.
        this.f$0.handleNumClick(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, obj);
    }
}
