/*
 * Sends native-side requests and notifications to Dart over one method channel created on the
 * given messenger. Each public method maps to one Dart method name and packs its arguments into a
 * map or a plain value. Methods that take a MethodChannel.Result get the Dart reply through it,
 * and the rest send without waiting for an answer. getBindPhone supplies its own result handler,
 * which turns the staff info reply into a phone string for a BaseCallBack.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.selderix.mcxd.bean.AccountInfo;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FlutterBaseMethodCallHandler {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final BinaryMessenger flutterView;
    private MethodChannel methodChannel;

    public FlutterBaseMethodCallHandler(BinaryMessenger flutterView) {
        Intrinsics.checkParameterIsNotNull(flutterView, "flutterView");
        this.flutterView = flutterView;
        // The channel name must equal the one registered on the Dart side, or every invocation
        // finds no handler and its result gets notImplemented.
        this.methodChannel = new MethodChannel(this.flutterView, "com.solriro.flutter/base");
    }

    public final void changeLanguage() {
        this.methodChannel.invokeMethod("updateLanguage", null);
    }

    public final void changeTextSize(float textSize) {
        Map map = new HashMap();
        // The float is widened to double, so 1.2f arrives on the Dart side as 1.2000000476837158.
        map.put("fontScale", Double.valueOf((double) textSize));
        this.methodChannel.invokeMethod("setFontScale", map);
    }

    public final void getDataFromFlutter(String key, MethodChannel.Result callback) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.methodChannel.invokeMethod("get", key, callback);
    }

    public final void notifyFlutterLoginStatus(boolean isLogin) {
        StringBuilder sb = new StringBuilder();
        sb.append("通知flutter登录状态 ");
        sb.append(isLogin);
        Logger.debug(sb.toString());
        Map map = new HashMap();
        // The flag is sent as an integer, 1 for logged in and 0 otherwise, not as a boolean.
        map.put("login", Integer.valueOf(isLogin ? 1 : 0));
        this.methodChannel.invokeMethod("userValidity", map);
    }

    public final void getUserData(MethodChannel.Result callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // An empty string is sent as the argument, and the Dart reply goes to callback.
        this.methodChannel.invokeMethod("getUserData", "", callback);
    }

    public final void changeGrayscaleHost(Map<String, ? extends Object> requestMap) {
        Intrinsics.checkParameterIsNotNull(requestMap, "requestMap");
        this.methodChannel.invokeMethod("grayscale", requestMap);
    }

    public final void getBindPhone(final BaseCallBack baseCallBack) {
        Intrinsics.checkParameterIsNotNull(baseCallBack, "baseCallBack");
        // The handler calls baseCallBack with the parsed phone on success, and with an empty
        // string on a null reply, a parse failure, a missing account or phone, a channel error or
        // notImplemented.
        this.methodChannel.invokeMethod("get", "staffInfo", new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                if (result != null) {
                    String json = result.toString();
                    try {
                        AccountInfo accountInfo = new Gson().fromJson(json, AccountInfo.class);
                        // A null account info, account or phone throws from these checks and lands
                        // in the catch below, which reports an empty phone.
                        Intrinsics.checkExpressionValueIsNotNull(accountInfo, "accountInfo");
                        AccountInfo.AccountBean account = accountInfo.getAccount();
                        Intrinsics.checkExpressionValueIsNotNull(account, "accountInfo.account");
                        String phone = account.getPhone();
                        Intrinsics.checkExpressionValueIsNotNull(phone, "accountInfo.account.phone");
                        baseCallBack.getPhone(phone);
                    } catch (Exception e) {
                        baseCallBack.getPhone("");
                    }
                } else {
                    baseCallBack.getPhone("");
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                baseCallBack.getPhone("");
            }

            @Override
            public void notImplemented() {
                baseCallBack.getPhone("");
            }
        });
    }

    public final void showWithButtonAlert(Map<String, ? extends Object> map, MethodChannel.Result callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // map may be null; it is logged only when present and is then passed to Dart unchanged.
        if (map != null) {
            Logger.log("showAlert with button ui " + map.toString());
        }
        this.methodChannel.invokeMethod("showWithAlert", map, callback);
    }

    public final void showAdvertisementAlert(Map<String, ? extends Object> map, MethodChannel.Result callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        if (map != null) {
            Logger.log("showAlert without button ui " + map.toString());
        }
        this.methodChannel.invokeMethod("showWithAdAlert", map, callback);
    }

    public final void uploadFlutterJournal() {
        this.methodChannel.invokeMethod("uploadLog", null);
    }

    public final void uploadJournal(String type, String path, MethodChannel.Result callback) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // LinkedHashMap keeps type before path in the arguments that are sent.
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("type", type);
        linkedHashMap.put("path", path);
        this.methodChannel.invokeMethod("uploadToOss", linkedHashMap, callback);
    }

    /**
     * Holds no state; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
