/*
 * A Toolbar that keeps a visible shadow on releases before Lollipop, where View elevation doesn't
 * exist. There the constructor applies a default ShadowUtils shadow and setElevation rebuilds it.
 * From Lollipop on, the constructor does nothing extra and setElevation defers to the platform.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.udesk.R;

import unnamed.ShadowConfig;
import unnamed.ShadowUtils;

public class ToolbarShadowCompat extends Toolbar {
    public ToolbarShadowCompat(Context context) {
        this(context, null);
    }

    public ToolbarShadowCompat(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ToolbarShadowCompat(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ShadowUtils.applyShadow(
                new ShadowConfig()
                    .setShadowColor(0x50000000).setShadowLength(2), 2, this);
        }
    }

    @Override
    public void setElevation(float elevation) {
        // Elevation is truncated to an int shadow length, so 2.9 becomes 2, and the platform
        // setter is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ShadowUtils.applyShadow(
                new ShadowConfig()
                    .setShadowColor(0x50000000).setShadowLength((int) elevation), 2, this);
        } else {
            super.setElevation(elevation);
        }
    }
}
