/*
 * Adapts the camera library's CameraFragment for the pay screen. It inflates a toolbar, preview
 * surface, viewfinder and hint, sizes a centred square scan frame, and passes decoded text to the
 * host. In onAttach the host becomes the listener if it implements ScanResultListener.
 * displayResult then either reopens the camera, or closes it and hands the text on. resetView
 * copies the viewfinder's frame into the base class's framingRect.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennelia.camera.ui.CameraFragment;
import com.zennelia.camera.ui.widget.ViewFinderView;
import com.solriro.zennelia.pay.moudle.widget.PayToolbarCompat;

import unnamed.R;
import unnamed.DisplayUtil;

public class PayCameraFragment extends CameraFragment{

    public static PayCameraFragment newInstance() {
        return new PayCameraFragment();
    }

    PayToolbarCompat toolbar;
    SurfaceView surfaceView;
    ViewFinderView viewFinder;
    TextView hintView;

    ScanResultListener scanListener;

    @Override
    public void displayResult(String result) {
        // An empty result, or no listener to receive one, keeps scanning by reopening the camera.
        if (TextUtils.isEmpty(result) || scanListener == null) {
            openCamera();
        } else {
            // The camera is closed before the result is handed on, so the preview stops once a
            // code is accepted.
            closeCamera();
            scanListener.getScanResult(result);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves scanListener null, so every result
        // just reopens the camera.
        if(context instanceof ScanResultListener){
            scanListener=(ScanResultListener)context;
        }
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public void resetView() {
        // This depends on the frame set on viewFinder in onViewCreated.
        Rect frame = viewFinder.getFrame();
        framingRect.set(frame.left, frame.top, frame.right, frame.bottom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_camera, container, false);
        toolbar = (PayToolbarCompat) view.findViewById(R.id.toolbar);
        surfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
        viewFinder = (ViewFinderView) view.findViewById(R.id.viewfinder_view);
        hintView = view.findViewById(R.id.tv_scan_hint);

        toolbar.setToolbarStyle(1000);
        toolbar.setBackgroundColor(Color.parseColor("#80000000"));
        toolbar.setLeftDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pay_toolbar_ic_back));

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int maskColor = Color.parseColor("#66646464");
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int screenHeight = DisplayUtil.getScreenHeight(getContext());
        int padding = DisplayUtil.dp2px(getContext(), 40.0F);
        // Worked example: width 1080 px, height 1920 px, density 3, so padding = 120. length =
        // 1080 - 240 - 1 = 839, top = (1920 - 839) / 2 = 540 (integer division), right = 959 and
        // bottom = 1379. The frame is a square 839 wide, centred vertically.
        int length = screenWidth - (padding * 2) - 1;
        int top = (screenHeight - length) / 2;
        int right = screenWidth - padding - 1;
        int bottom = top + length;
        Rect frame = new Rect(padding, top, right, bottom);
        viewFinder.setCornerPadding(DisplayUtil.dp2px(getContext(), 0.0F));
        viewFinder.setFrame(frame);
        viewFinder.setMaskColor(maskColor);
        viewFinder.setScanLineEnable(true);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
        // The hint sits 30dp below the frame's bottom edge. In the example above, topMargin = 1379
        // + 90 = 1469.
        layoutParams.topMargin = bottom + DisplayUtil.dp2px(getContext(), 30.0F);
        hintView.setLayoutParams(layoutParams);
    }

    public interface ScanResultListener{
        void getScanResult(String result);
    }
}
