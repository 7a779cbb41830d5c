/*
 * Base dialog fragment that inflates its layout on a transparent window background and binds views
 * with Butter Knife. It routes progress and error display through a LoadingDialog created in
 * onCreateView. Bindings and any subscriptions are released in onDestroyView.
 */
package net.selderix.mcxd.ui.module.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.BaseView;
import unnamed.LoadingDialog;
import io.reactivex.disposables.CompositeDisposable;
import net.selderix.mcxd.R;

public abstract class BaseDialogFragment extends DialogFragment implements BaseView {


  protected final String tag = getClass().getSimpleName();
  private Unbinder unbinder;
  protected Context context;

  protected LoadingDialog progressHelper;
    private CompositeDisposable subscriptions;
  private boolean cancelable = true;
  private boolean cancelableOnTouchOutside = true;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }
  /**
   * Saves the hidden flag under the same key that BaseFragment reads back after recreation.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
  }

  protected abstract int getLayoutId();

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    //处理原始边框
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    // progressHelper exists only from this point on, so the progress and error methods below need
    // the view to have been created.
    View view = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, view);
    progressHelper = new LoadingDialog(getActivity());
    return view;
  }

  /**
   * Subscriptions are cleared and set to null, so a later view starts with no composite.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    if (null != unbinder) unbinder.unbind();
    if (null != subscriptions) {
      subscriptions.clear();
      subscriptions = null;
    }
  }

  public void showProgressDialog(boolean cancelable) {
    // Uses the please_waiting text with no title.
    showProgressDialogWithText(getString(R.string.please_waiting), null, cancelable);
  }

    @Override public void showProgress() {
        showProgressDialog(true);
    }

    @Override public void showErrorMessage(CharSequence text) {
        // Errors appear as a toast through the LoadingDialog rather than inside the dialog itself.
        progressHelper.showToast(text);
    }

  public void showProgressDialogWithText(CharSequence msg, CharSequence title,
      boolean cancelable) {
    progressHelper.showProgress(msg, title, cancelable);
  }

    @Override public void hideProgress() {
        progressHelper.dismissProgress();
    }
}
