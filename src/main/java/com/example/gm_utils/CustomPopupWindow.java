/*
 * Builds PopupWindow objects through the nested Builder and keeps queue state on each window: a
 * link to the following window, a delay and a shown flag. The Builder collects the content view
 * and the cancelable, outside-touch and full-screen choices. build() then turns them into the
 * window's size, background, focus and outside-touch settings in one pass. The queue fields keep
 * their defaults (no next window, delay 0, not shown) until a caller sets them.
 */
package com.example.gm_utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow for the pop-ups the Flutter side asks for. Windows can be queued: each knows the
 * next one, how long it stays (delay, 0 for until dismissed) and whether it was already shown.
 */
public class CustomPopupWindow extends PopupWindow {
    /**
     * Link to the following window; null ends the chain. This class only stores the link and never
     * follows it, so callers decide when the next window opens.
     */
    private CustomPopupWindow next;
    private long delay;
    private boolean shown;

    public CustomPopupWindow(Context context) {
        super(context);
    }

    public CustomPopupWindow getNext() {
        return next;
    }

    public void setNext(CustomPopupWindow next) {
        this.next = next;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public static final class Companion {
        private Companion() {
        }

        public static final class Builder {
            private final Context context;
            private View contentView;
            /**
             * Defaults to true, so a built window is focusable unless setCancelable(false) is
             * called.
             */
            private boolean cancelable = true;
            private boolean outsideTouchable;
            private boolean fullScreen;

            public Builder(Context context) {
                this.context = context;
            }

            /**
             * A cancelable window closes on back; one that is not takes no focus and stays until
             * dismissed from code.
             */
            public Builder setCancelable(boolean cancelable) {
                this.cancelable = cancelable;
                return this;
            }

            public Builder setOutsideTouchable(boolean outsideTouchable) {
                this.outsideTouchable = outsideTouchable;
                return this;
            }

            public Builder setContentView(View contentView) {
                this.contentView = contentView;
                return this;
            }

            public Builder setFullScreen(boolean fullScreen) {
                this.fullScreen = fullScreen;
                return this;
            }

            public CustomPopupWindow build() {
                CustomPopupWindow window = new CustomPopupWindow(context);
                window.setContentView(contentView);
                // Width and height always take the same value: full screen gives MATCH_PARENT on
                // both, otherwise both wrap the content view.
                int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setWidth(size);
                window.setHeight(size);
                // A transparent ColorDrawable is set as the background, so only the content view's
                // own drawing shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setFocusable(cancelable);
                // Outside touch is on only when the window is also cancelable, so
                // setOutsideTouchable(true) on a non-cancelable builder has no effect.
                window.setOutsideTouchable(cancelable && outsideTouchable);
                return window;
            }
        }
    }
}
