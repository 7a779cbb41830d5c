/*
 * List adapter that shows one cell per map in the list, labelling each cell with the map's "name"
 * entry. getView reuses recycled cells through the ViewHolder stored in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class VirtualKeyboardAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller, not copied. After changing the list, the caller must call
     * notifyDataSetChanged for the view to update.
     */
    private ArrayList<Map<String, String>> keys;

    public VirtualKeyboardAdapter(Context context,
                                  ArrayList<Map<String, String>> keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public final class ViewHolder {
        public TextView keyText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh view is inflated and its TextView looked up once. Recycled views get their
        // holder back from the tag, which skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, AppResources3.e.duokecommon_item_virtual_keyboard, null);
            viewHolder = new ViewHolder();
            viewHolder.keyText = convertView.findViewById(AppResources3.d.btn_keys);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A map without a "name" entry passes null to setText.
        viewHolder.keyText.setText(keys.get(position).get("name"));
        return convertView;
    }

}
