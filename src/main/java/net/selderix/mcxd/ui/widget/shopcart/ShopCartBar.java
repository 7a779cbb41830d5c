/*
 * Renders the cart screen's bottom summary bar, keeps its rows, totals and buttons in step with
 * the order held by the CartManager singleton, and turns taps into activities, dialogs, popups or
 * direct order changes. The constructor inflates the layout and binds views, but the hosting
 * CartFragment must call init before any tap or refresh that reaches cartFragment,
 * advanceOrderHelper or summaryRefresher. Refreshes flow one way: getItemCount decides which rows
 * are visible and counts them, updateBarHeights turns those counts into expanded and folded
 * heights, and collapseBar or expandBar animate bottomBar's translationY between them. Price text
 * is read from CartManager, AppSettingsStore and PrecisionFormatter, and the total text is built
 * inside an RxJava Observable before it reaches the views. The class is also the PopupMenu
 * listener that switches the order type and the Flutter MethodChannel handler that binds or
 * deletes order attachments.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.solriro.common.virtualKeyboard.PopKeyBoardWindow;
import com.pellavo.lib.ui.widget.IconTextView;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.App;
import net.selderix.mcxd.bean.AnnexBean;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.Guest;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.Staff;
import net.selderix.mcxd.bean.response.AttachmentBean;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.ui.dialog.ChooseItemDialog;
import net.selderix.mcxd.ui.dialog.MicroDialog;
import net.selderix.mcxd.ui.dialog.PrintMultiDialog;
import net.selderix.mcxd.ui.dialog.order.OrderMemberPointDialog;
import net.selderix.mcxd.ui.dialog.order.OrderShopDialog;
import net.selderix.mcxd.ui.dialog.order.OrderStaffDialog;
import net.selderix.mcxd.ui.module.cart.FullReductionActivity;
import net.selderix.mcxd.ui.module.common.CommonActivity;
import net.selderix.mcxd.ui.module.common.TextActivity;
import net.selderix.mcxd.ui.module.customer.CustomerCreateActivity;
import net.selderix.mcxd.ui.module.customer.search.CustomerSearchActivity;
import net.selderix.mcxd.ui.module.main.CartFragment;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.main.cart.MemberPointActivity;
import net.selderix.mcxd.ui.module.main.cart.OrderTagActivity;
import net.selderix.mcxd.ui.module.main.cart.PercentAdjustActivity;
import net.selderix.mcxd.ui.module.main.cart.PriceAdjustActivity;
import net.selderix.mcxd.ui.module.main.cart.TransferPriceChoiceActivity;
import net.selderix.mcxd.ui.module.main.cart.TransferWayActivity;
import net.selderix.mcxd.ui.module.product.printStock.PrintStockChooseTypeActivity;
import net.selderix.mcxd.ui.widget.DrawableTextView;
import net.selderix.mcxd.ui.widget.LockableScrollView;
import net.selderix.mcxd.ui.widget.ToZeroViewHolder;

import unnamed.BigDecimalUtils;
import unnamed.DisplayUtil;
import unnamed.Logger;
import unnamed.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import unnamed.DataManager;
import unnamed.EnableCenter;
import unnamed.CartManager;
import unnamed.CodeDataHolder;
import unnamed.ConfigHelper;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductRepository;
import unnamed.LocalSettingHelper;
import unnamed.AppSettingsStore;
import unnamed.BuildFlavor;
import net.selderix.mcxd.sp.OrderSetHelper;
import unnamed.PromotionCoupon;
import unnamed.ShopCartBarPopupHelper;
import unnamed.ShopCartBarController;
import unnamed.OrderTypeDialog;
import unnamed.ReductionHelper;
import unnamed.TrackAction;
import unnamed.AccountNavigator;
import unnamed.FlutterMethodHandlerHelper;
import unnamed.AdvanceOrderPresenter;
import unnamed.OrderSaleFormatter;
import unnamed.OnItemClickListener;
import unnamed.ScreenUtils2;
import unnamed.FormatUtils;
import unnamed.EventBus;
import unnamed.RxUtils;
import unnamed.ToastUtils3;
import unnamed.CommonUtils;
import unnamed.JsonHelper2;
import unnamed.CashUtils;
import unnamed.PlaceOrderPresenter2;
import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Plugin;

public class ShopCartBar extends RelativeLayout implements PopupMenu.OnMenuItemClickListener, MethodChannel.MethodCallHandler {

    /**
     * Starts collapsed and only collapseBar and expandBar change it; onShowClick reads it to pick
     * the direction, and the total-price subscriber reads it to decide whether subSummaryTextView
     * and taxCheckBox are shown.
     */
    private boolean isBarCollapsed = true;
    /**
     * Pixel height of the fully expanded bar, written only by updateBarHeights; collapseBar uses
     * it as the upper limit of how far bottomBar may slide down.
     */
    private float barHeight;
    /**
     * Pixel height left on screen while collapsed; it begins as 48dp, one row, and
     * updateBarHeights replaces it on every refresh.
     */
    private float barFoldHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

    /**
     * Set only by init; click handlers and refreshes that start activities, adjust the fragment's
     * margin or read its activity dereference it, so they need init to have run first.
     */
    CartFragment                   cartFragment;
    @BindView(R.id.btnShow)
    IconTextView                   btnShow;
    @BindView(R.id.btnDefaultAddress)
    RelativeLayout                 btnDefaultAddress;
    @BindView(R.id.btnChoiceSeller)
    RelativeLayout                 btnChoiceSeller;
    @BindView(R.id.bottomBar)
    LinearLayout                   bottomBar;
    @BindView(R.id.tvShopName)
    TextView                       tvShopName;
    @BindView(R.id.btnCustomer)
    public TextView btnCustomer;
    @BindView(R.id.tvSeller)
    TextView                       tvSeller;
    @BindView(R.id.btnOrderFresh)
    public DrawableTextView btnOrderFresh;
    @BindView(R.id.btnOrderPrinter)
    DrawableTextView               btnOrderPrinter;
    @BindView(R.id.btnOrderClear)
    DrawableTextView               btnOrderClear;
    @BindView(R.id.btnTransportWay)
    RelativeLayout                 btnTransportWay;
    @BindView(R.id.tvAddress)
    TextView                       tvAddress;
    @BindView(R.id.tvNamePhone)
    TextView                       tvNamePhone;
    @BindView(R.id.numberContainerLayout)
    LinearLayout                   numberContainerLayout;
    @BindView(R.id.frame)
    View                           frame;
    @BindView(R.id.mScrollView)
    LockableScrollView             mScrollView;
    @BindView(R.id.posNumber)
    TextView                       posNumber;
    @BindView(R.id.negNumber)
    DrawableTextView               negNumber;
    @BindView(R.id.subSummaryTextView)
    TextView                       subSummaryTextView;
    @BindView(R.id.tvMemberPoint)
    TextView                       tvMemberPoint;
    @BindView(R.id.memberPointItemLayout)
    OrderCommonItemLayout memberPointItemLayout;
    @BindView(R.id.btnMemberPoint)
    RelativeLayout                 btnMemberPoint;

    //留言
    @BindView(R.id.tvRemark)
    TextView         tvRemark;
    @BindView(R.id.remarkLayout)
    View             remarkLayout;
    @BindView(R.id.tvRelationAdvanceOrder)
    TextView         tvRelationAdvanceOrder;
    @BindView(R.id.btnRelationAdvanceOrder)
    FrameLayout      btnRelationAdvanceOrder;
    @BindView(R.id.pointIcon)
    IconTextView     pointIcon;
    @BindView(R.id.toZeroMoreView)
    IconTextView     toZeroMoreView;
    @BindView(R.id.btnOrderType)
    public TextView btnOrderType;    //订货类型
    @BindView(R.id.functionLayout)
    LinearLayout functionLayout;
    @BindView(R.id.addAttachmentItemLayout)
    OrderCommonItemLayout addAttachmentItemLayout;
    @BindView(R.id.freightItemLayout)
    OrderCommonItemLayout freightItemLayout;
    @BindView(R.id.promotionCouponItemLayout)
    OrderCommonItemLayout promotionCouponItemLayout;
    /**
     * Created in init and reused by showCustomerDefaultDialog each time the default customer is
     * chosen while the cart holds items.
     */
    private ChooseItemDialog   chooseItemDialog;
    @BindView(R.id.tvAdvanceOrderId)
    TextView tvAdvanceOrderId;
    /**
     * Set by init; used to reopen the advance order link and, in foreign builds, to look up
     * company data for a customer's country and tax number.
     */
    AdvanceOrderPresenter advanceOrderHelper;               //关联预订单帮助类
    @BindView(R.id.toZeroLayout)
    RelativeLayout    toZeroLayout;
    @BindView(R.id.tvDropPrice)
    TextView          tvDropPrice;
    @BindView(R.id.dropPriceState)
    TextView          dropPriceState;
    @BindView(R.id.tvTotalPrice)
    TextView          tvTotalPrice;
    @BindView(R.id.weightTextView)
    TextView          weightTextView;
    @BindView(R.id.tvShipping)
    TextView          tvShipping;
    @BindView(R.id.discountLayout)
    RelativeLayout    discountLayout;
    @BindView(R.id.tvOrderTax)
    TextView          tvOrderTax;
    @BindView(R.id.orderTaxSwitch)
    SwitchCompat      orderTaxSwitch;
    @BindView(R.id.orderTaxLayout)
    RelativeLayout    orderTaxLayout;
    @BindView(R.id.weightLayout)
    RelativeLayout    weightLayout;
    @BindView(R.id.orderFullReductionLayout)
    OrderFullReductionLayout orderFullReductionLayout;
    @BindView(R.id.orderPriceAdjustLayout)
    OrderPriceAdjustLayout   orderPriceAdjustLayout;
    @BindView(R.id.orderTagLayout)
    OrderTagLayout           orderTagLayout;
    @BindView(R.id.transferPriceLayout)
    OrderCommonItemLayout transferPriceLayout;
    @BindView(R.id.segmentedGroup)
    SegmentedGroup    segmentedGroup;
    @BindView(R.id.rb_sale_price_purchase)
    RadioButton rbPurchasePrice;
    @BindView(R.id.rb_sale_price_a)
    RadioButton rbSalePriceA;
    @BindView(R.id.rb_sale_price_b)
    RadioButton rbSalePriceB;
    @BindView(R.id.rb_sale_price_c)
    RadioButton rbSalePriceC;
    @BindView(R.id.rb_sale_price_d)
    RadioButton rbSalePriceD;
    @BindView(R.id.orderTotalPriceLayout)
    OrderTotalPriceLayout orderTotalPriceLayout;
    @BindView(R.id.taxImg)
    ImageView         taxImg;
    @BindView(R.id.taxLayout)
    OrderTaxLayout   taxLayout;
    @BindView(R.id.btnTransferPrice)
    RelativeLayout        btnTransferPrice;
    @BindView(R.id.btnChooseShop)
    RelativeLayout        btnChooseShop;
    @BindView(R.id.shopcartSummaryLayout)
    RelativeLayout        shopcartSummaryLayout;
    @BindView(R.id.taxCheckBox)
    CheckBox              taxCheckBox;

    /**
     * At most one print dialog is kept: onOrderPrintClick releases the old one before creating
     * another, and onDetachedFromWindow releases the last one.
     */
    PrintMultiDialog printDialog;

    /**
     * The order type most recently passed to changeOrderType; the next call reads it before
     * overwriting it, so that leaving type 8 clears the remark.
     */
    int     willChangeType;
    private View    parentView;
    /**
     * Rows shown while collapsed; written by getItemCount and nonzero only when featureEnabled is
     * true and the order is a default or retail order.
     */
    private int     foldedItemCount;
    /**
     * Rows shown when expanded, including one row that is always counted; written by getItemCount
     * and used, possibly capped, for barHeight.
     */
    private int     expandedItemCount;
    /**
     * Whether plugin ID_MEMBER_SYSTEM is active, read in setupSegmentedGroup and again in
     * reloadOrder; it decides the folded row count, the extra 35dp of folded height, the coupon
     * row, the fragment margin and where the discount and shipping text is shown.
     */
    private boolean featureEnabled;
    /**
     * Set by updateZeroPriceView to whether the stored free amount is nonzero.
     */
    private boolean hasDropPrice;
    /**
     * Labels for the choose-default-customer dialog, appended by init; positions 0 to 3 match the
     * cases in showCustomerDefaultDialog, where position 3, the cancel label, falls into the
     * default branch.
     */
    private List<String> itemLabels = new ArrayList<>();
    public boolean needRefresh ;
    /**
     * Selected index in the to-zero dialog, passed to ToZeroViewHolder.moveDash together with 7;
     * showZeroPriceDialog stores the user's pick on OK and updateRoundingMode recomputes it from
     * the payable total.
     */
    private int roundingMode = 7;
    /**
     * Cleared on every menu click and set true only by the advance-search entry, so
     * changeOrderType(6) searches customers (type 1) when true and suppliers (type 2) when false.
     */
    public boolean customerSearchMode;//菜单切换时选择客户还是供应商
    /**
     * Added to the fragment root's ViewTreeObserver by init and removed by removeLayoutListener;
     * it fires on every layout pass, and updateLayoutForWindowMode does real work only when the
     * computed window mode differs from the stored one.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateLayoutForWindowMode();
        }
    };

    /**
     * Inflation must come before ButterKnife.bind, and binding before setupSegmentedGroup and
     * setupListeners, because both dereference bound views; cartFragment and summaryRefresher are
     * still null here, so the listeners that use them only work after init.
     */
    public ShopCartBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_shop_cart_bar, this);

        ButterKnife.bind(this);
        setupSegmentedGroup();
        setupListeners();
    }

    public ShopCartBar(Context context) {
        this (context, null);
    }

    /**
     * The tax flag is stored through OrderSetHelper first, so the fragment's bottom total refresh
     * and the tax amount text that follow both read the new value.
     */
    private void onTaxSwitchChanged(boolean isChecked) {
        OrderSetHelper.INSTANCE.setOrderTax(isChecked);
        cartFragment.refreshBottomBarTotal();
        updateTaxAmountText();
    }

    /**
     * Only foreign builds show the taxed total; the same PrecisionAndStrategy(1, 13) is used for
     * several other money labels in this class.
     */
    private void updateTaxAmountText() {
        if (App.isForeign()) {
            BigDecimal taxAmount = CartManager.getInstance().getTaxedTotal();
            PrecisionAndStrategy precision = new PrecisionAndStrategy(1, 13);
            taxLayout.setTaxPriceValue(PrecisionFormatter.formatWithPrecision(taxAmount, precision, true));
        }
    }

    /**
     * throttleFirst lets the first click through and drops the rest for 500 ms, so clicks at 0,
     * 200 and 600 ms act at 0 and 600 only. Both tax controls route through setTaxChecked so the
     * checkbox and taxLayout end in the same state; CompoundButton calls its listener only when
     * setChecked actually changes the state, so the re-entrant call stops after one round.
     */
    @SuppressLint("CheckResult")
    private void setupListeners() {
        RxView.clicks(numberContainerLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onInOutMoneyClick);
        RxView.clicks(btnCustomer).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onCustomerNameClick);
        orderTaxSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onTaxSwitchChanged(isChecked));
        taxLayout.setTaxtCheckListener((buttonView, isChecked) -> setTaxChecked(isChecked));
        taxCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> setTaxChecked(isChecked));
        orderFullReductionLayout.setOnClickListener(v -> cartFragment.startActivity(new Intent(getContext(), FullReductionActivity.class)));
        orderPriceAdjustLayout.setOnOrderPriceAdjustClickListener(new OrderPriceAdjustLayout.OnOrderPriceAdjustClickListener() {
            @Override
            public void onPercentDiscountClick() {
                cartFragment.startActivity(new Intent(getContext(), PercentAdjustActivity.class));

            }

            @Override
            public void onPriceDiscountClick() {
                cartFragment.startActivity(new Intent(getContext(), PriceAdjustActivity.class));
            }
        });
        // 1281 is the request code under which TransferWayActivity's result returns to the
        // fragment's onActivityResult; 1283 and 1284 further down do the same for the tag and
        // transfer price screens.
        freightItemLayout.setOnOrderCommonItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick() {
                cartFragment.startActivityForResult(new Intent(getContext(), TransferWayActivity.class),
                        1281
                );
            }
        });
        memberPointItemLayout.setOnOrderCommonItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick() {
                cartFragment.startActivity(new Intent(getContext(), MemberPointActivity.class));
            }
        });
        // The coupon screen is requested through an event only when CartManager says the order can
        // be saved; an empty cart shows a toast instead, and any other unsaveable state does
        // nothing.
        promotionCouponItemLayout.setOnOrderCommonItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (CartManager.getInstance().canSaveOrder()) {
                    EventBus.getInstance().post(new CodeDataHolder(100500));
                } else if (CartManager.getInstance().isCartEmpty()) {
                    ToastUtils.showShortToast(getContext(), R.string.cart_empty_toast);
                }
            }
        });
        addAttachmentItemLayout.setOnOrderCommonItemClickListener(() -> openAnnex());
        orderTagLayout.setOrderTagClickListener(new OrderTagLayout.OnOrderTagClickListener() {
            @Override
            public void onOrderTagClick() {
                Intent intent = OrderTagActivity.Companion.newIntent(getContext(), CartManager.getInstance().getOrder().getOrderSet().getTags());
                cartFragment.startActivityForResult(intent, 1283);
            }
        });
        transferPriceLayout.setOnOrderCommonItemClickListener(() -> openTransferPriceChoice());
    }

    /**
     * Records a tracking event for viewing in and out amounts, then opens the summary popup
     * anchored above numberContainerLayout.
     */
    private void onInOutMoneyClick(Object value) throws Exception {
        FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.track(TrackAction.SHOP_CART_VIEW_IN_OUT_MONEY);
        showSummaryPopup();
    }

    private void onCustomerNameClick(Object value) throws Exception {
        showFreightDetail();
    }

    /**
     * Builds an AnnexBean from the order's current attachments with one "private" segment and the
     * video and cover options set to 0, converts it to a HashMap through a JSON round trip for
     * AccountNavigator, and then registers this bar as the annex channel's handler so the bind and
     * delete calls come back to onMethodCall.
     */
    private void openAnnex() {
        ArrayList<AttachmentBean> attachments = CartManager.getInstance().getOrder().getOrderSet().getAttachments();
        AnnexBean annexBean = new AnnexBean(attachments);
        ArrayList<AnnexBean.Segment> segment = new ArrayList<>();
        segment.add(new AnnexBean.Segment("private", getResources().getString(R.string.annex_private)));
        annexBean.setSegments(segment).setShowChooseVideo(0).setShowTakeVideo(0).setShowCover(0);

        String jsonStr = JsonHelper2.getInstance().toJson(annexBean);
        HashMap native2FlutterMap = JsonHelper2.getInstance().fromJson(jsonStr, HashMap.class);
        AccountNavigator.navigate(getContext(), native2FlutterMap);
        FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodCallHandler().setMethodCallHandler(this);
    }

    private void openTransferPriceChoice() {
         cartFragment.startActivityForResult(
                 TransferPriceChoiceActivity.Companion.newIntent(getContext()),
                 1284
         );
    }

    /**
     * When canToggleTax(true) refuses, both controls are forced unchecked but onTaxSwitchChanged
     * is not called, so the stored tax flag and the totals stay as they were.
     */
    private void setTaxChecked(boolean isChecked) {
        if (canToggleTax(true)) {
            taxCheckBox.setChecked(isChecked);
            taxLayout.setTaxCheck(isChecked);
            onTaxSwitchChanged(isChecked);
        } else {
            taxLayout.setTaxCheck(false);
            taxCheckBox.setChecked(false);
        }
    }

    /**
     * Outside edit mode the tax can always be toggled. While editing, with checkPayableAmount true
     * it is allowed only when the stored free amount is not above zero (free 5.00 gives false, 0
     * or -2.00 gives true); with false it is allowed only while the tax checkbox is unchecked.
     */
    private boolean canToggleTax(boolean checkPayableAmount) {
        if (CartManager.getInstance().getOrder().inEdit()) {
            if (checkPayableAmount) {
                return !BigDecimalUtils.moreThanZero(getZeroPrice());
            } else {
                return !taxCheckBox.isChecked();
            }
        }
        return true;
    }

    /**
     * Captures featureEnabled at construction and hooks the price segment: each change relabels
     * the buttons, stores whether the purchase price button is checked, stores the sale price
     * index only when customer prices are enabled, and asks summaryRefresher to recheck the order
     * only when hosted by MainActivity, which relies on init having set it.
     */
    private void setupSegmentedGroup() {
        this.featureEnabled = DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM);
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setRadioButtonText(checkedId);
                AppSettingsStore.INSTANCE.setTransferPurchaseEnable(checkedId == R.id.rb_sale_price_purchase);
                if (EnableCenter.isCustomerPriceEnable()) {
                    AppSettingsStore.INSTANCE.setTransferSalePriceChoice(getSalePriceIndex(checkedId));
                }
                if (getContext() instanceof MainActivity) {
                    summaryRefresher.checkOrderData(true,true);
                }
            }
        });
    }

    /**
     * Maps buttons B, C and D to indexes 1, 2 and 3; button A, the purchase price button and any
     * other id give 0.
     */
    private int getSalePriceIndex(int checkedId) {
        int salePriceIndex = 0; // priceA
        switch (checkedId) {
            case R.id.rb_sale_price_b:
                salePriceIndex = 1; // priceB，索引为1
                break;
            case R.id.rb_sale_price_c:
                salePriceIndex = 2;
                break;
            case R.id.rb_sale_price_d:
                salePriceIndex = 3;
                break;
            default:
        }
        return salePriceIndex;
    }

    /**
     * Choices 1 to 3 give the price_2 to price_4 label followed by its configured alias, so choice
     * 2 gives price_3 plus the alias for "price_3"; choice 4 gives the purchase price label; any
     * other value gives price_1 with its alias when customer prices are enabled, otherwise the
     * public sale price label.
     */
    private String getTransferPriceText() {
        DataManager.getInstance().getConfig().isHidePriceInEnable();
        boolean customerPrice = EnableCenter.isCustomerPriceEnable();

        int choice = AppSettingsStore.INSTANCE.getTransferSalePriceChoice();
        return choice == 1
                ? getResources().getString(R.string.price_2) + ConfigHelper.getTransferPriceAlias("price_2")
                : choice == 2
                ? getResources().getString(R.string.price_3) + ConfigHelper.getTransferPriceAlias("price_3")
                : choice == 3
                ? getResources().getString(R.string.price_4) + ConfigHelper.getTransferPriceAlias("price_4")
                : choice == 4
                ? getResources().getString(R.string.item_purchasePrice)
                : customerPrice
                ? getResources().getString(R.string.price_1) + ConfigHelper.getTransferPriceAlias("price_1")
                : getResources().getString(R.string.public_salePrice);
    }

    /**
     * The checked button gets customer_price_prefix before its price label and the others show
     * plain labels. For button A the prefix and the reset of B to D happen only when customer
     * prices are enabled; the default branch covers the purchase price button and unknown ids,
     * following the same customer-price rule for A.
     */
    private void setRadioButtonText(int checkedId) {
        boolean customerPrice = EnableCenter.isCustomerPriceEnable();
        switch (checkedId) {
            case R.id.rb_sale_price_a: {
                rbSalePriceA.setText(
                        customerPrice
                                ? getResources().getString(R.string.customer_price_prefix)
                                + getResources().getString(R.string.price_1)
                                : getResources().getString(R.string.public_salePrice));
                if (customerPrice) {
                    rbSalePriceB.setText(getResources().getString(R.string.price_2));
                    rbSalePriceC.setText(getResources().getString(R.string.price_3));
                    rbSalePriceD.setText(getResources().getString(R.string.price_4));
                }
                break;
            }
            case R.id.rb_sale_price_b:
                rbSalePriceA.setText(getResources().getString(R.string.price_1));
                rbSalePriceB.setText(getResources().getString(R.string.customer_price_prefix)
                        + getResources().getString(R.string.price_2));
                rbSalePriceC.setText(getResources().getString(R.string.price_3));
                rbSalePriceD.setText(getResources().getString(R.string.price_4));
                break;
            case R.id.rb_sale_price_c:
                rbSalePriceA.setText(getResources().getString(R.string.price_1));
                rbSalePriceB.setText(getResources().getString(R.string.price_2));
                rbSalePriceC.setText(getResources().getString(R.string.customer_price_prefix)
                        + getResources().getString(R.string.price_3));
                rbSalePriceD.setText(getResources().getString(R.string.price_4));
                break;
            case R.id.rb_sale_price_d:
                rbSalePriceA.setText(getResources().getString(R.string.price_1));
                rbSalePriceB.setText(getResources().getString(R.string.price_2));
                rbSalePriceC.setText(getResources().getString(R.string.price_3));
                rbSalePriceD.setText(getResources().getString(R.string.customer_price_prefix)
                        + getResources().getString(R.string.price_4));
                break;
            default: {
                if (customerPrice) {
                    rbSalePriceA.setText(getResources().getString(R.string.customer_price_prefix)
                            + getResources().getString(R.string.price_1));
                    rbSalePriceB.setText(getResources().getString(R.string.price_2));
                    rbSalePriceC.setText(getResources().getString(R.string.price_3));
                    rbSalePriceD.setText(getResources().getString(R.string.price_4));
                } else {
                    rbSalePriceA.setText(getResources().getString(R.string.public_salePrice));
                }
                break;
            }
        }
    }

    /**
     * Counterpart of the registration in init; parentView is null until init runs, so calling this
     * earlier does nothing.
     */
    public void removeLayoutListener() {
        if (parentView != null)
            parentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
    }

    /**
     * Must run once before any tap or refresh: it stores the three collaborators, registers the
     * window-mode layout listener on the fragment root, appends the four dialog labels and creates
     * the dialog that shows them.
     */
    public void init(CartFragment cartFragment, AdvanceOrderPresenter advanceOrderHelper, PlaceOrderPresenter2 summaryRefresher) {
        this.cartFragment = cartFragment;
        this.advanceOrderHelper = advanceOrderHelper;
        this.summaryRefresher = summaryRefresher;
        parentView = cartFragment.getRootView();
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        itemLabels.add(getResourceString(R.string.customer_default_keep_cart));
        itemLabels.add(getResourceString(R.string.customer_default_keep_cart_info));
        itemLabels.add(getResourceString(R.string.customer_default_clear_cart));
        itemLabels.add(getResourceString(R.string.public_cancel));
        chooseItemDialog = new ChooseItemDialog(getContext());
    }

    public CartFragment getCartFragment() {
        return cartFragment;
    }

    //平板屏幕分屏适配
    private int windowLayoutMode;

    /**
     * Runs only on API 24 or later with an Activity context. Outside multi-window the mode is -1.
     * In multi-window it stays 3 unless the window is as wide as the screen, where the
     * width-to-height ratio decides: below 1.7 gives -1, 2.5 or more gives 1, anything between
     * keeps 3, so a 2000 by 1000 window with ratio 2.0 gets 3.
     */
    private void updateLayoutForWindowMode() {
        Context context = getContext();
        if (context instanceof Activity
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Activity mActivity = (Activity) context;//当前的上下文对象
            boolean inMultiWindowMode = mActivity.isInMultiWindowMode();//判断当前是否为分屏模式
            int currentmode = 3;
            if (inMultiWindowMode) {//分屏模式
                //拿到当前窗口的宽度
                int activityWidth = DisplayUtil.getWindowWidth(context);
                //拿到屏幕的宽度
                int dispalayWidth = DisplayUtil.getScreenWidth(context);
                //窗口与屏幕一样宽时按宽高比例决定显示个数
                if (activityWidth >= dispalayWidth) {
                    int actualHeight = DisplayUtil.getWindowHeight(context);
                    double uniform = activityWidth * 1.0 / actualHeight;//统一宽高比例
                    if (uniform < 1.7) {
                        currentmode = -1;//小于1.7，那么设置mode为-1，全部显示
                    } else if (!(uniform < 2.5)) {
                        currentmode = 1;
                    }
                }
            } else {
                currentmode = -1;
            }
            if (windowLayoutMode != currentmode) {
                //更新布局 UI
                getItemCount();
                int height = expandedItemCount;

                if (currentmode == -1) {
                    mScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                } else {
                    // In a capped mode the scroll view holds one row fewer than the count, capped
                    // at the mode, and that row is added back for the bar height: 6 rows in mode 3
                    // give 5, then 3, a 144dp scroll view and a height of 4; 2 rows give 1, a 48dp
                    // scroll view and 2.
                    height = height - 1;
                    height = height > currentmode ? currentmode : height;
                    mScrollView.getLayoutParams().height =
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48*height, getResources().getDisplayMetrics());
                    height = height + 1;
                }
                boolean canShowAddress = !CartManager.getInstance().getCustomer().isDefault()
                        && DataManager.getInstance().getConfig().getShowCustomerEnable()
                        && !CartManager.getInstance().getOrder().isTransferOrder();
                boolean hasRetailOrderTotalWithVatPrice = CartManager.getInstance().getOrder().isDefaultOrRetailOrder() && CartManager.getInstance().isOrderSetEnabled();
                updateBarHeights(foldedItemCount,height,canShowAddress,hasRetailOrderTotalWithVatPrice);
                // Stored only after the layout is applied, so later layout passes in the same mode
                // skip all of this.
                windowLayoutMode = currentmode;
            }
        }

    }

    /**
     * Heights are worked out in dp and converted to pixels: expanded is rows times 48, plus 48 for
     * the address row and 30 for the tax-inclusive total; folded is rows times 48, plus 35 only
     * when that total shows and featureEnabled is true. Expanded 5 with both extras gives 318dp;
     * folded 3 with the total and the feature gives 179dp.
     */
    private void updateBarHeights(int folded, int expanded, boolean canDefaultAddressShow, boolean totalWithVatVisible) {
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                expanded * 48 + (canDefaultAddressShow ? 48 : 0) + (totalWithVatVisible ? 30 : 0), getResources().getDisplayMetrics());
        barFoldHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                folded * 48 + ((totalWithVatVisible && featureEnabled) ? 35 : 0), getResources().getDisplayMetrics());
        Logger.log(new Object[]{"reSetBarHeight 重新设置barHeight高度折叠展示item个数  " + folded + " 展开展示item个数 " + expanded + " addressEnable " + canDefaultAddressShow + " totalPriceEnable " + totalWithVatVisible + " barHeight " + barHeight + " barFoldHeight " + barFoldHeight + " 父控件高度 " + getHeight() + " bottomBar.getHeight() " + bottomBar.getHeight()});
        bottomBar.requestLayout();
        // While the dim frame is hidden the bar counts as collapsed, so collapse is re-run to
        // slide bottomBar to the new fold height, and with featureEnabled the fragment's bottom
        // margin is set to the same height.
        if (frame.getVisibility() == View.GONE || frame.getVisibility() == View.INVISIBLE) {
            btnShow.setRotationX(0);
            collapseBar();
            if (featureEnabled) {
                cartFragment.adjustBottomMargin((int) barFoldHeight);
            }
        }
    }

    //订货类型
    public void updateOrderType() {
        btnOrderType.setText(CartManager.getInstance().getOrder().getTypeName());
    }

    /**
     * The synchronous row updates run first, and loadTotalAmount runs before the Observable so
     * buildTotalPriceText reads fresh totals. The inventory flag is captured once so builder and
     * subscriber agree on the branch. The subscriber writes the text and, for default and retail
     * orders, places any discount or shipping prefix according to featureEnabled and the collapsed
     * state.
     */
    @SuppressLint("CheckResult")
    public void refreshTotalPrice() {
        Logger.log("购物车页:[刷新总价]",new Object[0]);
        AppSettingsStore.INSTANCE.isPdaMode();
        refreshWeight();
        updatePriceAdjust();
        refreshTaxAmount();
        updatePromotionCoupon();
        updateFullReductionText();

        CartManager.getInstance().loadTotalAmount();
        final boolean isInventoryOrder = CartManager.getInstance().getOrder().isInventoryOrder();

        // The source emits one value and completes straight away, and debounce releases its
        // pending value on completion, so the text arrives without waiting the 500 ms.
        Observable.create((ObservableOnSubscribe<Object>) e -> buildTotalPriceText(isInventoryOrder, e))
                .debounce(500L, TimeUnit.MILLISECONDS)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                        String totalPrice = (String) value;
                        // Inventory orders show the pack summary in black with no discount or
                        // shipping prefix.
                        if (isInventoryOrder) {
                            //库存单
                            tvTotalPrice.setTextColor(0xFF000000);
                            tvTotalPrice.setText(totalPrice);
                        } else {
                            BigDecimal discount;
                            Double shippingPrice = CartManager.getInstance().getOrder().getShipping_price();

                            SpannableString totalPriceSpannableString;
                            String discountStr = "";
                            String shippingStr = "";

                            // A null shipping price and a price of exactly 0.0 both count as no
                            // shipping.
                            boolean hasShipping = shippingPrice == null || shippingPrice.equals(0.0) ? false : true;
                            if (hasShipping) {
                                shippingStr = getResourceString(R.string.shipping_fee) + String.format("%s\n", PrecisionFormatter.formatWithPrecision(
                                        BigDecimalUtils.doubleToBigDecimal(shippingPrice), PrecisionAndStrategy.getDiscountPrecision(), true));
                            }

                            Double orderDiscount = CartManager.getInstance().getOrder().getDiscount();
                            // The discount line ends in a newline only when no shipping line
                            // follows it; percent discounts use the descriptive title and price
                            // discounts are shown negated. A 5.00 price discount with no shipping
                            // and total 95.00 gives the formatted -5.00, a newline, then 95.00,
                            // and the prefix characters get the 12sp span.
                            if (orderDiscount.doubleValue() != 0) {
                                if (CartManager.getInstance().getOrder().isDiscountPercent()) {
                                    discountStr = String.format(hasShipping ? "%s" : "%s\n", FormatUtils.getDiscountTitleHasDesc(BigDecimal.valueOf(orderDiscount.doubleValue()), true, true));
                                } else if (CartManager.getInstance().getOrder().isDiscountPrice()) {
                                    discount = BigDecimalUtils.doubleToBigDecimal(orderDiscount);
                                    discountStr = String.format(hasShipping ? "%s" : "%s\n", PrecisionFormatter.formatWithPrecision(
                                            discount.negate(), PrecisionAndStrategy.getPrice(), false));
                                }
                            }
                            totalPriceSpannableString = new SpannableString(String.format("%s%s", discountStr + shippingStr, totalPrice));
                            // When the fragment is no longer added the span, text and colour are
                            // skipped and the previous text stays.
                            if (cartFragment.isAdded()) {
                                totalPriceSpannableString.setSpan(new AbsoluteSizeSpan((int) ScreenUtils2.spToPx(12)), 0, discountStr.length() + shippingStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvTotalPrice.setText(totalPriceSpannableString);
                                tvTotalPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.total_price));
                            }
                            // Default and retail orders override the colour by the order-set flag,
                            // show the items total in orderTotalPriceLayout and replace the
                            // spannable with the plain total. Without featureEnabled the prefix
                            // moves to subSummaryTextView, visible only while collapsed and when
                            // the prefix is non-empty, and taxCheckBox shows only in foreign
                            // builds while collapsed.
                            if (CartManager.getInstance().getOrder().isDefaultOrRetailOrder()) {
                                refreshLayoutVisibility();

                                //价税合计布局样式适配
                                boolean taxOpen = CartManager.getInstance().isOrderSetEnabled();
                                int color = ContextCompat.getColor(getContext(), taxOpen ? R.color.tax_on : R.color.tax_off);
                                tvTotalPrice.setTextColor(color);
                                subSummaryTextView.setTextColor(color);

                                //orderTotalPriceLayout赋值
                                BigDecimal txAmount = CartManager.getInstance().getItemsTotal();
                                PrecisionAndStrategy precision = new PrecisionAndStrategy(1, 13);
                                orderTotalPriceLayout.setPriceValue(PrecisionFormatter.formatWithPrecision(txAmount, precision, true));

                                if (featureEnabled) {
                                    tvTotalPrice.setText(totalPrice);
                                } else {
                                    String orderDiscountStr = discountStr + shippingStr;
                                    subSummaryTextView.setVisibility(isBarCollapsed && !TextUtils.isEmpty(orderDiscountStr) ? View.VISIBLE : View.GONE);
                                    subSummaryTextView.setText(orderDiscountStr);
                                    tvTotalPrice.setText(totalPrice);
                                    taxCheckBox.setVisibility(!App.isForeign() || !isBarCollapsed ? View.GONE : View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * For inventory orders, stock numbers are summed per num_per_pack in a TreeMap, so entries
     * come out sorted by pack size; null items and items whose stock number equals their stock
     * without confirmation are skipped. Items (pack 6, 2), (pack 6, 3) and (pack 12, 1) give 5 for
     * pack 6 and 1 for pack 12, each written as quantity, "x", pack size, comma-joined with the
     * trailing comma trimmed; no counted items give an empty string.
     */
    private void buildTotalPriceText(boolean isInventoryOrder, ObservableEmitter emitter) throws Exception {
        String totalPrice;
        if (isInventoryOrder) {
            Map<Object, BigDecimal> packNumsMap = new TreeMap<>();
            for (OrderItem orderItem : CartManager.getInstance().getOrder().getItems()) {
                if (null == orderItem || (orderItem.getStockNumber().equals(orderItem.getStock()) && !orderItem.getConfirmStock())) {
                    continue;
                }

                BigDecimal packNum = packNumsMap.get(orderItem.getNum_per_pack());
                if (null == packNum) {
                    packNumsMap.put(orderItem.getNum_per_pack(), BigDecimalUtils.stringToDouble(orderItem.getStockNumber()));
                } else {
                    packNumsMap.put(orderItem.getNum_per_pack(), BigDecimalUtils.safeAdd(BigDecimalUtils.stringToDouble(orderItem.getStockNumber()), packNum));
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<Object, BigDecimal> entry : packNumsMap.entrySet()) {
                stringBuilder.append(String.format("%sx%s", PrecisionFormatter.formatWithPrecision(
                        entry.getValue(),
                        PrecisionAndStrategy.getDiscountPrecision(),
                        true),
                        entry.getKey()
                ));
                stringBuilder.append(",");
            }
            if (stringBuilder.length() == 0) {
                totalPrice = "";
            } else {
                totalPrice = stringBuilder.subSequence(0, stringBuilder.length() - 1).toString();
            }
            SpannableString spannableString = new SpannableString(totalPrice);
            String[] split = totalPrice.split(",");
            int start = 0;
            for (String x : split) {
                if (x.contains("x")) {
                    //价钱价格倍数更改字体大小
                    spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())), x.indexOf("x") + start, (x.length() + start), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start += x.length() + 1;
                }
            }
            totalPrice = spannableString.toString();
        } else {
            // While editing, the free amount from the stored order detail is subtracted, with
            // "0.00" used when formatting returns null: payable 100.00 and free 0.50 give 99.50.
            BigDecimal totalPriceBigDecimal = CartManager.getInstance().getPayableTotal();
            if (CartManager.getInstance().getOrder().inEdit()) {
                String freeStr = (String) CommonUtils.firstNonNull((Object) PrecisionFormatter.formatDecimal(AppSettingsStore.INSTANCE.getOrderDetail().getFree(), PrecisionAndStrategy.getDiscountPrecision(), false, true), (Object) "0.00");
                BigDecimal freeBigDecimal = new BigDecimal(freeStr);
                totalPriceBigDecimal = totalPriceBigDecimal.subtract(freeBigDecimal);
            }
            totalPrice = PrecisionFormatter.formatWithPrecision(
                    totalPriceBigDecimal,
                    PrecisionAndStrategy.getDiscountPrecision(),
                    true);
        }
        // Exactly one value is emitted before completion, which the subscriber casts back to
        // String.
        emitter.onNext(totalPrice);
        emitter.onComplete();
    }

    //满减活动展示
    private void updateFullReductionText() {
        // Passes the items total to ReductionHelper and shows the returned pair of texts in the
        // full-reduction row.
        ReductionHelper instance = ReductionHelper.INSTANCE;
        BigDecimal payableTotal = CartManager.getInstance().getItemsTotal();
        Tuple2<String, String> discountDetail = instance.getCartReductionText(payableTotal);
        orderFullReductionLayout.setFullReductionText(discountDetail);
    }

    @SuppressLint("SetTextI18n")
    public void updateNumberSummary() {
        // Types 8 and 22, the ones the inventory and tag-print menu entries select, hide the in
        // and out block. Otherwise the left text shows goods amount and pack fee on two lines and
        // the right text service fee and tax fee, each with an icon chosen by order type.
        int orderType = CartManager.getInstance().getOrder().getType();
        if (8 == orderType || 22 == orderType) {
            numberContainerLayout.setVisibility(View.GONE);
        } else {
            numberContainerLayout.setVisibility(View.VISIBLE);

            if (posNumber != null) {
                posNumber.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(getPositiveSummaryDrawable()),
                        null,
                        null,
                        null);
                posNumber.setText(
                        PrecisionFormatter.formatWithPrecision(
                                CartManager.getInstance().getGoodsAmount(),
                                PrecisionAndStrategy.getCommonPrecision(),
                                true)
                                + "\n"
                                + PrecisionFormatter.formatWithPrecision(
                                CartManager.getInstance().getPackFee(),
                                PrecisionAndStrategy.getCommonPrecision(),
                                true)
                );
            }

            if (negNumber != null) {
                negNumber.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(getNegativeSummaryDrawable()),
                        null,
                        null,
                        null);
                negNumber.setText(
                        PrecisionFormatter.formatWithPrecision(
                                CartManager.getInstance().getServiceFee(),
                                PrecisionAndStrategy.getCommonPrecision(),
                                true)
                                + "\n"
                                + PrecisionFormatter.formatWithPrecision(
                                CartManager.getInstance().getTaxFee(),
                                PrecisionAndStrategy.getCommonPrecision(),
                                true)
                );
            }
        }
    }

    /**
     * Foreign builds always use the supplier icon. Types 1, 5 and 20 use the customer icon, type 6
     * follows whether the attached party is a customer, type 7 has its own icon, and every other
     * type gets the supplier icon.
     */
    private int getPositiveSummaryDrawable() {
        if (App.isForeign()) {
            return R.mipmap.ic_summary_supplier;
        }
        int summaryDrawableId;
        int orderType = CartManager.getInstance().getOrder().getType();
        switch (orderType) {
            case 1:
            case 5:
            case 20:
                summaryDrawableId = R.mipmap.ic_summary_customer;
                break;
            case 6:
                summaryDrawableId = CartManager.getInstance().getCustomer().isCustomer() ? R.mipmap.ic_summary_customer : R.mipmap.ic_summary_supplier;
                break;
            case 7:
                summaryDrawableId = R.mipmap.ic_summary_transfer_order;
                break;
            default:
                summaryDrawableId = R.mipmap.ic_summary_supplier;
        }
        return summaryDrawableId;
    }

    /**
     * Only type 7 outside foreign builds changes the right-hand icon.
     */
    private int getNegativeSummaryDrawable() {
        if (App.isForeign()) {
            return R.mipmap.ic_summary_default;
        }
        int orderType = CartManager.getInstance().getOrder().getType();
        return orderType == 7 ? R.mipmap.ic_summary_transfer : R.mipmap.ic_summary_default;
    }

    /**
     * The popup is focusable with a transparent background and outside touches enabled, so tapping
     * outside dismisses it, and the activity window stays dimmed to 0.7 alpha until the dismiss
     * listener restores it. Content is measured before showing so it can be centred above
     * numberContainerLayout: container at x 100, width 200, top 900 and a 120 by 80 popup put it
     * at 140, 820. cartFragment must be attached to an activity.
     */
    @SuppressLint("CheckResult")
    private void showSummaryPopup() {
        View contentView = View.inflate(getContext(), R.layout.popup_cart_summary, null);
        PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha());

        AppCompatTextView inNumberTextView = (AppCompatTextView) contentView.findViewById(R.id.inNumberTextView);
        AppCompatTextView outNumberTextView = (AppCompatTextView) contentView.findViewById(R.id.outNumberTextView);
        inNumberTextView.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(getPositiveSummaryDrawable()),
                null,
                null,
                null);
        outNumberTextView.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(getNegativeSummaryDrawable()),
                null,
                null,
                null);
        // The left figure is the raw amount and the right one the absolute final amount, so a
        // negative final amount still shows without a minus sign.
        inNumberTextView.setText(PrecisionFormatter.formatWithPrecision(CartManager.getInstance().getRawAmount(), new PrecisionAndStrategy(1, 13), true));
        outNumberTextView.setText(PrecisionFormatter.formatWithPrecision(CartManager.getInstance().getFinalAmount().abs(), new PrecisionAndStrategy(1, 13), true));

        WindowManager.LayoutParams windowParams = getCartFragment().getActivity().getWindow().getAttributes();
        windowParams.alpha = 0.7f;
        getCartFragment().getActivity().getWindow().setAttributes(windowParams);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int mWidth = contentView.getMeasuredWidth();
        int mHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        numberContainerLayout.getLocationOnScreen(location);
        popupWindow.showAtLocation(numberContainerLayout,
                Gravity.NO_GRAVITY,
                location[0] + numberContainerLayout.getWidth() / 2 - mWidth / 2,
                location[1] - mHeight);
    }

    /**
     * Sets alpha back to 1 on the same activity window that showSummaryPopup dimmed.
     */
    private void restoreWindowAlpha() {
        WindowManager.LayoutParams windowParams = getCartFragment().getActivity().getWindow().getAttributes();
        windowParams.alpha = 1f;
        Window window = getCartFragment().getActivity().getWindow();
        window.setAttributes(windowParams);
    }

    /**
     * tvShipping shows the shipping name followed by the price in parentheses, dropping the
     * parentheses only when the price equals 0.0, so a name Express at 0.0 shows just Express. The
     * freight row shows the formatted price when a name exists, and otherwise the freight_none
     * value in the empty colour with the subtitle hidden.
     */
    public void updateShippingInfo() {
        Order order = CartManager.getInstance().getOrder();
        Double shippingPrice = order.getShipping_price();
        String shippingName = order.getShipping_name();
        StringBuilder freightStr = new StringBuilder(null == shippingName ? "" : shippingName + "");
        freightStr.append(
                Double.valueOf(0).equals(shippingPrice) ?
                        ""
                        : String.format("(%s)",
                        PrecisionFormatter.formatWithPrecision(
                                BigDecimalUtils.doubleToBigDecimal(order.getShipping_price()),
                                new PrecisionAndStrategy(1, 13),
                                true
                        )));
        tvShipping.setText(freightStr.toString());
        boolean empty = TextUtils.isEmpty(shippingName);
        String priceFormatted = PrecisionFormatter.formatWithPrecision(
                BigDecimalUtils.doubleToBigDecimal(order.getShipping_price()),
                new PrecisionAndStrategy(1, 13),
                true
        );
        freightItemLayout.setTitle(getResources().getString(R.string.freight) + ":")
                .setSubTitle(getResources().getString(R.string.shipping_way) + ":" + shippingName)
                .setSubTitleVisibility(empty ? View.GONE : View.VISIBLE)
                .setValue(empty ? getResources().getString(R.string.freight_none) : priceFormatted)
                .setValueColor(empty ? R.color.value_empty : R.color.text_normal);
    }

    /**
     * For the default customer the name becomes the default purchase label on purchase orders, or
     * otherwise the guest's company name when it exists and differs from the default supplier
     * label; real customers keep their own name.
     */
    public String getCustomerName() {
        String customerName = CartManager.getInstance().getCustomer().getName();
        Guest guest = AppSettingsStore.INSTANCE.getGuest();
        if (CartManager.getInstance().getCustomer().isDefault()) {
            if (CartManager.getInstance().getOrder().isPurchaseOrder()) {
                customerName = getResourceString(R.string.default_purchase_customer);
            } else if (guest != null && guest.company_name != null
                    && !TextUtils.equals(getResourceString(R.string.default_supplier_name), guest.company_name)) {
                customerName = guest.company_name;
            }
        }
        return customerName;
    }

    public void updateCustomerName() {
        Logger.log("购物车页:[更新客户姓名]",new Object[0]);
        // Expense, inventory and tag-print orders show an empty, disabled customer button. Foreign
        // builds then refresh the tax labels and the customer's tax mode, which may start a
        // company lookup.
        if (CartManager.getInstance().getOrder().isExpenseOrder()
                || CartManager.getInstance().getOrder().isInventoryOrder()
                || CartManager.getInstance().getOrder().isTagPrint()) {
            btnCustomer.setText("");
            btnCustomer.setEnabled(false);
        } else {
            btnCustomer.setText(getCustomerName());
            btnCustomer.setEnabled(true);
        }
        if (BuildFlavor.isForeign()) {
            updateTaxText();
            updateCustomerTaxInfo();
        }
    }

    /**
     * The rate is VAT plus surtax when surtax applies, so 19 and 1 give 20 followed by "%", digits
     * per the discount precision; the order tax label appends "(+rate)" to its heading, while
     * taxLayout and taxCheckBox append "+rate" to the tax-included heading.
     */
    public void updateTaxText() {
        BigDecimal taxNumber = BigDecimalUtils.doubleToBigDecimal(Double.valueOf(DataManager.getInstance().getConfig().getVat()));
        if (DataManager.getInstance().isSurtaxApplicable()) {
            taxNumber = BigDecimalUtils.safeAdd(taxNumber, BigDecimalUtils.doubleToBigDecimal(Double.valueOf(DataManager.getInstance().getSurtax())));
        }
        String strHead = getContext().getString(R.string.tax);
        String rate = PrecisionFormatter.formatDecimal(taxNumber, PrecisionAndStrategy.getDiscountPrecision(), true, true) + "%";
        String orderTaxStr = "(+" + rate + ")";
        String topTaxLayoutStr = strHead + "%s";
        String instantTaxStr = String.format(topTaxLayoutStr, orderTaxStr);
        tvOrderTax.setText(instantTaxStr);

        String taxCheckStrHead = getContext().getString(R.string.tax_included);
        String taxCheckStr = "+" + rate;
        String taxLayoutStr = taxCheckStrHead + "%s";
        String taxCheckLayoutStr = String.format(
                taxLayoutStr, taxCheckStr
        );
        taxLayout.setTaxCheckText(taxCheckLayoutStr);
        taxCheckBox.setText(taxCheckLayoutStr);
    }

    public void updateAdvanceOrderId() {
        // Shows "#" plus the advance number only when the order carries an advance id; otherwise
        // the label is cleared.
        if (TextUtils.isEmpty(CartManager.getInstance().getOrder().getAdvance_id())) {
            tvAdvanceOrderId.setText("");
        } else {
            tvAdvanceOrderId.setText("#" + CartManager.getInstance().getOrder().getAdvance_number());
        }
    }

    /**
     * With no points deducted the small label is empty and the row shows the customer's current
     * points in the tax_on colour, or the not-used label when points are off for that customer.
     * With N points deducted the label reads N and the negated charge in parentheses, the row
     * value is the negated charge in the normal colour and the subtitle states the deduction. The
     * arrow hides when points are off or the order is being edited.
     */
    public void updateMemberPoint() {
        BigDecimal finalPriceBigDecimal = CartManager.getInstance().getPointCharge2();
        int dikouPoint = CartManager.getInstance().getPointCount();
        String leftItemTvValue = "";
        if (0 == dikouPoint) {
            tvMemberPoint.setText("");
        } else {
            tvMemberPoint.setText(String.format("%s(-%s)", dikouPoint, PrecisionFormatter.formatWithPrecision(finalPriceBigDecimal,PrecisionAndStrategy.getDiscountPrecision(),true)));
        }
        String rightItemTvValue = getResources().getString(R.string.points_not_used);
        int color = R.color.value_empty;
        if (dikouPoint == 0) {
            if (CartManager.getInstance().getCustomer().isCurrentPointEnable()) {
                rightItemTvValue = CartManager.getInstance()
                        .getCustomer().getCurrent_point()
                        + getResources().getString(R.string.points_unit);
                color = R.color.tax_on;
            }
        } else {
            color = R.color.text_normal;
            rightItemTvValue = "-" + PrecisionFormatter.formatWithPrecision(finalPriceBigDecimal,new PrecisionAndStrategy(1, 13),true);
            leftItemTvValue = String.format(getResources().getString(R.string.points_deducted), String.valueOf(dikouPoint));
        }
        memberPointItemLayout.setTitle(getResources().getString(R.string.member_points) + ":").setValue(rightItemTvValue).setValueColor(color).setSubTitle(leftItemTvValue).
                setArrowVisibility((!CartManager.getInstance().getCustomer().isCurrentPointEnable()
                        || CartManager.getInstance().getOrder().inEdit()) ? View.INVISIBLE : View.VISIBLE);
    }

    public void updateSeller() {
        String sellerName = CartManager.getInstance().getOrder().getSeller_name();
        tvSeller.setText(sellerName);
    }

    public void updateRemark() {
        tvRemark.setText(CartManager.getInstance().getOrder().getRemark());
    }

    /**
     * Updates the visible text and the cart remark together; text must not be null because
     * toString is called on it.
     */
    public void setRemark(CharSequence text) {
        tvRemark.setText(text);
        CartManager.getInstance().setRemark(text.toString());
    }

    /**
     * Shop name first, then the total and the bar rows, which recompute visibility and heights.
     */
    public void refreshOrderInfo() {
        Order order = CartManager.getInstance().getOrder();
        tvShopName.setText(order.getShop_name());

        refreshTotalPrice();
        refreshBarItems();
    }

    //采销单以及零售单显示更新打印按钮
    public void updatePrinterButton() {
        boolean hidePrinter = DataManager.getInstance().isPluginActive(Plugin.ID_SHOPCART_PREVIEW);
        boolean isDefaultOrder = BuildFlavor.isForeign() && CartManager.getInstance().getOrder().isDefaultOrder();//是否是零售单
        // Plugin 190 hides printing. Under AppSettingsStore only default orders show it. Otherwise it
        // shows, but stays disabled unless the order is a purchase or default order.
        if (hidePrinter) {
            btnOrderPrinter.setVisibility(View.GONE);
        } else {
            if (BuildFlavor.isForeign()&&!isDefaultOrder){
                btnOrderPrinter.setVisibility(View.GONE);
            }else {
                btnOrderPrinter.setVisibility(View.VISIBLE);
                // The printer icon is a 15dp square; orders that are neither purchase nor default
                // get the "on" icon, the disabled colour and a disabled button, while purchase and
                // default orders get the "off" icon and the total price colour.
                int w = (int) ScreenUtils2.dpToPx(15);
                Drawable screenListTopLeft;
                if (!CartManager.getInstance().getOrder().isPurchaseOrder() && !CartManager.getInstance().getOrder().isDefaultOrder()) {
                    screenListTopLeft = ContextCompat.getDrawable(getContext(), R.mipmap.ic_list_top_left_on);
                    btnOrderPrinter.setTextColor(ContextCompat.getColor(getContext(), R.color.printer_disabled));
                    btnOrderPrinter.setEnabled(false);
                } else {
                    screenListTopLeft = ContextCompat.getDrawable(getContext(), R.mipmap.ic_list_top_left_off);
                    btnOrderPrinter.setTextColor(ContextCompat.getColor(getContext(), R.color.total_price));
                    btnOrderPrinter.setEnabled(true);
                }
                btnOrderPrinter.setDrawableWithSize(0, screenListTopLeft, w, w);
            }
        }
    }

    /**
     * Only non-default customers update these views; for the default customer they keep their old
     * text while refreshBarItems hides the address row. The line reads name, four spaces and
     * phone, using not_filled for a missing phone or address, and address_address is preferred
     * over address.
     */
    public void updateAddress() {
        Customer customer = CartManager.getInstance().getCustomer();
        if (!customer.isDefault()) {
            String name = customer.getAddress_name();
            String phone = customer.getAddress_phone();
            String address = TextUtils.isEmpty(customer.getAddress_address()) ? customer.getAddress() : customer.getAddress_address();
            StringBuilder namePhone = new StringBuilder(name == null ? "" : name).append("    ");
            namePhone.append(TextUtils.isEmpty(phone) ? getResourceString(R.string.not_filled) : phone);
            tvNamePhone.setText(namePhone.toString());
            tvAddress.setText(TextUtils.isEmpty(address) ? getResourceString(R.string.not_filled) : address);
        }
    }

    /**
     * Returns before the views are bound. Recounts rows, sets icons and the printer button, hides
     * the dim frame so updateBarHeights re-collapses the bar, and resets windowLayoutMode so the
     * next layout pass reapplies any multi-window scroll height. Heights here use the uncapped
     * expanded count until that pass runs.
     */
    public void refreshBarItems() {
        if (null == bottomBar){
            //视图未绑定时不执行
            return;
        }
        Logger.log("购物车页:[刷新插件]",new Object[0]);
        getItemCount();
        int height = expandedItemCount;

        final boolean isReloadMode = DataManager.getInstance().isReloadMode();
        if (isReloadMode){
            btnOrderClear.setVisibility(View.GONE);
        }else {
            btnOrderClear.setVisibility(View.VISIBLE);
        }
        boolean isDefaultCustomer = CartManager.getInstance().getCustomer().isDefault();
        // The address row needs a real customer, the show-customer config and a non-transfer
        // order; updateLayoutForWindowMode and refreshLayoutVisibility repeat the same test.
        boolean canShowAddress = !isDefaultCustomer && DataManager.getInstance().getConfig().getShowCustomerEnable()
                && !CartManager.getInstance().getOrder().isTransferOrder();
        btnDefaultAddress.setVisibility(canShowAddress ? View.VISIBLE : View.GONE);

        int w = (int) ScreenUtils2.dpToPx(15);
        Drawable localRevert = ContextCompat.getDrawable(getContext(), R.mipmap.ic_local_revert);
        btnOrderClear.setDrawableWithSize(0, localRevert, w, w);
        btnOrderClear.setCompoundDrawablePadding(w / 3);
        Drawable cloudRevert = ContextCompat.getDrawable(getContext(), R.mipmap.ic_cloud_revert);
        btnOrderFresh.setDrawableWithSize(0, cloudRevert, w, w);
        btnOrderFresh.setCompoundDrawablePadding(w / 3);

        updatePrinterButton();
        btnOrderPrinter.setCompoundDrawablePadding(w / 3);

        //默认隐藏
        frame.setVisibility(View.INVISIBLE);

        windowLayoutMode = 0;
        boolean hasRetailOrderTotalWithVatPrice = CartManager.getInstance().getOrder().isDefaultOrRetailOrder() && CartManager.getInstance().isOrderSetEnabled();
        orderTotalPriceLayout.setVisibility(hasRetailOrderTotalWithVatPrice? View.VISIBLE: View.GONE);
        updateBarHeights(foldedItemCount, height, canShowAddress, hasRetailOrderTotalWithVatPrice);

        orderPriceAdjustLayout.resetViewsByPlugin();
    }

    /**
     * Same address and tax-inclusive total handling as refreshBarItems, but it reuses the last
     * counts without calling getItemCount, so visibility changes since then do not affect the
     * heights.
     */
    public void refreshLayoutVisibility() {
        boolean isDefaultCustomer = CartManager.getInstance().getCustomer().isDefault();
        boolean canShowAddress = !isDefaultCustomer && DataManager.getInstance().getConfig().getShowCustomerEnable()
                && !CartManager.getInstance().getOrder().isTransferOrder();
        btnDefaultAddress.setVisibility(canShowAddress ? View.VISIBLE : View.GONE);

        boolean hasRetailOrderTotalWithVatPrice = CartManager.getInstance().getOrder().isDefaultOrRetailOrder() && CartManager.getInstance().isOrderSetEnabled();
        orderTotalPriceLayout.setVisibility(hasRetailOrderTotalWithVatPrice? View.VISIBLE: View.GONE);
        updateBarHeights(foldedItemCount, expandedItemCount, canShowAddress, hasRetailOrderTotalWithVatPrice);
    }

    /**
     * Sets each optional row's visibility from the order type, plugins and config, then stores
     * foldedItemCount and expandedItemCount from the same flags.
     */
    private void getItemCount() {
        boolean editDocSaleEnable = DataManager.getInstance().getConfig().isEditDocSaleEnable();
        Order order = CartManager.getInstance().getOrder();
        final boolean isInventoryOrder = order.isInventoryOrder();
        final boolean isTransferOrder = order.isTransferOrder();
        final boolean isTagPrint = order.isTagPrint();
        final boolean isAdvanceOrder = order.isAdvanceOrder();

        //重量
        boolean canShowWeight =
                !isInventoryOrder && !isTagPrint && DataManager.getInstance().isPluginActive(Plugin.ID_GOODS_WEIGHT);
        weightLayout.setVisibility(canShowWeight ? View.VISIBLE : View.GONE);
        DataManager.getInstance().getConfig().isHidePriceInEnable();
        boolean reductionAvailable = ReductionHelper.INSTANCE.openFullReduction(order);
        orderFullReductionLayout.setVisibility(reductionAvailable? View.VISIBLE : View.GONE);
        //调价
        boolean canShowDiscount = !isTransferOrder && !isTagPrint && editDocSaleEnable && !reductionAvailable;
        discountLayout.setVisibility(GONE);
        orderPriceAdjustLayout.setVisibility(canShowDiscount? View.VISIBLE : View.GONE);

        //成套
        boolean isOrderSet = BuildFlavor.isForeign() && CartManager.getInstance().isOrderSetEnabled();
        //转零
        boolean isOrderEdit = order.inEdit();
        //订单编辑益损/编辑单据改价 编辑单据改价权限 零键
        if (isOrderEdit) {
            BigDecimal zeroPrice = getZeroPrice();
            editDocSaleEnable = editDocSaleEnable || (zeroPrice.compareTo(BigDecimal.ZERO) != 0);
        }
        boolean canToZero = isOrderEdit && !isOrderSet && editDocSaleEnable;
        toZeroLayout.setVisibility(canToZero ? View.VISIBLE : View.GONE);
        //后台设置允许订单现金优惠
        boolean allowOrderCashDiscount = DataManager.getInstance().getConfig().isAllowOrderCashDropPrice();
        // Without cash-drop permission the row stays visible but disabled, so touches produce no
        // click, and its arrow is INVISIBLE, keeping its space.
        toZeroLayout.setEnabled(allowOrderCashDiscount);
        toZeroMoreView.setVisibility(allowOrderCashDiscount ? View.VISIBLE : View.INVISIBLE);
        if (canToZero) {
            updateZeroPriceView();
        }

        //价税合计
        boolean canShowOrderTax = BuildFlavor.isForeign();
        orderTaxLayout.setVisibility(GONE);
        taxLayout.setVisibility(canShowOrderTax ? View.VISIBLE : View.GONE);
        // Foreign builds sync the switch and taxLayout to the order-set flag; when the switch
        // differs, setChecked fires onTaxSwitchChanged, which writes the same flag back and
        // refreshes the totals.
        if (canShowOrderTax) {
            updateTaxText();
            orderTaxSwitch.setChecked(CartManager.getInstance().isOrderSetEnabled());
            taxLayout.setTaxCheck(CartManager.getInstance().isOrderSetEnabled());
        }
        boolean canShowAnnex = OrderSaleFormatter.isSpecialDocType(order.getType());
        addAttachmentItemLayout.setVisibility(canShowAnnex ? View.VISIBLE : View.GONE);
        //运费
        boolean canShowFreight = DataManager.getInstance().isPluginActive(Plugin.ID_TRANSPORT_WAY) && !isInventoryOrder && !isTagPrint;
        btnTransportWay.setVisibility(GONE);
        freightItemLayout.setVisibility(canShowFreight ? View.VISIBLE : GONE);
        //员工
        boolean canShowSeller = DataManager.getInstance().isMoreStaffEnabled() &&
                DataManager.getInstance().checkPluginFlag(Plugin.ID_CHOOSE_SELLER) &&
                !isTransferOrder && !isTagPrint;
        btnChoiceSeller.setVisibility(canShowSeller ? View.VISIBLE : View.GONE);
        // The shop row needs at least one shop in the goods group and excludes inventory, transfer
        // and tag-print orders.
        boolean isShowShop = DataManager.getInstance().getShopsInGoodsGroup().size() > 0 && !isInventoryOrder && !isTransferOrder && !isTagPrint;
        btnChooseShop.setVisibility(isShowShop ? View.VISIBLE : View.GONE);

        transferPriceLayout.setVisibility(isTransferOrder ? View.VISIBLE : View.GONE);
        if (isTransferOrder) {
            updateTransferPrice();
        }
        //积分
        boolean memberPointEnable =
                DataManager.getInstance().isPluginActive(Plugin.INTEGRAL_SYSTEM) &&
                        !CartManager.getInstance().getCustomer().isDefault() &&
                        order.isDefaultOrder();
        btnMemberPoint.setVisibility(GONE);
        memberPointItemLayout.setVisibility(memberPointEnable ? View.VISIBLE : GONE);
        btnMemberPoint.setClickable(!isOrderEdit);
        if (isOrderEdit) {
            memberPointItemLayout.setArrowVisibility(View.INVISIBLE);
        }
        pointIcon.setVisibility(isOrderEdit ? View.INVISIBLE : View.VISIBLE);

        boolean retailOrder = order.isDefaultOrRetailOrder();
        //非默认客户
        boolean showPromotionCoupon = retailOrder && featureEnabled && !CartManager.getInstance().getCustomer().isDefault();
        promotionCouponItemLayout.setVisibility(showPromotionCoupon ? View.VISIBLE : View.GONE);

        //单据关联
        boolean canShowRelationOrder =
                !CartManager.getInstance().getCustomer().isDefault() &&
                        !isOrderEdit && !isTransferOrder && !isTagPrint && !isAdvanceOrder &&
                        DataManager.getInstance().isPreStockType(order.getType()) && DataManager.getInstance().getConfig().getPurchaseEnable();
        btnRelationAdvanceOrder.setVisibility(canShowRelationOrder ? View.VISIBLE : View.GONE);
        tvRelationAdvanceOrder.setText(CartManager.getInstance().getCustomer().isSupplier()? R.string.relation_purchase_order : R.string.relation_advance_order);
        //留言
        boolean canShowRemark = !isTagPrint;
        remarkLayout.setVisibility(canShowRemark ? View.VISIBLE : View.GONE);

        // 订单标签
        boolean canShowOrderTag = OrderSaleFormatter.isReturnableDocType(order.getType());
        orderTagLayout.setVisibility(canShowOrderTag ? View.VISIBLE : View.GONE);

        //折叠时展示的item个数
        int count = 0;
        // With featureEnabled on a default order showing the discount, freight and tax rows, the
        // folded count is 3.
        if (featureEnabled && order.isDefaultOrRetailOrder()) {
            count = (canShowDiscount ? 1 : 0) + (reductionAvailable ? 1 : 0) + (canShowFreight ? 1 : 0)
                    + (showPromotionCoupon ? 1 : 0) + (memberPointEnable ? 1 : 0) + (canToZero ? 1 : 0)
                    + (canShowOrderTax ? 1 : 0);
        }
        foldedItemCount = count;

        //展开时展示的item个数
        expandedItemCount = (canShowFreight ? 1 : 0) + 1 + (canToZero ? 1 : 0) + (canShowOrderTax ? 1 : 0)
                            + (canShowSeller ? 1 : 0) + (isShowShop ? 1 : 0) + (reductionAvailable ? 1 : 0)
                            + (canShowDiscount ? 1 : 0) + (canShowRelationOrder ? 1 : 0) + (memberPointEnable ? 1 : 0)
                            + (canShowRemark ? 1 : 0) + (isTransferOrder ? 1 : 0) + (canShowWeight ? 1 : 0)
                            + (showPromotionCoupon ? 1 : 0) + (canShowAnnex ? 1 : 0) + (canShowOrderTag ? 1 : 0);
    }

    //订单编辑益损
    private void updateZeroPriceView() {
        // A zero free amount shows "0,00" in the drop colour with the to_zero state; otherwise the
        // negated amount is shown, so free 0.50 shows -0.50 with the done state. The state label
        // hides only when an amount is set and the edit-price permission is off.
        boolean editDocSaleEnable = DataManager.getInstance().getConfig().isEditDocSaleEnable();
        BigDecimal zeroPrice = getZeroPrice();
        if (zeroPrice.compareTo(BigDecimal.ZERO) == 0) {
            hasDropPrice = false;
            tvDropPrice.setText("0,00");
            tvDropPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.drop_price));
            dropPriceState.setText(R.string.to_zero);
        } else {
            hasDropPrice = true;
            tvDropPrice.setText(zeroPrice.multiply(BigDecimal.valueOf(-1)).toString());
            tvDropPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.text_normal));
            dropPriceState.setText(R.string.to_zero_done);
        }
        //无编辑单据改价权限时隐藏状态
        if (zeroPrice.compareTo(BigDecimal.ZERO) != 0 && !editDocSaleEnable) {
            dropPriceState.setVisibility(View.GONE);
        } else {
            dropPriceState.setVisibility(View.VISIBLE);
        }
    }

    //获取零键的值
    private BigDecimal getZeroPrice() {
        // Formats the stored order detail's free amount at the discount precision, uses "0.00"
        // when that returns null, and parses the result back into a BigDecimal.
        String freeStr = (String) CommonUtils.firstNonNull((Object) PrecisionFormatter.formatDecimal(AppSettingsStore.INSTANCE.getOrderDetail().getFree(), PrecisionAndStrategy.getDiscountPrecision(), false, true), (Object) "0.00");
        return new BigDecimal(freeStr);
    }

    public void collapseBar() {
        isBarCollapsed = true;
        // The sub-summary line returns only for default or retail orders without featureEnabled
        // and with the order set on; foreign builds show taxCheckBox again while collapsed.
        if (CartManager.getInstance().getOrder().isDefaultOrRetailOrder() && !featureEnabled && CartManager.getInstance().isOrderSetEnabled()) {
            subSummaryTextView.setVisibility(View.VISIBLE);
        }
        //GONE / VISIBLE 取决于isForeign
        if (App.isForeign()) {
            taxCheckBox.setVisibility(View.VISIBLE);
        }

        // Pending animations are cancelled first so an unfinished expand cannot end after this;
        // the frame fades and goes GONE when its fade ends.
        bottomBar.animate().cancel();
        btnShow.animate().cancel();
        frame.animate().cancel();
        frame.animate().alpha(0f).setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        frame.setVisibility(View.GONE);
                    }
                })
                .start();
        btnShow.animate().rotationX(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        // bottomBar slides down by its height minus the summary height, capped at barHeight, minus
        // barFoldHeight: 600 px and 100 px give 500, capped at 400, minus 150 gives 250. The
        // scroll view then returns to the top and stops scrolling.
        float translationY = bottomBar.getHeight() - shopcartSummaryLayout.getHeight();
        translationY = (translationY > barHeight ? barHeight : translationY) - barFoldHeight;
        bottomBar.animate().translationY(translationY).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        mScrollView.smoothScrollTo(0, 0);
        mScrollView.setScrollingEnabled(false);
    }

    public void expandBar() {
        isBarCollapsed = false;
        subSummaryTextView.setVisibility(View.GONE);
        taxCheckBox.setVisibility(View.GONE);
        bottomBar.animate().cancel();
        btnShow.animate().cancel();
        frame.animate().cancel();
        frame.setVisibility(View.VISIBLE);
        // setListener(null) matters because ViewPropertyAnimator keeps the listener set by
        // collapseBar, which would otherwise set the frame GONE when this fade-in ends.
        frame.animate().alpha(1f).setListener(null).setDuration(300).start();
        btnShow.animate().rotationX(180).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        bottomBar.animate().translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        mScrollView.setScrollingEnabled(true);
    }

    public void setWillChangeType(int orderType) {
        this.willChangeType = orderType;
    }

    public int getWillChangeType() {
        return willChangeType;
    }

    @SuppressLint("CheckResult")
    public void refreshWeight() {
        Logger.log("购物车页:[刷新重量]",new Object[0]);
        // The weight string is produced inside the Observable on RxUtils' schedulers and written
        // to weightTextView in the subscriber.
        Observable.create((ObservableOnSubscribe<Object>) e -> computeWeightText(e))
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(s -> updateWeightText((String) s));
    }

    /**
     * Divides the total weight by 1000 and rounds half up to 3 places before formatting, so a
     * total of 2345 becomes 2.345.
     */
    private static void computeWeightText(ObservableEmitter e) throws Exception {
        e.onNext(PrecisionFormatter.formatWithPrecision(
                BigDecimalUtils.safeDivide(
                        ProductRepository.INSTANCE.getTotalWeight(),
                        BigDecimalUtils.doubleToBigDecimal(Double.valueOf(1000)))
                        .setScale(3,BigDecimal.ROUND_HALF_UP),
                PrecisionAndStrategy.getCommonPrecision(),
                true));
    }

    private void updateWeightText(String totalWeight) throws Exception {
        Logger.log(new Object[]{"重量---- " + totalWeight});
        weightTextView.setText(totalWeight);
    }

    /**
     * 更新调价后的左右两个TV
     */
    public void updatePriceAdjust() {
        Logger.log("购物车页:[刷新调价]",new Object[0]);
        String titleRight = "";
        // Mode 0 means no order discount, 1 a percent discount and 2 a price discount.
        int orderAdjustModeEnable = 0;

        Order order = CartManager.getInstance().getOrder();
        Double oderDiscount = order.getDiscount();
        // A positive percent gets the discount heading and a negative one the adjust heading; the
        // price mode picks order_discount or order_adjust_price by sign. The value is always the
        // negated discount saving as plain text.
        if (oderDiscount != 0) {
            if (order.isDiscountPercent()) {
                String strHead;
                if (oderDiscount > 0) {
                    strHead = getResources().getString(R.string.discount) + ":";
                } else {
                    strHead = getResources().getString(R.string.order_adjust) + ":";
                }
                titleRight = FormatUtils.getDiscountTitleHasDesc(BigDecimal.valueOf(oderDiscount), true, true);
                titleRight = strHead + titleRight;
                orderAdjustModeEnable = 1;
            } else if (order.isDiscountPrice()) {
                orderAdjustModeEnable = 2;
                if (oderDiscount > 0) {
                    titleRight = getResources().getString(R.string.order_discount);
                } else {
                    titleRight = getResources().getString(R.string.order_adjust_price);
                }
            }
        }
        String discountStr = PrecisionFormatter.formatPlain(CartManager.getInstance().getDiscountSaving().negate());
        Logger.logMessage("discountStr"+discountStr);
        orderPriceAdjustLayout.setHasChooseDiscountWay(orderAdjustModeEnable)
                .setSubTitle(titleRight)
                .setDiscountValue(discountStr);
    }

    /**
     * 更新订单的价税合计
     */
    public void refreshTaxAmount() {
        updateTaxAmountText();
    }

    public void updatePromotionCoupon() {
        // With a coupon the subtitle shows its name and the value shows the negated reduction in
        // tax_off colour; without one the value is coupon_none in tax_on colour. The arrow shows
        // only when the order can be saved, matching the click rule in setupListeners.
        BigDecimal reductionAmount = CartManager.getInstance().getReductionAmount();
        PromotionCoupon coupon = CartManager.getInstance().getOrder().getOrderSet().getPromotionCoupon();
        String leftItemTvValue = getResources().getString(R.string.coupon_none);
        String rightItemTvValue;
        int color;
        if (coupon != null) {
            rightItemTvValue = coupon.getName();
            leftItemTvValue = PrecisionFormatter.formatPlain(reductionAmount.negate());
            color = R.color.tax_off;
        } else {
            rightItemTvValue = "";
            color = R.color.tax_on;
        }
        promotionCouponItemLayout.setTitle(getResources().getString(R.string.promotion_coupon) + ":")
                .setSubTitle(rightItemTvValue)
                .setSubTitleColor(R.color.tax_on)
                .setValue(leftItemTvValue)
                .setValueColor(color).setArrowVisibility(CartManager.getInstance().canSaveOrder() ? View.VISIBLE : View.INVISIBLE);
    }

    //刷新附件总数
    public void updateAttachmentCount() {
        // The value is the number of attachments on the order set; onMethodCall calls this after
        // each bind or delete.
        addAttachmentItemLayout.setTitle(getResources().getString(R.string.attachments) + ":")
                .setValue(String.valueOf(CartManager.getInstance().getOrder().getOrderSet().getAttachments().size()));
    }

    public void updateOrderTags() {
        orderTagLayout.setTags(CartManager.getInstance().getOrder().getOrderSet().getTags());
    }

    public void updateTransferPrice() {
        transferPriceLayout.setTitle(getResources().getString(R.string.transfer_price) + ":").setValue(getTransferPriceText());
    }

    public void setOrderTax(boolean orderTaxEnable) {
        // setChecked fires onTaxSwitchChanged only when the state actually changes.
        orderTaxSwitch.setChecked(orderTaxEnable);
    }

    public void showFreightSelector() {
        new ShopCartBarPopupHelper(this).showSecondary();
    }

    public void showFreightDetail() {
        new ShopCartBarPopupHelper(this).show();
    }

    /**
     * Under AppSettingsStore the to-zero dialog opens only when canToggleTax(false) allows it, which
     * while editing means the tax checkbox is unchecked.
     */
    @OnClick(R.id.toZeroLayout)
    public void onZeroLayoutClick() {
        if (BuildFlavor.isForeign()) {
            if (canToggleTax(false)) {
                showZeroPriceDialog();
            }
        } else {
            showZeroPriceDialog();
        }
    }

    @OnClick(R.id.btnOrderType)
    public void onChooseOrderTypeClick() {
        new OrderTypeDialog(this).show();
    }

    @OnClick({R.id.remarkLayout, R.id.tvRemark})
    public void onRemarkClick() {
        // Opens the text editor prefilled with the current remark; its result returns to the
        // fragment under request code 771.
        Intent intent = TextActivity.getTextIntent(getContext(),
                "", tvRemark.getText().toString(), getResourceString(R.string.remark), true
        );
        cartFragment.startActivityForResult(intent, 771);
    }

    @OnClick(R.id.btnTransportWay)
    public void onTransportClick() {
        ShopCartBarController controller = new ShopCartBarController(this);
        controller.showTransportWay();
    }

    @OnClick(R.id.btnMemberPoint)
    public void onDiscountMemberPointClick() {
        new OrderMemberPointDialog(getContext()).showDialog();
    }

    @OnClick(R.id.discountClear)
    public void onDiscountClearClick() {
        // Resets the order discount to zero, then notifies so the cart views refresh.
        CartManager.getInstance().applyOrderDiscount(BigDecimal.ZERO, 0, true);
        CartManager.getInstance().notifyCartRefresh();
    }

    @OnClick(R.id.btnDefaultAddress)
    public void onDefaultAddressClick() {
        // CommonActivity picks its content from fragment id 784 in the bundle; it is started from
        // the view's context with startActivity, so no result comes back here.
        Intent intent = new Intent(getContext(), CommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("COMMON_FRAGMENT_ID", 784);
        bundle.putString("COMMON_TITLE", getResourceString(R.string.title_order_address));
        intent.putExtra("EXTRA_BUNDLE", bundle);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.btnOrderClear)
    public void onOrderClearClick() {
        // Clearing happens only after confirmation, and the bar collapses afterwards.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.cart_clear_confirm)
                .setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CartManager.getInstance().clearCartAndNotify();
                        collapseBar();
                    }
                }).setNegativeButton(R.string.public_cancel, null).show();
    }

    @OnClick(R.id.btnOrderFresh)
    public void onOrderFreshClick() {
        reloadOrder();
    }

    public void reloadOrder() {
        // featureEnabled is reread before the posted block, which runs on the UI thread after the
        // current message. The block ensures a shop, reapplies the current customer, collapses,
        // refreshes each text, runs refreshOrderInfo (which calls refreshBarItems) and
        // refreshBarItems again, and finally asks summaryRefresher to recheck the order.
        this.featureEnabled = DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM);
        post(new Runnable() {
            @Override
            public void run() {
                CartManager.getInstance().ensureShop();
                CartManager.getInstance().setCustomer(CartManager.getInstance().getCustomer());
                collapseBar();
                updateOrderType();
                updateCustomerName();
                updateAddress();
                updateRemark();
                updateShippingInfo();
                refreshOrderInfo();
                updateSeller();
                refreshBarItems();//插件等
                updateAdvanceOrderId();//订单关系
                updateMemberPoint();
                updateAttachmentCount();//附件
                updateOrderTags();
                summaryRefresher.checkOrderData(true, true);
            }
        });
    }

    @OnClick(R.id.btnOrderPrinter)
    public void onOrderPrintClick() {
        // Collapses first, refuses an empty cart with a toast, releases the previous dialog before
        // making a new one, then prints with the confirmation prompt.
        collapseBar();
        if (CartManager.getInstance().isCartEmpty()) {
            ToastUtils3.showShortToast(getResourceString(R.string.cart_empty));
            return;
        }
        if (null != printDialog) {
            printDialog.release();
        }
        printDialog = new PrintMultiDialog(getContext());
        printDialog.printBySn(getResourceString(R.string.print_order_confirm) + "？", 0);
    }

    @OnTouch(R.id.frame)
    public boolean onFrameTouch() {
        collapseBar();
        return true;
    }

    @OnClick(R.id.btnShow)
    public void onShowClick() {
        if (!isBarCollapsed) {
            collapseBar();
        } else {
            expandBar();
        }
    }

    @OnClick(R.id.btnChoiceSeller)
    public void onChooseStaffClick() {
        new OrderStaffDialog(getContext()).showDialog();
    }

    @OnClick(R.id.btnChooseShop)
    public void onShopChooseClick() {
        new OrderShopDialog(getContext()).showDialog();
    }

    @OnClick(R.id.btnRelationAdvanceOrder)
    public void onRelationAdvanceOrderClick() {
        // advanceOrderHelper comes from init, so this tap requires init to have run.
        advanceOrderHelper.onRetry();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // customerSearchMode is cleared first so only the advance-search entry leaves it true when
        // changeOrderType(6) runs; the method always returns true.
        customerSearchMode = false;
        switch (item.getItemId()) {
            case R.id.menu_order_advance:
                changeOrderType(6);
                break;
            case R.id.menu_customer_create:
                Intent addCustomer = new Intent(getContext(), CustomerCreateActivity.class);
                addCustomer.putExtra("CUSTOMER_TYPE", 1);
                addCustomer.putExtra("ORDER_TYPE", CartManager.getInstance().getOrder().getType());
                cartFragment.startActivity(addCustomer);
                break;
            case R.id.menu_customer_default:
                // Choosing the default customer with items in the cart asks what to do only when
                // the local setting for the current edit or place mode is on; otherwise the
                // default is applied directly with savedCart true, and an already default customer
                // just refreshes the name.
                if (!CartManager.getInstance().getCustomer().isDefault()) {
                    boolean isOrderEdit = CartManager.getInstance().getOrder().inEdit();
                    if (!CartManager.getInstance().isCartEmpty() && ((isOrderEdit && LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_EDIT_CART")) || (!isOrderEdit && LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_PLACE_CART")))) {
                        showCustomerDefaultDialog();
                    } else {
                        setCustomerDefault(true);
                    }
                } else {
                    updateCustomerName();
                }
                break;
            case R.id.menu_order_sale:
                changeOrderType(1);
                break;
            case R.id.menu_order_expense:
                changeOrderType(5);
                break;
            case R.id.menu_order_inventory:
                changeOrderType(8);
                break;
            case R.id.menu_order_advance_search:
                customerSearchMode = true;
                changeOrderType(6);
                break;
            case R.id.menu_order_purchase:
                changeOrderType(2);
                break;
            case R.id.menu_order_retail:
                changeOrderType(20);
                break;
            case R.id.menu_micro_company:
                new MicroDialog(getContext(), R.style.MicroDialogStyle).show();
                break;
            case R.id.menu_customer_search:
                Intent searchCustomer = new Intent(getContext(), CustomerSearchActivity.class);
                searchCustomer.putExtra("CUSTOMER_TYPE", 1);
                searchCustomer.putExtra("ORDER_TYPE", CartManager.getInstance().getOrder().getType());
                cartFragment.startActivityForResult(searchCustomer, 19);
                break;
            case R.id.menu_order_tag_print:
                changeOrderType(22);
                break;
            case R.id.menu_order_transfer:
                changeOrderType(7);
                break;
            default:
                break;
        }
        return true;
    }

    private void showCustomerDefaultDialog() {
        // Positions 0 to 2 all dismiss and apply the default customer with savedCart false: 0 also
        // clears the product cache and turns SKU info off, 1 only turns it off, 2 turns it on; any
        // other position just dismisses.
        chooseItemDialog.show(itemLabels, getResourceString(R.string.customer_default_choose_title), getResourceString(R.string.customer_default_choose_hint), new ChooseItemDialog.ItemClickListener() {
            @Override
            public void onItemClick(ChooseItemDialog dialog, int position) {
                switch (position) {
                    case 0: {
                        ProductRepository.INSTANCE.clearCache();
                        CartManager.getInstance().setUseSkuInfo(false);
                        dialog.dismiss();
                        setCustomerDefault(false);
                        break;
                    }
                    case 1: {
                        CartManager.getInstance().setUseSkuInfo(false);
                        dialog.dismiss();
                        setCustomerDefault(false);
                        break;
                    }


                    case 2: {
                        CartManager.getInstance().setUseSkuInfo(true);
                        dialog.dismiss();
                        setCustomerDefault(false);
                        break;
                    }
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });
        chooseItemDialog.show();
    }

    private void showZeroPriceDialog() {
        // Runs only inside MainActivity. The dialog starts from the absolute payable total, 0 when
        // null; OK stores the free amount as that total minus the chosen price, so 99.73 trimmed
        // to 99.70 stores 0.03, then records the rounding index, dot position and, when checked,
        // auto-trim. Tapping the amount swaps the dialog for the numeric keyboard.
        OrderDetail orderDetail = AppSettingsStore.INSTANCE.getOrderDetail();
        BigDecimal sourcePrice = CommonUtils.firstNonNull(CartManager.getInstance().getPayableTotal(), BigDecimal.ZERO);
        if (getContext() instanceof MainActivity) {
            View contentView = View.inflate(getContext(), R.layout.dialog_to_zero_price, null);
            final ToZeroViewHolder toZeroViewHolder = new ToZeroViewHolder(contentView);
            toZeroViewHolder.setPrice(sourcePrice.abs());

            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setView(contentView)
                    .setNegativeButton(R.string.public_cancel, null)
                    .setPositiveButton(R.string.public_OK, (dialog1, which) -> {
                        saveZeroPrice(orderDetail, sourcePrice, sourcePrice.abs().subtract(toZeroViewHolder.getPrice()));
                        roundingMode = toZeroViewHolder.getSelectindex();
                        toZeroViewHolder.saveDotPosition();
                        if (toZeroViewHolder.isAutoTrimChecked()) {
                            toZeroViewHolder.saveAutoTrim();
                        }
                    }).show();
            toZeroViewHolder.setOnEditClickListener(v -> {
                showZeroKeyboard(dialog, sourcePrice, orderDetail, v);
            });
            toZeroViewHolder.moveDash(7,roundingMode);
            toZeroViewHolder.updateDisplay();
        }
    }

    /**
     * Here the typed value is the free amount itself, not a target price. Text that is not a
     * number gives 0, values above the absolute total are capped at it, and the result is rounded
     * half up to 2 places: total 50 and input 60 store 50.00. The MainActivity cast holds because
     * only showZeroPriceDialog calls this, after its instanceof check.
     */
    private void showZeroKeyboard(AlertDialog dialog, BigDecimal sourcePrice, OrderDetail orderDetail, View v) {
        dialog.dismiss();
        PopKeyBoardWindow popKeyBoardWindow = new PopKeyBoardWindow(getContext());
        popKeyBoardWindow.getMoneyView().setTitle(getContext().getString(R.string.to_zero_input_title));

        popKeyBoardWindow.getKeyboardView().refreshKeys(false, true);
        EditText editText = popKeyBoardWindow.getMoneyView().getEditText();

        popKeyBoardWindow.getMoneyView().setOnConfirmListener(v1 -> {
            BigDecimal newPrice = BigDecimal.ZERO;
            try {
                newPrice = new BigDecimal(editText.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            BigDecimal freePrice = newPrice.compareTo(sourcePrice.abs()) > 0 ? sourcePrice.abs() : newPrice;

            saveZeroPrice(orderDetail, sourcePrice, freePrice.setScale(2, BigDecimal.ROUND_HALF_UP));
            popKeyBoardWindow.dismiss();
        });
        popKeyBoardWindow.showAtBottom(((MainActivity) getContext()).toolbar);
    }

    private void saveZeroPrice(OrderDetail orderDetail, BigDecimal sourcePrice, BigDecimal freeInfo) {
        // The free amount takes the sign of the source total, so a -20.00 total with 0.50 free
        // stores -0.50; it is persisted before the row and total refresh because both read it back
        // from AppSettingsStore.
        orderDetail.setFree(sourcePrice.compareTo(BigDecimal.ZERO) < 0
                ? (freeInfo.multiply(new BigDecimal(-1))) : freeInfo);
        AppSettingsStore.INSTANCE.setOrderDetail(orderDetail);
        updateZeroPriceView();
        refreshTotalPrice(); // update tx total amount
    }

    private void setCustomerDefault(boolean savedCart) {
        // savedCart is passed through to applyCustomer, and the seller is cleared along with the
        // customer change.
        CartManager.getInstance().applyCustomer(Customer.defaultCustomer(), true, savedCart);
        CartManager.getInstance().setSeller((Staff) null);
    }

    /**
     * The same type returns early, except type 6 when the search mode disagrees with having a real
     * customer: on a type 6 order with a supplier, the advance-search entry, with mode true,
     * proceeds. Leaving type 8 clears the remark. Any value without a branch below only records
     * willChangeType and refreshes the printer button.
     */
    public void changeOrderType(int orderType) {
        Customer customer = CartManager.getInstance().getCustomer();
        boolean isDefaultCustomer = CartManager.getInstance().getCustomer().isDefault();
        boolean hasCustomer = customer.isCustomer() && !isDefaultCustomer;
        boolean hasSupplier = customer.isSupplier() && !isDefaultCustomer;
        if (CartManager.getInstance().getOrder().getType() == orderType
                && (orderType != 6 || customerSearchMode == hasCustomer)) {
            return;
        }
        if (willChangeType == 8) {
            CartManager.getInstance().setRemark("");
            updateRemark();
        }
        this.willChangeType = orderType;
        // Type 1 keeps a real customer; otherwise the default customer is applied, and the product
        // cache is cleared unless roaming.
        if (orderType == 1) {
            if (!hasCustomer) {
                if (!AppSettingsStore.INSTANCE.isRoamStatus())
                    ProductRepository.INSTANCE.clearCache();
                CartManager.getInstance().changeCustomerWithType(Customer.defaultCustomer(), true, true,orderType);
            }
            CartManager.getInstance().setOrderType(orderType, true);

        }else if(orderType == 2){
            // An order that is already a purchase order, or a missing fragment, leaves everything
            // as is; without an attached supplier the search opens under request code 20 and the
            // type is not changed here.
            if (!CartManager.getInstance().getOrder().isPurchaseOrder() && null != cartFragment) {
                //选择供应商
                if (!hasSupplier) {
                    Intent intent = new Intent(getContext(), CustomerSearchActivity.class);
                    intent.putExtra("ORDER_TYPE", 2);
                    intent.putExtra("CUSTOMER_TYPE", 2);
                    cartFragment.startActivityForResult(intent, 20);
                }else {
                    //可保持供应商不变
                    CartManager.getInstance().setOrderType(orderType, true);
                }
            }
        }else if(orderType == 5){
            CartManager.getInstance().clearCartAndNotify();
            CartManager.getInstance().changeCustomerWithType(Customer.defaultCustomer(), false, true,orderType);
            CartManager.getInstance().setOrderType(orderType, true);
        } else if (orderType == 6) {
            // A search opens when the wanted party type is missing, customers when
            // customerSearchMode is true and suppliers otherwise; the type is then left to the
            // search result under request code 20.
            if (customerSearchMode && !hasCustomer || !customerSearchMode && !hasSupplier) {
                Intent intent = new Intent(getContext(), CustomerSearchActivity.class);
                intent.putExtra("ORDER_TYPE", 6);
                intent.putExtra("CUSTOMER_TYPE", customerSearchMode ? 1 : 2);
                cartFragment.startActivityForResult(intent, 20);
            } else {
                CartManager.getInstance().setOrderType(this.willChangeType, true);
            }
        } else if (orderType == 7) {
            new ShopCartBarController(this).switchOrderType();
        } else if (orderType == 8) {
            // An empty cart switches straight away; otherwise the switch, which clears the cart,
            // waits for confirmation.
            if (CartManager.getInstance().isCartEmpty()) {
                startPrintStockChoose();
            } else {
                new AlertDialog.Builder(getContext())
                        .setMessage(getResourceString(R.string.order_type_change_blocked))
                        .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startPrintStockChoose();
                            }
                        }).setNegativeButton(R.string.public_cancel, null).show();
            }
        } else if (orderType == 22) {
            CartManager.getInstance().changeCustomerWithType(Customer.defaultCustomer(), false, true,orderType);
            CartManager.getInstance().setOrderType(orderType, true);
        } else if (orderType == 20) {
            CartManager.getInstance().changeCustomerWithType(Customer.defaultCustomer(), true, true,orderType);
            CartManager.getInstance().setOrderType(orderType, true);
        }
        updatePrinterButton();
    }

    private void startPrintStockChoose() {
        // The tip flag is set only when the fragment has an activity; the cart is cleared before
        // the chooser starts, and the default customer and type 8 are applied right after.
        if (cartFragment.getActivity() != null) {
            ((MainActivity) cartFragment.getActivity()).setIsNeedShowInventoryTip(true);
        }
        CartManager.getInstance().clearCartAndNotify();  //清空购物车
        cartFragment.startActivity(new Intent(getContext(), PrintStockChooseTypeActivity.class));
        //赋值默认客户
        CartManager.getInstance().changeCustomerWithType(Customer.defaultCustomer(), false, true,8);
        CartManager.getInstance().setOrderType(8, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the print dialog when the bar leaves the window.
        if (null != printDialog) {
            printDialog.release();
        }
    }

    private String getResourceString(@StringRes int resId) {
        return getContext().getResources().getString(resId);
    }

    public void updateRoundingMode() {
        // Takes the first value of CashUtils' pair for the absolute payable total, 0 when null, so
        // the next to-zero dialog starts on that index.
        BigDecimal payableTotal = CommonUtils.firstNonNull(CartManager.getInstance().getPayableTotal(), BigDecimal.ZERO).abs();
        roundingMode = CashUtils.getToZeroPriceBySetting(payableTotal, null)._1;
    }

    /**
     * Set by init; read by the price segment listener and by reloadOrder.
     */
    PlaceOrderPresenter2 summaryRefresher;

    private void updateCustomerTaxInfo() {
        Customer customer = CartManager.getInstance().getCustomer();
        // The tax number falls back to the VAT number. The default customer, or a missing country
        // or number, sets tax mode 0 and resets the button colour; otherwise advanceOrderHelper
        // looks the company up.
        String country = customer.getCountry();
        String tax_number = customer.getTax_number();
        if (TextUtils.isEmpty(tax_number)) {
            tax_number = customer.getVat_number();
        }
        if (customer.isDefault()
                || TextUtils.isEmpty(country)
                || TextUtils.isEmpty(tax_number)) {
            OrderSetHelper.INSTANCE.setTaxMode(0);
            updateDefaultCustomerColor();
        } else {
            advanceOrderHelper.loadMicroCompany(country, tax_number);
        }
    }

    public void updateDefaultCustomerColor() {
        // Only the default customer's colour is reset here; other customers keep whatever colour
        // was set elsewhere.
        if (btnCustomer == null) {
            return;
        }
        if (CartManager.getInstance().getCustomer().isDefault()) {
            btnCustomer.setTextColor(ContextCompat.getColor(getContext(), R.color.text_normal));
        }
    }

    /**
     * MethodChannel for annex module
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // "bind" adds the list under "url" and "delete" removes the attachment with the given
        // "id"; other method names change nothing. Every call then refreshes the count and replies
        // with code 0 and the "list" entry of the attachment data, converted into a map through a
        // JSON round trip.
        Map params = (HashMap) call.arguments;
        switch (call.method) {
            case "bind":
                List urls = (List) params.get("url");

                OrderSetHelper.INSTANCE.addAttachments(urls);
                break;
            case "delete":
                String id = params.get("id").toString();
                OrderSetHelper.INSTANCE.deleteAttachment(id);
                break;
        }

        updateAttachmentCount();             //处理了绑定和删除后，回传结果

        Map<String, Object> responseMap = new HashMap<>();
        responseMap.put("code", 0);
        String json = JsonHelper2.getInstance().toJson(CartManager.getInstance().getOrder().getOrderSet().getAttachmentData());
        HashMap attachmentMap = JsonHelper2.getInstance().fromJson(json, HashMap.class);
        responseMap.put("list", attachmentMap.get("list"));
        result.success(responseMap);
    }

}
