/*
 * Adapter for the function grid: it inflates item_function_recycler for each cell and fills it
 * from a Function according to its type, showing a local icon, a network icon or a blank
 * placeholder. The version text and its tag are fixed when the adapter is built and appear only on
 * the cell whose icon is the version icon.
 */
package net.selderix.mcxd.ui.module.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;

import java.util.List;

import net.selderix.mcxd.bean.Function;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

import unnamed.CommonUtils;

public class FunctionRecyclerAdapter extends MRecyclerBaseAdapter {
    int spanWidth = CommonUtils.getScreenWidth() / 4;
    private boolean showVersionTag;
    private String currentVersion;

    /**
     * showVersionTag is true only when FunctionFragment found the server version greater than the
     * bundled one.
     */
    public FunctionRecyclerAdapter(Context context, List<Function> items, String currentVersion, boolean showVersionTag) {
        super(context, items);
        this.showVersionTag = showVersionTag;
        this.currentVersion = currentVersion;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View view) {
        return newViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindItem((ViewHolder) holder, (Function) item, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_function_recycler;
    }

    public ViewHolder newViewHolder(final View view) {
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, final Function item, final int position) {
        // Type 0 uses a local resource, type 1 loads image_url, and type 2 clears the image with
        // resource 0 and blanks the text.
        if (item.type == 0) {
            holder.image.setImageResource(item.image);
        } else if (item.type == 1){
            holder.image.loadUrl(item.image_url);
        } else if (item.type == 2){
            holder.image.setImageResource(0);
        }
        holder.text.setText(item.type == 2 ? "" : item.text );
        holder.readDot.setVisibility(item.showReadDot ? View.VISIBLE : View.GONE);
        // Plugin tiles (image 0) and placeholders (image -1) never match the version icon. The
        // else branch hides both views so a recycled holder does not keep them.
        if(item.image == R.mipmap.ic_function_version){
            holder.version.setVisibility(View.VISIBLE);
            holder.version.setText(currentVersion);
            if(showVersionTag){
                holder.versionTag.setVisibility(View.VISIBLE);
            }
        }else{
            holder.version.setVisibility(View.GONE);
            holder.versionTag.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.version)
        TextView version;
        @BindView(R.id.versionTag)
        ImageView versionTag;
        @BindView(R.id.readDot)
        TextView readDot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
