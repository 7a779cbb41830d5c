/*
 * Lists Tag entries with a colour icon, a description with the search keyword highlighted, and a
 * toggleable selection mark. updateTags swaps in the keyword and the list together and redraws the
 * rows, and bindHolder reads both when a row is bound. Selection is stored on the Tag objects
 * themselves. It therefore survives rebinding and updateTags as long as the same Tag instances are
 * passed back.
 */
package net.selderix.mcxd.ui.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.selderix.mcxd.bean.Tag;

import udesk.sdk.demo.R;

import unnamed.HighlightUtils;

public class TagsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Tag> tags;
    /**
     * Resolved once from colorPrimary in the constructor and applied to keyword matches.
     */
    private int highlightColor;
    private String keyword = "";

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TagsAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
        this.highlightColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so the new keyword applies even to tags that
     * were already shown.
     */
    public void updateTags(String keyword, List<Tag> tags) {
        this.keyword = keyword;
        this.tags = tags;
        notifyDataSetChanged();
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the view without layout params, so a MATCH_PARENT
        // width and a WRAP_CONTENT height are set before the holder is built.
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.item_tag_define, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    public void bindHolder(final Holder holder, int position) {
        final Tag item = tags.get(position);
        holder.icon.setImageResource(item.getColor());
        holder.tvTag.setText(item.getDesc());

        holder.tvTag.setText(HighlightUtils.highlight(item.getDesc(), keyword, highlightColor));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap flips the flag on the Tag and updates only this row's mark directly,
                // without notifying the adapter.
                item.setSelected(!item.isSelected());
                holder.selectImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // Set on every bind, so a recycled holder shows the selection of its current tag, not that
        // of a previous one.
        holder.selectImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        LinearLayout rootView;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.select_image)
        ImageView selectImage;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
