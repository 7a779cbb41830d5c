/*
 * Renders a shopping cart as a pinned-section list: type 0 rows are product headers with a
 * subtotal and edit or detail actions, type 1 rows show one color group's quantity, pack size,
 * image, price and promotion badges, and type 2 rows are footers with no bound content. Display
 * flags are read from global settings in refreshFlags, which runs in the constructor and after
 * every notifyDataSetChanged, and bindView reads only those cached values. Taps are wired through
 * throttled RxView streams that open quantity, price, discount, package, attribute and remark
 * dialogs, or a long-press action menu, and the resulting cart changes go to CartManager and
 * OrderSaleFormatter. The context is cast to MainActivity for activity launches, fragments and
 * product-change callbacks, so the adapter works only inside that activity.
 */
package net.selderix.mcxd.ui.module.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.udesk.R;

import com.daimajia.swipe.SwipeLayout;
import com.solriro.common.fresco.widget.FrescoImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.dialog.AttributeDialog;
import net.selderix.mcxd.ui.dialogfragment.PackageDialogFragment;
import net.selderix.mcxd.ui.module.product.edit.EditProductActivity;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;
import net.selderix.mcxd.ui.widget.shopcart.ColorGroupDetailLayout;
import net.selderix.mcxd.ui.widget.shopcart.FormView;
import net.selderix.mcxd.ui.widget.shopcart.RemarkLayout;

import unnamed.ActionCallback;
import unnamed.ActionDialogs;
import unnamed.AccountNavigator;
import unnamed.AppSettingsStore;
import unnamed.BigDecimalUtils;
import unnamed.CheckHelper;
import unnamed.CommonUtils;
import unnamed.DataManager;
import unnamed.EnableCenter;
import unnamed.HighlightUtils;
import unnamed.LocalSettingHelper;
import unnamed.Logger;
import unnamed.MultiTypeListAdapter;
import unnamed.CartManager;
import unnamed.OrderSaleFormatter;
import unnamed.PermissionHelper2;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.PriceChoiceDialog;
import unnamed.PriceOptionDialog;
import unnamed.QuantityDialog;
import unnamed.ScreenUtils2;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.ViewHolder;
import net.selderix.mcxd.bean.Plugin;

