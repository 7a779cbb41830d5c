/*
 * Shows a screen where a typed token is saved as the login session, after which a mask token is
 * fetched and the main screen opens; a second button opens the server switch screen. A login click
 * saves the session first and only then sends the request. On success the returned mask token is
 * stored; on either success or failure MainActivity is started and this screen closes.
 */
package net.selderix.mcxd.secret;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.response.MaskTokenResponse;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;
import unnamed.LoginSession;
import unnamed.ApiClient2;
import unnamed.AppSettingsStore;
import unnamed.AccountNavigator;
import unnamed.RxSchedulers;

public final class SecretDoorActivity extends BaseActivity {
    
    /**
     * The ViewBinding class fills these three fields, and the setters below can replace them.
     */
    @BindView(R.id.tokenEditText)
    public EditText tokenEditText;
    
    @BindView(R.id.loginButton)
    public Button loginButton;

    @BindView(R.id.changeEnvButton)
    public Button changeEnvButton;

    public final EditText getTokenEditText() {
        return tokenEditText;
    }

    public final void setTokenEditText(EditText tokenEditText) {
        this.tokenEditText = tokenEditText;
    }

    public final Button getLoginButton() {
        return loginButton;
    }

    public final void setLoginButton(Button loginButton) {
        this.loginButton = loginButton;
    }

    public final Button getChangeEnvButton() {
        return changeEnvButton;
    }

    public final void setChangeEnvButton(Button changeEnvButton) {
        this.changeEnvButton = changeEnvButton;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.com_mc_activity_secret_door;
    }
    
    /**
     * CheckResult is suppressed because the Disposables returned by subscribe are discarded; these
     * click streams are never disposed here.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        // The click streams are set up right after super.onCreate, so loginButton and
        // changeEnvButton must already be bound at that point.
        super.onCreate(savedInstanceState);
        // Each click saves whatever the text field holds at that moment, even an empty string, and
        // sends a new mask-token request.
        RxView.clicks(loginButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                /* 第二、三个参数取默认值 */
                LoginSession.save(tokenEditText.getText().toString(), 0L, 0L, true);
                
                /* 掩码接口 */
                ApiClient2.getUserService()
                          .getMaskToken(new ApiClient2.RequestParams().getParams())
                          .compose(RxSchedulers.applyIoSchedulers())
                          .subscribe(new Consumer<MaskTokenResponse>() {
                              // The returned token is stored before navigating, so it is already
                              // saved when MainActivity starts.
                              @Override
                              public void accept(MaskTokenResponse maskTokenResponse) {
                                  /* 保存掩码 */
                                  AppSettingsStore.INSTANCE.setMaskToken(maskTokenResponse.getToken());
                                  /* 进入主界面 */
                                  toMain();
                              }
                          }, new Consumer<Throwable>() {
                              // A failed request still opens the main screen, and any previously
                              // stored mask token is left unchanged.
                              @Override
                              public void accept(Throwable throwable) {
                                  /* 进入主界面 */
                                  toMain();
                              }
                          });
            }
        });
        // This button only opens the server switch screen.
        RxView.clicks(changeEnvButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                AccountNavigator.toChangeServer(context);
            }
        });
    }
    
    private void toMain() {
        // finish removes this screen, so pressing Back in MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
