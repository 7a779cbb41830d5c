/*
 * Opens a page for a route path. The target can be a native screen, a sync run, a Flutter screen
 * hosted in FlutterContainerActivity, or a phone lookup over the Flutter channel. openPageByUrl
 * compares the path against fixed PageRoute paths in order and runs the first matching branch. A
 * path that matches none falls through to the Flutter container with the path and its arguments.
 * The switch-user branch reads the current config from DataManager and the demo flag from
 * AppSettingsStore to build the arguments it sends.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import net.selderix.mcxd.bean.Config;
import net.selderix.mcxd.ui.module.account.BeanHistoryActivity;
import net.selderix.mcxd.ui.module.account.SecurityActivity;
import net.selderix.mcxd.ui.module.flutter.base.FlutterContainerActivity;
import net.selderix.mcxd.ui.module.flutter.base.MapParams;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

/**
 * 原生和flutter页面的统一自动路由
 */
public final class PageRouter {
    /**
     * Single shared instance; the private constructor stops other instances from being created.
     */
    public static final PageRouter INSTANCE = new PageRouter();

    private PageRouter() {
    }

    /**
     * context, url and map must be non-null, or these checks throw before anything opens.
     */
    public final boolean openPageByUrl(Context context, String url, int requestCode, Map<String, ? extends Object> map, Map<String, ? extends Object> mapOther) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(map, "map");
        Logger.debug("openPageByUrl " + url + "\n" + map);
        // Comparison is exact string equality, so a path with extra query text or different letter
        // case matches no native route and goes to the Flutter container.
        if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_SECURITY.getPath())) {
            NativePageNavigator.INSTANCE.openActivity(context, SecurityActivity.class);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_BEAN_HISTORY.getPath())) {
            NativePageNavigator.INSTANCE.openActivity(context, BeanHistoryActivity.class);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_BEAN_MALL.getPath())) {
            NativePageNavigator.INSTANCE.openBeanMall(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_CHART_DETAILS.getPath())) {
            NativePageNavigator.INSTANCE.openChartDetails(context, map);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_PERSONAL_PERFORMANCE.getPath())) {
            NativePageNavigator.INSTANCE.openPersonalPerformance(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_SWITCH_USER.getPath())) {
            // Copying into a new map leaves the caller's map untouched while account fields are
            // added; a caller key with the same name is overwritten by these values.
            Map<String, Object> linkedHashMap = new LinkedHashMap();
            linkedHashMap.putAll(map);
            DataManager instance = DataManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "DataManager.getInstance()");
            Config config = instance.getConfig();
            // When config is null, the three names become empty strings and staffId and companyId
            // become Integer 0 instead of a Long, so all five account keys are still sent.
            String roleName = config != null ? config.getRoleName() : null;
            if (roleName == null) {
                roleName = "";
            }
            linkedHashMap.put("roleName", roleName);
            linkedHashMap.put("staffId", config != null ? (Object) Long.valueOf(config.getStaffId()) : Integer.valueOf(0));
            String staffName = config != null ? config.getStaffName() : null;
            if (staffName == null) {
                staffName = "";
            }
            linkedHashMap.put("staffName", staffName);
            linkedHashMap.put("companyId", config != null ? (Object) Long.valueOf(config.getId()) : Integer.valueOf(0));
            String companyName = config != null ? config.getCompanyName() : null;
            if (companyName == null) {
                companyName = "";
            }
            linkedHashMap.put("companyName", companyName);
            // Demo login is sent as 1 or 0, not as a boolean.
            linkedHashMap.put("isDemo", AppSettingsStore.INSTANCE.isLoginDemo() ? 1 : 0);
            // Unlike the fallback at the end, this call passes two extra arguments, false and
            // 1027, after the params.
            FlutterContainerActivity.jumpFlutterContainerActivity(context, new MapParams(new Pair<>(PageRoute.FLUTTER_TYPE_USER_INFO.getPath(), linkedHashMap)), false, Integer.valueOf(1027));
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_SCANNING.getPath())) {
            NativePageNavigator.INSTANCE.openScanning(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_MORE_SALES.getPath())) {
            NativePageNavigator.INSTANCE.openMoreSales(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_SYNC.getPath())) {
            // Both sync routes call the same startSync and differ only in the flag: false here,
            // true for the deep sync route.
            NativePageNavigator.INSTANCE.startSync(false);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_DEEP_SYNC.getPath())) {
            NativePageNavigator.INSTANCE.startSync(true);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_CREATE_PRODUCT.getPath())) {
            NativePageNavigator.INSTANCE.openCreateProduct(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_QUICK_CREATE_PRODUCT.getPath())) {
            NativePageNavigator.INSTANCE.openQuickCreateProduct(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_QUICK_CREATE_PRODUCT.getPath())) {
            NativePageNavigator.INSTANCE.openQuickCreateProduct(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_CLIENT.getPath())) {
            NativePageNavigator.INSTANCE.openClient(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_SHARE_PRODUCT.getPath())) {
            NativePageNavigator.INSTANCE.openShareProduct(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_HELP_CENTER.getPath())) {
            NativePageNavigator.INSTANCE.openHelpCenter(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_EXCLUSIVE_SALESPERSON.getPath())) {
            // These two routes share openWithCode and differ only in the code passed, 203 or 218.
            NativePageNavigator.INSTANCE.openWithCode(context, 203);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_MEMBERSHIP_INVITATION_CODE.getPath())) {
            NativePageNavigator.INSTANCE.openWithCode(context, 218);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_CUSTOM_SERVICE.getPath())) {
            // If no handler is available, this route does nothing and still returns true.
            FlutterBaseMethodCallHandler flutterBaseMethodCallHandler = FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler();
            if (flutterBaseMethodCallHandler != null) {
                flutterBaseMethodCallHandler.getBindPhone(new BaseCallBack() {
                    @Override
                    public void getPhone(String phone) {
                        Intrinsics.checkParameterIsNotNull(phone, "phone");
                        // The phone, or an empty string when the lookup failed, is stored before
                        // the event is posted, so the stored value is already current when the
                        // event goes out.
                        AppSettingsStore.INSTANCE.setBindPhone(phone);
                        EventBus.getInstance().post(new CodeDataHolder(100035));
                    }
                });
            }
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_FEEDBACK.getPath())) {
            NativePageNavigator.INSTANCE.openFeedback(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_VERSION.getPath())) {
            NativePageNavigator.INSTANCE.openVersion(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_DEVELOPER.getPath())) {
            NativePageNavigator.INSTANCE.openDeveloper(context);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTER_NATIVE_REPORT.getPath())) {
            // Like chart details, the report screen gets the caller's map unchanged.
            NativePageNavigator.INSTANCE.openReport(context, map);
        } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_WEB_VIEW.getPath())) {
            AccountNavigator.openWebView(context);
        } else if (!Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTER_NATIVE_PRODUCT_DETAIL.getPath())
                && !Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTER_NATIVE_CLIENT_DETAIL.getPath())
                && !Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTER_NATIVE_SUPPLIER_DETAIL.getPath())
                && !Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTER_NATIVE_SUPPLIER_REPORT.getPath())
                && !Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTER_NATIVE_FLOW_DOC_DETAIL.getPath())) {
            // the detail routes and the supplier report open nothing here
            if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTER_NATIVE_DOC_DETAIL.getPath())) {
                // context is cast to Activity, so this route throws ClassCastException when given
                // a non-Activity context such as the application context.
                NativePageNavigator.INSTANCE.openDocDetail((Activity) context, map);
            } else if (Intrinsics.areEqual((Object) url, (Object) PageRoute.ROUTE_NATIVE_FASTESTLOGIN.getPath())) {
                // Switches to fastest login instead of opening a page.
                LoginHelper.INSTANCE.changeToFastestLogin(context);
            } else {
                // Any path not matched above opens the Flutter container, with the path and map
                // passed as a pair.
                FlutterContainerActivity.jumpFlutterContainerActivity(context, new MapParams(new Pair<>(url, map)));
            }
        }
        // Returns true on every branch that does not throw, including when nothing was opened.
        return true;
    }
}
