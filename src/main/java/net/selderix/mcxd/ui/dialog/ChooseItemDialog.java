/*
 * Builds its layout in code: a vertical LinearLayout holding a bold 18sp title, a message and a
 * ListView, with 16dp padding converted to pixels once. The four-argument show only fills these
 * views and installs a new ArrayAdapter and click listener; it does not open the dialog, so the
 * inherited show() has to follow it.
 */
package net.selderix.mcxd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A dialog with a title, a message and a list of choices. show(items, title, message, listener)
 * sets what it shows; show() then opens it. A tap on a choice goes to the listener, which decides
 * whether to dismiss.
 */
public class ChooseItemDialog extends Dialog {

    public interface ItemClickListener {
        void onItemClick(ChooseItemDialog dialog, int position);
    }

    private final TextView titleView;
    private final TextView messageView;
    private final ListView listView;

    public ChooseItemDialog(Context context) {
        super(context);
        // 16dp in pixels at the screen's density, e.g. 32 at density 2.0; below title and message
        // only half of it is used.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(padding, padding, padding, padding / 2);
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, padding, padding / 2);
        listView = new ListView(context);
        content.addView(titleView);
        content.addView(messageView);
        content.addView(listView);
        setContentView(content);
    }

    /**
     * Each call replaces the title, message, items and listener from the previous call; items
     * shows each string in its own simple_list_item_1 row.
     */
    public void show(List<String> items, String title, String message, final ItemClickListener listener) {
        titleView.setText(title);
        messageView.setText(message);
        // A null or empty message hides its view entirely, leaving no blank gap between title and
        // list.
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        // The listener receives this dialog so it can dismiss it itself; position indexes items,
        // e.g. 0 for the first string.
        listView.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(ChooseItemDialog.this, position));
    }
}
