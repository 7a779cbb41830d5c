/*
 * Builds one photo page per image URL for a pager that recycles its views. When the pager hands
 * back a scrapped view, that view is reused instead of a new one being built. Each page gets the
 * shared transition name and loads two URIs from CommonUtils.getPicUri, one with false and one
 * with true. A pie progress drawable is set on each page to show while it loads.
 */
package net.selderix.mcxd.ui.module.gestureGallery;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.solriro.common.fresco.widget.FrescoPhotoView;

import java.util.List;

import net.selderix.mcxd.R;

import unnamed.CommonUtils;
import unnamed.PieProgressDrawable;
import unnamed.ScreenUtils2;

/**
 * 图片动画展示  适配器
 */

public class GalleryAdapter extends RecyclingPagerAdapter {

    private List<String> imageUrls;
    private Context context;

    public GalleryAdapter(Context context, List<String> arrayList) {
        this.imageUrls = arrayList;
        this.context=context;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        FrescoPhotoView photoView;
        if (convertView == null) {
            photoView = new FrescoPhotoView(context);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Scrap views can only be pages this adapter built earlier, which is why the cast
            // holds.
            photoView = (FrescoPhotoView) convertView;
        }

        ViewCompat.setTransitionName(photoView, context.getString(R.string.ax_img_transition));

        Uri normal= CommonUtils.getPicUri(imageUrls.get(position),false);
        Uri origin = CommonUtils.getPicUri(imageUrls.get(position),true);
        // A null URI is passed as an empty string.
        photoView.loadImage(normal==null ? "":normal.toString(),origin==null ? "":origin.toString());

        // A new drawable, 25 dp in size, is made on each bind.
        PieProgressDrawable pieProgressDrawable=new PieProgressDrawable(context, (int) ScreenUtils2.dpToPx(25.0F));
        photoView.getHierarchy().setProgressBarImage(pieProgressDrawable);

        return photoView;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

}
