/*
 * Lists the server addresses stored as a JSON string array in the debug-server plugin setting,
 * ticks the one that matches the current base URL, and on a confirmed tap switches the app to the
 * chosen address. onCreate parses the list and sends throttled item clicks to confirmChangeServer,
 * which shows a dialog. Its OK button saves the tapped index in pendingServerIndex and then asks
 * the presenter to unbind. The presenter's onUnBindSuccess callback reads that index back, so it
 * must be set before unbind is called. The callback then rebuilds the base URL and API client and
 * calls AppLifecycleManager.instance.onDismiss().
 */
package net.selderix.mcxd.ui.module.debug;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;

import unnamed.ApiClient2;
import unnamed.AppLifecycleManager;
import unnamed.AppSettingsStore;
import unnamed.DataManager;
import unnamed.UnbindPresenter2;
import unnamed.UnbindView2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import net.selderix.mcxd.bean.Plugin;

public class ChangeServerActivity extends MvpBaseActivity<UnbindPresenter2> implements UnbindView2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv)
    ListView lv;

    /**
     * Server entries parsed from the plugin setting; after onCreate this is never null, though it
     * may be empty.
     */
    List<String> servers;
    ChangeServerAdapter adapter;
    /**
     * Index of the last entry confirmed in the dialog; written in the OK handler and read in
     * onUnBindSuccess.
     */
    private int pendingServerIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(toolbar, R.string.title_change_server);

        String rawServers = DataManager.getInstance().getPluginSettingString(Plugin.ID_DEBUG_SERVER);
        // Gson returns null for a null or empty string, hence the fallback to an empty list below.
        servers = new Gson().fromJson(rawServers, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (servers == null) {
            servers = new ArrayList<>();
        }

        adapter = new ChangeServerAdapter(servers, context);
        lv.setAdapter(adapter);

        // mark the entry that matches the current base url
        String currentHost = AppSettingsStore.INSTANCE.getBaseUrl()
                .replace("https://", "").replace("http://", "");
        for (int i = 0; i < adapter.getCount(); i++) {
            String server = (String) adapter.getItem(i);
            if (server.contains(currentHost)) {
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                break;
            } else {
                adapter.setSelectedPosition(-1);
            }
        }

        // The emitted value is the tapped position; throttleFirst passes the first tap and drops
        // any others in the next 300 ms, so a double tap opens one dialog.
        RxAdapterView.itemClicks(lv).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(integer -> confirmChangeServer(integer));
    }

    /**
     * The message is the confirm text followed directly by the entry string; nothing changes
     * unless OK is pressed.
     */
    private void confirmChangeServer(final Integer index) throws Exception {
        showConfirmDialog(getString(R.string.change_server_confirm)
                + adapter.getItem(index), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pendingServerIndex = index;
                presenter.unbind();
            }
        });
    }

    /**
     * Non-cancelable, so the dialog closes only through a button; Cancel has no listener and just
     * dismisses it.
     */
    private void showConfirmDialog(String title, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(title)
                .setNegativeButton(R.string.public_cancel, null)
                .setPositiveButton(R.string.public_OK, onOk)
                .show();
    }


    @Override
    public void onUnBindSuccess() {
        String address = ((String) adapter.getItem(pendingServerIndex)).replace("/index.php", "");
        if (!address.startsWith("http")) {
            address = "https://" + address;
        }
        // The stored address ends with a slash, as the app's requests and web pages append their paths to it.
        AppSettingsStore.INSTANCE.setBaseUrl(address.endsWith("/") ? address : address + "/");
        // The client is rebuilt from the stored value, so it uses the address with its trailing
        // slash.
        ApiClient2.init(AppSettingsStore.INSTANCE.getBaseUrl(), null);
        AppLifecycleManager.instance.onDismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_server;
    }


}
