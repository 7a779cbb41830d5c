/*
 * Shows a product's barcodes either as one editable field or as a row of tappable barcode icons,
 * one per SKU size. bindSkuBarcodes picks the mode. When sizes are given it rebuilds multiLayout
 * from image views separated by thin dividers; otherwise it shows singleLayout's text field and
 * camera button. Both modes keep skuBarcodes, an ordered size-to-barcode map, in step with what is
 * shown; single mode uses the key null. A tap starts CommonActivity for scanning, but only when
 * the context is a ProductCreateActivity, which then receives the result.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.common.CommonActivity;
import net.selderix.mcxd.ui.module.product.create.ProductCreateActivity;
import net.selderix.mcxd.ui.widget.TextWatcherEditText;

import unnamed.CommonUtils;
import unnamed.ItemViewCreator;
import unnamed.ScreenUtils2;

public class BarcodeLayout extends LinearLayout {
    private RelativeLayout singleLayout;
    private LinearLayout multiLayout;
    private ItemViewCreator itemViewCreator;
    private int dividerWidth = 0;
    private int screenWidth = 0;
    private int itemHeight;
    /**
     * Insertion order keeps keySet and values as matching lists, in the order the sizes were
     * bound. A repeated size keeps its first position but holds the last barcode given for it.
     */
    private LinkedHashMap<String, String> skuBarcodes = new LinkedHashMap<>();
    OnSingleBarcodeChangeListener listener;

    public BarcodeLayout(Context context) {
        this(context, null);
    }

    public BarcodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.screenWidth = CommonUtils.getScreenWidth();
        // Pixel sizes are worked out once here, from 0.5 dp for the divider and 15 dp for the icon
        // height.
        dividerWidth = (int) ScreenUtils2.dpToPx(0.5f);
        itemHeight = (int) ScreenUtils2.dpToPx(15.0f);

        initViews();
    }

    private void initViews() {
        View root = View.inflate(getContext(), R.layout.layout_barcode, this);

        singleLayout = root.findViewById(R.id.layout_single_barcode);
        multiLayout = root.findViewById(R.id.layout_multi_barcode);

        // Views from createView carry LinearLayout.LayoutParams, and addBarcodeItem relies on that
        // when it casts and resizes them.
        itemViewCreator = new ItemViewCreator() {
            @Override
            public View createView() {
                return newImageView();
            }

            public ImageView newImageView() {
                LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageView imageView = new ImageView(BarcodeLayout.this.getContext());
                imageView.setImageResource(R.drawable.icon_barcode);
                imageView.setLayoutParams(imageLP);
                return imageView;
            }
        };
    }

    /**
     * A non-zero screenWidth replaces the device width measured in the constructor; zero keeps the
     * previous value.
     */
    public void bindSkuBarcodes(Long itemId, int position, String[] skuSizes, String[] skuBarcodes, int screenWidth) {
        if  (screenWidth != 0) {
            this.screenWidth = screenWidth;
        }
        // The map is emptied on every bind so entries from the previous item do not reach the scan
        // screen's lists.
        this.skuBarcodes.clear();
        if (skuSizes != null && skuSizes.length != 0) {
            clearItems();
            singleLayout.setVisibility(View.GONE);
            multiLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < skuSizes.length; i++) {
                String size = skuSizes[i];
                String barcode = "";
                // If the barcode array is shorter than skuSizes, each missing size gets an empty
                // string, which addBarcodeItem shows as a dimmed icon.
                if (skuBarcodes != null && skuBarcodes.length > i) {
                    barcode = skuBarcodes[i];
                }
                this.skuBarcodes.put(size, barcode);
                addBarcodeItem(itemId, position, i, skuSizes.length, barcode);
                addDivider(i, skuSizes.length);
            }
        } else {
            String barcode = "";
            if (skuBarcodes != null && skuBarcodes.length > 0) {
                barcode = skuBarcodes[0];
            }
            singleLayout.setVisibility(View.VISIBLE);
            multiLayout.setVisibility(View.GONE);
            // Single mode stores its barcode under the null key, and the watcher below keeps that
            // entry current.
            this.skuBarcodes.put(null, barcode);
            TextWatcherEditText editText = singleLayout.findViewById(R.id.edit_barcode);
            editText.clearTextWatchers();
            editText.setText(barcode);
            // Puts the cursor after the last character so that typing appends to the barcode.
            editText.setSelection(editText.getText().toString().length());
            // The watcher is attached only after setText, so writing the bound value does not
            // reach listener as if the user had typed it.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    BarcodeLayout.this.skuBarcodes.put(null, s.toString());
                    if (listener != null) {
                        listener.onBarcodeChanged(itemId, s.toString());
                    }
                }
            });
            ImageView barcodeCamera = singleLayout.findViewById(R.id.iv_barcode_camera);
            barcodeCamera.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent scanIntent = new Intent(getContext(), CommonActivity.class);
                    Bundle scanBundle = new Bundle();
                    // The same 776 serves as the fragment id and as the request code below.
                    scanBundle.putInt("COMMON_FRAGMENT_ID", 776);
                    scanBundle.putBoolean("COMMON_FULL_SCREEN", true);
                    scanBundle.putInt("EXTRA_POSITION", position);
                    scanBundle.putLong("EXTRA_COLORID", itemId);
                    scanIntent.putExtra("EXTRA_BUNDLE", scanBundle);
                    // When the context is not a ProductCreateActivity nothing is started, so the
                    // tap has no effect.
                    if (getContext() instanceof ProductCreateActivity) {
                        ((ProductCreateActivity) getContext()).startActivityForResult(scanIntent, 776);
                    }
                }
            });
        }
    }

    private void addBarcodeItem(final Long itemId, final int position, final int selectPosition, int skuSize, String barcode) {

        ImageView imageView = (ImageView) itemViewCreator.obtainView();

        if (TextUtils.isEmpty(barcode)) {
            imageView.setAlpha(0.4f);
        } else {
            imageView.setAlpha(1f);
        }

        // Each icon gets an equal share of the width minus one divider. With screenWidth 1080,
        // three sizes and a 1 px divider, width is 1080 / 3 - 1 = 359, and three icons plus two
        // dividers fill 1079 px. Integer division drops any remainder.
        int width = screenWidth / skuSize - dividerWidth;

        LayoutParams imageLP = (LayoutParams) imageView.getLayoutParams();
        imageLP.width = width;
        imageLP.height = itemHeight;
        imageLP.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageLP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scanIntent = new Intent(getContext(), CommonActivity.class);
                Bundle scanBundle = new Bundle();
                scanBundle.putInt("COMMON_FRAGMENT_ID", 775);
                scanBundle.putString("COMMON_TITLE", getContext().getResources().getString(R.string.title_sku_barcodes));
                scanBundle.putInt("EXTRA_POSITION", position);
                scanBundle.putInt("EXTRA_SELECT_POSITION", selectPosition);
                scanBundle.putLong("EXTRA_COLORID", itemId);
                // The lists are built from the field when the icon is clicked, so they show the
                // map as it stands at that moment, in bound order.
                scanBundle.putStringArrayList("SKU_SIZE", new ArrayList<>(skuBarcodes.keySet()));
                scanBundle.putStringArrayList("SKU_BARCODE", new ArrayList<>(skuBarcodes.values()));
                scanIntent.putExtra("EXTRA_BUNDLE", scanBundle);
                if (getContext() instanceof ProductCreateActivity) {
                    ((ProductCreateActivity) getContext()).startActivityForResult(scanIntent, 775);
                }
            }
        });
        multiLayout.addView(imageView);
    }

    public void clearItems() {
        // Only ImageView children go to recycleView. Dividers are plain Views and are simply
        // dropped by removeAllViews.
        for (int i = 0; i < multiLayout.getChildCount(); i++) {
            if (multiLayout.getChildAt(i) instanceof ImageView) {
                itemViewCreator.recycleView(multiLayout.getChildAt(i));
            }
        }
        multiLayout.removeAllViews();
    }

    private void addDivider(int index, int skuSize) {
        // No divider follows the last item, so n sizes produce n - 1 dividers.
        if (index == skuSize - 1) return;

        View view = new View(getContext());
        LinearLayoutCompat.LayoutParams lineLP = new LinearLayoutCompat.LayoutParams(dividerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lineLP);
        // A vertical scale of 0.6 around the default centre pivot shortens the line to 60% of the
        // row height.
        view.setScaleY(0.6f);
        view.setBackgroundColor(Color.argb(255, 234, 234, 234));
        multiLayout.addView(view);
    }

    public void setSingleBarcodeChangeListener(OnSingleBarcodeChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSingleBarcodeChangeListener {
        void onBarcodeChanged(Long itemId, String barcode);
    }
}
