// Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK, not served by any registry): an image to
// share. No share app is there to take it, so nothing is kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, byte[] bytes) {
    }

    public void setThumb(UMImage thumb) {
    }
}
