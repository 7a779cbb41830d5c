package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List of PickerItems sorted by their key letter, for the letter-indexed search screens. Rows use
 * the layout given with setItemListener and are drawn by its ItemFormatter, which gets the
 * section letter as text on the first row of each letter while letters are shown (or the search
 * header while one is set). A click selects the row and tells the formatter.
 */
public class SectionedSearchAdapter extends BaseAdapter {
    private final Context context;
    private final OnItemClickListener listener;
    private List<PickerItem> items;
    private ItemFormatter formatter;
    private int layoutRes;
    private boolean showSectionLetter;
    private boolean selectionEnabled;
    private String header;
    private final Set<PickerItem> selected = new HashSet<>();

    public SectionedSearchAdapter(List<PickerItem> items, Context context, OnItemClickListener listener) {
        this(items, context, listener, false);
    }

    public SectionedSearchAdapter(List<PickerItem> items, Context context, OnItemClickListener listener, boolean showSectionLetter) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.showSectionLetter = showSectionLetter;
    }

    public void setItemListener(ItemFormatter formatter, int layoutRes) {
        this.formatter = formatter;
        this.layoutRes = layoutRes;
    }

    public List<PickerItem> getItems() {
        return items;
    }

    public void setItems(List<PickerItem> items) {
        this.items = items;
        this.header = null;
        notifyDataSetChanged();
    }

    /**
     * Shows search results; header (the search text) goes to the formatter on every row. A null
     * list shows nothing.
     */
    public void setItemsWithHeader(List<PickerItem> items, String header) {
        this.items = items == null ? new ArrayList<PickerItem>() : items;
        this.header = header;
        notifyDataSetChanged();
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public void setShowSectionLetter(boolean showSectionLetter) {
        this.showSectionLetter = showSectionLetter;
        notifyDataSetChanged();
    }

    /**
     * First position whose key starts with the letter, or -1.
     */
    public int getPositionForSection(char letter) {
        for (int i = 0; i < getCount(); i++) {
            String key = items.get(i).getKey();
            if (!TextUtils.isEmpty(key) && Character.toUpperCase(key.charAt(0)) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public PickerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String sectionText(int position) {
        if (header != null) {
            return header;
        }
        if (!showSectionLetter) {
            return null;
        }
        String key = items.get(position).getKey();
        if (position == 0 || !TextUtils.equals(key, items.get(position - 1).getKey())) {
            return key;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            int layout = layoutRes != 0 ? layoutRes : android.R.layout.simple_list_item_1;
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        final PickerItem item = items.get(position);
        // Set before the formatter draws the row, so a formatter may give the row its own click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClicked(item, position);
            }
        });
        if (formatter != null) {
            formatter.bindView(view, item.getData(), position, sectionText(position), selected.contains(item));
        } else if (view instanceof TextView) {
            ((TextView) view).setText(item.getTag());
        }
        view.setEnabled(item.isEnabled());
        return view;
    }

    /**
     * With selection enabled a click toggles the row; otherwise every click is a selection.
     */
    @SuppressWarnings("unchecked")
    private void onRowClicked(PickerItem item, int position) {
        if (!item.isEnabled()) {
            return;
        }
        boolean isSelected = true;
        if (selectionEnabled) {
            isSelected = selected.add(item);
            if (!isSelected) {
                selected.remove(item);
            }
            notifyDataSetChanged();
        }
        if (formatter != null) {
            formatter.onSelectionChanged(item.getData(), isSelected, position);
        }
        if (listener != null) {
            listener.onItemClick();
        } else if (context instanceof ItemMarker) {
            ((ItemMarker) context).onItemClick();
        }
    }
}
