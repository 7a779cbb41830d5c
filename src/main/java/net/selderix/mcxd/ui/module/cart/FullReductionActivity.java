/*
 * Builds one text line for each shop rule of the stored full-reduction result and shows them in a
 * ListView created in code, without a layout resource.
 */
package net.selderix.mcxd.ui.module.cart;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.response.ReductionResult;
import net.selderix.mcxd.bean.response.ReductionRule;

import unnamed.AppSettingsStore;
import unnamed.CommonUtils;

/**
 * The steps of the shop's spend-and-save promotion, one line each: from which order total how
 * much is taken off. The cart applies the highest step its total reaches.
 */
public class FullReductionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.full_reduction);
        List<String> lines = new ArrayList<>();
        ReductionResult reduction = AppSettingsStore.INSTANCE.getFullReduction();
        // With no stored result or no shop rules the list stays empty and an empty ListView is
        // shown.
        if (reduction != null && reduction.getShopRules() != null) {
            for (ReductionRule rule : reduction.getShopRules()) {
                // Lines follow the order of getShopRules; the threshold comes after ≥ and the
                // amount taken off after −, each passed to CommonUtils.trimDecimalZeros as its
                // String.valueOf text.
                lines.add(String.format("≥ %s  −%s",
                        CommonUtils.trimDecimalZeros(String.valueOf(rule.getFullPrice())),
                        CommonUtils.trimDecimalZeros(String.valueOf(rule.getSubPrice()))));
            }
        }
        ListView listView = new ListView(this);
        // ArrayAdapter shows each string in the platform one-line row.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        setContentView(listView);
    }
}
