/*
 * Builds a popup ad from an AdConfig and Flutter MethodChannel result entirely inside init. It
 * inflates the ad layout, adds a close button and an optional floating image to its frame, and
 * loads images with Glide. It then centres that layout inside a translucent full-size
 * RelativeLayout that becomes the content of a CustomPopupWindow. Each clickable view reports a
 * fixed string tag through the nullable result and then dismisses the popup, so popupWindow must
 * already be built when any click arrives.
 */
package unnamed

import android.annotation.SuppressLint
import net.selderix.mcxd.R2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.gm_utils.AdConfig
import com.example.gm_utils.CustomPopupWindow

import io.flutter.plugin.common.MethodChannel

@SuppressLint("ServiceCast")
class AdPopDelegate(
    config: AdConfig,
    context: Context,
    result: MethodChannel.Result?
) {
    /**
     * Assigned near the end of init. The listeners registered in init read it only when clicked,
     * so a listener set before the assignment still sees the built window.
     */
    lateinit var popupWindow: CustomPopupWindow

    init{
        var view = LayoutInflater.from(context)
            .inflate(R2.layout.dialog_flutter_ad, null, false)
        val imageView = view.findViewById<View>(R2.id.image_ad) as ImageView
        // Close button built in code rather than inflated, so its layout params and gravity come
        // from config.anchor.
        val imageView2 = ImageView(context)
        val frameLayout = view.findViewById<View>(R2.id.layout_ad) as FrameLayout
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        setGravity(config.anchor, params)
        imageView2.layoutParams = params
        imageView2.background =
            context.resources.getDrawable(R2.drawable.fl_dialog_round_background)
        imageView2.setImageResource(R2.mipmap.ic_close)
        // The same 12f value is converted once per side, giving equal padding around the close
        // icon.
        imageView2.setPadding(
            (PopupWindowFactory.Companion).dp2px(
                context,
                12f
            ), (PopupWindowFactory.Companion).dp2px(context, 12f), (PopupWindowFactory.Companion).dp2px(
                context,
                12f
            ), (PopupWindowFactory.Companion).dp2px(context, 12f)
        )
        frameLayout.addView(imageView2)

        // An empty URL skips loading, and the ad view keeps whatever the inflated layout gives it.
        if (config.adImageUrl != ""){
            Glide.with(context)
                .load(config.adImageUrl)
                .into(imageView)
        }

        // The floating image exists only when its URL is non-empty, so "imgButton" can be sent
        // only in that case.
        if (config.floatImageUrl != ""){
            val floatImg = ImageView(context)
            val paramsFloat = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            setGravity(config.floatAnchor, paramsFloat)
            // The bitmap is fetched first just to read its pixel size, which then goes through
            // dp2px for the view size. A 40 by 40 bitmap gives dp2px(context, 40f) for both sides.
            // A second Glide load then draws it into floatImg.
            Glide.with(context)
                .asBitmap()
                .load(config.floatImageUrl)
                .into(object: SimpleTarget<Bitmap>(){
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        paramsFloat.apply {
                            width = (PopupWindowFactory.Companion).dp2px(context, resource.width.toFloat())
                            height = (PopupWindowFactory.Companion).dp2px(context, resource.height.toFloat())
                        }
                        floatImg.layoutParams = paramsFloat
                        Glide.with(context)
                            .load(config.floatImageUrl)
                            .into(floatImg)
                    }
                })
            // Added before the bitmap arrives, so the size from the callback is applied to a view
            // already in the frame.
            frameLayout.addView(floatImg)

            floatImg.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    result?.success("imgButton")
                    popupWindow.dismiss()
                }
            })
        }

        // Root layout fills the popup and centres the ad layout, which is sized from
        // config.widthDp and config.heightDp.
        val rootView = RelativeLayout(context)
        rootView.layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        rootView.gravity = Gravity.CENTER
        rootView.addView(
            view, FrameLayout.LayoutParams(
                (PopupWindowFactory.Companion).dp2px(context, config.widthDp),
                (PopupWindowFactory.Companion).dp2px(context, config.heightDp)
            )
        )

        rootView.setBackgroundColor(Color.GRAY)
        // 80 of 255 gives a gray backdrop at roughly 31% opacity behind the ad.
        rootView.background.alpha = 80 //0~255透明度值

        popupWindow = CustomPopupWindow.Companion.Builder(context)
            .setFullScreen(config.fullScreen)
            .setOutsideTouchable(true)
            .setContentView(rootView)
            .build()

        // 不是全屏则设置背景为全宽高
        if (!config.fullScreen) {
            // The popup is sized to the real display size from getRealSize rather than left to the
            // builder.
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val point = Point()
            display.getRealSize(point)
            popupWindow.width = point.x
            popupWindow.height = point.y
        }

        // The result receives "adButton", "closeButton" or "imgButton" depending on the view
        // tapped. With a null result the tap only dismisses.
        imageView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                result?.success("adButton")
                popupWindow.dismiss()
            }
        })
        imageView2.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                result?.success("closeButton")
                popupWindow.dismiss()
            }
        })
    }

    /**
     * Maps a GravityType onto FrameLayout gravity flags. LEFT_TOP and RIGHT_TOP set only a
     * horizontal flag, and FrameLayout then places the child at the top. A value with no branch
     * leaves params.gravity as it was.
     */
    private fun setGravity(position: GravityType, params: FrameLayout.LayoutParams){
        when(position){
            GravityType.LEFT_TOP -> {
                params.gravity = Gravity.LEFT
            }
            GravityType.LEFT_CENTER -> {
                params.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            }
            GravityType.LEFT_BOTTOM -> {
                params.gravity = Gravity.LEFT or Gravity.BOTTOM
            }
            GravityType.TOP_CENTER -> {
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            }
            GravityType.BOTTOM_CENTER -> {
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }
            GravityType.RIGHT_TOP -> {
                params.gravity = Gravity.RIGHT
            }
            GravityType.RIGHT_CENTER -> {
                params.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            }
            GravityType.RIGHT_BOTTOM -> {
                params.gravity = Gravity.RIGHT or Gravity.BOTTOM
            }
        }
    }


}
