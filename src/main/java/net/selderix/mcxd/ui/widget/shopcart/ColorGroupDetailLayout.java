/*
 * Shows one color group of a product in the cart: picture, color name, pack size, total count,
 * price lines and a RecyclerView of its SKUs, with a slide-in remark panel and optional stock-type
 * headers. setData only stores its inputs. The views inside the ViewStub are inflated the first
 * time render runs, and renderIfPending triggers that once, so the work can wait until the row is
 * needed. render runs findViews and then populate, which calls updateStockVisibility and
 * updatePrices before building the SkusAdapter, so the adapter gets the fullDiscount value just
 * computed. showRemark and hideRemark animate the width of the right-hand container and share
 * remarkWidth.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriro.common.fresco.widget.FrescoImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.StockDoc;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.dialog.PromptDialog;
import net.selderix.mcxd.ui.module.main.SkusAdapter;

import udesk.sdk.demo.R;

import unnamed.ActionCallback;
import unnamed.AccountNavigator;
import unnamed.CommonUtils;
import io.reactivex.functions.Consumer;
import unnamed.DataManager;
import unnamed.HighlightUtils;
import unnamed.CartManager;
import unnamed.OrderSaleFormatter;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.RuntimeChecks;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * 商品详情item布局 内含sku列表
 */
public abstract class ColorGroupDetailLayout extends LinearLayout {
    RelativeLayout stockContainer;
    LinearLayout stockTypeContainer;
    ImageView helpIcon;
    /**
     * Stays true until renderIfPending has rendered once; a direct call to render does not clear
     * it.
     */
    protected boolean initPending = true;
    private ViewStub stubView;
    FrescoImageView picView;
    TextView colorNameText;
    TextView quantityText;
    TextView originalPriceText;
    TextView priceText;
    TextView discountPriceText;
    TextView subPriceText;
    RecyclerView skuRecycler;
    LinearLayout leftContainer;
    RemarkLayout remarkLayout;
    LinearLayout remarkTarget;
    TextView countText;
    /**
     * Measured from remarkTarget in showRemark and reused by hideRemark as the width to restore;
     * it is zero if hideRemark runs before any showRemark.
     */
    private int remarkWidth;
    /**
     * Receives the remark text after the remark panel has hidden itself.
     */
    private Consumer<String> remarkCallback;
    private Product product;
    private boolean stockMode;
    private ActionCallback skuCallback;
    private ColorGroupItem colorGroupItem;
    /**
     * Set in updatePrices and passed to the SkusAdapter when it is created, so the adapter sees
     * the value from the first render.
     */
    private boolean fullDiscount;
    /**
     * In compact mode badges are skipped and stock headers may be shown.
     */
    private boolean compact = false;
    private List<Integer> stockTypes;
    private boolean vipPrice;

    public ColorGroupDetailLayout(Context context) {
        this(context, null);
    }

