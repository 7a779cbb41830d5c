/*
 * Fills a RecyclerView with one row per color group of a product in the current cart order, and
 * optionally a trailing add-color button row. The constructor reads row settings once from the
 * DataManager and CartManager singletons, such as stock display, package mode and inventory-order
 * mode. onBindViewHolder uses them to size each row, pick the single-color or multi-color layout,
 * format the number and attach click, long-click and swipe actions. Those actions open quantity,
 * package, attribute, remark and image dialogs, or call OrderSaleFormatter and CartManager to
 * change the group. Image changes go through the shared ImagePicker and end in
 * ProductDetailPresenter.
 */
package net.selderix.mcxd.ui.module.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import com.daimajia.swipe.SwipeLayout;
import com.solriro.common.fresco.widget.FrescoImageView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.Config;
import net.selderix.mcxd.bean.img.MultiImgResult;
import net.selderix.mcxd.dao.Attributes;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.dialog.AttributeDialog;
import net.selderix.mcxd.ui.dialog.MutableColorGroupDialog;
import net.selderix.mcxd.ui.dialogfragment.PackageDialogFragment;
import net.selderix.mcxd.ui.widget.shopcart.AutoChangeIconTextView;
import net.selderix.mcxd.ui.widget.shopcart.FormView;
import net.selderix.mcxd.ui.widget.shopcart.RemarkLayout;
import net.selderix.mcxd.ui.widget.shopcart.SaleHistoryLayout;

import unnamed.ActionCallback;
import unnamed.ActionDialog;
import unnamed.ActionDialogs;
import unnamed.AccountNavigator;
import unnamed.CartManager;
import unnamed.CheckHelper;
import unnamed.LocalSettingHelper;
import unnamed.DataManager;
import unnamed.BigDecimalUtils;
import unnamed.DisplayUtil;
import unnamed.EnableCenter;
import unnamed.ImageManager;
import unnamed.ImagePicker;
import unnamed.Logger;
import unnamed.OrderSaleFormatter;
import unnamed.ToastUtils3;
import unnamed.PermissionHelper2;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductDetailPresenter;
import unnamed.QuantityDialog;
import unnamed.ScreenUtils2;
import unnamed.StockTextHelper;
import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.UploadCallback;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import net.selderix.mcxd.bean.Plugin;

