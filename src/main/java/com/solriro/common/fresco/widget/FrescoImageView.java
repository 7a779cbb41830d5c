/*
 * Wraps SimpleDraweeView with load helpers that take either a string url or a Uri; empty or null
 * strings become a null Uri first. loadImage and loadUriWithSize set a placeholder that also
 * serves as the failure image. When no positive resize size is stored, they hand the Uri straight
 * to the drawee. Otherwise loadUriWithSize builds an image request with resize options and a
 * controller built with the current one as its old controller.
 */
package com.solriro.common.fresco.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * SimpleDraweeView that loads a url or uri with a placeholder, optionally decoded down to the
 * size set with setResizeSize.
 */
public class FrescoImageView extends SimpleDraweeView {
    /**
     * Both must be positive for loadUriWithSize to resize; they stay 0 until setResizeSize is
     * called.
     */
    private int resizeWidth;
    private int resizeHeight;

    public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Size in pixels that loadUriWithSize decodes to; 0 or less keeps the image size.
     */
    public void setResizeSize(int width, int height) {
        this.resizeWidth = width;
        this.resizeHeight = height;
    }

    /**
     * loadUrl, setImageUrl and setUri(String) all end in the same setImageURI call, and none of
     * them changes the placeholder.
     */
    public void loadUrl(String url) {
        setUri(url);
    }

    public void setImageUrl(String url) {
        setUri(url);
    }

    public void setUri(String url) {
        setImageURI(toUri(url));
    }

    public void setUri(Uri uri) {
        setImageURI(uri);
    }

    /**
     * An empty url leaves only the placeholder.
     */
    public void loadImage(String url, @DrawableRes int placeholder) {
        loadImage(toUri(url), placeholder);
    }

    public void loadImage(Uri uri, @DrawableRes int placeholder) {
        setPlaceholder(placeholder);
        setImageURI(uri);
    }

    public void loadUriWithSize(String url, @DrawableRes int placeholder) {
        loadUriWithSize(toUri(url), placeholder);
    }

    public void loadUriWithSize(Uri uri, @DrawableRes int placeholder) {
        setPlaceholder(placeholder);
        // Falls back to a plain load when there is no uri or either dimension is 0 or less; for
        // example, a size of 300 by 0 loads the image without resizing.
        if (uri == null || resizeWidth <= 0 || resizeHeight <= 0) {
            setImageURI(uri);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(resizeWidth, resizeHeight))
                .build();
        // The current controller is passed as the old controller, so the drawee can reuse it
        // instead of starting over for each load.
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(request)
                .build());
    }

    private void setPlaceholder(@DrawableRes int placeholder) {
        // A placeholder of 0 leaves the hierarchy's existing placeholder and failure images as
        // they were.
        if (placeholder != 0) {
            getHierarchy().setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP);
            getHierarchy().setFailureImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP);
        }
    }

    private static Uri toUri(String url) {
        // Null and empty strings both give a null Uri, which the callers pass on as no image.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }
}
