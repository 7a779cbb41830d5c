/*
 * Manages an ordered set of images kept as three index-aligned lists: uris, file paths, and
 * whether each image came from the camera. The lists are seeded from the launching intent and
 * shown in a three-column grid by MultiRecyclerAdapter. The add button leads to a camera-or-album
 * choice, then a permission request, then a picker launched with request code 11111, and
 * onActivityResult appends or replaces from its result. The adapter reorders and deletes entries
 * in these same lists. On destroy, all three lists are posted together on the EventBus.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.selderix.mcxd.R;

import com.solriro.common.fresco.listener.FrescoRecyclerScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import net.selderix.mcxd.ui.widget.recyclerView.SpacingDecoration;

import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.JsonHelper;
import unnamed.PermissionHelper2;
import unnamed.ScreenUtils2;
import unnamed.ToastUtils3;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.MediaType;
import unnamed.ImageLoader;
import unnamed.PhotoPicker;

public class MultiImageActivity extends BaseActivity {
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.toolbar)
    ToolbarShadowCompat toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    PermissionHelper2 permissionHelper;
    /**
     * replaceMode and fromCamera are set just before a picker is launched and read back in
     * onActivityResult, so each result is applied the way that launch asked.
     */
    private boolean replaceMode; // 如果是替换 单张图片
    private boolean fromCamera; // 来自于拍照 还是相册
    ArrayList<Uri> selectedUris;
    ArrayList<String> selectedPaths;
    /**
     * Can be shorter than the uri and path lists, for instance when no mode extra was passed,
     * which is why every write to it checks its size first.
     */
    List<Boolean> selectedSources;
    GridLayoutManager layoutManager;
    MultiRecyclerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_image;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper2(this);
        setToolBar(toolbar, R.string.multi_image_add);
        MultiImageActivity activity = this;

        // throttleFirst keeps only the first tap in each 300 ms window, so a quick double tap
        // opens a single dialog.
        RxView.clicks(tvAdd).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(activity::onAddClick);

        selectedUris = new ArrayList<>();
        selectedSources = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        ArrayList<Uri> storedUris = null;
        ArrayList<String> stringArrayList = null;

        if (getIntent().hasExtra("extra_result_selection")) {
            storedUris = getIntent().getParcelableArrayListExtra("extra_result_selection");
            stringArrayList = getIntent().getStringArrayListExtra("extra_result_selection_path");
            // The camera flags arrive as a JSON array string and replace the empty list only when
            // that string is present.
            String selectedSources = getIntent().getStringExtra("extra_result_selection_mode");
            if (!TextUtils.isEmpty(selectedSources)) {
                this.selectedSources = JsonHelper.getInstance().listFromArray(selectedSources, Boolean.class);
            }
        }

        // Uris and paths are copied together so that index i refers to the same image in both.
        if (storedUris != null) {
            selectedUris.addAll(storedUris);
            selectedPaths.addAll(stringArrayList);
        }

        adapter = new MultiRecyclerAdapter(context, this.selectedUris);
        recyclerView.setOnScrollListener(new FrescoRecyclerScrollListener());
        // Three columns here matches the divide-by-three in getScrollOffset and the
        // third-of-screen cells sized by the adapter.
        int span = 3;

        layoutManager = new GridLayoutManager(context, span);
        recyclerView.setLayoutManager(layoutManager);
        int space = (int) ScreenUtils2.dpToPx(0.5f);
        recyclerView.addItemDecoration(new SpacingDecoration(space, space, ContextCompat.getColor(context, R.color.line)));
        recyclerView.setAdapter(adapter);
    }


    private void onAddClick(Object o) throws Exception {
        showChooseDialog();
    }

    /**
     * Returns the grid's on-screen x, and a y shifted up by the scrolled distance, which is where
     * the first row would sit if unscrolled. The adapter calls this when opening a preview.
     */
    public Tuple2<Integer, Integer> getRecyclerPositionOnScreen() {
        int[] coordinate = new int[2];
        recyclerView.getLocationOnScreen(coordinate);
        // y 坐标 需要减去 滚动的距离
        int y = coordinate[1] - getScrollOffset();
        return new Tuple2<>(coordinate[0], y);
    }

    /**
     * Estimates scrolled pixels from the rows above the first visible item plus how far that item
     * is pushed above the top. Example: first visible position 7, row height 120 and top -40 give
     * (7/3)*120 - (-40) = 240 + 40 = 280.
     */
    private int getScrollOffset() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstItem = layoutManager.findViewByPosition(firstVisibleItemPosition);
        int itemHeight = firstItem.getHeight();
        return (firstVisibleItemPosition / 3) * itemHeight - firstItem.getTop();
    }

    // 弹出选择上传还是拍照的对话框
    private void showChooseDialog() {
        // Option 0 opens the camera; option 1 opens the album with up to 25 picks, the same cap
        // the append path enforces.
        new AlertDialog.Builder(context).setItems(new CharSequence[]{
                getString(R.string.capture_new), getString(R.string.imp_load)
        }, (dialog, which) -> {
            if (which == 0) {
                takePhoto(false);
            } else {
                selectAlbum(false, 25);
            }
        }).show();
    }

    // 拍照
    public void takePhoto(boolean replaceMode) {
        this.replaceMode = replaceMode;
        this.fromCamera = true;
        String message = context.getString(R.string.permission_denied_camera);
        // Camera and storage permissions are both requested. The picker starts only when they are
        // granted; otherwise the denial message is shown as a toast.
        permissionHelper.requestPermissions2(
                message,
                new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onGranted(String... permissions) {
                        PhotoPicker.start(MultiImageActivity.this, 11111);
                    }

                    @Override
                    public void onDenied(String... permissions) {
                        ToastUtils3.showLongToast(message);
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void selectAlbum(boolean replaceMode, int maxSelectable) {
        this.replaceMode = replaceMode;
        this.fromCamera = false;
        String message = context.getString(R.string.permission_denied_storage);
        permissionHelper.requestPermissions2(
                message,
                new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onGranted(String... permissions) {
                        // The picker shows images only, in three columns, without its own capture
                        // tile. It limits picks to maxSelectable, which is 25 when adding and 1
                        // when the adapter replaces a slot.
                        PhotoPicker.from(MultiImageActivity.this)
                                .choose(MediaType.ofImage())
                                .countable(false)
                                .capture(false)
                                .setImageLoader(ImageLoader.createDefault())
                                .maxSelectable(maxSelectable)
                                .spanCount(3)
                                .showSingleMediaType(true)
                                .restrictOrientation(1)
                                .thumbnailScale(0.85f)
                                .forResult(11111);
                    }

                    @Override
                    public void onDenied(String... permissions) {
                        ToastUtils3.showLongToast(message);
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片的回调
        if (requestCode == 11111) {
            if (resultCode == Activity.RESULT_OK) {
                List<Uri> uris = PhotoPicker.obtainResult(data);
                List<String> strings = PhotoPicker.obtainPathResult(data);
                // An OK result carrying no uris changes nothing.
                if (uris == null || uris.isEmpty()) return;
                // In replace mode only the first result is used. It is written into the slot the
                // adapter recorded, an out-of-range slot is skipped, and nothing is appended.
                if (replaceMode) {
                    int position = adapter.getReplacePosition();
                    if (selectedUris.size() > position) {
                        selectedUris.set(position, uris.get(0));
                        selectedPaths.set(position, strings.get(0));
                        if (this.selectedSources.size() > position) {
                            this.selectedSources.set(position, fromCamera);
                        }
                        adapter.notifyItemChanged(position);
                    }
                    return;
                }

                // Each list is capped at 25 on its own: with 23 images present and 4 picked, 2 are
                // added to each list and the rest are dropped.
                for (Uri uri : uris) {
                    if (selectedUris.size() < 25) {
                        selectedUris.add(uri);
                    }
                }

                for (String string : strings) {
                    if (selectedPaths.size() < 25) {
                        selectedPaths.add(string);
                    }
                }

                for (int i = 0; i < uris.size(); i++) {
                    if (this.selectedSources.size() < 25) {
                        this.selectedSources.add(fromCamera);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission outcome to the helper that issued the request.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Posts the nested tuple ((uris, paths), sources) before teardown, so a listener receives the
     * final order, including any reorders and deletions made through the adapter.
     */
    @Override
    public void onDestroy() {
        //通知多图文图片更换了
        EventBus.getInstance().post(new CodeDataHolder(100046, new Tuple2<>(new Tuple2<>(selectedUris, selectedPaths), selectedSources)));
        super.onDestroy();
    }
}
