/*
 * Lists barcode entries as editable rows: each KeyValue's key is shown as a label and its value is
 * edited in place, with one row selected at a time. The selected row is drawn in one color and
 * holds focus, and the others use another color. Focusing any row makes it the selected one and
 * redraws all rows. Typing writes back into that row's KeyValue, while updateValue lets a caller
 * fill the selected row from outside. setSelectedPosition also reloads the keyboard mode that
 * bindViewHolder applies to every row.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.KeyValue;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.selderix.mcxd.ui.widget.TextWatcherEditText;

import unnamed.CommonUtils;
import unnamed.LocalSettingHelper;

public class BarCodeAdapter extends MRecyclerBaseAdapter<KeyValue<String, String>,
        BarCodeAdapter.ViewHolder> {
    private int selectedPosition;
    /**
     * Stays 0 until setSelectedPosition is called, so rows bind with the numeric keyboard before
     * then.
     */
    private int inputMode;//0表示数字,1表示中英文

    public BarCodeAdapter(Context context, List<KeyValue<String, String>> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bar_code;
    }


    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        inputMode = LocalSettingHelper.INSTANCE.getBarKeyBoardMode();
    }

    /**
     * Empty or null input is ignored; otherwise it replaces the selected item's value and rebinds
     * only that row.
     */
    public void updateValue(String string) {
        if (!TextUtils.isEmpty(string)) {
            items.get(selectedPosition).value = string;
            notifyItemChanged(selectedPosition);
        }

    }

    @Override
    public void bindViewHolder(ViewHolder holder, KeyValue<String, String> value, final int position) {
        boolean isChecked = position == selectedPosition;
        int textColor;

        if (isChecked) {
            textColor = ContextCompat.getColor(context, R.color.textColor2);
        } else {
            textColor = ContextCompat.getColor(context, R.color.text_13);
        }


        // When the input-method check returns true, the field keeps whatever input type it already
        // had.
        if (!CommonUtils.isSamsungInputMethod()) {
            if (inputMode == 0) {
                holder.barcode.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                holder.barcode.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
        }

        // Removes watchers left from this holder's previous binding before setText, so the new
        // text is not written into that earlier row's KeyValue. The new watcher is added only
        // after setText for the same reason.
        holder.barcode.clearTextWatchers();
        holder.size.setText(value.key);
        holder.barcode.setText(value.value);
        holder.size.setTextColor(textColor);
        holder.barcode.setTextColor(textColor);
        holder.barcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // This check stops a loop: the redraw calls requestFocus on the selected row,
                    // which fires this listener again with an unchanged position.
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            }
        });
        if (isChecked) {
            holder.barcode.requestFocus();
        } else {
            holder.barcode.clearFocus();
        }

        holder.barcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                value.value = content;
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.barcode)
        TextWatcherEditText barcode;
        @BindView(R.id.size)
        TextView size;
        @BindView(R.id.linearLayout)
        RelativeLayout linearLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
