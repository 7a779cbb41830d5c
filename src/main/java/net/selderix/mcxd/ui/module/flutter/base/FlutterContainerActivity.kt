/*
 * Hosts a Flutter page in an Activity and provides static helpers that build or launch it. The
 * launch options travel as intent extras: "flutter_code" carries the toMainActivity flag, and
 * "flutter_data" carries the MapParams. Launches from a Context can strip a "present" option and
 * play a popup-enter animation. Launches from a Fragment pass the params through unchanged.
 * Results from the screens it opens come back through onActivityResult, which sends them either to
 * the Flutter handler or to LoginHelper, depending on the request code.
 */
package net.selderix.mcxd.ui.module.flutter.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import io.flutter.plugin.common.MethodChannel
import udesk.sdk.demo.R
import unnamed.Logger
import unnamed.LoginHelper

/**
 * effect          : Flutter容器页
 */

class FlutterContainerActivity : BaseBoostFlutterActivity() {

    /**
     * Set only by startPrintAc; each call replaces the result stored by the previous one.
     */
    private var printResult: MethodChannel.Result? = null

    /**
     * The fade-out exit animation is applied right after super.finish() so that it replaces the
     * default exit transition. If the launcher did not put a "transition" extra, it reads as 0 and
     * nothing is overridden.
     */
    override fun finish() {
        super.finish()
        if (intent.getIntExtra("transition", 0) == 1) {
            overridePendingTransition(0, R.anim.fade_out)
        }
    }

    fun startPrintAc(result: MethodChannel.Result?) {
        this.printResult = result
    }

    /**
     * Results other than RESULT_OK are only logged. A null data intent yields a null "login.data"
     * string for both handled codes. For code 1025 the call is skipped when
     * flutterSwitchMethodCallHandler is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("requestCode:%s-----resultCode:%s", requestCode, resultCode)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1025 -> {
                    flutterSwitchMethodCallHandler?.handleScanResult(data?.getStringExtra("login.data"))
                }
                1028 -> {
                    LoginHelper.getKeySuccess(data?.getStringExtra("login.data"))
                }
                else -> {}
            }
        }
    }

    companion object {

        /**
         * Each Context overload forwards to launchActivity and fills any omitted argument with
         * null or false.
         */
        @JvmStatic
        fun jumpFlutterContainerActivity(context: Context?) {
            launchActivity(context, null, false, null)
        }

        @JvmStatic
        fun jumpFlutterContainerActivity(context: Context?, mapParams: MapParams?) {
            launchActivity(context, mapParams, false, null)
        }

        @JvmStatic
        fun jumpFlutterContainerActivity(context: Context?, mapParams: MapParams?, toMainActivity: Boolean) {
            launchActivity(context, mapParams, toMainActivity, null)
        }

        @JvmStatic
        fun jumpFlutterContainerActivity(context: Context?, mapParams: MapParams?, toMainActivity: Boolean, requestCode: Int?) {
            launchActivity(context, mapParams, toMainActivity, requestCode)
        }

        /**
         * Each Fragment overload forwards to launchFromFragment, which ignores the "present"
         * option.
         */
        @JvmStatic
        fun jumpFlutterContainerActivity(fragment: Fragment?) {
            launchFromFragment(fragment, null, false, null)
        }

        @JvmStatic
        fun jumpFlutterContainerActivity(fragment: Fragment?, mapParams: MapParams?) {
            launchFromFragment(fragment, mapParams, false, null)
        }

        @JvmStatic
        fun jumpFlutterContainerActivity(fragment: Fragment?, mapParams: MapParams?, toMainActivity: Boolean) {
            launchFromFragment(fragment, mapParams, toMainActivity, null)
        }

        @JvmStatic
        fun jumpFlutterContainerActivity(fragment: Fragment?, mapParams: MapParams?, toMainActivity: Boolean, requestCode: Int?) {
            launchFromFragment(fragment, mapParams, toMainActivity, requestCode)
        }

