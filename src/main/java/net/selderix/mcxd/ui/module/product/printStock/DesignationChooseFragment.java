/*
 * Shows the products currently chosen in the host DesignationProductActivity and lets the user
 * drop them. reloadProducts rebuilds the list from the activity's choose map. Tapping a row
 * removes the product from that map, tells the search page to uncheck it and removes the row.
 * Setup runs only when the context is a DesignationProductActivity. reloadProducts needs that
 * setup, since it uses activity, products and adapter.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.udesk.R;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.BaseFragment;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import com.solriro.common.widget.DividerItemDecoration;

public class DesignationChooseFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    ToolbarShadowCompat toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Host activity. It owns the choose map that this fragment shows and edits.
     */
    private DesignationProductActivity activity;
    private DesignationProductAdapter adapter;
    /**
     * Used directly as the adapter's data list. It is refilled in place, so the adapter keeps
     * working on the same object.
     */
    private List<Product> products;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolBar(toolbar, R.string.title_designation_choose);
        if (context instanceof DesignationProductActivity) {
            activity = (DesignationProductActivity) context;
            products = new ArrayList<>();
            setupRecyclerView();
            // Navigation from this page switches the pager back to the search page rather than
            // closing the screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.toSearchFragment();
                }
            });
        }

    }

    private void setupRecyclerView() {
        adapter = new DesignationProductAdapter(context, products);
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(context, R.color.line)));
        recyclerView.setAdapter(adapter);
        // Clicking a chosen product removes it from the selection
        adapter.setListener(new DesignationProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Product product, int position) {
                // The map entry is removed and the search page is told before the row goes, while
                // position still indexes the current list.
                activity.getChooseMap().remove(product.getId());
                activity.notifySearchFragment(false, product.getId());
                products.remove(position);
                adapter.notifyItemRemoved(position);
                // Rows below the removed one shift up and are rebound. For example, removing
                // position 1 of 4 turns the old rows 2 and 3 into 1 and 2, so later clicks report
                // the new positions.
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            }
        });
        // The first fill happens once the adapter and listener are in place.
        reloadProducts();
    }

    /**
     * The order follows the choose map's HashMap key order, not the order in which products were
     * chosen.
     */
    public void reloadProducts() {
        products.clear();
        for (Long key : activity.getChooseMap().keySet()) {
            products.add(activity.getChooseMap().get(key));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_designation_choose;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // products stays null when setup never ran, hence the check.
        if (products != null) {
            products.clear();
            products = null;
        }
    }
}
