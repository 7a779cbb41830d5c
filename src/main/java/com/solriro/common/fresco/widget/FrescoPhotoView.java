package com.solriro.common.fresco.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Drawee for a full-screen photo: shows a low resolution image first, then the original, and
 * zooms with two fingers (1x to 3x).
 */
public class FrescoPhotoView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public FrescoPhotoView(Context context) {
        this(context, null);
    }

    public FrescoPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /**
     * Empty urls are skipped; with both empty nothing is loaded.
     */
    public void loadImage(String lowResUrl, String url) {
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setLowResImageRequest(TextUtils.isEmpty(lowResUrl) ? null : ImageRequest.fromUri(Uri.parse(lowResUrl)))
                .setImageRequest(TextUtils.isEmpty(url) ? null : ImageRequest.fromUri(Uri.parse(url)))
                .build());
    }

    /**
     * While zoomed, the parent (a pager) is kept from taking the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
