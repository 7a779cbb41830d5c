/*
 * Runs a camera barcode scanner that also decodes picked gallery images and accepts typed codes,
 * then routes each code by the launching intent's action. The three actions are port binding (a
 * JSON login code), login (the code is returned to the caller) and scan (allowed web links,
 * roam-detail lookups, code checks). Camera frames arrive on the main thread and are rotated and
 * decoded on a new thread per frame, and the handler brings each hit back to the main thread. The
 * decoding flag, lastDecodeTime and exiting are shared by the frame callback, the decode threads
 * and the response handlers, and together they gate when the next frame is decoded. Network calls
 * and image decoding go through RxJava, and their disposables are collected so that onDestroy can
 * clear them.
 */
package net.selderix.mcxd.ui.module.common;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.ScanResult;
import net.selderix.mcxd.bean.SkuInfo;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.LoginResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.bean.response.RoamDetailResponse;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.module.web.WebActivity;

import unnamed.AppLifecycleManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import unnamed.CameraUtils;
import unnamed.CommonUtils;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DataManager;
import unnamed.DecodeFormats;
import com.google.zxing.DecodeHintType;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import unnamed.ImagePicker;
import unnamed.InputDialog;
import unnamed.JsonHelper;
import unnamed.LoginSession;
import unnamed.Logger;
import unnamed.NetworkUtils;
import com.google.zxing.NotFoundException;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import unnamed.CartManager;
import unnamed.PdaScanHelper;
import unnamed.PermissionHelper2;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import unnamed.RxUtils;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils3;
import unnamed.ApiClient2;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.android.camera.CameraConfigurationUtils;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * 扫二维码
 */
