/*
 * Shows a two-row strip of size columns: a title row holding each size string, and a value row of
 * cells set to "0" with thin dividers between them. bindSizes clears the previous cells, then adds
 * one column per string, splitting the available width evenly. Text cells come from a view pool
 * and are handed back to it in clearViews; dividers are created fresh each time.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.dao.OrderItem;

import unnamed.ViewPool;
import unnamed.ScreenUtils2;
import unnamed.CommonUtils;

/**
 * totalWidth starts as the screen width and is replaced by any non-zero width passed to bindSizes.
 * The items list created here is a separate field from the array that bindSizes receives.
 */
public class SizeLayout extends LinearLayout {
    private List<OrderItem> items;
    private LinearLayout titleRow, valueRow;
    private int totalWidth = -1;
    private ViewPool viewFactory;
    private int dividerWidth = 0;

    public SizeLayout(Context context) {
        this(context, null);
    }

    public SizeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        items = new ArrayList<>(0);
        View view = View.inflate(getContext(), R.layout.widget_size_layout, this);
        titleRow = view.findViewById(R.id.layout_title);
        valueRow = view.findViewById(R.id.layout_value);
        totalWidth = CommonUtils.getScreenWidth();
        dividerWidth = (int) ScreenUtils2.dpToPx(0.5f);
        // Only create() is supplied here; it builds a centered 12sp TipTextView with
        // LinearLayout.LayoutParams, which the casts in addTitleCell and addValueCell rely on.
        viewFactory = new ViewPool() {
            @Override
            public View create() {
                return createTipTextView();
            }

            public TipTextView createTipTextView() {
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                TipTextView textView = new TipTextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12f);
                textView.setLayoutParams(params);
                return textView;
            }
        };
    }

    public void clearViews() {
        // Every title-row child is handed to the pool for recycling.
        for (int i = 0; i < titleRow.getChildCount(); i++) {
            viewFactory.recycle(titleRow.getChildAt(i));
        }
        for (int i = 0; i < valueRow.getChildCount(); i++) {
            // The value row also holds plain divider Views, so only TipTextView cells are recycled
            // and dividers are simply dropped.
            if(valueRow.getChildAt(i) instanceof TipTextView){
                viewFactory.recycle(valueRow.getChildAt(i));
            }
        }
        titleRow.removeAllViews();
        valueRow.removeAllViews();
    }

    public void bindSizes(int width, String[] items) {
        // A width of 0 keeps the previous totalWidth, which is the screen width until a non-zero
        // width has been passed.
        if (width != 0) {
            totalWidth = width;
        }
        clearViews();
        // A null or empty array hides the whole strip after clearing it, so addColumn is never
        // reached with a size of 0.
        if (items == null || items.length < 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            for (int i = 0; i < items.length; i++) {
                String csi = items[i];
                addColumn(csi, i, items.length);
            }
        }
    }

    private void addColumn(String text, int position, int size) {
        addTitleCell(text, size);
        addValueCell(text, size);
        addDivider(position, size);

    }

    /**
     * For example, with totalWidth 1080, four sizes and a dividerWidth of 1, each value cell is
     * 1080/4 - 1 = 269 wide. The three dividers bring the row to 1079, whereas the title row of
     * 270-wide cells totals 1080.
     */
    private void addValueCell(String text, int size) {
        TextView valueCell = (TextView) viewFactory.obtain();
        // The divider's width is subtracted so that cells plus dividers fit inside totalWidth.
        int width = totalWidth / size - dividerWidth;
        LayoutParams layoutParams = (LayoutParams) valueCell.getLayoutParams();
        layoutParams.width = width;
        valueCell.setLayoutParams(layoutParams);
        valueCell.setWidth(width);
        valueCell.setTextColor(Color.GRAY);
        valueCell.setText(String.valueOf(0));
        valueRow.addView(valueCell);
    }

    private void addTitleCell(String text, int size) {
        int width = totalWidth / size;
        TipTextView titleCell = (TipTextView) viewFactory.obtain();
        LayoutParams layoutParams = (LayoutParams) titleCell.getLayoutParams();
        layoutParams.width = width;
        titleCell.setLayoutParams(layoutParams);
        titleCell.setText(text);
        titleCell.setTextColor(Color.GRAY);
        titleRow.addView(titleCell);
    }

    /**
     * The last column gets no divider, so n columns produce n - 1 dividers.
     */
    private void addDivider(int position, int size) {
        if (position == size - 1) {
            return;
        }
        View divider = new View(getContext());
        // The divider height is scaled to 60%, so it covers only the middle part of the row.
        divider.setLayoutParams(new LinearLayoutCompat.LayoutParams(dividerWidth, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
        divider.setScaleY(0.6f);
        divider.setBackgroundColor(Color.argb(0xff, 0xea, 0xea, 0xea));
        valueRow.addView(divider);
    }


}
