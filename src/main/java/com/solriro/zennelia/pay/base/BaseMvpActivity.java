package com.solriro.zennelia.pay.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;

import unnamed.BasePresenter;
import unnamed.LoadingView;

/**
 * Base of the pay screens. The presenter is created from the type argument P (a concrete class
 * with a public no-arg constructor) and attached to this activity, which must implement P's
 * view; it is detached in onDestroy. Requests show a progress dialog while they run.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements LoadingView {
    protected P presenter;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        try {
            Class<P> type = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs before the layout is set; window flags go here.
     */
    public void beforeSetContentView() {
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void showProgress(boolean indeterminate) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setIndeterminate(indeterminate);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideProgress();
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
