package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.debug.ChangeServerActivity;
import net.selderix.mcxd.ui.module.flutter.base.FlutterContainerActivity;
import net.selderix.mcxd.ui.module.flutter.base.MapParams;
import net.selderix.mcxd.ui.module.gestureGallery.GestureGalleryActivity;
import net.selderix.mcxd.ui.module.web.WebActivity;

/**
 * Opens the account pages (login, staff login, account switch, agreements) and the other pages
 * that native screens hand over to Flutter: attachments, images, batch attributes and the Flutter
 * product, customer and supplier forms. Flutter pages open in FlutterContainerActivity with the
 * route and its params; a request code brings their result map (extra "_flutter_result_") back to
 * the caller's onActivityResult.
 */
public final class AccountNavigator {
    public static final AccountNavigator INSTANCE = new AccountNavigator();

    private static final String USER_AGREEMENT_URL = "http://api.service.example/userAgreement.html";
    private static final String PRIVACY_POLICY_URL = "http://api.service.example/privacy.html";

    private AccountNavigator() {
    }

    private static MapParams params(String route, Map<String, Object> map) {
        return new MapParams(new Pair<String, Map<String, Object>>(route, map));
    }

    private static void openFlutter(Context context, PageRoute route, Map<String, Object> map, Integer requestCode) {
        FlutterContainerActivity.jumpFlutterContainerActivity(context, params(route.getRoute(), map), false, requestCode);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The login screen, on a new task: the screens of the session left behind are cleared.
     * LoginActivity then decides between the stored token, staff login and device login.
     */
    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Flutter staff login. type 0 comes from the login screen at start, 1 from the user info
     * screen (switching staff while logged in).
     */
    public static void openStaffLogin(Context context, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        openFlutter(context, PageRoute.FLUTTER_TYPE_STAFF_LOGIN, map, null);
    }

    /**
     * Flutter list of the stored accounts and ports, after a logout that kept the account token.
     */
    public static void openAccountSwitch(Context context) {
        openFlutter(context, PageRoute.FLUTTER_TYPE_ACCOUNT_SWITCH, new HashMap<String, Object>(), null);
    }

    public static void openUserAgreement(Context context) {
        start(context, WebActivity.viewUrl(context, context.getString(R.string.service_agreement), USER_AGREEMENT_URL));
    }

    public static void openPrivacyPolicy(Context context) {
        start(context, WebActivity.viewUrl(context, context.getString(R.string.privacy_policy), PRIVACY_POLICY_URL));
    }

    /**
     * A web page in the app's web view, its title taken from the page.
     */
    public static void openUrl(Context context, String url) {
        start(context, WebActivity.viewUrl(context, "", url));
    }

    public static void toWebPage(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * The web view route that Flutter asks for carries no url: the web screen opens empty.
     */
    public static void openWebView(Context context) {
        start(context, new Intent(context, WebActivity.class));
    }

    public static void toChangeServer(Context context) {
        start(context, new Intent(context, ChangeServerActivity.class));
    }

    public static void toFlutterVersion(Context context) {
        openFlutter(context, PageRoute.FLUTTER_TYPE_VERSION, new HashMap<String, Object>(), null);
    }

    public static void toFlutterProxy(Context context) {
        openFlutter(context, PageRoute.FLUTTER_TYPE_PROXY, new HashMap<String, Object>(), null);
    }

    /**
     * A Flutter page by its route, e.g. the language page or a plugin's page.
     */
    public static void open(Context context, String route, Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        FlutterContainerActivity.jumpFlutterContainerActivity(context, params(route, map));
    }

    /**
     * A route from a web page: native routes open their screens, any other opens in Flutter.
     */
    public static void navigateTo(Context context, String route, Map<String, Object> params) {
        PageRouter.INSTANCE.openPageByUrl(context, route, 0, params != null ? params : new HashMap<String, Object>(), null);
    }

    /**
     * The Flutter attachment page; map is the AnnexBean as plain maps (list, segments, flags).
     */
    public static void navigate(Context context, Map<String, Object> map) {
        openFlutter(context, PageRoute.FLUTTER_TYPE_ANNEX, map, null);
    }

    /**
     * Full-screen gallery of the images, titled with title (e.g. the product's item ref), opened at
     * the image at position.
     */
    public static void previewImages(Context context, List<String> images, String title, int position) {
        Intent intent = new Intent(context, GestureGalleryActivity.class);
        intent.putExtra(GestureGalleryActivity.KEY_IMG_LIST, images.toArray(new String[0]));
        intent.putExtra(GestureGalleryActivity.KEY_IMG_TITLE, title);
        intent.putExtra(GestureGalleryActivity.KEY_IMG_POSITION, position);
        start(context, intent);
    }

    public static void openImagePreview(Activity activity, List<String> images, String title, int position) {
        previewImages(activity, images, title, position);
    }

    public static void showImages(Activity activity, List<String> images, String title, int position) {
        previewImages(activity, images, title, position);
    }

    /**
     * The Flutter page that adds, removes and orders a colour's images. Its result comes back
     * under requestCode.
     */
    public static void manageImages(Context context, List<String> images, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("imgs", images);
        openFlutter(context, PageRoute.FLUTTER_TYPE_MULTI_IMAGE, map, requestCode);
    }

    public static Intent batchAttributeIntent(Context context, String productId) {
        return attributeIntent(context, PageRoute.FLUTTER_TYPE_BATCH_ATTRIBUTE, productId);
    }

    public static Intent customizedBatchAttributeIntent(Context context, String productId) {
        return attributeIntent(context, PageRoute.FLUTTER_TYPE_CUSTOMIZED_BATCH_ATTRIBUTE, productId);
    }

    private static Intent attributeIntent(Context context, PageRoute route, String productId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", productId);
        return FlutterContainerActivity.getFlutterContainerActivityIntent(context, params(route.getRoute(), map));
    }

    /**
     * The Flutter product form, for the current goods group, with the name typed so far.
     */
    public static void openProductCreate(Context context, long goodsGroupId, String shopName, Integer requestCode, String productName) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsGroupId", goodsGroupId);
        map.put("shopName", shopName);
        map.put("name", productName);
        openFlutter(context, PageRoute.FLUTTER_TYPE_PRODUCT_CREATE, map, requestCode);
    }

    public static void openCustomerCreate(Context context, String clientName, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", clientName);
        openFlutter(context, PageRoute.FLUTTER_TYPE_CLIENT_CREATE, map, requestCode);
    }

    public static void openSupplierCreate(Context context, String clientName, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", clientName);
        openFlutter(context, PageRoute.FLUTTER_TYPE_SUPPLIER_CREATE, map, requestCode);
    }

    public static void openCustomerEdit(Context context, String clientId, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", clientId);
        openFlutter(context, PageRoute.FLUTTER_TYPE_CLIENT_EDIT, map, requestCode);
    }
}