public class CaptureActivity extends BaseActivity implements Camera.AutoFocusCallback, Camera.ErrorCallback, Camera.PreviewCallback, Handler.Callback, SurfaceHolder.Callback {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.surface_view) SurfaceView surfaceView;
    @BindView(R.id.inputCode) TextView inputCode;
    @BindView(cn.udesk.R.id.content) View content;
    @BindView(R.id.btnAlbum) TextView btnAlbum;

    /**
     * Built with this activity as its callback, so both autofocus ticks (what 0) and decoded
     * camera results (what 1) are handled by handleMessage on the thread that created the
     * activity.
     */
    private Handler handler = new Handler(this);
    /**
     * Set when the user leaves via the home button or a login result is returned, so
     * onPreviewFrame stops starting decode threads during finish.
     */
    private boolean exiting = false;
    /**
     * Holds the image-decode and network subscriptions so that onDestroy can clear them and stop
     * callbacks into a finished activity.
     */
    private CompositeDisposable disposables;
    ProgressDialog loadingDialog;
    /**
     * Host whitelist checked by isAllowedUrl, filled once in onCreate.
     */
    private List<String> allowedDomains = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate so the window has it from the
        // start of the scanning session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // The PDA scanner is closed while this screen owns scanning, and onDestroy reopens it.
        PdaScanHelper.closeScan();
        disposables = new CompositeDisposable();
        // Hint set for camera decoding only, which lists fifteen formats; gallery images go
        // through decodeBitmapFile with their own hints.
        EnumSet<BarcodeFormat> decodeFormats = EnumSet.of(BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.AZTEC, BarcodeFormat.PDF_417, BarcodeFormat.MAXICODE);
        decodeHints = new EnumMap<>(DecodeHintType.class);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // The whitelist, views, camera permission and code reader must be ready before
        // surfaceCreated can run and before the first preview frame is decoded.
        initAllowedDomains();
        initViews();
        initCamera();
        // A single-stream pool holds the one sound that handleScanResult plays after each decoded
        // code.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.load(this, R.raw.qr, 1);
        // Must exist before any preview frame, because decodeFrame checks inputDialog.isShowing()
        // and onDestroy hides it.
        inputDialog = new InputDialog(this, inputCallback);
    }


    /**
     * Both the exact host and any subdomain of these entries pass isAllowedUrl.
     */
    private void initAllowedDomains() {
        allowedDomains.add("alpha.example");
        allowedDomains.add("bravo.example");
        allowedDomains.add("charlie.example");
        allowedDomains.add("delta.example");
        allowedDomains.add("echo.example");
        allowedDomains.add("foxtrot.example");
        allowedDomains.add("golf.example");
        allowedDomains.add("hotel.example");
        allowedDomains.add("india.example");
        allowedDomains.add("juliet.example");
        allowedDomains.add("lima.example");
        allowedDomains.add("mike.example");
        allowedDomains.add("november.example");
        allowedDomains.add("oscar.example");
        allowedDomains.add("papa.example");
    }


    @Override
    public void setupWindow() {
        StatusBarUtils.setStatusBarStyle(getWindow(), getResources().getColor(R.color.no_color_translucent), getResources().getColor(R.color.no_color_translucent), false);
    }


    @Override
    public void onDestroy() {
        if (disposables != null) {
            // clear() disposes the pending subscriptions, so no network or decode callback reaches
            // the activity after it is destroyed.
            disposables.clear();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        inputDialog.hide();
        soundPool.release();
        // Pairs with closeScan in onCreate to hand scanning back to the PDA scanner.
        PdaScanHelper.openScan();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Marking the exit first stops onPreviewFrame from starting new decode threads while
            // the activity finishes.
            exiting = true;
            finish();
            return true;
        }
        return false;
    }


    private void initViews() {
        // 支持标题栏
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The intent action sets the title here, and the same action later decides in
        // handleScanResult what a decoded code does; an intent without an action would throw here.
        if(getIntent().getAction().equals("net.selderix.mcxd.login")){
            getSupportActionBar().setTitle(getString(R.string.login));
        }
        else if (getIntent().getAction().equals("net.selderix.mcxd.scan")){
            getSupportActionBar().setTitle(getString(R.string.scan));
        }

        // Manual entry is offered only in scan mode.
        inputCode.setVisibility(getIntent().getAction().equals("net.selderix.mcxd.scan") ? View.VISIBLE : View.GONE);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);

        // Gallery flow: the chosen file is emitted, decoded in the map step on the scheduler set
        // by RxUtils.applyIoSchedulers, and the Tuple2 result is then either handed to
        // handleScanResult or shown as a toast.
        imagePicker = new ImagePicker(this);
        imagePicker.setListener(new ImagePicker.PickerCallbackAdapter() {
            @Override
            public void onImageChosen(File file) {
                Observable.create((ObservableOnSubscribe<Object>) emitter -> emitFile(file, emitter))
                        .map(new Function<Object, Tuple2<String, Boolean>>() {
                            @Override
                            public Tuple2<String, Boolean> apply(Object o) throws Exception {
                                return decodeImage((File) o);
                            }

                            // Always returns a tuple: an OutOfMemoryError from loading a large
                            // image leaves result null, which becomes the generic decode-error
                            // message with a false flag.
                            @NonNull
                            public Tuple2<String, Boolean> decodeImage(File o) throws Exception {
                                Tuple2<String, Boolean> result = null;
                                try {
                                    result = decodeBitmapFile((File) o);
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                                return result == null ? new Tuple2<String, Boolean>(getString(R.string.qr_decode_error), false) : result;
                            }
                        })
                        .compose(RxUtils.applyIoSchedulers())
                        .subscribe(new Observer() {
                            @Override
                            public void onNext(Object o) {
                                onDecoded((Tuple2<String, Boolean>) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                            }

                            @Override
                            public void onComplete() {
                                hideProgress();
                            }

                            // The progress dialog is shown as not cancelable while decoding, and
                            // it is hidden by onError or onComplete.
                            @Override
                            public void onSubscribe(Disposable d) {
                                showProgress(false);
                                disposables.add(d);
                            }

                            // _1 holds the decoded text when _2 is true, otherwise a user-facing
                            // error message; a gallery hit is passed on with fromCamera false, so
                            // any later message finishes the activity with a result.
                            public void onDecoded(Tuple2<String, Boolean> result) {
                                if (result._2) {
                                    handleScanResult(result._1, false);
                                } else {
                                    ToastUtils3.showLongToast(result._1);
                                }
                            }
                        });
            }

            // Emits one item and completes, so the map and observer run exactly once per chosen
            // file.
            private void emitFile(File file, ObservableEmitter emitter) throws Exception {
                emitter.onNext(file);
                emitter.onComplete();
            }

            @Override
            public void onError(String msg) {
                ToastUtils3.showLongToast(msg);
            }
        });
        // Opening the gallery is gated on the storage permission; the permission helper is created
        // lazily and shared with initCamera.
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = getString(R.string.please_grant_camera_permission);
                if (permissionHelper == null) {
                    permissionHelper = new PermissionHelper2(CaptureActivity.this);
                }
                permissionHelper.requestPermissions2(msg, new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onGranted(String... permissions) {
                        imagePicker.pickFromGallery();
                    }

                    @Override
                    public void onDenied(String... permissions) {
                        ToastUtils3.showLongToast(msg);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        // throttleFirst drops further taps within 500 ms of the first, so a double tap opens the
        // input dialog only once.
        RxView.clicks(inputCode)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(event -> showInputDialog(event));
    }


    private void showInputDialog(Object event) throws Exception {
        inputDialog.show();
    }


    private void initCamera() {
        cameraPermissionTip = getString(R.string.please_grant_camera_permission);
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper2(this);
        }
        // Request code 800 is routed back through onRequestPermissionsResult; the surface callback
        // is registered only on grant, so without camera permission surfaceCreated never opens the
        // camera.
        permissionHelper.requestPermissionsWithCode(cameraPermissionTip, 800, new PermissionHelper2.PermissionCallback() {
            @Override
            public void onGranted(String... permissions) {
                surfaceView.getHolder().addCallback(CaptureActivity.this);
            }

            @Override
            public void onDenied(String... permissions) {
                ToastUtils3.showLongToast(cameraPermissionTip);
            }
        }, Manifest.permission.CAMERA);

        // One reader is shared by every camera decode thread and is used with decodeHints on each
        // call.
        codeReader = new MultiFormatReader();
    }


    /**
     * Both the OK button and cancelling the dialog finish the activity, because the scanner cannot
     * work without the camera.
     */
    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(udesk.sdk.demo.R.string.app_name));
        builder.setMessage(R.string.init_camera_error);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CaptureActivity.this.finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                CaptureActivity.this.finish();
            }
        });
        builder.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so that whichever PermissionHelper2 callback (camera or storage) is
        // pending receives them.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            // The picker receives the gallery result, which starts the onImageChosen pipeline.
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (camera != null) {
            // Keeps the preview upright after a rotation without reopening the camera.
            camera.setDisplayOrientation(CameraUtils.getDisplayOrientation(this));
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Permission is checked again because the callback can still fire after it has been
            // revoked; the tip string was set in initCamera.
            if (!PermissionHelper2.hasPermissions(this, Manifest.permission.CAMERA) || !CommonUtils.isCameraAvailable()) {
                ToastUtils3.showLongToast(cameraPermissionTip);
                return;
            }
            camera = Camera.open(0);
            camera.setErrorCallback(this);
            camera.setPreviewCallback(this);
            camera.setDisplayOrientation(CameraUtils.getDisplayOrientation(this));

            Camera.Parameters cameraParameters = camera.getParameters();
            CameraConfigurationUtils.setBarcodeSceneMode(cameraParameters);
            CameraConfigurationUtils.setBestPreviewFPS(cameraParameters);

            // The preview size is chosen to best match the screen size, and everything below
            // depends on it because frames are rotated before decoding.
            Point cameraResolution = CameraConfigurationUtils.findBestPreviewSizeValue(cameraParameters, getDisplaySize(getWindowManager().getDefaultDisplay()));
            cameraParameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            // Scan area in the rotated preview frame
            int size = cameraResolution.y * 3 / 4;
            // The square scan area in the frame rotated 90 degrees is three quarters of the
            // preview's short side and centered. Example: a 1920x1080 preview gives size 810, left
            // 135, top 555, right 945 and bottom 1365, so the area is 810 by 810.
            scanRect = new Rect((cameraResolution.y - size) / 2, (cameraResolution.x - size) / 2,
                    cameraResolution.y * 7 / 8, (cameraResolution.x - size) / 2 + size);

            // Parameters are applied before the preview starts, and the preview starts before the
            // first autofocus is requested.
            camera.setParameters(cameraParameters);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            // Starts the autofocus loop: message 0 calls autoFocus, and onAutoFocus schedules the
            // next message 0 two seconds later.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            Logger.error(e.getCause(), e.getMessage());
            // Any failure while opening or configuring the camera is logged, then shown in a
            // dialog that finishes the activity.
            showCameraErrorDialog();
        }
    }


    /**
     * getSize fills the point directly; on a platform without that method the older getWidth and
     * getHeight values are used instead.
     */
    private Point getDisplaySize(final Display display) {
        Point point = new Point();
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarting the preview and setting the frame callback again keeps frames flowing after
        // the surface format or size changes.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The frame callback is removed before the camera is released, and nulling the field
            // makes the handler and onConfigurationChanged skip the released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }


    @Override
    public void onError(int i, Camera camera) {
        // Runtime camera errors are only reported with a toast; the camera is neither closed nor
        // reopened here.
        Toast.makeText(this, R.string.init_camera_error, Toast.LENGTH_SHORT).show();
    }


    /**
     * True from the moment a decode thread starts until a frame yields nothing or a response
     * handler resumes scanning; while true, onPreviewFrame ignores frames.
     */
    private boolean decoding = false;
    /**
     * Set only when a code check is rejected, giving a one-second pause before camera decoding
     * resumes.
     */
    private long lastDecodeTime = 0;


    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // A frame is skipped while exiting, while a decode is in progress, or within 1000 ms of
        // lastDecodeTime; for example, a rejection at t=5000 ms blocks frames up to t=6000 ms.
        if (exiting || decoding || System.currentTimeMillis() - lastDecodeTime <= 1000) {
            return;
        }
        final Camera.Size size = camera.getParameters().getPreviewSize();
        // The preview size is read on the callback thread and decoding runs on a fresh thread, so
        // the work of rotating and decoding stays off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaptureActivity.this.decodeFrame(size.width, size.height, data);
            }
        }).start();
    }


    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        // Chains the next focus request two seconds after each focus finishes, whether or not it
        // succeeded.
        handler.sendEmptyMessageDelayed(0, 2000);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                if (camera != null) {
                    try {
                        // autoFocus can throw a RuntimeException, for example when the preview is
                        // not running; it is caught here so the handler keeps working.
                        camera.autoFocus(this);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
            case 1:
                // A camera result is delivered here on the handler's thread with fromCamera false.
                handleScanResult((String) msg.obj, false);
                return true;
        }
        return false;
    }


    private void decodeFrame(int width, int height, byte[] data) {
        // While the manual input dialog is open, frames are dropped without setting decoding.
        if(inputDialog.isShowing()){
            return;
        }
        // Set before decoding and never cleared on success, so after a hit no other frame is
        // decoded until a response handler resets it.
        decoding = true;
        // Rotates only the luminance plane 90 degrees clockwise into a height-by-width image, and
        // leaves the chroma bytes zero. Example: with width 4 and height 2, source pixel (x=0,
        // y=0) lands at index 0*2+2-0-1 = 1, which is row 0, column 1 of the two-pixel-wide
        // result.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped to match the rotation, and the crop uses scanRect, which
        // was computed in the same rotated coordinates.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotatedData, height, width,
                scanRect.left, scanRect.top, scanRect.width(), scanRect.height(), false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            Result result = codeReader.decode(bitmap, decodeHints);
            if (!TextUtils.isEmpty(result.getText())) {
                // The text is posted as message 1 so that handleScanResult runs on the handler's
                // thread, not on this decode thread.
                handler.obtainMessage(1, result.getText()).sendToTarget();
            }
        } catch (NotFoundException e) {
            // No code in this frame, so the flag is cleared and the next frame that passes the
            // gate is decoded.
            decoding = false;
        }
    }

    Map<DecodeHintType, Object> decodeHints;

    private ImagePicker imagePicker;
    private SoundPool soundPool;
    private PermissionHelper2 permissionHelper;
    private String cameraPermissionTip;
    private Camera camera;
    /**
     * Crop area in rotated-frame coordinates, set in surfaceCreated and read by each decode
     * thread.
     */
    private Rect scanRect;
    private MultiFormatReader codeReader;


    /**
     * 解析图片
     */
    @NonNull
    private Tuple2<String, Boolean> decodeBitmapFile(File imageFile) {
        // Returns a tuple of (decoded text, true) or (error message, false), and it catches only
        // the zxing decode exceptions below.
        Boolean resultStatus = false;
        if (imageFile == null || !imageFile.exists()) {
            return new Tuple2<>(getString(R.string.qr_file_does_not_exist), resultStatus);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (bitmap == null) {
            Log.e("tag", "file is not a bitmap," + imageFile.getAbsolutePath());
            return new Tuple2<>(getString(R.string.qr_file_is_not_an_image), resultStatus);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //将bitmap中的所有像素转成一位数组值
        int[] pixs = new int[width * height];
        // Copies every ARGB pixel into one array, row by row, which is the input
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixs, 0, width, 0, 0, width, height);
        // The pixels are already copied, so the bitmap memory can be freed before decoding starts.
        bitmap.recycle();
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixs);
        // GlobalHistogramBinarizer thresholds the whole image at once, unlike the HybridBinarizer
        // used for camera frames.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));

        // A QRCodeReader decodes only QR codes, whatever formats the hints list.
        QRCodeReader reader = new QRCodeReader();

        Hashtable<DecodeHintType, Object> hashtable = new Hashtable<>(2);
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        // The vector is always empty at this point, so the default formats are always added.
        if (decodeFormats.isEmpty()) {
            decodeFormats.addAll(DecodeFormats.getDefaultFormats());
        }
        hashtable.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hashtable.put(DecodeHintType.CHARACTER_SET, "UTF-8");  //解码的格式
        try {
            // An empty decoded text is treated as a failure, the same as a NotFoundException,
            // FormatException or ChecksumException.
            Result result = reader.decode(binaryBitmap, hashtable);
            if (!TextUtils.isEmpty(result.getText())) {
                resultStatus = true;
                return new Tuple2<>(result.getText(), resultStatus);
            } else {
                return new Tuple2<>(getString(R.string.qr_decode_failed), resultStatus);
            }
        } catch (NotFoundException | FormatException | ChecksumException e) {
            Log.e("tag", "decode exception", e);
            return new Tuple2<>(getString(R.string.qr_decode_failed), resultStatus);
        }
    }


    private void handleScanResult(String code, boolean fromCamera) {
        Logger.info("decode success:%s", code);
        // Plays the sound loaded in onCreate at full volume, once, at normal rate.
        soundPool.play(1, 10, 10, 0, 0, 1);
        // The action from the launching intent selects one of three handlers; with any other
        // action, the code is ignored apart from the sound.
        if (getIntent().getAction().equals("net.selderix.mcxd.bind.port")) {
            handleLoginQr(code);
        } else if (getIntent().getAction().equals("net.selderix.mcxd.login")) {
            // Setting exiting stops frame decoding while the code is returned to the caller under
            // the login.data extra.
            exiting = true;
            Intent intent = new Intent();
            intent.putExtra("login.data", code);
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().getAction().equals("net.selderix.mcxd.scan")) {
            // 允许的域名链接用网页打开
            if (code.startsWith("http") && isAllowedUrl(code)) {
                // Only http or https links whose host passes isAllowedUrl open in WebActivity; any
                // other text, including other links, falls through to the code lookups below.
                Intent intent = WebActivity.viewNoTitle(this,code,false,"");
                startActivity(intent);
                finish();
                return;
            }

            // Codes starting with 0 take the roam-detail lookup, and all other codes take the
            // code-check call.
            if (code.startsWith("0")) { // 以0开头的条码
                // Without the purchase setting, a dialog is shown whose OK button finishes the
                // activity; decoding stays set, so the camera does not retry.
                if (!DataManager.getInstance().getConfig().getPurchaseEnable()) { //如果没有权限
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.qr_need_permission)
                            .setTitle(R.string.prompt)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            }).show();
                    return;
                }
                // Cancelable progress stays up until handleRoamDetail or onRoamError hides it.
                showProgress(true);
                final CaptureActivity activity = this;
                // The subscription is stored in disposables so that leaving the screen cancels the
                // request and its callbacks.
                Disposable disposable = ApiClient2.getOrderApi().getRoamDetail(new ApiClient2.ApiParams()
                        .putString("code", code).getParams())
                        .compose(RxUtils.applyIoSchedulers())
                        .subscribe((RoamDetailResponse res) -> activity.handleRoamDetail(fromCamera, res),
                                (Throwable e) -> activity.onRoamError(e));
                disposables.add(disposable);
            } else {
                showProgress(true);
                final CaptureActivity activity = this;
                // Same pattern as the roam lookup, with handleCodeResponse and onCodeError as the
                // callbacks.
                Disposable disposable = ApiClient2.getOrderApi().checkCode(new ApiClient2.ApiParams()
                        .putString("code", code).getParams())
                        .compose(RxUtils.applyIoSchedulers())
                        .subscribe((Response res) -> activity.handleCodeResponse(fromCamera, res),
                                (Throwable e) -> activity.onCodeError(e));
                disposables.add(disposable);
            }
        }
    }


    private void handleRoamDetail(boolean fromCamera, RoamDetailResponse res) throws Exception {
        if (res.isSuccess()) {
            hideProgress();
            if (res.getInfo() != null) {
                ArrayList<SkuInfo> skuList = res.getInfo().getContent().getSku_info();
                if (skuList != null && skuList.size() > 0) {
                    // 判断不能有相同的商品
                    int count = skuList.size();
                    // Each SKU id is checked against those already seen, so two identical ids stop
                    // the cart import. Example: ids 5, 7, 5 trigger the duplicate dialog at the
                    // third item, and nothing is added to the cart.
                    ArrayList<Long> skuIds = new ArrayList<>(count);
                    for (int k = 0; k < count; ++k) {
                        if (skuIds.contains(skuList.get(k).getSkuId())) { //有相同的
                            new AlertDialog.Builder(this)
                                    .setMessage(R.string.qr_duplicate_goods)
                                    .setTitle(R.string.prompt)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            hideProgress();
                                            finish();
                                        }
                                    }).show();
                            return;
                        }
                        skuIds.add(skuList.get(k).getSkuId());
                    }
                    // With no duplicates, the goods and SKUs are turned into cart rows tagged with
                    // the response code, other cart listeners are notified, and the scanner
                    // closes.
                    CartManager.getInstance().buildCartRowsFromProducts(res.getInfo().getContent().getGoods_info(),
                            res.getInfo().getContent().getSku_info(), false, res.getInfo().getCode());
                    CartManager.getInstance().notifyRoam();
                    finish();
                    return;
                }
            }
            // Reached when the info or the SKU list is missing or empty.
            showMessageOrFinish(fromCamera, getString(R.string.no_order_goods_found));
        } else {
            // Error code 1000 is replaced with the invalid-code text, but only for typed input
            // (fromCamera true).
            if (fromCamera && res.getCode() == 1000) {
                res.setMsg(getString(R.string.qr_invalid_code));
            }
            hideProgress();
            showMessageOrFinish(fromCamera, res.getMsg());
        }
    }


    private void onRoamError(Throwable e) throws Exception {
        hideProgress();
        // Network errors always finish the activity with the error message as its result.
        showMessageOrFinish(false, e.getMessage());
    }


    private void handleCodeResponse(boolean fromCamera, Response res) throws Exception {
        hideProgress();
        if (res.isSuccess()) {
            // On success, the response message is always returned to the caller and the activity
            // finishes, even for typed input.
            showMessageOrFinish(false, res.getMsg());
        } else {
            // Error code 6035 is reworded for typed input only.
            if (fromCamera && res.getCode() == 6035) {
                res.setMsg(getString(R.string.qr_invalid_code));
            }
            // Resumes camera decoding after a one-second pause, so that the same rejected code is
            // not decoded and sent again immediately.
            lastDecodeTime = System.currentTimeMillis();
            decoding = false;
            showMessageOrFinish(fromCamera, res.getMsg());
        }
    }


    /**
     * Accepts a link only if its scheme is http or https and its host, compared without case,
     * equals a listed domain or ends with a dot plus that domain. Example: shop.alpha.example
     * passes, while evilalpha.example fails.
     */
    private boolean isAllowedUrl(String code) {
        if (allowedDomains != null && allowedDomains.size() > 0) {
            Uri uri = Uri.parse(code.trim());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Text such as a bare word or http: with no host has no scheme or no host and is
            // rejected.
            if (scheme == null || host == null) {
                return false;
            }
            scheme = scheme.toLowerCase(Locale.ROOT);
            if (!scheme.equals("http") && !scheme.equals("https")) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            for (String domain : allowedDomains) {
                String d = domain.toLowerCase(Locale.ROOT);
                if (host.equals(d) || host.endsWith("." + d)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void onCodeError(Throwable e) throws Exception {
        hideProgress();
        showMessageOrFinish(false, e.getMessage());
    }


    /**
     * When the flag is true (typed input), the message is shown and OK opens a new input dialog so
     * the user can retype the code; otherwise the message is returned to the caller under
     * scan_result with result code 36 and the activity finishes.
     */
    private void showMessageOrFinish(boolean camera, String msg) {
        if (camera) {
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // A new InputDialog replaces the old one, and inputCallback hides
                            // whichever one the field holds at that moment.
                            inputDialog = new InputDialog(CaptureActivity.this, inputCallback);
                            inputDialog.show();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("scan_result", msg);
            setResult(36, intent);
            finish();
        }
    }

    private InputDialog inputDialog;
    /**
     * Codes typed into the dialog go through handleScanResult with fromCamera true, so errors are
     * shown in a dialog that can be retried instead of finishing.
     */
    InputDialog.InputCallback inputCallback = new InputDialog.InputCallback() {
        @Override
        public void onInput(String code) {
            CaptureActivity.this.handleScanResult(code, true);
            inputDialog.hide();
        }
    };


    /**
     * The dialog is created once and reused; cancelable is set again on each show, and nothing is
     * shown while the activity is finishing.
     */
    public void showProgress(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.processing));
            loadingDialog.setTitle(null);
            loadingDialog.setCancelable(true);
            loadingDialog.setIndeterminate(true);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }


    /**
     * Expects JSON that parses into ScanResult. An empty code, an unparseable code or a null
     * result shows invalid_qr and clears decoding so the camera resumes.
     */
    private void handleLoginQr(String code) {
        try {
            if (TextUtils.isEmpty(code)) {
                decoding = false;
                Toast.makeText(this, getString(R.string.invalid_qr), Toast.LENGTH_SHORT).show();
                return;
            }
            // The code is expected to be JSON for ScanResult. A parse failure (JsonSyntaxException) or a null
            // result shows invalid_qr and resumes camera decoding.
            ScanResult scanResult = JsonHelper.getInstance().fromJson(code, ScanResult.class);
            if (scanResult == null) {
                decoding = false;
                showErrMsg(getString(R.string.invalid_qr));
            } else {
                String msg;
                try {
                    // If the data or company name is missing, the exception falls back to the
                    // prompt without the company name.
                    msg = getString(R.string.bind_port_prompt, scanResult.getData().getCompanyName());
                } catch (Exception e) {
                    msg = getString(R.string.bind_port_prompt);
                }
                new AlertDialog.Builder(this)
                        .setTitle(R.string.login)
                        .setMessage(msg)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The data is checked again here because the prompt fallback above
                                // also covers a null data object.
                                if (scanResult.getData() == null) {
                                    decoding = false;
                                    showErrMsg(getString(R.string.invalid_qr));
                                    return;
                                }
                                // The device's unique id and the key from the code are sent as
                                // device_sn and password.
                                login(CommonUtils.getDeviceUniqueId(getApplicationContext()), scanResult.getData().getKey());
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling clears decoding so the camera starts decoding frames
                                // again.
                                decoding = false;
                            }
                        }).show();
            }

        } catch (JsonSyntaxException e) {
            decoding = false;
            showErrMsg(getString(R.string.invalid_qr));
        }
    }


    /**
     * Without a network, only a toast is shown and decoding stays set; otherwise the request is
     * tracked in disposables and answered by onLoginResponse or onLoginError.
     */
    public void login(String deviceSn, String password) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils3.showShortToast(getString(R.string.no_network));
            return;
        }
        showProgress(true);
        final CaptureActivity activity = this;
        Disposable disposable = ApiClient2.getUserService().login(new ApiClient2.ApiParams()
                .putString("device_sn", deviceSn)
                .putString("password", password).getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe((LoginResponse res) -> activity.onLoginResponse(res), (Throwable e) -> activity.onLoginError(e));
        disposables.add(disposable);
    }


    private void onLoginResponse(LoginResponse res) throws Exception {
        hideProgress();
        if (res.isSuccess()) {
            // The session is saved before navigating back to the main activity.
            LoginSession.save(res);
            AppLifecycleManager.instance.backToMainActivity(this);
        } else {
            showErrMsg(res.getMsg());
            finish();
        }
    }

    /**
     * Any login failure shows the message and finishes the scanner.
     */
    private void onLoginError(Throwable e) throws Exception {
        e.printStackTrace();
        hideProgress();
        showErrMsg(e.getMessage());
        finish();
    }


    public void showErrMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {
        // Skipped while finishing, because onDestroy dismisses a dialog that is still showing.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Starts this activity in scan mode with request code 35 as the request for its result.
     */
    public void open(Context context){
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.setAction("net.selderix.mcxd.scan");
        startActivityForResult(intent, 35);
    }

}
