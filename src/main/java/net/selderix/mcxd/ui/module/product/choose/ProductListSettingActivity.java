/*
 * Settings screen for the product grid. Clicking one of three column buttons (4, 3 or 2) or one of
 * three display-mode buttons (number, price, both) moves the highlight and writes the choice to
 * LocalSettingHelper at once. The category list is first filtered by the current order and
 * customer, and can then be reordered by long-press drag. When the activity is destroyed the new
 * order is saved with the hidden bought category put back, and a sticky event is posted.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.selderix.mcxd.R;

import com.solriro.common.letterSearch.sort.ItemTouchHelperCallback;

import java.util.List;

import net.selderix.mcxd.bean.ProductCategory;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import com.solriro.common.widget.DividerItemDecoration;

import unnamed.BadgeBuilder;
import unnamed.CodeDataHolder;
import unnamed.DataManager;
import unnamed.EventBus;
import unnamed.LocalSettingHelper;
import unnamed.CartManager;
import unnamed.ScreenUtils2;

public class ProductListSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index and category of the bought category taken out of the list, or null when none was
     * removed.
     */
    private Tuple2<Integer, ProductCategory> removedCategory;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list_setting;
    }

    @BindView(R.id.ll_span_count4)
    AppCompatImageView spanCount4;
    @BindView(R.id.ll_span_count3)
    AppCompatImageView spanCount3;
    @BindView(R.id.ll_span_count2)
    AppCompatImageView spanCount2;
    @BindView(R.id.ll_mode_number)
    AppCompatImageView modeNumber;
    @BindView(R.id.ll_mode_price)
    AppCompatImageView modePrice;
    @BindView(R.id.ll_mode_both)
    AppCompatImageView modeBoth;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    List<ProductCategory> categories;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(toolbar, R.string.title_product_list_setting);
        spanCount2.setOnClickListener(this);
        spanCount3.setOnClickListener(this);
        spanCount4.setOnClickListener(this);
        modeNumber.setOnClickListener(this);
        modePrice.setOnClickListener(this);
        modeBoth.setOnClickListener(this);
        // Both settings are loaded before their update methods run, and those methods write the
        // value back, so opening the screen rewrites both keys even without a click.
        spanCount = LocalSettingHelper.INSTANCE.getProductListShowCount();
        updateSpanButtons();
        sortMode = LocalSettingHelper.INSTANCE.getLocalKeySetting("PRODUCT_NUMBER_OR_PRICE");
        updateModeButtons();
        categories = DataManager.getInstance().getProductCategories();
        // Orders of type 1 drop the expense category.
        if (1 == CartManager.getInstance().getOrder().getType()) {
            categories.remove(ProductCategory.getExpense());
        }
        // The not_sales category stays only for default or advance orders whose customer is a
        // supplier; in every other case it is removed.
        if (CartManager.getInstance().getOrder().isDefaultOrder() || CartManager.getInstance().getOrder().isAdvanceOrder()) {
            if (CartManager.getInstance().getCustomer().isSupplier()) {
                removeNotSalesCategory();
            }
        } else {
            removeNotSalesCategory();
        }
        // The bought category is hidden unless the order type is 1 and the customer is not the
        // default. It is removed last, so the index kept for onDestroy to reinsert it at stays valid.
        if (CartManager.getInstance().getOrder().getType() != Order.TYPE_DEFAULT || CartManager.getInstance().getCustomer().isDefault()) {
            removedCategory = DataManager.getInstance().findBoughtCategory(categories);
            if (removedCategory != null) {
                categories.remove(((int) removedCategory._1));
            }
        }
        categoryAdapter = new ProductCategoryAdapter(context, categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(RecyclerView.VERTICAL, 1, ContextCompat.getColor(context, R.color.line)));
        recyclerView.setAdapter(categoryAdapter);
        // Long-press drag reorders categoryAdapter's items, and onDestroy reads those items back
        // as the order to save.
        ItemTouchHelperCallback mCallback = new ItemTouchHelperCallback(categoryAdapter);
        mCallback.setLongPressDragEnabled(true);
        ItemTouchHelper mItemTouch = new ItemTouchHelper(mCallback);
        mItemTouch.attachToRecyclerView(recyclerView);
    }

    /**
     * Removes only the first category whose server name is "not_sales". The loop ends at the
     * match, and the removal happens after the loop so the list is not changed while it is being
     * iterated.
     */
    private void removeNotSalesCategory() {
        ProductCategory productCategory = null;
        for (ProductCategory category : categories) {
            if ("not_sales".equals(category.serverName)) {
                productCategory = category;
                break;
            }
        }
        if (productCategory != null) {
            categories.remove(productCategory);
        }
    }

    private int spanCount;
    ProductCategoryAdapter categoryAdapter;

    /**
     * Saves the dragged order with the hidden bought category restored, then passes a
     * CodeDataHolder with code 10005 to EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Taken from the adapter so the saved order reflects any dragging.
        List<ProductCategory> orderCategories = categoryAdapter.getItems();
        if (removedCategory != null) {
            orderCategories.add((int) removedCategory._1, removedCategory._2);
        }
        LocalSettingHelper.INSTANCE.setOrderCategories(orderCategories);
        EventBus.getInstance().postSticky(new CodeDataHolder(10005, null));
    }

    /**
     * Display mode: 0 is number, 1 is price and any other value is both. It is stored under
     * PRODUCT_NUMBER_OR_PRICE.
     */
    private int sortMode;

    private void updateModeButtons() {
        // The selected button gets a badge in 0xFF0076FF and the others get 0xFFD8D8D8. The both
        // button switches between two image resources instead of using a badge.
        if (sortMode == 0) {
            modeNumber.setBackgroundDrawable(createModeDrawable("#", 0xFF0076FF));
            modePrice.setBackgroundDrawable(createModeDrawable("$", 0xFFD8D8D8));
            modeBoth.setBackgroundResource(R.mipmap.bg_mode_normal);
        } else if (sortMode == 1) {
            modeNumber.setBackgroundDrawable(createModeDrawable("#", 0xFFD8D8D8));
            modePrice.setBackgroundDrawable(createModeDrawable("$", 0xFF0076FF));
            modeBoth.setBackgroundResource(R.mipmap.bg_mode_normal);

        } else {
            modeNumber.setBackgroundDrawable(createModeDrawable("#", 0xFFD8D8D8));
            modePrice.setBackgroundDrawable(createModeDrawable("$", 0xFFD8D8D8));
            modeBoth.setBackgroundResource(R.mipmap.bg_mode_selected);
        }
        LocalSettingHelper.INSTANCE.setLocalKeySetting("PRODUCT_NUMBER_OR_PRICE", sortMode);
    }

    /**
     * Builds a round 25 dp badge with white text, converted with dpToPx so it has the same size on
     * any screen density.
     */
    private Drawable createModeDrawable(String text, int color) {
        int wh = (int) ScreenUtils2.dpToPx(25);
        return BadgeBuilder.getInstance().newBadge().setTextColor(0xFFFFFFFF).setCircle().setWidth(wh).setHeight(wh).setRadius().setDefaults().build(text, color);
    }

    /**
     * Highlights the button for the current column count and stores a code under
     * PRODUCT_LIST_SHOW_MODE: 4 columns gives 0, 3 gives 1 and 2 gives 2. Any other count stores 0
     * and leaves the buttons as they are. The local sortMode here is separate from the field with
     * the same name.
     */
    private void updateSpanButtons() {
        int sortMode;
        if (spanCount == 4) {
            spanCount4.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.product_setting_cover_4_selected));
            spanCount3.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.product_setting_cover_3));
            spanCount2.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.product_setting_big_2));
            sortMode = 0;
        } else if (spanCount == 3) {
            spanCount4.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.product_setting_cover_4));
            spanCount3.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.product_setting_cover_3_selected));
            spanCount2.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.product_setting_big_2));
            sortMode = 1;
        } else if (spanCount == 2) {
            spanCount4.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.product_setting_cover_4));
            spanCount3.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.product_setting_cover_3));
            spanCount2.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.product_setting_big_2_selected));
            sortMode = 2;
        } else {
            sortMode = 0;
        }
        LocalSettingHelper.INSTANCE.setLocalKeySetting("PRODUCT_LIST_SHOW_MODE", sortMode);
    }

    /**
     * Each button sets its value and re-runs the matching update method, which saves the value at
     * once, so nothing waits for onDestroy.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_span_count4:
                this.spanCount = 4;
                updateSpanButtons();
                break;
            case R.id.ll_span_count3:
                this.spanCount = 3;
                updateSpanButtons();
                break;
            case R.id.ll_span_count2:
                this.spanCount = 2;
                updateSpanButtons();
                break;
            case R.id.ll_mode_number:
                this.sortMode = 0;
                updateModeButtons();
                break;
            case R.id.ll_mode_price:
                this.sortMode = 1;
                updateModeButtons();
                break;
            case R.id.ll_mode_both:
                this.sortMode = 2;
                updateModeButtons();
                break;
            default:
                break;
        }
    }
}
