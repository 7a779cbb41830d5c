package com.example.gm_utils;

import unnamed.GravityType;

/**
 * An ad popup: the ad image and an optional floating image (empty URL: none), where the close
 * button and the floating image sit, the ad's size in dp and whether it covers the full screen.
 */
public final class AdConfig extends CommonConfig {
    private final String adImageUrl;
    private final String floatImageUrl;
    private final GravityType anchor;
    private final GravityType floatAnchor;
    private final float widthDp;
    private final float heightDp;
    private final boolean fullScreen;

    public AdConfig(boolean isCancelable, String adImageUrl, String floatImageUrl, GravityType anchor,
                    GravityType floatAnchor, float widthDp, float heightDp, boolean fullScreen) {
        super(isCancelable);
        this.adImageUrl = adImageUrl;
        this.floatImageUrl = floatImageUrl;
        this.anchor = anchor;
        this.floatAnchor = floatAnchor;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.fullScreen = fullScreen;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getFloatImageUrl() {
        return floatImageUrl;
    }

    public GravityType getAnchor() {
        return anchor;
    }

    public GravityType getFloatAnchor() {
        return floatAnchor;
    }

    public float getWidthDp() {
        return widthDp;
    }

    public float getHeightDp() {
        return heightDp;
    }

    public boolean getFullScreen() {
        return fullScreen;
    }
}
