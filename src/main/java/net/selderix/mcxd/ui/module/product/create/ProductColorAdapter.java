/*
 * Lists a product's colors in a RecyclerView, one row per color. Each row shows a thumbnail, a
 * name, either a size grid or a single-stock view, and optionally a barcode editor. Taps on the
 * thumbnail start a camera or album pick, or open MultiImageActivity when the color already has
 * several images. The row's position is recorded first, in selectedPosition. The colors list and
 * barcodeMap are the caller's own objects, stored without copying. Row deletes and barcode edits
 * therefore change them directly. sizes and checkedSize are shared by all rows and take effect on
 * the next bind.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.pellavo.lib.ui.widget.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selderix.mcxd.bean.ProductColor;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.widget.shopcart.BarcodeLayout;
import net.selderix.mcxd.ui.widget.shopcart.SizeLayout;

import unnamed.DisplayUtil;
import unnamed.DataManager;
import unnamed.LocalSettingHelper;
import unnamed.PhotoPicker;
import unnamed.MediaType;
import unnamed.ImageLoader;
import unnamed.JsonHelper;
import unnamed.PermissionHelper2;
import unnamed.HighlightUtils;
import unnamed.ToastUtils3;

public class ProductColorAdapter extends RecyclerView.Adapter<ProductColorAdapter.Holder> {
    List<ProductColor> colors;
    ProductColorSizeFragment fragment;
    String[] sizes;
    PermissionHelper2 permissionHelper;
    /**
     * Keyed by color id. A value is either the per-size barcode array or a one-element array
     * written by the single-barcode listener.
     */
    HashMap<Long, String[]> barcodeMap;
    /**
     * When true, each row's name is followed by the fragment's packet value.
     */
    boolean showQuantity;

    public ProductColorAdapter(ProductColorSizeFragment fragment, PermissionHelper2 permissionHelper, List<ProductColor> colors, String[] sizes, HashMap<Long, String[]> barcodeMap, boolean showQuantity) {
        this.colors = colors;
        this.fragment = fragment;
        this.sizes = sizes;
        this.permissionHelper = permissionHelper;
        this.barcodeMap = barcodeMap;
        this.showQuantity = showQuantity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root gets no layout params from the parent.
        View view = View.inflate(parent.getContext(), R.layout.item_product_color, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        final ProductColor color = colors.get(position);
        // Choose mode 0 takes photos with the camera, any other mode picks from the album
        boolean isCameraMode = LocalSettingHelper.INSTANCE.getLocalKeySetting("PRODUCT_CREATE_CHOOSE_MODE") == 0;
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the color whose id equals Product.MIX_COLOR_ID first calls
                // setItemRefRepeat(true) on the fragment.
                if (Product.MIX_COLOR_ID.equals(color.getId()))
                    fragment.setItemRefRepeat(true);
                // getAdapterPosition is -1 (NO_POSITION) once the holder has left the adapter. A
                // tap arriving then does nothing instead of removing a wrong index.
                if (holder.getAdapterPosition() >= 0) {
                    colors.remove(holder.getAdapterPosition());
                    notifyItemRemoved(holder.getAdapterPosition());
                    // Called after the removal, so the fragment sees the already shortened list.
                    fragment.refreshColorState();
                }
            }
        });
        // Thumbnails are decoded at 50 dp square.
        holder.image.setResizeSize(DisplayUtil.dpToPx(fragment.getContext(), 50), DisplayUtil.dpToPx(fragment.getContext(), 50));

        // With no images, the placeholder icon follows the current choose mode.
        if (color.getImages() == null || color.getImages().isEmpty()) {
            holder.shadow.setVisibility(View.GONE);
            holder.image.setImageDrawable(ContextCompat.getDrawable(fragment.getContext(), isCameraMode ? R.mipmap.ic_color_camera : R.mipmap.ic_color_add));
        } else {
            holder.image.loadUriWithSize(color.getImages().get(0), isCameraMode ? R.mipmap.ic_color_camera : R.mipmap.ic_color_add);
            // The shadow view is visible only when the color has two or more images.
            holder.shadow.setVisibility(color.getImages().size() == 1 ? View.GONE : View.VISIBLE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before any picker starts, so getSelectedPosition tells which row the
                // request-11111 result belongs to. A detached holder falls back to row 0.
                selectedPosition = holder.getAdapterPosition() >= 0 ? holder.getAdapterPosition() : 0;
                // A color with two or more images always goes to the multi-image screen, whatever
                // the choose mode is.
                if (color.getImages() != null && color.getImages().size() > 1) {
                    openImagePicker(color);
                    return;
                }
                if (isCameraMode) {
                    final String cameraPermissionTip = fragment.getString(R.string.public_permission_camera);
                    // Camera capture needs both the camera and external-storage permissions. The
                    // tip string is shown as a toast on denial.
                    permissionHelper.requestPermissions2(cameraPermissionTip, new PermissionHelper2.PermissionCallback() {
                        @Override
                        public void onGranted(String... alwaysDeniedPermission) {
                            PhotoPicker.start(fragment, 11111);
                        }

                        @Override
                        public void onDenied(String... alwaysDeniedPermission) {
                            ToastUtils3.showLongToast(cameraPermissionTip);
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    final String msg03 = fragment.getString(R.string.public_permission_storage);
                    permissionHelper.requestPermissions2(msg03, new PermissionHelper2.PermissionCallback() {
                        @Override
                        public void onGranted(String... alwaysDeniedPermission) {
                            // The album picker allows one image, without capture. Its result comes
                            // back under the same request code 11111 as the camera path.
                            PhotoPicker.from(fragment)
                                    .choose(MediaType.ofImage())
                                    .countable(false)
                                    .capture(false)
                                    .setImageLoader(ImageLoader.createDefault())
                                    .maxSelectable(1)
                                    .spanCount(3)
                                    .preview(true)
                                    .columns(1)
                                    .thumbnailScale(0.85f)
                                    .forResult(11111);
                        }

                        @Override
                        public void onDenied(String... alwaysDeniedPermission) {
                            ToastUtils3.showLongToast(msg03);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                }
            }
        });

        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same position capture and multi-image shortcut as a single tap. Returning true
                // consumes the long press, so no click follows.
                selectedPosition = holder.getAdapterPosition() >= 0 ? holder.getAdapterPosition() : 0;
                if (color.getImages() != null && color.getImages().size() > 1) {
                    openImagePicker(color);
                    return true;
                }
                String title = fragment.getResources().getString(R.string.color_menu_title);
                new AlertDialog.Builder(fragment.getContext())
                        .setTitle(title)
                        .setItems(new CharSequence[]{
                                        getString(R.string.color_menu_camera),
                                        getString(R.string.color_menu_album),
                                        getString(R.string.color_menu_delete),
                                        HighlightUtils.highlight(getString(R.string.color_menu_cancel), getString(R.string.color_menu_cancel), Color.RED)
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Items 0 and 1 store the choose mode. Every row is then
                                        // rebound, so each row's icon and tap action switch
                                        // together.
                                        if (which == 0 || which == 1) {
                                            LocalSettingHelper.INSTANCE.setLocalKeySetting("PRODUCT_CREATE_CHOOSE_MODE", which);
                                            notifyDataSetChanged();
                                        } else if (which == 2) {
                                            openImagePicker(color);
                                        } else {
                                            color.setImages(null);
                                            notifyDataSetChanged();
                                        }
                                    }
                                })
                        .show();
                return true;
            }
        });
        if (showQuantity) {
            // Example: a color named Red with getPacket2 returning 6 shows "Red x6".
            holder.tvColorName.setText(String.format("%s x%s", color.getName(), fragment.getPacket2()));
        } else {
            holder.tvColorName.setText(color.getName());
        }

        // A null or empty sizes array shows the single-stock view instead of the size grid.
        if (sizes != null && sizes.length > 0) {
            holder.sizeLayout.setVisibility(View.VISIBLE);
            holder.singleStock.setVisibility(View.GONE);

            holder.sizeLayout.bindSizes(checkedSize, sizes);
        } else {
            holder.sizeLayout.setVisibility(View.GONE);
            holder.singleStock.setVisibility(View.VISIBLE);
        }

        // The barcode editor appears only while plugin 129 is active. Otherwise barcodeMap is left
        // untouched by binding.
        if(DataManager.getInstance().isPlugin129Active()){
            holder.barcodeLayout.setVisibility(View.VISIBLE);
            holder.barcodeLayout.setSingleBarcodeChangeListener(new BarcodeLayout.OnSingleBarcodeChangeListener() {
                @Override
                public void onBarcodeChanged(Long colorId,String barcode) {
                    // Replaces any per-size array for that color with a single-element array
                    // holding the one barcode.
                    barcodeMap.put(colorId,new String[]{barcode});
                }
            });
            // barcodeMap.get can return null for a color with no barcodes yet, and that null is
            // passed on as is.
            holder.barcodeLayout.bindSkuBarcodes(color.getId(),position, sizes, barcodeMap.get(color.getId()), checkedSize);
        } else {
            holder.barcodeLayout.setVisibility(View.GONE);
        }
    }

    private String getString(@StringRes int resId) {
        return fragment.getResources().getString(resId);
    }

    /**
     * The images, their paths and, when present, the per-image from-camera flags as JSON are
     * handed to MultiImageActivity. It is started from the activity with request code 11111.
     */
    private void openImagePicker(ProductColor color) {

        Intent intent = new Intent(fragment.getActivity(), MultiImageActivity.class);
        intent.putParcelableArrayListExtra("extra_result_selection", color.getImages());
        intent.putStringArrayListExtra("extra_result_selection_path", color.getImagePaths());
        ArrayList<Boolean> fromCamera = color.getImagesFromCamera();
        if (fromCamera != null && fromCamera.size() > 0)
            intent.putExtra("extra_result_selection_mode", JsonHelper.getInstance().toJson(fromCamera));
        fragment.getActivity().startActivityForResult(intent, 11111);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.btnDelete)
        IconTextView btnDelete;
        @BindView(R.id.shadow)
        View shadow;
        @BindView(R.id.tvColorName)
        TextView tvColorName;
        @BindView(R.id.sizeLayout)
        SizeLayout sizeLayout;
        @BindView(R.id.singleStock)
        View singleStock;
        @BindView(R.id.barcodeLayout)
        BarcodeLayout barcodeLayout;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private int selectedPosition;
    private int checkedSize;

    /**
     * Row index last recorded by a thumbnail tap or long press. It is 0 before any tap.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * All rows are rebound, since every row's size grid and barcode editor read this array.
     */
    public void setSizes(String[] sizes) {
        this.sizes = sizes;
        notifyDataSetChanged();
    }

    /**
     * A negative position or a null map makes this a no-op. Otherwise only the row at position is
     * rebound with the new array.
     */
    public void updateBarcodes(Long colorId,int position, String[] barcodes) {
        if (position >= 0 && barcodeMap != null) {
            barcodeMap.put(colorId,barcodes);
            notifyItemChanged(position);
        }
    }

    public HashMap<Long, String[]> getBarcodeMap() {
        return barcodeMap;
    }

    /**
     * No notify happens here, so rows already on screen keep the old checked size until they are
     * rebound.
     */
    public void setCheckedSize(int checkedSize) {
        this.checkedSize = checkedSize;
    }
}
