package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Plugin;
import net.selderix.mcxd.bean.V2;
import net.selderix.mcxd.ui.module.common.CaptureActivity;
import net.selderix.mcxd.ui.module.common.CommonActivity;
import net.selderix.mcxd.ui.module.customer.CustomerManagerActivity;
import net.selderix.mcxd.ui.module.debug.DebugActivity;
import net.selderix.mcxd.ui.module.feedback.TransparentEmptyActivity;
import net.selderix.mcxd.ui.module.plugin.PluginActivity;
import net.selderix.mcxd.ui.module.product.create.ProductCreateActivity;
import net.selderix.mcxd.ui.module.product.create.ProductFastCreateActivity;
import net.selderix.mcxd.ui.module.share.ProductShareActivity;
import net.selderix.mcxd.ui.module.web.WebActivity;

/**
 * The native screens that the Flutter More page opens through PageRouter, the same ones the
 * function tiles open: scanner, plugins, sync, product creation, customers, sharing, help centre
 * and plugin pages, feedback, version list, developer tools, performance and order details.
 * Screens that return a result are started for it when the context is an activity.
 */
public final class NativePageNavigator {
    public static final NativePageNavigator INSTANCE = new NativePageNavigator();

    private NativePageNavigator() {
    }

    private static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openActivity(Context context, Class<?> activityClass) {
        start(context, new Intent(context, activityClass));
    }

    /**
     * The bean mall is a web page of the startup info.
     */
    public void openBeanMall(Context context) {
        AccountNavigator.openUrl(context, DataManager.getInstance().getConfig().getStartupInfo().getBeanMallUrl());
    }

    /**
     * The staff turnover list, titled by the chart's "title" when given.
     */
    public void openChartDetails(Context context, Map<String, ?> map) {
        Object title = map != null ? map.get("title") : null;
        openCommon(context, 774, title != null ? title.toString() : context.getString(R.string.title_turnover_detal));
    }

    /**
     * The staff's commission list.
     */
    public void openPersonalPerformance(Context context) {
        openCommon(context, 777, "");
    }

    /**
     * The report route: the turnover list with the report's title.
     */
    public void openReport(Context context, Map<String, ?> map) {
        openChartDetails(context, map);
    }

    private static void openCommon(Context context, int fragmentId, String title) {
        Intent intent = new Intent(context, CommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("COMMON_FRAGMENT_ID", fragmentId);
        bundle.putString("COMMON_TITLE", title);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        start(context, intent);
    }

    /**
     * The scanner in scan mode (request 35).
     */
    public void openScanning(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.setAction("net.selderix.mcxd.scan");
        start(context, intent, 35);
    }

    /**
     * More sales tools: the plugin list.
     */
    public void openMoreSales(Context context) {
        start(context, new Intent(context, PluginActivity.class));
    }

    /**
     * Asks the main screen for a sync; a deep sync first forgets the last products' utime, so
     * every product is loaded again.
     */
    public void startSync(boolean deep) {
        if (deep) {
            DataManager.getInstance().clearCurrentId();
        }
        EventBus.getInstance().post(new CodeDataHolder(100400));
    }

    public void openCreateProduct(Context context) {
        Intent intent = new Intent(context, ProductCreateActivity.class);
        intent.setAction("net.selderix.mcxd.product.create.more");
        start(context, intent, 34);
    }

    public void openQuickCreateProduct(Context context) {
        Intent intent = new Intent(context, ProductFastCreateActivity.class);
        intent.setAction("net.selderix.mcxd.product.create.more");
        start(context, intent, 34);
    }

    public void openClient(Context context) {
        start(context, new Intent(context, CustomerManagerActivity.class));
    }

    public void openShareProduct(Context context) {
        start(context, new Intent(context, ProductShareActivity.class));
    }

    /**
     * The help centre page of the startup info, if there is one.
     */
    public void openHelpCenter(Context context) {
        V2 v2 = DataManager.getInstance().getHelpCenterVersionV2();
        if (v2 != null) {
            start(context, WebActivity.viewNoTitle(context, v2.getUrl(), v2.getUrlType() == 0, ""));
        }
    }

    /**
     * The web page of a server plugin (e.g. 203 exclusive salesperson, 218 membership invitation
     * code), titled with the plugin's name. Nothing opens for a plugin the company lacks.
     */
    public void openWithCode(Context context, int pluginId) {
        Plugin plugin = DataManager.getInstance().getPlugin(pluginId);
        if (plugin != null) {
            start(context, WebActivity.viewUrl(context, plugin.getName(), plugin.getUrl()));
        }
    }

    public void openFeedback(Context context) {
        start(context, new Intent(context, TransparentEmptyActivity.class));
    }

    /**
     * The version history web page.
     */
    public void openVersion(Context context) {
        Intent intent = WebActivity.viewUrl(context, "", String.format("%sweb/version_list", AppSettingsStore.INSTANCE.getBaseUrl()));
        intent.putExtra("WEB_CACHE_ENABLE", false);
        start(context, intent);
    }

    public void openDeveloper(Context context) {
        start(context, new Intent(context, DebugActivity.class));
    }

    /**
     * A document's detail page: map holds its "id", its "number" (the title) and its web
     * "docType".
     */
    public void openDocDetail(Activity activity, Map<String, ?> map) {
        Object id = map.get("id");
        Object number = map.get("number");
        Object docType = map.get("docType");
        OrderSaleFormatter.openOrderInfo(activity, id != null ? id.toString() : "", number != null ? number.toString() : "",
                OrderSaleFormatter.getWebOrderType(docType != null ? docType.toString() : ""));
    }
}
