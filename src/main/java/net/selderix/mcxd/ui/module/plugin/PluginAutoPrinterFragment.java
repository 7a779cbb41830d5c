/*
 * Printing settings page in which each of the eight switches mirrors one boolean key in
 * LocalSettingHelper. onViewCreated loads each key into its switch, then subscribes to checked
 * changes so every toggle writes straight back to that key. The print mark value read at start is
 * kept, and onDestroy compares it with the stored value to post code 100060 on EventBus when it
 * differs. Foreign builds hide the sync container, but its switches are still loaded and wired.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseFragment;

import unnamed.EventBus;
import unnamed.CodeDataHolder;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import unnamed.BuildFlavor;
import unnamed.LocalSettingHelper;

/**
 * 自动打印插件Fragment
 */
public class PluginAutoPrinterFragment extends BaseFragment {

    @BindView(R.id.auto_printer_create_order)
    SwitchCompat autoPrinterCreateOrder;
    @BindView(R.id.auto_printer_edit_order)
    SwitchCompat autoPrinterEditOrder;

    @BindView(R.id.sync_printer_new_order)
    SwitchCompat syncPrinterNewOrder;
    @BindView(R.id.sync_printer_history_order)
    SwitchCompat syncPrinterHistoryOrder;

    @BindView(R.id.print_Mark)
    SwitchCompat printMark;

    @BindView(R.id.print_Remind)
    SwitchCompat printRemind;
    @BindView(R.id.sync_printer_edit_order)
    SwitchCompat syncPrinterEditOrder;
    /**
     * Snapshot of the print mark key taken at view creation and compared in onDestroy.
     */
    private Boolean initialPrintMark;
    @BindView(R.id.ll_sync_func)
    LinearLayout mLLSyncFunc;

    /**
     * Read from the arguments; stays 0 when there is no bundle.
     */
    private int pluginId;

    public static PluginAutoPrinterFragment newInstance(Bundle bundle) {
        PluginAutoPrinterFragment fragment = new PluginAutoPrinterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the container is hidden; the listeners below still attach to the switches inside
        // it.
        if (BuildFlavor.isForeign()) {
            mLLSyncFunc.setVisibility(View.GONE);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt falls back to 0 when the bundle has no "PLUGIN_ID".
            pluginId = bundle.getInt("PLUGIN_ID", 0);
        }
        // setChecked must come before subscribing: checkedChanges emits the current state at once,
        // so subscribing first would store the layout's default over the saved value.
        autoPrinterCreateOrder.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_AUTO_PRINT_CREATE_ORDER"));
        RxCompoundButton.checkedChanges(autoPrinterCreateOrder).subscribe(value -> setAutoPrintCreateOrder(value));

        autoPrinterEditOrder.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_AUTO_PRINT_EDIT_ORDER"));
        RxCompoundButton.checkedChanges(autoPrinterEditOrder).subscribe(value -> setAutoPrintEditOrder(value));

        syncPrinterNewOrder.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_SYNC_PRINT_NEW_ORDER"));
        RxCompoundButton.checkedChanges(syncPrinterNewOrder).subscribe(value -> setSyncPrintNewOrder(value));

        syncPrinterHistoryOrder.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_SYNC_PRINT_HISTORY_ORDER"));
        RxCompoundButton.checkedChanges(syncPrinterHistoryOrder).subscribe(value -> setSyncPrintHistoryOrder(value));

        // Read before the switch is set, so the snapshot is the stored value and not a value
        // written back by the subscription.
        initialPrintMark = LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_ORDER_SHOW_PRINT_MARK");
        printMark.setChecked(initialPrintMark);
        RxCompoundButton.checkedChanges(printMark).subscribe(value -> setShowPrintMark(value));

        printRemind.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_ORDER_PRINT_REMIND"));
        RxCompoundButton.checkedChanges(printRemind).subscribe(value -> setPrintRemind(value));

        syncPrinterEditOrder.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_SYNC_PRINT_EDIT_ORDER"));
        RxCompoundButton.checkedChanges(syncPrinterEditOrder).subscribe(value -> setSyncPrintEditOrder(value));

        // Same load-then-subscribe pattern, with a lower-case key unlike the other keys here.
        logisticOrderSwitch.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("logistic_order_num_switch"));
        RxCompoundButton.checkedChanges(logisticOrderSwitch).subscribe(value -> setLogisticOrderNumSwitch(value));
    }

    /**
     * Each static setter writes one key; the throws clause matches the Rx consumer the lambdas
     * implement.
     */
    private static void setAutoPrintCreateOrder(Boolean value) throws Exception {
        LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("PLUGIN_AUTO_PRINT_CREATE_ORDER", value);
    }

    private static void setAutoPrintEditOrder(Boolean value) throws Exception {
        LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("PLUGIN_AUTO_PRINT_EDIT_ORDER", value);
    }

    private static void setSyncPrintNewOrder(Boolean value) throws Exception {
        LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("PLUGIN_SYNC_PRINT_NEW_ORDER", value);
    }

    private static void setSyncPrintHistoryOrder(Boolean value) throws Exception {
        LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("PLUGIN_SYNC_PRINT_HISTORY_ORDER", value);
    }

    private static void setShowPrintMark(Boolean value) throws Exception {
        LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("PLUGIN_ORDER_SHOW_PRINT_MARK", value);
    }

    private static void setPrintRemind(Boolean value) throws Exception {
        LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("PLUGIN_ORDER_PRINT_REMIND", value);
    }

    private static void setSyncPrintEditOrder(Boolean value) throws Exception {
        LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("PLUGIN_SYNC_PRINT_EDIT_ORDER", value);
    }

    private static void setLogisticOrderNumSwitch(Boolean value) throws Exception {
        LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("logistic_order_num_switch", value);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plugin_auto_printer;
    }

    /**
     * Declared after the other fields but bound by the same view binding as all the switches.
     */
    @BindView(R.id.logistic_order_switch)
    SwitchCompat logisticOrderSwitch;


    @Override
    public void onDestroy() {
        // Posts only when the print mark setting changed while this screen existed; toggling it
        // back to its original value posts nothing.
        if (initialPrintMark != LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_ORDER_SHOW_PRINT_MARK")) {
            EventBus.getInstance().post(new CodeDataHolder(100060));
        }
        // The check runs before super.onDestroy, while LocalSettingHelper is read one last time
        // for this screen.
        super.onDestroy();
    }
}
