/*
 * Shared base activity that sets up the window, content view and Butter Knife binding in that
 * order. It wraps the base context through LanguageManager and scales fonts from the stored
 * setting on every getResources call. It gives subclasses an indeterminate progress dialog, toast
 * errors and toolbar helpers. Subscriptions from subscribeEvents go through per-code hooks and are
 * cleared on destroy. Touch events are passed to ActivityTracker and to registered listeners
 * before normal dispatch.
 */
package net.selderix.mcxd.ui.module.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import net.selderix.mcxd.R;

import unnamed.ActivityTracker;
import unnamed.AppSettingsStore;
import unnamed.BaseView;
import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.LanguageManager;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils3;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    protected Unbinder unbinder;
    public Context context;
    protected ProgressDialog progressDialog;
    private CompositeDisposable subscriptions;
    /**
     * Listeners are called on every dispatched touch event in the order they were registered; null
     * entries are skipped.
     */
    private ArrayList<OnTouchListener> touchListeners = new ArrayList<>(10);

    /**
     * The window is styled before setContentView, and context is set before binding, so subclass
     * onCreate code runs with views already bound.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(getLayoutId());
        context = this;
        bindViews();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context becomes the activity's base, so resources resolved later go through
        // whatever LanguageManager returns.
        Context context = LanguageManager.getWrapContext(newBase);
        super.attachBaseContext(context);
    }

    /**
     * Created lazily and shared by subscribeEvents and onDestroy; onDestroy clears it without
     * setting it to null.
     */
    public CompositeDisposable getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        return subscriptions;
    }

    /**
     * Subclasses must call this themselves. Each call adds another plain and sticky subscription,
     * so calling it twice delivers every event twice.
     */
    protected void subscribeEvents() {
        Disposable disposable =
                EventBus.getInstance().observe(CodeDataHolder.class).subscribe(this::onEvent, BaseActivity::logEventError);
        Disposable stickyDisposable = EventBus.getInstance()
                .observeSticky(CodeDataHolder.class)
                .subscribe(this::onStickyEvent, BaseActivity::logStickyEventError);
        getSubscriptions().add(disposable);
        getSubscriptions().add(stickyDisposable);
    }

    private void onEvent(CodeDataHolder e) throws Exception {
        onEventReceived(e.getCode(), e);
    }

    private static void logEventError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    private void onStickyEvent(CodeDataHolder e) throws Exception {
        onStickyEventReceived(e.getCode(), e);
    }

    private static void logStickyEventError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    protected void setupWindow() {
        StatusBarUtils.setStatusBarStyle(getWindow(), -1, -1, true);
    }

    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Reads through the context field, so it works only after onCreate has set that field.
     */
    protected String getStringById(int Id) {
        return context.getResources().getString(Id);
    }

    public void onToolBarBack() {
        onBackPressed();
    }

    @LayoutRes public abstract int getLayoutId();

    public void setToolBar(Toolbar toolBar, String title, boolean displayTitle, int elevation) {
        setSupportActionBar(toolBar);
        // The action bar is checked for null before use; with no action bar the title and
        // elevation are simply skipped.
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(displayTitle);
            actionBar.setTitle(title);
            actionBar.setElevation(elevation);
        }
    }

    public void setToolBar(Toolbar toolbar) {
        // No title is shown, and the default medium elevation resource is used.
        setToolBar(toolbar, "", false, getResources().getDimensionPixelSize(R.dimen.dkElevationMedium));
    }

    public void setToolBar(Toolbar toolbar, String title) {
        setToolBar(toolbar, title, true, getResources().getDimensionPixelSize(R.dimen.dkElevationMedium));
    }

    public void setToolBar(Toolbar toolbar, @StringRes int title) {
        setToolBar(toolbar, getString(title));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes to onToolBarBack and then onBackPressed, so subclasses can
        // override either one.
        if (id == android.R.id.home) {
            onToolBarBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void showProgress() {
        showProgress(getString(R.string.p2_loading), null, true);
    }

    /**
     * Only the first call builds and configures the dialog. Later calls reuse it and ignore their
     * own text: calling showProgress() and then showProgress("Saving", null, false) still shows
     * the loading text and stays cancellable.
     */
    public void showProgress(CharSequence msg, CharSequence title, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(msg);
            progressDialog.setTitle(title);
            progressDialog.setCancelable(cancelable);
            progressDialog.setIndeterminate(true);
        }
        // Showing is skipped while the dialog is already up or the activity is finishing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    @Override public void hideProgress() {
        // Dismissal is skipped while finishing; onDestroy dismisses any dialog still showing.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override public void showErrorMessage(CharSequence text) {
        ToastUtils3.showLongToast(text);
    }

    /**
     * 设置切换字体大小
     */
    @Override
    public Resources getResources() {
        // The stored size maps to a font scale: 1 gives 1.125, 2 gives 1.25, 3 gives 1.375, and
        // any other value gives 1. For example, setting 2 turns 16sp text into 20sp. The scale is
        // reapplied to the shared Resources on every call.
        Resources resources = super.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = new Configuration();
        float fontScale = 1f;
        int fontSize = AppSettingsStore.INSTANCE.getTextFontSize();
        switch (fontSize){
            case 1:
                fontScale = 1.125f;
                break;
            case 2:
                fontScale = 1.25f;
                break;
            case 3:
                fontScale = 1.375f;
                break;
            default:
                fontScale = 1f;
                break;
        }
        config.fontScale = fontScale;
        resources.updateConfiguration(config, metrics);
        return resources;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to the
        // destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }


    /**
     * Both hooks are empty by default and receive events only after subscribeEvents has been
     * called.
     */
    protected void onEventReceived(int code, CodeDataHolder event) {
    }

    protected void onStickyEventReceived(int code, CodeDataHolder event) {
    }

    /**
     * The listeners' return values are ignored, so a listener returning true does not stop normal
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ActivityTracker.INSTANCE.trackTouch(this, ev);
        for (OnTouchListener l : touchListeners) {
            if (l != null) {
                l.onTouch(ev);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(OnTouchListener listener) {
        touchListeners.add(listener);
    }

    public interface OnTouchListener {
        /**
         * 判断事件是否已经被消费。
         *
         */
        boolean onTouch(MotionEvent event);
    }
}
