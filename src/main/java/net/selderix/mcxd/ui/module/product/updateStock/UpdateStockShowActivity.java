/*
 * Runs the stock-update screen. The presenter loads counted items, and that result becomes an
 * UpdateStockInfo whose totals are pushed into an embedded web page that renders the preview.
 * Three switches control whether uncounted SKUs are listed, whether zero-stock ones are included,
 * and whether uncounted SKUs are set to zero; changing them re-sends the totals and reloads pages
 * of uncounted items. The page calls back through native-asyn URLs, which handleNativeCall answers
 * with either summary JSON or a page of uncounted items. Confirming places the order and, on
 * success, opens InventorySuccessActivity with the totals and switch states.
 */
package net.selderix.mcxd.ui.module.product.updateStock;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.InventorySuccessInfo;
import net.selderix.mcxd.bean.UpdateStockInfo;
import net.selderix.mcxd.bean.UpdateStockItem;
import net.selderix.mcxd.bean.response.PlaceOrderResponse;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BigDecimalUtils;
import unnamed.ToastUtils;
import unnamed.DataManager;
import unnamed.StockQuery;
import unnamed.ProductRepository;
import unnamed.AppSettingsStore;
import unnamed.PlaceOrderPresenter3;
import unnamed.PlaceOrderView4;
import unnamed.HeightAnimation;
import unnamed.OrderListUtils;
import unnamed.ScreenUtils2;
import unnamed.JsonHelper;
import unnamed.CommonUtils;

