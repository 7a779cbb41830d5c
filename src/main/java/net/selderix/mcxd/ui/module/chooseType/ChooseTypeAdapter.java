/*
 * Shows ChooseType items as rows of item_choose_type and passes taps to an optional listener. The
 * overrides supply MRecyclerBaseAdapter with the row layout, holder creation and per-row binding.
 * onItemClick forwards each tap to the listener set through setListener before the base handling
 * runs.
 */
package net.selderix.mcxd.ui.module.chooseType;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import java.util.List;

import net.selderix.mcxd.bean.ChooseType;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

import unnamed.CommonUtils;

public class ChooseTypeAdapter extends MRecyclerBaseAdapter<ChooseType, ChooseTypeAdapter.ViewHolder> {


    @Override
    public int getLayoutId() {
        return R.layout.item_choose_type;
    }

    public ChooseTypeAdapter(Context context, List<ChooseType> data) {
        super(context, data);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    public void bindViewHolder(ViewHolder holder, ChooseType data, int position) {
        // A null name or hint becomes an empty string, so setText never receives null.
        holder.tvName.setText(CommonUtils.firstNonNull(data.getName(), ""));
        // The hint is hidden when it is null or empty. For example, a hint of "" gives GONE, and
        // "x" gives VISIBLE.
        holder.tvHint.setVisibility(TextUtils.isEmpty(data.getHint()) ? View.GONE : View.VISIBLE);
        holder.tvHint.setText(CommonUtils.firstNonNull(data.getHint(), ""));
        // Checked items show the check image and a blue name, while unchecked items hide the image
        // and use black. Both branches are set on every bind because holders are reused for other
        // items.
        holder.image.setVisibility(data.isChecked() ? View.VISIBLE : View.GONE);
        holder.tvName.setTextColor(ContextCompat.getColor(context, data.isChecked() ? R.color.blue : R.color.black));

    }


    @Override
    public void onItemClick(ViewHolder holder, ChooseType data, int position) {
        // The listener is optional, and the row position is passed as its type argument.
        if (listener != null) {
            listener.onItemClick(data, position);
        }
        super.onItemClick(holder, data, position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvHint)
        TextView tvHint;
        @BindView(R.id.image)
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ChooseType data, int type);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
