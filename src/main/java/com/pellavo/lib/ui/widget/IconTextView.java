/*
 * Icon-font text view that loads icomoon.ttf from assets once and reuses that Typeface in every
 * instance. Each of the three constructors calls applyIconFont, so every creation path gets the
 * font, and the shared static cache holds the single loaded typeface.
 */
package com.pellavo.lib.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

// Text view that renders with the icomoon.ttf icon font from assets
public class IconTextView extends TextView {

    /**
     * LruCache's default sizeOf counts each entry as 1, so this limit is an entry count, not
     * bytes; with a single fixed key it never evicts.
     */
    private static LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>((int) (Runtime.getRuntime().maxMemory() / 8));

    public IconTextView(Context context) {
        super(context);
        applyIconFont();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyIconFont();
    }

    public void applyIconFont() {
        // A fixed key is used whatever the asset name is, so only the first call reads the file
        // and later calls reuse the cached Typeface.
        Typeface font = typefaceCache.get("FONT_AWESOME");
        if (font == null) {
            font = Typeface.createFromAsset(getContext().getAssets(), "icomoon.ttf");
            typefaceCache.put("FONT_AWESOME", font);
        }
        setTypeface(font);

    }

}
