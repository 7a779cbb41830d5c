/*
 * Base of the camera fragments. onAttach keeps the context, onCreate subscribes to CodeDataHolder
 * events and forwards each code to onSecondEventCode, and onCreateView inflates getLayoutId and
 * binds it with ButterKnife. As the BaseView it shows a lazily made progress dialog and long
 * toasts for errors. onDestroyView unbinds the views; onDestroy closes the dialog and disposes
 * both the event subscription and the lazily made CompositeDisposable.
 */
package net.selderix.mcxd.ui.module.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennelia.camera.ui.CameraFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.selderix.mcxd.R;

import unnamed.BackPressedListener;
import unnamed.BaseView;
import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.ToastUtils3;

/**
 * CameraFragment of the app's scan screens: inflates and binds getLayoutId, is the view of its
 * requests (progress dialog, error toast) and hears the app's events through onSecondEventCode
 * while it exists.
 */
public abstract class BaseCameraFragment extends CameraFragment implements BaseView, BackPressedListener {
    /**
     * Set in onAttach and null before it; showProgress builds its dialog on it.
     */
    public Context context;
    protected Unbinder unbinder;
    private ProgressDialog progressDialog;
    private Disposable eventDisposable;
    private CompositeDisposable disposables;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription spans onCreate to onDestroy, not the view's life, so events can arrive
        // while no view exists. An error is printed and ends the subscription, which
        // subscribeEvents can then restore.
        eventDisposable = EventBus.getInstance().observe(CodeDataHolder.class)
                .subscribe(this::onEvent, Throwable::printStackTrace);
    }

    /**
     * Subscribes to the app's events again if the subscription made in onCreate is gone.
     */
    protected void subscribeEvents() {
        // Does nothing while the subscription is live, so repeated calls never deliver an event
        // twice.
        if (eventDisposable == null || eventDisposable.isDisposed()) {
            eventDisposable = EventBus.getInstance().observe(CodeDataHolder.class)
                    .subscribe(this::onEvent, Throwable::printStackTrace);
        }
    }

    /**
     * Work tied to this fragment's life; disposed in onDestroy.
     */
    public CompositeDisposable getDisposables() {
        // Made on first use. After onDestroy the same disposed composite is returned, and anything
        // added to it is disposed at once.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    private void onEvent(CodeDataHolder event) {
        onSecondEventCode(event.getCode(), event);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Empty by default; subclasses override it to act on the codes they care about.
     */
    public void onSecondEventCode(int code, CodeDataHolder message) {
    }

    @Override
    public void showProgress() {
        // The dialog is created once and reused for every later call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.p2_loading));
            progressDialog.setIndeterminate(true);
        }
        // It is not shown twice, and not shown when the fragment is detached (getActivity null) or
        // the activity is finishing.
        if (!progressDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Skipped when the activity is gone; onDestroy still closes a dialog that is showing.
        if (progressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMessage(CharSequence message) {
        ToastUtils3.showLongToast(message);
    }

    @Override
    public void onActivityBackPressed() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
