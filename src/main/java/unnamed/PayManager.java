/*
 * Singleton that coordinates payments. It stores the app context, platform, listener and request
 * config, opens a payment-method dialog that leads to the QR code or camera screen, and runs
 * refunds that may ask for a verification code. Setup runs in order: init stores the context,
 * setListener hands it to PayServiceLocator and installs the listener's interceptor, and setConfig
 * sets the base URL. Refund and every service request read the config. The verification dialog,
 * together with its request and activity, is kept across refund calls until success, cancel or
 * reset.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.ui.CameraActivity;
import com.solriro.zennelia.pay.moudle.ui.QrCodeActivity;

import java.lang.ref.WeakReference;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 支付管理
 */
public class PayManager {

    private static volatile PayManager instance;
    private ImageOptions listener;
    private RequestConfig config;
    private Context context;
    private int platform;
    /**
     * These three fields are shared across refund calls: the verification dialog and the request
     * and activity it was built for, which showVerifyDialog compares before reusing it.
     */
    private VerifyMoneyDialog dialog;
    private RefundPayRequest dialogRequest;
    private WeakReference<Activity> dialogActivity;

    private PayManager() {
    }

    /**
     * The volatile field lets the outer check skip the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context is used for the invalid-phone toast in refund and is passed on by setListener.
     */
    public PayManager init(Context app, int platform) {
        initConfig();
        context = app;

        this.platform = platform;
        return this;
    }

