/*
 * Lets a vertical drag near the top of the list expand or collapse a CartHeadLayout header, then
 * snaps the header open or closed when the finger lifts. dispatchTouchEvent records the down
 * point, resizes the header during moves, and on release starts a Scroller whose y value is the
 * header height; computeScroll feeds that height back frame by frame. sortHeight is the open
 * height shared by these steps and is changed by showScanEt. setHiddenView must be called before
 * any touch or scroll reaches this view, since the header is dereferenced with !!.
 */
package net.selderix.mcxd.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.selderix.mcxd.ui.widget.shopcart.CartHeadLayout
import unnamed.ScreenUtils2

class HiddenHeadRecyclerView : RecyclerView {

    /**
     * Drag distance is divided by this, so a 100 px drag moves the header 40 px.
     */
    private val OFFSET_RADIO = 2.5f
    /**
     * Open height of the header: 45 dp by default, 90 dp after showScanEt(true).
     */
    private var sortHeight = ScreenUtils2.dpToPx(45f).toInt()
    private val scroller: Scroller
    private var downY: Float = 0f
    private var downX: Float = 0f
    private lateinit var manager: LinearLayoutManager
    private var cartHeadLayout: CartHeadLayout? = null

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0) {}

    constructor(context: Context, attr: AttributeSet?, style: Int) : super(context, attr, style) {
        scroller = Scroller(context, AccelerateInterpolator())
        // A LinearLayoutManager may already be set during construction, for example from XML
        // attributes. Otherwise a default one is installed.
        manager = layoutManager as? LinearLayoutManager ?: LinearLayoutManager(context).also { layoutManager = it }
    }

    /**
     * Keeps manager pointing at any LinearLayoutManager set later, so findFirstVisibleItemPosition
     * reads the current one.
     */
    override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        super.setLayoutManager(layout)
        if (layout is LinearLayoutManager) {
            manager = layout
        }
    }

    fun setHiddenView(view: CartHeadLayout) {
        this.cartHeadLayout = view
    }

    private fun hideSortLayout() {
        val height = cartHeadLayout!!.visibleHeight
        // Snaps to sortHeight when the header is taller than it, otherwise to 0; the scroller
        // animates from the current height over 100 ms.
        val finalHeight = if (height > sortHeight) sortHeight else 0
        scroller.startScroll(0, height, 0, finalHeight - height, 100)
        cartHeadLayout!!.stopScan()
        invalidate()
    }

    private fun showSortLayout() {
        val height = cartHeadLayout!!.visibleHeight
        scroller.startScroll(0, height, 0, sortHeight - height, 100)
        cartHeadLayout!!.notifyScanStatus()
        invalidate()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                val dx = ev.x - downX
                // Position -1 is RecyclerView.NO_POSITION, for example when the list is empty, so
                // an empty list also counts as being at the top.
                if ((firstVisibleItemPosition == 0 || firstVisibleItemPosition == 1 || firstVisibleItemPosition == -1)//列表在顶部附近
                        && Math.abs(dx) < Math.abs(dy)) {//上下滑
                    if (cartHeadLayout!!.visibleHeight >= 0) {
                        if (dy > 0 && cartHeadLayout!!.visibleHeight < sortHeight) {
                            cartHeadLayout!!.adjustLayoutHeights(dy / OFFSET_RADIO, sortHeight)
                            return super.dispatchTouchEvent(ev)
                        }

                        // Dragging up shrinks the header from sortHeight: with sortHeight 120 px
                        // and dy -60 px the height becomes 96 px. Disabling the view and returning
                        // true consumes the move so the list itself does not scroll; isEnabled is
                        // restored on ACTION_UP or ACTION_CANCEL.
                        if (dy < 0 && cartHeadLayout!!.visibleHeight > 0) {
                            isEnabled = false
                            cartHeadLayout!!.stopScan()
                            cartHeadLayout!!.adjustLayoutHeights(dy / OFFSET_RADIO + sortHeight, sortHeight)
                            return true
                        }
                    }
                    return super.dispatchTouchEvent(ev)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isEnabled = true
                if (firstVisibleItemPosition == 0) {
                    // Example: with sortHeight 120 px, a header at 70 px snaps open and one at 50
                    // px snaps closed.
                    if (cartHeadLayout!!.visibleHeight > sortHeight / 2) {
                        showSortLayout()
                    } else {
                        hideSortLayout()
                    }
                } else {
                    // When the first visible item is not position 0, height 0 is applied at once
                    // without animation.
                    cartHeadLayout!!.adjustLayoutHeights(0f, sortHeight)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            // currY is the animated header height; postInvalidate keeps computeScroll running
            // until the scroller finishes.
            cartHeadLayout!!.adjustLayoutHeights(scroller.currY.toFloat(), sortHeight)
            postInvalidate()
        }
        super.computeScroll()
    }

    fun showScanEt(isBarcodeEnable: Boolean) {
        val layoutHeight = cartHeadLayout!!.visibleHeight
        // Read before the assignment below, so the comparison uses the previous scanning state.
        val isScanning = cartHeadLayout!!.isScanning()
        sortHeight = ScreenUtils2.dpToPx((if (isBarcodeEnable) 90 else 45).toFloat()).toInt()
        cartHeadLayout!!.isScanning = isBarcodeEnable
        if (layoutHeight > 0 && isScanning != isBarcodeEnable) {
            cartHeadLayout!!.adjustLayoutHeights(0f, sortHeight)
        }
    }

}
