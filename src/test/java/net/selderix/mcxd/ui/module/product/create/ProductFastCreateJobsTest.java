/*
 * Drives the quick-create screen end to end: it stores a shop and a login session, lets the
 * activity ask for a photo, writes a small JPEG where the capture intent says, and returns
 * RESULT_OK. It then types an item ref and a price and taps create. After that it waits for the
 * back office to hold an uploaded file. It checks that the "products" row links to that file by
 * name, and that a new capture intent follows the upload.
 */
package net.selderix.mcxd.ui.module.product.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.bean.StartupInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.BackOffice;
import unnamed.DataManager;
import unnamed.LoginSession;

/** 3.4: the camera's photo, an item ref and a price make a new product, and the photo is uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductFastCreateJobsTest {

    /**
     * Every wait in this test goes through this helper, so both waits pass the same fixed
     * arguments to Jobs.await.
     */
    private static void await(BooleanSupplier done) {
        Jobs.await(60, 50, done);
    }

    @Test
    public void photoRefAndPriceCreateProduct() throws Exception {
        // The application's back office collects the "products" and "files" rows that the
        // assertions read.
        BackOffice office = TestPosApplication.office;
        Application app = RuntimeEnvironment.getApplication();
        // The camera and storage permissions are granted before the activity exists, so its
        // permission checks see them granted.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Shared storage holds the public Pictures folder, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Shop 1 comes with warehouse 7, goods group 3, one payment, one staff member and one
        // warehouse. This and the session below must be stored before the activity is built.
        DataManager.getInstance().applyStartupInfo(null, new Gson().fromJson("{\"shop_id\":1,\"shop_list\":[{\"id\":1,"
                + "\"name\":\"Main\",\"warehouse_id\":7,\"goods_group_id\":3}],\"payment\":[{\"id\":1}],"
                + "\"staff_list\":[{\"id\":1}],\"warehouse_list\":[{\"id\":7}]}", StartupInfo.class), false);
        LoginSession.save("K1", 1L, 1L, false);

        // setup() runs the activity up to resume, and the activity starts the camera during that
        // run, so getNextStartedActivity finds the capture intent without any tap.
        ActivityController<ProductFastCreateActivity> controller = Jobs.build(ProductFastCreateActivity.class).setup();
        ProductFastCreateActivity activity = controller.get();
        Intent camera = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its shot where it was asked to.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The first path segment of the output URI is dropped and the rest is joined under
        // external storage; segments a/b/c give <external storage>/b/c.
        File shot = new File(Environment.getExternalStorageDirectory(),
                TextUtils.join("/", output.getPathSegments().subList(1, output.getPathSegments().size())));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 16x16 bitmap saved as JPEG at quality 90 gives the activity a real image file to
            // read and upload.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is null, so the activity has to take the photo from the EXTRA_OUTPUT
        // file written above.
        Shadows.shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // This moves the main looper clock 1100 ms ahead, so work posted with a delay after the
        // result runs before the fields are filled.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);

        ((EditText) activity.findViewById(R.id.et_product_no)).setText("Q-1");
        ((EditText) activity.findViewById(R.id.et_product_price)).setText("25");
        android.view.View create = activity.findViewById(R.id.btn_create);
        Jobs.tap(create);
        // Creating and uploading happen off the test thread. The checks below only run once a
        // "files" row exists.
        await(() -> !office.rows("files").isEmpty());

        Map<String, Object> created = office.rows("products").get(0);
        assertEquals("Q-1", created.get("item_ref"));
        // The typed "25" is stored as "25.0", the string form of a double.
        assertEquals("25.0", created.get("price"));
        // The product's img must equal the uploaded file's filename, which ties the two rows
        // together.
        assertEquals(created.get("img"), office.rows("files").get(0).get("filename"));
        // After the upload the camera opens for the next product.
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that the wait above only peeked at.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }
}
