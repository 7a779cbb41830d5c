package unnamed;

/**
 * Routes shared by the native and the Flutter side. ROUTE_NATIVE_* and ROUTER_NATIVE_* are asked
 * for by Flutter pages and opened natively by PageRouter; FLUTTER_TYPE_* are Flutter pages that
 * native code opens in FlutterContainerActivity or a Flutter fragment. Any other route that
 * PageRouter gets is a Flutter page too.
 */
public enum PageRoute {
    ROUTE_NATIVE_SECURITY("native://security"),
    ROUTE_NATIVE_BEAN_HISTORY("native://bean_history"),
    ROUTE_NATIVE_BEAN_MALL("native://bean_mall"),
    ROUTE_NATIVE_CHART_DETAILS("native://chart_details"),
    ROUTE_NATIVE_PERSONAL_PERFORMANCE("native://personal_performance"),
    ROUTE_NATIVE_SWITCH_USER("native://switch_user"),
    ROUTE_NATIVE_SCANNING("native://scanning"),
    ROUTE_NATIVE_MORE_SALES("native://more_sales"),
    ROUTE_NATIVE_SYNC("native://sync"),
    ROUTE_NATIVE_DEEP_SYNC("native://deep_sync"),
    ROUTE_NATIVE_CREATE_PRODUCT("native://create_product"),
    ROUTE_NATIVE_QUICK_CREATE_PRODUCT("native://quick_create_product"),
    ROUTE_NATIVE_CLIENT("native://client"),
    ROUTE_NATIVE_SHARE_PRODUCT("native://share_product"),
    ROUTE_NATIVE_HELP_CENTER("native://help_center"),
    ROUTE_NATIVE_EXCLUSIVE_SALESPERSON("native://exclusive_salesperson"),
    ROUTE_NATIVE_MEMBERSHIP_INVITATION_CODE("native://membership_invitation_code"),
    ROUTE_NATIVE_CUSTOM_SERVICE("native://custom_service"),
    ROUTE_NATIVE_FEEDBACK("native://feedback"),
    ROUTE_NATIVE_VERSION("native://version"),
    ROUTE_NATIVE_DEVELOPER("native://developer"),
    ROUTE_NATIVE_WEB_VIEW("native://web_view"),
    ROUTE_NATIVE_FASTESTLOGIN("native://fastest_login"),
    ROUTER_NATIVE_REPORT("native://report"),
    ROUTER_NATIVE_PRODUCT_DETAIL("native://product_detail"),
    ROUTER_NATIVE_CLIENT_DETAIL("native://client_detail"),
    ROUTER_NATIVE_SUPPLIER_DETAIL("native://supplier_detail"),
    ROUTER_NATIVE_SUPPLIER_REPORT("native://supplier_report"),
    ROUTER_NATIVE_FLOW_DOC_DETAIL("native://flow_doc_detail"),
    ROUTER_NATIVE_DOC_DETAIL("native://doc_detail"),

    FLUTTER_TYPE_MORE("flutter://more"),
    FLUTTER_TYPE_LANGUAGE("flutter://language"),
    FLUTTER_TYPE_USER_INFO("flutter://user_info"),
    FLUTTER_TYPE_STAFF_LOGIN("flutter://staff_login"),
    FLUTTER_TYPE_ACCOUNT_SWITCH("flutter://account_switch"),
    FLUTTER_TYPE_ANNEX("flutter://annex"),
    FLUTTER_TYPE_MULTI_IMAGE("flutter://multi_image"),
    FLUTTER_TYPE_BATCH_ATTRIBUTE("flutter://batch_attribute"),
    FLUTTER_TYPE_CUSTOMIZED_BATCH_ATTRIBUTE("flutter://customized_batch_attribute"),
    FLUTTER_TYPE_PRODUCT_CREATE("flutter://product_create"),
    FLUTTER_TYPE_CLIENT_CREATE("flutter://client_create"),
    FLUTTER_TYPE_CLIENT_EDIT("flutter://client_edit"),
    FLUTTER_TYPE_SUPPLIER_CREATE("flutter://supplier_create"),
    FLUTTER_TYPE_VERSION("flutter://version"),
    FLUTTER_TYPE_PROXY("flutter://proxy");

    private final String path;

    PageRoute(String path) {
        this.path = path;
    }

    /**
     * The url PageRouter compares with.
     */
    public String getPath() {
        return path;
    }

    /**
     * The page name a Flutter container opens; the same text as the path.
     */
    public String getRoute() {
        return path;
    }
}
