/*
 * Presents two keyboard-mode choices and keeps each in its own local key setting. Each choice is a
 * header plus an automatic/manual list. Both lists are built the same way: the stored index picks
 * the checked row, and a tap writes the new index back under the same key and redraws that list.
 * The first list uses PLUGIN_KEYBOARD_MODE and the second PLUGIN_CODE_KEYBOARD_MODE.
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

public class PluginKeyBoardModeFragment extends BaseFragment {
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.lv2)
    ListView lv2;

    public static PluginKeyBoardModeFragment newInstance(Bundle args) {
        PluginKeyBoardModeFragment fragment = new PluginKeyBoardModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView header = (TextView) View.inflate(context, R.layout.cell_header, null);
        header.setText(getString(R.string.keybord_defaults_tips));
        // Adding the header before setAdapter follows the ListView rule that applied before API
        // 19.
        lv.addHeaderView(header);
        // Row order fixes the stored value: index 0 is the auto string and index 1 the manual
        // string, and that index is what gets saved.
        List<String> arr = new ArrayList<>();
        arr.add(getString(R.string.keybord_defaults_auto));
        arr.add(getString(R.string.keybord_defaults_manual));
        // A stored value of 1, for example, opens the list with the manual row checked.
        PluginDetailAdapter adapter = new PluginDetailAdapter(arr, context, R.layout.cell_plugin_detail_item,
                LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_KEYBOARD_MODE"));
        adapter.setOnSelectListener(new PluginDetailAdapter.OnSelectListener() {

            @Override
            public void onSelect(int pos) {
                // The index is written on every tap, so leaving the screen by any route keeps the
                // last choice.
                LocalSettingHelper.INSTANCE.setLocalKeySetting("PLUGIN_KEYBOARD_MODE", pos);
                adapter.notifyDataSetChanged();
            }
        });
        lv.setAdapter(adapter);


        TextView header2 = (TextView) View.inflate(context, R.layout.cell_header, null);
        header2.setText(getString(R.string.code_keyboard_tip));
        lv2.addHeaderView(header2);
        List<String> arr2 = new ArrayList<>();
        arr2.add(getString(R.string.keybord_defaults_auto));
        arr2.add(getString(R.string.keybord_defaults_manual));
        PluginDetailAdapter adapter2 = new PluginDetailAdapter(arr2, context, R.layout.cell_plugin_detail_item,
                LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_CODE_KEYBOARD_MODE"));
        adapter2.setOnSelectListener(new PluginDetailAdapter.OnSelectListener() {

            @Override
            public void onSelect(int pos) {
                LocalSettingHelper.INSTANCE.setLocalKeySetting("PLUGIN_CODE_KEYBOARD_MODE", pos);
                adapter2.notifyDataSetChanged();
            }
        });
        lv2.setAdapter(adapter2);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_plugin_list;
    }
}
