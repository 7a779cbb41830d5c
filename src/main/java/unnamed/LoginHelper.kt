/*
 * Connects a Flutter login channel to native login handling: phone-number one-tap authentication,
 * logging in, switching and unbinding ports, and logging out. initOnce stores the hosting
 * activity, sets up the auth helper and registers the channel handler. Flutter calls come in
 * through that handler. Native results go back through methodChannel.invokeMethod on the UI
 * thread. The activity, methodChannel and mAlicomAuthHelper fields are lateinit and shared by
 * every method, so initOnce must run first; reading them before that throws
 * UninitializedPropertyAccessException. Several flows call uploadLocalData before leaving a port,
 * and they continue whether the upload succeeds or fails.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap
import java.util.LinkedHashMap
import net.selderix.mcxd.bean.PortInfo
import net.selderix.mcxd.bean.response.MaskTokenResponse
import net.selderix.mcxd.secret.SecretDoorActivity
import net.selderix.mcxd.ui.module.flutter.base.BaseBoostFlutterActivity
import net.selderix.mcxd.ui.module.main.MainActivity
import udesk.sdk.demo.R
import com.google.gson.Gson
import com.google.gson.JsonObject

object LoginHelper {
    /**
     * Set only when initOnce gets a non-null messenger. Its initialized state is what isInit
     * reports.
     */
    private lateinit var methodChannel: MethodChannel

    /**
     * Sent to Flutter as status 1 or 0 by canFastestLogin. It starts true and is only ever set to
     * false, by the environment check in initOnce.
     */
    private var canFastLogin: Boolean = true
    private lateinit var binaryMessenger: BinaryMessenger
    /**
     * Set to false when loginIn receives user data and to true when loginOut gets an account token
     * reply. Nothing in this object reads it.
     */
    var hasLogin = false
    /**
     * Overwritten on each initOnce call. Navigation, the UI-thread posts and finish() calls all
     * act on whichever activity was stored last.
     */
    lateinit var activity: BaseBoostFlutterActivity

    /**
     * The context is cast to BaseBoostFlutterActivity, so any other context type throws
     * ClassCastException.
     */
    fun initOnce(binaryMessenger: BinaryMessenger?, context: Context) {
        activity = context as BaseBoostFlutterActivity
        // isInit checks methodChannel, not the auth helper. If earlier calls passed a null
        // messenger, initAliLogin runs again on every call.
        if (!isInit()) {
            initAliLogin(activity)
        }
        // With a null messenger, no handler is registered and the fast-login environment check is
        // skipped, so canFastLogin keeps its value.
        binaryMessenger?.let {
            methodChannel = MethodChannel(it, _channel)
            this.binaryMessenger = it
            methodChannel.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
                override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
                    Logger.log("Flutter login --> ${methodCall.method}")
                    when (methodCall.method) {
                        "canFastestLogin" -> {
                            val map = HashMap<String, Any>()
                            // Reply shape is {"status": 1 or 0, "message": ""}.
                            map["status"] = if (canFastLogin) {
                                1
                            } else {
                                0
                            }
                            map["message"] = ""
                            result.success(map)
                        }
                        "unbind" -> {
                            unBind(methodCall, result)
                        }
                        "debugger1" -> {
                            result.success(null)
                        }
                        "getOtherAirTokens" -> {
                            val map = LinkedHashMap<String, Any>()
                            map["tokens"] = LoginSession.getTokens()
                            result.success(map)
                        }
                        "debugger" -> {
                            // Opens SecretDoorActivity and replies null right away without waiting
                            // for that screen.
                            activity.startActivity(Intent(activity, SecretDoorActivity::class.java))
                            result.success(null)
                        }
                        "bindingStaffs" -> {
                            // startActivityForResult with an implicit action throws
                            // ActivityNotFoundException when no installed app handles it. The
                            // catch turns that into a false reply. Any result comes back through
                            // the activity's onActivityResult, not through this channel.
                            try {
                                val intent = Intent("net.zennelia.new.action.client.key")
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                activity.startActivityForResult(intent, 1028)
                                activity.overridePendingTransition(0, 0)
                                result.success(true)
                            } catch (e: Exception) {
                                result.success(false)
                            }
                        }
                        "loginOut" -> {
                            // The listener ignores the upload outcome, and the logout below starts
                            // at once, so the upload and the logout run side by side.
                            uploadLocalData(object : UploadDataListener {
                                override fun success() {
                                }

                                override fun error() {
                                }
                            })
                            loginOut(activity)
                            // Replies false no matter how the logout turns out, because loginOut
                            // returns before its own callbacks run.
                            result.success(false)
                        }
                        "checkToMainPage" -> {
                            val arguments = methodCall.arguments
                            loginIn(arguments)
                            result.success(true)
                        }
                        else -> {
                            result.notImplemented()
                        }
                    }
                }
            })
            // check env
            if (!DeviceUtils.isRestricted() && mAlicomAuthHelper.checkEnvAvailable()) {
                // go on
            } else {
                // Once false, nothing in this object sets it back to true.
                canFastLogin = false
            }
        }
    }

    private fun isInit(): Boolean {
        // Uses Kotlin's property reference isInitialized, which is only allowed on lateinit
        // properties.
        return ::methodChannel.isInitialized
    }

    fun getKeySuccess(value: String?) {
        // Gson parses the JSON object into a map. Only its "key" entry is forwarded to Flutter, as
        // a plain string argument.
        val map : HashMap<String, String> = JsonHelper.getGson().fromJson(value, HashMap::class.java) as HashMap<String, String>
        val key = map["key"] as String
        activity.runOnUiThread {
            methodChannel.invokeMethod("getKeySuccess", key)
        }
    }

    /**
     * 极速登录结果回调给flutter
     */
    fun fastestLoginResult(result: String?) {
        // Channel calls to Flutter are posted to the main thread, because platform channel
        // messages must be sent from the platform thread.
        activity.runOnUiThread {
            // Only the top-level "code" key is renamed. For example, {"code":"600000"} becomes
            // {"resultCode":"600000"}. A null result stays null.
            val map = result?.let { JsonHelper.getGson().fromJson(it, JsonObject::class.java) }
            map?.remove("code")?.let { map.add("resultCode", it) }
            methodChannel.invokeMethod("fastestLoginResult", JsonHelper.getGson().toJson(map))
        }
    }

    fun loginIn(argument: Any) {
        // Arguments are expected as a String map. Only the "refresh" entry is read.
        val map = argument as HashMap<String, String>
        activity.runOnUiThread {
            // Flutter's reply arrives through this Result. Errors and notImplemented do nothing,
            // so the login flow just stops in those cases.
            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler()?.getUserData(object : MethodChannel.Result {
                override fun success(result: Any?) {
                    if (result != null) {
                        hasLogin = false
                        val portInfo = Gson().fromJson(result.toString(), PortInfo::class.java)
                        // A missing "refresh" entry gives "null", so it takes the non-refresh
                        // path, same as any value other than "1".
                        if (map["refresh"].toString() == "1") {
                            // Demo logins save only the token and skip the upload and port switch.
                            // A different port uploads local data first, then switches whatever
                            // the upload result. The current port switches directly.
                            if (portInfo.demoLogin()) {
                                LoginSession.savePort(portInfo.token, isDemo = true)
                                toMainActivity(portInfo)
                            } else if (!AppSettingsStore.isCurrentPort(portInfo.companyId, portInfo.staffId)) {
                                uploadLocalData(object : UploadDataListener {
                                    override fun success() {
                                        switchPort(portInfo)
                                    }

                                    override fun error() {
                                        switchPort(portInfo)
                                    }
                                })
                            } else {
                                switchPort(portInfo)
                            }
                        } else {
                            // Non-refresh path: stores the mask token, tells Flutter the user is
                            // logged in, then closes the current activity without opening
                            // MainActivity.
                            updateMaskToken(portInfo)
                            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler()?.notifyFlutterLoginStatus(true)
                            activity.finish()
                        }
                    }
                }

                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {

                }

                override fun notImplemented() {

                }
            })
        }
    }

    private fun switchPort(portInfo: PortInfo) {
        // Cart, services and activities are reset only when savePort returns true. MainActivity
        // opens in every case.
        if (LoginSession.savePort(portInfo.token, portInfo.companyId, portInfo.staffId)) {
            CartManager.getInstance().clearOrder()
            AppLifecycleManager.clearService()
            AppLifecycleManager.finishActivitiesForAction(activity)
        }
        toMainActivity(portInfo)
    }

    private fun toMainActivity(portInfo: PortInfo) {
        updateMaskToken(portInfo)
        val intent = Intent(activity, MainActivity::class.java)
        // Passes false for the notification-bundle extra, which MainActivity reads.
        intent.putExtra("EXTRA_NOTIFICATION_BUNDLE", false)
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        activity.finish()
    }

    private fun updateMaskToken(portInfo: PortInfo) {
        // When Flutter sent no mask token, one is fetched from the server asynchronously. This
        // method returns before it is stored, and on error only the stack trace is printed.
        if (TextUtils.isEmpty(portInfo.masksToken)) {
            BuglyExceptionUtil.instance.uploadErrorWithMessage("没有获取到 flutter maskToken")
            // The request runs on IO schedulers as applied by RxUtils.
            ApiClient2.getUserService().getMaskToken(ApiClient2.ApiParams().params)
                    .compose(RxUtils.applyIoSchedulers())
                    .subscribe({ maskTokenResponse: MaskTokenResponse ->
                        BuglyExceptionUtil.instance.uploadErrorWithMessage("没有获取到 flutter maskToken之后，原生自行获取并设置" + portInfo.masksToken)
                        AppSettingsStore.setMaskToken(maskTokenResponse.token)
                    }, { throwable: Throwable -> throwable.printStackTrace() })
        } else {
            BuglyExceptionUtil.instance.uploadErrorWithMessage("正确获取到 flutter maskToken并设置")
            AppSettingsStore.setMaskToken(portInfo.masksToken)
        }
    }

    /**
     * 明确切换为极速登录
     */
    fun changeToFastestLogin(mContext: Context) {
        // Rebuilds the auth helper on every call, which registers the token listener and the UI
        // config again before asking for a login token.
        initAliLogin(mContext)
        // Token outcomes arrive in the TokenResultListener set in initAliLogin, not here.
        mAlicomAuthHelper.getLoginToken(mContext, 5000)
    }

    private fun unBind(methodCall: MethodCall, result: MethodChannel.Result) {
        val map = LinkedHashMap<String, Any>()
        // The reply always carries result=true, whichever branch runs.
        map["result"] = true
        val arguments = methodCall.arguments
        // Fails with ClassCastException unless Flutter sends a map.
        arguments as HashMap<*, *>
        val companyId = arguments["companyId"]
        val staffId = arguments["staffId"]
        if (companyId != null && staffId != null) {
            // Both ids go through toString().toLong(), so non-numeric values throw
            // NumberFormatException. Unbinding the active port uploads local data first, then
            // clears the stored local port and tells Flutter the user is logged out. Both upload
            // outcomes do the same steps.
            if (AppSettingsStore.isCurrentPort(companyId.toString().toLong(), staffId.toString().toLong())) {
                uploadLocalData(object : UploadDataListener {
                    override fun success() {
                        deletePort(companyId, staffId, result, map)
                        AppSettingsStore.setLocalPortStr("")
                        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler()?.notifyFlutterLoginStatus(false)
                    }

                    override fun error() {
                        deletePort(companyId, staffId, result, map)
                        AppSettingsStore.setLocalPortStr("")
                        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler()?.notifyFlutterLoginStatus(false)
                    }
                })
            } else {
                deletePort(companyId, staffId, result, map)
            }
            // Each path with both ids replies once, through deletePort.
            return
        }
        // If either id is missing, the reply is {"result": true} and no port is removed.
        result.success(map)
    }

    private fun deletePort(companyId: Any, staffId: Any, result: MethodChannel.Result, resultMap: MutableMap<String, Any>) {
        // The port is removed before the reply is sent, so Flutter sees the deletion as already
        // done.
        LoginSession.removePort(companyId.toString().toLong(), staffId.toString().toLong())
        result.success(resultMap)
    }

    private fun uploadLocalData(uploadDataListener: UploadDataListener) {
        // Uploads the "log_android" journal first. Only after it finishes is the cart upload
        // decided.
        UploadManager2.startUpload("log_android", object : UploadJournalListener {
            override fun uploadFinish() {
                // If isSomeTypeAllowed is true or the device token is empty, the cart upload is
                // skipped and the listener gets error(). Callers treat error() as "carry on".
                if (DataManager.getInstance().isSomeTypeAllowed() || TextUtils.isEmpty(DataManager.getInstance().deviceToken)) {
                    uploadDataListener.error()
                } else {
                    // On the other path, the listener is handed on and receives success or error
                    // from the cart upload.
                    CartSyncManager.getInstance().uploadCartData(true, true, uploadDataListener)
                }
            }
        })
    }

    fun loginOut(context: Context) {
        // The Flutter query runs inside the block given to AuthSdkLauncher.launch.
        AuthSdkLauncher.launch(context) {
            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler()?.getDataFromFlutter("accountToken", object : MethodChannel.Result {
                override fun success(result: Any?) {
                    hasLogin = true
                    // A null or empty account token clears the saved session and opens the login
                    // screen. Any other token keeps the session and opens account switching.
                    if (result == null || result == "") {
                        LoginSession.clear()
                        AccountNavigator.openLogin(context)
                    } else {
                        AccountNavigator.openAccountSwitch(context)
                    }
                    // Every callback path clears the activities below the top one and reports
                    // logged-out to Flutter.
                    AppLifecycleManager.finishBelowTop()
                    FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler()?.notifyFlutterLoginStatus(false)
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    // Error and notImplemented open the login screen but do not clear the session.
                    AccountNavigator.openLogin(context)
                    AppLifecycleManager.finishBelowTop()
                    FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler()?.notifyFlutterLoginStatus(false)
                }

                override fun notImplemented() {
                    AccountNavigator.openLogin(context)
                    AppLifecycleManager.finishBelowTop()
                    FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler()?.notifyFlutterLoginStatus(false)
                }

            })
        }
    }

    /**
     * Must match the channel name the Flutter side uses. It is read when initOnce builds the
     * MethodChannel.
     */
    private var _channel = "com.solriro.flutter/login"

    /***
     * 极速登录管理类
     */
    lateinit var mAlicomAuthHelper: PhoneNumberAuthHelper

    private fun initAliLogin(activity: Context) {
        // Gets the helper instance and registers the listener that receives every token result for
        // it.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(activity, object : TokenResultListener {
            override fun onTokenSuccess(ret: String) {
                var tokenRet: TokenRet? = null
                try {
                    // A parse failure leaves tokenRet null, and then nothing is tracked or
                    // forwarded.
                    tokenRet = JsonHelper2.getInstance().fromJson(ret, TokenRet::class.java)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                tokenRet?.let {
                    ActivityTracker.track(activity, it.code, it.msg)
                    // Only code "600000" closes the login page and forwards the raw JSON to
                    // Flutter. Other success codes are only tracked.
                    if ("600000" == it.code) {
                        mAlicomAuthHelper.quitLoginPage()
                        fastestLoginResult(ret)
                    }
                }
            }

            override fun onTokenFailed(ret: String) {
                var tokenRet: TokenRet? = null
                try {
                    tokenRet = JsonHelper2.getInstance().fromJson(ret, TokenRet::class.java)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Every failure hides the loading view and closes the login page before looking at
                // the code.
                mAlicomAuthHelper.hideLoginLoading()
                mAlicomAuthHelper.quitLoginPage()
                // Code "700000" is dropped silently. Any other code, including null from a failed
                // parse, is tracked and forwarded to Flutter.
                when (tokenRet?.code) {
                    "700000" -> {
                    }
                    else -> {
                        ActivityTracker.track(activity, tokenRet?.code, tokenRet?.msg
                                ?: null)
                        fastestLoginResult(ret)
                    }
                }
            }
        })

        mAlicomAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
        mAlicomAuthHelper.setLoggerEnable(false)

        val deviceWindow = DisplayUtil.getScreenHeight(activity)
        // login_logo top margin = 44 dp
        val stateBarMargin = deviceWindow / 4 - DisplayUtil.dip2px(activity, 44.0F) - DisplayUtil.dip2px(activity, 40F)
        // The logo width and height are passed straight to the builder without conversion.
        val logoImgWidth = 167
        val logoImgHeight = 90

        // layout margin;
        val logoImgTopMargin = stateBarMargin.toFloat() - DisplayUtil.getStatusBarHeight(activity)

        // Passed to setPrivacyState. The checkbox itself is hidden by setCheckboxHidden(true).
        val privacyState = true

        val privacyOffsetBottom_Y = 80
        val logoOffsetY = DisplayUtil.px2dip(activity, logoImgTopMargin)
        // The phone number field sits 100 below the logo's Y offset.
        val numFieldOffsetY = logoOffsetY + 100


        // Drawables are passed by resource entry name, not by id.
        mAlicomAuthHelper.setAuthUIConfig(AuthUIConfig.Builder()
                .setLightColor(false)
                .setNavColor(ContextCompat.getColor(activity, R.color.white))
                .setNavText("")
                .setNavReturnImgPath(activity.resources.getResourceEntryName(R.drawable.ic_arrow_left_black_24dp))
                .setNavReturnImgWidth(18).setNavReturnImgHeight(18)
                .setNavReturnScaleType(ImageView.ScaleType.FIT_XY)
                .setLogoImgPath(activity.resources.getResourceEntryName(R.drawable.login_logo))
                .setLogoHeight(logoImgHeight)
                .setLogoWidth(logoImgWidth)
                .setLogoOffsetY(logoOffsetY)
                .setLogoHidden(false)
                .setSloganHidden(true)
                .setNumFieldOffsetY(numFieldOffsetY)
                .setNumberSize(20)
                .setLogBtnText(activity.getString(R.string.login_quick))
                .setLogBtnTextColor(ContextCompat.getColor(activity, R.color.white))
                .setLogBtnBackgroundPath(activity.resources.getResourceEntryName(R.drawable.rectangle_round_check_box))
                .setLogBtnTextSize(15)
                .setSwitchAccHidden(false)
                .setSwitchAccTextSize(15)
                .setSwitchAccText(activity.getString(R.string.fastest_login_switch))
                .setSwitchAccTextColor(ContextCompat.getColor(activity, R.color.view_light_blue))
                .setPrivacyState(privacyState)
                .setCheckboxHidden(true)
                .setPrivacyOffsetY_B(privacyOffsetBottom_Y)
                .create())

        // Warms up the login page. The results are ignored, since both callbacks are empty.
        mAlicomAuthHelper.accelerateLoginPage(5000, object : PreLoginResultListener {
            override fun onTokenSuccess(s: String) {
            }

            override fun onTokenFailed(s: String, s1: String) {
            }
        })
    }

}
