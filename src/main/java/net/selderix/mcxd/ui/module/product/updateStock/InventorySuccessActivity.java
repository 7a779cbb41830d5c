package net.selderix.mcxd.ui.module.product.updateStock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.udesk.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.InventorySuccessInfo;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.util.PrintHelper;
import net.selderix.mcxd.util.PrintHelperListener;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import unnamed.CartManager;
import unnamed.CodeDataHolder;
import unnamed.InventorySuccessPresenter;
import unnamed.InventorySuccessView;
import unnamed.JsonUtils;
import unnamed.EventBus;
import unnamed.HighlightUtils;

public final class InventorySuccessActivity extends MvpBaseActivity<InventorySuccessPresenter> implements InventorySuccessView {
   @BindView(R.id.btHistory)
   public Button btHistory;
   @BindView(R.id.btNext)
   public Button btNext;
   @BindView(R.id.btPrint)
   public Button btPrint;
   @BindView(R.id.descBottomLayout)
   public LinearLayout descBottomLayout;
   @BindView(R.id.descMiddleLayout)
   public LinearLayout descMiddleLayout;
   private InventorySuccessInfo successInfo;
   private PrintHelper printHelper;
   private HashMap cachedViews;
   @BindView(R.id.title)
   public TextView title;
   @BindView(R.id.tvCountedNum)
   public TextView tvCountedNum;
   @BindView(R.id.tvEnterPrice)
   public TextView tvEnterPrice;
   @BindView(R.id.tvEnterQuantity)
   public TextView tvEnterQuantity;
   @BindView(R.id.tvReturnPrice)
   public TextView tvReturnPrice;
   @BindView(R.id.tvReturnQuantity)
   public TextView tvReturnQuantity;
   @BindView(R.id.tvUnCountedNum)
   public TextView tvUnCountedNum;
   private String orderId = "";
   private HashMap<String, List<Long>> inventoryMap = new HashMap<>();

   public final TextView getTitleView() {
      TextView title = this.title;
      if (title == null) {
         Intrinsics.throwUninitializedPropertyAccessException("title");
      }

      return title;
   }

   public final void setTitle(TextView title) {
      Intrinsics.checkParameterIsNotNull(title, "<set-?>");
      this.title = title;
   }

   public final TextView getTvCountedNum() {
      TextView tvCountedNum = this.tvCountedNum;
      if (tvCountedNum == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvCountedNum");
      }

      return tvCountedNum;
   }

   public final void setTvCountedNum(TextView tvCountedNum) {
      Intrinsics.checkParameterIsNotNull(tvCountedNum, "<set-?>");
      this.tvCountedNum = tvCountedNum;
   }

   public final TextView getTvUnCountedNum() {
      TextView tvUnCountedNum = this.tvUnCountedNum;
      if (tvUnCountedNum == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvUnCountedNum");
      }

      return tvUnCountedNum;
   }

   public final void setTvUnCountedNum(TextView tvUnCountedNum) {
      Intrinsics.checkParameterIsNotNull(tvUnCountedNum, "<set-?>");
      this.tvUnCountedNum = tvUnCountedNum;
   }

   public final TextView getTvEnterQuantity() {
      TextView tvEnterQuantity = this.tvEnterQuantity;
      if (tvEnterQuantity == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvEnterQuantity");
      }

      return tvEnterQuantity;
   }

   public final void setTvEnterQuantity(TextView tvEnterQuantity) {
      Intrinsics.checkParameterIsNotNull(tvEnterQuantity, "<set-?>");
      this.tvEnterQuantity = tvEnterQuantity;
   }

   public final TextView getTvEnterPrice() {
      TextView tvEnterPrice = this.tvEnterPrice;
      if (tvEnterPrice == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvEnterPrice");
      }

      return tvEnterPrice;
   }

   public final void setTvEnterPrice(TextView tvEnterPrice) {
      Intrinsics.checkParameterIsNotNull(tvEnterPrice, "<set-?>");
      this.tvEnterPrice = tvEnterPrice;
   }

   public final TextView getTvReturnQuantity() {
      TextView tvReturnQuantity = this.tvReturnQuantity;
      if (tvReturnQuantity == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvReturnQuantity");
      }

      return tvReturnQuantity;
   }

   public final void setTvReturnQuantity(TextView tvReturnQuantity) {
      Intrinsics.checkParameterIsNotNull(tvReturnQuantity, "<set-?>");
      this.tvReturnQuantity = tvReturnQuantity;
   }

   public final TextView getTvReturnPrice() {
      TextView tvReturnPrice = this.tvReturnPrice;
      if (tvReturnPrice == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvReturnPrice");
      }

      return tvReturnPrice;
   }

   public final void setTvReturnPrice(TextView tvReturnPrice) {
      Intrinsics.checkParameterIsNotNull(tvReturnPrice, "<set-?>");
      this.tvReturnPrice = tvReturnPrice;
   }