public class ShopCartAdapter extends MultiTypeListAdapter<ShopCartAdapter.CartEntry>
        implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Handed to ColorGroupDetailLayout.render when the detail dialog of a multi-SKU row is opened.
     */
    private ActionCallback listener;
    /**
     * Passed to the save-image option shown on a long press of a row image.
     */
    private PermissionHelper2 imageLoader;

    /**
     * These flags are snapshots taken by refreshFlags; they keep their old values until the next
     * notifyDataSetChanged re-reads them.
     */
    private boolean priceEnabled;
    private boolean attributeEnabled;
    private boolean inventoryOrder;
    private boolean canEdit;
    private boolean viewStockEnabled;
    private boolean packetMode;
    private boolean discountEnabled;
    private boolean subtotalVisible;

    public ShopCartAdapter(Context context, List<CartEntry> mItems, ActionCallback listener, PermissionHelper2 imageLoader) {
        super(mItems, context);
        this.listener = listener;
        this.imageLoader = imageLoader;
        refreshFlags();
    }

    /**
     * Re-reads the cached flags on every data change; for example, the subtotal toggles write
     * SHOW_CART_SUBTOTAL and then call this method so the new choice is picked up.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        refreshFlags();
    }

    /**
     * Gathers every display flag bindView depends on, so a new setting that affects rows should be
     * cached here as well.
     */
    private void refreshFlags() {
        priceEnabled = DataManager.getInstance().isOnlyOneEnabled();
        attributeEnabled = LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE);
        inventoryOrder = CartManager.getInstance().getOrder().isInventoryOrder();
        // When canEdit is true, headers offer product editing, and the row swipe actions and menu
        // entries for price, discount and packet are hidden.
        canEdit = AppSettingsStore.INSTANCE.isRoamStatus();
        viewStockEnabled = DataManager.getInstance().getConfig().getViewStockEnable();
        // packetMode forces pack details to be shown even when a group has one item per pack.
        packetMode = DataManager.getInstance().isGoodsUnitNotDefault();
        // The discount badge needs both the order setting and an actual order discount.
        discountEnabled = CartManager.getInstance().getOrderSettings().isDiscountIconEnabled()
                && CartManager.getInstance().hasOrderDiscount();
        subtotalVisible = LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("SHOW_CART_SUBTOTAL");
    }

    /**
     * The type comes from CartEntry.viewType; any value other than 0, 1 or 2 yields a null holder.
     */
    @Override
    public ViewHolder createViewHolder(View convertView, int type) {
        switch (type) {
            case 0:
                return new SectionHolder(convertView);
            case 1:
                return new ItemHolder(convertView);
            case 2:
                return new FooterHolder(convertView);
        }
        return null;
    }

    /**
     * Disposables from subscribe are discarded, hence the lint suppression; each bind subscribes
     * again, and because RxView.clicks installs the view's click listener, the handler from the
     * latest bind is the one that fires.
     */
    @SuppressLint("CheckResult")
    @Override
    public void bindView(ViewHolder holder, final CartEntry entry) {
        // Header row: shows the product reference and either the subtotal text or the icon that
        // brings it back, never both.
        if (holder.viewType == 0) {
            final SectionHolder sectionHolder = (SectionHolder) holder;
            sectionHolder.textView.setText(entry.product.getItem_ref());
            sectionHolder.edit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the subtotal's space in the header, so toggling
            // does not shift the layout.
            sectionHolder.subtotal.setVisibility(subtotalVisible ? View.VISIBLE : View.INVISIBLE);
            sectionHolder.imgShow.setVisibility(subtotalVisible ? View.INVISIBLE : View.VISIBLE);

            // Stays empty unless a range exists and the order type counts as a payment document;
            // for example, a range of ("10", "200") gives the subtotal label, ":  10 ", the
            // items-unit label, then "200".
            String temp = "";
            if (entry.subtotalRange != null && OrderSaleFormatter.isPaymentDocType(CartManager.getInstance().getOrder().getType())) {
                temp = getString3(R.string.subtotal_range) + ":  "
                        + entry.subtotalRange._1 + " " + getString3(R.string.items_unit)
                        + entry.subtotalRange._2;
            }
            sectionHolder.subtotal.setText(temp);

            //小计添加单击监听
            RxView.clicks(sectionHolder.subtotal).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("SHOW_CART_SUBTOTAL", false);
                notifyDataSetChanged();
            });

            //小计添加点击监听
            RxView.clicks(sectionHolder.imgShow).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("SHOW_CART_SUBTOTAL", true);
                notifyDataSetChanged();
            });

            // In edit mode both the edit icon and the title open EditProductActivity for this
            // product with request code 772; otherwise tapping the reference area shows the
            // product detail fragment.
            if (canEdit) {
                //编辑监听
                RxView.clicks(sectionHolder.edit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                    Intent intent = new Intent(context, EditProductActivity.class);
                    intent.putExtra("PRODUCT_ID", entry.product.getId());
                    ((MainActivity) context).startActivityForResult(intent, 772);
                });

                //title点击监听(进行编辑)
                RxView.clicks(sectionHolder.textView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                    Intent intent = new Intent(context, EditProductActivity.class);
                    intent.putExtra("PRODUCT_ID", entry.product.getId());
                    ((MainActivity) context).startActivityForResult(intent, 772);
                });
            } else {
                //title点击监听
                RxView.clicks(sectionHolder.productItemRefLayout)
                        .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(o -> {
                    ((MainActivity) context).showDetailFragment(entry.product.getId());
                });
            }

        } else if (holder.viewType == 1) {

            // Item row: one color group, either a single SKU or a multi-SKU combination.
            final ItemHolder itemHolder = (ItemHolder) holder;
            final ColorGroupItem group = entry.colorGroup;
            // An item entry without a group returns without touching the row's views.
            if (group == null) {
                return;
            }
            // sku is null when the group has no SKU list or it is empty, and later steps fall back
            // to the group's own name and an empty image URL.
            Sku sku = group.getSkuList() != null && group.getSkuList().size() > 0 ? group.getSkuList().get(0) : null;
            // Assumes every group holds at least one order item; an empty list would throw here.
            OrderItem firstItem = group.getOrderItemList().get(0);
            // More than one SKU switches the row to the size summary form and hides the
            // single-item remark.
            boolean isMultiSkuColorGroup = group.getSkuList() != null && group.getSkuList().size() > 1;
            boolean hasRemark = !TextUtils.isEmpty(firstItem.getRemark());
            itemHolder.remark.setVisibility(hasRemark && !isMultiSkuColorGroup ? View.VISIBLE : View.GONE);
            itemHolder.remarkLine.setVisibility(hasRemark && !isMultiSkuColorGroup ? View.VISIBLE : View.GONE);

            itemHolder.sizeLayout.setVisibility(isMultiSkuColorGroup ? View.VISIBLE : View.GONE);

            // Status 0 means no promotion or discount; status 2 picks the group variant of an
            // icon.
            final int priceGroupId = group.getPromotionStatus();
            final int discountGroupId = group.getDiscountStatus();

            // Without a promotion, the discount badge appears only for a nonzero discount status
            // while discountEnabled is set.
            if (priceGroupId == 0) {
                itemHolder.imgPromotion.setVisibility(View.GONE);
                if (discountGroupId == 0 || !discountEnabled) {
                    itemHolder.imgDiscount.setVisibility(View.GONE);
                } else {
                    itemHolder.imgDiscount.setVisibility(View.VISIBLE);
                    itemHolder.imgDiscount.setImageDrawable(ContextCompat.getDrawable(context, discountGroupId == 2 ?
                            R.mipmap.ic_discount_group : R.mipmap.ic_discount));
                }
            } else {
                itemHolder.imgPromotion.setImageDrawable(ContextCompat.getDrawable(context, priceGroupId == 2 ?
                        R.mipmap.ic_promotion_group : R.mipmap.ic_promotion));
                itemHolder.imgPromotion.setVisibility(View.VISIBLE);
                if (CartManager.getInstance().getOrderSettings().isPromotionIconEnabled()) {
                    itemHolder.imgDiscount.setVisibility(View.VISIBLE);
                    itemHolder.imgDiscount.setImageDrawable(ContextCompat.getDrawable(context, priceGroupId == 2 ?
                            R.mipmap.ic_discount_group : R.mipmap.ic_discount));
                } else {
                    itemHolder.imgDiscount.setVisibility(View.GONE);
                }
            }
            // numPerPack is the number of items per pack, resolved from the first order item for
            // single-SKU rows and from the group alone for combinations.
            int numPerPack;
            if (!isMultiSkuColorGroup) {
                numPerPack = OrderSaleFormatter.resolveNumPerPack(firstItem, group, entry.product);
                //设置选中Item的数量 、进销存显示库存数
                itemHolder.tvNumber.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(
                        inventoryOrder ? firstItem.getStockNumber() : firstItem.getNum()), PrecisionAndStrategy.getCommonPrecision(), true));
                // The number turns to the over_stock color when the stock or minimum-order text is
                // not a plain number; otherwise it stays black.
                if (viewStockEnabled) {//显示库存
                    String stockTxt = inventoryOrder
                            ? CartManager.getInstance().getStockText(sku, numPerPack)//获取库存数量（截略格式）
                            : CartManager.getInstance().getItemNumText(firstItem, true, null, sku, numPerPack);//获取起订数或库存数量
                    boolean isOnlyNumText = OrderSaleFormatter.isPlainNumberText(stockTxt);
                    itemHolder.tvNumber.setTextColor(!isOnlyNumText ? ContextCompat.getColor(context, R.color.over_stock) : Color.BLACK);
                } else {
                    itemHolder.tvNumber.setTextColor(Color.BLACK);
                }
                // Opens the single-SKU quantity editor for this row's first item and SKU.
                RxView.clicks(itemHolder.btnNum).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                    new QuantityDialog(context, true, itemHolder.position, entry.product, group, firstItem, sku).show();
                });
                // The remark text is set only when one exists; its visibility was already decided
                // above.
                if (hasRemark) {
                    itemHolder.remark.setText(context.getString(R.string.remark) + ":" + "  " + firstItem.getRemark());
                }
            } else {//组合色
                numPerPack = OrderSaleFormatter.resolveNumPerPack(null, group, entry.product);
                //设置选中Item的数量
                itemHolder.tvNumber.setText(BigDecimalUtils.isZero(BigDecimalUtils.doubleToBigDecimal(group.getRealTotalNumber()))
                        ? PrecisionFormatter.formatWithPrecision(OrderSaleFormatter.refreshRealTotal(group), PrecisionAndStrategy.getCommonPrecision(), true)
                        : PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(group.getRealTotalNumber()), PrecisionAndStrategy.getCommonPrecision(), true));
                itemHolder.tvNumber.setTextColor(Color.BLACK);

                RxView.clicks(itemHolder.btnNum).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                    new QuantityDialog(context, itemHolder.position, entry.product, group).show();
                });

                // Rows whose product uses size ratios get a 90 dp summary instead of 60 dp.
                boolean hasSize = EnableCenter.isProductSizeRatioEnable(entry.product);
                itemHolder.sizeLayout.getLayoutParams().height = (int) ScreenUtils2.dpToPx(hasSize ? 90 : 60);
                // The summary also considers groups of the same color elsewhere in the cart list.
                itemHolder.sizeLayout.buildSummary(entry.product, group, OrderSaleFormatter.findSameColorGroupsInCart(group, getItems()), false);

                // A tap opens the color-group detail dialog; a long press, which is not throttled,
                // opens the action menu.
                RxView.clicks(itemHolder.sizeLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                    showColorGroupDetailDialog(entry);
                });

                final int finalItemNumberPerPack = numPerPack;
                RxView.longClicks(itemHolder.sizeLayout).subscribe(o -> {
                    showItemActionMenu(entry, itemHolder.position, !packetMode && finalItemNumberPerPack == 1);
                });
            }
            // Pack details are hidden only when packetMode is off and a pack holds one item; for
            // example, 12 per pack shows "x12" with that pack's unit name.
            final boolean isNoPacketMode = !packetMode && numPerPack == 1;
            if (isNoPacketMode) {
                itemHolder.pullPacket.setVisibility(View.GONE);
                itemHolder.tvPacket.setText("");
                itemHolder.tvUnit.setText("");
            } else {
                itemHolder.pullPacket.setVisibility(View.VISIBLE);
                itemHolder.tvPacket.setText(String.format("x%s", numPerPack));
                itemHolder.tvUnit.setText(CartManager.getInstance()
                        .getPackUnitName(group.getProduct_id(), numPerPack));
            }
            //图片
            final String picUrl = sku != null ? sku.getPic_url() : "";
            itemHolder.image.loadImage(CommonUtils.getPicUri(picUrl, true), R.mipmap.ic_image_placeholder);
            RxView.clicks(itemHolder.image).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(o -> {
                ArrayList<String> imgList = new ArrayList<>();
                if (!picUrl.isEmpty()) {
                    // Preview uses the second form of the picture URI, while the thumbnail above
                    // uses the first.
                    imgList.add(CommonUtils.getPicUri(picUrl, false).toString());
                }
                AccountNavigator.previewImages(context, imgList, entry.product.getItem_ref(), 0);
            });

            RxView.longClicks(itemHolder.image).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(o -> {
                ActionDialogs.getInstance().showSaveOption(context, picUrl, imageLoader);
            });

            //颜色/尺码名称
            itemHolder.tvColorName.setText(isMultiSkuColorGroup || sku == null
                    ? group.getColor_name_not_size() : sku.getColor_name());

            OrderSaleFormatter.setItemBadges(context, itemHolder.tvColorName, group, false);
            // When roaming prices are hidden, the fixed text "0.00" replaces the real price.
            final boolean priceHide = CartManager.getInstance().isRoamPriceHidden();

            itemHolder.tvPrice.setText(priceHide ? "0.00" :
                    CartManager.getInstance().getGroupPriceText(group, entry.product));

            //按件销售
            if (OrderSaleFormatter.hasOnlyUnitSale(group)) {
                itemHolder.tvPriceTotal.setText(PrecisionFormatter.formatWithPrecision(
                        BigDecimalUtils.bigDecimalOrZero(group.getTotalPrice()), PrecisionAndStrategy.getDiscountPrecision(), true));
                itemHolder.tvSubtotalPrePrice.setVisibility(View.INVISIBLE);
                itemHolder.tvSubtotalPrice.setVisibility(View.INVISIBLE);
                itemHolder.tvPriceTotal.setVisibility(CartManager.getInstance().getOrder().isInventoryOrder()
                        ? View.GONE : View.VISIBLE);

            } else {//按套销售
                // Amount for a quantity of 1.0 of the group, shown struck through as the price
                // before discount.
                BigDecimal firstNumPriceTotal = OrderSaleFormatter.calcGroupAmountWithSave(group, entry.product, 1.0, false);
                if (!CartManager.getInstance().getOrder().isInventoryOrder()) {
                    itemHolder.tvSubtotalPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    itemHolder.tvSubtotalPrePrice.setText(PrecisionFormatter.formatWithPrecision(
                            firstNumPriceTotal, PrecisionAndStrategy.getDiscountPrecision(), true));
                    String groupDiscountText = CartManager.getInstance().getGroupDiscountText(group);
                    // Joins the discount text and the formatted total with three spaces, and
                    // highlights only the discount text in black.
                    itemHolder.tvSubtotalPrice.setText(HighlightUtils.highlight(groupDiscountText + "   "
                                    + PrecisionFormatter.formatWithPrecision(
                                    BigDecimalUtils.bigDecimalOrZero(group.getTotalPrice()), PrecisionAndStrategy.getDiscountPrecision(), true),
                            groupDiscountText, Color.BLACK));
                    itemHolder.tvSubtotalPrePrice.setVisibility(View.VISIBLE);
                    itemHolder.tvSubtotalPrice.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.tvSubtotalPrePrice.setVisibility(View.INVISIBLE);
                    itemHolder.tvSubtotalPrice.setVisibility(View.INVISIBLE);
                }
                itemHolder.tvPriceTotal.setVisibility(View.INVISIBLE);
            }
            // In edit mode the discount, price and packet swipe actions are hidden; otherwise
            // inventory orders lose only discount and price. Remove is never hidden here.
            if (canEdit) {
                itemHolder.pullDiscount.setVisibility(View.GONE);
                itemHolder.pullPrice.setVisibility(View.GONE);
                itemHolder.pullPacket.setVisibility(View.GONE);
            } else {
                if (CartManager.getInstance().getOrder().isInventoryOrder()) {
                    itemHolder.pullDiscount.setVisibility(View.GONE);
                    itemHolder.pullPrice.setVisibility(View.GONE);
                }
            }

            // 侧滑操作监听
            RxView.clicks(itemHolder.pullDiscount).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                itemHolder.swipeLayout.close();
                new PriceChoiceDialog(context, entry.product, group, itemHolder.position).show3();
            });

            RxView.clicks(itemHolder.pullPrice).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                itemHolder.swipeLayout.close();
                new PriceOptionDialog(context, entry.product, group, itemHolder.position).show2();
            });

            RxView.clicks(itemHolder.pullPacket).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                itemHolder.swipeLayout.close();
                // CheckHelper decides whether the package may be changed, considering whether the
                // product uses size ratios, and only then runs the callback that shows the package
                // dialog; any exception is logged rather than propagated.
                try {
                    CheckHelper checkHelper = new CheckHelper();
                    checkHelper.checkChangePackageEnable(context, entry.product.hasSizeRatio(), () -> {
                        PackageDialogFragment.Companion.newInstance(1, false, entry.product, group, null)
                                .show(((MainActivity) context).getSupportFragmentManager(), "");
                        return null;
                    });
                } catch (Exception e) {
                    Logger.error("包装数弹窗打开错误：" + e.getMessage());
                }
            });

            // Removes every order item of this group, using the row position.
            RxView.clicks(itemHolder.pullRemove).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                OrderSaleFormatter.clearGroupItems(entry.colorGroup, itemHolder.position);
            });

            // Copied into a final local for the long-press lambda below.
            final boolean finalIsNoPacketMode = isNoPacketMode;
            RxView.longClicks(itemHolder.btnNum).subscribe(o -> {
                showItemActionMenu(entry, itemHolder.position, finalIsNoPacketMode);
            });
        }
    }


    /**
     * Layout per view type; an unknown type maps to 0.
     */
    @Override
    public int getLayoutId(int type) {
        switch (type) {
            case 0:
                return R.layout.item_shop_cart_section;
            case 1:
                return R.layout.item_shop_cart;
            case 2:
                return R.layout.item_shop_cart_summary;
            default:
                return 0;
        }
    }

    @Override
    public int getViewType(int i, CartEntry entry) {
        return entry.viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Only header rows stay pinned at the top while scrolling.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    /**
     * Must agree with getViewType and stay below getViewTypeCount (3), as ListView requires for
     * view recycling.
     */
    @Override
    public int getItemViewType(int position) {
        return ((CartEntry) getItem(position)).viewType;
    }

    static class SectionHolder extends ViewHolder {
        @BindView(R.id.productItemRefLayout)
        LinearLayout productItemRefLayout;

        @BindView(R.id.text_view)
        TextView textView;
        @BindView(R.id.edit)
        ImageView edit;
        @BindView(R.id.subtotal)
        TextView subtotal;
        @BindView(R.id.img_show)
        ImageView imgShow;

        /**
         * The 0 passed up becomes viewType, which bindView uses to pick the header branch.
         */
        public SectionHolder(View view) {
            super(view, 0);
        }
    }

    static class ItemHolder extends ViewHolder {
        @BindView(R.id.pullDiscount)
        TextView pullDiscount;
        @BindView(R.id.pullPrice)
        TextView pullPrice;
        @BindView(R.id.pullPacket)
        TextView pullPacket;
        @BindView(R.id.pullRemove)
        TextView pullRemove;
        @BindView(R.id.swipeWrapper)
        LinearLayout swipeWrapper;
        @BindView(R.id.swipe_layout)
        SwipeLayout swipeLayout;
        @BindView(udesk.sdk.demo.R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_packet)
        TextView tvPacket;
        @BindView(R.id.ll_packet)
        LinearLayout packetLayout;
        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.tv_color_name)
        TextView tvColorName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_total)
        TextView tvPriceTotal;
        @BindView(R.id.tvSubtotalPrePrice)
        TextView tvSubtotalPrePrice;
        @BindView(R.id.tvSubtotalPrice)
        TextView tvSubtotalPrice;
        @BindView(R.id.imgPromotion)
        ImageView imgPromotion;
        @BindView(R.id.imgDiscount)
        ImageView imgDiscount;
        @BindView(R.id.btn_num)
        RelativeLayout btnNum;
        @BindView(R.id.sizeLayout)
        FormView sizeLayout;

        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.remark_line)
        View remarkLine;

        /**
         * Uses swipeLayout right after the super call, so the superclass constructor must already
         * have bound the views.
         */
        public ItemHolder(View view) {
            super(view, 1);
            // The action buttons in swipeWrapper are pulled out by dragging from the right edge.
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeWrapper);
        }
    }

    /**
     * Footer rows get a holder of type 2, but bindView binds nothing for them.
     */
    static class FooterHolder extends ViewHolder {
        public FooterHolder(View view) {
            super(view, 2);
        }
    }

    /**
     * One list row: a header when colorGroup is null, otherwise an item; setViewTypeAndTimestamp
     * can later change the type, for example to 2 for a footer.
     */
    public static class CartEntry {
        public int viewType;
        public long timestamp;
        public Product product;
        public ColorGroupItem colorGroup;
        /**
         * Pair of strings joined into the header's subtotal text; null leaves the subtotal empty.
         */
        public Tuple2<String, String> subtotalRange;

        public CartEntry(Product product, ColorGroupItem colorGroup, Tuple2 subtotalRange) {
            // The type is derived only from whether a group is present, so a header entry carries
            // just the product.
            this.viewType = colorGroup == null ? 0 : 1;
            this.subtotalRange = subtotalRange;
            this.product = product;
            this.colorGroup = colorGroup;
        }

        public void setSubtotalRange(Tuple2<String, String> subtotalRange) {
            this.subtotalRange = subtotalRange;
        }

        public void setViewTypeAndTimestamp(int viewType, long timestamp) {
            this.viewType = viewType;
            this.timestamp = timestamp;
        }
    }

    /**
     * The detail layout needs the dialog so its refresh can dismiss it, and dismissing tells
     * MainActivity the product changed; dialog must be non-null because its dismiss listener is
     * set unconditionally.
     */
    private ColorGroupDetailLayout getColorGroupDetailLayout(final CartEntry item, final AlertDialog dialog) {
        ColorGroupDetailLayout detailLayout = new ColorGroupDetailLayout(context) {
            @Override
            public void refresh() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };

        // Renders the entry's group with the adapter's action listener.
        detailLayout.render(item.product, item.colorGroup, listener, true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((MainActivity) context).onProductChange(item.product.getId());
            }
        });
        return detailLayout;
    }

    /**
     * The dialog is created first so the layout can hold it, then the layout is set as the
     * dialog's view and shown.
     */
    private void showColorGroupDetailDialog(final CartEntry item) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        ColorGroupDetailLayout popupView = getColorGroupDetailLayout(item, dialog);
        dialog.setView(popupView);
        dialog.show();
    }

    /**
     * Builds the long-press menu from the current order type and flags, then runs the chosen
     * action by comparing its label text, so every label used here must be distinct.
     */
    private void showItemActionMenu(final CartEntry entry, final int position, final boolean isNoPacketMode) {

        final String attribute = getString3(R.string.item_menu_attribute);
        final String remark = getString3(R.string.remark);
        final String discount = getString3(R.string.discount);
        final String delete = getString3(R.string.item_menu_delete);
        final String changePacket = getString3(R.string.item_menu_change_packet);

        // The labels above are read even for a null entry, which then shows no menu.
        if (entry == null) {
            return;
        }

        final String changePrice = getString3(R.string.item_menu_change_price);
        final List<String> actions = new ArrayList<>();
        // Attribute is offered only for default or purchase orders with the attribute plugin
        // active, automatic attribute setting off, and edit mode off.
        if (OrderSaleFormatter.isDefaultOrPurchaseOrder()
                && DataManager.getInstance().isPluginActive(Plugin.ID_ATTRIBUTE)
                && !attributeEnabled && !canEdit) {
            actions.add(attribute);
        }
        if (OrderSaleFormatter.isDefaultPurchaseOrAdvance()) {
            actions.add(remark);
        }
        // Outside edit mode, discount and price appear unless the order is an inventory order, and
        // packet appears unless the row is in no-packet mode; delete is always last. For example,
        // in edit mode the menu holds at most remark and delete.
        if (!canEdit) {
            if (!CartManager.getInstance().getOrder().isInventoryOrder()) {
                actions.add(discount);
                actions.add(changePrice);
            }
            if (!isNoPacketMode) {
                actions.add(changePacket);
            }
        }
        actions.add(delete);

        new AlertDialog.Builder(context)
                .setItems(actions.toArray(new String[actions.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String action = actions.get(which);

                        if (action.equals(attribute)) {
                            final AttributeDialog attributeDialog = new AttributeDialog(context, entry.colorGroup.getAttributes());
                            attributeDialog.showWithConfirmListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Applies the chosen attributes to the group; priceEnabled is
                                    // passed through as the cached single-enable flag.
                                    CartManager.getInstance().applyGroupAttributes(entry.colorGroup, attributeDialog.getSelectedAttribute(), priceEnabled, true, true, true);
                                }
                            });


                        } else if (action.equals(remark)) {

                            // Remark editor prefilled with the group's remark, without its header;
                            // OK writes the text back for this position.
                            final RemarkLayout layout = new RemarkLayout(context);
                            layout.setHeadVisibility(View.GONE);
                            layout.setContent(entry.colorGroup.getRemark());
                            new AlertDialog.Builder(context)
                                    .setView(layout)
                                    .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            CartManager.getInstance().applyGroupRemark(entry.colorGroup, layout.getContent(), position, true);
                                        }
                                    })
                                    .setNegativeButton(R.string.public_cancel, null)
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // Hides the keyboard on any dismissal, whether by OK,
                                            // cancel or a tap outside.
                                            CommonUtils.hideKeyboard(layout.getEditText());
                                        }
                                    })
                                    .show();

                            // The keyboard is requested after show, when the edit text already
                            // belongs to the visible dialog.
                            CommonUtils.showKeyboardDelayed(layout.getEditText());

                        } else if (action.equals(changePrice)) {
                            new PriceOptionDialog(context, entry.product, entry.colorGroup, position).show2();

                        } else if (action.equals(discount)) {
                            new PriceChoiceDialog(context, entry.product, entry.colorGroup, position).show3();

                        } else if (action.equals(changePacket)) {
                            try {
                                CheckHelper checkHelper = new CheckHelper();
                                // Same checked package change as the swipe action, reached from
                                // the menu.
                                checkHelper.checkChangePackageEnable(context, entry.product.hasSizeRatio(), () -> {
                                    PackageDialogFragment.Companion.newInstance(1, false, entry.product, entry.colorGroup, null)
                                            .show(((MainActivity) context).getSupportFragmentManager(), "");
                                    return null;
                                });
                            } catch (Exception e) {
                                Logger.error("包装数弹窗打开错误：" + e.getMessage());
                            }
                        } else if (action.equals(delete)) {
                            // Same removal as the swipe remove action.
                            OrderSaleFormatter.clearGroupItems(entry.colorGroup, position);
                        }
                    }
                }).show();
    }
}
