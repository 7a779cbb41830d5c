/*
 * Debug settings screen with two switches and four clickable rows. The debug-dialog switch starts
 * from DebugConfig.debugDialogEnabled, and each change writes both the DEBUG_DIALOG_ENABLE
 * preference and that field. The hotBugly switch reads and writes its flag in AppSettingsStore.
 * The change-server, version, proxy and share rows open other screens through AccountNavigator,
 * each throttled to one accepted click per 500 ms. Every subscription goes into
 * getSubscriptions(), so its lifetime follows what the base activity does with that container.
 */
package net.selderix.mcxd.ui.module.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseActivity;

import unnamed.AccountNavigator;
import unnamed.AppSettingsStore;
import unnamed.BuildFlavor;
import unnamed.DebugConfig;
import unnamed.PrefsStore;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

public class DebugActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mSwitch)
    SwitchCompat mSwitch;
    @BindView(R.id.mChangeServer)
    RelativeLayout mChangeServer;
    @BindView(R.id.flutterVersionLayout)
    RelativeLayout flutterVersionLayout;
    @BindView(R.id.flutterProxyLayout)
    RelativeLayout flutterProxyLayout;
    @BindView(R.id.testShareLayout)
    RelativeLayout testShareLayout;
    @BindView(R.id.hotBuglyLayout)
    RelativeLayout hotBuglyLayout;
    @BindView(R.id.hotBugylySwitch)
    SwitchCompat hotBugylySwitch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(toolbar, R.string.function_debug);

        mSwitch.setChecked(DebugConfig.debugDialogEnabled);

        // checkedChanges emits the switch's current state on subscribe, so the value set just
        // above is written back once at once; setChecked must come first so that this value is the
        // stored one.
        getSubscriptions().add(RxCompoundButton.checkedChanges(mSwitch)
                .subscribe(isChecked -> persistDebugDialogEnabled(isChecked)));

        getSubscriptions().add(RxView.clicks(mChangeServer).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> openChangeServer(o)));

        getSubscriptions().add(RxView.clicks(flutterVersionLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> openFlutterVersion(o)));

        getSubscriptions().add(RxView.clicks(flutterProxyLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> openFlutterProxy(o)));

        getSubscriptions().add(RxView.clicks(testShareLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> openTestShare(o)));

        // The row is hidden when BuildFlavor.isForeign() is true, but the switch below is still
        // set and subscribed.
        hotBuglyLayout.setVisibility(BuildFlavor.isForeign() ? View.GONE : View.VISIBLE);
        hotBugylySwitch.setChecked(AppSettingsStore.INSTANCE.isBuglyDevelopment());


        // As with the first switch, subscribing writes the current isBuglyDevelopment value back
        // once before any user change.
        getSubscriptions().add(RxCompoundButton.checkedChanges(hotBugylySwitch)
                .subscribe(isChecked -> setHotBuglyEnabled(isChecked)));

    }

    /**
     * Writes the preference before the in-memory flag; static because it touches no activity
     * state.
     */
    private static void persistDebugDialogEnabled(Boolean isChecked) throws Exception {
        PrefsStore.put("DEBUG_DIALOG_ENABLE", isChecked);
        DebugConfig.debugDialogEnabled = isChecked;
    }

    private void openChangeServer(Object o) throws Exception {
        AccountNavigator.toChangeServer(context);
    }

    private void openFlutterVersion(Object o) throws Exception {
        AccountNavigator.toFlutterVersion(context);
    }


    private void openFlutterProxy(Object o) throws Exception {
        AccountNavigator.toFlutterProxy(context);
    }

    /**
     * A fixed address that does not depend on the base URL chosen on the change-server screen.
     */
    private void openTestShare(Object o) throws Exception {
        String testShareHref = "https://share.example/test/share.html";
        AccountNavigator.toWebPage(context, testShareHref);
    }

    private static void setHotBuglyEnabled(Boolean isChecked) throws Exception {
        AppSettingsStore.INSTANCE.setBuglyDevelopment(isChecked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug;
    }


}
