/*
 * Shows items of type T in a sorted, sectioned list with a letter side bar, a search box and
 * pull-to-refresh paging. onCreate binds the views and runs initData, which builds the config, the
 * adapter and the first items. It then wires search, side bar, scroll and refresh listeners, and
 * starts a refresh if no items were supplied. Subclasses supply createConfig, loadPage and
 * onSearchClick, and page results come back through onGetDataSuccess. The SelectorCache singleton
 * carries the config and the current items to SearchDetailActivity.
 */
package com.solriro.common.letterSearch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.zennelia.base.ZenneliaBaseActivity;
import com.solriro.common.letterSearch.comment.SideBar;
import com.solriro.common.refreshLayout.LoadingMoreView;
import com.solriro.common.refreshLayout.RefreshLayout;
import com.solriro.common.widget.ClearEditText;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import unnamed.AppResources3;
import unnamed.SectionedSearchAdapter;
import unnamed.ItemMarker;
import unnamed.KeyOrderComparator;
import unnamed.PickerConfig;
import unnamed.SelectorCache;
import unnamed.ItemFormatter;
import unnamed.PickerItem;
import unnamed.RefreshCallback;
import unnamed.CodeDataHolder;
import unnamed.DisplayUtil;
import unnamed.ViewTransitionBuilder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * T is the raw item type. Each item is wrapped in a PickerItem whose tag is the formatter's text
 * and whose key is its sort letter.
 */
public abstract class SearchActivity<T> extends ZenneliaBaseActivity implements ItemMarker<T> {

    private ToolbarShadowCompat toolbar;

    private LinearLayout toolbarRight;
    private TextView rightView;

    private ClearEditText searchEditText;

    private RefreshLayout refreshLayout;
    private ListView listView;
    private TextView dialogView;
    private SideBar sideBar;
    private FrameLayout frameLayout;
    private LinearLayout searchContainer;
    /**
     * Public so subclasses can add their subscriptions to it. onDestroy disposes it and sets it to
     * null.
     */
    public CompositeDisposable loader;

    private SectionedSearchAdapter adapter;

    private ItemFormatter keyExtractor;

    /**
     * Reused buffer for in-place filtering. It is cleared on every text change and handed to the
     * adapter while the query is non-empty.
     */
    private ArrayList<PickerItem> filteredItems;

    /**
     * Full sorted list shown when no query is active. onGetDataSuccess and addItem replace it with
     * a new list rebuilt from itemMap, while reload changes it in place.
     */
    private List<PickerItem> items;

    /**
     * Keyed by the formatter's secondary text. A later item with the same key replaces the earlier
     * one, which is how reloads and addItem update entries instead of duplicating them.
     */
    private HashMap<String, PickerItem<T>> itemMap;

    private SelectorCache dataManager;

    /**
     * Comes from the config, or is a KeyOrderComparator when the config has none. sortItems
     * replaces it at runtime.
     */
    private Comparator comparator;

    /**
     * Page number passed to loadPage, starting at 1. Pull-to-refresh resets it and load-more
     * increments it.
     */
    private int page = 1;


    /**
     * Copy of the side bar's letters, fetched again on every updateSideBar call.
     */
    private String[] letters;



    public PickerConfig config;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();

        loader = new CompositeDisposable();

        bindViews();
        // initData must come before the setup calls, because they all read config, adapter or
        // items.
        initData();
        setupSearchBox();
        setupSideBar();
        setupListScroll();
        setupRefresh();

