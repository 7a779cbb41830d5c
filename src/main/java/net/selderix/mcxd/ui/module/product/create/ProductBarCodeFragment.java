/*
 * Camera barcode-entry screen for the sizes of one color. onViewCreated sizes the finder box,
 * reads sizes, barcodes and identifiers from the arguments, and pairs each size with its barcode
 * in a list adapter. Each scan result is handed to the adapter through displayResult. On back, the
 * adapter's values go back to the host activity as a result together with the unchanged color id
 * and position. The device scanner is closed while this screen exists and reopened in onDestroy.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.udesk.R;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.KeyValue;
import net.selderix.mcxd.ui.module.common.BaseCameraFragment;
import net.selderix.mcxd.ui.module.common.CommonActivity;
import net.selderix.mcxd.ui.widget.ViewFinderView;
import com.solriro.common.widget.DividerItemDecoration;

import unnamed.PdaScanHelper;
import unnamed.ScreenUtils2;
import unnamed.CommonUtils;

public class ProductBarCodeFragment extends BaseCameraFragment {

    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.mSurfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.mFinderView)
    ViewFinderView mFinderView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in onViewCreated, so displayResult, hasCameraPermission and back handling all need
     * the view to exist first.
     */
    BarCodeAdapter barCodeAdapter;
    /**
     * Echoed back unchanged in the back-press result, as are colorId below.
     */
    private int position;
    /**
     * Row the adapter marks as selected when it is first shown.
     */
    private int selectPosition;
    private Long colorId;
    List<KeyValue<String,String>> skuBarcodes;

    public static ProductBarCodeFragment newInstance(Bundle args) {
        ProductBarCodeFragment fragment = new ProductBarCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void displayResult(String result) {
        barCodeAdapter.updateValue(result);
    }

    @Override
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void resetView() {
        // Action bar height in pixels, read from the theme.
        int headerHeight = (int) CommonUtils.getThemeDimension(android.R.attr.actionBarSize);

        // The finder frame is measured inside the view, so shift it below the action bar
        Rect frame = mFinderView.getFrame();
        // Example: frame top 45 and bottom 495 with a 168 px action bar become top 213 and bottom
        // 663, with left and right unchanged.
        Rect newFrame = new Rect(frame.left, frame.top + headerHeight, frame.right, frame.bottom + headerHeight);
        // framingRect is inherited from BaseCameraFragment and is updated in place rather than
        // replaced.
        framingRect.set(newFrame);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with openScan in onDestroy, so the scanner stays off for this fragment's whole
        // lifetime.
        PdaScanHelper.closeScan();
        if (getActivity() instanceof CommonActivity) {
            ((CommonActivity)getActivity()).setContentBehindToolbar();
        }
        // The box spans the full width with a 15 dp inset on each side and is half the width tall.
        // Example: width 1080 at 3x density gives inset 45 and Rect(45, 45, 1034, 495).
        int screenWidth = CommonUtils.getScreenWidth();
        int m = (int) ScreenUtils2.dpToPx(15);
        int r = (int) ScreenUtils2.dpToPx(15);
        int screenHeight = (int) (screenWidth / 2f);
        Rect rect = new Rect(m, r, screenWidth - m - 1, screenHeight - r);

        mFinderView.setFrame(rect);
        mFinderView.setMaskColor(Color.DKGRAY);

        // The finder view itself is made the same half-width height, so its mask covers only the
        // box area.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFinderView.getLayoutParams();
        layoutParams.height = screenHeight;
        mFinderView.setLayoutParams(layoutParams);

        skuBarcodes = new ArrayList<>();
        ArrayList<String> sizes = null;
        ArrayList<String> barcodes = null;
        Bundle arguments = getArguments();
        // Without arguments, position and selectPosition stay 0, colorId stays null and the list
        // stays empty.
        if(arguments!=null){
            position = arguments.getInt("EXTRA_POSITION");
            // Bundle.getLong returns 0 when the key is absent, so colorId is then 0 rather than
            // null.
            colorId = arguments.getLong("EXTRA_COLORID");
            selectPosition=arguments.getInt("EXTRA_SELECT_POSITION");
            sizes=arguments.getStringArrayList("SKU_SIZE");
            barcodes=arguments.getStringArrayList("SKU_BARCODE");
        }
        if(sizes!=null){
            int barcodeCount=0;
            if(barcodes!=null){
                barcodeCount=barcodes.size();
            }
            // Sizes and barcodes are paired by index. A missing or empty barcode list gives every
            // size an empty barcode.
            for(int i=0;i<sizes.size();i++){
                String size = sizes.get(i);
                String barcode=barcodeCount==0?"":barcodes.get(i);
                KeyValue keyValue=new KeyValue<>(size,barcode);
                skuBarcodes.add(keyValue);
            }
        }
        barCodeAdapter = new BarCodeAdapter(context,skuBarcodes);
        barCodeAdapter.setSelectedPosition(selectPosition);
        recyclerView.setAdapter(barCodeAdapter);
        // One-pixel vertical divider between rows, in the line color.
        recyclerView.addItemDecoration(new DividerItemDecoration(OrientationHelper.VERTICAL, 1, ContextCompat.getColor(context, R.color.line)));

    }

    /**
     * Copies each row's value in adapter order, so index i lines up with the i-th entry of
     * SKU_SIZE. It returns an empty array when there are no rows.
     */
    public String[] hasCameraPermission() {
        List<KeyValue<String, String>> items = barCodeAdapter.getItems();
        int itemCount = barCodeAdapter.getItemCount();
        String[] barcodes = new String[itemCount];
        for(int i=0;i<itemCount;i++){
            KeyValue<String, String> keyValue = items.get(i);
            barcodes[i]=keyValue.value;
        }
        return barcodes;
    }

    @Override
    public void onDestroy() {
        // The scanner is reopened before the superclass tears down.
        PdaScanHelper.openScan();
        super.onDestroy();
    }

    @Override
    public void onActivityBackPressed() {
        // The result is only sent when the host is a CommonActivity. Otherwise the intent is built
        // and dropped.
        super.onActivityBackPressed();
        Intent intent=new Intent();
        // Uses the same keys that onViewCreated reads, so the caller can feed the result straight
        // back in as arguments.
        intent.putExtra("SKU_BARCODE", hasCameraPermission());
        intent.putExtra("EXTRA_COLORID", colorId);
        intent.putExtra("EXTRA_POSITION", position);
        if (getActivity() instanceof CommonActivity) {
            ((CommonActivity) getActivity()).sendResult(true, intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_bar_code;
    }
}
