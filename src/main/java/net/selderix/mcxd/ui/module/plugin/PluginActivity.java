/*
 * Shows the visible plugins as a list and, on a tap, routes to a settings screen chosen by plugin
 * id. setupViews fills a PluginAdapter from DataManager's sorted visible plugins and registers the
 * activity as the click listener. onItemClick checks localSettingEnable before isWebSettingEnable.
 * Local plugins get a PluginDetailActivity intent whose "EXTRA_BUNDLE" is filled by one of the
 * createIntent helpers, and PluginDetailActivity reads that bundle's "PLUGIN_ID" to pick its
 * fragment. An id sent from here therefore shows a screen there only if getFragment lists it.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Plugin;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.module.web.WebActivity;

import unnamed.AccountNavigator;
import unnamed.DataManager;
import unnamed.PageRoute;

/**
 * 插件列表Activity
 * <p>
 * 点击插件进入本地设置页或网页设置页
 */
public class PluginActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    ListView list;
    /**
     * Kept as a field so onItemClick can map a clicked position back to its Plugin.
     */
    PluginAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews dereferences toolbar and list, so both must already be bound when it runs.
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plugin;
    }

    private void setupViews() {
        setToolBar(toolbar, getString(R.string.function_plugins));
        // Order and visibility of the rows come entirely from DataManager; the adapter holds this
        // list and click positions index into it.
        adapter = new PluginAdapter(DataManager.getInstance().getSortedVisiblePlugins(), this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView position maps directly to the adapter's item, and a null item makes the tap
        // do nothing.
        final Plugin plugin = (Plugin) adapter.getItem(position);
        if (plugin == null) return;
        // Local settings win: a plugin with both local and web settings always opens the local
        // screen.
        if (plugin.localSettingEnable()) {
            // One intent is created here; each helper puts "EXTRA_BUNDLE" on this same object and
            // returns it, so no second intent exists.
            Intent intent = new Intent(context, PluginDetailActivity.class);
            // The ids fall into groups: hint plus title, hint plus title plus comment (117), bare
            // id and name, search details (-300), or routes that bypass PluginDetailActivity (225
            // and -306).
            switch (plugin.getPluginId()) {
                case 105:{
                    startActivity(createIntentWithHints(plugin, intent, getString(R.string.plugin_105_hint), getString(R.string.plugin_105_title)));
                    break;
                }
                case 117:{
                    startActivity(createIntentWithComment(plugin, intent, getString(R.string.plugin_117_hint), getString(R.string.plugin_117_title),getString(R.string.plugin_117_comment)));
                    break;
                }
                case 222:{
                    startActivity(createIntentWithHints(plugin, intent, getString(R.string.plugin_flow_staff_hint), getString(R.string.flow_belong_staff)));
                    break;
                }
                case 225:{
                    // Opens an account page route with a null parameter map; the intent built
                    // above is left unused.
                    AccountNavigator.open(context, "/birthday-reminder.html", (Map) null);
                    break;
                }
                // These four ids carry only id and name; PluginDetailActivity maps -312 and -302
                // to the text size fragment, -304 to keyboard mode and -301 to the auto printer.
                case -312:
                case -304:
                case -302:
                case -301:{
                    startActivity(createIntent(plugin, intent));
                    break;
                }
                case -311:{
                    startActivity(createIntentWithHints(plugin, intent, getString(R.string.plugin_payment_account_hint), getString(R.string.plugin_payment_account)));
                    break;
                }
                case -310:{
                    startActivity(createIntentWithHints(plugin, intent, getString(R.string.plugin_price_mode_hint), getString(R.string.plugin_price_mode_title)));
                    break;
                }
                case -309:{
                    startActivity(createIntentWithHints(plugin, intent, getString(R.string.plugin_cart_hint), getString(R.string.plugin_cart_title)));
                    break;
                }
                case -308:{
                    startActivity(createIntentWithHints(plugin, intent, getString(R.string.plugin_308_hint), getString(R.string.plugin_308_title)));
                    break;
                }
                case -307:{
                    startActivity(createIntentWithHints(plugin, intent, getString(R.string.plugin_307_hint), getString(R.string.plugin_307_name)));
                    break;
                }
                case -306:{
                    // Language goes through a page route with an empty parameter map, even though
                    // PluginDetailActivity also has a -306 case.
                    AccountNavigator.open(context, PageRoute.FLUTTER_TYPE_LANGUAGE.getRoute(), new HashMap<String,Object>());
                    break;
                }
                case -305:{
                    startActivity(createIntentWithHints(plugin, intent, getString(R.string.plugin_305_hint), getString(R.string.plugin_305_title)));
                    break;
                }
                case -303:{
                    startActivity(createIntentWithHints(plugin, intent, getString(R.string.plugin_attribute_hint), getString(R.string.plugin_attribute_title)));
                    break;
                }
                case -300:{
                    startActivity(createIntentWithDetails(plugin, intent));
                    break;
                }
                // An unlisted id does nothing, so a local-setting plugin with such an id ignores
                // the tap although the adapter shows its arrow.
                default:
                    break;
            }
        } else if (plugin.isWebSettingEnable()) {
            // The web fallback opens WebActivity with the plugin name as title and its URL,
            // JavaScript on, cache off and the save option shown.
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("WEB_TITLE", plugin.getName());
            intent.putExtra("WEB_URL", plugin.getUrl());
            intent.putExtra("WEB_JS_ENABLE", true);
            intent.putExtra("WEB_CACHE_ENABLE", false);
            intent.putExtra("WEB_SHOW_SAVE", true);
            startActivity(intent);
        }
    }

    /**
     * Requires createIntentWithHints to run first: it is what puts "EXTRA_BUNDLE" on the intent,
     * and the comment is then written into the bundle read back from it.
     */
    private Intent createIntentWithComment(Plugin plugin, Intent intent, String hint, String title, String comment) {
        Intent detailIntent = createIntentWithHints(plugin, intent, hint, title);
        detailIntent.getBundleExtra("EXTRA_BUNDLE").putString("PLUGIN_COMMENT", comment);
        return detailIntent;
    }

    /**
     * Builds a new bundle with id, name, hint and title, and stores it on the passed intent, which
     * is returned rather than copied.
     */
    private Intent createIntentWithHints(Plugin plugin, Intent intent, String hint, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("PLUGIN_ID", plugin.getPluginId());
        bundle.putString("PLUGIN_NAME", plugin.getName());
        bundle.putString("PLUGIN_HINT", hint);
        bundle.putString("PLUGIN_TITLE", title);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        return intent;
    }

    /**
     * Minimal bundle: PluginDetailActivity uses the name as the toolbar title and the id to choose
     * the fragment.
     */
    private Intent createIntent(Plugin plugin, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putInt("PLUGIN_ID", plugin.getPluginId());
        bundle.putString("PLUGIN_NAME", plugin.getName());
        intent.putExtra("EXTRA_BUNDLE", bundle);
        return intent;
    }

    /**
     * Used for the search screen (-300): a hint plus three detail strings in fixed order under
     * "PLUGIN_DETAILS", with no title key.
     */
    private Intent createIntentWithDetails(Plugin plugin, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putInt("PLUGIN_ID", plugin.getPluginId());
        bundle.putString("PLUGIN_NAME", plugin.getName());
        bundle.putString("PLUGIN_HINT", getString(R.string.plugin_search_hint));
        ArrayList<String> details = new ArrayList<>();
        details.add(getString(R.string.plugin_search_detail_1));
        details.add(getString(R.string.plugin_search_detail_2));
        details.add(getString(R.string.plugin_search_detail_3));
        bundle.putStringArrayList("PLUGIN_DETAILS", details);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        return intent;
    }

}
