/*
 * Holds a sort bar and a scan-input header and splits one pulled height between them according to
 * the scanning flag. adjustLayoutHeights writes both heights from that single value. Without
 * scanning the sort bar takes all of it. While scanning the sort bar is kept at up to minHeight
 * and the rest goes to the header. Only setScanning changes the flag; stopScan and
 * notifyScanStatus just report to the listener.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import net.selderix.mcxd.R;

import unnamed.ScreenUtils2;

public class CartHeadLayout extends LinearLayout {
    private SortLayout sortLayout;
    private LinearLayout headerLayout;
    private EditText scanInput;
    private int minHeight;
    private boolean scanning = false;
    private OnScanChangeListener scanListener;

    public CartHeadLayout(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public CartHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.layout_cart_head, this);
        scanInput = findViewById(R.id.et_barcode_scan_input);
        headerLayout = findViewById(R.id.header_layout);
        sortLayout = findViewById(R.id.sort_layout);
        minHeight = (int) ScreenUtils2.dpToPx(45.0f);
    }

    public void setOnScanChangListener(OnScanChangeListener listener) {
        this.scanListener = listener;
    }

    /**
     * Reports false to the listener but leaves the scanning flag unchanged.
     */
    public void stopScan() {
        if (scanListener != null) {
            scanListener.onScanChanged(false);
        }
    }

    public void notifyScanStatus() {
        if (scanListener != null && scanning) {
            scanListener.onScanChanged(true);
        } else if (scanListener != null) {
            scanListener.onScanChanged(false);
        }
    }

    public void adjustLayoutHeights(float height, int maxSortHeight) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams sortParams = (LayoutParams) sortLayout.getLayoutParams();
        LayoutParams headerParams = (LayoutParams) headerLayout.getLayoutParams();
        if (!scanning) {
            // Example with maxSortHeight 300: a height of 200 gives a 200 px sort bar, a height of
            // 400 is capped at 300, and the header is collapsed in both cases.
            sortParams.height = (int) ((height < maxSortHeight) ? height : maxSortHeight);
            headerParams.height = 0;
            if (scanListener != null) {
                scanListener.onScanChanged(false);
            }
        } else {
            // While scanning, each part is capped at half of maxSortHeight, using integer
            // division. With minHeight 135, maxSortHeight 300 and height 200, the sort bar gets
            // 135 and the header min(65, 150) = 65. A height of 100 gives a 100 px sort bar and no
            // header.
            if (height <= minHeight) {
                sortParams.height = (int) ((height < maxSortHeight / 2) ? height : maxSortHeight / 2);
                headerParams.height = 0;
            } else {
                sortParams.height = minHeight;
                headerParams.height = (int) (((height - minHeight) < maxSortHeight / 2) ? (height - minHeight) : maxSortHeight / 2);
            }
        }

        sortLayout.setLayoutParams(sortParams);
        headerLayout.setLayoutParams(headerParams);
    }

    public int getVisibleHeight() {
        // Reads heights from the last layout pass, so it does not yet reflect params just set by
        // adjustLayoutHeights.
        return sortLayout == null ? 0 : sortLayout.getHeight() + headerLayout.getHeight();
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public boolean isScanning() {
        return this.scanning;
    }

    public SortLayout getSortLayout() {
        return sortLayout;
    }

    public void setScanHint(String hint) {
        // A null or empty argument becomes "", so the input never receives null.
        scanInput.setHint(TextUtils.isEmpty(hint) ? "" : hint);
    }

    public void setScanText(String text) {
        scanInput.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public interface  OnScanChangeListener {
        public void onScanChanged(boolean isScan);
    }
}
