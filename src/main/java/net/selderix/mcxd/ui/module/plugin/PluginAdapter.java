/*
 * Supplies the rows of the plugin list, each showing a logo, the name and an arrow that tells
 * whether a tap leads anywhere. bindView casts the generic holder and item and forwards to
 * bindViewHolder, and createViewHolder forwards to newViewHolder.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.pellavo.lib.ui.widget.IconTextView;

import java.util.List;

import net.selderix.mcxd.bean.Plugin;

import unnamed.BaseListAdapter;

public class PluginAdapter extends BaseListAdapter {
    public PluginAdapter(List<Plugin> list, Context context) {
        // Every row uses one layout. Items must be Plugin, because bindView casts them.
        super(list, context, R.layout.item_plugin);
    }

    @Override
    public void bindView(unnamed.ViewHolder holder, Object item) {
        bindViewHolder((ViewHolder) holder, (Plugin) item);
    }

    @Override
    public unnamed.ViewHolder createViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    public ViewHolder newViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, Plugin item) {
        // Locally created plugins use a drawable resource id; others load the logo URL, passing a
        // placeholder image resource.
        if (item.isLocalCreatePlugin()) {
            holder.image.setImageResource(item.getLocalPluginLogo());
        } else {
            holder.image.loadImage(item.getLogo(), R.mipmap.ic_image_placeholder);
        }

        holder.tvName.setText(item.getName());
        // Mirrors the two branches of PluginActivity.onItemClick: the arrow is shown exactly when
        // local or web settings are enabled.
        if (item.localSettingEnable() || item.isWebSettingEnable()) {
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Its three fields are filled by PluginAdapter$ViewHolder_ViewBinding from the row view.
     */
    static class ViewHolder extends unnamed.ViewHolder {

        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.arrow)
        IconTextView arrow;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
