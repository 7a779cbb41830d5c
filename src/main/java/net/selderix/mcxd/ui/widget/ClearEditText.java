/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it holds text, and
 * empties the field when that icon area is tapped. The class watches its own text:
 * beforeTextChanged records the old length, and onTextChanged refreshes the icon only when the
 * length crosses between zero and non-zero, not on every keystroke. Showing and hiding can fade
 * the icon's alpha with a ValueAnimator; the fadingIn and fadingOut flags mark a running fade and
 * block tap handling meanwhile. Nothing is shown until setClearIcon supplies a drawable.
 */
package net.selderix.mcxd.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带有删除按钮的输入框
 */

public class ClearEditText extends AppCompatEditText implements TextWatcher {
	/**
	 * Stays null until setClearIcon is called; the show, hide and tap paths all check it first.
	 */
	private Drawable clearIcon = null;
	private ValueAnimator showAnimator;
	private ValueAnimator hideAnimator;
	private boolean animationEnabled = true;
	private boolean fadingOut = false;
	private boolean fadingIn = false;
	/**
	 * Fade length in milliseconds, read only when an animator is created, so setDuration affects
	 * later fades only.
	 */
	private int animationDuration = 120;
	/**
	 * Text length saved in beforeTextChanged so onTextChanged can tell whether the text went from
	 * empty to non-empty or back.
	 */
	private int previousLength = 0;
	private ClearIconListener listener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		addTextChangedListener(this);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		// The right drawable slot is reserved for the clear icon
		right = null;
		// With right forced to null, the icon can only be placed through the
		// super.setCompoundDrawables calls in setClearIconVisible.
		super.setCompoundDrawables(left, top, right, bottom);
	}

	public void setListener(ClearIconListener listener) {
		this.listener = listener;
	}

	public void setClearIcon(Drawable clearIcon, int width, int height) {

		if (clearIcon == null) {
			return;
		}

		// Passing the same drawable again returns early, so its bounds are kept even if the new
		// width and height differ; a different drawable replaces it and gets the new bounds.
		if (this.clearIcon != null && clearIcon == this.clearIcon) {
			return;
		}

		this.clearIcon = clearIcon;
		this.clearIcon.setBounds(0, 0, width, height);
		// Shows the icon at once if the field already holds text.
		refreshClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger lift counts, and taps are ignored while a fade runs, so a half-visible
		// icon cannot clear the text.
		if (event.getAction() == MotionEvent.ACTION_UP && !fadingIn && !fadingOut && clearIcon != null) {
			// The hit band ends at the right padding edge. For example, width 400, padding 16 and
			// icon width 48 give a tap x strictly between 336 and 384.
			final boolean tappedX = event.getX() > getWidth() - getPaddingRight() - clearIcon.getBounds().width()
					&& event.getX() < getWidth() - getPaddingRight();
			if (tappedX) {
				setText("");
			}
		}
		// The event is still passed to the default EditText handling, whether or not the icon was
		// hit.
		return super.onTouchEvent(event);
	}

	public void setDuration(int duration) {
		this.animationDuration = duration;
	}

	public void setAnimationEnable(boolean animationEnable) {
		this.animationEnabled = animationEnable;
	}

	private void setClearIconVisible(boolean visible) {
		// Snapshot of the current drawables; the final step of the fade-out reuses it to keep the
		// left, top and bottom slots.
		final Drawable[] compoundedDrawables = getCompoundDrawables();
		// Any fade still running is cancelled first, so a new fade does not compete with it for
		// the icon's alpha.
		if (showAnimator != null && fadingIn) {
			showAnimator.cancel();
			fadingIn = false;
		}

		if (hideAnimator != null && fadingOut) {
			hideAnimator.cancel();
			fadingOut = false;
		}

		if (visible && clearIcon != null) {
			if (animationEnabled) {
				// The icon is attached at alpha 0 before the animation starts, so the fade-in
				// begins from fully transparent.
				clearIcon.setAlpha(0);
				super.setCompoundDrawables(compoundedDrawables[0], compoundedDrawables[1], clearIcon, compoundedDrawables[3]);
				fadingIn = true;
				showAnimator = ValueAnimator.ofInt(0, 255);
				showAnimator.setDuration(animationDuration);
				showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						final int alpha = (Integer) animation.getAnimatedValue();
						clearIcon.setAlpha(alpha);
						// fadingIn is cleared on the last update value, 255, which re-enables tap
						// handling.
						if (alpha == 255) {
							fadingIn = false;
						}
					}
				});
				showAnimator.start();
			} else {
				fadingIn = false;
				super.setCompoundDrawables(compoundedDrawables[0], compoundedDrawables[1], clearIcon, compoundedDrawables[3]);
			}
		} else if (!visible && clearIcon != null) {
			if (animationEnabled) {
				fadingOut = true;
				hideAnimator = ValueAnimator.ofInt(255, 0);
				hideAnimator.setDuration(animationDuration);
				hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						final int alpha = (Integer) animation.getAnimatedValue();
						clearIcon.setAlpha(alpha);
						if (alpha == 0) {
							fadingOut = false;
							// The icon leaves the right slot only after it has fully faded, so it
							// stays drawn during the fade-out.
							ClearEditText.super.setCompoundDrawables(compoundedDrawables[0], compoundedDrawables[1], null, compoundedDrawables[3]);
						}
					}
				});
				hideAnimator.start();
			} else {
				fadingOut = false;
				super.setCompoundDrawables(compoundedDrawables[0], compoundedDrawables[1], null, compoundedDrawables[3]);
			}
		}

		// The listener is told on every call, even when no icon is set and nothing changed on
		// screen.
		if (listener != null) {
			listener.onVisibilityChanged(visible);
		}

	}

	private void refreshClearIcon() {
		// Visibility is derived from whether the current text is empty.
		setClearIconVisible(getText().toString().length() > 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Example: typing into an empty field goes from length 0 to 1 and shows the icon; going
		// from 3 to 4 does nothing; deleting the last character goes from 1 to 0 and hides it.
		if ((previousLength == 0 && s.length() > 0) || (previousLength > 0 && s.length() == 0)) {
			refreshClearIcon();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousLength = s.length();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public interface ClearIconListener {
		void onVisibilityChanged(boolean visible);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Brings the icon in line with any text set before attachment, such as text applied during
		// the super constructor, which runs before the watcher is added.
		refreshClearIcon();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching drops the animators and their update listeners, which refer back to this view.
		releaseAnimators();
	}

	private void releaseAnimators() {
		// The flags are cleared first, so taps work again after reattaching even if a fade was cut
		// off.
		fadingIn = false;
		fadingOut = false;
		if (showAnimator != null) {
			showAnimator.cancel();
			showAnimator.removeAllUpdateListeners();
			showAnimator = null;
		}
		if (hideAnimator != null) {
			hideAnimator.cancel();
			hideAnimator.removeAllUpdateListeners();
			hideAnimator = null;
		}
	}
}
