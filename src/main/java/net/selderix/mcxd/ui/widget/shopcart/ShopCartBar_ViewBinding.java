/*
 * Binds a ShopCartBar to its inflated layout. The constructor looks up every required view by id,
 * casts it to the type of the matching ShopCartBar field, and stores it in that field. For views
 * with a handler, it also attaches a listener that forwards the event to the matching ShopCartBar
 * method. The binding keeps its own reference to each view that received a listener. unbind() uses
 * that reference to null the target's fields and detach those listeners, and it may be called only
 * once.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.DrawableTextView;
import net.selderix.mcxd.ui.widget.LockableScrollView;

public class ShopCartBar_ViewBinding implements Unbinder {
  /**
   * The bound target. unbind sets it to null, and a null value here marks the binding as cleared,
   * so a second unbind throws instead of running again.
   */
  private ShopCartBar shopCartBar;

  /**
   * This field and the View fields after it hold only the views that got a listener. unbind needs
   * them to detach the listeners after it has already nulled the matching target fields.
   */
  private View frameView;

  /**
   * This is the binding's own raw reference to the show button, separate from target.btnShow,
   * which is typed as IconTextView.
   */
  private View btnShow;

  private View btnOrderType;

  private View remarkLayoutView;

  private View tvRemarkView;

  private View btnTransportWay;

  private View btnChoiceSellerView;

  private View btnChooseShopView;

  private View btnRelationAdvanceOrderView;

  private View btnMemberPointView;

  private View btnDefaultAddressView;

  private View btnOrderClearView;

  private View btnOrderPrinterView;

  private View btnOrderFreshView;

  private View toZeroLayoutView;

  /**
   * The discount-clear button is kept only here because the target has no field for it. Without
   * this reference its listener could not be removed in unbind.
   */
  private View btnDiscountClearView;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if the id is missing from source,
   * and castView throws if the view has the wrong type; the quoted description names the field and
   * method in that error. Assignments are made in order, so a throw part way through leaves the
   * target's earlier fields set and the later ones untouched.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public ShopCartBar_ViewBinding(final ShopCartBar target, View source) {
    this.shopCartBar = target;

    // Fields with no handler are fetched and cast in one call, and the binding keeps no reference
    // to them.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.shopcart_scrollview, "field 'mScrollView'", LockableScrollView.class);
    View view;
    // The description names both the field and the handler, so an error for a missing frame points
    // at both.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onFrameTouch'");
    target.frame = view;
    frameView = view;
    // The value from onFrameTouch is returned as-is: true consumes the touch, so the frame's own
    // onTouchEvent is skipped, and false lets the frame handle it normally. The anonymous listener
    // captures target, so the view holds the ShopCartBar until unbind detaches it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onFrameTouch();
      }
    });
    // Views with a handler take two steps: findRequiredView gives the raw View, which is kept for
    // unbinding, and castView gives the typed field for the target.
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btnShow' and method 'onShowClick'");
    target.btnShow = Utils.castView(view, R.id.btn_show, "field 'btnShow'", IconTextView.class);
    btnShow = view;
    // The ButterKnife debouncing listener drops a click that arrives before the previously
    // accepted click has been re-enabled by its posted reset. This applies across every such
    // listener, so two quick taps on different buttons produce only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choice_order_type, "field 'btnOrderType' and method 'onChooseOrderTypeClick'");
    target.btnOrderType = Utils.castView(view, R.id.btn_choice_order_type, "field 'btnOrderType'", TextView.class);
    btnOrderType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseOrderTypeClick();
      }
    });
    // The customer field and the number, total and summary fields below are read-only from the
    // binding's side and get no listener here.
    target.btnCustomer = Utils.findRequiredViewAsType(source, R.id.btn_customer, "field 'btnCustomer'", TextView.class);
    target.posNumber = Utils.findRequiredViewAsType(source, R.id.number_positive, "field 'posNumber'", TextView.class);
    target.negNumber = Utils.findRequiredViewAsType(source, R.id.number_negative, "field 'negNumber'", DrawableTextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.subSummaryTextView = Utils.findRequiredViewAsType(source, R.id.subSummary, "field 'subSummaryTextView'", TextView.class);
    // The remark layout and the remark text view both forward to onRemarkClick, so a tap on either
    // one runs the same handler.
    view = Utils.findRequiredView(source, R.id.remark_layout, "field 'remarkLayout' and method 'onRemarkClick'");
    target.remarkLayout = view;
    remarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemarkClick();
      }
    });
    // The second remark view has its own binding field, so unbind can detach its listener
    // separately from the layout's.
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onRemarkClick'");
    target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    tvRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemarkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transport_way, "field 'btnTransportWay' and method 'onTransportClick'");
    target.btnTransportWay = Utils.castView(view, R.id.btn_transport_way, "field 'btnTransportWay'", RelativeLayout.class);
    btnTransportWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransportClick();
      }
    });
    // The seller button's field and its handler carry different names: btnChoiceSeller forwards to
    // onChooseStaffClick.
    view = Utils.findRequiredView(source, R.id.btn_choice_seller, "field 'btnChoiceSeller' and method 'onChooseStaffClick'");
    target.btnChoiceSeller = Utils.castView(view, R.id.btn_choice_seller, "field 'btnChoiceSeller'", RelativeLayout.class);
    btnChoiceSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseStaffClick();
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bar_bottom, "field 'bottomBar'", LinearLayout.class);
    target.tvShipping = Utils.findRequiredViewAsType(source, R.id.tv_shipping, "field 'tvShipping'", TextView.class);
    target.tvSeller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'tvSeller'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // The shop button is cast to RelativeLayout, so the layout must declare btn_choose_shop as
    // that type or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_choose_shop, "field 'btnChooseShop' and method 'onShopChooseClick'");
    target.btnChooseShop = Utils.castView(view, R.id.btn_choose_shop, "field 'btnChooseShop'", RelativeLayout.class);
    btnChooseShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopChooseClick();
      }
    });
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discount_bar, "field 'discountLayout'", RelativeLayout.class);
    target.tvAdvanceOrderId = Utils.findRequiredViewAsType(source, R.id.tv_advance_order_id, "field 'tvAdvanceOrderId'", TextView.class);
    // The relation-advance-order button is cast to FrameLayout, unlike the RelativeLayout buttons
    // around it.
    view = Utils.findRequiredView(source, R.id.btn_relation_advance_order, "field 'btnRelationAdvanceOrder' and method 'onRelationAdvanceOrderClick'");
    target.btnRelationAdvanceOrder = Utils.castView(view, R.id.btn_relation_advance_order, "field 'btnRelationAdvanceOrder'", FrameLayout.class);
    btnRelationAdvanceOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelationAdvanceOrderClick();
      }
    });
    target.tvMemberPoint = Utils.findRequiredViewAsType(source, R.id.tv_member_point, "field 'tvMemberPoint'", TextView.class);
    // The member-point button forwards to onDiscountMemberPointClick.
    view = Utils.findRequiredView(source, R.id.btn_member_point, "field 'btnMemberPoint' and method 'onDiscountMemberPointClick'");
    target.btnMemberPoint = Utils.castView(view, R.id.btn_member_point, "field 'btnMemberPoint'", RelativeLayout.class);
    btnMemberPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscountMemberPointClick();
      }
    });
    target.pointIcon = Utils.findRequiredViewAsType(source, R.id.point_icon, "field 'pointIcon'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_default_address, "field 'btnDefaultAddress' and method 'onDefaultAddressClick'");
    target.btnDefaultAddress = Utils.castView(view, R.id.btn_default_address, "field 'btnDefaultAddress'", RelativeLayout.class);
    btnDefaultAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDefaultAddressClick();
      }
    });
    target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tvNamePhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRelationAdvanceOrder = Utils.findRequiredViewAsType(source, R.id.tv_relation_advance_order, "field 'tvRelationAdvanceOrder'", TextView.class);
    // The item layouts from here on are custom types in this package, found by id and cast like
    // the platform views.
    target.transferPriceLayout = Utils.findRequiredViewAsType(source, R.id.transfer_price_item, "field 'transferPriceLayout'", OrderCommonItemLayout.class);
    // btnTransferPrice is bound as a field only, so no click handler for it is attached by this
    // binding.
    target.btnTransferPrice = Utils.findRequiredViewAsType(source, R.id.btn_transfer_price, "field 'btnTransferPrice'", RelativeLayout.class);
    // The segmented group and the five price radio buttons are bound without listeners, so any
    // selection handling has to be set up by ShopCartBar itself.
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmented_group, "field 'segmentedGroup'", SegmentedGroup.class);
    target.rbSalePriceA = Utils.findRequiredViewAsType(source, R.id.rb_sale_price_a, "field 'rbSalePriceA'", RadioButton.class);
    target.rbSalePriceB = Utils.findRequiredViewAsType(source, R.id.rb_sale_price_b, "field 'rbSalePriceB'", RadioButton.class);
    target.rbSalePriceC = Utils.findRequiredViewAsType(source, R.id.rb_sale_price_c, "field 'rbSalePriceC'", RadioButton.class);
    target.rbSalePriceD = Utils.findRequiredViewAsType(source, R.id.rb_sale_price_d, "field 'rbSalePriceD'", RadioButton.class);
    target.rbPurchasePrice = Utils.findRequiredViewAsType(source, R.id.rb_sale_price_purchase, "field 'rbPurchasePrice'", RadioButton.class);
    target.functionLayout = Utils.findRequiredViewAsType(source, R.id.function_bar, "field 'functionLayout'", LinearLayout.class);
    // The clear, print and refresh buttons share DrawableTextView as their type, and each forwards
    // to its own handler.
    view = Utils.findRequiredView(source, R.id.btn_order_clear, "field 'btnOrderClear' and method 'onOrderClearClick'");
    target.btnOrderClear = Utils.castView(view, R.id.btn_order_clear, "field 'btnOrderClear'", DrawableTextView.class);
    btnOrderClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_printer, "field 'btnOrderPrinter' and method 'onOrderPrintClick'");
    target.btnOrderPrinter = Utils.castView(view, R.id.btn_order_printer, "field 'btnOrderPrinter'", DrawableTextView.class);
    btnOrderPrinterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderPrintClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_fresh, "field 'btnOrderFresh' and method 'onOrderFreshClick'");
    target.btnOrderFresh = Utils.castView(view, R.id.btn_order_fresh, "field 'btnOrderFresh'", DrawableTextView.class);
    btnOrderFreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderFreshClick();
      }
    });
    target.orderTaxLayout = Utils.findRequiredViewAsType(source, R.id.order_tax, "field 'orderTaxLayout'", RelativeLayout.class);
    target.tvOrderTax = Utils.findRequiredViewAsType(source, R.id.tv_order_tax, "field 'tvOrderTax'", TextView.class);
    // The tax switch is bound as a SwitchCompat, and the tax checkbox further down as a CheckBox;
    // neither gets a listener here.
    target.orderTaxSwitch = Utils.findRequiredViewAsType(source, R.id.tax_switch, "field 'orderTaxSwitch'", SwitchCompat.class);
    target.taxImg = Utils.findRequiredViewAsType(source, R.id.tax_img, "field 'taxImg'", ImageView.class);
    // The to-zero layout forwards taps to onZeroLayoutClick, while its companion toZeroMoreView is
    // bound without a handler.
    view = Utils.findRequiredView(source, R.id.to_zero_layout, "field 'toZeroLayout' and method 'onZeroLayoutClick'");
    target.toZeroLayout = Utils.castView(view, R.id.to_zero_layout, "field 'toZeroLayout'", RelativeLayout.class);
    toZeroLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZeroLayoutClick();
      }
    });
    target.toZeroMoreView = Utils.findRequiredViewAsType(source, R.id.to_zero_more, "field 'toZeroMoreView'", IconTextView.class);
    target.tvDropPrice = Utils.findRequiredViewAsType(source, R.id.tv_drop_price, "field 'tvDropPrice'", TextView.class);
    target.dropPriceState = Utils.findRequiredViewAsType(source, R.id.tv_drop_price_state, "field 'dropPriceState'", TextView.class);
    target.weightTextView = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'weightTextView'", TextView.class);
    target.weightLayout = Utils.findRequiredViewAsType(source, R.id.weight_item, "field 'weightLayout'", RelativeLayout.class);
    target.orderFullReductionLayout = Utils.findRequiredViewAsType(source, R.id.full_reduction_item, "field 'orderFullReductionLayout'", OrderFullReductionLayout.class);
    target.orderPriceAdjustLayout = Utils.findRequiredViewAsType(source, R.id.price_adjust_layout, "field 'orderPriceAdjustLayout'", OrderPriceAdjustLayout.class);
    target.freightItemLayout = Utils.findRequiredViewAsType(source, R.id.freight_item, "field 'freightItemLayout'", OrderCommonItemLayout.class);
    target.promotionCouponItemLayout = Utils.findRequiredViewAsType(source, R.id.promotion_coupon_item, "field 'promotionCouponItemLayout'", OrderCommonItemLayout.class);
    target.memberPointItemLayout = Utils.findRequiredViewAsType(source, R.id.member_point_item, "field 'memberPointItemLayout'", OrderCommonItemLayout.class);
    target.addAttachmentItemLayout = Utils.findRequiredViewAsType(source, R.id.add_attachment_item, "field 'addAttachmentItemLayout'", OrderCommonItemLayout.class);
    target.orderTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_item, "field 'orderTagLayout'", OrderTagLayout.class);
    target.orderTotalPriceLayout = Utils.findRequiredViewAsType(source, R.id.total_price_item, "field 'orderTotalPriceLayout'", OrderTotalPriceLayout.class);
    target.taxLayout = Utils.findRequiredViewAsType(source, R.id.tax_item, "field 'taxLayout'", OrderTaxLayout.class);
    target.taxCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_choice_tax, "field 'taxCheckBox'", CheckBox.class);
    target.shopcartSummaryLayout = Utils.findRequiredViewAsType(source, R.id.shopcart_summary_layout, "field 'shopcartSummaryLayout'", RelativeLayout.class);
    target.numberContainerLayout = Utils.findRequiredViewAsType(source, R.id.number_container, "field 'numberContainerLayout'", LinearLayout.class);
    // The description names only a method, so the target gets no field for this view; the raw view
    // is stored solely so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_discount_clear, "method 'onDiscountClearClick'");
    btnDiscountClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscountClearClick();
      }
    });
  }

  /**
   * unbind reads the target, rejects a second call, and then clears the reference before doing any
   * other work. It nulls every view field on the target, then detaches each listener and drops the
   * binding's own view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopCartBar target = shopCartBar;
    // Because shopCartBar is set to null right after this check, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    shopCartBar = null;

    // Nulling the target's fields releases the views from the ShopCartBar. The target must not
    // touch these fields after unbind, or it will hit null.
    target.mScrollView = null;
    target.frame = null;
    target.btnShow = null;
    target.btnOrderType = null;
    target.btnCustomer = null;
    target.posNumber = null;
    target.negNumber = null;
    target.tvTotalPrice = null;
    target.subSummaryTextView = null;
    target.remarkLayout = null;
    target.tvRemark = null;
    target.btnTransportWay = null;
    target.btnChoiceSeller = null;
    target.bottomBar = null;
    target.tvShipping = null;
    target.tvSeller = null;
    target.tvShopName = null;
    target.btnChooseShop = null;
    target.discountLayout = null;
    target.tvAdvanceOrderId = null;
    target.btnRelationAdvanceOrder = null;
    target.tvMemberPoint = null;
    target.btnMemberPoint = null;
    target.pointIcon = null;
    target.btnDefaultAddress = null;
    target.tvNamePhone = null;
    target.tvAddress = null;
    target.tvRelationAdvanceOrder = null;
    target.transferPriceLayout = null;
    target.btnTransferPrice = null;
    target.segmentedGroup = null;
    target.rbSalePriceA = null;
    target.rbSalePriceB = null;
    target.rbSalePriceC = null;
    target.rbSalePriceD = null;
    target.rbPurchasePrice = null;
    target.functionLayout = null;
    target.btnOrderClear = null;
    target.btnOrderPrinter = null;
    target.btnOrderFresh = null;
    target.orderTaxLayout = null;
    target.tvOrderTax = null;
    target.orderTaxSwitch = null;
    target.taxImg = null;
    target.toZeroLayout = null;
    target.toZeroMoreView = null;
    target.tvDropPrice = null;
    target.dropPriceState = null;
    target.weightTextView = null;
    target.weightLayout = null;
    target.orderFullReductionLayout = null;
    target.orderPriceAdjustLayout = null;
    target.freightItemLayout = null;
    target.promotionCouponItemLayout = null;
    target.memberPointItemLayout = null;
    target.addAttachmentItemLayout = null;
    target.orderTagLayout = null;
    target.orderTotalPriceLayout = null;
    target.taxLayout = null;
    target.taxCheckBox = null;
    target.shopcartSummaryLayout = null;
    target.numberContainerLayout = null;

    // Each listener captures target, so detaching it cuts the link from the view back to the
    // ShopCartBar. The frame uses a touch listener, so it is cleared with setOnTouchListener
    // instead of setOnClickListener.
    frameView.setOnTouchListener(null);
    frameView = null;
    btnShow.setOnClickListener(null);
    btnShow = null;
    btnOrderType.setOnClickListener(null);
    btnOrderType = null;
    remarkLayoutView.setOnClickListener(null);
    remarkLayoutView = null;
    tvRemarkView.setOnClickListener(null);
    tvRemarkView = null;
    btnTransportWay.setOnClickListener(null);
    btnTransportWay = null;
    btnChoiceSellerView.setOnClickListener(null);
    btnChoiceSellerView = null;
    btnChooseShopView.setOnClickListener(null);
    btnChooseShopView = null;
    btnRelationAdvanceOrderView.setOnClickListener(null);
    btnRelationAdvanceOrderView = null;
    btnMemberPointView.setOnClickListener(null);
    btnMemberPointView = null;
    btnDefaultAddressView.setOnClickListener(null);
    btnDefaultAddressView = null;
    btnOrderClearView.setOnClickListener(null);
    btnOrderClearView = null;
    btnOrderPrinterView.setOnClickListener(null);
    btnOrderPrinterView = null;
    btnOrderFreshView.setOnClickListener(null);
    btnOrderFreshView = null;
    toZeroLayoutView.setOnClickListener(null);
    toZeroLayoutView = null;
    // The discount-clear listener is detached even though no target field was nulled for it.
    btnDiscountClearView.setOnClickListener(null);
    btnDiscountClearView = null;
  }
}
