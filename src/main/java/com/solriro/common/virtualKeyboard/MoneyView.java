/*
 * Builds an amount-entry panel from an inflated layout that holds a title, a text field, and
 * cancel and confirm buttons. It exposes the field and the button callbacks to the code that hosts
 * it. The field swallows all touches, so text only arrives through calls such as setText from a
 * separate on-screen keypad. An input filter strips extra minus signs and decimal points from each
 * incoming string.
 */
package com.solriro.common.virtualKeyboard;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppResources3;

public class MoneyView extends LinearLayout {

  EditText editText;
  TextView title;
  Button cancelButton;
  Button confirmButton;

  public MoneyView(Context context) {
    this(context, null);
  }

  public MoneyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  /**
   * Inflates the layout with a null root and adds the result as the only child, matching this
   * view's width and wrapping its height. The four lookups that follow expect the layout to
   * contain those ids.
   */
  private void initView() {
    View contentView = View.inflate(getContext(), AppResources3.layout.duokecommon_view_money, null);
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    addView(contentView, lp);
    editText = contentView.findViewById(AppResources3.id.et);
    title = contentView.findViewById(AppResources3.id.title);
    cancelButton = contentView.findViewById(AppResources3.id.btn_cancel);
    confirmButton = contentView.findViewById(AppResources3.id.btn_confirm);
    // Consuming every touch event here means the field's own touch handling never runs, so taps
    // neither focus it nor move its cursor.
    editText.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true; //禁掉软键盘
      }
    });
    // The filter looks only at the inserted text in source, never at dest. When the whole text is
    // replaced by setText, source is the full string, so the rules below act on the entire value.
    editText.setFilters(new InputFilter[]{new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
          int dstart, int dend) {
        String text = source.toString();
        CharSequence result = source;
        // Any minus sign after the first character is removed and the rebuilt string is returned
        // at once, e.g. "-1-2" becomes "-12" and "1-2" becomes "12".
        if (text.contains("-")) {
          if (text.substring(1).contains("-")) {
            return text.substring(0, 1) + text.substring(1).replaceAll("-", "");
          }
        }
        // Only the first dot is kept: its index is recorded and the dots after it are removed,
        // e.g. "1.2.3" gives index 1 and becomes "1." + "23" = "1.23". With a single dot, count is
        // 1 and source is returned unchanged.
        if (text.contains(".")) {
          boolean hasDot = false;
          int index = 0;
          int count = 0;
          for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '.') {
              count++;
              if (!hasDot) {
                index = i;
                hasDot = true;
              }
            }
          }
          if (count > 1) {
            String start1 = text.substring(0, index + 1);
            String end1 = text.substring(index + 1).replaceAll("\\.", "");
            result = start1 + end1;
          }
        }
        return result;
      }
    }});
  }

  public EditText getEditText() {
    return this.editText;
  }

  public void setTitle(CharSequence title) {
    this.title.setText(title);
  }

  public void setOnCancelListener(OnClickListener listener) {
    this.cancelButton.setOnClickListener(listener);
  }

  public void setOnConfirmListener(OnClickListener listener) {
    this.confirmButton.setOnClickListener(listener);
  }
}