    private void initConfig() {
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(5)
                .logStrategy(new LogcatLogStrategy())
                .tag("examplePay")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int type, @Nullable String name) {
                // Returning false means this adapter prints nothing, whatever the level or tag.
                return false;
            }
        });
    }

    public int getPlatform() {
        return platform;
    }

    public ImageOptions getListener() {
        return listener;
    }

    /**
     * PayServiceLocator.init reads the listener back through getInstance, so the field must be set
     * before that call.
     */
    public PayManager setListener(ImageOptions listener) {
        this.listener = listener;
        PayServiceLocator.init(context);
        return this;
    }

    public RequestConfig getConfig() {
        return config;
    }

    /**
     * The config's name becomes ApiClient's base URL, and refund and buildParams later read this
     * same config.
     */
    public PayManager setConfig(RequestConfig config) {
        this.config = config;
        PayServiceLocator.initInterceptor();
        return this;
    }

    /**
     * 聚合支付码支付
     */
    public void startAggregatePay(Activity act, AggregatePayRequest request, QrCodeContentRequest qrCodeRequest) {

        PayMethodDialog dialog = new PayMethodDialog(act);
        dialog.setCanceledOnTouchOutside(false);
        // A null or empty fee opens the dialog with an empty amount.
        dialog.setInitialAmount(TextUtils.isEmpty(request.getFee()) ? "" : request.getFee())
                .setAlipayListener(new PayMethodDialog.AlipayListener() {
                    @Override
                    public void onAlipayClicked() {
                        Double pricesInput = dialog.getAmountValue();
                        // The Double is unboxed for the comparison, and an amount of 0 leaves the
                        // dialog open; all three branches do the same.
                        if (pricesInput == 0) {
                            return;
                        }
                        dialog.dismiss();
                        // ZFB here and WX in the WeChat branch become pay types 2 and 3 in
                        // startQrCodeActivity.
                        qrCodeRequest.setType("ZFB");
                        // The fee is String.valueOf of the Double, so an amount of 10 is sent as
                        // "10.0".
                        qrCodeRequest.setFee(String.valueOf(pricesInput));
                        startQrCodeActivity(act, qrCodeRequest);
                    }
                }).setWechatListener(new PayMethodDialog.WechatListener() {
            @Override
            public void onWechatClicked() {
                Double pricesInput = dialog.getAmountValue();
                if (pricesInput == 0) {
                    return;
                }
                dialog.dismiss();
                qrCodeRequest.setType("WX");
                qrCodeRequest.setFee(String.valueOf(pricesInput));
                startQrCodeActivity(act, qrCodeRequest);
            }
        }).setScanListener(new PayMethodDialog.ScanListener() {
            @Override
            public void onScanClicked() {
                Double pricesInput = dialog.getAmountValue();
                if (pricesInput == 0) {
                    return;
                }
                dialog.dismiss();
                // The scan path sets the fee from getAmount rather than from the Double, then
                // passes the whole request to CameraActivity.
                request.setFee(dialog.getAmount());
                Intent intent = new Intent(act, CameraActivity.class);
                intent.putExtra("INTENT_AGGREGATE_NUMBER", request);
                act.startActivity(intent);
            }
        }).show();

    }

    private void startQrCodeActivity(Activity activity, QrCodeContentRequest request) {
        Intent intent = new Intent(activity, QrCodeActivity.class);
        // ZFB gives 2, and any other type gives 3.
        intent.putExtra("INTENT_PAY_TYPE_KEY", request.getType().equals("ZFB") ? 2 : 3);
        intent.putExtra("INTENT_AGGREGATEPAYCODE_KEY", request);
        activity.startActivity(intent);
    }

    /**
     * 支付退款
     */
    public void refund(Activity act, RefundPayRequest request) {

        WeakReference<Activity> activityWeakReference = new WeakReference<>(act);
        WaitDialogHelper waitDialogHelper = new WaitDialogHelper(activityWeakReference.get());
        waitDialogHelper.showWaitDialog();
        // getConfig() is dereferenced here, so setConfig must have run; with a null callback, most
        // results are not reported.
        PayResultCallback callback = getConfig().getCallback();
        // Results come back on the main thread because the branches below touch dialogs and
        // toasts.
        PayServiceLocator.getService().refund(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        waitDialogHelper.hideProgress();
                        if (callback != null) {
                            callback.onFailed(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(PayBaseResponse response) {
                        waitDialogHelper.hideProgress();
                        // The verification dialog is closed and cleared only when a callback is
                        // set, just before onSuccess.
                        if (response.isSuccess()) {
                            if (callback != null) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                                callback.onSuccess(response);
                            }
                        } else if (response.getCode() == 6089
                                || response.getCode() == 6090
                                || response.getCode() == 6099
                        ) {
                            // These codes, 6201 to 6203 and any unlisted code all go to onFailed
                            // and leave an open verification dialog as it is.
                            if (callback != null) {
                                callback.onFailed(response.getCode(), response.getMessage());
                            }
                        } else if (response.getCode() == 6200) {
                            // Code 6200 opens the verification dialog only for a phone of exactly
                            // 11 characters; otherwise only a toast is shown and the callback is
                            // not called.
                            if (request.getPhone() == null || request.getPhone().length() != 11) {
                                ToastUtils2.showShortToastById(context, R.string.public_not_right_phone_num);
                            } else {
                                showVerifyDialog(activityWeakReference.get(), request);
                            }

                        } else if (response.getCode() == 6201
                                || response.getCode() == 6202
                                || response.getCode() == 6203) {
                            if (callback != null) {
                                callback.onFailed(response.getCode(), response.getMessage());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(response.getCode(), response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * The dialog is built once and reused while the field is set for the same activity and request.
     * Another activity or request gets a fresh dialog. The phone is masked between positions 3 and
     * 7 with ****.
     */
    private void showVerifyDialog(Activity activity, RefundPayRequest request) {
        if (dialog != null && (dialogRequest != request || dialogActivity == null || dialogActivity.get() != activity)) {
            Activity old = dialogActivity == null ? null : dialogActivity.get();
            // The old dialog is dismissed only while its activity is still referenced and not
            // finishing; otherwise it is just dropped.
            if (dialog.isShowing() && old != null && !old.isFinishing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialogRequest = request;
            dialogActivity = new WeakReference<>(activity);
            dialog = new VerifyMoneyDialog.Builder()
                    .setTitle(activity.getResources().getString(R.string.order_refund))
                    .setStyleResId(R.style.VerifyDialog)
                    .setContent(String.format(activity.getResources().getString(R.string.public_phone_code), StringReplacer.replaceRange(request.getPhone(), 3, 7, "****")))
                    .setCallback(new VerifyMoneyDialog.VerifyListener() {
                        @Override
                        public void onConfirm(String code) {
                            // The code is stored on the shared request and the refund is sent
                            // again through the same response handling.
                            request.setVcode(code);
                            refund(activity, request);
                        }

                        @Override
                        public void onCancel() {
                            // Clearing the field makes the next 6200 response build a new dialog.
                            dialog.dismiss();
                            dialog = null;
                        }

                        @Override
                        public void onResend() {
                            // Resend sends the refund again with an empty code.
                            request.setVcode("");
                            refund(activity, request);
                        }
                    }).build(activity);
        }
        // show also runs on reuse, which brings back a dialog that was dismissed.
        dialog.show();
    }

    /**
     * The dialog is dropped without being dismissed, and setConfig must run again before any
     * refund or request.
     */
    public void reset() {
        dialog = null;
        config = null;
    }

}
