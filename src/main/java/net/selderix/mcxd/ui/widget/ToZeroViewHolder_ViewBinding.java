/*
 * Connects ToZeroViewHolder to its layout in ButterKnife's binding form. The constructor looks up
 * each required view under source by id, casts it to the field's type and assigns it, failing with
 * an exception that names the field if the view is missing or of the wrong type. btnClear also
 * gets a DebouncingOnClickListener that calls clickBtnClear, and that view is kept so unbind can
 * detach it. unbind nulls every bound field and the listener, and it may run only once.
 */
package net.selderix.mcxd.ui.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

/**
 * target is the holder whose fields are filled. It becomes null in unbind, which is how a second
 * unbind is detected.
 */
public class ToZeroViewHolder_ViewBinding implements Unbinder {
  private ToZeroViewHolder target;

  /**
   * Kept only so unbind can remove the click listener placed on it.
   */
  private View btnClearView;

  @UiThread
  public ToZeroViewHolder_ViewBinding(final ToZeroViewHolder target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the clickBtnClear method, since both depend on this
    // id being present under source.
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'clickBtnClear'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageButton.class);
    btnClearView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // step, so a rapid double tap on clear calls clickBtnClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtnClear();
      }
    });
    // findRequiredViewAsType combines lookup and checked cast. Fields held as plain View, such as
    // line, dot1 and dashLine, use findRequiredView with no cast.
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvToZeroTip = Utils.findRequiredViewAsType(source, R.id.toZeroTip1, "field 'tvToZeroTip'", TextView.class);
    // The btnNum fields are cast to the ToggleButton class in this package, so the layout must use
    // that class for these ids.
    target.btnNum1 = Utils.findRequiredViewAsType(source, R.id.btnNum1, "field 'btnNum1'", ToggleButton.class);
    target.btnNum2 = Utils.findRequiredViewAsType(source, R.id.btnNum2, "field 'btnNum2'", ToggleButton.class);
    target.btnNum3 = Utils.findRequiredViewAsType(source, R.id.btnNum3, "field 'btnNum3'", ToggleButton.class);
    target.btnNum4 = Utils.findRequiredViewAsType(source, R.id.btnNum4, "field 'btnNum4'", ToggleButton.class);
    target.btnNum5 = Utils.findRequiredViewAsType(source, R.id.btnNum5, "field 'btnNum5'", ToggleButton.class);
    target.dot1 = Utils.findRequiredView(source, R.id.dot1, "field 'dot1'");
    target.btnNum6 = Utils.findRequiredViewAsType(source, R.id.btnNum6, "field 'btnNum6'", ToggleButton.class);
    target.dot2 = Utils.findRequiredView(source, R.id.dot2, "field 'dot2'");
    target.btnNum7 = Utils.findRequiredViewAsType(source, R.id.btnNum7, "field 'btnNum7'", ToggleButton.class);
    target.layoutNum = Utils.findRequiredViewAsType(source, R.id.layoutNum, "field 'layoutNum'", RelativeLayout.class);
    target.dashLine = Utils.findRequiredView(source, R.id.dash_line, "field 'dashLine'");
    target.scissors = Utils.findRequiredViewAsType(source, R.id.scissors, "field 'scissors'", ImageView.class);
    target.layoutDashLine = Utils.findRequiredViewAsType(source, R.id.layoutDashLine, "field 'layoutDashLine'", LinearLayout.class);
    target.tvToZeroResultTip = Utils.findRequiredViewAsType(source, R.id.toZeroResultTip, "field 'tvToZeroResultTip'", TextView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tvNum1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tvNum2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tvNum3, "field 'tvNum3'", TextView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tvNum4, "field 'tvNum4'", TextView.class);
    target.tvNum5 = Utils.findRequiredViewAsType(source, R.id.tvNum5, "field 'tvNum5'", TextView.class);
    target.dotResult1 = Utils.findRequiredView(source, R.id.dotResult1, "field 'dotResult1'");
    target.tvNum6 = Utils.findRequiredViewAsType(source, R.id.tvNum6, "field 'tvNum6'", TextView.class);
    target.dotResult2 = Utils.findRequiredView(source, R.id.dotResult2, "field 'dotResult2'");
    target.tvNum7 = Utils.findRequiredViewAsType(source, R.id.tvNum7, "field 'tvNum7'", TextView.class);
    target.tvToZeroResult = Utils.findRequiredViewAsType(source, R.id.toZeroResult, "field 'tvToZeroResult'", TextView.class);
    target.autoTrimSwitch = Utils.findRequiredViewAsType(source, R.id.autoTrimSwitch, "field 'autoTrimSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToZeroViewHolder target = this.target;
    // A second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClear = null;
    target.btnEdit = null;
    target.tvTitle = null;
    target.line = null;
    target.tvToZeroTip = null;
    target.btnNum1 = null;
    target.btnNum2 = null;
    target.btnNum3 = null;
    target.btnNum4 = null;
    target.btnNum5 = null;
    target.dot1 = null;
    target.btnNum6 = null;
    target.dot2 = null;
    target.btnNum7 = null;
    target.layoutNum = null;
    target.dashLine = null;
    target.scissors = null;
    target.layoutDashLine = null;
    target.tvToZeroResultTip = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.dotResult1 = null;
    target.tvNum6 = null;
    target.dotResult2 = null;
    target.tvNum7 = null;
    target.tvToZeroResult = null;
    target.autoTrimSwitch = null;

    // The listener captures target, so it is removed from the view; otherwise the view would keep
    // calling clickBtnClear on the holder.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
