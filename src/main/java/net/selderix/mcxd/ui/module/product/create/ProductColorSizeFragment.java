/*
 * Shows the colors picked for a new product in a RecyclerView and keeps track of the size set
 * applied to them. The add button opens ColorSelectorActivity with the current list. A sticky
 * event with code 10001 that carries a color list replaces the colors, rebuilds the adapter and,
 * if no sizes have been chosen yet, asks for a size group. The sort button passes the colors
 * through the OptionsCache singleton to SortLongPressActivity and reads the reordered list back in
 * onActivityResult. Photo results, from an activity result or a sticky event, go to the color at
 * the adapter's selected position. The host ProductCreateActivity reads colors, sizes and barcode
 * map when it creates the product, and this fragment tells it to refresh its create button after
 * changes.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solriro.common.letterSearch.sort.SortLongPressActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.ProductColor;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.BaseFragment;
import net.selderix.mcxd.ui.module.colorSelector.ColorSelectorActivity;

import unnamed.AppSettingsStore;
import unnamed.CodeDataHolder;
import unnamed.CommonUtils;
import unnamed.DataManager;
import unnamed.LocalSettingHelper;
import unnamed.OptionsCache;
import unnamed.PermissionHelper2;
import unnamed.PhotoPicker;
import unnamed.PickerOptions;
import unnamed.TextProvider;
import net.selderix.mcxd.bean.Plugin;

public class ProductColorSizeFragment extends BaseFragment {

    @BindView(R.id.btnAddColor)
    LinearLayout btnAddColor;
    @BindView(R.id.colorSort)
    ImageButton colorSort;
    @BindView(R.id.colorList)
    RecyclerView colorList;

    /**
     * This instance is only cleared and refilled, never reassigned. The adapter gets this
     * reference, and getColors returns it directly to the host.
     */
    List<ProductColor> colors = new ArrayList<>();
    /**
     * Synthetic entry with Product.MIX_COLOR_ID that addMixColor appends to the list.
     */
    ProductColor mixColor;

    /**
     * Null means the size question has not been asked yet, which lets onPageShown and the 10001
     * event open the size dialog. showSizeDialog sets it to an empty array at once so the dialog
     * is not reopened. resetColors, and refreshColorState when no colors remain, set it back to
     * null.
     */
    String[] selectedSizes;
    /**
     * Created in onCreate and handed to the adapter. getSizeMap returns the adapter's barcode map
     * rather than this field.
     */
    HashMap<Long, String[]> sizeMap;
    /**
     * Built lazily by getAdapter. Setting it to null forces the next getAdapter call to build a
     * fresh one.
     */
    ProductColorAdapter adapter;

    /**
     * Only passed to the adapter's constructor, so a change affects an adapter built after it and
     * not the current one.
     */
    private boolean sizeGroupEnabled;

    boolean mixColorEnabled;
    /**
     * Set from the Plugin.ID_SIZE flag. It decides whether showSizeDialog shows the size-group
     * list at all.
     */
    boolean colorSelectEnabled;
    /**
     * Only stored here through setItemRefRepeat.
     */
    boolean itemRefRepeat;

    PermissionHelper2 permissionDelegate;

    /**
     * Gives the sort screen the name of each ProductColor. Any other kind of item is shown as an
     * empty label.
     */
    TextProvider labelProvider = new TextProvider() {
        @Override
        public String provideText(Object item) {
            if (item instanceof ProductColor) {

                return ((ProductColor) item).getName();
            }
            return "";
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_color_size;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the map exists before onViewCreated builds the adapter around it.
        sizeMap = new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subscribeEvents();
        // The plugin flags, permission helper and size-group flag are all set before getAdapter at
        // the end of this method, because the adapter's constructor takes permissionDelegate and
        // sizeGroupEnabled.
        colorSelectEnabled = DataManager.getInstance().isPluginActive(Plugin.ID_SIZE);
        mixColorEnabled = DataManager.getInstance().isPluginActive(Plugin.ID_CREATE_PRODUCT_MULTI_COLOR);
        permissionDelegate = new PermissionHelper2(this);

        sizeGroupEnabled = DataManager.getInstance().isGoodsUnitNotDefault();

        btnAddColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ColorSelectorActivity.class);
                // The cast holds because colors starts as an ArrayList and is never reassigned.
                intent.putParcelableArrayListExtra("select_color", (ArrayList<? extends Parcelable>) colors);
                intent.putExtra("product_edit", true);
                startActivity(intent);
            }
        });

        // Stays disabled until refreshColorState sees at least two colors.
        colorSort.setEnabled(false);
        colorSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The items go through the OptionsCache singleton instead of intent extras. The
                // 12345 branch of onActivityResult reads the sorted items back from the same
                // cache.
                PickerOptions options = new PickerOptions.Builder()
                        .setTextProvider(labelProvider)
                        .setItems(colors)
                        .setTitle(getString(R.string.color_sort_name))
                        .build();
                OptionsCache.getInstance().setOptions(options);

                Intent intent = new Intent(context, SortLongPressActivity.class);
                startActivityForResult(intent, 12345);
            }
        });

        colorList.setAdapter(getAdapter());
    }

    /**
     * Does nothing unless the multi-color plugin is active. Otherwise it appends the mix entry
     * already marked as selected and redraws the list. Only showSizeDialog calls it, when its
     * addMix argument is true.
     */
    private void addMixColor() {
        if (mixColorEnabled) {
            mixColor = new ProductColor(Product.MIX_COLOR_ID, getString(R.string.mixture));
            mixColor.setSelectedItem(true);
            colors.add(mixColor);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the adapter on the first call and returns it unchanged. On later calls, once the list
     * has been laid out with a nonzero width, it first passes that width to setCheckedSize.
     */
    public ProductColorAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ProductColorAdapter(this, permissionDelegate, colors, selectedSizes, sizeMap, sizeGroupEnabled);
            return adapter;
        } else {
            if (colorList.getWidth() != 0) {
                adapter.setCheckedSize(colorList.getWidth());
            }
            return adapter;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every returned photo gets the same camera flag: true when the local setting
        // PRODUCT_CREATE_CHOOSE_MODE equals 0. For example, three photos with mode 0 give [true,
        // true, true].
        if (resultCode == Activity.RESULT_OK && requestCode == 11111) {

            ArrayList<Uri> selectedPhotos = (ArrayList<Uri>) PhotoPicker.obtainResult(data);
            ArrayList<String> photoPaths = (ArrayList<String>) PhotoPicker.obtainPathResult(data);
            ArrayList<Boolean> isFromCamera = new ArrayList<>();

            Boolean isCamera = LocalSettingHelper.INSTANCE.getLocalKeySetting("PRODUCT_CREATE_CHOOSE_MODE") == 0;

            // The images are only applied when the adapter's selected position is a valid index
            // into colors.
            if (selectedPhotos != null && colors != null && colors.size() > adapter.getSelectedPosition()) {
                for (int i = 0; i < selectedPhotos.size(); i++)
                    isFromCamera.add(isCamera);
                colors.get(adapter.getSelectedPosition()).setImages(selectedPhotos);
                colors.get(adapter.getSelectedPosition()).setImagePaths(photoPaths);
                colors.get(adapter.getSelectedPosition()).setImageFromCamera(isFromCamera);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 12345) {
            // A null or empty result leaves the current order as it is. The result is copied
            // before colors is cleared, so the data survives even if the cache hands back the very
            // list that was passed to setItems.
            List<ProductColor> result = OptionsCache.getInstance().getItems();
            if (result != null && result.size() > 0) {
                List<ProductColor> sorted = new ArrayList<>(result);
                colors.clear();
                colors.addAll(sorted);
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper sees the permission result before the base class does.
        permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStickyEventReceived(int eventCode, CodeDataHolder eventData) {
        // The event list replaces the colors; a null list simply empties them. The adapter is then
        // dropped and a new one, built from the current colors, sizes and map, is swapped in with
        // its old views removed and recycled. After that the sort button and the host's create
        // button are refreshed.
        if (eventCode == 10001) {
            colors.clear();
            List<ProductColor> newColors = (List<ProductColor>) eventData.getData();
            if (newColors != null) {
                colors.addAll(newColors);
            }
            adapter = null;
            colorList.swapAdapter(getAdapter(), true);
            refreshColorState();

            if (selectedSizes == null) {
                // Here the size question is asked without adding the mix color.
                showSizeDialog(false);
            }
        } else if (eventCode == 100046) {
            // The payload is ((photo Uris, photo paths), camera flags). It is stored on the
            // selected color the same way as the 11111 branch, except that the camera flags come
            // from the event.
            Tuple2<Tuple2<ArrayList<Uri>, ArrayList<String>>, ArrayList<Boolean>> eventData2 = (Tuple2<Tuple2<ArrayList<Uri>, ArrayList<String>>, ArrayList<Boolean>>) eventData.getData();
            ArrayList<Uri> selectedPhotos = eventData2._1._1;
            ArrayList<String> photoPaths = eventData2._1._2;
            ArrayList<Boolean> isFromCamera = eventData2._2;
            Log.e("PC onReceiveEventA", selectedPhotos.toString());
            Log.e("PC onReceiveEventB", photoPaths.toString());
            if (selectedPhotos != null && colors != null && colors.size() > adapter.getSelectedPosition()) {
                colors.get(adapter.getSelectedPosition()).setImages(selectedPhotos);
                colors.get(adapter.getSelectedPosition()).setImagePaths(photoPaths);
                colors.get(adapter.getSelectedPosition()).setImageFromCamera(isFromCamera);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Called by the host after a product is created. Setting selectedSizes to null makes the next
     * visit to the color tab ask for sizes again.
     */
    public void resetColors() {
        selectedSizes = null;
        colors.clear();
        getAdapter().setSizes(null);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Sorting only makes sense with two or more colors. An empty list also clears the size choice,
     * so the question is asked again once colors come back.
     */
    public void refreshColorState() {
        colorSort.setEnabled(colors.size() > 1);
        if (colors.size() == 0) {
            selectedSizes = null;
        }
        refreshCreateButton();
    }

    private void refreshCreateButton() {
        if (getActivity() instanceof ProductCreateActivity) {
            ((ProductCreateActivity) getActivity()).resetCreateButton();
        }
    }

    /**
     * Position 1 is this fragment's tab, because the host adds it to the pager second. The size
     * dialog opens here only if sizes are still unset and the mix plugin is active, and it adds
     * the mix color afterwards.
     */
    public void onPageShown(int position) {
        if (position == 1) {
            CommonUtils.hideKeyboard(btnAddColor);
            getAdapter().notifyDataSetChanged();
            if (selectedSizes == null && mixColorEnabled) {
                showSizeDialog(true);
            }
        }
    }

    private void showSizeDialog(final boolean addMix) {
        // Marks the question as asked before anything else, so a cancelled or skipped dialog is
        // not reopened.
        selectedSizes = new String[0];
        if (colorSelectEnabled) {
            final List<List<String>> sizeGroups = AppSettingsStore.INSTANCE.getSizeGroups();

            final List<String> sizeGroupNames = AppSettingsStore.INSTANCE.getAppendSizeGroups();

            String[] sizeGroupLabels = new String[sizeGroupNames.size()];
            sizeGroupNames.toArray(sizeGroupLabels);

            // The dialog cannot be dismissed without a choice. Picking a group applies its sizes.
            // Cancel applies an empty size array. Either way the mix color is added if requested
            // and the host button is refreshed.
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.select_sizes))
                    .setSingleChoiceItems(sizeGroupLabels, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The labels and the groups are read as parallel lists. Picking the
                            // second label, for example, takes sizeGroups.get(1).
                            selectedSizes = sizeGroups.get(which).toArray(new String[sizeGroups.get(which).size()]);
                            getAdapter().setSizes(selectedSizes);
                            if (addMix) {
                                addMixColor();
                            }
                            refreshCreateButton();
                            // Single-choice items do not close the dialog on their own, so it is
                            // dismissed here.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedSizes = new String[0];
                            getAdapter().setSizes(selectedSizes);
                            if (addMix) {
                                addMixColor();
                            }
                            refreshCreateButton();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            // Without the size plugin no dialog is shown. selectedSizes stays an empty array and
            // only the mix color may be added.
            if (addMix) {
                addMixColor();
            }
        }
    }

    public void setItemRefRepeat(boolean itemRefRepeat) {
        this.itemRefRepeat = itemRefRepeat;
    }

    /**
     * Forwards the barcodes that the host received from the barcode screens to the adapter, keyed
     * by color id and row position.
     */
    public void setColorSizes(Long productId, int position, String[] barcodes) {
        getAdapter().updateBarcodes(productId, position, barcodes);
    }

    /**
     * Returns the host's packet count, or 1 when the fragment sits in any other activity.
     */
    public int getPacket2() {
        if (getActivity() instanceof ProductCreateActivity) {
            return ((ProductCreateActivity) getActivity()).getPacket();
        }
        return 1;
    }

    public List<ProductColor> getColors() {
        return colors;
    }

    public String[] getSelectedSizes() {
        return selectedSizes;
    }

    /**
     * Reads the map from the adapter, so the value reflects any barcodes added through
     * setColorSizes.
     */
    public HashMap<Long, String[]> getSizeMap() {
        return getAdapter().getBarcodeMap();
    }
}