    public ColorGroupDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.layout_color_group_detail, this);
        // Only the stub is resolved here; its content is inflated later by findViews.
        stubView = (ViewStub) findViewById(R.id.stub_rcl);
    }

    /**
     * A null colorGroupItem leaves all earlier values in place. compact and stockTypes are set
     * only here, so this call must come before rendering for them to take effect.
     */
    public void setData(Product product, ColorGroupItem colorGroupItem, ActionCallback skuCallback,
            boolean isStockMode, boolean isInfoIntroOnly, List<Integer> stockTypes) {
        if (colorGroupItem == null)
            return;
        this.compact = isInfoIntroOnly;
        this.stockTypes = stockTypes;
        this.stockMode = isStockMode;
        this.skuCallback = skuCallback;
        this.product = product;
        this.colorGroupItem = colorGroupItem;
    }

    /**
     * Returns true only on the call that actually renders; later calls do nothing and return
     * false.
     */
    public boolean renderIfPending() {
        if (initPending) {
            initPending = false;
            render(product, colorGroupItem, skuCallback, stockMode);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null colorGroupItem returns before inflation, so a later call can still build the views.
     * Otherwise this must run only once per instance, because findViews inflates the ViewStub and
     * a ViewStub can be inflated only once.
     */
    @SuppressLint("CheckResult")
    public void render(Product product, ColorGroupItem colorGroupItem, ActionCallback skuCallback,
            boolean isStockMode) {
        if (colorGroupItem == null)
            return;
        this.stockMode = isStockMode;
        this.skuCallback = skuCallback;
        this.product = product;
        this.colorGroupItem = colorGroupItem;
        vipPrice = DataManager.getInstance().isOnlyOneEnabled();
        findViews();
        populate();
    }

    private void populate() {
        updateStockVisibility();

        // Uses the first SKU's picture when the group has SKUs, otherwise the group's own picture;
        // a group with three SKUs shows the first SKU's image.
        String picUrl = colorGroupItem.getSkuList() != null && colorGroupItem.getSkuList().size() != 0 ?
                colorGroupItem.getSkuList().get(0).getPic_url() : colorGroupItem.getPic_url();
        picView.loadUriWithSize(CommonUtils.getPicUri(picUrl, true), R.mipmap.ic_image_placeholder);
        // throttleFirst keeps the first click and drops any others within 300 ms, so a double tap
        // opens the viewer once.
        RxView.clicks(picView)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(value -> openImage(picUrl, value));
        colorNameText.setText(colorGroupItem.getColor_name_not_size());

        // Must run before the adapter is built, because it sets fullDiscount, which the adapter
        // constructor reads.
        updatePrices();

        skuRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        SkusAdapter adapter = new SkusAdapter(this, skuCallback, stockMode, fullDiscount, compact, stockTypes);
        skuRecycler.setAdapter(adapter);
        // When the runtime check asks for it, the first SKU row is rebound 300 ms after the
        // adapter is attached.
        if (RuntimeChecks.needsDelayedRefresh()) {
            skuRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(0);
                }
            }, 300);
        }

        // Hides the panel first, then passes the remark text on to the listener if one is set.
        remarkLayout.setAction(new Consumer<String>() {
            @Override
            public void accept(String remark) throws Exception {
                hideRemark();
                if (remarkCallback != null)
                    remarkCallback.accept(remark);
            }
        });

        helpIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new PromptDialog(getContext()).showTypes(DataManager.getInstance().getShowStockTypes());
            }
        });


    }

    /**
     * An empty URL still opens the viewer, with an empty list. The context must be an Activity for
     * the cast to succeed.
     */
    private void openImage(String pic, Object event) throws Exception {
        List<String> picList = new ArrayList<>();
        if (!pic.isEmpty()) {
            picList.add(CommonUtils.getPicUri(pic, false).toString());
        }
        AccountNavigator.showImages((Activity) getContext(), picList, product.getItem_ref(), 0);
    }

    private View findViews() {
        View view = stubView.inflate();
        countText = view.findViewById(R.id.tv_number);
        quantityText = view.findViewById(R.id.tv_quantity);
        picView = view.findViewById(R.id.iv_icon);
        colorNameText = view.findViewById(R.id.tv_name);
        priceText = view.findViewById(R.id.tv_price);
        discountPriceText = view.findViewById(R.id.tv_discount_price);
        originalPriceText = view.findViewById(R.id.tv_originalPrice);
        subPriceText = view.findViewById(R.id.tv_subprice);
        skuRecycler = view.findViewById(R.id.recycler_view);
        leftContainer = view.findViewById(R.id.left_container);
        remarkTarget = view.findViewById(R.id.rl_right);
        remarkLayout = view.findViewById(R.id.remark_layout);

        stockContainer = view.findViewById(R.id.stock_container);
        stockTypeContainer = view.findViewById(R.id.stock_type_container);
        helpIcon = view.findViewById(R.id.iv_help);
        return view;
    }

    /**
     * 更新数量与价格显示
     */
    public void updatePrices() {
        // The pack size is resolved from the group and the product, with no order item passed.
        int packSize = OrderSaleFormatter.resolveNumPerPack(null, colorGroupItem, product);

        quantityText.setText(String.format("x%s", packSize));

        countText.setText(String.valueOf(OrderSaleFormatter.refreshRealTotal(colorGroupItem)));
        boolean uniformSale = OrderSaleFormatter.hasUniformSale(colorGroupItem);
        // True only when both the sale and the price are the same across the group.
        fullDiscount = uniformSale && OrderSaleFormatter.hasUniformPrice(colorGroupItem);

        vipPrice = OrderSaleFormatter.hasSameAttributeId(colorGroupItem);

        // The order item list must have at least one entry; that entry may be null, which the next
        // check handles.
        OrderItem orderItem = colorGroupItem.getOrderItemList().get(0);
        // A missing sale counts as 1. With sale 1.0 the single discount line is shown; with sale
        // 0.8 the struck-through original price and the discount line are shown instead.
        boolean singleDiscountSale = uniformSale && orderItem != null
                && CommonUtils.firstNonNull(orderItem.getSale(), 1D).equals(1D);

        boolean isPriceLocked = CartManager.getInstance().isRoamPriceHidden();
        // Prices are hidden when configuration hides them or the cart hides roaming prices; the
        // unit price then reads "0.00" and the total becomes zero.
        boolean isHidePrice = DataManager.getInstance().isHidePriceInForOrder() || isPriceLocked;
        priceText.setText(isHidePrice ? "0.00" : CartManager.getInstance().getGroupPriceText(colorGroupItem, product));

        BigDecimal totalAmount = isHidePrice ? BigDecimal.ZERO : OrderSaleFormatter.calcGroupTotalPrice(colorGroupItem, product);

        // With no real discount, only the total is shown, in the discount-price view.
        if (singleDiscountSale) {
            originalPriceText.setVisibility(GONE);
            subPriceText.setVisibility(GONE);

            discountPriceText.setVisibility(VISIBLE);
            discountPriceText.setText(PrecisionFormatter.formatWithPrecision(totalAmount, PrecisionAndStrategy.getDiscountPrecision(), true));
        } else {
            discountPriceText.setVisibility(GONE);

            // The original amount is computed with a sale factor of 1, so it is the undiscounted
            // group amount, shown struck through.
            BigDecimal original = OrderSaleFormatter.calcGroupAmountWithSave(colorGroupItem, product, 1d, false);
            originalPriceText.setVisibility(VISIBLE);
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceText.setText(isHidePrice ? "0.00" : PrecisionFormatter.formatWithPrecision(original, PrecisionAndStrategy.getDiscountPrecision(), true));

            subPriceText.setVisibility(VISIBLE);
            String discount = CartManager.getInstance().getGroupDiscountText(colorGroupItem);
            // The discount label and the total are separated by three spaces, and the label part
            // is highlighted in black.
            String subPriceStr = discount + "   " + PrecisionFormatter.formatWithPrecision(
                    totalAmount, PrecisionAndStrategy.getDiscountPrecision(), true);
            subPriceText.setText(HighlightUtils.highlight(subPriceStr, discount, Color.BLACK));
        }

        // Badges are added to the name text only outside compact mode.
        if (!compact)
            OrderSaleFormatter.setItemBadges(getContext(), colorNameText, colorGroupItem, false);
    }

    public void setOnRemarkHideListener(Consumer<String> callback) {
        remarkCallback = callback;
    }

    public boolean hasFullDiscount() {
        return fullDiscount;
    }

    public ColorGroupItem getColorGroupItem() {
        return colorGroupItem;
    }

    public abstract void refresh();

    public Product getProduct() {
        return product;
    }

    /**
     * remarkTarget must already be laid out, because its measured width sizes the remark panel.
     * The target is then hidden and its width animated from that width down to 0. The animation
     * runs on this layout, and each frame updates the target's layout params.
     */
    public void showRemark(String remark) {
        remarkLayout.setVisibility(View.VISIBLE);

        remarkWidth = remarkTarget.getMeasuredWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) remarkLayout.getLayoutParams();
        params.width = remarkWidth;
        remarkLayout.setLayoutParams(params);

        remarkLayout.setContent(remark);
        remarkTarget.setVisibility(INVISIBLE);

        Animation animation = new WidthAnimation(remarkTarget, remarkWidth, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300);
        startAnimation(animation);
    }

    /**
     * Reverses showRemark by growing remarkTarget from 0 back to remarkWidth. When the animation
     * ends, the remark panel is removed from layout and the target is shown again.
     */
    public void hideRemark() {
        Animation animation = new WidthAnimation(remarkTarget, 0, remarkWidth);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300);
        startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                remarkLayout.setVisibility(View.GONE);
                remarkTarget.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Does nothing unless the row is compact and stock viewing is enabled in the configuration.
     * Otherwise the stock container keeps its layout state. When enabled, the container shows only
     * if stockTypes is non-empty.
     */
    public void updateStockVisibility() {
        if (!compact || !DataManager.getInstance().getConfig().getViewStockEnable()) {
            return;
        }
        remarkTarget.setPadding(0, 0, 0, 0);
        boolean showStock = compact && stockTypes != null && stockTypes.size() > 0;
        stockContainer.setVisibility(showStock ? VISIBLE : GONE);

        if (!showStock) {
            return;
        }

        showStockTypes();
    }


    /**
     * The labels come from the configured list of shown stock types, not from the stockTypes
     * field. The weight sum equals the label count, so three types each take a third of the width.
     */
    private void showStockTypes() {
        List<Integer> types = DataManager.getInstance().getShowStockTypes();
        stockTypeContainer.removeAllViews();
        stockTypeContainer.setWeightSum(types.size());

        for (Integer type : types) {
            TextView textView = createStockTypeView();
            textView.setText(StockDoc.getTypeName(type));
            stockTypeContainer.addView(textView);
        }
    }

    private TextView createStockTypeView() {
        TextView textView = new TextView(getContext());
        // Width 0 with weight 1 lets the weight sum split the row evenly.
        textView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_normal));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        return textView;
    }

    /**
     * Resizes a view inside a RelativeLayout. Each frame sets the width to start + (end - start) ×
     * interpolated time, so going from 300 to 0 at time 0.5 gives 150. The params object read in
     * the constructor is reused for every frame.
     */
    class WidthAnimation extends Animation {
        private View view;

        private int endWidth;
        private int startWidth;
        private RelativeLayout.LayoutParams layoutParams;

        public WidthAnimation(View view, int startWidth, int endWidth) {
            this.view = view;
            this.startWidth = startWidth;
            this.endWidth = endWidth;
            layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int width = startWidth +
                    (int) ((endWidth - startWidth) * interpolatedTime);
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
    }
}