public class UpdateStockShowActivity extends MvpBaseActivity<PlaceOrderPresenter3>
        implements PlaceOrderView4 {

  /**
   * Read from config in initViews. When false, the uncounted panel is hidden and stockInfo is
   * marked blind.
   */
  private boolean viewStockEnabled;
  /**
   * Pixel heights of bottomLayout when collapsed and when expanded; the expanded height is larger
   * when the uncounted panel is visible.
   */
  int collapsedHeight;
  int expandedHeight;
  private UpdateStockInfo stockInfo;
  private WebSettings webSettings;
  private String webUrl;
  private boolean suppressRecalc = false; // 抑制程序化 setChecked 引发的联动回调
  /**
   * Name of the page-side handler that receives uncounted items; it is passed to nativeCall as the
   * first argument.
   */
  private String sendUninventoryFunc = "inventory::sendUninventoryInfo";
  private String nativeCallFunc = "nativeCall";
  private String nativeCallbackFunc = "nativeCallback";
  /**
   * Replaced each time the page asks for a page of uncounted items, and used by
   * onNoStockItemsResult to answer every page after the first.
   */
  private String pendingCallbackId = ""; // WebUI 分页回调 ID
  String orderId;

  @BindView(R.id.show_print_sku_unstocked) SwitchCompat showPrintSkuUnStocked;
  @BindView(R.id.show_print_zero_sku_unstocked) SwitchCompat showPrintZeroSkuUnStocked;
  @BindView(R.id.unstocked_sku_setzero) SwitchCompat unStockedSkuSetZero;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.bottomLayout) RelativeLayout bottomLayout;
  @BindView(R.id.btn_inventory) Button btnInventory;
  @BindView(R.id.unInventoryLayout) RelativeLayout unInventoryLayout;
  @BindView(R.id.webkit) WebView webkit;
  HeightAnimation bottomAnimation;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts loading the counted items; the answer arrives through onStockItemsResult.
    presenter.loadStockItems();
    initViews();
    initWebView();
  }

  private void initViews() {
    setToolBar(toolbar, R.string.update_stock);

    viewStockEnabled = DataManager.getInstance().getConfig().getViewStockEnable();
    unInventoryLayout.setVisibility(viewStockEnabled ? View.VISIBLE : View.GONE);

    // Example: collapsed is 45dp, while expanded is 135dp with the uncounted panel and 90dp
    // without it, each converted to pixels for HeightAnimation.
    collapsedHeight = (int) ScreenUtils2.dpToPx(45.0F);
    expandedHeight = (int) ScreenUtils2.dpToPx(viewStockEnabled ? 135.0F : 90.0F);

    // Turning the list switch on copies its state to the zero-stock switch and clears set-to-zero.
    // Each of those programmatic changes would trigger its own reload, so suppressRecalc is raised
    // first and a single reload runs after 50ms.
    showPrintSkuUnStocked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        suppressRecalc = true;  // 开始抑制
        animateBottomLayout(isChecked, 300L);
        showPrintZeroSkuUnStocked.setChecked(isChecked);
        unStockedSkuSetZero.setChecked(false);
        // 延迟 50ms 再解除抑制，确保 ZeroSku 和 UnstockedSku 的联动回调已完成
        showPrintSkuUnStocked.postDelayed(new Runnable() {
          @Override
          public void run() {
            // When on, the first page of uncounted items is fetched. When off, the totals are
            // re-sent and the page handler is called with an empty object instead of items.
            if (isChecked && presenter != null) {
              loadStockPage(0);
            } else {
              pushInventoryInfo();
              callJsFunction(sendUninventoryFunc, nativeCallFunc, null);
            }
            suppressRecalc = false;  // 解除抑制
          }
        }, 50L);
      }
    });
    showPrintZeroSkuUnStocked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignored while the list switch is driving this switch; otherwise any change restarts
        // paging from page 0.
        if (suppressRecalc) return;
        loadStockPage(0);
      }
    });
    unStockedSkuSetZero.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (suppressRecalc) return;
        loadStockPage(0);
      }
    });
  }

  /**
   * Page 0 re-sends the summary first, because the set-to-zero switch changes the totals. The page
   * size passed is 200 / 4, which is 50 items.
   */
  private void loadStockPage(int page) {
    if (page == 0) {
      pushInventoryInfo();
    }

    presenter.loadNoStockItems(showPrintZeroSkuUnStocked.isChecked(),
                               unStockedSkuSetZero.isChecked(),
                               200 / 4,
                               page);
  }

  /**
   * Expanding animates from the collapsed to the expanded height, and collapsing does the reverse.
   * Each call replaces the animation kept in bottomAnimation.
   */
  private void animateBottomLayout(boolean expand, long duration) {
    bottomAnimation = new HeightAnimation(
            bottomLayout,
            expand ? collapsedHeight : expandedHeight,
            expand ? expandedHeight : collapsedHeight);
    bottomAnimation.setDuration(duration);
    bottomLayout.startAnimation(bottomAnimation);
  }

  /**
   * Does nothing until onStockItemsResult has built stockInfo. After that, the recomputed totals
   * are passed as a JSON literal to the page's nativeCall under the inventory::sendInventoryInfo
   * action; the value returned is ignored.
   */
  private void pushInventoryInfo() {
    if (stockInfo == null) {
      return;
    }
    String jsonStock = buildStockInfoJson();
    webkit.evaluateJavascript("javascript:nativeCall('inventory::sendInventoryInfo'," + jsonStock + ")", new ValueCallback() {
      @Override
      public void onReceiveValue(Object value) {
        onJsResult((String) value);
      }

      public void onJsResult(String result) {
      }
    });
  }

  /**
   * Rewrites the totals in stockInfo from the presenter's StockQuery; with set-to-zero on,
   * uncounted SKUs count as counted. Example: counted 10, uncounted 4, still uncounted 1 gives
   * counted 13 and uncounted 1 with the switch on, and counted 10 and uncounted 4 with it off.
   * Prices and quantities are added as BigDecimal values built from the doubles.
   */
  private String buildStockInfoJson() {
    boolean uncheckedSkuSetZero = unStockedSkuSetZero.isChecked();
    StockQuery stockQuery = presenter.getStockQuery();
    stockInfo.setGoods_counted_num((uncheckedSkuSetZero ? stockQuery.getGoodsCountedNum() + stockQuery.getUncountedGoodsNum() : stockQuery.getGoodsCountedNum()));
    stockInfo.setCounted_num(uncheckedSkuSetZero ? stockQuery.getCountedNum() + stockQuery.getUncountedNum() - stockQuery.getStillUncountedNum() : stockQuery.getCountedNum());
    stockInfo.setUncounted_num(uncheckedSkuSetZero ? stockQuery.getStillUncountedNum() : stockQuery.getUncountedNum());
    stockInfo.setEnter_price(uncheckedSkuSetZero ?
            BigDecimalUtils.safeAdd(BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getEnterPrice())), BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getUncountedEnterPrice())))
            :
            BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getEnterPrice())));
    stockInfo.setEnter_quantity(uncheckedSkuSetZero ?
            BigDecimalUtils.safeAdd(BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getEnterQuantity())), BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getUncountedEnterQuantity())))
            :
            BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getEnterQuantity())));
    stockInfo.setReturn_price(uncheckedSkuSetZero ?
            BigDecimalUtils.safeAdd(BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getReturnPrice())), BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getUncountedReturnPrice())))
            :
            BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getReturnPrice())));
    stockInfo.setReturn_quantity(uncheckedSkuSetZero ?
            BigDecimalUtils.safeAdd(BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getReturnQuantity())), BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getUncountedReturnQuantity())))
            :
            BigDecimalUtils.toBigDecimal(Double.valueOf(stockQuery.getReturnQuantity())));
    return JsonHelper.getInstance().toJson(stockInfo);
  }

  /**
   * Builds javascript:callfun("funcName", json), where JSONObject.quote turns funcName into a
   * valid JavaScript string literal. A null or empty list sends {} instead of an array.
   */
  private void callJsFunction(String funcName, String callfun, List<UpdateStockItem> unStockedItems) {
    String jsonStr = "{}";
    if (unStockedItems != null && unStockedItems.size() > 0) {
      jsonStr = JsonHelper.getInstance().toJson(unStockedItems);
    }
    String js = String.format("javascript:%s(%s,%s)", callfun, JSONObject.quote(funcName), jsonStr);
    webkit.evaluateJavascript(js, new ValueCallback() {
      @Override
      public void onReceiveValue(Object value) {
        onJsResult((String) value);
      }

      public void onJsResult(String result) {
      }
    });
  }

  @Override
  public void onStockItemsResult(List<UpdateStockItem> result) {
    if (result != null) {
      DataManager manager = DataManager.getInstance();
      stockInfo = new UpdateStockInfo(manager.getConfig().getStaffName(),
              result,
              result.size(),
              presenter.getStockQuery().getUncountedNum());
      stockInfo.setIsBlind(!viewStockEnabled);
      webkit.loadUrl(webUrl);
    } else {
      ToastUtils.showShortToast(this, getString(net.selderix.mcxd.R.string.no_unstock_sku));
    }

    hideProgress();
    btnInventory.setEnabled(result != null && result.size() > 0);
  }

  @Override
  public void onNoStockItemsResult(List<UpdateStockItem> items, boolean first) {
    if (first) {
      callJsFunction(sendUninventoryFunc, nativeCallFunc, items);
    } else {
      callJsFunction(pendingCallbackId, nativeCallbackFunc, items);
    }
  }

  @Override
  public void onPlaceOrderSuccess(String orderId) {
    this.orderId = orderId;

    Intent intent = new Intent(this, InventorySuccessActivity.class);
    // The blind flag is sent as the string "true" or "false". The totals are the ones last written
    // into stockInfo, together with the three switch states.
    InventorySuccessInfo info = new InventorySuccessInfo(String.valueOf(!viewStockEnabled),
                                                         stockInfo.getEnter_quantity(),
                                                         stockInfo.getReturn_quantity(),
                                                         stockInfo.getEnter_price(),
                                                         stockInfo.getReturn_price(),
                                                         stockInfo.getGoods_counted_num(),
                                                         stockInfo.getUncounted_num(),
                                                         showPrintSkuUnStocked.isChecked(),
                                                         showPrintZeroSkuUnStocked.isChecked(),
                                                         unStockedSkuSetZero.isChecked());
    intent.putExtra("ORDER_ID", this.orderId);
    intent.putExtra("PAYMENTS", JsonHelper.getInstance().toJson(info));
    startActivity(intent);

    // Finishing removes this screen, so going back from the success screen does not return here.
    finish();
  }

  @OnClick(R.id.btn_inventory)
  public void onClickInventoryButton() {
    // The confirmation text differs when uncounted SKUs will be set to zero, and that same switch
    // state is passed to placeOrder.
    String message = getString(unStockedSkuSetZero.isChecked() ? R.string.inventory_unstocked_set_zero_hint : R.string.inventory_confirm);
    new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                presenter.placeOrder(unStockedSkuSetZero.isChecked());
              }
            })
            .setNegativeButton(R.string.no, null)
            .show();
  }

  @Override
  public void onDestroy() {
    // The WebView is stopped and destroyed before the activity goes away; the null check covers a
    // view that was never bound.
    if (webkit != null) {
      webkit.stopLoading();
      webkit.destroy();
    }
    super.onDestroy();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_update_stock_show;
  }

  @Override
  public void showProgress() {
    showProgress(getString(R.string.process_data), null, false);
  }

  public boolean isPrintNotInventoryProduct() {
    return showPrintSkuUnStocked.isChecked();
  }

  @Override
  public void onErrorNotExist(PlaceOrderResponse response) {
    List<Long> elements = response.getNotExistSkuIds();
    if (elements != null && elements.size() > 0) {
      List<String> errors = new ArrayList(elements.size());
      for (Long skuId : elements) {
        Sku sku = ProductRepository.INSTANCE.getSkuById(skuId);
        if (sku != null) {
          Product product = ProductRepository.INSTANCE.getProductById(sku.getGoods_id());
          errors.add(getString(R.string.product) + "： " + (product == null ? getString(R.string.deleted)
              : product.getItem_ref() + "    " + getString(R.string.color) + ":" + sku.getColor_name()));
        }
      }

      new AlertDialog.Builder(context)
          .setTitle(response.getMsg())
          .setItems((CharSequence[]) errors.toArray(new CharSequence[errors.size()]), null)
          .show();
    }
  }

  @Override
  public void onCartGoodRepeat(List<String> goodNames) {
    String names = OrderListUtils.joinStrings(goodNames);
    new AlertDialog.Builder(this)
            .setMessage(String.format(getString(R.string.skip_goods_because_exist), names))
            .setPositiveButton(R.string.yes, null)
            .show();
  }

  /**
   * Sets up the embedded page: JavaScript is on and this activity is exposed to it as "android";
   * cache and DOM storage are on; zoom works without on-screen controls; and content debugging is
   * enabled only in debuggable builds.
   */
  private void initWebView() {
    String uiUrl = AppSettingsStore.INSTANCE.getInventoryPreviewUrl();

    webSettings = webkit.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(true);
    webkit.addJavascriptInterface(this, "android");
    webSettings.setUserAgentString(webSettings.getUserAgentString() + "Authorization: Basic YOUR_AUTH_TOKEN Android Storekit sale v2.27.7");

    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setAppCachePath(getCacheDir().getPath());

    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) webSettings.setMixedContentMode(0);

    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setUseWideViewPort(true);
    webSettings.setDomStorageEnabled(true);

    webkit.setHorizontalScrollBarEnabled(false);
    webkit.setOverScrollMode(View.OVER_SCROLL_NEVER);
    // Removes interfaces that some system WebViews add on their own, so that only the "android"
    // bridge added above remains.
    webkit.removeJavascriptInterface("searchBoxJavaBridge_");
    webkit.removeJavascriptInterface("accessibilityTraversal");
    webkit.removeJavascriptInterface("accessibility");

    // Software rendering is used only on devices flagged by CommonUtils.isSpecialDevice.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && CommonUtils.isSpecialDevice()) {
      webkit.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    // With an empty settings URL, webUrl stays null. Otherwise a key parameter is added from the
    // device token unless the URL already has one, then version, project and language code are
    // appended, so base?x=1 becomes base?x=1&key=…&version=…&project=…&lang=….
    if (!TextUtils.isEmpty(uiUrl)) {
      Uri initUri = Uri.parse(uiUrl);
      Uri.Builder uriBuilder = initUri.buildUpon();
      if (TextUtils.isEmpty(initUri.getQueryParameter("key"))) {
        uriBuilder.appendQueryParameter("key", DataManager.getInstance().getDeviceToken());
      }
      uriBuilder.appendQueryParameter("version", "2.27.7");
      uriBuilder.appendQueryParameter("project", "AR0242");
      uriBuilder.appendQueryParameter("lang", DataManager.getInstance().getLanguageCode());
      webUrl = uriBuilder.build().toString();
    }

    webkit.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // URLs starting with native-asyn are commands from the page and are handled natively.
        // Every other URL is loaded in this same WebView rather than handed to another app.
        if (url.startsWith("native-asyn")) {
          handleNativeCall(url);
          return true;
        }
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onReceivedError(WebView view, int request, String error, String failingUrl) {
        super.onReceivedError(view, request, error, failingUrl);
        // From Android M onward the request-based overload below also fires, so this older one
        // returns early to avoid reporting the same error twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          return;
        }

        onWebLoadError(error);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        onWebLoadError(String.valueOf(error.getDescription()));
      }
    });

  }

  private void onWebLoadError(String s) {
  }

  /**
   * Expects native-asyn::inventory::action::callbackId with an optional ::json part; shorter URLs,
   * or ones with another prefix or module, are ignored. Example:
   * native-asyn::inventory::uninventoryInfo::cb7::{"page":2} stores cb7 and loads page 1.
   */
  private void handleNativeCall(String url) {
    String[] commands = url.split("::");
    if (commands.length < 4 || !"native-asyn".equals(commands[0]) || !"inventory".equals(commands[1])) {
      return;
    }

    String action = commands[2];
    String callbackId = commands[3];

    switch (action) {
      case "inventoryInfo": // 普通同步调用：返回当前库存概况
        String jsonStock = "";
        if (presenter != null) {
          // Stamps the current time in seconds on stockInfo before each reply.
          stockInfo.setCtime(System.currentTimeMillis() / 1000L);
          jsonStock = buildStockInfoJson();
        }
        if (webkit != null) {
          webkit.evaluateJavascript("javascript:nativeCallback(" + JSONObject.quote(callbackId) + "," + jsonStock + ")", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
              onJsResult((String) value);
            }

            public void onJsResult(String result) {
            }
          });
        }

        hideProgress();
        break;
      case "uninventoryInfo": // 分页查询未盘点商品
        // Stored so that onNoStockItemsResult can answer the later pages through nativeCallback
        // with this id.
        pendingCallbackId = callbackId;
        String pageJson = commands.length >= 5 ? commands[4] : null;
        loadStockPage(parsePage(pageJson));
        break;
    }
  }

  /**
   * Converts the page's 1-based page number to the 0-based page that loadStockPage takes, so
   * {"page":3} gives 2. Null JSON, a parse failure, or page 0 gives 0.
   */
  private int parsePage(String json) {
    int page = 0;
    if (json == null) {
      return page;
    }
    try {
      JSONObject obj = new JSONObject(json);
      page = obj.getInt("page");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return page > 0 ? page - 1 : page;
  }
}
