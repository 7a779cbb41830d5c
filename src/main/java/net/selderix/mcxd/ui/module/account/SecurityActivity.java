/*
 * Settings screen for the app lock. A switch shows whether an app password is stored, and a row
 * below it, visible only when one is, shows the auto-lock delay. refreshLockState reads both from
 * AppSettingsStore and runs in onCreate and again in every onResume, so values changed in the
 * opened screens show on return. Tapping the row opens LockAppTimeActivity, and tapping the switch
 * opens SetLockAppPassWordActivity, each started for a result.
 */
package net.selderix.mcxd.ui.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.account.security.LockAppTimeActivity;
import net.selderix.mcxd.ui.module.account.security.SetLockAppPassWordActivity;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import unnamed.AppSettingsStore;

public final class SecurityActivity extends BaseActivity {

    @BindView(R.id.toolbar_shadow_compat)
    public ToolbarShadowCompat toolbarShadowCompat;
    @BindView(R.id.switch_lock)
    public SwitchCompat switchLock;
    @BindView(R.id.auto_lock_layout)
    public LinearLayout autoLockLayout;
    @BindView(R.id.tv_lock_type)
    public TextView tvLockType;

    /**
     * Request codes passed to startActivityForResult: 1 for the lock-time screen and 2 for the
     * password screen.
     */
    public static final int CHOOSE_LOCK_TIME = 1;
    public static final int LOCK_PASSWORD = 2;
    /**
     * Companion declares nothing besides its private constructor.
     */
    public static final Companion Companion = new Companion();

    public final ToolbarShadowCompat getToolbarShadowCompat() {
        return toolbarShadowCompat;
    }

    public final void setToolbarShadowCompat(ToolbarShadowCompat toolbarShadowCompat) {
        this.toolbarShadowCompat = toolbarShadowCompat;
    }

    public final SwitchCompat getSwitchLock() {
        return switchLock;
    }

    public final void setSwitchLock(SwitchCompat switchLock) {
        this.switchLock = switchLock;
    }

    public final LinearLayout getAutoLockLayout() {
        return autoLockLayout;
    }

    public final void setAutoLockLayout(LinearLayout autoLockLayout) {
        this.autoLockLayout = autoLockLayout;
    }

    public final TextView getTvLockType() {
        return tvLockType;
    }

    public final void setTvLockType(TextView tvLockType) {
        this.tvLockType = tvLockType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(toolbarShadowCompat, getString(R.string.title_secure));
        refreshLockState();
        // The delay row is only visible while a password exists, so this can only be tapped in
        // that state.
        autoLockLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, LockAppTimeActivity.class);
            startActivityForResult(intent, CHOOSE_LOCK_TIME);
        });
        // A tap flips the switch's visible state before this runs, but nothing is saved here. When
        // this screen resumes, refreshLockState sets the switch again from whether a password is
        // stored.
        switchLock.setOnClickListener(view -> {
            boolean isFirstTimeSetPassword = AppSettingsStore.isAppPasswordEmpty();
            Intent intent = new Intent(this, SetLockAppPassWordActivity.class);
            // The extra "type" is 1 when AppSettingsStore reports no password and 2 when one
            // exists.
            intent.putExtra("type", isFirstTimeSetPassword ? 1 : 2);
            startActivityForResult(intent, SecurityActivity.LOCK_PASSWORD);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLockState();
    }

    /**
     * Keeps the switch and the delay row in step with the stored settings. The switch is checked
     * exactly when a password exists, and the row is GONE while none does.
     */
    private void refreshLockState() {
        boolean isEmpty = AppSettingsStore.isAppPasswordEmpty();
        switchLock.setChecked(!isEmpty);
        autoLockLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        int lockAppTime = AppSettingsStore.getLockAppTime();
        // A stored delay of 0 shows the immediately text. Any other value is put into the
        // new_minute format as a string, so 5 becomes String.format(new_minute text, "5").
        String text = getString(R.string.immediately);
        if (lockAppTime != 0) {
            text = String.format(getString(R.string.new_minute), String.valueOf(lockAppTime));
        }
        tvLockType.setText(text);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
