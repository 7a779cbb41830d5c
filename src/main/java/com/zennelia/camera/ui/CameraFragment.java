/*
 * Runs a camera-preview scanner as an abstract base fragment. Subclasses supply the SurfaceView,
 * fill framingRect in resetView and show results in displayResult. onResume opens the camera, or
 * asks for camera permission when the check fails, and onPause closes it, so the camera is held
 * only while the fragment is resumed. Opening registers this fragment on the SurfaceView's holder
 * and starts the preview with the DecodeHandler as frame callback, cropped to framingRect. An
 * autofocus loop re-requests focus 1000 ms after each completion until closeCamera removes the
 * pending runnable, and each scan result resumes decoding after autoFocusDelay milliseconds.
 */
package com.zennelia.camera.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennelia.camera.zbar.CameraManager;

import unnamed.AppResources;
import unnamed.PermissionHelper2;
import unnamed.DecodeHandler;
import unnamed.ScanListener;
import unnamed.CommonUtils;

/**
 * 相机fragment
 */

public abstract class CameraFragment extends Fragment implements ScanListener {

    /**
     * Milliseconds between a scan result and resumeScan, 100 by default; only onScanResult reads
     * it, and the autofocus interval is a separate fixed 1000 ms.
     */
    private long autoFocusDelay = 100;
    private CameraManager cameraManager;
    /**
     * Crop region handed to the decoder on every preview start; resetView runs just before it is
     * read, so subclasses update it there.
     */
    protected Rect framingRect = new Rect();
    private DecodeHandler decodeHandler;
    //打开或重启相机权限提示
    private String permissionMessage;
    //相机权限操作回调接口
    private PermissionHelper2 permissionHelper;
    /**
     * When false, onResume skips openCamera; the permission-grant callback still opens the camera
     * regardless.
     */
    private boolean shouldStartPreview = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity is the context so CameraManager can derive display orientation from it.
        cameraManager = new CameraManager(getActivity());
        decodeHandler = new DecodeHandler();
        // Decoded text comes back to this fragment through onScanResult.
        decodeHandler.setScanListener(this);
        permissionMessage = getContext().getResources().getString(AppResources.StringResources.public_permission_camera);
        permissionHelper = new PermissionHelper2(this);

    }

    public void setAutoFocusDelay(long delay) {
        autoFocusDelay = delay;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs both the CAMERA permission and an available camera; if either check fails, the
        // permission flow runs and its grant callback opens the camera.
        if (hasCameraPermission()) {
            if (shouldStartPreview) {
                openCamera();
            }
        } else {
            requestCameraPermission();
        }
    }


    /**
     * 刷新动态显示方向
     */
    public void refreshDisplayOrientation() {
        // cameraManager is null only before onCreate has run.
        if (cameraManager != null) {
            cameraManager.updateDisplayOrientation();
        }
    }

    @Override
    public void onPause() {
        // Pairs with the open in onResume: the camera is released on every pause and reopened on
        // the next resume.
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a surface there is nothing to attach the preview to.
        if (holder.getSurface() == null) {
            return;
        }
        // The old preview is stopped before re-attaching; startPreviewDisplay then reapplies
        // orientation, the crop rect and autofocus for the new surface size.
        cameraManager.stopPreview();
        startPreviewDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onScanResult(String result) {
        // The resumeScan below is posted on the SurfaceView, so it runs on the UI thread
        // autoFocusDelay ms after this result.
        displayResult(result);
        //每扫一次，延迟一段时间后恢复解码
        getSurfaceView().postDelayed(new Runnable() {
            @Override
            public void run() {
                decodeHandler.resumeScan();
            }
        }, autoFocusDelay);
    }

    /**
     * 打开相机。
     *
     * @return 相机已打开或启动成功返回 true, 否则返回 false
     */
    public boolean openCamera() {
        try {
            // An already open camera returns true at once, without re-registering the callback or
            // restarting the preview.
            if (cameraManager.isOpen()) {
                return true;
            }
            // Any exception from here on, including the IOException for a null camera, ends in the
            // error dialog and false.
            cameraManager.openCamera();
            //相机打开后恢复解码
            decodeHandler.resumeScan();

            SurfaceView surfaceView = getSurfaceView();
            // Subclasses must return their view by the time the camera opens; null ends in the
            // error dialog.
            if (surfaceView == null) {
                throw new IllegalStateException("No SurfaceHolder provided");
            }
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            // Registering makes surfaceChanged restart the preview whenever the surface is
            // resized.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Starts the preview at once with the current holder, without waiting for
            // surfaceChanged.
            startPreviewDisplay(surfaceHolder);
            return true;
        } catch (Exception e1) {
            showCameraErrorDialog();
        }
        return false;
    }

    /**
     * 相机错误提示对话框
     */
    private void showCameraErrorDialog(){
        // Title is resolved with getString; message and button are passed as resource ids.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(AppResources.StringResources.Product_hotAleart));
        builder.setMessage(AppResources.StringResources.public_open_camera_error);
        builder.setPositiveButton(AppResources.StringResources.public_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Check if the app has the camera permission and the camera is available
     *
     * @return true if the app can use the camera
     */
    private boolean hasCameraPermission() {
        // Short-circuits, so camera availability is checked only when the permission is already
        // held.
        return PermissionHelper2.hasPermissions(getActivity(), Manifest.permission.CAMERA) &&
                CommonUtils.isCameraAvailable();
    }

    /**
     * close the cameraManager
     */
    public void closeCamera() {
        // Cancels the pending refocus first, then stops decoding, then the preview, and releases
        // the camera last.
        getSurfaceView().removeCallbacks(autoFocusRunnable);
        decodeHandler.stopScan();
        cameraManager.stopPreview();
        cameraManager.releaseCamera();
    }

    private void startPreviewDisplay(SurfaceHolder surfaceHolder) {
        try {
            // Runs before setCropRect so the subclass can recompute framingRect for the current
            // view.
            resetView();
            //设置要解码的区域
            decodeHandler.setCropRect(framingRect);
            // DecodeHandler receives each preview frame as the Camera.PreviewCallback.
            cameraManager.startPreview(surfaceHolder, decodeHandler);
            // Starts the autofocus loop; autoFocusCallback schedules every later request.
            cameraManager.requestAutoFocus(autoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解码使能
     */
    protected void setDecodeEnabled(boolean enabled) {
        decodeHandler.setEnabled(enabled);
    }


    /**
     * Request	camera permissions	if	the app	doesn't	already	have	permission
     */
    private void requestCameraPermission() {
        // Requests only CAMERA; on grant it calls openCamera directly, without checking
        // shouldStartPreview or camera availability.
        permissionHelper.requestPermissions2(permissionMessage, new PermissionHelper2.PermissionCallback() {
            @Override
            public void onGranted(String... permissions) {
                openCamera();
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * On every completion, successful or not, the next request is scheduled 1000 ms later on the
     * SurfaceView's handler.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            getSurfaceView().postDelayed(autoFocusRunnable, 1000);
        }
    };

    /**
     * requestAutoFocus does nothing once the camera is released, which also ends the loop.
     */
    private Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            cameraManager.requestAutoFocus(autoFocusCallback);
        }
    };

    /**
     * Must be non-null whenever openCamera, closeCamera, onScanResult or the focus callback run.
     */
    public abstract SurfaceView getSurfaceView();

    /**
     * 显示扫描结果
     */
    public abstract void displayResult(String code);

    /**
     * 开始预览前调用，在设置解码区域之前
     */
    public abstract void resetView();


    /**
     * Read only in onResume, so a change takes effect on the next resume.
     */
    public void setShouldStartPreview(boolean shouldStartPreview) {
        this.shouldStartPreview = shouldStartPreview;
    }
}