        // Loading starts only when the config supplied no items. The refresh listener registered
        // in setupRefresh then asks for page 1.
        if (items != null && items.size() < 1) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Looks up the widgets of the layout from getLayoutId. It must run before initData, which
     * writes into searchEditText, rightView and toolbar.
     */
    private void bindViews() {
        //初始化

        toolbar = findViewById(AppResources3.id.toolbar);
        toolbarRight = findViewById(AppResources3.id.toolbar_right);
        rightView = findViewById(AppResources3.id.right_view);

        searchEditText = findViewById(AppResources3.id.et_search);

        refreshLayout = findViewById(AppResources3.id.refreshLayout);
        listView = findViewById(AppResources3.id.lv);
        dialogView = findViewById(AppResources3.id.dialog);
        sideBar = findViewById(AppResources3.id.sidebar);
        frameLayout = findViewById(AppResources3.id.frame_layout);
        searchContainer = findViewById(AppResources3.id.duokecommon_search_container);
    }


    /**
     * Creates the empty collections, gets the subclass config and stores it in SelectorCache. It
     * then fills items from the config and attaches the adapter.
     */
    private void initData() {

        filteredItems = new ArrayList<>();
        itemMap = new HashMap<>();
        items = new ArrayList<>();

        // Shared singleton. SearchDetailActivity reads the config and items back from it.
        dataManager = SelectorCache.getInstance();
        config = createConfig();
        comparator = config.getComparator();
        // A config without a comparator gets the default one that orders items by their sort key.
        if (comparator == null){
            comparator = new KeyOrderComparator();
        }

        if (config == null) {
            finish();
        }

        keyExtractor = config.getFormatter();

        // SearchDetailActivity takes its config from here, not from the intent.
        dataManager.setConfig(config);

        applyConfig();

        // The adapter holds this same items instance, so reload's in-place changes show up after
        // notifyDataSetChanged.
        adapter = new SectionedSearchAdapter(items, this, null, config.isShowTitle());
        if (keyExtractor != null) {
            adapter.setItemListener(keyExtractor, config.getLayoutRes());
        }
        listView.setAdapter(adapter);
    }

    /**
     * applyConfig appends to items, so items is emptied first and the config's items are added
     * once before the list is redrawn.
     */
    public void reload() {
        items.clear();
        applyConfig();

        if (items != null && items.size() > 0) {
            listView.smoothScrollToPosition(0);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Wraps each non-null config item in a PickerItem with the formatter's text as tag and its
     * pinyin initial as key, then sorts. It then applies the config's values to the search box,
     * the right-hand view, the search container and the toolbar.
     */
    private void applyConfig() {

        List<T> list = config != null ? config.getItems() : null;

        // A null or empty list leaves items as it is, but the styling below is still applied.
        if (list != null && list.size() > 0) {
            for (T item : list) {
                if (item != null) {
                    PickerItem pickerItem = new PickerItem();
                    pickerItem.setTag(keyExtractor.getText(item));
                    pickerItem.setData(item);
                    setSortLetter(pickerItem, keyExtractor.getText(item));
                    items.add(pickerItem);
                    // If two items share secondary text, only the later one stays in itemMap, yet
                    // both remain in items.
                    itemMap.put(keyExtractor.getSecondaryText(item), pickerItem);
                }
            }

            // Sorting happens once, after all items are added.
            Collections.sort(items, comparator);
        }

        // The search box is shown only when isScrollable is true.
        searchEditText.setVisibility(config.isScrollable() ?
                View.VISIBLE : View.GONE);

        if (config.getAnchorView() != null) {

            // Clearing first keeps a single anchor view when applyConfig runs again from reload.
            if (toolbarRight.getChildCount() != 0) {
                toolbarRight.removeAllViews();
            }
            toolbarRight.addView(config.getAnchorView());
        }

        // The right-hand text is changed and shown only for non-empty getCancelText; otherwise the
        // view keeps its layout state.
        if (!TextUtils.isEmpty(config.getCancelText())) {
            rightView.setText(config.getCancelText());
            rightView.setVisibility(View.VISIBLE);
        }
        // Zero counts as "not set" for this colour and for the colour and resource values that
        // follow.
        if (config.getDividerColor() != 0) {
            rightView.setTextColor(config.getDividerColor());
        }

        // Reads from a fresh createConfig() call rather than from config, and uses the value as a
        // background resource id.
        if (createConfig().getTextColor() != 0) {
            searchContainer.setBackgroundResource(createConfig().getTextColor());

        }

        searchEditText.setHint(config.getConfirmText());
        setupToolbar();
    }

    /**
     * Sets the title and back navigation. It then overrides the title colour, background and
     * navigation icon only for non-zero config values.
     */
    private void setupToolbar() {

        setToolBar(toolbar, config.getTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigateBack();
            }
        });


        // A non-zero getCancelColor switches the title to white; the value itself is not applied.
        if (createConfig().getCancelColor() != 0){
            toolbar.setTitleTextColor(Color.WHITE);
        }

        if (createConfig().getConfirmColor() != 0 ){
            toolbar.setBackgroundColor(createConfig().getConfirmColor());
        }

        if (createConfig().getDrawableRes() != 0 ){
            toolbar.setNavigationIcon(createConfig().getDrawableRes());
        }


    }


