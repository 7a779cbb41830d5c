/*
 * Builds a popup at call time from a white LinearLayout that holds one padded TextView per entry,
 * styled from the entry's title, colour, gravity and enabled flag. There is no state between
 * calls, and each click listener captures the window it has to close.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Shows menu entries in a popup below an anchor view, laid out in the given LinearLayout
 * orientation, each as its title. A click closes the popup and reports the entry's type.
 */
public class PopupMenuUtil {

    public static void show(Context context, List<PopMenuItem> items, View anchor, int orientation,
                                   final OnTypeClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setBackgroundColor(Color.WHITE);
        // The focusable flag lets the popup take key events, so the back key can dismiss it.
        final PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it on older
        // platform versions.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        // 12dp converted to pixels, for example 36px at density 3, is used as the padding on every
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        for (final PopMenuItem item : items) {
            TextView view = new TextView(context);
            view.setText(item.getTitle());
            view.setTextColor(item.getTextColor());
            view.setGravity(item.getGravity());
            view.setPadding(padding, padding, padding, padding);
            // A disabled view does not dispatch clicks, so a disabled entry never reports its type
            // even though it has a listener.
            view.setEnabled(item.isEnabled());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the listener runs, so the listener sees it
                    // already dismissed.
                    window.dismiss();
                    listener.onClick(item.getType());
                }
            });
            layout.addView(view);
        }
        // With no offset, the popup is placed just under the anchor's bottom-left corner.
        window.showAsDropDown(anchor);
    }
}
