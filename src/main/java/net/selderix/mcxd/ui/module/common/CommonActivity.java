/*
 * Hosts one fragment, chosen by a numeric id in the launching intent, under a shared toolbar.
 * setupWindow reads the id, title and full-screen flag from the intent's bundle and adjusts the
 * window. onCreate then builds the fragment with getFragment and adds it to the container, or
 * after recreation picks up the one the fragment manager restored. The current fragment is kept so
 * configuration changes and back presses can be passed to it, and sendResult lets a fragment
 * return a result and close the activity.
 */
package net.selderix.mcxd.ui.module.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zennelia.camera.ui.CameraFragment;
import com.google.android.material.R;

import net.selderix.mcxd.ui.module.account.CommissionFragment;
import net.selderix.mcxd.ui.module.account.TurnoverFragment;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.module.customer.address.AddressListFragment;
import net.selderix.mcxd.ui.module.product.create.ProductBarCodeFragment;

import unnamed.BackPressedListener;

public class CommonActivity extends BaseActivity{
    private int fragmentId;
    private String title = "";
    private boolean fullScreen;
    private Bundle extras;
    /**
     * Fragment shown in the container; it is null when the id matched no case in getFragment.
     */
    Fragment currentFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(toolbar, title);
        // After recreation the fragment manager has already restored the fragment, so adding a new
        // one would stack a second copy; the existing one is only looked up again.
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        currentFragment = getFragment(fragmentId, extras);
        // An unknown id yields null, and the container is left empty rather than failing.
        if (currentFragment != null) {
            fragmentTransaction.add(R.id.container, currentFragment).commit();
        }
    }

    public Fragment getFragment(int fragmentId, Bundle extras) {

        // Each id maps to one fragment that receives the whole extras bundle. For example, 776
        // gives a BarcodeFragment, while 0, the value fragmentId keeps when the bundle lacks the
        // id, matches no case and returns null.
        switch (fragmentId) {
            case 775:
                return ProductBarCodeFragment.newInstance(extras);
            case 776:
                return BarcodeFragment.Companion.newInstance(extras);
            case 784:
                return AddressListFragment.newInstance(extras);
            case 774:
                return TurnoverFragment.newInstance(extras);
            case 777:
                return CommissionFragment.newInstance(extras);
        }

        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (currentFragment != null && currentFragment instanceof CameraFragment) {
            ((CameraFragment) currentFragment).refreshDisplayOrientation();
        }

    }

    /**
     * Only ids 775 and 776 force the keyboard to stay visible; in full-screen mode setupWindow
     * later replaces this mode with ADJUST_PAN.
     */
    private void adjustSoftInput(int fragmentId) {
        if (fragmentId == 775 ||
                fragmentId == 776) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void setContentBehindToolbar() {
        // The cast assumes the container sits inside a RelativeLayout; a top margin of 0 lets it
        // start at the top edge, where the toolbar was.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        layoutParams.topMargin = 0;
        content.setLayoutParams(layoutParams);
    }

    /**
     * GONE makes the toolbar take no space, and the container is then moved up into the freed
     * area.
     */
    public void HideToolbar() {
        toolbar.setVisibility(View.GONE);
        setContentBehindToolbar();
    }

    @Override
    public void setupWindow() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the bundle the fields keep their defaults: id 0, an empty title and no full
            // screen. If the bundle is present but has no title, title becomes null.
            extras = intent.getBundleExtra("EXTRA_BUNDLE");
            if (extras != null) {
                this.fragmentId = extras.getInt("COMMON_FRAGMENT_ID", fragmentId);
                this.title = extras.getString("COMMON_TITLE");
                this.fullScreen = extras.getBoolean("COMMON_FULL_SCREEN", false);
            }
        }
        adjustSoftInput(fragmentId);
        if (fullScreen) {
            // Window features must be requested before any content view is set; the soft input
            // mode set below replaces the one adjustSoftInput chose.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        super.setupWindow();
    }

    public void sendResult(boolean result, Intent data) {
        // true maps to RESULT_OK and false to RESULT_CANCELED; data is passed on as given, and
        // then the activity closes.
        setResult(result ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The fragment is told first, but the base class still handles the back press afterwards,
        // so a fragment cannot stop the activity from going back.
        if (currentFragment != null&& currentFragment instanceof BackPressedListener) {
            ((BackPressedListener) currentFragment).onActivityBackPressed();
        }
        super.onBackPressed();
    }
}
