/*
 * Provides a sort selector: a button shows the current choice, and each click opens a drop-down
 * list of the strings. Picking a row updates selectedIndex and the button text, closes the list,
 * then passes the index to itemClickAction. The items list is the one source of data, shared with
 * the list adapter. The view also implements the refresh layout's IHeaderView with empty
 * callbacks, so it can be placed as a pull-refresh header that never animates.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.udesk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.ui.widget.StateButton;

import unnamed.BaseListAdapter;
import io.reactivex.functions.Consumer;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import unnamed.ScreenUtils2;
import com.jakewharton.rxbinding2.view.RxView;

public class SortLayout extends LinearLayout implements IHeaderView {

    /**
     * The same list object is passed to every adapter from getAdapter, so changes made by
     * setStringList or setStringArray reach the open list once showPopup calls
     * notifyDataSetChanged.
     */
    private List<String> items = new ArrayList<>();

    private BaseAdapter adapter;

    /**
     * Stays -1 until setSortType or a row pick sets it; setStringList and setStringArray leave it
     * unchanged.
     */
    private int selectedIndex = -1;

    /**
     * Built on the first click and reused afterwards, so its width is the button width measured at
     * that first opening.
     */
    private PopupWindow popup;

    LinearLayout container;
    StateButton  button;

    public SortLayout(Context context) {
        this(context, null);
    }

    public SortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public int getVisibleHeight() {
        return container == null ? 0 : container.getHeight();
    }

    /**
     * The button shows the first entry, but selectedIndex keeps its old value.
     */
    public void setStringList(List<String> stringList) {
        items.clear();
        items.addAll(stringList);
        if (items != null && items.size() > 0) {
            button.setText(items.get(0));
        }
    }

    public void setStringArray(String[] stringArray) {
        items.clear();
        items.addAll(new ArrayList<>(Arrays.asList(stringArray)));
        if (items.size() > 0) {
            button.setText(items.get(0));
        }
    }

    private void initViews() {
        // -1 is MATCH_PARENT, so the inflated layout fills this view in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        container = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.sort_layout, null);
        addView(container, params);

        button = (StateButton) container.findViewById(R.id.button);
        // throttleFirst drops any further clicks within 500 ms of the first, so a double tap opens
        // the list only once.
        RxView.clicks(button).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onButtonClick);
    }

    private void onButtonClick(Object o) throws Exception {
        showPopup();
    }

    private void showPopup() {
        if (popup == null) {
            ListView listView = (ListView) View.inflate(getContext(), R.layout.layout_list, null);
            listView.setAdapter(adapter = getAdapter());

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.WHITE);
            drawable.setCornerRadius(ScreenUtils2.dpToPx(0));

            popup = new PopupWindow(getContext(), null,
                    R.attr.popupMenuStyle);
            popup.setContentView(listView);
            popup.setWidth(button.getWidth());
            popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(drawable);
        }
        // Refreshes rows from the shared items list on every opening, so strings set after the
        // first show appear.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        popup.showAsDropDown(button);
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public int getSelected() {
        return selectedIndex;
    }

    /**
     * An index past the end falls back to entry 0; for example, with 3 items, setSortType(5) shows
     * items.get(0) and stores 0. With no items, nothing changes.
     */
    public void setSortType(int selected) {
        if (items != null && items.size() > selected) {
            button.setText(items.get(selected));
            selectedIndex = selected;
        } else if (items.size() > 0) {
            button.setText(items.get(0));
            selectedIndex = 0;
        }
    }

    private Consumer<Integer> itemClickAction;

    /**
     * Must be set before rows are bound: bindView only hooks row clicks when an action is already
     * present.
     */
    public void setOnItemClickAction(Consumer<Integer> itemClickAction) {
        this.itemClickAction = itemClickAction;
    }

    /**
     * Returns a new adapter on each call over the shared items list, using the
     * item_spinner_selected row layout.
     */
    public BaseAdapter getAdapter() {
        return new BaseListAdapter<String, ViewHolder>(items, getContext(), R.layout.item_spinner_selected) {
            @Override
            public ViewHolder createViewHolder(View view, int viewType) {
                return newViewHolder(view, viewType);
            }

            public ViewHolder newViewHolder(View view, int viewType) {
                return new ViewHolder(view);
            }

            @Override
            public void bindView(ViewHolder holder, String item) {
                holder.textView.setText(item);
                if (itemClickAction != null) {
                    // The map reads holder.position when the click happens, so a recycled holder
                    // reports the row it currently shows.
                    RxView.clicks(holder.textView).throttleFirst(500, TimeUnit.MILLISECONDS).map((object) -> holder.position).subscribe(this::onItemSelected);
                }
            }

            // Updates the state and closes the list before notifying the callback, so the callback
            // already sees the new getSelected value.
            private void onItemSelected(Integer integer) throws Exception {
                selectedIndex = integer;
                button.setText(getItem(integer));
                dismissPopup();

                if (itemClickAction != null) {
                    itemClickAction.accept(integer);
                }
            }
        };
    }

    /**
     * textView is filled by SortLayout$ViewHolder_ViewBinding from the view with id text.
     */
    static class ViewHolder extends unnamed.ViewHolder {
        @BindView(R.id.text)
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onFinish(OnAnimEndListener listener) {

    }

    /**
     * Returns this view itself as the header content for the refresh layout.
     */
    @Override
    public View getView() {
        return this;
    }


    @Override
    public void onPullingDown(float percent, float pa, float va) {
    }

    @Override
    public void onPullReleasing(float percent, float pa, float va) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void startAnim(float scrollDistance, float finalDistance) {

    }
}
