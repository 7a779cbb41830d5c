/*
 * Answers two questions about the active network: whether one is available, and a short label for
 * its type. getNetworkType checks for Wi-Fi first, then for mobile behind a proxy, then uses
 * is3GNetwork to tell 3g from 2g.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtils {
    /**
     * 检测当的网络（WLAN、3G/2G）状态
     *
     * @return true 表示网络可用
     */
    public static boolean isNetworkAvailable() {
        // Uses the app context, not a context passed in by the caller.
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Tests availability, while getNetworkType tests whether the network is connected.
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            // 网络可用
            Logger.info("当前网络名称：" + activeNetwork.getTypeName());
            return true;
        } else {
            Logger.debug("没有可用网络");
            return false;
        }
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return 网络类型
     */
    public static String getNetworkType(Context context) {
        // This value is returned unchanged when there is no connectivity manager or no connected
        // network.
        String netType = "disconnect";
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr != null) {
            NetworkInfo network = connMgr.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                String type = network.getTypeName();
                // Type names are compared ignoring case, so "wifi" and "WIFI" both match.
                if ("WIFI".equalsIgnoreCase(type)) {
                    netType = "wifi";
                } else if ("MOBILE".equalsIgnoreCase(type)) {
                    // When the http.proxyHost system property is set, a mobile network is labelled
                    // "wap" before the 3G check runs.
                    String proxyHost = System.getProperty("http.proxyHost");
                    if (!TextUtils.isEmpty(proxyHost)) {
                        netType = "wap";
                    } else if (is3GNetwork(context)) {
                        netType = "3g";
                    } else {
                        netType = "2g";
                    }
                } else {
                    // A connected network of any other type, such as Ethernet, is labelled
                    // "unknown".
                    netType = "unknown";
                }
            }
        }

        return netType;
    }

    /**
     * Returns true for the listed EVDO, HSPA, UMTS, eHRPD and LTE types and false for the others.
     * An LTE link is therefore labelled "3g".
     */
    private static boolean is3GNetwork(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Without a telephony service the mobile link is labelled "2g".
        if (mTelephonyManager == null) {
            return false;
        }

        switch (mTelephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;

            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;

            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;

            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;

            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;

            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;

            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;

            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;

            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            // Any type not listed, including newer ones, falls back to false.
            default:
                return false;
        }
    }
}
