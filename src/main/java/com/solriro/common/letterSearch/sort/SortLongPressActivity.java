/*
 * Shows the items held in the shared OptionsCache as a list the user reorders by long-press drag,
 * and writes the new order back to the cache when back is pressed. onCreate binds the views, then
 * loadData wraps each source object in a PickerItem tagged with text from the options' text
 * provider. If the options, the provider or the items are missing, it finishes before the toolbar
 * and list are set up. onDestroy clears the cached options.
 */
package com.solriro.common.letterSearch.sort;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.base.ZenneliaBaseActivity;
import com.solriro.common.letterSearch.ToolbarShadowCompat;
import com.solriro.common.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3;
import unnamed.PickerItem;
import unnamed.PickerOptions;
import unnamed.OptionsCache;

public class SortLongPressActivity extends ZenneliaBaseActivity {

    public static final int SORT_LONG_PRESS = 12345;//长按排序

    private ToolbarShadowCompat toolbar;
    private RecyclerView recyclerView;

    private  OptionsCache sortManager;

    private SortLongPressAdapter adapter;
    private  PickerOptions sortConfig;
    private List sourceList;
    private List<PickerItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        loadData();
        // loadData may call finish() when options or items are missing. Stopping here keeps the
        // setup steps from reading a null sortConfig or items.
        if (isFinishing()) return;
        setupToolbar();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new SortLongPressAdapter(this, items);
        recyclerView.addItemDecoration(new DividerItemDecoration(1
                , 1
                , ContextCompat.getColor(context, AppResources3.Color2.line)));
        recyclerView.setAdapter(adapter);

        // The adapter is the callback's listener, so drag moves go straight to its onItemMoved.
        // Only long-press drag is enabled here.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        callback.setLongPressDragEnabled(true);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
    }

    private void setupToolbar() {
        setToolBar(toolbar, sortConfig.getTitle());
        // A zero value means unset and keeps the layout's toolbar default.
        if (sortConfig.getTextColor() != 0) toolbar.setTitleTextColor(sortConfig.getTextColor());
        if (sortConfig.getBackgroundColor() != 0) toolbar.setBackgroundColor(sortConfig.getBackgroundColor());
        if (sortConfig.getDrawableRes() != 0) toolbar.setNavigationIcon(sortConfig.getDrawableRes());
    }

    private void loadData() {
        sortManager = OptionsCache.getInstance();
        sortConfig = sortManager.getOptions();
        if (sortConfig == null || sortConfig.getTextProvider() == null) {
            finish();
            return;
        }
        sourceList = sortConfig.getItems();
        if (sourceList == null || sourceList.size() < 1) {
            finish();
            return;
        }
        items = new ArrayList<>();
        for (Object obj : sourceList) {
            PickerItem<Object> item = new PickerItem<>();
            item.setTag(sortConfig.getTextProvider().provideText(obj));
            item.setData(obj);
            items.add(item);
        }
    }

    private void bindViews() {
        toolbar = (ToolbarShadowCompat) findViewById(AppResources3.Id.toolbar);
        recyclerView = findViewById(AppResources3.Id.recyclerView);
    }

    @Override
    public int getLayoutId() {
        return AppResources3.Layout.duokecommon_activity_sort_long_press;
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK on every back press, and the sorted list is stored in the cache
        // before super finishes the activity.
        setResult(RESULT_OK);
        OptionsCache.getInstance().setItems(collectSortedList());
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        OptionsCache.getInstance().clearOptions();
        super.onDestroy();
    }

    private List collectSortedList() {
        // Refills the same source list instance in the order of items, so the list returned holds
        // the original objects rearranged. With no items it returns null.
        if (sourceList != null) sourceList.clear();
        if (items != null && items.size() > 0) {
            for (PickerItem<Object> item : items) {
                if (item != null)
                    sourceList.add(item.getData());
            }
            return sourceList;
        }
        return null;
    }
}
