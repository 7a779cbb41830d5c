package com.solriro.common.imageViewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.solriro.common.fresco.widget.FrescoPhotoView;

/**
 * Shows one picture full screen, zoomable; a tap closes it.
 */
public class ImageShowActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "image_url";

    /**
     * Screen position and size of one thumbnail, where the picture grows from.
     */
    public static class ImageBean {
        public int left;
        public int top;
        public int width;
        public int height;
    }

    /**
     * Opens the picture at url, growing out of the view that shows its thumbnail.
     */
    public static void startImageActivity(Activity activity, View view, String url) {
        Intent intent = new Intent(activity, ImageShowActivity.class);
        intent.putExtra(EXTRA_URL, url);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0,
                view.getWidth(), view.getHeight());
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrescoPhotoView photoView = new FrescoPhotoView(this);
        String url = getIntent().getStringExtra(EXTRA_URL);
        photoView.loadImage(null, url);
        photoView.setOnClickListener(v -> finish());
        setContentView(photoView);
    }
}
