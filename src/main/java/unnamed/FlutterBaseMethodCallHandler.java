package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.selderix.mcxd.bean.AccountInfo;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(mv = {1, 1, 13}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0007\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\t\u0018\0 #2\u00020\u0001:\u0001#B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u001a\u0010\u0007\u001a\u00020\b2\u0012\u0010\t\u001a\u000e\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\u00010\nJ\u0006\u0010\f\u001a\u00020\bJ\u000e\u0010\r\u001a\u00020\b2\u0006\u0010\u000e\u001a\u00020\u000fJ\u000e\u0010\u0010\u001a\u00020\b2\u0006\u0010\u0011\u001a\u00020\u0012J\u0016\u0010\u0013\u001a\u00020\b2\u0006\u0010\u0014\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u0016J\u000e\u0010\u0017\u001a\u00020\b2\u0006\u0010\u0015\u001a\u00020\u0016J\u0006\u0010\u0018\u001a\u00020\bJ\u000e\u0010\u0019\u001a\u00020\b2\u0006\u0010\u001a\u001a\u00020\u001bJ&\u0010\u001c\u001a\u00020\b2\u0016\b\u0002\u0010\u001d\u001a\u0010\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\u0001\u0018\u00010\n2\u0006\u0010\u0015\u001a\u00020\u0016J&\u0010\u001e\u001a\u00020\b2\u0016\b\u0002\u0010\u001d\u001a\u0010\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\u0001\u0018\u00010\n2\u0006\u0010\u0015\u001a\u00020\u0016J\u0006\u0010\u001f\u001a\u00020\bJ \u0010 \u001a\u00020\b2\b\b\u0001\u0010!\u001a\u00020\u000b2\u0006\u0010\"\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006$", d2 = {"Lnet/selderix/mcxd/ui/module/flutter/base/methodCallHandler/FlutterBaseMethodCallHandler;",
        "", "flutterView", "Lio/flutter/plugin/common/BinaryMessenger;",
        "(Lio/flutter/plugin/common/BinaryMessenger;)V", "methodChannel", "Lio/flutter/plugin/common/MethodChannel;",
        "changeGrayscaleHost", "", "requestMap", "", "", "changeLanguage", "changeTextSize", "textSize", "",
        "getBindPhone", "baseCallBack", "Lnet/selderix/mcxd/ui/module/flutter/base/methodCallHandler/BaseCallBack;",
        "getDataFromFlutter", "key", "callback", "Lio/flutter/plugin/common/MethodChannel$Result;", "getUserData",
        "notifyFlutterGetMaskTokenSuccess", "notifyFlutterLoginStatus", "isLogin", "", "showAdvertisementAlert", "map",
        "showWithButtonAlert", "uploadFlutterJournal", "uploadJournal", "type", "path", "Companion", "app_firstRelease"})
public final class FlutterBaseMethodCallHandler {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final BinaryMessenger flutterView;
    private MethodChannel methodChannel;

    public FlutterBaseMethodCallHandler(BinaryMessenger flutterView) {
        Intrinsics.checkParameterIsNotNull(flutterView, "flutterView");
        this.flutterView = flutterView;
        this.methodChannel = new MethodChannel(this.flutterView, "com.solriro.flutter/base");
    }

    public final void changeLanguage() {
        this.methodChannel.invokeMethod("updateLanguage", null);
    }

    public final void changeTextSize(float textSize) {
        Map map = new HashMap();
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
        map.put("login", Integer.valueOf(isLogin ? 1 : 0));
        this.methodChannel.invokeMethod("userValidity", map);
    }

    public final void getUserData(MethodChannel.Result callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.methodChannel.invokeMethod("getUserData", "", callback);
    }

    public final void changeGrayscaleHost(Map<String, ? extends Object> requestMap) {
        Intrinsics.checkParameterIsNotNull(requestMap, "requestMap");
        this.methodChannel.invokeMethod("grayscale", requestMap);
    }

    public final void getBindPhone(final BaseCallBack baseCallBack) {
        Intrinsics.checkParameterIsNotNull(baseCallBack, "baseCallBack");
        this.methodChannel.invokeMethod("get", "staffInfo", new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                if (result != null) {
                    String json = result.toString();
                    try {
                        AccountInfo accountInfo = new Gson().fromJson(json, AccountInfo.class);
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
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("type", type);
        linkedHashMap.put("path", path);
        this.methodChannel.invokeMethod("uploadToOss", linkedHashMap, callback);
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"Lnet/selderix/mcxd/ui/module/flutter/base/methodCallHandler/FlutterBaseMethodCallHandler$Companion;",
            "", "()V", "METHOD_CHANNEL_BASE", "", "app_firstRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
