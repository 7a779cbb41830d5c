/*
 * An EditText that draws a clear icon at its right edge while it holds text, and empties the field
 * when that icon is tapped. The class watches its own text and reacts only when the field switches
 * between empty and non-empty, fading the icon in or out with ValueAnimators. The fadingIn and
 * fadingOut flags track running fades, and taps are not treated as clears while either flag is
 * set. Callers cannot place their own right drawable, because the public setter drops it and only
 * the internal calls reach the superclass.
 */
package com.solriro.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框
 */
public class ClearEditText extends AppCompatEditText implements
    TextWatcher {

  // 清除按钮
  private Drawable clearIcon = null;
  // 是否需要显示动画
  private boolean animationEnabled = true;
  // 是否正在执行隐藏动画
  private boolean fadingOut = false;
  // 是否正在执行显示动画
  private boolean fadingIn = false;
  // 动画时间
  private int duration = 120;
  // 显示动画
  private ValueAnimator fadeInAnimator;
  // 隐藏动画
  private ValueAnimator fadeOutAnimator;
  // 文本变化前的长度
  private int lastLength = 0;

  public ClearEditText(Context context) {
    this(context, null);
  }

  public ClearEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // 注册文本变化监听
    registerTextWatcher();
  }

  // 注册TextWatcher
  private void registerTextWatcher() {
    addTextChangedListener(this);
  }

  /**
   * The right drawable is discarded on every call, so that slot stays reserved for the clear icon.
   */
  @Override
  public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
    super.setCompoundDrawables(left, top, null, bottom);
  }

  /**
   * 设置清除图标
   */
  public void setClearDrawable(Drawable icon, int iconWidth, int iconHeight) {
    // A null icon, or the same instance again, is ignored. The bounds set here give the icon width
    // that onTouchEvent uses for the tap area.
    if (icon == null || (clearIcon != null && icon == clearIcon)) {
      return;
    }
    clearIcon = icon;
    clearIcon.setBounds(0, 0, iconWidth, iconHeight);
    updateClearIcon();
  }

  /**
   * On release, a tap counts as a clear when its x lies strictly between the icon's left edge and
   * the right padding edge, e.g. width 500, right padding 20 and a 40-pixel icon give 440 < x <
   * 480. Clearing the text passes through onTextChanged, which then hides the icon.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // 不是点击事件 动画不处理
    if (event.getAction() == MotionEvent.ACTION_UP && !fadingIn && !fadingOut) {
      // 存在资源图片  如果点击的是清除图标区域 则清除文本
      if (clearIcon != null
          && (event.getX() > getWidth() - getPaddingRight() - clearIcon.getBounds().width())
          && (event.getX() < ((getWidth() - getPaddingRight())))) {
        setText("");
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * 设置显示隐藏动画的时间
   */
  public void setDuration(int duration) {
    // Only animators created after this call use the new duration.
    this.duration = duration;
  }

  /**
   * 设置是否启用显示隐藏的动画
   */
  public void setAnimationEnable(boolean enable) {
    this.animationEnabled = enable;
  }

  /**
   * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘上去
   */
  private void setClearIconVisible(boolean visible) {
    // Captures the current drawables once; the fade-out listener reuses this snapshot when it
    // removes the icon at the end.
    Drawable[] compoundDrawables = getCompoundDrawables();
    // Any running fade is cancelled first, so the two animators never drive the icon's alpha at
    // the same time.
    if (fadeInAnimator != null && fadingIn) {
      fadeInAnimator.cancel();
      fadingIn = false;
    }
    if (fadeOutAnimator != null && fadingOut) {
      fadeOutAnimator.cancel();
      fadingOut = false;
    }
    if (visible && clearIcon != null) {
      if (animationEnabled) {
        // The alpha is set to 0 before the icon is attached, so the icon appears only as the
        // animator raises it to 255, at which point fadingIn is cleared.
        clearIcon.setAlpha(0);
        super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], clearIcon,
            compoundDrawables[3]);
        // 开启动画
        fadingIn = true;
        fadeInAnimator = ValueAnimator.ofInt(0, 255);
        fadeInAnimator.setDuration(duration);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator valueAnimator) {
            int alpha = (int) valueAnimator.getAnimatedValue();
            clearIcon.setAlpha(alpha);
            if (alpha == 255) {
              fadingIn = false;
            }
          }
        });
        fadeInAnimator.start();
      } else {
        // 不使用动画 直接绘制
        fadingIn = false;
        super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], clearIcon,
            compoundDrawables[3]);
      }
    } else {
      // The fade-out runs whenever an icon exists, whether or not it is currently attached. Once
      // alpha reaches 0, the right drawable is set to null.
      if (clearIcon != null) {
        if (animationEnabled) {
          fadingOut = true;
          fadeOutAnimator = ValueAnimator.ofInt(255, 0);
          fadeOutAnimator.setDuration(duration);
          fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
              int alpha = (int) valueAnimator.getAnimatedValue();
              clearIcon.setAlpha(alpha);
              if (alpha == 0) {
                fadingOut = false;
                ClearEditText.super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],
                    null, compoundDrawables[3]);
              }
            }
          });
          fadeOutAnimator.start();
        } else {
          fadingOut = false;
          ClearEditText.super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], null,
              compoundDrawables[3]);
        }
      }
    }

  }

  /**
   * 根据文本变化情况处理
   */
  private void updateClearIcon() {
    // Visibility follows whether the text is non-empty, whichever change triggered the call.
    setClearIconVisible(getText().toString().length() > 0);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Re-syncs the icon with the text after attach, because detaching cancels any fade in
    // progress.
    updateClearIcon();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The icon is kept and matched to the text again when the view is reattached.
    releaseAnimators();
  }

  /**
   * 释放动画
   */
  private void releaseAnimators() {
    // Resetting both flags lets clear taps work again after reattach, and removing the update
    // listeners keeps the cancelled animators from touching the icon.
    fadingIn = false;
    fadingOut = false;
    if (fadeInAnimator != null) {
      fadeInAnimator.cancel();
      fadeInAnimator.removeAllUpdateListeners();
      fadeInAnimator = null;
    }
    if (fadeOutAnimator != null) {
      fadeOutAnimator.cancel();
      fadeOutAnimator.removeAllUpdateListeners();
      fadeOutAnimator = null;
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Stores the length before the edit so that onTextChanged can spot a switch: 0 then 1 shows
    // the icon, 1 then 0 hides it, and 2 then 3 does nothing.
    lastLength = s.length();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // 仅在有无文字状态切换时更新 避免每输入一个字符都触发
    if ((lastLength == 0 && s.length() > 0) || lastLength > 0 && s.length() == 0) {
      updateClearIcon();
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