    /**
     * isAutoDismiss chooses between filtering this list in place as the user types and opening
     * SearchDetailActivity when the box is tapped.
     */
    private void setupSearchBox() {

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClick();
            }
        });

        Drawable drawable = ContextCompat.getDrawable(context, AppResources3.drawable.search_icon_gray);
        // setCompoundDrawables draws with the bounds as set. Here they run from 5dp to 25dp across
        // and 0 to 20dp down, giving a 20x20dp icon offset 5dp from the left.
        drawable.setBounds(DisplayUtil.dpToPx(this, 5), 0,
                DisplayUtil.dpToPx(this, 25), DisplayUtil.dpToPx(this, 20));
        searchEditText.setCompoundDrawables(drawable, null, null, null);

        if (createConfig().isAutoDismiss()) {
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Trimmed, so a query of only spaces counts as empty and restores the full
                    // list.
                    String key = editable.toString().trim();

                    // The subclass hook sees the query before the list is filtered.
                    onQueryChanged(key);


                    filteredItems.clear();

                    if (TextUtils.isEmpty(key)) {
                        sideBar.setVisibility(config.isWrapContent() ? View.VISIBLE : View.GONE);
                        adapter.setItems(items);
                    } else {
                        for (PickerItem item : items) {
                            // Case-insensitive substring match on the tag. For tag "Apple Pie",
                            // the query "pie" matches and "pies" does not.
                            if (item.getTag().toUpperCase().contains(key.toUpperCase())) {
                                filteredItems.add(item);
                            }
                        }
                        // The side bar stays hidden while a query is non-empty, and isWrapContent
                        // decides its visibility again once the query is cleared.
                        sideBar.setVisibility(View.GONE);
                        adapter.setItems(filteredItems);
                    }
                }
            });
        } else {
            searchEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Publishes the current list so SearchDetailActivity can read it from
                    // SelectorCache in its onCreate.
                    dataManager.setItems(items);

                    Intent detailIntent = new Intent(SearchActivity.this, SearchDetailActivity.class);

                    // true makes the detail screen run its enter and exit animation.
                    detailIntent.putExtra(SearchDetailActivity.HAS_ANIMATION, true);

                    // API 21+ uses a shared-element transition named "shared_search" on the search
                    // box. Older versions animate the tapped view through ViewTransitionBuilder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this,
                                searchEditText, "shared_search");

                        startActivity(detailIntent, options.toBundle());
                    } else {

                        ViewTransitionBuilder.from(SearchActivity.this).setTarget(v).startWith(detailIntent);
                    }

                }
            });
        }

    }

    /**
     * No-op hook for subclasses. In in-place search mode it gets the trimmed query on every text
     * change.
     */
    protected void onQueryChanged(String key) {

    }

    @Override
    public void onReceiveEvent(int type, CodeDataHolder message) {
        super.onReceiveEvent(type, message);

        // 999901: an item was added or changed, 999902: close this screen
        if (type == 999901) {
            // The data is cast to T without a check, and addItem ignores null.
            addItem((T) message.getData());
        } else if (type == 999902) {
            finish();
        }
    }

    /**
     * Called when the right-hand text view is tapped.
     */
    protected abstract void onSearchClick();

    /**
     * Opens the detail screen without animation, after publishing items to SelectorCache just as
     * the tap handler does.
     */
    public void openDetail() {
        dataManager.setItems(items);

        Intent detailIntent = new Intent(SearchActivity.this, SearchDetailActivity.class);

        detailIntent.putExtra(SearchDetailActivity.HAS_ANIMATION, false);

        startActivity(detailIntent);
    }

    public void refresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * 获得数据
     */
    public void onGetDataSuccess(List<T> listData, boolean isFirstPage) {

        // A first page clears itemMap, so the list becomes exactly the new data. Later pages merge
        // into the map, replacing entries with the same secondary text.
        if (isFirstPage) {
            refreshLayout.finishRefreshing();
            itemMap.clear();
        } else {
            refreshLayout.finishLoadMore();
        }

        // Without a formatter no data is added, but items is still rebuilt from the map. On a
        // first page that leaves the list empty.
        if (keyExtractor != null) {
            if (listData != null && listData.size() > 0) {
                for (T ein : listData) {
                    if (ein != null) {
                        PickerItem item = new PickerItem();
                        item.setTag(keyExtractor.getText(ein));
                        item.setData(ein);
                        setSortLetter(item, keyExtractor.getText(ein));
                        itemMap.put(keyExtractor.getSecondaryText(ein), (PickerItem<T>) item);

                    }
                }
            }
        }


        // A new list every time. HashMap values come in no set order, so the sort decides the
        // display order, not the load order.
        items = new ArrayList<>(itemMap.values());
        Collections.sort(items, comparator);
        adapter.setItems(items);


    }

    /**
     * Adds or replaces one item by its secondary text, then rebuilds and re-sorts the whole list.
     */
    public void addItem(T pwInfo) {
        if (pwInfo == null || itemMap == null || keyExtractor == null) {
            return;
        }

        PickerItem item = new PickerItem();
        item.setTag(keyExtractor.getText(pwInfo));
        item.setData(pwInfo);
        setSortLetter(item, keyExtractor.getText(pwInfo));
        itemMap.put(keyExtractor.getSecondaryText(pwInfo), (PickerItem<T>) item);
        items = new ArrayList<>(itemMap.values());
        Collections.sort(items, comparator);
        adapter.setItems(items);
    }

    /**
     * isLinkage enables pull-to-refresh and isDismissOnTouch enables load-more; setRefreshEnabled
     * can change the first later.
     */
    private void setupRefresh() {
        refreshLayout.setEnableRefresh(config.isLinkage());
        refreshLayout.setEnableLoadMore(config.isDismissOnTouch());

        refreshLayout.setHeaderView(new ProgressLayout(context));
        refreshLayout.setBottomView(new LoadingMoreView(context));

        refreshLayout.setTargetView(listView);
        refreshLayout.setOnRefreshListener(new RefreshCallback() {
            @Override
            public void onRefreshStart(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1, and load-more advances page.
                page = 1;
                loadPage(page);
            }

            @Override
            public void onLoadMoreStart(RefreshLayout refreshLayout) {
                // Asks for the page after the last one requested. After a refresh, the first
                // load-more requests page 2 and the next one page 3.
                page++;
                loadPage(page);

            }
        });
    }

    /**
     * Keeps the side bar highlight in step with list scrolling, except while sideBar.getIsFling()
     * is true.
     */
    private void setupListScroll() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // onScroll does not receive the scroll state, so the last one is kept here.
            private int lastState = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                lastState = scrollState;

                // Once scrolling stops, the letter popup set by setupSideBar is hidden.
                if (scrollState == SCROLL_STATE_IDLE && !sideBar.getIsFling()) {
                    sideBar.hideTextView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if ((lastState == SCROLL_STATE_TOUCH_SCROLL || lastState == SCROLL_STATE_FLING)
                        && !sideBar.getIsFling()) {

                    updateSideBar(false);
                }
            }
        });
    }

    /**
     * Selects the side bar letter equal to the key of the first visible row. For example, if that
     * row's key is "M", the index of "M" in the side bar letters is selected. Rows are looked up
     * in items by list position.
     */
    public void updateSideBar(boolean isForce) {
        int position = listView.getFirstVisiblePosition();
        String tag = items.get(position).getKey();
        letters = sideBar.getLetters();
        for (int j = 0; j < letters.length; j++) {
            if (tag.equals(letters[j])) {
                sideBar.updateSelection(j, false, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void setupSideBar() {
        sideBar.setVisibility(config.isWrapContent() ? View.VISIBLE : View.GONE);
        sideBar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {

            @SuppressLint("NewApi")
            @Override
            public void onLetterChanged(String letter) {
                if (adapter != null) {
                    // The section is the letter's first char. A result of -1 leaves the list where
                    // it is.
                    int position = adapter.getPositionForSection(letter.charAt(0));
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
        });

        // dialogView shows the touched letter, and the scroll listener hides it with hideTextView.
        sideBar.setTextView(dialogView);
    }


    /**
     * An empty name gets "#". Otherwise the first pinyin character decides. If toPinyin gives
     * "zhang", the key is "Z". If it gives "3abc", or conversion fails, the key is "#".
     */
    public void setSortLetter(PickerItem item, String name) {
        if (TextUtils.isEmpty(name)) {
            item.setKey("#");
            return;
        }

        String pinyin = null;
        String tag;
        try {
            pinyin = PinyinHelper.getShortPinyin(name);
            tag = pinyin.substring(0, 1).toUpperCase();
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


    /**
     * The refresh and load-more indicators are finished only in onGetDataSuccess, so results are
     * passed back through it, with isFirstPage true for a refresh.
     */
    protected abstract void loadPage(int LoadPage);


    public void isLastPage() {
    }


    @Override
    public int getLayoutId() {
        return AppResources3.layout.duokecommon_activity_search;
    }

    /**
     * Called once in initData for config, and again in applyConfig, setupToolbar and
     * setupSearchBox to read single values.
     */
    protected abstract PickerConfig createConfig();

    /**
     * Dismisses the progress dialog, disposes subscriptions, drops the lists and calls clear on
     * the shared SelectorCache.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        if (loader != null) {
            loader.dispose();
            loader = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }

        if (itemMap != null) {
            itemMap.clear();
            itemMap = null;
        }

        dataManager.clear();

    }

    /**
     * A pick closes the screen only when isCancelable is true.
     */
    public void onItemClick() {
        if (config.isCancelable()) {
            finish();
        }
    }


    /**
     * Turns the section letters and the side bar on or off together.
     */
    public void setSearchVisible(boolean visible) {
        adapter.setShowSectionLetter(visible);
        sideBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 排序 字母
     */

    public void sortItems(Comparator comparator) {
        // Sorts in place and then stores the comparator, so later data loads and addItem keep this
        // order.
        Collections.sort(items, comparator);
        adapter.notifyDataSetChanged();
        this.comparator = comparator;
    }


    public Comparator getComparator() {
        return this.comparator;
    }


    protected void onNavigateBack() {
        onBackPressed();
    }


    protected List<PickerItem> getItems() {
        return items;
    }

    /**
     * Overrides the isLinkage setting from setupRefresh at runtime.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    /**
     * Created on first use and reused by later showProgress calls.
     */
    private android.app.ProgressDialog progressDialog;

    /**
     * An indeterminate progress dialog while a request of the screen runs.
     */
    public void showProgress(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new android.app.ProgressDialog(this);
            progressDialog.setIndeterminate(true);
        }
        // Cancelability is set again on every call, so the latest caller decides it.
        progressDialog.setCancelable(cancelable);
        // Skipped while already showing, and for a finishing activity, where the dialog window can
        // no longer be attached.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



}
