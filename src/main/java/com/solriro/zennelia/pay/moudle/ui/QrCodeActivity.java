/*
 * Displays a payment QR code for the pay type in the intent and reports the outcome to the
 * callback from PayManager's config. onCreate checks the options, pay type, callback and request,
 * styles the toolbar, sizes the QR view and requests a pay code. onPayCodeSuccess draws the code,
 * submits a payment with the returned id and starts a 180-second timer. When that timer finishes,
 * it requests a new code, which repeats the cycle. A payment success reaches the callback, cancels
 * the timer and finishes. A pay-code failure reaches the callback and finishes. A payment-result
 * failure only shows a toast.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.solriro.zennelia.pay.base.BaseMvpActivity;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.QrCodePayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.widget.PayToolbarCompat;

import unnamed.AggregatePayCallback;
import unnamed.ImageOptions;
import unnamed.ToastUtils3;
import unnamed.PayManager;
import unnamed.PayPresenter;
import unnamed.PayView;
import unnamed.QrCodeUtils;
import com.google.zxing.WriterException;
import unnamed.R;
import unnamed.ToastUtils2;
import unnamed.DisplayUtil;

public class QrCodeActivity extends BaseMvpActivity<PayPresenter> implements PayView {
    PayToolbarCompat toolbar;

    TextView paymentWayView;

    ImageView qrCodeView;

    RelativeLayout centerLayout;

    private int screenWidth, qrCodeSize;
    private CountDownTimer countDownTimer;
    private int payType;
    private QrCodeContentRequest qrCodeRequest;
    public static final String INTENT_AGGREGATEPAYCODE_KEY="INTENT_AGGREGATEPAYCODE_KEY";
    public static final String INTENT_PAY_TYPE_KEY="INTENT_PAY_TYPE_KEY";
    private AggregatePayCallback payPresenter;
    private String payId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payPresenter= PayManager.getInstance().getConfig().getParser();
        // A missing pay type gives 0, which sends onCreate to the settings-error branch.
        payType=getIntent().getIntExtra(INTENT_PAY_TYPE_KEY,0);
        qrCodeRequest=getIntent().getParcelableExtra(INTENT_AGGREGATEPAYCODE_KEY);
        toolbar=(PayToolbarCompat)findViewById(R.id.toolbar);
        paymentWayView=findViewById(R.id.tv_payment_way);
        qrCodeView=findViewById(R.id.qrcode);
        centerLayout=findViewById(R.id.center_layout);
        ImageOptions options= PayManager.getInstance().getListener();
        // Both ImageOptions and a nonzero pay type are required. Otherwise a toast is shown and
        // the activity finishes.
        if(options!=null&&payType!=0) {
            toolbar.setLeftBackEnable(true);
            toolbar.setToolbarStyle(1000);
            toolbar.setTitleTextColor(options.getLoadingRes());
            ViewCompat.setBackground(toolbar,options.getPlaceholder());
            ImageOptions backOptions=PayManager.getInstance().getListener();
            int id=R.drawable.toolbar_ic_back_blue;
            if(backOptions!=null){
                // An error resource of 0 falls back to the default blue back icon.
                id= backOptions.getErrorRes()==0?R.drawable.toolbar_ic_back_blue:backOptions.getErrorRes();
            }
            toolbar.setLeftDrawable(ContextCompat.getDrawable(this, id));
            // Only payType 2 selects the second label and colour. Any other nonzero value selects
            // the first. Example: payType 1 gives type 0, so the public_Scan_WXpay text and
            // #439057 are used.
            int type=payType==2?1:0;
            paymentWayView.setText(type==0?R.string.public_Scan_WXpay:R.string.public_Scan_Alipay);
            centerLayout.setBackgroundColor(Color.parseColor(type==0?"#439057":"#1B82D2"));
            screenWidth = DisplayUtil.getScreenWidth(this);
            // The QR view is a square, screen width minus 28dp. For example, 1080 px at density 3
            // gives 1080 - 84 = 996 px.
            qrCodeSize = screenWidth - DisplayUtil.dp2px(this, 28.0F);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qrCodeView.getLayoutParams();
            layoutParams.width = layoutParams.height = qrCodeSize;
            qrCodeView.setLayoutParams(layoutParams);
            // Each failed check finishes and returns, so no pay code is requested and no timer is
            // created.
            if(payPresenter==null){
                ToastUtils2.showShortToastById(this,R.string.public_please_set_callback);
                finish();
                return;
            }
            if(qrCodeRequest==null){
                Toast.makeText(this, R.string.public_pay_request_msg_error,Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            presenter.requestPayCode(qrCodeRequest);
            // Refresh the pay code after 180 seconds
            countDownTimer=new CountDownTimer(1000 * 180, 1000) {
                @Override
                public void onTick(long l) {
                    // 间隔时触发
                }
                @Override
                public void onFinish() {
                    // Requesting again leads back to onPayCodeSuccess, which submits the new id
                    // and restarts this timer.
                    presenter.requestPayCode(qrCodeRequest);
                }
            };
        }else {
            Toast.makeText(this, R.string.public_pay_setting_msg_error,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onPayCodeSuccess(PayBaseResponse<AggregatePayCode> response) {
        try {
            // If encoding throws, the previous image stays, but the payment is still submitted
            // with the new id.
            Bitmap qrCode = QrCodeUtils.createQrCodeBitmap(this, response.getResult().getCode_url(),qrCodeSize, qrCodeSize);
            qrCodeView.setImageBitmap(qrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        payId=String.valueOf(response.getResult().getId());
        QrCodePayRequest qrCodePayRequest=new QrCodePayRequest(payId);
        // The order fee and pay type go with the id so the presenter can check this payment.
        presenter.submitPayment(qrCodePayRequest,qrCodeRequest.getFee(),payType);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onPayCodeFailed(int code, String error) {
        payPresenter.onFailed(code,error);
        finish();
    }

    @Override
    public void onPayResultSuccess(PayBaseResponse response) {
        payPresenter.onSuccess(response);
        // The timer is cancelled before finishing, so no new code is requested after a successful
        // payment.
        cancelCountDown();
        finish();
    }

    @Override
    public void onPayResultFailed(int code, String error) {
        // Only a toast of the code and message is shown. The screen and its refresh timer keep
        // running.
        ToastUtils3.showShortToast(String.valueOf(code)+error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving by any path also stops a pending refresh.
        cancelCountDown();
    }

    /**
     * Setting the field to null also makes the start call in onPayCodeSuccess skip from then on.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
