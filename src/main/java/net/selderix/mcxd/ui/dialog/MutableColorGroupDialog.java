package net.selderix.mcxd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.pagerAdapter.BasePagerAdapter;
import net.selderix.mcxd.ui.widget.shopcart.ColorGroupDetailLayout;
import net.selderix.mcxd.ui.widget.shopcart.ColorGroupStockLayout;

import unnamed.ActionCallback;

/**
 * One page per color group, swiped sideways: either the group's detail (its skus, editable) or its
 * stock per warehouse. The pages are built once; showAt / showStock open the dialog on a page.
 */
public class MutableColorGroupDialog extends Dialog {
    private final ViewPager pager;
    private final List<View> pages = new ArrayList<>();

    public MutableColorGroupDialog(Context context) {
        super(context);
        pager = new ViewPager(context);
        pager.setAdapter(new BasePagerAdapter(pages, null));
        // A detail page draws its skus only when it is first shown.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                renderPage(position);
            }
        });
        setContentView(pager);
    }

    /**
     * Detail pages; a page that asks to refresh closes the dialog.
     */
    public void setDetailData(boolean mutableStockEnabled, List<Integer> stockIds, Product product,
                              List<ColorGroupItem> colorGroups, ActionCallback listener) {
        pages.clear();
        for (ColorGroupItem colorGroup : colorGroups) {
            ColorGroupDetailLayout page = new ColorGroupDetailLayout(getContext()) {
                @Override
                public void refresh() {
                    dismiss();
                }
            };
            page.setData(product, colorGroup, listener, mutableStockEnabled, false, stockIds);
            pages.add(page);
        }
        pager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Stock pages, quantities counted in packs of packet.
     */
    public void setStockData(List<? extends ColorGroupItem> colorGroups, BigDecimal packet) {
        pages.clear();
        for (ColorGroupItem colorGroup : colorGroups) {
            ColorGroupStockLayout page = new ColorGroupStockLayout(getContext());
            page.setData(colorGroup, packet);
            pages.add(page);
        }
        pager.getAdapter().notifyDataSetChanged();
    }

    public void showAt(int position) {
        show();
        pager.setCurrentItem(position, false);
        renderPage(position);
    }

    /**
     * warehouseId -1 totals every warehouse.
     */
    public void showStock(int position, long warehouseId) {
        for (View page : pages) {
            ((ColorGroupStockLayout) page).filterByWarehouse(warehouseId);
        }
        show();
        pager.setCurrentItem(position, false);
    }

    private void renderPage(int position) {
        if (position >= 0 && position < pages.size() && pages.get(position) instanceof ColorGroupDetailLayout) {
            ((ColorGroupDetailLayout) pages.get(position)).renderIfPending();
        }
    }
}
