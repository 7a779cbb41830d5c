/*
 * Hosts either a scan child or a detail child inside its container, swapping them with a slide
 * animation through the child fragment manager. The scanShown flag records which child was last
 * committed, and isScanShown, isDetailShown and getScanFragment read it together with the cached
 * instances. The view starts on the detail child, and refreshScan and the visibility hint reach
 * the scan child only while it is the current one.
 */
package net.selderix.mcxd.ui.module.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.R;

public class ParentFragment extends Fragment {
    private ScanFragment scanFragment;
    private DetailFragment detailFragment;
    private boolean scanShown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent, container, false);

        showFragment(true);
        return view;
    }

    public DetailFragment getDetailFragment() {
        // Without a cached detail child this returns a fresh instance that is neither stored nor
        // attached; only showFragment caches one.
        return detailFragment == null ? new DetailFragment() : detailFragment;
    }

    /**
     * Passing true shows the detail child and false the scan child; each child is created once and
     * reused on later swaps.
     */
    public void showFragment(boolean fromDetail) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(net.selderix.mcxd.R.anim.slide_in_right, net.selderix.mcxd.R.anim.slide_out_left);
        if (!fromDetail) {
            if (scanFragment == null) scanFragment = new ScanFragment();
            // commitAllowingStateLoss lets the swap run even after the host's state was saved, but
            // the change is lost if the host is later restored from that state.
            transaction.replace(R.id.container, scanFragment).commitAllowingStateLoss();
            scanShown = true;

        } else {
            if (detailFragment == null) detailFragment = new DetailFragment();
            transaction.replace(R.id.container, detailFragment).commitAllowingStateLoss();
            scanShown = false;
        }
    }

    public void refreshScan() {
        if (isScanShown()) {
            scanFragment.resetState(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a scan child that is the current child, attached and visible is told whether it
        // became visible.
        if (isScanShown() && scanFragment.isVisible() && scanFragment.isAdded()) {
            scanFragment.setVisibleToUser(isVisibleToUser);
        }
    }

    private boolean isScanShown() {
        return scanFragment != null && scanShown;
    }

    public boolean isDetailShown() {
        return detailFragment != null && !scanShown;
    }

    @Nullable
    public ScanFragment getScanFragment() {
        if (isScanShown())
            return scanFragment;
        return null;
    }
}
