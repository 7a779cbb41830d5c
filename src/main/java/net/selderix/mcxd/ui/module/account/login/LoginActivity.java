/*
 * Entry screen that decides how the device signs in and, when no automatic path applies, offers
 * scan-to-bind or a demo shop. onCreate either finishes at once, when the activity was only
 * brought to the front, or prepares state and runs autoLogin, which takes the first route that
 * applies. Scans return through onActivityResult under request code 17. They are parsed as JSON
 * into ScanResult and, after the user confirms, passed to LoginPresenter.login. The presenter
 * answers through the overridden view callbacks such as onLoginSuccess, showErrMsg,
 * showBindingProgress and autoLoginFailed.
 */
package net.selderix.mcxd.ui.module.account.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.udesk.R;

import com.solriro.common.widget.ServerPrivacyLayout;

import net.selderix.mcxd.bean.ScanResult;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.common.CaptureActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;

import unnamed.AccountNavigator;
import unnamed.AppLifecycleManager;
import unnamed.AppSettingsStore;
import unnamed.BuildFlavor;
import unnamed.CodeDataHolder;
import unnamed.CommonUtils;
import unnamed.DataManager;
import unnamed.LoginPresenter;
import unnamed.LoginSession;
import unnamed.LoginView;
import unnamed.Logger;
import unnamed.PermissionHelper2;
import unnamed.ToastUtils3;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class LoginActivity extends MvpBaseActivity<LoginPresenter> implements LoginView {

    /**
     * Public and static, so other classes can read it. It is set to true in onCreate only when the
     * activity goes on to run autoLogin, not when it finishes at once.
     */
    public static boolean hasAppInit = false;
    @BindView(R.id.btnScan)
    LinearLayout btnScan;
    @BindView(R.id.demoShop)
    TextView demoShop;
    @BindView(R.id.foreignTip)
    TextView foreignTip;
    @BindView(R.id.image)
    ImageView logoImageView;
    @BindView(R.id.serverPrivacyLayout)
    ServerPrivacyLayout serverPrivacyLayout;

    /**
     * Read from the launch intent in onCreate and forwarded unchanged to MainActivity in
     * onLoginSuccess.
     */
    private boolean fromNotification;
    /**
     * Created lazily by requestCameraPermission and reused on later requests.
     */
    private PermissionHelper2 permissionHelper;
    /**
     * At most one progress dialog is tracked. showBindingProgress dismisses the current one before
     * creating another.
     */
    private ProgressDialog progressDialog2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the brought-to-front check, so event subscription happens in both branches.
        subscribeEvents();

        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was only resurfaced. The activity
        // closes with no transition animation and skips auto-login entirely.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            getWindow().setBackgroundDrawable(null);
            if (DataManager.getInstance().isReloadMode()) {
                DataManager.init(getApplicationContext());
            }
            hasAppInit = true;
            // Only when the extra is present is its boolean copied into fromNotification;
            // otherwise the field stays false.
            if (getIntent() != null && getIntent().hasExtra("EXTRA_NOTIFICATION_BUNDLE")) {
                Logger.log(LoginActivity.class.getSimpleName(), "login start from notification !!!");
                this.fromNotification = getIntent().getBooleanExtra("EXTRA_NOTIFICATION_BUNDLE", false);
            }
            if (BuildFlavor.isForeign()) {
                foreignTip.setVisibility(View.VISIBLE);
                demoShop.setVisibility(View.GONE);
            }
            // onLogoLongClick returns false, so the long press is not consumed and normal
            // long-press handling continues.
            logoImageView.setOnLongClickListener((view) -> onLogoLongClick(view));
            autoLogin();
        }
    }

    /**
     * The checks run in order and the first match wins. Pending permissions stop here; the
     * permission callback calls autoLogin again on grant. Next come a stored old-version key
     * (local login), an existing device token (direct success) and staff login (delayed launch).
     * Last, a device-id login if required, otherwise the manual buttons.
     */
    private void autoLogin() {
        boolean permissionsNeedRequest = checkPermissions();
        if (permissionsNeedRequest) {
            return;
        }
        if (!TextUtils.isEmpty(AppSettingsStore.instance.getOldVersionKey())) {
            presenter.loginLocally();
            return;
        }
        if (DataManager.getInstance().hasDeviceToken()) {
            onLoginSuccess();
            return;
        }
        if (LoginSession.isStaffLoginEnabled()) {
            launchAfterDelay();
            return;
        }
        if (AppSettingsStore.instance.isNeedDeviceLogin()) {
            presenter.autoLogin(CommonUtils.getDeviceUniqueId(getApplicationContext()));
        } else {
            autoLoginFailed();
        }
    }

    private void launchAfterDelay() {
        // new Handler() with no argument posts to the looper of the thread that calls it, which is
        // the UI thread during onCreate. The staff login opens after 1000 ms, and then this screen
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AccountNavigator.openStaffLogin(LoginActivity.this, 0);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true only on API 23 and above when READ_PHONE_STATE is denied. In that case four
     * permissions are requested with code 0. On older APIs, or once the phone-state permission is
     * granted, it returns false without a request.
     */
    private boolean checkPermissions() {
        boolean requirePermission = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
            requirePermission = true;
            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            requestPermissions(permissions, 0);
        }
        return requirePermission;
    }

    @Override
    public void autoLoginFailed() {
        btnScan.setVisibility(View.VISIBLE);
        // Fades the scan button to full opacity over 200 ms. The demo shop button fades over 300
        // ms unless the foreign flavor hides it.
        btnScan.animate().alpha(1f).setDuration(200).start();
        if(BuildFlavor.isForeign()) {
            demoShop.setVisibility(View.GONE);
        } else {
            demoShop.setVisibility(View.VISIBLE);
            demoShop.animate().alpha(1F).setDuration(300).start();
        }
    }

    @OnClick(R.id.demoShop)
    public void onDemoShopClick() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.demo_shop_confirm)
                .setNegativeButton(R.string.public_cancel, null)
                .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.startup();
                    }
                })
                .show();
    }

    @OnClick(R.id.btnScan)
    public void onScanClick() {
        try {
            // Tries an external binding scanner through an implicit intent. If no activity handles
            // it, startActivityForResult throws, and the catch falls back to the in-app camera
            // scanner. Both paths use request code 17, so their results arrive in the same branch.
            Intent i = new Intent("net.zennelia.new.action.client.bind");
            i.addCategory("android.intent.category.DEFAULT");
            startActivityForResult(i, 17);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            requestCameraPermission();
        }
    }

    @OnLongClick(R.id.btnScan)
    public boolean onScanLongClick() {
        // A long press always goes straight to the in-app scanner. Returning true consumes it, so
        // the click handler does not also fire.
        requestCameraPermission();
        return true;
    }

    private void requestCameraPermission() {
        // The same text serves as the rationale passed to the helper and as the toast shown on
        // denial.
        String message = getString(R.string.public_permission_camera);
        if (permissionHelper == null)
            permissionHelper = new PermissionHelper2(this);
        permissionHelper.requestPermissions2(message
                , new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onGranted(String... permissions) {
                        startCaptureActivity();
                    }

                    @Override
                    public void onDenied(String... permissions) {
                        ToastUtils3.showLongToast(message);
                    }
                }, android.Manifest.permission.CAMERA);
    }

    private void startCaptureActivity() {
        Intent i = new Intent(this, CaptureActivity.class);
        // The action string is set on an explicit intent to CaptureActivity, so it does not affect
        // which activity opens.
        i.setAction("net.selderix.mcxd.login");
        startActivityForResult(i, 17);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with code 17 is parsed, using the "login.data" extra. Any other result is
        // ignored, except code 17 with a resultCode above 4000, which shows a wait toast and
        // retries with the in-app scanner.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                String result = data.getStringExtra("login.data");
                handleScanResult(result);
            }
        } else {
            if (requestCode == 17 && resultCode > 4000) {
                Toast.makeText(this, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
                requestCameraPermission();
            }
        }
    }

    /**
     * An empty or null payload shows a toast. A payload that parses to null shows the same text
     * through showErrMsg. A parse failure surfaces as JsonSyntaxException and ends silently.
     */
    private void handleScanResult(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(LoginActivity.this, getString(R.string.scan_invalid_code), Toast.LENGTH_SHORT).show();
                return;
            }
            Gson gson = new Gson();
            final ScanResult scanResult = gson.fromJson(result, ScanResult.class);
            if (scanResult == null) {
                showErrMsg(getString(R.string.scan_invalid_code));
            } else {
                String message;
                try {
                    // If getData() is null, the call throws, and the catch falls back to the
                    // confirm text without the company name. The null data is caught again when OK
                    // is pressed.
                    message = getString(R.string.bind_confirm, scanResult.getData().getCompanyName());
                } catch (Exception ignore) {
                    message = getString(R.string.bind_confirm);
                }
                new AlertDialog.Builder(this)
                        .setTitle(R.string.bind_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (scanResult.getData() == null) {
                                    showErrMsg(getString(R.string.scan_invalid_code));
                                    return;
                                }
                                // The presenter receives the device's unique id together with the
                                // key carried in the scan payload.
                                presenter.login(CommonUtils.getDeviceUniqueId(LoginActivity.this.getApplicationContext()), scanResult.getData().getKey());
                            }
                        })
                        .setNegativeButton(R.string.public_cancel, null)
                        .show();
            }
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public void showErrMsg(String msg) {
        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes fromNotification to MainActivity. finish() removes the login screen, so Back from the
     * main screen does not return here.
     */
    @Override
    public void onLoginSuccess() {
        Logger.log(LoginActivity.class.getSimpleName(), "<<<<<<<<<Login success>>>>>>>>");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXTRA_NOTIFICATION_BUNDLE", fromNotification);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    public void onCheckToken() {
        AppLifecycleManager.instance.backToMainActivity(this);
    }

    @Override
    public void hideProgress() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }

    @Override
    public void showBindingProgress() {
        hideProgress();
        // Indeterminate and not cancelable, so the user cannot dismiss it; only hideProgress or a
        // later showBindingProgress closes it.
        progressDialog2 = ProgressDialog.show(this, null, getString(R.string.please_wait), true, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1000 is forwarded to the base class and to permissionHelper. Every other code,
        // including the 0 used by checkPermissions, is treated as the startup permission request.
        if (requestCode == 1000) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // Only the first result is checked, which for checkPermissions is READ_PHONE_STATE. An
            // empty array, for example a cancelled request, counts as denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                autoLogin();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.permission_title))
                        .setMessage(R.string.permission_camera_needed)
                        .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Pressing OK re-requests the permissions instead of retrying
                                // auto-login. The answer comes back through this method again.
                                checkPermissions();
                            }
                        }).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears every tracked activity, then ends the whole process instead of only finishing
        // this screen.
        AppLifecycleManager.instance.clearActivityStack();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onEventReceived(int evt, CodeDataHolder codeDataHolder) {
        super.onEventReceived(evt, codeDataHolder);
    }

    private boolean onLogoLongClick(View view) {
        // Always returns false, leaving the long press unconsumed.
        return false;
    }
}
