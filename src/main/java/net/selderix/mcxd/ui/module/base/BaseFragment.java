/*
 * Base fragment that binds its views with Butter Knife and reapplies its saved hidden state after
 * recreation. It loads data lazily once it becomes visible. Like BaseActivity, it offers event
 * subscriptions, toolbar helpers and a progress dialog. Subscriptions and bindings follow the
 * view's lifetime, while the progress dialog is dismissed in onDestroy.
 */
package net.selderix.mcxd.ui.module.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.selderix.mcxd.R;

import unnamed.BackPressedListener;
import unnamed.BaseView;
import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.ToastUtils3;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment implements BaseView, BackPressedListener {
    protected Unbinder unbinder;
    public Context context;
    protected ProgressDialog progressDialog;
    private CompositeDisposable subscriptions;

    /**
     *懒加载的时候的标志位
     */
    protected boolean needLoad = true;
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * After recreation, a fragment that was hidden when its state was saved is hidden again, and
     * one that was not is shown.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }
    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The view is inflated without being attached to the container; the fragment manager
        // attaches it.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @LayoutRes public abstract int getLayoutId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint tries the lazy load; any other hint calls onUserInvisible.
        if (getUserVisibleHint()) {
            tryLazyLoad();
        } else {
            onUserInvisible();
        }
    }
    /**
     * loadData runs at most once. If the hint arrives before the view exists, isVisible() is
     * false, needLoad stays true, and the load waits for a later call.
     */
    public void tryLazyLoad() {
        if (needLoad && isVisible()) {
            loadData();
            //进行懒加载数据后 更改needLoad 的值
            needLoad = false;
        }
    }
    /**
     * True only after tryLazyLoad has actually run loadData.
     */
    public boolean isDataLoaded() {
        return !needLoad;
    }
    public CompositeDisposable getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        return subscriptions;
    }

    /**
     * Works as in BaseActivity, except that errors are swallowed by empty handlers.
     */
    protected void subscribeEvents() {
        Disposable disposable =
                EventBus.getInstance().observe(CodeDataHolder.class).subscribe(this::onEvent, BaseFragment::logEventError);
        Disposable stickyDisposable = EventBus.getInstance()
                .observeSticky(CodeDataHolder.class)
                .subscribe(this::onStickyEvent, BaseFragment::logStickyEventError);
        getSubscriptions().add(disposable);
        getSubscriptions().add(stickyDisposable);
    }

    private void onEvent(CodeDataHolder event) throws Exception {
        onEventReceived(event.getCode(), event);
    }

    private static void logEventError(Throwable ignored) throws Exception {
    }

    private void onStickyEvent(CodeDataHolder event) throws Exception {
        onStickyEventReceived(event.getCode(), event);
    }

    private static void logStickyEventError(Throwable ignored) throws Exception {
    }

    protected void onEventReceived(int code, CodeDataHolder event) {
    }

    protected void onStickyEventReceived(int code, CodeDataHolder event) {
    }

    public void onUserInvisible() {
    }
    protected void loadData() {
    }

    public void setToolBar(Toolbar toolBar, String title, boolean displayTitle, int elevation) {
        // The toolbar is set only when the host is an AppCompatActivity; for any other host
        // nothing happens.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).setSupportActionBar(toolBar);

            ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();

            if (null != actionBar) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(displayTitle);
                actionBar.setTitle(title);
                actionBar.setElevation(elevation);
            }
        }
    }

    public void setToolBar(Toolbar toolbar, String title) {
        // Always shows the title and uses the default medium elevation.
        setToolBar(toolbar, title, true, getResources().getDimensionPixelSize(R.dimen.dkElevationMedium));
    }

    public void setToolBar(Toolbar toolBar, @StringRes int title) {
        setToolBar(toolBar, getString(title));
    }

    @Override public void showProgress() {
        showProgressDialogWithText(getString(R.string.p2_loading), null, true);
    }

    public void showProgressDialogWithText(CharSequence msg, CharSequence title,
        boolean cancelable) {
        // The dialog is configured only on the first call. Showing and dismissing are skipped when
        // the fragment is detached or its activity is finishing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msg);
            progressDialog.setTitle(title);
            progressDialog.setCancelable(cancelable);
            progressDialog.setIndeterminate(true);
        }
        if (!progressDialog.isShowing()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                progressDialog.show();
            }
        }
    }

    @Override public void hideProgress() {
        if (progressDialog != null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override public void showErrorMessage(CharSequence text) {
        ToastUtils3.showLongToast(text);
    }

    /**
     * Empty by default; subclasses override it to react when the host forwards the back press.
     */
    @Override public void onActivityBackPressed() {
    }

    /**
     * Subscriptions are cleared together with the view, so subscribeEvents has to be called again
     * for a new view.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
        }
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed here, after super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