public class ColorGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Told onCancel by the add-color row, onRetry after an add that needs no confirm dialog, and
     * onFinish after a subtract that is not rejected. It is also handed to
     * MutableColorGroupDialog. It may be null, and each direct call checks for that.
     */
    private ActionCallback listener;
    /**
     * Positions below this list's size are color-group rows, and getItemViewType treats any
     * position at or past its size as the add-color row. The same reference is returned by
     * getItems and passed to MutableColorGroupDialog.
     */
    private List<ColorGroupItem> colorGroupItems;
    private Context context;
    private Product product;
    /**
     * One picker is shared by all rows. Each image click or long-click sets a new listener on it,
     * so the picked file goes to the row that opened the picker most recently.
     */
    private ImagePicker photoTaker;
    private PermissionHelper2 cameraHelper;
    /**
     * Receives every SKU image change made from this adapter, whether uploaded, chosen in bulk or
     * deleted.
     */
    private ProductDetailPresenter productEditor;
    private boolean stockEnabled;//是否购买了进销存开关
    private boolean priceEditable;//进销存价格只读权限
    private boolean inventoryLocked;//批发定制
    private boolean purchaseLocked;//采购叫货
    /**
     * Text colors passed to bindStockStatus. They are resolved once here from the context, not on
     * each bind.
     */
    private int highlightColor;
    private int normalColor;
    private boolean viewStockEnabled;//是否开启库存显示
    /**
     * Ids of the stock types to show. If this is null or empty, no row shows the order information
     * strip.
     */
    private final List<Integer> stockIds;//库存属性id集
    private final boolean mutableStockEnabled;//是否开启多属性定制
    private final boolean packetEnabled; //多包装
    private final boolean inventoryOrder;//是否是定存型订单
    /**
     * Built on the first size-area click from the data present at that time, then reused. It stays
     * null while there are no groups or the first group has no SKUs.
     */
    private MutableColorGroupDialog colorGroupDialog;
    /**
     * Only the add-color button reads this. When it is true, a toast is shown instead of calling
     * listener.onCancel.
     */
    private boolean blockClick = false;//是否禁用点击

    public ColorGroupAdapter(Context context, ActionCallback listener, Product product,
                             ImagePicker photoTaker, PermissionHelper2 cameraHelper, ProductDetailPresenter productEditor,
                             List<ColorGroupItem> colorGroupItems) {
        this.context = context;
        this.listener = listener;
        this.product = product;
        this.photoTaker = photoTaker;
        this.productEditor = productEditor;
        this.cameraHelper = cameraHelper;
        this.colorGroupItems = colorGroupItems;
        // Resets each group's order item list before any bind. onBindViewHolder reads the first
        // entry of that list for every row.
        for (ColorGroupItem colorGroupItem : this.colorGroupItems) {
            colorGroupItem.resetOrderItemList();
        }
        // These settings are read only here and never reassigned, so later changes to plugins,
        // config or the cart order reach the rows only through a new adapter.
        stockEnabled = DataManager.getInstance().isPluginActive(Plugin.ID_HIDE_STOCK);
        // A local setting for the same plugin id that stockEnabled reads from DataManager. It is
        // passed to bindStockStatus together with stockEnabled.
        priceEditable = LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_HIDE_STOCK);//查看是否有改变进货价的权限
        inventoryLocked = LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE);
        purchaseLocked = DataManager.getInstance().isOnlyOneEnabled();
        highlightColor = ContextCompat.getColor(context, R.color.color_323A46);
        normalColor = ContextCompat.getColor(context, R.color.color_5C6878);
        viewStockEnabled = DataManager.getInstance().getConfig().getViewStockEnable();
        stockIds = DataManager.getInstance().getShowStockTypes();
        mutableStockEnabled = DataManager.getInstance().isStockOrderApplicable();
        packetEnabled = DataManager.getInstance().isGoodsUnitNotDefault();
        // Captured once. The badge logic in onBindViewHolder instead reads the order's inventory
        // flag again on every bind.
        inventoryOrder = CartManager.getInstance().getOrder().isInventoryOrder();
    }

    /**
     * View type 0 inflates a color-group row and any other type inflates the add-color button row.
     * getItemViewType only returns 0 or 1.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.view_item_color_group, parent, false);
            return new ColorGroupHolder(v);
        } else {
            View v2 = LayoutInflater.from(context).inflate(R.layout.view_item_add_color, parent, false);
            return new ButtonHolder(v2);
        }
    }

    /**
     * For a group row, takes the group's first SKU and first order item. A group with one SKU is
     * shown as a single color, with its number, stock label, remark and sale history. A group with
     * several SKUs gets the size form and the group total. Every bind attaches new listeners, and
     * they capture the position passed in.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int positon) {
        if (getItemViewType(positon) == 0) {
            final ColorGroupHolder holder = (ColorGroupHolder) holders;
            final ColorGroupItem item = colorGroupItems.get(positon);
            // Expects the group to have at least one SKU. The first SKU gives the name and stock
            // of single-color rows and the picture of every row.
            final Sku sku = item.getSkuList().get(0);
            List<OrderItem> orderItemList = item.getOrderItemList();
            // Returns before any view is touched, because everything below reads the first order
            // item.
            if (orderItemList == null || orderItemList.size() == 0) {
                return;
            }
            final OrderItem orderItem = orderItemList.get(0);
            final boolean multiColor = item.getSkuList().size() > 1;
            boolean has_real_remark = !TextUtils.isEmpty(orderItem.getRemark());
            int saleHistoryVisibility = multiColor ? View.GONE : View.VISIBLE;
            // The order item's pack size is used first. The group's pack size is the fallback when
            // it is null.
            Integer num_per_pack = orderItem.getNum_per_pack();
            if (num_per_pack == null) {
                num_per_pack = item.getNum_per_pack();
            }
            //是否展示可订货信息
            final boolean showMutableStock = !multiColor && mutableStockEnabled && stockIds != null && stockIds.size() > 0;
            final boolean sizeRatioEnable = EnableCenter.isProductSizeRatioEnable(product);
            // Size form height in dp: 90 for multi-color rows when size ratios are enabled, 60 for
            // other multi-color rows, and 0 for single-color rows.
            int sizeLayoutHeight = multiColor ? sizeRatioEnable ? 90 : 60 : 0;
            int saleHistoryLayoutHeight = multiColor ? 0
                    : holder.historyLayout.getHistoryHeight(item, orderItem, false);
            float remarkLayoutHeight = !multiColor && has_real_remark ? 30.5f : 0;
            int mutableStockLayoutHeight = showMutableStock ? DisplayUtil.dp2px(context, 20) : 0;
            // Height = dpToPx(size form + 60 base + remark) + sale history height + order strip
            // height. The last two are already in pixels. Example: a single-color row with a
            // remark, no history and no strip gets dpToPx(0 + 60 + 30.5) = dpToPx(90.5). A
            // multi-color row with size ratios gets dpToPx(90 + 60) = dpToPx(150).
            holder.swipeLayout.getLayoutParams().height = (int) ScreenUtils2.dpToPx(sizeLayoutHeight + 60 + remarkLayoutHeight) + saleHistoryLayoutHeight + mutableStockLayoutHeight;
            holder.sizeLayout.getLayoutParams().height = (int) ScreenUtils2.dpToPx(sizeLayoutHeight);
            holder.sizeLayout.setVisibility(multiColor ? View.VISIBLE : View.GONE);
            holder.remark.setVisibility(!multiColor && has_real_remark ? View.VISIBLE : View.GONE);
            holder.remarkLine.setVisibility(!multiColor && has_real_remark ? View.VISIBLE : View.GONE);
            holder.historyLayout.setVisibility(saleHistoryVisibility);
            // The order information strip shows only on single-color rows, when multi-attribute
            // stock is enabled and at least one stock type id is configured.
            holder.mutableStockContainer.setVisibility(showMutableStock ? View.VISIBLE : View.GONE);//"订货信息条"
            holder.mutableStockLine.setVisibility(showMutableStock ? View.VISIBLE : View.GONE);//"分隔线"
            if (showMutableStock) StockTextHelper.showStockInfo(holder.mutableStockContainer, num_per_pack, sku, stockIds);//显示订货信息条
            holder.tvColorName.setText(multiColor ? item.getColor_name_not_size() : sku.getColor_name());
            // Computed once per bind. The clear button and the long-press option dialogs capture
            // it, so their choice between confirm and clear reflects the state at bind time until
            // the row is bound again.
            final boolean allOrderItemStockConfirmed = OrderSaleFormatter.isAllStockConfirmed(item);
            if (allOrderItemStockConfirmed) {
                holder.btnClear.setText(R.string.confirm_number);
            } else {
                holder.btnClear.setText(R.string.clear_number);
            }
            // The label set just above and this action follow the same flag: confirm stock when
            // every item is confirmed, clear the group otherwise. The position is read with
            // getLayoutPosition at click time.
            holder.btnClear.setOnClickListener(new View.OnClickListener() {//分组清0 或者 确认存库
                @Override
                public void onClick(View v) {
                    if (!allOrderItemStockConfirmed) {
                        //分组清零
                        OrderSaleFormatter.clearGroupItems(item, holder.getLayoutPosition());
                    } else {
                        OrderSaleFormatter.confirmStockForGroup(item, holder.getLayoutPosition());
                    }
                }
            });
            // True only when multiple package units are off and the pack size is exactly 1. The
            // package button and unit texts are then hidden, and the options dialog leaves out the
            // package entry.
            boolean singlePackageAndNumIsOne = !packetEnabled && num_per_pack == 1;//1件一包隐藏包装件数
            if (singlePackageAndNumIsOne) {
                holder.btnPacket.setVisibility(View.GONE);
                holder.tvUnit.setText("");
                holder.tvPacket.setText("");
            } else {
                holder.btnPacket.setVisibility(View.VISIBLE);
                holder.tvUnit.setText(CartManager.getInstance().getPackUnitName(item.getProduct_id(), num_per_pack));//单位名称
                // Example: a pack size of 12 shows the pack unit name and then x12.
                holder.tvPacket.setText(String.format("x%s", num_per_pack));//包装数量
            }
            if (!multiColor) {//颜色
                if (has_real_remark) {
                    holder.remark.setText(context.getString(R.string.key_remark) + ":  " + orderItem.getRemark());
                }
                holder.historyLayout.bindSaleHistory(sku.getId(), orderItem.getSale_history(), false);//更新销售记录
                // With stock display on, the label shows stock text in inventory orders and the
                // item's quantity text in other orders. Both are computed for this row's pack
                // size.
                if (viewStockEnabled) {
                    holder.tvStock.setVisibility(View.VISIBLE);
                    OrderSaleFormatter.bindStockStatus(orderItem, holder.tvStock, stockEnabled, priceEditable,
                            inventoryOrder,
                            //定存型订单显示库存文本,否则显示数量文本
                            inventoryOrder ? CartManager.getInstance().getStockText(sku, num_per_pack) :
                                    CartManager.getInstance().getItemNumText(orderItem, true, null, sku, num_per_pack),
                            highlightColor, normalColor);
                } else {
                    holder.tvStock.setVisibility(View.INVISIBLE);
                }

                // 定存型订单: 首次显示实时库存, 之后显示手动输入的库存数
                if (inventoryOrder) {
                    // On an item's first bind, the live stock is copied into both stockNumber and
                    // stock and the first-time flag is cleared. Later binds show stockNumber,
                    // which may have been edited in between.
                    if (orderItem.isFirstTime()) {
                        //显示实时库存
                        BigDecimal stockQuantity = CartManager.getInstance().getStockQuantity(sku, num_per_pack);
                        // The first bind writes the live stock into the order item itself, not
                        // just into the view.
                        orderItem.setStockNumber(BigDecimalUtils.bigDecimalToDouble(stockQuantity));
                        orderItem.setStock(BigDecimalUtils.bigDecimalToDouble(stockQuantity));
                        holder.tvNumber.setText(PrecisionFormatter.formatWithPrecision(stockQuantity, PrecisionAndStrategy.getCommonPrecision(), true));
                        orderItem.setFirstTime(false);
                    } else {
                        //显示手动修改过的库存数
                        BigDecimal stockNumber = BigDecimalUtils.doubleToBigDecimal(orderItem.getStockNumber());
                        holder.tvNumber.setText(PrecisionFormatter.formatWithPrecision(stockNumber, PrecisionAndStrategy.getCommonPrecision(), true));
                    }
                } else {
                    holder.tvNumber.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(orderItem.getNum()), PrecisionAndStrategy.getCommonPrecision(), true));
                }
                // The number's color comes from the texts just set. A number that parses to zero
                // gets color_33D046. A nonzero number gets color_323A46 when stock display is on
                // and the stock label is not a plain number, and black_2 otherwise. Because the
                // shown text is read back, inventory orders are colored by their stock count.
                String stockStatus = holder.tvStock.getText().toString();
                boolean stockNoNormal = !OrderSaleFormatter.isPlainNumberText(stockStatus);
                int numColor = ContextCompat.getColor(context, R.color.black_2);
                BigDecimal saleNumber = BigDecimalUtils.stringToBigDecimal(holder.tvNumber.getText().toString());
                if (BigDecimalUtils.isZero(saleNumber)) {
                    numColor = ContextCompat.getColor(context, R.color.color_33D046);
                } else {
                    if (stockNoNormal && viewStockEnabled) {
                        numColor = ContextCompat.getColor(context, R.color.color_323A46);
                    } else {
                        numColor = ContextCompat.getColor(context, R.color.black_2);
                    }
                }
                holder.tvNumber.setTextColor(numColor);
                // A click within 300 ms of the last accepted one is dropped. The click opens the
                // quantity dialog with this SKU, its order item and the current stock label text.
                RxView.clicks(holder.btnNum)
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .doOnNext((event) -> openStockEditor(positon, item, orderItem, sku, holder, event))
                        .subscribe();
                // A long press on the sale history opens the same options dialog as a long press
                // on the number.
                RxView.longClicks(holder.historyLayout)
                        .doOnNext((event) -> showOptionsFromStock(allOrderItemStockConfirmed, holder, item, singlePackageAndNumIsOne, positon, event))
                        .subscribe();
            } else {
                //款
                holder.tvNumber.setTextColor(ContextCompat.getColor(context, R.color.black_2));
                // Multi-color rows always show the group total from refreshRealTotal in black_2. A
                // click on their number opens the group quantity dialog instead of the per-SKU
                // one.
                holder.tvNumber.setText(PrecisionFormatter.formatWithPrecision(OrderSaleFormatter.refreshRealTotal(item), PrecisionAndStrategy.getCommonPrecision(), true));
                RxView.clicks(holder.btnNum)
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe((event) -> openPacketEditor(positon, item, event));
                holder.sizeLayout.setBottomLineEnable(true);
                // buildSummary fills the size form using this group and the groups of the same
                // color in the full list. Its return value becomes the stock label text below.
                String stockText = holder.sizeLayout.buildSummary(product, item, OrderSaleFormatter.findSameColorGroups(item, getItems()), true);
                // A click on the size area is throttled to one per 1000 ms and opens the shared
                // color group dialog at this position.
                RxView.clicks(holder.sizeLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe((event) -> onDialogItem(positon, event));
                // A long press on the size form opens the same options dialog as a long press on
                // the number or the sale history.
                RxView.longClicks(holder.sizeLayout).doOnNext((event) -> handleSizeClick(allOrderItemStockConfirmed, holder, item, singlePackageAndNumIsOne, positon, event)).subscribe();
                if (viewStockEnabled) {
                    holder.tvStock.setVisibility(View.VISIBLE);
                    OrderSaleFormatter.bindStockStatus(item, holder.tvStock, stockEnabled, priceEditable, inventoryOrder, stockText, highlightColor, normalColor);
                } else {
                    holder.tvStock.setVisibility(View.INVISIBLE);
                }
            }
            // When the order strip is off, or only saleable stock applies, the attribute label is
            // hidden and badges are set on the color name. Badges get a point only on single-color
            // rows of inventory orders that still have unconfirmed items.
            if (!showMutableStock || DataManager.getInstance().isSaleableOnly()) {//若不显示"订货信息",则显示"库存件数"
                holder.tvAttribute.setVisibility(View.GONE);
                boolean pointShow = CartManager.getInstance().getOrder().isInventoryOrder() && !allOrderItemStockConfirmed && !multiColor;
                OrderSaleFormatter.setItemBadges(context, holder.tvColorName, item, pointShow);
            } else {
                //若开启"订货信息",则显示"属性模块"
                final Attributes attribute = item.getAttributes();
                //属性值
                if (attribute != null && !TextUtils.isEmpty(attribute.getName())) {
                    holder.tvAttribute.setText(attribute.getName());
                    holder.tvAttribute.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the attribute label's space, so rows with and without an
                    // attribute name line up.
                    holder.tvAttribute.setVisibility(View.INVISIBLE);
                }
            }
            // The picture URL is stored in the image's tag. A rebind with the same URL skips
            // reloading, and an empty URL resets the tag to an empty string so the next real URL
            // always loads.
            if (TextUtils.isEmpty(sku.getPic_url())) {
                holder.image.setImageResource(R.drawable.ic_add_pic);
                holder.image.setTag("");
            } else {
                if (TextUtils.isEmpty((String) holder.image.getTag()) || !TextUtils.equals(sku.getPic_url(), (String) holder.image.getTag())) {
                    holder.image.loadImage(CommonUtils.getPicUri(sku.getPic_url(), true), R.drawable.load_img_default);
                    holder.image.setTag(sku.getPic_url());
                }
            }
            // Overrides the stock label visibility set above. While the order strip is shown, the
            // stock label is gone whatever viewStockEnabled says.
            if (showMutableStock && !DataManager.getInstance().isSaleableOnly()) {
                holder.tvStock.setVisibility(View.GONE);//若开启"订货信息"则不显示"库存件数"
            }
            // A click previews the SKU's images when it has a picture. Otherwise it opens the
            // add-photo dialog.
            RxView.clicks(holder.image).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe((event) -> handleImageClick(sku, positon, item, event));
            RxView.longClicks(holder.image).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {

                @Override
                public void accept(Object v) throws Exception {
                    // 更换图片
                    if (DataManager.getInstance().getConfig().isEditGoodsImgEnable()) {
                        // Runs only when the config allows editing goods images; otherwise a long
                        // press does nothing. It sets the shared picker's listener for this row,
                        // then shows the path menu, whose delete option clears the SKU image.
                        photoTaker.setListener(new ImagePicker.PickerCallbackAdapter() {

                            @Override
                            public void onPhotoTaken(File photoFile) {
                                Logger.log("position handleTakePhoto " + positon);
                                // The group is looked up again by the captured position when the
                                // file arrives, so the upload goes to whichever group sits at that
                                // position then.
                                ColorGroupItem item = colorGroupItems.get(positon);
                                uploadPhoto(context, product, item.getSkuList(), photoFile, false);
                            }

                            @Override
                            public void onImageChosen(File imageFile) {
                                Logger.log("position handleTakePhoto " + positon);
                                ColorGroupItem item = colorGroupItems.get(positon);
                                uploadPhoto(context, product, item.getSkuList(), imageFile, true);
                            }

                            @Override
                            public void onError(String error) {
                                ToastUtils3.showShortToast(error);
                            }

                            @Override
                            public void onNoImage() {
                                // With no image chosen, opens image management for this SKU's full
                                // image list.
                                AccountNavigator.manageImages(context, sku.getFullImgs(), 1287);
                            }

                            @Override
                            public void onMultiImageChosen(MultiImgResult result) {
                                super.onMultiImageChosen(result);
                                // Images picked in bulk skip uploadPhoto and go straight to the
                                // presenter for every SKU of the group.
                                productEditor.updateSkuImages(product, item.getSkuList(), result.getImages());
                            }
                        });
                        ActionDialogs.getInstance().showPathMenu(context, sku.getPic_url(), photoTaker, cameraHelper, new ActionDialogs.DeleteCallback() {
                            @Override
                            public void onDelete() {
                                productEditor.updateSkuImage(product, item.getSkuList(), null, false, false);
                            }
                        });
                    }
                }
            });
            // Add and subtract report through the buttons' own callbacks, not RxView, and use the
            // captured position.
            holder.btnAdd.setCallBack(event -> handleAddClick(item, positon, event)); // 加货
            holder.btnSub.setCallBack(event -> handleSubClick(item, positon, event)); // 减货
            RxView.clicks(holder.btnPacket)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(event -> showPackageDialog(holder, item, event));

            RxView.longClicks(holder.btnNum)
                    .doOnNext(event -> handleNumClick(allOrderItemStockConfirmed, holder, item, singlePackageAndNumIsOne, positon, event))
                    .subscribe();
        } else {//添加颜色按钮
            ((ButtonHolder) holders).addcolor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add-color row is the only view type that reads blockClick.
                    if (blockClick) {
                        ToastUtils.showShortToast(context, R.string.blockedTip);
                    } else {
                        if (listener != null) {
                            listener.onCancel();
                        }

                    }
                }
            });
        }

    }

    /**
     * 款 图片的点击
     */
    private void handleImageClick(final Sku sku, final int positon, final ColorGroupItem item, Object event) throws Exception {

        // With a picture, images are previewed through an Activity cast of the context. Without
        // one, the picker callbacks match the long-press path, but the plain ActionDialog is shown
        // instead of the path menu.
        if (!TextUtils.isEmpty(sku.getPic_url())) {
            AccountNavigator.previewImages((Activity) context, sku.getFullImgs(), product.getItem_ref(), 0);//查看图片
        } else {
            photoTaker.setListener(new ImagePicker.PickerCallbackAdapter() {
                @Override
                public void onPhotoTaken(File photoFile) {
                    Logger.log("position handleTakePhoto " + positon);
                    ColorGroupItem item = colorGroupItems.get(positon);
                    uploadPhoto(context, product, item.getSkuList(), photoFile, false);
                }

                @Override
                public void onImageChosen(File imageFile) {
                    Logger.log("position handleTakePhoto " + positon);
                    ColorGroupItem item = colorGroupItems.get(positon);
                    uploadPhoto(context, product, item.getSkuList(), imageFile, true);
                }

                @Override
                public void onError(String error) {
                    ToastUtils3.showShortToast(error);
                }

                @Override
                public void onNoImage() {
                    AccountNavigator.manageImages(context, sku.getFullImgs(), 1287);
                }

                @Override
                public void onMultiImageChosen(MultiImgResult result) {
                    super.onMultiImageChosen(result);
                    productEditor.updateSkuImages(product, item.getSkuList(), result.getImages());
                }
            });
            new ActionDialog(context, photoTaker, cameraHelper).show();
        }
    }

    /**
     * resetGroupQuantity returns a click type. A result of 1 shows a confirm dialog and skips the
     * listener; any other value calls onRetry.
     */
    private void handleAddClick(final ColorGroupItem item, final int positon, Object event) {
        int clickType = OrderSaleFormatter.resetGroupQuantity(context, item, positon, inventoryLocked);
        if (1 == clickType) {
            OrderSaleFormatter.showConfirmDialog(context);
        } else {
            if (listener != null) {
                listener.onRetry();
            }
        }
    }

    /**
     * A result of 3 from applyGroupQuantity shows the not-negative tip and skips the listener; any
     * other value calls onFinish. Unlike the add path, both inventoryLocked and purchaseLocked are
     * passed here.
     */
    private void handleSubClick(final ColorGroupItem item, final int positon, Object event) {
        int clickType = OrderSaleFormatter.applyGroupQuantity(context, item, positon, inventoryLocked, purchaseLocked);

        if (3 == clickType) {
            new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.orders_not_negative_tips))
                    .setPositiveButton(context.getString(R.string.confirm_it), null)
                    .show();
        } else {
            if (listener != null) {
                listener.onFinish();
            }
        }

    }

    /**
     * 显示包装数对话框
     */
    private void showPackageDialog(ColorGroupHolder holder, final ColorGroupItem item, Object event) {
        // Closes the swipe menu before the check runs. Any exception from the package check is
        // logged and goes no further.
        holder.swipeLayout.close();//收起侧滑
        try {
            // The check takes a Kotlin function returning Unit, which is why showPackageFragment
            // returns Unit.
            new CheckHelper().checkChangePackageEnable(context, product.hasSizeRatio(), () -> showPackageFragment(item));
        } catch (Exception e) {
            Logger.log("包装数弹窗打开错误：" + e.getMessage());
        }
    }

    /**
     * Shows the package dialog through MainActivity's fragment manager, so the adapter's context
     * must be a MainActivity. Returns null where Kotlin expects Unit.
     */
    private Unit showPackageFragment(final ColorGroupItem item) {
        //显示包装数弹窗
        PackageDialogFragment.Companion.newInstance(1, false, product, item, null)
                .show(((MainActivity) context).getSupportFragmentManager(), "");
        return null;
    }

    /**
     * 款/色的数量点击
     */
    void handleNumClick(boolean allOrderItemStockConfirmed, ColorGroupHolder holder,
                                ColorGroupItem item, boolean singlePackageAndNumIsOne, int positon, Object event) throws Exception {
        // Long presses on the number, the sale history and the size form all end in
        // showOptionsDialog with the same arguments, using the inventoryOrder captured at
        // construction.
        showOptionsDialog(inventoryOrder, allOrderItemStockConfirmed, holder, item, singlePackageAndNumIsOne, positon);
    }

    private void showOptionsFromStock(boolean allOrderItemStockConfirmed, ColorGroupHolder holder,
                                      ColorGroupItem item, boolean singlePackageAndNumIsOne, int positon, Object event) throws Exception {
        showOptionsDialog(inventoryOrder, allOrderItemStockConfirmed, holder, item, singlePackageAndNumIsOne, positon);
    }

    void openStockEditor(int positon, ColorGroupItem item, OrderItem orderItem, Sku sku, ColorGroupHolder holder, Object event) throws Exception {
        // Passes this SKU, its order item and the stock label text as shown at click time.
        // openPacketEditor passes only the whole group.
        new QuantityDialog(context, true, positon, product, item, orderItem, sku, holder.tvStock.getText().toString()).show();
    }

    private void openPacketEditor(int positon, ColorGroupItem item, Object event) throws Exception {
        new QuantityDialog(context, positon, product, item).show();
    }

    private void onDialogItem(int positon, Object event) throws Exception {
        showDialogAt(positon);
    }

    private void handleSizeClick(boolean allOrderItemStockConfirmed, ColorGroupHolder holder, ColorGroupItem item, boolean singlePackageAndNumIsOne, int positon, Object event) throws Exception {
        showOptionsDialog(inventoryOrder, allOrderItemStockConfirmed, holder, item, singlePackageAndNumIsOne, positon);
    }

    /**
     * 拍照上传图片
     *
     * @param skus 一组sku
     * @param file 上传文件
     */
    private void uploadPhoto(Context context, Product product, List<Sku> skus, File file, boolean pickFromGallery) {
        // In new upload mode, the original file is uploaded through ImageManager, and both success
        // and error then hand the file to updateSkuImage. In the old mode, the file is compressed
        // locally under a key made from the MD5 of company name, staff name and current time, and
        // the compressed file is handed over.
        final boolean newUploadApply = DataManager.getInstance().getConfig().isNewImageUpload;
        if (newUploadApply) {
            HashMap<String, String> uploadUrlMap = new HashMap<>();
            // Keyed by file name, so the map holds exactly one entry.
            uploadUrlMap.put(file.getName(), file.getPath());
            ImageManager.uploadImages(uploadUrlMap, new UploadCallback() {
                @Override
                public void onSuccess(List<String> urlList) {
                    productEditor.updateSkuImage(product, skus, file, true, newUploadApply);
                }

                @Override
                public void onError(String error) {
                    productEditor.updateSkuImage(product, skus, file, true, newUploadApply);
                }
            });

        } else {
            Config user = DataManager.getInstance().getConfig();
            String key = CommonUtils.md5(user.getCompanyName() + user.getStaffName() + System.currentTimeMillis());
            // The last argument is true for camera photos and false for gallery picks.
            File uploadFile = CommonUtils.compressImage(context, file, key, !pickFromGallery);
            productEditor.updateSkuImage(product, skus, uploadFile, true, newUploadApply);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Any position at or beyond the group count is the add-color row. getItemCount adds at
        // most one, so only the last position can be that row.
        return position >= colorGroupItems.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        //若开启了采购模式,且客户的身份为供应商才显示”添加颜色“ icon
        boolean purchaseEnable = DataManager.getInstance().getConfig().getPurchaseEnable();
        // The extra button row is counted only when purchase is enabled and the cart's customer is
        // a supplier. This is checked on every call, not cached.
        if (purchaseEnable && CartManager.getInstance().getCustomer().isSupplier()) {
            return colorGroupItems.size() + 1;
        } else {
            return colorGroupItems.size();
        }
    }

    public List<ColorGroupItem> getItems() {
        return colorGroupItems;
    }

    /**
     * Holds a group row's views. The constructor binds them, then attaches the pull layout as the
     * swipe layout's right drag edge, so the package actions slide out with the surface.
     */
    static class ColorGroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.packet_layout)
        LinearLayout packetLayout;
        @BindView(udesk.sdk.demo.R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_packet)
        TextView tvPacket;
        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.tv_color)
        TextView tvColorName;
        @BindView(R.id.tv_stock)
        TextView tvStock;
        @BindView(R.id.tv_attribute)
        TextView tvAttribute;
        @BindView(R.id.btn_clear)
        TextView btnClear;
        @BindView(R.id.btn_packet)
        TextView btnPacket;
        @BindView(R.id.pull_layout)
        LinearLayout pullLayout;
        @BindView(R.id.btn_num)
        View btnNum;
        @BindView(R.id.btn_sub)
        AutoChangeIconTextView btnSub;
        @BindView(R.id.btn_add)
        AutoChangeIconTextView btnAdd;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.form_size)
        FormView sizeLayout;
        @BindView(R.id.tv_remark)
        TextView remark;
        @BindView(R.id.remark_line)
        View remarkLine;
        @BindView(R.id.attribute_container)
        LinearLayout mutableStockContainer;//订货信息条容器
        @BindView(R.id.attribute_line)
        View mutableStockLine;//订货信息分隔线
        @BindView(R.id.sale_history_layout)
        SaleHistoryLayout historyLayout;

        ColorGroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, pullLayout);
            //设置包装按钮弹出左滑
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);//当为PullOut时，下层布局会跟随上层布局一起移动
        }
    }

    /**
     * Holds only the add-color button. Its click listener is set in onBindViewHolder.
     */
    static class ButtonHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.addcolor)
        View addcolor;

        ButtonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Creates the dialog on first use. If createDialog leaves it null, the click does nothing and
     * creation is tried again on the next click.
     */
    private void showDialogAt(int position) {
        if (colorGroupDialog == null)
            createDialog();
        if (colorGroupDialog != null)
            colorGroupDialog.showAt(position);
    }

    /**
     * Builds the options in a fixed order: spec (attribute plugin on, default or purchase order,
     * not inventoryLocked), remark, package (unless single package), then confirm or clear.
     * Example: a single-package row in an order type that allows neither spec nor remark shows
     * only confirm or clear.
     */
    private void showOptionsDialog(boolean inventoryOrder, boolean allOrderItemStockConfirmed, final ColorGroupHolder holder, final ColorGroupItem item, final boolean singlePacket, final int position) {
        final List<String> options = new ArrayList<>();
        boolean attributeEnable = DataManager.getInstance().isPluginActive(Plugin.ID_ATTRIBUTE);

        final String attribute = getString5(R.string.key_spec);
        //多属性
        if (OrderSaleFormatter.isDefaultOrPurchaseOrder() && attributeEnable && !inventoryLocked) {
            options.add(attribute);
        }
        final String remark = getString5(R.string.key_remark);
        if (OrderSaleFormatter.isDefaultPurchaseOrAdvance()) {
            options.add(remark);
        }
        final String packets = getString5(R.string.key_packet);
        if (!singlePacket) {
            options.add(packets);
        }
        String confirm = getString5(R.string.confirm_number);
        String clear = getString5(R.string.clear_number);
        // The last entry follows btnClear: confirm when every item is stock-confirmed, clear
        // otherwise.
        options.add(allOrderItemStockConfirmed ? confirm : clear);
        new AlertDialog.Builder(context).setItems(options.toArray(new String[options.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s1 = options.get(which);
                // The chosen entry is matched back to its action by comparing label text, checked
                // in this order.
                if (s1.equals(attribute)) {
                    final AttributeDialog dialog1 = new AttributeDialog(context, item.getAttributes());

                    dialog1.showWithConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asks for a second confirmation when the group has no attribute id
                            // yet, its first order item has a nonzero quantity and neither lock is
                            // set. Otherwise the attribute is applied directly with the last flag
                            // true.
                            if (item.getAttribute_id() == null && item.getOrderItemList().get(0).getNum() != 0 && !purchaseLocked && !inventoryLocked) {
                                //弹出二次确认
                                showAttributeDialog(item, dialog1.getSelectedAttribute());
                            } else {
                                CartManager.getInstance().applyGroupAttributes(item, dialog1.getSelectedAttribute(), purchaseLocked, true, true, true);
                            }
                        }
                    });
                } else if (s1.equals(remark)) {//备注
                    // The remark editor opens prefilled with the group's current remark. Submit
                    // applies the edited text to the group at this position.
                    final RemarkLayout layout = new RemarkLayout(context);
                    layout.setHeadVisibility(View.GONE);
                    layout.setContent(item.getRemark());
                    new AlertDialog.Builder(context)
                            .setView(layout)
                            .setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CartManager.getInstance().applyGroupRemark(item, layout.getContent(), position, true);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    CommonUtils.hideKeyboard(layout.getEditText());
                                }
                            })
                            .show();
                    // Called after show so the keyboard opens on the editor once the dialog is up.
                    // The dismiss listener hides it again.
                    CommonUtils.showKeyboardDelayed(layout.getEditText());
                } else if (s1.equals(clear)) {
                    OrderSaleFormatter.clearGroupItems(item, holder.getLayoutPosition());
                } else if (s1.equals(confirm)) {
                    OrderSaleFormatter.confirmStockForGroup(item, holder.getLayoutPosition());
                } else if (s1.equals(packets)) {//包装
                    try {
                        new CheckHelper().checkChangePackageEnable(context, product.hasSizeRatio(), () -> showPackageFragment(item));
                    } catch (Exception e) {
                        Logger.log("包装数弹窗打开错误：" + e.getMessage());
                    }
                }
            }

            // A local copy of the adapter's showPackageFragment, used by the package option, with
            // the same MainActivity requirement.
            private Unit showPackageFragment(final ColorGroupItem item) {
                //显示包装数弹窗
                PackageDialogFragment.Companion.newInstance(1, false, product, item, null)
                        .show(((MainActivity) context).getSupportFragmentManager(), "");
                return null;
            }
        }).show();
    }


    /**
     * The dialog cannot be cancelled, so one button must be chosen. Confirm applies the attribute
     * with the last flag false. The reset button applies it with true, which is the same call as
     * the direct path in showOptionsDialog.
     */
    public void showAttributeDialog(final ColorGroupItem item, final Attributes attributes) {
        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.key_dialog_tips))
                .setPositiveButton(context.getResources().getString(R.string.confirm_add), (dialog, which) -> onAttributeConfirm(item, attributes, dialog, which))
                .setNegativeButton(context.getResources().getString(R.string.press_reset), (dialog, which) -> onAttributeCancel(item, attributes, dialog, which))
                .setCancelable(false)
                .show();
    }

    private void onAttributeConfirm(ColorGroupItem item, Attributes attributes, DialogInterface dialog, int which) {
        CartManager.getInstance().applyGroupAttributes(item, attributes, purchaseLocked, true, true, false);
    }

    private void onAttributeCancel(ColorGroupItem item, Attributes attributes, DialogInterface dialog, int which) {
        CartManager.getInstance().applyGroupAttributes(item, attributes, purchaseLocked, true, true, true);
    }

    public String getString5(@StringRes int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Needs at least one group whose first SKU list is not empty. Gives the dialog the full group
     * list, the listener and the stock settings. Closing the dialog notifies CartManager that this
     * product changed.
     */
    private void createDialog() {
        if (colorGroupItems != null && colorGroupItems.size() > 0 && colorGroupItems.get(0).getSkuList().size() > 0) {
            colorGroupDialog = new MutableColorGroupDialog(context);
            colorGroupDialog.setDetailData(mutableStockEnabled, stockIds, product, colorGroupItems, listener);
            colorGroupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CartManager.getInstance().notifyProductChange(product.getId());
                }
            });
        }
    }

    /**
     * Takes effect on the next click of the add-color button, since the flag is read when the
     * button is clicked.
     */
    public void setBlockClick(boolean blockClick) {
        this.blockClick = blockClick;
    }
}