   public final LinearLayout getDescMiddleLayout() {
      LinearLayout descMiddleLayout = this.descMiddleLayout;
      if (descMiddleLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("descMiddleLayout");
      }

      return descMiddleLayout;
   }

   public final void setDescMiddleLayout(LinearLayout descMiddleLayout) {
      Intrinsics.checkParameterIsNotNull(descMiddleLayout, "<set-?>");
      this.descMiddleLayout = descMiddleLayout;
   }

   public final LinearLayout getDescBottomLayout() {
      LinearLayout descBottomLayout = this.descBottomLayout;
      if (descBottomLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("descBottomLayout");
      }

      return descBottomLayout;
   }

   public final void setDescBottomLayout(LinearLayout descBottomLayout) {
      Intrinsics.checkParameterIsNotNull(descBottomLayout, "<set-?>");
      this.descBottomLayout = descBottomLayout;
   }

   public final Button getBtPrint() {
      Button btPrint = this.btPrint;
      if (btPrint == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btPrint");
      }

      return btPrint;
   }

   public final void setBtPrint(Button btPrint) {
      Intrinsics.checkParameterIsNotNull(btPrint, "<set-?>");
      this.btPrint = btPrint;
   }

   public final Button getBtHistory() {
      Button btHistory = this.btHistory;
      if (btHistory == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btHistory");
      }

      return btHistory;
   }

   public final void setBtHistory(Button btHistory) {
      Intrinsics.checkParameterIsNotNull(btHistory, "<set-?>");
      this.btHistory = btHistory;
   }

   public final Button getBtNext() {
      Button btNext = this.btNext;
      if (btNext == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btNext");
      }

      return btNext;
   }

   public final void setBtNext(Button btNext) {
      Intrinsics.checkParameterIsNotNull(btNext, "<set-?>");
      this.btNext = btNext;
   }

   public final String getOrderId() {
      return this.orderId;
   }

   public final void setOrderId(String orderId) {
      Intrinsics.checkParameterIsNotNull(orderId, "<set-?>");
      this.orderId = orderId;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.presenter.init();
      String extraOrderId = this.getIntent().getStringExtra("ORDER_ID");
      Intrinsics.checkExpressionValueIsNotNull(extraOrderId, "intent.getStringExtra(Extra.ORDER_ID)");
      this.orderId = extraOrderId;
      this.successInfo = (InventorySuccessInfo)JsonUtils.getInstance().fromJson(this.getIntent().getStringExtra("PAYMENTS"), InventorySuccessInfo.class);
      this.initPrintHelper();
      this.initView();
      TextView titleView = this.title;
      if (titleView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("title");
      }

      StringCompanionObject formatters = StringCompanionObject.INSTANCE;
      Object[] formatArgs = new Object[]{this.orderId};
      String titleText = String.format("#%s", Arrays.copyOf(formatArgs, formatArgs.length));
      Intrinsics.checkExpressionValueIsNotNull(titleText, "java.lang.String.format(format, *args)");
      titleView.setText(titleText);
      this.initClick();

      try {
         CartManager shopcart = CartManager.getInstance();
         Order order = CartManager.getInstance().getOrder();
         Intrinsics.checkExpressionValueIsNotNull(order, "CartManager.getInstance().getOrder()");
         Long id = order.getId();
         if (id == null) {
            Intrinsics.throwNpe();
         }

         HashMap map = shopcart.getSpecialIdMap(id.longValue());
         Intrinsics.checkExpressionValueIsNotNull(map, "CartManager.getInstance()\n …nstance().current().id!!)");
         this.inventoryMap = map;
      } catch (Exception e) {
      }

      CartManager.getInstance().clearCartAndNotify();
   }

   private final void initPrintHelper() {
      this.printHelper = new PrintHelper(this.context);
      PrintHelper helper = this.printHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mPrintHelper");
      }

