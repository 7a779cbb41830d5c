/*
 * Shows each pack size as a centred TextView and remembers one chosen size in selectedPackage,
 * which a caller can set or read. A tap stores the size, redraws all rows so only matching ones
 * are marked selected, then reports the size to the listener.
 */
package net.selderix.mcxd.ui.dialogfragment;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Grid of pack sizes ("x6"); the selected one is highlighted and a tap reports the size.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int packageNum);
    }

    private final Context context;
    private final List<Integer> packages;
    /**
     * -1 until a size is set or tapped.
     */
    private int selectedPackage = -1;
    private OnItemClickListener listener;

    public PackageAdapter(Context context, List<Integer> packages) {
        this.context = context;
        this.packages = packages;
    }

    public int getSelectedPackage() {
        return selectedPackage;
    }

    public void setSelectedPackage(int selectedPackage) {
        this.selectedPackage = selectedPackage;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 48 density-independent pixels converted to pixels: with a density of 2.0 the minimum
        // height is 96 px.
        view.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final int pack = packages.get(position);
        // A size of 6 reads "x6".
        holder.text.setText(String.format("x%s", pack));
        // Matched by value, so two entries with the same size are both marked.
        holder.text.setSelected(pack == selectedPackage);
        holder.text.setOnClickListener(v -> {
            selectedPackage = pack;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(pack);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return packages != null ? packages.size() : 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