        /**
         * These overloads only build the intent and do not start it. They take no request code and
         * do no "present" handling.
         */
        @JvmStatic
        fun getFlutterContainerActivityIntent(context: Context?): Intent = buildIntent(context)

        @JvmStatic
        fun getFlutterContainerActivityIntent(context: Context?, mapParams: MapParams?): Intent = buildIntent(context, mapParams)

        @JvmStatic
        fun getFlutterContainerActivityIntent(context: Context?, mapParams: MapParams?, toMainActivity: Boolean): Intent = buildIntent(context, mapParams, toMainActivity)

        /**
         * "flutter_code" is always written, even as false, while "flutter_data" is written only
         * when params exist. NEW_TASK is added for any caller that is not an Activity, null
         * included, because Android needs it to start an activity from a non-Activity context.
         */
        private fun buildIntent(context: Context?, mapParams: MapParams? = null, toMainActivity: Boolean = false): Intent {
            return Intent(context, FlutterContainerActivity::class.java).apply {
                putExtra("flutter_code", toMainActivity)
                if (mapParams != null) {
                    putExtra("flutter_data", mapParams)
                }

                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }

        private fun launchActivity(context: Context?, mapParams: MapParams? = null, toMainActivity: Boolean = false, requestCode: Int? = null) {
            // Becomes true only when the params ask for a "present" launch; it decides the enter
            // animation after the start call.
            var add = false
            val intent = Intent(context, FlutterContainerActivity::class.java).apply {
                putExtra("flutter_code", toMainActivity)

                mapParams?.let {
                    val options = mapOf(it.toPairs())
                    if (options.values.first() is HashMap<*, *>) {
                        val map = options.values.first() as MutableMap<Any?, Any?>
                        // A key that is present but maps to null counts as absent here. For
                        // example, a first value of {"present": 1, "id": 5} sets add to true and
                        // leaves {"id": 5}, while {"present": "yes"} sets add to false.
                        if (map["present"] != null) { //present
                            add = map.remove("present")?.let { present: Any ->
                                when (present) {
                                    is Boolean -> present
                                    is Int -> present == 1
                                    else -> false
                                }
                            } ?: false
                            // The params are rebuilt from the first key and the map with "present"
                            // removed, so the Flutter side never receives that option.
                            val pair = Pair(options.keys.first(), options.values.first() as HashMap<String, Any>)
                            this.putExtra("flutter_data", MapParams(pair))
                        } else {
                            this.putExtra("flutter_data", it)
                        }
                    } else {
                        this.putExtra("flutter_data", it)
                    }
                }

                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }

            // With no request code, an Activity caller still starts for a result using the fixed
            // code 0x100. Other callers use a plain start, and a null context starts nothing.
            if (requestCode == null) {
                if (context is Activity) {
                    context.startActivityForResult(intent, 0x100)
                } else {
                    context?.startActivity(intent)
                }

                // popup_enter is applied only after the start call and only for Activity callers,
                // because overridePendingTransition is an Activity method.
                if (add && context is Activity) context.overridePendingTransition(R.anim.popup_enter, 0)
            } else {
                // With a request code, the caller's own code is used, so its onActivityResult can
                // tell this launch apart.
                if (context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context?.startActivity(intent)
                }

                if (context is Fragment) {
                    context.startActivityForResult(intent, requestCode)
                }
            }
        }

        private fun launchFromFragment(fragment: Fragment?, mapParams: MapParams? = null, toMainActivity: Boolean = false, requestCode: Int? = null) {
            // A null fragment gives a null context for the intent, and the start calls below are
            // skipped.
            val intent = Intent(fragment?.context, FlutterContainerActivity::class.java).apply {
                this.putExtra("flutter_code", toMainActivity)
                mapParams?.let {
                    this.putExtra("flutter_data", it)
                }
                // The flag is added only for fragment launches without a requestCode, so results
                // are delivered.
                if (requestCode == null) this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // The fragment starts the activity itself, so with a request code the result is
            // delivered to the fragment.
            if (requestCode == null) {
                fragment?.startActivity(intent)
            } else {
                fragment?.startActivityForResult(intent, requestCode)
            }
        }

    }

}
