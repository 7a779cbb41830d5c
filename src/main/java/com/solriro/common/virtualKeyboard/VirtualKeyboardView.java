/*
 * Provides a numeric keypad made of a grid of twelve keys plus back and delete areas, which writes
 * into one bound EditText by rebuilding its whole text on each press. Key labels live in valueList
 * and are shown through an adapter that is recreated whenever the keys are rebuilt. The back area
 * shrinks the keypad to zero height while recording its height in fullHeight, and a tap on the
 * bound field or focus reaching it grows the keypad back. Call setBackVisibility before
 * bindEditText, because the field listeners are installed only if the back area is visible at bind
 * time.
 */
package com.solriro.common.virtualKeyboard;

import android.content.Context;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppResources3;
import unnamed.VirtualKeyboardAdapter;

/**
 * 软键盘
 */
public class VirtualKeyboardView extends LinearLayout {

  private Context context;
  private boolean backVisible = true;

  private RelativeLayout layoutBack, layoutDelete;
  private View layoutBackLine;
  private GridView gridView;

  private EditText editText;
  /**
   * Appends the tapped key's label to the trimmed current text, writes it back and moves the
   * cursor to the end. An empty label from a disabled key changes only what the trim removes.
   * Because setText replaces the whole text, any input filters on the field see the full new
   * value.
   */
  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (editText != null) {
        String oldText = editText.getText().toString().trim();
        oldText += valueList.get(position).get("name");
        editText.setText(oldText);
        CharSequence charSequence = editText.getText();
        Spannable spanText = (Spannable) charSequence;
        Selection.setSelection(spanText, charSequence.length());
      }
    }
  };
  private ArrayList<Map<String, String>> valueList;

  public VirtualKeyboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    valueList = new ArrayList<>();
    // Inflated with no root and added as the only child at the end, after the key list, adapter
    // and listeners are set up.
    View view = inflate(context, AppResources3.layout.duokecommon_layout_virtual_keyboard, null);
    layoutBack = view.findViewById(AppResources3.id.layoutBack);
    layoutBackLine = view.findViewById(AppResources3.id.layoutBackLine);
    layoutDelete = view.findViewById(AppResources3.id.layoutDelete);
    gridView = (GridView) view.findViewById(AppResources3.id.gv_keybord);
    fillKeys(true, true);
    setupListeners();
    addView(view);
  }

  public VirtualKeyboardView(Context context) {
    this(context, null);
  }

  public RelativeLayout getLayoutBack() {
    return layoutBack;
  }

  public ArrayList<Map<String, String>> getValueList() {
    return valueList;
  }

  /**
   * Builds twelve labels in grid order: 1 to 9, then "-" or an empty label, then "0", then "." or
   * an empty label, so a disabled key keeps its slot. It appends to valueList, so callers clear
   * the list first.
   */
  private void fillKeys(boolean minusEnable, boolean dotEnable) {
    for (int i = 1; i < 13; i++) {
      Map<String, String> map = new HashMap<String, String>();
      if (i < 10) {
        map.put("name", String.valueOf(i));
      } else {
        String name = "";
        if (i == 10) {
          if (minusEnable) {
            name = "-";
          }
          map.put("name", name);
        } else if (i == 11) {
          name = String.valueOf(0);
          map.put("name", name);
        } else if (i == 12) {
          if (dotEnable) {
            name = ".";
          }
          map.put("name", name);
        }
      }
      valueList.add(map);
    }
  }

  /**
   * Clears and refills the labels, then installs a new adapter over the same list so the grid
   * shows the new keys. The back and delete listeners are set again as well.
   */
  public void refreshKeys(boolean minusEnable, boolean dotEnable) {
    valueList.clear();
    fillKeys(minusEnable, dotEnable);
    setupListeners();
  }

  /**
   * Only changes visibility here; later calls neither add nor remove the field listeners chosen in
   * bindEditText.
   */
  public void setBackVisibility(boolean visibility) {
    this.backVisible = visibility;
    layoutBack.setVisibility(visibility ? VISIBLE : GONE);
    layoutBackLine.setVisibility(visibility ? VISIBLE : GONE);
  }

  public GridView getGridView() {
    return this.gridView;
  }

  private void setupListeners() {
    VirtualKeyboardAdapter virtualKeyboardAdapter = new VirtualKeyboardAdapter(context, valueList);
    gridView.setAdapter(virtualKeyboardAdapter);
    gridView.setOnItemClickListener(itemClickListener);
    layoutBack.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Records the current height before hiding, so later collapse calls know how tall to grow
        // back.
        fullHeight = getHeight();
        expand(VirtualKeyboardView.this);
      }
    });
    layoutDelete.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Trims the text, then clears it all if the field has a selection, or otherwise removes
        // the last character, e.g. "12.5" becomes "12.". An empty field is left alone.
        if (editText != null) {
          String oldText = editText.getText().toString().trim();
          if (oldText.length() > 0) {
            if (editText.hasSelection()) {
              oldText = "";
            } else {
              oldText = oldText.substring(0, oldText.length() - 1);
            }
            editText.setText(oldText);
            CharSequence charSequence = editText.getText();
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
          }
        }
      }
    });
    layoutDelete.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (editText != null) {
          String oldText = editText.getText().toString().trim();
          if (oldText.length() > 0) {
            oldText = "";
            editText.setText(oldText);
          }
        }
        // Returning false leaves the long click unconsumed, so the release can still deliver a
        // click to the delete handler, which then finds the text empty.
        return false;
      }
    });
  }

  /**
   * Stays 0 until the back area is first tapped, so the height checks in bindEditText never pass
   * before that.
   */
  private int fullHeight;

  public void expand(View v) {
    if (v != null) {

      // Animates the view's height from its current value down to 0, following the formula in
      // HeightAnimation, which hides the keypad.
      HeightAnimation animation = new HeightAnimation(v, 0, v.getHeight());
      animation.setDuration(300);
      v.startAnimation(animation);

    }
  }

  /**
   * Drives the view's layout height by writing its LayoutParams on every frame, so the last value
   * written stays in place after the animation ends.
   */
  class HeightAnimation extends Animation {

    private View targetView;
    private ViewGroup.LayoutParams layoutParams;
    private int startHeight;
    private int endHeight;

    public HeightAnimation(View v, int startHeight, int endHeight) {
      this.targetView = v;
      this.endHeight = endHeight;
      this.startHeight = startHeight;
      layoutParams = v.getLayoutParams();
    }

    /**
     * The height (start - end) * t + end runs from endHeight at t = 0 to startHeight at t = 1,
     * e.g. start 0 and end 600 give 300 at t = 0.5.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      // 从 endHeight 过渡到 startHeight
      layoutParams.height = (int) ((startHeight - endHeight) * interpolatedTime) + endHeight;
      targetView.setLayoutParams(layoutParams);
    }
  }

  public void collapse(View v) {
    if (v != null) {

      // Grows the view from 0 back to the recorded fullHeight; while fullHeight is still 0,
      // nothing visible changes.
      HeightAnimation animation = new HeightAnimation(v, fullHeight, 0);
      animation.setDuration(300);
      v.startAnimation(animation);

    }
  }

  /**
   * A null field is ignored and any earlier binding is kept. The raw input type set at the end
   * changes the input class without changing how the text is displayed.
   */
  public void bindEditText(EditText editText) {
    if (editText == null) {
      return;
    }
    this.editText = editText;
    editText.setTextIsSelectable(true);
    if (backVisible) {
      editText.setOnFocusChangeListener(new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            // Grows the keypad back only when it is shorter than the height recorded before
            // hiding.
            if (getHeight() < fullHeight) {
              collapse(VirtualKeyboardView.this);
            }
          }
        }
      });
      editText.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          // These calls act on the keypad view, not on the field, because the anonymous listener
          // has no such methods of its own.
          setFocusable(true);
          setFocusableInTouchMode(true);
          if (getHeight() < fullHeight) {
            collapse(VirtualKeyboardView.this);
          }
        }
      });
    }
    editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
  }
}
