package com.example.gm_utils;

/**
 * A popup with an image and a tip text under it.
 */
public final class ImgTextConfig extends CommonConfig {
    private final int imgRes;
    private final String tip;

    public ImgTextConfig(boolean isCancelable, int imgRes, String tip) {
        super(isCancelable);
        this.imgRes = imgRes;
        this.tip = tip;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTip() {
        return tip;
    }
}
