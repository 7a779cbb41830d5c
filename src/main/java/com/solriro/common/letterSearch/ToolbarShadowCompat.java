/*
 * Each constructor chains to the three-argument one, so every creation path applies the default
 * shadow once. Later setElevation calls replace that shadow with one whose length follows the
 * given elevation.
 */
package com.solriro.common.letterSearch;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.widget.Toolbar;

import unnamed.ShadowConfig;
import unnamed.ShadowUtils;

/**
 * Toolbar that draws its shadow through ShadowUtils below API 21, where the framework ignores
 * elevation. On API 21+ it uses normal elevation.
 */
public class ToolbarShadowCompat extends Toolbar {

    public ToolbarShadowCompat(Context context) {
        this(context, null);
    }

    public ToolbarShadowCompat(Context context, @Nullable AttributeSet attrs) {
        // toolbarStyle keeps the theme's default toolbar styling for this subclass.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ToolbarShadowCompat(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The initial shadow length is 2, and setElevation uses the same colour so both paths
        // match.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ShadowUtils.applyShadow(new ShadowConfig()
                    .setShadowColor(0x50000000)
                    .setShadowLength(2), 2, this);
        }
    }

    @Override
    public void setElevation(float elevation) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is cast to int, so 2.7 gives a shadow length of 2 and values below 1 give
            // 0.
            ShadowUtils.applyShadow(new ShadowConfig()
                    .setShadowColor(0x50000000)
                    .setShadowLength((int) elevation), 2, this);
        } else {
            super.setElevation(elevation);
        }
    }
}
