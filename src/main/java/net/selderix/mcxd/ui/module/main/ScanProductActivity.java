/*
 * Hosts ScanProductFragment as the whole screen and reports a result to the caller when it closes.
 */
package net.selderix.mcxd.ui.module.main;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.R;

import net.selderix.mcxd.ui.module.base.BaseActivity;

public class ScanProductActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Fragment fragment = new ScanProductFragment();
        // replace rather than add: on recreation this runs again and removes whatever fragment was
        // restored into the container, so only one scan fragment is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, ScanProductFragment.class.getSimpleName()).commit();
    }

    @Override
    public void finish() {
        // The result is RESULT_OK on every finish, whether the scan succeeded or back was
        // pressed.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_product;
    }
}
