package unnamed;

import android.content.Context;

/**
 * The merchant host put into the aggregate-pay QR code content: the server the app works with,
 * so the pay page reports back to it.
 */
public final class MerchantHostProvider {

    private MerchantHostProvider() {
    }

    public static String getMerchantHost(Context context) {
        return AppSettingsStore.INSTANCE.getBaseUrl();
    }
}
