/*
 * Collects a pay code, either from the embedded camera fragment or from keyboard-style input ended
 * by Enter, writes it into the pay request read from the launching intent, and passes it to the
 * presenter. onCreate attaches the fragment if it is not already present, then reads the result
 * callback and scan-start listener from PayManager's config, and finally reads the request. If the
 * intent extra is missing, it shows a toast and finishes. The presenter's outcome goes to the
 * configured callback, and the activity then closes.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.solriro.zennelia.pay.base.BaseMvpActivity;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import unnamed.AggregatePayPresenter;
import unnamed.AggregatePayResultCallback;
import unnamed.AggregatePayView2;
import unnamed.PayManager;
import unnamed.R;
import unnamed.ScanStartListener;
import unnamed.StatusBarUtil;
import unnamed.ToastUtils2;

public class CameraActivity extends BaseMvpActivity<AggregatePayPresenter> implements AggregatePayView2, PayCameraFragment.ScanResultListener {

    public static final String AggregateNum = "INTENT_AGGREGATE_NUMBER";
    private PayCameraFragment cameraFragment;
    private AggregatePayRequest payRequest;
    private AggregatePayResultCallback aggregateHandler;
    private ScanStartListener scanListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored by the fragment manager after recreation is reused, so a second
        // camera fragment is not added to the same container.
        cameraFragment = (PayCameraFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (cameraFragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            cameraFragment = PayCameraFragment.newInstance();
            ft.add(R.id.container, cameraFragment);
            ft.commit();
        }
        // onSuccess and onFailed call aggregateHandler directly, so the config must supply this
        // listener before this screen opens.
        aggregateHandler=PayManager.getInstance().getConfig().getListener();
        scanListener=PayManager.getInstance().getConfig().getDecoder();
        parseIntentRequest();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (cameraFragment != null) {
            cameraFragment.refreshDisplayOrientation();
        }
    }

    private void parseIntentRequest() {
        if (getIntent() != null && getIntent().hasExtra(AggregateNum)) {
            payRequest = getIntent().getParcelableExtra(AggregateNum);
        } else {
            ToastUtils2.showShortToast(this, getResources().getString(R.string.public_unknownError));
            finish();
        }
    }

    /**
     * Buffer that collects typed characters across key presses until Enter arrives. It is cleared
     * after every Enter.
     */
    String scanCode="";

    // Hardware scanners deliver the code as key presses terminated by Enter.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is counted, so each key adds one character. Keys with no printable
        // character give 0 and are skipped. Example: keys 1, 2, 3 and then Enter give scanCode
        // "123", and getScanResult("123") is called.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            char aChar = (char) event.getUnicodeChar();
            if (aChar != 0) {
                scanCode=scanCode+ aChar;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if(!TextUtils.isEmpty(scanCode)){
                getScanResult(scanCode);
                if(scanListener!=null){
                    scanListener.start();
                }
            }

            // The buffer is cleared even when it was empty, so a stray Enter starts a fresh code.
            scanCode="";
        }
        // The event still goes to super, so normal key handling continues alongside the capture.
        return super.dispatchKeyEvent(event);
    };

    @Override
    public void beforeSetContentView() {
        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    public void getScanResult(String result) {
        // Both the fragment and the key path arrive here. Each call overwrites pay_code on the
        // same request object before paying.
        payRequest.setPay_code(result);
        presenter.pay(payRequest);
    }

    @Override
    public void onSuccess(PayBaseResponse<AggregatePay> response) {
        aggregateHandler.onSuccess(response);
        finish();
    }

    @Override
    public void onFailed(int code, String error) {
        aggregateHandler.onFailed(code,error);
        finish();
    }

}
