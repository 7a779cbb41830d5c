package unnamed;

/**
 * Keys that Flutter pages put under "key" in the result map they return (extra
 * "_flutter_result_"), telling which form produced it.
 */
public enum FlutterKey {
    /** Customer created on the Flutter customer form. */
    CLIENT_AIR_ADD("client_air_add"),
    /** Customer edited on the Flutter customer form. */
    CLIENT_AIR_UPDATE("client_air_update"),
    /** Supplier created on the Flutter supplier form. */
    SUPPLIER_AIR_ADD("supplier_air_add"),
    /** Product created on the Flutter product form. */
    CREATE_PRODUCT("create_product");

    private final String value;

    FlutterKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
