/*
 * A camera scan screen that returns a decoded barcode to its host. On a non-empty result, it sends
 * the barcode, with the colour id and position taken from its arguments, to the hosting
 * CommonActivity. The PDA hardware scanner is closed in onViewCreated and reopened in onDestroy,
 * so only the camera scans while this fragment exists. onViewCreated sizes the finder frame from
 * the screen, and resetView copies that frame into the base class's framingRect.
 */
package net.selderix.mcxd.ui.module.common

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import butterknife.BindView
import net.selderix.mcxd.R
import net.selderix.mcxd.ui.widget.StateImageView
import net.selderix.mcxd.ui.widget.ViewFinderView
import unnamed.CommonUtils
import unnamed.PdaScanHelper
import unnamed.ScreenUtils2

class BarcodeFragment : BaseCameraFragment() {

    @BindView(R.id.surface_view)
    lateinit var mSurfaceView: SurfaceView
    @BindView(R.id.finder_view)
    lateinit var mFinderView: ViewFinderView
    @BindView(R.id.back)
    lateinit var stateImageView: StateImageView
    private var colorId: Long? = null
    private var position: Int = 0

    override fun displayResult(result: String) {
        // Empty decodes are ignored, and nothing is delivered unless the host is a CommonActivity.
        if (!TextUtils.isEmpty(result)) {
            val intent = Intent()
            intent.putExtra("SKU_BARCODE", result)
            intent.putExtra("EXTRA_COLORID", colorId)
            intent.putExtra("EXTRA_POSITION", position)
            val activity = activity
            if (activity is CommonActivity) {
                activity.sendResult(true, intent)
            }
        }
    }

    override fun getSurfaceView(): SurfaceView? {
        return mSurfaceView
    }

    override fun resetView() {
        // Makes the decoding area match the drawn finder, so it depends on onViewCreated having
        // already set the frame.
        val rt = mFinderView.frame
        framingRect.set(rt.left, rt.top, rt.right, rt.bottom)
    }

    companion object {
        fun newInstance(argument: Bundle): BarcodeFragment {
            val fragment = BarcodeFragment();
            fragment.arguments = argument
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cmm_frag_barcode
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        PdaScanHelper.closeScan()
        val commonActivity = activity
        if (commonActivity is CommonActivity) {
            commonActivity.HideToolbar();
        }
        arguments?.let {
            // Missing keys fall back to 0, so colorId is non-null whenever arguments exist.
            position = it.getInt("EXTRA_POSITION")
            colorId=arguments!!.getLong("EXTRA_COLORID")
        }
        // Scan frame: 20dp side margins, height half its width,
        // centred vertically in the space above a 160dp strip
        val height = CommonUtils.getScreenHeight()
        val rt = Rect()
        rt.left = ScreenUtils2.dpToPx(20f).toInt()
        rt.right = CommonUtils.getScreenWidth() - rt.left - 1
        val side = (rt.right - rt.left) / 2
        // For example, a 1080×1920 px screen at 3× density gives left 60, right 1019, side 479,
        // top (1920−480−479)/2 = 480 and bottom 959.
        rt.top = (height - ScreenUtils2.dpToPx(160f).toInt() - side) / 2
        rt.bottom = rt.top + side
        mFinderView.frame = rt
        mFinderView.setMaskColor(Color.parseColor("#90000000"))

        stateImageView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                activity?.finish()
            }
        })

    }

    override fun onDestroy() {
        // The scanner is reopened before the base teardown runs.
        PdaScanHelper.openScan();
        super.onDestroy()
    }
}
