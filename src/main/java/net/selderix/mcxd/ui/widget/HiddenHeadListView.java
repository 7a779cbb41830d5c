/*
 * ListView whose CartHeadLayout header starts closed and follows vertical drags near the top of
 * the list. dispatchTouchEvent measures each drag from the down point and resizes the header
 * through adjustLayoutHeights. On release, the header snaps open or shut with a Scroller, whose
 * current Y is applied in computeScroll on each frame. Gesture handling starts only after
 * setHiddenView. sortHeight is the open height, and showScanEt changes it.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import net.selderix.mcxd.ui.widget.shopcart.CartHeadLayout;

import unnamed.ScreenUtils2;

/**
 * Cart list whose first header (a CartHeadLayout) starts hidden: dragging down at the top of the
 * list pulls it open, dragging up closes it, and on release it snaps open or shut. The same
 * behaviour as HiddenHeadRecyclerView, for the ListView cart.
 */
public class HiddenHeadListView extends PinnedSectionListView {
    /**
     * Drag distance is divided by this before it becomes header height.
     */
    private static final float OFFSET_RATIO = 2.5f;
    /**
     * Open height of the header in pixels: 45 dp by default and 90 dp in barcode mode.
     */
    private int sortHeight = (int) ScreenUtils2.dpToPx(45f);
    /**
     * During a snap, the Scroller's current Y is used as the header height.
     */
    private final Scroller scroller;
    /**
     * The down point of the current gesture. Move deltas are measured from it, so dy is the total
     * drag so far, not the step since the last move.
     */
    private float downY;
    private float downX;
    private CartHeadLayout cartHeadLayout;

    public HiddenHeadListView(Context context) {
        this(context, null);
    }

    public HiddenHeadListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public HiddenHeadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new AccelerateInterpolator());
    }

    /**
     * Until this is set, touches pass straight through. showScanEt also needs it set.
     */
    public void setHiddenView(CartHeadLayout view) {
        this.cartHeadLayout = view;
    }

    private void hideSortLayout() {
        int height = cartHeadLayout.getVisibleHeight();
        // A header taller than the open height settles back to the open height; any other height
        // goes to 0. For example, with sortHeight 100, a height of 40 animates to 0 and 130
        // animates to 100, each over 100 ms.
        int finalHeight = height > sortHeight ? sortHeight : 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 100);
        // Closing stops the header's scan, while showSortLayout calls notifyScanStatus.
        cartHeadLayout.stopScan();
        invalidate();
    }

    private void showSortLayout() {
        int height = cartHeadLayout.getVisibleHeight();
        // Animates from the current height to the open height; for example, 60 px goes to 100 px
        // in 100 ms.
        scroller.startScroll(0, height, 0, sortHeight - height, 100);
        cartHeadLayout.notifyScanStatus();
        // invalidate leads to a draw, and the draw calls computeScroll, which steps the animation.
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (cartHeadLayout == null) {
            return super.dispatchTouchEvent(ev);
        }
        int firstVisible = getFirstVisiblePosition();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // Applies only when the first visible position is 0 or 1 and the move is more
                // vertical than horizontal. Horizontal drags go to the list unchanged.
                if (firstVisible <= 1 && Math.abs(dx) < Math.abs(dy)) {
                    if (cartHeadLayout.getVisibleHeight() >= 0) {
                        if (dy > 0 && cartHeadLayout.getVisibleHeight() < sortHeight) {
                            // Dragging down grows the header by the drag divided by 2.5; for
                            // example, a 100 px drag gives 40 px. The event still reaches the
                            // list.
                            cartHeadLayout.adjustLayoutHeights(dy / OFFSET_RATIO, sortHeight);
                            return super.dispatchTouchEvent(ev);
                        }
                        if (dy < 0 && cartHeadLayout.getVisibleHeight() > 0) {
                            // The list must not scroll while the header closes; UP or CANCEL
                            // enables it again.
                            setEnabled(false);
                            cartHeadLayout.stopScan();
                            // Dragging up counts down from the open height; for example, with
                            // sortHeight 100 and dy of -50, the height becomes 100 - 20 = 80.
                            // Returning true keeps the event from the list.
                            cartHeadLayout.adjustLayoutHeights(dy / OFFSET_RATIO + sortHeight, sortHeight);
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setEnabled(true);
                // The snap happens only when the very first row is visible. With sortHeight 100, a
                // height of 51 opens and 50 closes. Otherwise the header is set to 0 at once, with
                // no animation.
                if (firstVisible == 0) {
                    if (cartHeadLayout.getVisibleHeight() > sortHeight / 2) {
                        showSortLayout();
                    } else {
                        hideSortLayout();
                    }
                } else {
                    cartHeadLayout.adjustLayoutHeights(0f, sortHeight);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the scroller is running, each frame applies its current Y and requests another
        // frame. Once it finishes, the header keeps its last height.
        if (scroller.computeScrollOffset() && cartHeadLayout != null) {
            cartHeadLayout.adjustLayoutHeights(scroller.getCurrY(), sortHeight);
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Barcode mode doubles the open header height from 45 dp to 90 dp. The header closes when it
     * is open and the mode changes.
     */
    public void showScanEt(boolean isBarcodeEnable) {
        // The height and the scanning flag are read before setScanning changes them, so the
        // comparison below uses the old mode.
        int layoutHeight = cartHeadLayout.getVisibleHeight();
        boolean isScanning = cartHeadLayout.isScanning();
        sortHeight = (int) ScreenUtils2.dpToPx(isBarcodeEnable ? 90f : 45f);
        cartHeadLayout.setScanning(isBarcodeEnable);
        // The header closes at once, only when it is showing and the mode has actually changed.
        // For example, if it is open at 45 dp and barcode mode is switched on, it closes, and the
        // next pull opens it to 90 dp.
        if (layoutHeight > 0 && isScanning != isBarcodeEnable) {
            cartHeadLayout.adjustLayoutHeights(0f, sortHeight);
        }
    }
}
