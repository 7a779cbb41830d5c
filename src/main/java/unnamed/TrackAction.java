package unnamed;

/**
 * User actions reported to the analytics of the Flutter side (FlutterSystemMethodCallHandler),
 * each under its event name.
 */
public enum TrackAction {
    POPUP_ENTER("popup_enter"),
    POPUP_CLOSE("popup_close"),
    POPUP_NOT_SHOW("popup_not_show"),
    CASH_GET_QRCODE_BY_SCANNER("cash_get_qrcode_by_scanner"),
    SHOP_CART_VIEW_IN_OUT_MONEY("shop_cart_view_in_out_money");

    private final String value;

    TrackAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
