/*
 * Shows the picked image uris as cells a third of the screen wide and marks the first cell as the
 * cover. Tapping a cell opens a five-option menu: preview, make cover, retake, re-pick from the
 * album, or delete. Reordering and deleting change this adapter's items together with the hosting
 * MultiImageActivity's path and source lists, so index i keeps describing one image. Retake and
 * re-pick record the slot in replacePosition and hand off to the activity, whose result handler
 * reads it back. The context must be a MultiImageActivity, since the menu casts it.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.solriro.common.imageViewer.ImageShowActivity;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

import unnamed.AccountNavigator;
import unnamed.DisplayUtil;
import unnamed.FileUtils;
import unnamed.HighlightUtils;

public class MultiRecyclerAdapter extends MRecyclerBaseAdapter<Uri, MultiRecyclerAdapter.ViewHolder> {
    private int replacePosition;
    /**
     * Read once at construction, so cell sizes follow the screen width at that moment.
     */
    private int screenWidth;

    public MultiRecyclerAdapter(Context context, List<Uri> items) {
        super(context, items);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_multi_image_picker;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onItemClick(ViewHolder holder, Uri uri, int position) {
        showItemMenu(holder, uri, position);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Uri uri, final int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.itemImage.getLayoutParams();
        // Cells are a third of the screen wide and 1dp shorter in height. On a 1080 px screen
        // where 1dp is 3 px, that gives 360 by 357.
        layoutParams.height = screenWidth / 3 - DisplayUtil.dip2px(context, 1.0f);
        layoutParams.width = screenWidth / 3;
        holder.itemImage.setLayoutParams(layoutParams);
        // Only index 0 shows the cover label, which is why make-cover moves an image to the front.
        holder.itemCover.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The decode size is the same cell width, converted to dp.
        holder.itemImage.setResizeSize(DisplayUtil.px2dip(context, screenWidth / 3), DisplayUtil.px2dip(context, screenWidth / 3));
        holder.itemImage.loadUriWithSize(uri, R.drawable.default_image);
    }

    public void showItemMenu(ViewHolder holder, Uri uri, final int position) {
        new AlertDialog.Builder(context).setItems(
                new CharSequence[]{
                        getString(R.string.preview), getString(R.string.make_number_one), getString(R.string.capture_new), getString(R.string.imp_load), HighlightUtils.highlight(getString(R.string.delete), getString(R.string.delete), Color.RED)},
                (dialog, which) -> {
                    switch (which) {
                        case 0:
                            // 图片预览
                            List<String> paths = new ArrayList<>();
                            for (Uri uri1 : getItems()) {
                                // A uri whose file path cannot be resolved keeps its uri string, so
                                // paths stay aligned with the item list.
                                try {
                                    String filePath = FileUtils.getFilePath(context, uri1);
                                    if (TextUtils.isEmpty(filePath)) {
                                        filePath = FileUtils.getPictureFilePath(context, uri1);
                                    }
                                    paths.add(filePath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    paths.add(uri1.toString());
                                }

                            }
                            ArrayList<ImageShowActivity.ImageBean> image_holders = new ArrayList<>();
                            int size = screenWidth / 3;
                            Tuple2<Integer, Integer> recyclerPositionOnScreen = ((MultiImageActivity) context).getRecyclerPositionOnScreen();
                            for (int i = 0; i < paths.size(); i++) {
                                ImageShowActivity.ImageBean imageBean = new ImageShowActivity.ImageBean();
                                imageBean.left = i % 3 * size;
                                imageBean.top = recyclerPositionOnScreen._2 + ((i / 3) * size);
                                imageBean.width = size;
                                imageBean.height = size;
                                image_holders.add(imageBean);
                            }
                            // The preview opens at the tapped index, over the paths resolved
                            // above.
                            AccountNavigator.openImagePreview((Activity) context, paths, "", position);
                            break;
                        case 1:
                            // Removes the uri and inserts it at index 0, making it the cover. The
                            // activity's paths and sources move with it, so index i still
                            // describes one image.
                            getItems().remove(position);
                            getItems().add(0, uri);
                            MultiImageActivity activity = (MultiImageActivity) context;
                            activity.selectedPaths.add(0, activity.selectedPaths.remove(position));
                            if (activity.selectedSources.size() > position) {
                                activity.selectedSources.add(0, activity.selectedSources.remove(position));
                            }
                            notifyDataSetChanged();
                            break;
                        case 2:
                            // The slot is stored before the picker starts, because
                            // onActivityResult reads it through getReplacePosition to know which
                            // entry to overwrite.
                            replacePosition = position;
                            ((MultiImageActivity) context).takePhoto(true);
                            break;
                        // Works like retake, but uses the album picker limited to a single image.
                        case 3:
                            replacePosition = position;
                            ((MultiImageActivity) context).selectAlbum(true, 1);
                            break;
                        case 4:
                            // Deletion removes the same index from the uris and paths, and from
                            // the sources only when that list reaches that index.
                            getItems().remove(position);
                            ((MultiImageActivity) context).selectedPaths.remove(position);
                            if (((MultiImageActivity) context).selectedSources.size() > position) {
                                ((MultiImageActivity) context).selectedSources.remove(position);
                            }
                            notifyDataSetChanged();
                            break;
                    }
                }).show();
    }

    /**
     * Stays 0 until a retake or re-pick option has been chosen.
     */
    public int getReplacePosition() {
        return replacePosition;
    }

    /**
     * Holds the cell's image view and cover label, bound by id when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_image)
        FrescoImageView itemImage;
        @BindView(R.id.item_cover)
        TextView itemCover;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
