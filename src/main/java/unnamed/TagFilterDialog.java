/*
 * Builds a multi-choice dialog from the tags DataManager holds and checks those whose id appears
 * in the order's comma-separated tag text. One checked array is shared by the item-click lambda
 * and the OK lambda, so the user's toggles reach the OK handler. OK passes the checked ids, as
 * strings, to the listener; Cancel calls nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.HistoryOrder;
import net.selderix.mcxd.bean.Tag;

/**
 * Opens at once with the company's tags, those of the order (its "tag": tag ids joined by commas)
 * checked. Confirming hands the checked tag ids to the listener.
 */
public class TagFilterDialog {

    public interface OnTagsSelectedListener {
        void onTagsSelected(List<String> selectedTagList);
    }

    public TagFilterDialog(Context context, HistoryOrder order, final OnTagsSelectedListener listener) {
        List<Tag> tags = DataManager.getInstance().getTags();
        // A null tag list becomes empty, so the dialog shows no items and OK reports an empty
        // list.
        final List<Tag> allTags = tags != null ? tags : new ArrayList<Tag>();
        // Ids are compared as strings. For example, "3,12" gives ["3", "12"], and the pieces are
        // not trimmed.
        List<String> orderTagIds = TextUtils.isEmpty(order.getTag()) ? new ArrayList<String>()
                : Arrays.asList(order.getTag().split(","));

        String[] names = new String[allTags.size()];
        final boolean[] checked = new boolean[allTags.size()];
        for (int i = 0; i < allTags.size(); i++) {
            names[i] = allTags.get(i).getDesc();
            // Tag 12 starts checked when the order's tag text is "3,12".
            checked[i] = orderTagIds.contains(String.valueOf(allTags.get(i).getId()));
        }

        // The builder reads checked as the initial state, and the click lambda writes each toggle
        // back into the same array.
        new AlertDialog.Builder(context)
                .setTitle(R.string.select_order_tags)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Ids come out in the company's tag order, not the order in which the order's
                    // tag text lists them.
                    List<String> selected = new ArrayList<>();
                    for (int i = 0; i < allTags.size(); i++) {
                        if (checked[i]) {
                            selected.add(String.valueOf(allTags.get(i).getId()));
                        }
                    }
                    listener.onTagsSelected(selected);
                })
                .show();
    }
}
