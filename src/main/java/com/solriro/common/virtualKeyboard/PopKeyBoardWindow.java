/*
 * Shows a full-screen popup that pairs the amount panel with the on-screen keypad, wiring the
 * keypad to the panel's text field so key presses edit it. Tapping the shadow area or the panel's
 * cancel button dismisses the popup. Confirm handling is left to callers, who reach the panel
 * through getMoneyView.
 */
package com.solriro.common.virtualKeyboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import unnamed.AppResources3;

/**
 * 弹出键盘
 */
public class PopKeyBoardWindow extends PopupWindow {

  View contentView;
  MoneyView moneyView;
  VirtualKeyboardView keyboardView;
  View shadowLayout;
  private Context context;

  public PopKeyBoardWindow(Context context) {
    super(context);
    this.context = context;
    initContent();
  }

  private void initContent() {
    contentView = View.inflate(context, AppResources3.layout.duokecommon_dialog_money_keyboard, null);
    moneyView = (MoneyView) contentView.findViewById(AppResources3.id.money_view);
    shadowLayout = contentView.findViewById(AppResources3.id.shadow_layout);
    keyboardView = (VirtualKeyboardView) contentView.findViewById(AppResources3.id.keyboard_view);
    // Setting a listener that does nothing makes the panel clickable, so the panel consumes taps
    // on itself.
    moneyView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    shadowLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    moneyView.setOnCancelListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    // The field is bound once here, so the keypad writes into this panel's field for the life of
    // the popup.
    keyboardView.bindEditText(moneyView.getEditText());
    setContentView(contentView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    // Being focusable lets the popup take focus and key events while it is shown. The
    // ColorDrawable sits behind the full-screen content.
    setFocusable(true);
    setAnimationStyle(android.R.style.Animation_InputMethod);
    setBackgroundDrawable(new ColorDrawable(0x90000000));
  }

  public MoneyView getMoneyView() {
    return moneyView;
  }

  public VirtualKeyboardView getKeyboardView() {
    return keyboardView;
  }

  /**
   * Anchors the popup at the bottom center of the window that contains parent, with no offset.
   * Because width and height are MATCH_PARENT, the popup covers that window.
   */
  public void showAtBottom(View parent) {
    showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }
}
