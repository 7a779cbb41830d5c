/*
 * Full-screen search over the list that SearchActivity publishes. It reads config and items from
 * the SelectorCache singleton, filters them by the formatter's text as the user types, and passes
 * the matches to the adapter together with the query. When HAS_ANIMATION is true, it enters and
 * leaves with a shared-element transition on API 21+ or with TransitionHelper below that;
 * otherwise it opens and closes plainly. Events whose type equals config.getPosition() add or
 * replace items. A pick can post event 999902 so the list screen closes too.
 */
package com.solriro.common.letterSearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennelia.base.ZenneliaBaseActivity;
import com.solriro.common.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import unnamed.AppResources3;
import unnamed.SectionedSearchAdapter;
import unnamed.KeyOrderComparator;
import unnamed.PickerConfig;
import unnamed.SelectorCache;
import unnamed.ItemFormatter;
import unnamed.PickerItem;
import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.DisplayUtil;
import unnamed.TransitionBuilder;
import unnamed.TransitionHelper;

/**
 * T matches the data type of the SearchActivity that opened it; items arrive already wrapped in
 * PickerItem.
 */
public class SearchDetailActivity<T> extends ZenneliaBaseActivity {

    /**
     * Intent extra. SearchActivity sets it to true when the search box is tapped and to false from
     * openDetail.
     */
    public static final String HAS_ANIMATION = "has_animation";

    ClearEditText searchEditText;

    TextView cancelView;
    View itemLine;
    ListView listView;
    TextView emptyView;
    private SectionedSearchAdapter adapter;

    /**
     * Always key order, whatever comparator the config or the list screen uses.
     */
    private KeyOrderComparator sorter;
    private ArrayList<PickerItem> items;
    private ArrayList<PickerItem> filteredItems;
    /**
     * Stays empty until the first addOrUpdateItem, which then fills it from items.
     */
    private HashMap<String, PickerItem> itemMap;

    private PickerConfig config;
    private TransitionHelper transition;
    private boolean hasAnimation;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();
        bindViews();

        if (getIntent() != null) {
            hasAnimation = getIntent().getBooleanExtra(HAS_ANIMATION, false);
        }

        // On API 21+ the framework runs the shared-element transition, so the views show at once.
        // Below that, startEnterAnimation hides them and shows them when its animation ends.
        if (hasAnimation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showViews();
        } else if (hasAnimation) {
            startEnterAnimation(savedInstanceState);
        } else {
            showViews();
        }

        config = SelectorCache.getInstance().getConfig();

        filteredItems = new ArrayList<>();
        itemMap = new HashMap<>();

        sorter = new KeyOrderComparator();

        // There is no config to work with, so the screen closes before any list setup.
        if (config == null) {
            finish();
            return;
        }


        // items is still null here, so the list starts empty and fills only through the text
        // watcher or addOrUpdateItem.
        adapter = new SectionedSearchAdapter(items, this, null);
        adapter.setSelectionEnabled(true);
        adapter.setItemListener(config.getFormatter(), config.getLayoutRes());
        listView.setAdapter(adapter);

