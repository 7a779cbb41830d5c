package net.selderix.mcxd.ui.module.product.updateStock;

import android.content.Context;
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
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import unnamed.CartManager;
import unnamed.CodeDataHolder;
import unnamed.InventorySuccessPresenter;
import unnamed.InventorySuccessView;
import unnamed.JsonUtils;
import unnamed.EventBus;
import unnamed.HighlightUtils;

@Metadata(mv = {1, 1, 13}, d1 = "\0j\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0010 \n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0017\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\t\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005¢\u0006\u0002\u0010\u0004J\b\u0010@\u001a\u00020AH\u0016J\b\u0010B\u001a\u00020CH\u0002J\b\u0010D\u001a\u00020CH\u0002J\b\u0010E\u001a\u00020CH\u0002J\b\u0010F\u001a\u00020GH\u0016J\b\u0010H\u001a\u00020CH\u0016J\u0012\u0010I\u001a\u00020C2\b\u0010J\u001a\u0004\u0018\u00010KH\u0014J\b\u0010L\u001a\u00020CH\u0014J\b\u0010M\u001a\u00020CH\u0016J \u0010N\u001a\u00020C2\u0006\u0010O\u001a\u00020)2\u0006\u0010P\u001a\u00020A2\u0006\u0010Q\u001a\u00020\u001cH\u0002J\u0010\u0010R\u001a\u00020C2\u0006\u0010S\u001a\u00020AH\u0002R\u001e\u0010\u0005\u001a\u00020\u00068\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u001e\u0010\u000b\u001a\u00020\u00068\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b\f\u0010\b\"\u0004\b\r\u0010\nR\u001e\u0010\u000e\u001a\u00020\u00068\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\b\"\u0004\b\u0010\u0010\nR\u001e\u0010\u0011\u001a\u00020\u00128\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u001e\u0010\u0017\u001a\u00020\u00128\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0014\"\u0004\b\u0019\u0010\u0016R \u0010\u001a\u001a\u0014\u0012\u0004\u0012\u00020\u001c\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u001e0\u001d0\u001bX\u0082\u000e¢\u0006\u0002\n\0R\u000e\u0010\u001f\u001a\u00020 X\u0082.¢\u0006\u0002\n\0R\u001a\u0010!\u001a\u00020\u001cX\u0086\u000e¢\u0006\u000e\n\0\u001a\u0004\b\"\u0010#\"\u0004\b$\u0010%R\u0010\u0010&\u001a\u0004\u0018\u00010'X\u0082\u000e¢\u0006\u0002\n\0R\u001e\u0010(\u001a\u00020)8\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b*\u0010+\"\u0004\b,\u0010-R\u001e\u0010.\u001a\u00020)8\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b/\u0010+\"\u0004\b0\u0010-R\u001e\u00101\u001a\u00020)8\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b2\u0010+\"\u0004\b3\u0010-R\u001e\u00104\u001a\u00020)8\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b5\u0010+\"\u0004\b6\u0010-R\u001e\u00107\u001a\u00020)8\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b8\u0010+\"\u0004\b9\u0010-R\u001e\u0010:\u001a\u00020)8\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b;\u0010+\"\u0004\b<\u0010-R\u001e\u0010=\u001a\u00020)8\u0006@\u0006X\u0087.¢\u0006\u000e\n\0\u001a\u0004\b>\u0010+\"\u0004\b?\u0010-¨\u0006T", d2 = {"Lnet/selderix/mcxd/ui/module/product/updateStock/InventorySuccessActivity;", "Lnet/selderix/mcxd/ui/module/base/MvpBaseActivity;", "Lnet/selderix/mcxd/ui/module/product/updateStock/InventorySuccessPresenter;", "Lnet/selderix/mcxd/ui/module/product/updateStock/InventorySuccessView;", "()V", "btHistory", "Landroid/widget/Button;", "getBtHistory", "()Landroid/widget/Button;", "setBtHistory", "(Landroid/widget/Button;)V", "btNext", "getBtNext", "setBtNext", "btPrint", "getBtPrint", "setBtPrint", "descBottomLayout", "Landroid/widget/LinearLayout;", "getDescBottomLayout", "()Landroid/widget/LinearLayout;", "setDescBottomLayout", "(Landroid/widget/LinearLayout;)V", "descMiddleLayout", "getDescMiddleLayout", "setDescMiddleLayout", "inventoryMap", "Ljava/util/HashMap;", "", "", "", "mPrintHelper", "Lnet/selderix/mcxd/util/PrintHelper;", "orderId", "getOrderId", "()Ljava/lang/String;", "setOrderId", "(Ljava/lang/String;)V", "successInfo", "Lnet/selderix/mcxd/bean/InventorySuccessInfo;", "title", "Landroid/widget/TextView;", "getTitle", "()Landroid/widget/TextView;", "setTitle", "(Landroid/widget/TextView;)V", "tvCountedNum", "getTvCountedNum", "setTvCountedNum", "tvEnterPrice", "getTvEnterPrice", "setTvEnterPrice", "tvEnterQuantity", "getTvEnterQuantity", "setTvEnterQuantity", "tvReturnPrice", "getTvReturnPrice", "setTvReturnPrice", "tvReturnQuantity", "getTvReturnQuantity", "setTvReturnQuantity", "tvUnCountedNum", "getTvUnCountedNum", "setTvUnCountedNum", "getLayoutId", "", "initClick", "", "initPrintHelper", "initView", "isPrintNotInventoryProduct", "", "onBackPressed", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "onPrintSuccess", "setTextView", "textView", "stringRes", "str", "toPage", "position", "app_firstRelease"})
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
