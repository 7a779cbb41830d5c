/*
 * Supplies the single PayService used by the presenter and PayManager, and forwards PayManager
 * settings to ApiClient. init installs the listener's interceptor on every call, even after the
 * instance exists, and initInterceptor sets the base URL.
 */
package unnamed;

import android.content.Context;

/**
 * PayService服务定位器
 *
 */
public class PayServiceLocator {

    private static volatile PayServiceLocator instance;
    private static PayService service;

    private PayServiceLocator(Context context) {

    }

    public static void init(Context context) {

        ApiClient.setInterceptor(PayManager.getInstance().getListener().getInterceptor());
        if (instance != null) {
            return;
        }

        instance = new PayServiceLocator(context);
    }

    public static void initInterceptor() {
        ApiClient.setBaseUrl(PayManager.getInstance().getConfig().getName());
    }

    public static PayService getService() {

        // The service is created lazily on first use and does not depend on init.
        if (service == null) {
            service = new PayServiceImpl();
        }

        return service;
    }
}
