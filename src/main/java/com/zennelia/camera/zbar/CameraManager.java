/*
 * Wraps a single android.hardware.Camera: it opens the default camera, applies parameters through
 * CameraConfiguration, attaches the preview to a surface with a frame callback, requests
 * autofocus, sets display orientation and releases the camera. A null camera field means closed,
 * and every method except openCamera quietly does nothing in that state. Only openCamera and
 * releaseCamera are synchronized.
 */
package com.zennelia.camera.zbar;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

import unnamed.CameraUtils;

public final class CameraManager {
    private final CameraConfiguration configuration;
    private Camera camera;
    private Context context;

    /**
     * The context is kept so orientation can be computed whenever it is an Activity.
     */
    public CameraManager(Context context) {
        this.configuration = new CameraConfiguration(context);
        this.context = context;
    }

    public synchronized void openCamera() throws Exception {
        // A second call on an open camera is a no-op.
        if (camera != null) {
            return;
        }
        // The no-argument Camera.open() opens the first back-facing camera; a null return becomes
        // an IOException for the caller.
        camera = Camera.open();
        if (camera == null) {
            throw new IOException("The camera is occupied.");
        }
        configuration.initFromCameraParameters(camera);
        Camera.Parameters parameters = camera.getParameters();
        // The original parameters are snapshotted before the desired settings are applied, so a
        // failure can roll back to them.
        String parametersFlattened = parameters == null ? null : parameters.flatten();

        try {
            // The first attempt passes false; on a RuntimeException the snapshot is restored and
            // the settings are retried with true, and a second failure is only printed while the
            // camera stays open.
            configuration.setDesiredCameraParameters(camera, false);
        } catch (RuntimeException re) {
            if (parametersFlattened != null) {
                parameters = camera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    camera.setParameters(parameters);
                    configuration.setDesiredCameraParameters(camera, true);
                } catch (RuntimeException re1) {
                    re1.printStackTrace();
                }
            }
        }
    }


    /**
     * 释放摄像头
     */
    public synchronized void releaseCamera() {
        if (null != camera) {
            try {
                // Clearing the preview callback before release stops frames from reaching the
                // decoder.
                camera.setPreviewCallback(null);
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulled even if release threw, so isOpen turns false and the next openCamera opens
            // anew.
            camera = null;
        }
    }

    public boolean isOpen() {
        return camera != null;
    }

    /**
     * Prepares the preview display.
     *
     * @param holder   The surface holder to receive the preview data.
     * @param callback The callback to notify when the preview frame is ready.
     * @throws IOException if the preview display cannot be set
     */
    public void startPreview(SurfaceHolder holder, Camera.PreviewCallback callback) throws IOException {

        if (camera != null) {
            if (context != null && context instanceof Activity) {
                // Uses the Activity's orientation when one is available, and a default otherwise.
                camera.setDisplayOrientation(CameraUtils.getCameraDisplayOrientation((Activity) context));
            } else {
                camera.setDisplayOrientation(CameraUtils.getDefaultDisplayOrientation());
            }

            // An IOException from setPreviewDisplay propagates to the caller.
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(callback);
            camera.startPreview();
        }
    }

    /**
     * Stops the preview display.
     */
    public void stopPreview() {
        if (camera != null) {
            try {
                // Separate try blocks ensure the surface is still detached even if stopping the
                // preview throws.
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            try {
                camera.setPreviewDisplay(null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requests an auto-focus; the callback is notified when focusing completes.
     */
    public void requestAutoFocus(Camera.AutoFocusCallback autoFocusCallback) {
        if (camera != null) {
            try {
                // Exceptions are printed and swallowed, so the callback never fires and a caller's
                // focus loop ends.
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新动态显示方向
     */
    public void updateDisplayOrientation() {
        // Only an Activity context updates the orientation; otherwise the current orientation is
        // kept.
        if (camera != null && context != null) {
            if (context instanceof Activity) {
                camera.setDisplayOrientation(CameraUtils.getCameraDisplayOrientation((Activity) context));
            }

        }

    }
}
