/*
 * Shows two search-mode choices, each a header plus a list whose checked row comes from a local
 * key setting. The first list takes its entries from PLUGIN_DETAILS and its header from
 * PLUGIN_HINT, and stores the tapped index under PLUGIN_PRODUCT_SEARCH_MODE. The second has three
 * fixed entries and stores under PLUGIN_PRODUCT_SEARCH_RESULT_MODE. Each tap is written at once,
 * so nothing is left for back press.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseFragment;

import unnamed.LocalSettingHelper;

public class PluginSearchModeFragment extends BaseFragment {
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.lv2)
    ListView lv2;
    private ArrayList<String> pluginDetails;
    /**
     * Empty until arguments arrive, and stays empty when the fragment was created without
     * arguments.
     */
    private String hint = "";
    private int pluginId;

    public static PluginSearchModeFragment newInstance(Bundle args) {
        PluginSearchModeFragment fragment = new PluginSearchModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            pluginDetails = arguments.getStringArrayList("PLUGIN_DETAILS");
            pluginId = arguments.getInt("PLUGIN_ID", 0);
            hint = arguments.getString("PLUGIN_HINT");
        }

        TextView header = (TextView) View.inflate(context, R.layout.cell_header, null);
        header.setText(hint);
        lv.addHeaderView(header);

        PluginDetailAdapter adapter = new PluginDetailAdapter(pluginDetails, context, R.layout.cell_plugin_detail_item,
                LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_PRODUCT_SEARCH_MODE"));
        // Attaching the listener after setAdapter works because the adapter reads it only when a
        // row is tapped.
        lv.setAdapter(adapter);
        adapter.setOnSelectListener(new PluginDetailAdapter.OnSelectListener() {

            @Override
            public void onSelect(int pos) {
                LocalSettingHelper.INSTANCE.setLocalKeySetting("PLUGIN_PRODUCT_SEARCH_MODE", pos);
                adapter.notifyDataSetChanged();
            }
        });


        TextView header2 = (TextView) View.inflate(context, R.layout.cell_header, null);
        header2.setText(getString(R.string.search_default_tip));
        lv2.addHeaderView(header2);
        // Index 0 is the module entry, 1 category and 2 picture; a stored 2 opens with the picture
        // row checked.
        List<String> arr2 = new ArrayList<>();
        arr2.add(getString(R.string.search_module));
        arr2.add(getString(R.string.search_category));
        arr2.add(getString(R.string.search_picture));
        PluginDetailAdapter adapter2 = new PluginDetailAdapter(arr2, context, R.layout.cell_plugin_detail_item,
                LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_PRODUCT_SEARCH_RESULT_MODE"));
        lv2.setAdapter(adapter2);
        adapter2.setOnSelectListener(new PluginDetailAdapter.OnSelectListener() {

            @Override
            public void onSelect(int pos) {
                // The index goes into the local setting; the adapter has already moved its own
                // check mark before calling here.
                LocalSettingHelper.INSTANCE.setLocalKeySetting("PLUGIN_PRODUCT_SEARCH_RESULT_MODE", pos);
                adapter2.notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_plugin_common;
    }
}
