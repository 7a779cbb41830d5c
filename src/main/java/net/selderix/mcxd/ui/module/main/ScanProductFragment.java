/*
 * Camera scan screen that supplies the preview surface and a centred square framing rectangle to
 * the camera base class. When it receives a non-empty decoded string, it posts that string on the
 * event bus under code 100045 and closes the host activity. The back button also closes the
 * activity, so both paths end in ScanProductActivity.finish.
 */
package net.selderix.mcxd.ui.module.main;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.common.BaseCameraFragment;
import net.selderix.mcxd.ui.widget.ViewFinderView;

import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.ScreenUtils2;

public class ScanProductFragment extends BaseCameraFragment {

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.finderView)
    ViewFinderView finderView;
    @BindView(R.id.back)
    ImageView back;

    @Override
    public void displayResult(String result) {
        // Null or empty results are ignored and the screen stays open.
        if (!TextUtils.isEmpty(result)) {
            EventBus.getInstance().post(new CodeDataHolder(100045, result));
            getActivity().finish();
        }
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public void resetView() {
        Rect frame = finderView.getFrame();
        // framingRect, inherited from the base class, is copied field by field from the finder's
        // current frame, so the area handed to the camera code matches the window the finder
        // draws.
        framingRect.set(frame.left, frame.top, frame.right, frame.bottom);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        back.setOnClickListener(this::onBackClick);
        final int MASK_COLOR = Color.parseColor("#66646464");

        // Square scan frame with 27dp side margins, centered vertically
        int deviceWidth = ScreenUtils2.getScreenWidth();
        int deviceHeight = ScreenUtils2.getScreenHeight();
        final int spacingSide = (int) ScreenUtils2.dpToPx(27.0F);
        // Example: a 1080x1920 screen where 27dp is 81px gives width 1080-162-1 = 917 and
        // spacingVertical (1920-917)/2 = 501. The frame is then (81, 501, 998, 1418), 917 px on
        // each side.
        final int width = deviceWidth - 2 * spacingSide - 1;
        final int spacingVertical = (deviceHeight - width) / 2;
        final int height = width;
        Rect frame = new Rect(spacingSide, spacingVertical, deviceWidth - spacingSide - 1, spacingVertical + height);

        finderView.setCornerPadding((int) ScreenUtils2.dpToPx(6.0F));
        finderView.setFrame(frame);
        finderView.setMaskColor(MASK_COLOR);
        finderView.setScanLineEnable(true);
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan_product;
    }
}
