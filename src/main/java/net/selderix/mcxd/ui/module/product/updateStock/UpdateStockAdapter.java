/*
 * Feeds a pinned-section list of stock rows. Each PlaceOrderParams item carries a type: 0 selects
 * a section header layout and holder, and 1 selects a SKU row layout and holder. The base adapter
 * asks getLayoutId and createViewHolder by that type, and bindView then writes the item's text
 * into the holder.
 */
package net.selderix.mcxd.ui.module.product.updateStock;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;

import unnamed.MultiTypeListAdapter;
import unnamed.PlaceOrderView4;

public class UpdateStockAdapter extends MultiTypeListAdapter<PlaceOrderView4.PlaceOrderParams> implements
        PinnedSectionListView.PinnedSectionListAdapter {

  /**
   * Chooses what an uncounted row shows as its after-stock value: "0" when true, the uncounted
   * label when false.
   */
  private boolean showZeroForUncounted;

  @Override
  public int getViewType(int position, PlaceOrderView4.PlaceOrderParams params) {
    return params.type;
  }

  @Override
  public int getItemViewType(int position) {
    PlaceOrderView4.PlaceOrderParams params = (PlaceOrderView4.PlaceOrderParams) getItem(position);
    return params.type;
  }

  /**
   * Type values other than 0 and 1 get a null holder and layout id 0. Items must therefore carry
   * only these two types, which matches the 2 reported by getViewTypeCount.
   */
  @Override
  public unnamed.ViewHolder createViewHolder(View view, int viewType) {
    switch (viewType) {
      case 0:
        return new UpdateStockAdapter.SectionViewHolder(view);
      case 1:
        return new UpdateStockAdapter.ViewHolder(view);
    }
    return null;
  }

  @Override
  public void bindView(unnamed.ViewHolder holder, PlaceOrderView4.PlaceOrderParams params) {
    if (params.type == 0) {
      UpdateStockAdapter.SectionViewHolder sectionViewHolder = (UpdateStockAdapter.SectionViewHolder) holder;
      sectionViewHolder.tvSectionTitle.setText(getString3(R.string.product_info));
    } else {
      ViewHolder viewHolder = (ViewHolder) holder;
      viewHolder.tvItemRef.setText(params.itemRef);
      viewHolder.tvColorName.setText(params.colorName);
      viewHolder.tvSizeName.setText(params.sizeName);
      viewHolder.tvBeforeStock.setText(params.beforeStock);
      // Example: a counted row shows params.afterStock unchanged, while an uncounted row shows the
      // uncounted label, or "0" when showZeroForUncounted is set.
      String afterStock = params.counted
              ?
              params.afterStock
              :
              (showZeroForUncounted
                      ?
                      "0"
                      :
                      getString3(R.string.uncounted));
      viewHolder.tvAfterStock.setText(afterStock);

      // Red marks a row that has an after-stock value yet is not counted. Every other row is set
      // to black explicitly, because a recycled holder keeps the colour of the row it showed
      // before.
      if (params.afterStock != null && !params.counted) {
        viewHolder.tvAfterStock.setTextColor(0xffff0000);
      } else {
        viewHolder.tvAfterStock.setTextColor(0xff000000);
      }
    }
  }

  @Override
  public int getLayoutId(int viewType) {
    switch (viewType) {
      case 0:
        return R.layout.list_item_update_stock_section;
      case 1:
        return R.layout.list_item_update_stock;
    }
    return 0;
  }

  @Override
  public boolean isItemViewTypePinned(int position) {
    // Only list position 0 is pinned, whatever its type, so the header item has to be placed
    // first.
    return position == 0;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  protected UpdateStockAdapter() {
    super(null, null);
  }

  static class ViewHolder extends unnamed.ViewHolder {
    @BindView(R.id.tv_item_ref) TextView tvItemRef;
    @BindView(R.id.tv_color_name) TextView tvColorName;
    @BindView(R.id.tv_size_name) TextView tvSizeName;
    @BindView(R.id.tv_before_stock) TextView tvBeforeStock;
    @BindView(R.id.tv_after_stock) TextView tvAfterStock;

    ViewHolder(View view) {
      // The second argument records the view type this holder serves, the same value
      // createViewHolder switched on.
      super(view, 1);
    }
  }

  static class SectionViewHolder extends unnamed.ViewHolder {
    TextView tvSectionTitle;
    SectionViewHolder(View itemView) {
      super(itemView, 0);
      // The section layout's root view is itself the TextView, so the item view is cast directly
      // instead of being looked up by id.
      this.tvSectionTitle = (TextView) itemView;
    }
  }
}