        // Read after the adapter is built. The filter reads this field on every keystroke.
        items = (ArrayList) SelectorCache.getInstance().getItems();
        setupViews();
    }

    private void bindViews() {
        cancelView = findViewById(AppResources3.id.search_cancel);

        searchEditText = findViewById(AppResources3.id.et_search);

        itemLine = findViewById(AppResources3.id.item_line);
        listView = findViewById(AppResources3.id.lv);

        emptyView = findViewById(AppResources3.id.empty_view);
    }

    private void showViews() {
        cancelView.setVisibility(View.VISIBLE);
        itemLine.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    private void setupViews() {
        searchEditText.setHint(config.getConfirmText());
        Drawable drawable = ContextCompat.getDrawable(context, AppResources3.drawable.search_icon_gray);
        drawable.setBounds(DisplayUtil.dpToPx(this, 5), 0,
                DisplayUtil.dpToPx(this, 25), DisplayUtil.dpToPx(this, 20));
        searchEditText.setCompoundDrawables(drawable, null, null, null);

        // The clear icon is a 15dp square.
        int clearSize = DisplayUtil.dpToPx(this, 15);
        searchEditText.setClearDrawable(ContextCompat.getDrawable(context, AppResources3.drawable.duokecommon_search_ic_delete), clearSize, clearSize);

        searchEditText.addTextChangedListener (new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Not trimmed, unlike on the list screen, so spaces take part in the match.
                String key = editable.toString();

                if (!TextUtils.isEmpty(key)) {
                    filteredItems.clear();

                    for (PickerItem item : items) {
                        // Matches against the formatter text of each item's data, skipping items
                        // whose text is empty.
                        String nameKey = config.getFormatter().getText(item.getData());

                        if (!TextUtils.isEmpty(nameKey) && nameKey.toUpperCase().contains(key.toUpperCase())) {
                            filteredItems.add(item);
                        }
                    }

                    // The query is passed along with the matches.
                    adapter.setItemsWithHeader(filteredItems, key);

                } else {
                    // An empty query clears the results instead of showing all items.
                    adapter.setItemsWithHeader(null, "");
                }

                // The empty view shows only for a non-empty query with no matches, so a cleared
                // box shows neither results nor the empty message.
                if ((adapter.getItems() == null || adapter.getItems().size() <= 0) && !TextUtils.isEmpty(key)) {
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
    }

    /**
     * isCancelable posts 999902 so SearchActivity finishes as well, and isFullWidth decides
     * whether this screen finishes. With both true, both screens close.
     */
    public void onItemClick() {
        if (config.isCancelable()) {
            // ask the list screen to close as well
            EventBus.getInstance().post(new CodeDataHolder(999902));
        }

        if (config.isFullWidth()) {
            finish();
        }
    }

    private void closeSearch() {
        // Exits the same way the screen entered. transition is set only in startEnterAnimation,
        // which runs only for hasAnimation below API 21, the same case as the middle branch here.
        if (hasAnimation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportFinishAfterTransition();
        } else if (hasAnimation) {
            transition.close(this);
        } else {
            finish();
        }
    }

    /**
     * Runs a 300 ms animation on the search box. The second listener hides the cancel view,
     * divider and list when it starts, and the first listener shows them again when it ends.
     */
    private void startEnterAnimation(Bundle savedInstanceState) {
        transition = TransitionBuilder.from(getIntent())
                .setDuration(300)
                .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        showViews();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                })
                .setTarget(findViewById(AppResources3.id.et_search))
                .start(savedInstanceState);

        transition.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                cancelView.setVisibility(View.INVISIBLE);
                itemLine.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onReceiveEvent(int type, CodeDataHolder message) {
        super.onReceiveEvent(type, message);

        // The config's getPosition value serves as the event type this screen reacts to.
        if (type == config.getPosition()) {
            addOrUpdateItem((T) message.getData());
        }
    }

    public void addOrUpdateItem(T pwInfo) {

        ItemFormatter formatter = config.getFormatter();
        if (pwInfo == null || itemMap == null || formatter == null) {
            return;
        }

        PickerItem item = new PickerItem();
        item.setTag(formatter.getText(pwInfo));
        item.setData(pwInfo);
        setSortLetter(item, formatter.getText(pwInfo));
        // On the first update the map is filled from the items taken from SelectorCache, so the
        // new item merges into the full list instead of replacing it. An item with the same
        // secondary text is replaced.
        if (itemMap.isEmpty() && items != null) {
            for (PickerItem cached : items) {
                itemMap.put(formatter.getSecondaryText(cached.getData()), cached);
            }
        }
        itemMap.put(formatter.getSecondaryText(pwInfo), item);
        // Sorted by key, and the adapter receives the whole list, not the filtered one.
        items = new ArrayList<>(itemMap.values());
        Collections.sort(items, sorter);
        adapter.setItems(items);
    }

    /**
     * As in SearchActivity, the key here is only the first pinyin letter, for example "Z" for
     * "zhang". Anything outside A–Z becomes "#".
     */
    public void setSortLetter(PickerItem item, String name) {
        String pinyin = null;
        String tag = null;
        try {
            pinyin = PinyinHelper.getShortPinyin(name);
            // An empty pinyin result gives "#" here, before substring is reached.
            tag = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
        } catch (PinyinException e) {
            tag = "#";
            e.printStackTrace();
        }

        if (tag.matches("[A-Z]")) {
            item.setKey(tag);
        } else {
            item.setKey("#");
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources3.layout.duokecommon_activity_detail_search;
    }

    /**
     * Back goes through closeSearch so it uses the exit path that matches the entry.
     */
    @Override
    public void onBackPressed() {
        closeSearch();
    }

    @Override
    public void onDestroy() {
        // Clears only the filter buffer and the map built by this screen.
        super.onDestroy();
        if (filteredItems != null) {
            filteredItems.clear();
            filteredItems = null;
        }

        if (itemMap != null) {
            itemMap.clear();
            itemMap = null;
        }
    }
}
