/*
 * Shows the signed-in staff member and company, offers agreement and privacy links, an optional
 * switch-staff entry, and an unbind action behind a confirmation dialog. onCreate runs the base
 * setup, fills the views from DataManager, then asks CartSyncManager for a cart sync. Unbinding is
 * handed to UnbindPresenter, which reports back through onUnBindSuccess, where the app's lifecycle
 * manager is told to dismiss.
 */
package net.selderix.mcxd.ui.module.account.info;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriro.common.widget.MiniServerPrivacyLayout;

import net.selderix.mcxd.ui.module.base.MvpBaseActivity;

import unnamed.AccountNavigator;
import unnamed.AppLifecycleManager;
import unnamed.CartSyncManager;
import unnamed.DataManager;
import unnamed.BuildFlavor;
import unnamed.LoginSession;
import unnamed.ServerPrivacyListener;
import unnamed.UnbindPresenter;
import unnamed.UnbindView;
import com.jakewharton.rxbinding2.view.RxView;
import net.selderix.mcxd.R;

public class UserInfoActivity extends MvpBaseActivity<UnbindPresenter> implements UnbindView {
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.seller)
    TextView seller;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.miniServerPrivacyLayout)
    MiniServerPrivacyLayout miniServerPrivacyLayout;
    @BindView(R.id.companyLayout)
    RelativeLayout companyLayout;
    @BindView(R.id.switchStaff)
    TextView switchStaff;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The sync runs after initViews, so the cart sync starts only once the views have been
        // filled.
        CartSyncManager.getInstance().syncCartSimple(true,true);
    }

    private void initViews() {
        setToolBar(toolbar, R.string.title_user_info);
        // Both texts are read from DataManager's config once, while the screen is being created.
        // Nothing in this class updates them afterwards.
        seller.setText(DataManager.getInstance().getConfig().getStaffName());
        company.setText(DataManager.getInstance().getConfig().getCompanyName());

        // Both callbacks ignore their string arguments and open fixed pages through
        // AccountNavigator.
        miniServerPrivacyLayout.setOnServerPrivacyLayoutClickListener(new ServerPrivacyListener() {
            @Override
            public void onServiceAgreementClick(String server, String userKey) {
                AccountNavigator.openUserAgreement(context);
            }

            @Override
            public void onPrivacyPolicyClick(String serverSet, String userKey) {
                AccountNavigator.openPrivacyPolicy(context);
            }
        });
        // The privacy and agreement links are removed from layout entirely when
        // BuildFlavor.isForeign() is true.
        miniServerPrivacyLayout.setVisibility(BuildFlavor.isForeign() ? View.GONE : View.VISIBLE);
        // isN7 is true only when DataManager reports the type as not allowed and staff login is
        // enabled. Otherwise the button is INVISIBLE, which hides it but, unlike GONE, keeps its
        // space in the layout.
        boolean isN7 = !DataManager.getInstance().isSomeTypeAllowed() && LoginSession.isStaffLoginEnabled();
        switchStaff.setVisibility(isN7 ? View.VISIBLE : View.INVISIBLE);
        switchStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1 as the second argument, whereas LoginActivity's delayed launch passes 0
                // for the same call.
                AccountNavigator.openStaffLogin(UserInfoActivity.this, 1);
            }
        });

        // Every click on the seller text is routed to onSellerChanged. The subscription is added
        // to the collection returned by getSubscriptions().
        getSubscriptions().add(RxView.clicks(seller).subscribe(this::onSellerChanged));
    }

    private void onSellerChanged(Object o) throws Exception {
    }

    /**
     * Wired to the unbind view by UserInfoActivity_ViewBinding. Nothing is sent to the presenter
     * until the user confirms. Cancel has a null listener, so it only closes the dialog.
     */
    @OnClick(R.id.unbind)
    public void onUnbindClick() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.unbind_confirm)
                .setNegativeButton(R.string.public_cancel, null)
                .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.unbind();
                    }
                })
                .show();
    }

    /**
     * Called through UnbindView after the presenter's unbind succeeds. This screen does not call
     * finish() itself; it leaves that to AppLifecycleManager.
     */
    @Override
    public void onUnBindSuccess() {
        AppLifecycleManager.instance.onDismiss();
    }
}
