/*
 * Runs a quick product-creation screen that starts a camera capture, after a permission check, as
 * soon as it is created, then shows the photo with fields for an item reference and a price and
 * hands them to ProductImagePresenter to save. Camera and permission results are routed through
 * ImagePicker and PermissionHelper2, whose callbacks set imageFile and imageSelected, and
 * submitProduct reads those to decide whether to save or to offer another photo. The presenter
 * answers through the ProductImageView callbacks: itemRefIsRepeat colors the reference field,
 * UploadImage uploads the current file and reset records that a product was created.
 * productCreated decides whether leaving the screen reports RESULT_OK or RESULT_CANCELED.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.udesk.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.math.BigDecimal;

import net.selderix.mcxd.bean.Config;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;

import unnamed.CommonUtils;
import unnamed.DataManager;
import unnamed.ImagePicker;
import unnamed.InputUtils;
import unnamed.PermissionHelper2;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.PrecisionHelper;
import unnamed.ProductImagePresenter;
import unnamed.ProductImageView;
import unnamed.ToastUtils3;

public class ProductFastCreateActivity extends MvpBaseActivity<ProductImagePresenter>
        implements ProductImageView {

    @BindView(R.id.btn_cancel)
    ImageView btnCancel;
    @BindView(R.id.btn_create)
    ImageView btnCreate;
    @BindView(R.id.product_img)
    SimpleDraweeView productImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_product_no)
    EditText productNumber;
    @BindView(R.id.et_product_price)
    EditText productPrice;

    ImagePicker cameraHelper;
    PermissionHelper2 permissionHelper;

    /**
     * Set by reset after a save and never cleared, so one successful save in the session is enough
     * for finishWithResult to return RESULT_OK.
     */
    private boolean productCreated;
    /**
     * Read once from config in onCreate; when true the raw photo is kept, otherwise the photo is
     * compressed before use, and the flag is also passed to the presenter's upload.
     */
    private boolean newImageUpload;

    /**
     * True only between a photo being shown and the next reset; submitProduct requires it together
     * with an existing imageFile.
     */
    private boolean imageSelected;
    private File imageFile;
    private boolean itemRefRepeated = false;

    @OnClick({R.id.btn_cancel, R.id.btn_create})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finishWithResult();
                break;
            case R.id.btn_create:
                submitProduct();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        newImageUpload = DataManager.getInstance().getConfig().isNewImageUpload;
        imageSelected = false;
        productCreated = false;

        permissionHelper = new PermissionHelper2(this);
        cameraHelper = new ImagePicker(this);

        // The capture starts before the title and fields are set up; the photo itself arrives
        // later through onActivityResult and the picker listener registered in startCamera.
        startCamera();

        title.setText(R.string.function_fast_create);
        productPrice.setHint(PrecisionFormatter.formatWithStrategy(BigDecimal.ZERO, PrecisionAndStrategy.getIntegerPrecision()));
        InputUtils.bindDecimalInput(true, true, productPrice, PrecisionHelper.getCommonPrecision(18));
        productNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit clears the red duplicate marking before the new value is checked, so a
                // stale warning does not outlive the text it was about.
                productNumber.setTextColor(Color.BLACK);
                itemRefRepeated = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only references are not sent; the answer for a sent one
                // comes back through itemRefIsRepeat.
                String ref = s.toString().trim();
                if (!TextUtils.isEmpty(ref)) {
                    presenter.checkItemRefRepeat(ref, DataManager.getInstance().getConfig().getGoodsGroupId());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_fast_create;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // One second later the form is emptied and the price field focused with the keyboard
        // shown, ready for the next entry; the null checks cover views that were unbound because
        // the activity finished meanwhile, for example after onCancel. Clearing productNumber
        // fires the watcher, which resets its color and skips the check because the text is empty.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (productPrice != null) {
                    productPrice.setText("");
                    productPrice.requestFocus();
                }
                if (productNumber != null) {
                    productNumber.setText("");
                }
                CommonUtils.showKeyboard(productPrice);
            }
        }, 1000);

        // Forwarded so the picker can turn the camera result into its listener callbacks, such as
        // onPhotoTaken or onCancel.
        cameraHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void submitProduct() {
        String ref = productNumber.getText().toString().trim();
        String priceStr = productPrice.getText().toString().trim();
        // An empty price is submitted as zero, and text Double cannot parse, such as a lone ".",
        // also falls back to 0.0 after the stack trace is printed; " 12.50 " is trimmed and parsed
        // as 12.5.
        if (TextUtils.isEmpty(priceStr)) {
            priceStr = String.valueOf(0);
        }

        Double price = 0.0;
        try {
            price = Double.valueOf(priceStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The file must still exist on disk, and only its name goes to the presenter, the file
        // being uploaded through UploadImage. Without a usable photo a dialog is shown whose OK
        // button restarts the camera, while its cancel button only closes the dialog and keeps the
        // form.
        if (imageSelected && imageFile != null && imageFile.exists()) {
            presenter.savePriceAndImage(price, ref, imageFile.getName());
        } else {
            DialogInterface.OnClickListener cancelCallback = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startCamera();
                }
            };
            showMessageOKCancel(getString(R.string.fast_create_leave), cancelCallback);
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        CommonUtils.hideKeyboard(productPrice);
        CommonUtils.hideKeyboard(productNumber);
    }

    /**
     * The given listener is attached to the positive button despite its parameter name; the
     * negative button has no listener and only dismisses.
     */
    public void showMessageOKCancel(String message, DialogInterface.OnClickListener cancelCallback) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.public_OK, cancelCallback)
                .setNegativeButton(R.string.public_cancel, null)
                .create()
                .show();
    }

    /**
     * 设置选中的商品图片
     */
    private void setProductImage(File imageFile) {
        // Marks the photo as chosen so that the next submitProduct saves instead of asking for a
        // photo; the preview is loaded from a file URI.
        imageSelected = true;
        productImage.setImageURI(Uri.fromFile(imageFile));
    }

    @Override
    public void onBackPressed() {
        // finishWithResult sets the result and calls finish before the default back handling, so
        // the caller gets the same result as with the cancel button.
        finishWithResult();
        super.onBackPressed();
    }

    private void finishWithResult() {
        if (!productCreated) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK);
        }

        finish();
    }

    @Override
    public void UploadImage() {
        // Does nothing while no photo has been captured; the upload mode follows newImageUpload.
        if (imageFile != null) {
            presenter.uploadImage(context, imageFile, newImageUpload);
        }
    }

    @Override
    public void startCamera() {
        //  图片选择回调
        cameraHelper.setListener(new ImagePicker.PickerCallbackAdapter() {
            @Override
            public void onPhotoTaken(File photo) {
                //  新上传方式直接使用原图，否则先压缩
                if (newImageUpload) {
                    imageFile = photo;
                } else {
                    Config config = DataManager.getInstance().getConfig();
                    // The compressed file is named by an md5 of company name, staff name and the
                    // current millisecond time, so captures taken at different moments get
                    // different names.
                    imageFile = CommonUtils.compressImage(context, photo, CommonUtils.md5(config.getCompanyName() + config.getStaffName() + System.currentTimeMillis()), true);
                }
                setProductImage(imageFile);
            }

            @Override
            public void onError(String error) {
                ToastUtils3.showShortToast(error);
            }

            @Override
            public void onCancel() {
                // Cancelling the capture finishes the whole activity, so backing out of the camera
                // also leaves this screen.
                finishWithResult();
            }
        });
        //  权限验证
        final String tip = getString(R.string.public_permission_camera);
        // Both camera and storage permissions are requested; the capture is launched only once
        // they are granted, and a denial leaves the screen open with the tip shown as a toast.
        permissionHelper.requestPermissions2(tip,
                new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onGranted(String... permissions) {
                        cameraHelper.takePhoto();
                    }

                    @Override
                    public void onDenied(String... permissions) {
                        ToastUtils3.showLongToast(tip);
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    @Override
    public void reset() {
        // Clearing imageSelected forces a new photo before the next save, while productCreated
        // stays true so the caller gets RESULT_OK.
        productCreated = true;
        imageSelected = false;
    }

    @Override
    public void itemRefIsRepeat(boolean repeat) {
        // The check result may arrive after the views were unbound, hence the null test; red marks
        // a reference reported as already in use.
        if (productNumber != null) {
            productNumber.setTextColor(repeat ? Color.RED : Color.BLACK);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
