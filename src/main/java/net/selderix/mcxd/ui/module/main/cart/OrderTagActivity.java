/*
 * Lets the user pick tags for the current order from the company's full tag list. The launching
 * intent brings the order's current tags; onCreate marks the matching ones, and the list adapter
 * works on that same list. Confirming gathers the marked tags and hands them to OrderSetHelper
 * before returning RESULT_OK.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Tag;
import net.selderix.mcxd.sp.OrderSetHelper;
import net.selderix.mcxd.ui.dialog.adapter.TagsAdapter;
import net.selderix.mcxd.ui.module.base.BaseActivity;

import unnamed.DataManager;

/**
 * Tags of the cart's order: every tag of the company, the order's current ones checked. Confirming
 * stores the checked tags on the order (request 1283); cancel leaves them.
 */
public final class OrderTagActivity extends BaseActivity {
    /**
     * The private constructor leaves this instance as the only way to build the launch intent.
     */
    public static final IntentFactory Companion = new IntentFactory();

    private static final String EXTRA_TAGS = "ORDER_TAGS";

    TextView titleTextView;
    RecyclerView tagRecyclerView;

    private final List<Tag> tags = new ArrayList<>();

    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * orderTags: the order's current tags, shown checked.
         */
        public Intent newIntent(Context context, List<Tag> orderTags) {
            Intent intent = new Intent(context, OrderTagActivity.class);
            // Copied into an ArrayList because the extra must be Serializable; null becomes an
            // empty list.
            intent.putExtra(EXTRA_TAGS, orderTags != null ? new ArrayList<>(orderTags) : new ArrayList<Tag>());
            return intent;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_tag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTextView.setText(R.string.select_order_tags);
        // Tags read back from the extra are deserialized copies, so they are matched by id rather
        // than by reference.
        List<Tag> orderTags = (List<Tag>) getIntent().getSerializableExtra(EXTRA_TAGS);
        List<Tag> allTags = DataManager.getInstance().getTags();
        if (allTags != null) {
            for (Tag tag : allTags) {
                // Every tag's flag is set either way, so one left marked from an earlier screen is
                // cleared when not on the order.
                tag.setSelected(contains(orderTags, tag));
                tags.add(tag);
            }
        }
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tagRecyclerView.setAdapter(new TagsAdapter(this, tags));
    }

    private static boolean contains(List<Tag> list, Tag tag) {
        // A missing extra counts as "no tags on the order".
        if (list == null) {
            return false;
        }
        for (Tag item : list) {
            if (item.getId() == tag.getId()) {
                return true;
            }
        }
        return false;
    }

    public void onCreateClick() {
        // Kept in the order of the full tag list, not in the order they were picked.
        List<Tag> selected = new ArrayList<>();
        for (Tag tag : tags) {
            if (tag.isSelected()) {
                selected.add(tag);
            }
        }
        // An empty selection is still stored, which leaves the order with no tags.
        OrderSetHelper.INSTANCE.updateOrderTag(selected);
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onCancel() {
        // No result is set, so the caller gets RESULT_CANCELED and the order's tags stay as they
        // were.
        finish();
    }
}