      helper.setListener((PrintHelperListener)(new PrintHelperListener(this.context) {
         @Override
         public void onPrinterSelected(String sn, int type) {
            Intrinsics.checkParameterIsNotNull(sn, "sn");
            InventorySuccessPresenter presenter = InventorySuccessActivity.this.presenter;
            String currentOrderId = InventorySuccessActivity.this.getOrderId();
            InventorySuccessInfo info = InventorySuccessActivity.this.successInfo;
            Boolean printZeroSku;
            if (info != null) {
               printZeroSku = info.isShowPrintZeroSkuUnStocked();
            } else {
               printZeroSku = null;
            }

            if (printZeroSku == null) {
               Intrinsics.throwNpe();
            }

            presenter.printOrder(currentOrderId, 1, sn, printZeroSku.booleanValue(), InventorySuccessActivity.this.inventoryMap);
         }
      }));
   }

   private final void initClick() {
      Button button = this.btPrint;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btPrint");
      }

      RxView.clicks(button).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Consumer)(new Consumer() {
         public final void accept(Object it) {
            PrintHelper helper = InventorySuccessActivity.this.printHelper;
            if (helper == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mPrintHelper");
            }

            helper.reload();
         }
      }));
      button = this.btHistory;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btHistory");
      }

      RxView.clicks(button).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Consumer)(new Consumer() {
         public final void accept(Object it) {
            InventorySuccessActivity.this.toPage(2);
         }
      }));
      button = this.btNext;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btNext");
      }

      RxView.clicks(button).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Consumer)(new Consumer() {
         public final void accept(Object it) {
            InventorySuccessActivity.this.toPage(1);
         }
      }));
   }

   @Override
   public void onBackPressed() {
      this.toPage(1);
   }

   private final void toPage(int position) {
      EventBus.getInstance().post(new CodeDataHolder(100102, Integer.valueOf(position)));
      this.finish();
   }

   private final void initView() {
      InventorySuccessInfo info = this.successInfo;
      Boolean isBlind;
      if (info != null) {
         isBlind = info.getIsBlind();
      } else {
         isBlind = null;
      }

      if (isBlind == null) {
         Intrinsics.throwNpe();
      }

      // Blind counts hide the detail rows (View.INVISIBLE)
      int visibility;
      if (isBlind.booleanValue()) {
         visibility = 4;
      } else {
         visibility = 0;
      }

      LinearLayout layout = this.descMiddleLayout;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("descMiddleLayout");
      }

      layout.setVisibility(visibility);
      layout = this.descBottomLayout;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("descBottomLayout");
      }

      layout.setVisibility(visibility);

      try {
         TextView textView = this.tvCountedNum;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvCountedNum");
         }

         InventorySuccessInfo current = this.successInfo;
         if (current == null) {
            Intrinsics.throwNpe();
         }

         this.setTextView(textView, R.string.inventory_counted, String.valueOf(current.getCounted_num()));
         textView = this.tvUnCountedNum;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvUnCountedNum");
         }

         current = this.successInfo;
         if (current == null) {
            Intrinsics.throwNpe();
         }

         this.setTextView(textView, R.string.inventory_uncounted, String.valueOf(current.getUncounted_num()));
         textView = this.tvEnterQuantity;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEnterQuantity");
         }

         current = this.successInfo;
         if (current == null) {
            Intrinsics.throwNpe();
         }

         String value = current.getEnter_quantity().toString();
         Intrinsics.checkExpressionValueIsNotNull(value, "successInfo!!.enter_quantity.toString()");
         this.setTextView(textView, R.string.inventory_gain_quantity, value);
         textView = this.tvEnterPrice;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEnterPrice");
         }

         current = this.successInfo;
         if (current == null) {
            Intrinsics.throwNpe();
         }

         value = current.getEnter_price();
         Intrinsics.checkExpressionValueIsNotNull(value, "successInfo!!.enter_price");
         this.setTextView(textView, R.string.inventory_gain_amount, value);
         textView = this.tvReturnQuantity;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvReturnQuantity");
         }

         current = this.successInfo;
         if (current == null) {
            Intrinsics.throwNpe();
         }

         value = current.getReturn_quantity().toString();
         Intrinsics.checkExpressionValueIsNotNull(value, "successInfo!!.return_quantity.toString()");
         this.setTextView(textView, R.string.inventory_loss_quantity, value);
         textView = this.tvReturnPrice;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvReturnPrice");
         }

         current = this.successInfo;
         if (current == null) {
            Intrinsics.throwNpe();
         }

         value = current.getReturn_price();
         Intrinsics.checkExpressionValueIsNotNull(value, "successInfo!!.return_price");
         this.setTextView(textView, R.string.inventory_loss_amount, value);
      } catch (Exception e) {
      }

   }

   private final void setTextView(TextView textView, int stringRes, String str) {
      String info = this.getString(stringRes);
      if (!TextUtils.isEmpty(str)) {
         textView.setText(HighlightUtils.highlight(info + str, str, ContextCompat.getColor(this, R.color.text_normal)));
      } else {
         textView.setText(info);
      }

   }

   @Override
   public void onPrintSuccess() {
      Toast.makeText(this, this.getString(R.string.print_success), 0).show();
   }

   @Override
   public void onDestroy() {
      PrintHelper helper = this.printHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mPrintHelper");
      }

      helper.release();
      super.onDestroy();
   }

   @Override
   public boolean isPrintNotInventoryProduct() {
      if (this.successInfo != null) {
         InventorySuccessInfo info = this.successInfo;
         if (info == null) {
            Intrinsics.throwNpe();
         }

         return info.isShowPrintSkuUnStocked();
      } else {
         return false;
      }
   }

   public void _$_clearFindViewByIdCache() {
      if (this.cachedViews != null) {
         this.cachedViews.clear();
      }

   }

   public View _$_findCachedViewById(int id) {
      if (this.cachedViews == null) {
         this.cachedViews = new HashMap();
      }

      View view = (View)this.cachedViews.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.cachedViews.put(id, view);
      }

      return view;
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_inventory_success;
   }
}
