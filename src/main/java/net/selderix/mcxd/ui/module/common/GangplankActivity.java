/*
 * Turns an action sent in from outside the app into the matching screen, then closes and ends the
 * process. onCreate reads the intent action and the JSON extra, checks whether the incoming
 * account (and goods group) match the stored configuration, and asks DataManager to reload. It
 * then waits on the event bus for code 100901 before startAction runs. startAction either shows a
 * conflict dialog or opens the order-editing, partial-shipping or product-share screen, and it
 * fetches the order first for the first two. Whatever those screens return is passed back through
 * setResult, and every finish path schedules the process to be killed.
 */
package net.selderix.mcxd.ui.module.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.response.OrderDetailResponse;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.product.shipment.PartialShipmentActivity;
import net.selderix.mcxd.ui.module.share.ProductShareActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient2;
import unnamed.AppLifecycleManager;
import unnamed.CodeDataHolder;
import io.reactivex.functions.Consumer;
import unnamed.DataManager;
import io.reactivex.disposables.Disposable;
import unnamed.EventBus;
import unnamed.LanguageManager;
import unnamed.Logger;
import unnamed.CartManager;
import unnamed.RxUtils;

/**
 * 处理从外部跳转进来的动作，并打开对应的界面
 */
public class GangplankActivity extends Activity {
    private String action;
    /**
     * Shown by startAction and dismissed by whichever callback or error path ends the request.
     */
    ProgressDialog progressDialog;
    /**
     * Set in parseJumpParams and read by startAction to decide whether the conflict dialog
     * appears.
     */
    private boolean sameAccount;
    /**
     * Holds the current order-detail request so onDestroy can dispose it.
     */
    Disposable subscription;
    private Disposable eventSubscription;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getAction();
        parseJumpParams();
        // The subscription starts after parseJumpParams, so sameAccount is already known when a
        // 100901 event starts the action.
        eventSubscription = EventBus.getInstance().observe(CodeDataHolder.class)
                .subscribe((Consumer<CodeDataHolder>) this::onEvent, GangplankActivity::logError);
    }

    private void onEvent(CodeDataHolder eventData) throws Exception {
        onEventCode(eventData.getCode(), eventData);
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private void parseJumpParams() {
        try {
            String json = getIntent().getStringExtra("json");
            Logger.log(json);
            JSONObject jsonObject = new JSONObject(json);
            // key and account are required: if either is missing, getString throws, and the outer
            // catch logs the error and finishes.
            String key = jsonObject.getString("key");
            String account = jsonObject.getString("account");
            long goodsGroupId = -1;
            // goods_group_id and order_id are optional here. goods_group_id is read first, so if
            // only order_id is missing the parsed id is kept; if goods_group_id itself is missing,
            // the value stays -1.
            try {
                goodsGroupId = jsonObject.getLong("goods_group_id");
                jsonObject.getString("order_id");

            } catch (Exception ignored) {
            }
            // For product sharing only the account has to match. For other actions the goods group
            // must match too, so an absent goods_group_id (-1) matches only a stored group id of
            // -1.
            if ("net.zennelia.new.action.product.share".equals(action)) {
                sameAccount = account.equals(DataManager.getInstance().getConfig().getAccount());
            } else {
                sameAccount = account.equals(DataManager.getInstance().getConfig().getAccount())
                        && goodsGroupId == DataManager.getInstance().getConfig().getGoodsGroupId();
            }
            // Only the first "1" in key becomes "2" (for example "a1b1" becomes "a2b1"); the last
            // argument is true when the accounts differ.
            DataManager.reload(getApplication(), key.replaceFirst("1", "2"), account, !sameAccount);
        } catch (Exception e) {
            Logger.log("跳转错误： " + e.getMessage());
            finish();
        }
    }

    private void onEventCode(int code, CodeDataHolder eventData) {
        // Other codes are ignored, and each 100901 event runs startAction again.
        if (100901 == code) {
            startAction();
        }
    }

    private void startAction() {
        // When the dialog is shown nothing else runs here; its OK button ends the activity.
        if (showConflictDialog(sameAccount, actionRequestCode())) return;
        // The dialog is indeterminate and not cancelable, so the user waits until a callback or
        // error path dismisses it.
        progressDialog = ProgressDialog.show(GangplankActivity.this, null, LanguageManager.getString("public_wait"), true, false);
        Logger.log("GangplankActivity:action " + action);
        switch (action) {
            case "net.zennelia.new.action.order.modify":
                loadOrderForModify();
                break;
            case "net.zennelia.new.action.part.shipping":
                openPartShipping();
                break;
            case "net.zennelia.new.action.product.share":
                openProductShare();
                break;
            // An unknown action closes the dialog and finishes straight away.
            default:
                progressDialog.dismiss();
                finish();
                break;
        }
    }

    /**
     * Gives the request code for each action. Product sharing and any unknown action both get
     * 300001, the code openProductShare uses, and showConflictDialog passes the value on as the
     * result code.
     */
    private int actionRequestCode() {
        switch (action) {
            case "net.zennelia.new.action.order.modify":
                return 10001;
            case "net.zennelia.new.action.part.shipping":
                return 10002;
            default:
                return 300001;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageManager.getWrapContext(newBase));
    }


    private void openProductShare() {
        // No order is fetched for sharing; the share screen's result comes back through
        // onActivityResult.
        startActivityForResult(new Intent(this, ProductShareActivity.class), 300001);
    }

    private void openPartShipping() {
        try {
            final Intent intent = getIntent();
            String json = intent.getStringExtra("json");
            Logger.log(json);
            JSONObject jsonObject = new JSONObject(json);
            // key, account and goods_group_id are read only as a check: here all four fields must
            // be present, and a missing one ends in the JSONException branch.
            jsonObject.getString("key");
            jsonObject.getString("account");
            jsonObject.getLong("goods_group_id");
            String orderId = jsonObject.getString("order_id");
            // Fetches the order by order_id; the response or the error comes back to the two
            // callbacks below.
            subscription = ApiClient2.getOrderApi()
                    .getOrderDetail(new ApiClient2.ApiParams()
                            .putString("id", orderId).getParams())
                    .compose(RxUtils.applyIoSchedulers())
                    .subscribe((Consumer<OrderDetailResponse>) response -> onPartShippingLoaded(intent, response),
                            (Consumer<Throwable>) error -> onPartShippingError(error));
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            finish();
        }
    }

    private void onPartShippingLoaded(Intent intent, OrderDetailResponse response) throws Exception {
        progressDialog.dismiss();
        if (response.isSuccess()) {
            // The launching intent is reused, so its action and json extra travel on to
            // PartialShipmentActivity along with the ORDER_ID taken from the response.
            intent.putExtra("ORDER_ID", response.getResult().getId());
            intent.setClass(this, PartialShipmentActivity.class);
            startActivityForResult(intent, 10002);
        } else {
            Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            // A failed response returns result code 40002 to the caller.
            setResult(40002);
            finish();
        }
    }

    private void onPartShippingError(Throwable throwable)throws Exception {
        // Request errors show the exception message and finish without setting a result.
        throwable.printStackTrace();
        progressDialog.dismiss();
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void loadOrderForModify() {
        try {
            final Intent intent = getIntent();
            String json = intent.getStringExtra("json");
            Logger.log(json);
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.getString("key");
            jsonObject.getString("account");
            // This is the same required-field check as in openPartShipping: all four fields must
            // be present.
            jsonObject.getLong("goods_group_id");
            String orderId = jsonObject.getString("order_id");
            // cacheOrderDetail runs inside map, before the success check, so CartManager.editOrder
            // receives the result of every response, successful or not.
            subscription = ApiClient2.getOrderApi()
                    .getOrderDetail(new ApiClient2.ApiParams()
                            .putString("id", orderId).getParams())
                    .map(GangplankActivity::cacheOrderDetail)
                    .compose(RxUtils.applyIoSchedulers())
                    .subscribe((Consumer<OrderDetailResponse>) response -> onModifyOrderLoaded(intent, response),
                            (Consumer<Throwable>) error -> onModifyOrderError(error));
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            finish();
        }
    }

    private static OrderDetailResponse cacheOrderDetail(OrderDetailResponse response) throws Exception {
        OrderDetail order = response.getResult();
        // Loads the order into CartManager for editing, with false as the second argument; the
        // response itself passes through unchanged.
        CartManager.getInstance().editOrder(order, false);
        return response;
    }

    private void onModifyOrderLoaded(Intent intent, OrderDetailResponse response) throws Exception {
        progressDialog.dismiss();
        if (response.isSuccess()) {
            // Cart listeners are notified only after a successful fetch, and then MainActivity is
            // opened with the same intent.
            CartManager.getInstance().notifyEdit();
            intent.setClass(this, MainActivity.class);
            // setFlags replaces any flags the intent arrived with instead of adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, 10001);
        } else {
            Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            setResult(40002);
            finish();
        }
    }

    private void onModifyOrderError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        progressDialog.dismiss();
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    private boolean showConflictDialog(boolean sameAccount, int resultCode) {
        // The dialog appears only when an account is already stored and the incoming one differs;
        // with no stored account the action goes ahead either way.
        if (!TextUtils.isEmpty(DataManager.getInstance().getConfig().getAccount()) && !sameAccount) {
            new AlertDialog.Builder(this)
                    .setTitle(LanguageManager.getString("public_tips"))
                    .setMessage(LanguageManager.getString("edit_order_product_group_tip"))
                    .setPositiveButton(LanguageManager.getString("public_OK"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Returns the action's request code as this activity's result before
                            // closing.
                            setResult(resultCode);
                            finish();
                        }
                    })
                    .show();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // subscription stays null until an order request starts.
        if(subscription != null) {
            subscription.dispose();
        }
        if (eventSubscription != null) {
            eventSubscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Fades out instead of using the default exit animation.
        overridePendingTransition(0, android.R.anim.fade_out);
        // After 500 ms every tracked activity is cleared and the process is killed, so each way
        // out of this activity, errors included, ends the app process.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLifecycleManager.instance.clearActivityStack();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only the child's result code, not its data, then closes; this also triggers the
        // process shutdown in finish.
        setResult(resultCode);
        finish();
    }
}
