/*
 * Gives an activity one headless ShareFragment and forwards share requests to it. The fragment is
 * looked up by the tag ShareController and added only when absent, so a recreated activity reuses
 * the one already attached.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import net.selderix.mcxd.bean.ShareBean;
import net.selderix.mcxd.ui.module.emptyFragment.ShareFragment;

public class ShareController {

    private ShareFragment shareFragment;

    public ShareController(FragmentActivity activity) {
        shareFragment = getOrCreateFragment(activity);
    }

    private ShareFragment getOrCreateFragment(FragmentActivity activity) {
        ShareFragment shareFragment = findFragment(activity);
        if (shareFragment == null) {
            shareFragment = new ShareFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction().add(shareFragment, "ShareController").commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached when this returns and a later
            // lookup by tag finds it.
            fragmentManager.executePendingTransactions();
        }

        return shareFragment;
    }

    private ShareFragment findFragment(FragmentActivity activity) {
        return (ShareFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareController");
    }

    public void shareInfo(ShareInfo shareInfo) {
        shareFragment.shareInfo(shareInfo);
    }

    public void shareBean(ShareBean shareBean) {
        shareFragment.shareBean(shareBean);
    }
}
