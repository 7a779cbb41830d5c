/*
 * Tests of SKU images. skuRowPhotoMenuTakesAPicture reuses ProductJobsTest's shop and picker,
 * takes camera pictures for two SKU rows of one product, and reads each picture's name from the
 * set_sku_image request. It then opens the app again and checks that each row's image carries its
 * own name. galleryPhotoIsAddedAndHandedBack drives MultiImageActivity on its own: it answers the
 * gallery picker with two content Uris, previews the second picture and makes it first, then
 * checks the list handed back on the EventBus when the activity is destroyed. The camera app,
 * picker and gallery never run; their answers are fed in by hand through the Robolectric shadows.
 */
package net.selderix.mcxd.ui.module.product.create;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Tuple2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;

import android.hardware.Camera;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.OutputStream;

import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.gestureGallery.GestureGalleryActivity;
import net.selderix.mcxd.ui.module.main.DetailFragment;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.product.choose.ProductJobsTest;

import static net.selderix.mcxd.Jobs.await;
import static org.junit.Assert.assertTrue;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CodeDataHolder;
import unnamed.EventBus;

/** 3.6: a photo picked from the gallery joins the SKU's images, which go back to the form when the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class MultiImageJobsTest {

    /**
     * 3.6: on the Products page a colour row's photo, chosen "camera" in its menu, takes a picture that is set as that
     * colour's SKU image; after photos for two colours of one product the app opened again syncs them, and each row
     * shows its own.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void skuRowPhotoMenuTakesAPicture() throws Exception {
        // A back-facing camera 0 is registered with ShadowCamera so that camera lookups find one.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // As on a device, the shared Pictures folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Nuts has two SKUs with different colours and the same size, so each photo belongs to its
        // own colour row. It is added before openSnackShop, so the start-up sync stores it along
        // with the snacks.
        TestPosApplication.office.add("products", Jobs.row("id", 103, "item_ref", "N-1", "name", "Nuts", "price", 3, "cat_id", "5",
                "num_per_pack", 1, "dtime", 0, "disable", 0, "sku", Arrays.asList(
                        Jobs.row("id", 1031, "order_by", 1, "color_id", 1, "color_name", "Plain", "size_name", "S", "num_1", 4, "one_num_1", 4),
                        Jobs.row("id", 1032, "order_by", 2, "color_id", 4, "color_name", "Salted", "size_name", "S", "num_1", 4, "one_num_1", 4))));
        MainActivity main = ProductJobsTest.openSnackShop();
        DetailFragment detail = main.getMainPagerAdapter().getProductFragment();
        ProductJobsTest.pick(main, detail, "N-1");
        RecyclerView rows = detail.getView().findViewById(R.id.list);
        // Both SKU rows must be drawn before their photos are tapped.
        await(() -> rows.getChildCount() > 1);
        // Row 0 is taken as SKU 1031 and row 1 as SKU 1032, in their order_by order.
        String plain = takePhoto(main, rows.getChildAt(0), "1031");
        String salted = takePhoto(main, rows.getChildAt(1), "1032");
        // The two names must differ, so the check after the reopen can tell each row's picture
        // apart.
        assertTrue(plain + " " + salted, !plain.equals(salted));

        // The count of "goods/a" requests is taken first, so the wait below sees a new request
        // made by the reopened main screen.
        long syncs = Jobs.count("goods/a");
        MainActivity again = Jobs.openMain("promotion/b");
        await(() -> Jobs.count("goods/a") > syncs);
        DetailFragment detailAgain = again.getMainPagerAdapter().getProductFragment();
        ProductJobsTest.pick(again, detailAgain, "N-1");
        RecyclerView rowsAgain = detailAgain.getView().findViewById(R.id.list);
        // The image view's tag holds the picture name, and it arrives only after the sync, so the
        // wait includes the tag check.
        await(() -> rowsAgain.getChildCount() > 1 && plain.equals(rowsAgain.getChildAt(0).findViewById(R.id.image).getTag()));
        assertEquals(plain, rowsAgain.getChildAt(0).findViewById(R.id.image).getTag());
        assertEquals(salted, rowsAgain.getChildAt(1).findViewById(R.id.image).getTag());
    }

    /** Taps the row's drawn photo, picks "camera" in its menu, answers a picture and returns its name as sent for sku. */
    private static String takePhoto(MainActivity main, View row, String sku) throws Exception {
        // The count is taken before the tap, so the wait further down sees only the request this
        // photo causes.
        long sets = Jobs.count("goods/set_sku_image");
        Jobs.tap(row.findViewById(R.id.image));
        ShadowLooper.idleMainLooper();
        AlertDialog menu = null;
        // The last AlertDialog that is still showing is the photo menu. Dialogs dismissed earlier
        // stay in the shown list but are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) menu = (AlertDialog) d;
        }
        int camera = 0;
        while (!main.getString(R.string.camera).equals(menu.getListView().getAdapter().getItem(camera).toString())) camera++;
        menu.getListView().performItemClick(null, camera, camera);
        ShadowLooper.idleMainLooper();
        Intent capture = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // The camera app writes its picture where the app asked and answers OK.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An 8 by 8 black image is written as JPEG with the JVM's ImageIO into the Uri the app
        // passed as EXTRA_OUTPUT.
        try (OutputStream o = main.getContentResolver().openOutputStream(out)) {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", o);
        }
        // The result carries no data, because the picture is already where the app asked for it.
        Shadows.shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        await(() -> Jobs.count("goods/set_sku_image") > sets);
        List<String> sent = TestPosApplication.office.received();
        // This is the last set_sku_image request. If there is none, the empty string makes the
        // assertion below fail with an empty message.
        String last = sent.stream().filter(r -> r.startsWith("goods/set_sku_image")).reduce((a, b) -> b).orElse("");
        assertTrue(last, last.contains("goods_id=103") && last.contains(sku) && last.contains(".jpg"));
        // The lazy prefix and the word-character group keep only the file name. For example,
        // "goods/set_sku_image?goods_id=103&img=ab_1.jpg" gives "ab_1.jpg". A name with a hyphen
        // keeps only the part after it.
        return last.replaceAll(".*?(\\w+\\.jpg).*", "$1");
    }

    /**
     * The two gallery pictures join MultiImageActivity's grid. The second is previewed and made
     * first, and the reordered lists are posted on the EventBus when the activity is destroyed.
     */
    @Test
    public void galleryPhotoIsAddedAndHandedBack() throws Exception {
        // Camera and storage permissions are granted up front, so the add menu goes straight to
        // the picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MultiImageActivity> controller = Jobs.build(MultiImageActivity.class, new Intent()).setup();
        MultiImageActivity activity = controller.get();
        activity.findViewById(R.id.tvAdd).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) dialog = (AlertDialog) d;
        }
        // Item 1 of the add menu starts the gallery picker, whose action is checked below.
        dialog.getListView().performItemClick(null, 1, 1);
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        // The system picker answers two pictures of the gallery (content Uris whose bytes are files the test made) in ClipData.
        List<Uri> picked = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            // Each picture is a four-byte file in the cache directory. The registered supplier
            // makes reading the content Uri return those bytes.
            File photo = new File(activity.getCacheDir(), "sku" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            Uri uri = Uri.parse("content://media/external/images/media/" + i);
            Shadows.shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try { return new FileInputStream(photo); } catch (IOException e) { throw new RuntimeException(e); }
            });
            picked.add(uri);
        }
        Intent answer = new Intent();
        // A multi-pick answer comes as ClipData: the first Uri starts the clip and the second is
        // added, in picking order.
        ClipData clip = ClipData.newRawUri(null, picked.get(0));
        clip.addItem(new ClipData.Item(picked.get(1)));
        answer.setClipData(clip);
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, answer);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The second picture's drawn cell, chosen "make first" in its menu, becomes the cover.
        List<String> paths = new ArrayList<>(activity.selectedPaths);
        await(() -> grid.getChildCount() == 2);
        // The second cell, chosen "preview" in its menu, opens the gallery at the second picture.
        grid.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent preview = Shadows.shadowOf(activity).getNextStartedActivity();
        GestureGalleryActivity gallery = Jobs.build(GestureGalleryActivity.class, preview).setup().get();
        // The pager is zero-based, so the second picture is item 1, while the label counts from
        // one: "2/2".
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.vp_gallery)).getCurrentItem());
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_index)).getText().toString());
        grid.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog menu = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) menu = (AlertDialog) d;
        }
        // Item 1 of the cell menu is "make first", which moves the second picture to the front.
        menu.getListView().performItemClick(null, 1, 1);

        List<CodeDataHolder> events = new ArrayList<>();
        // The subscription has to exist before destroy, since the images are posted only then.
        EventBus.getInstance().observe(CodeDataHolder.class).subscribe(events::add);
        controller.pause().stop().destroy();
        // Only the event with code 100046 carries the images. orElse(null) lets the assertion
        // below report a missing event.
        CodeDataHolder handedBack = events.stream().filter(e -> e.getCode() == 100046).findFirst().orElse(null);
        assertNotNull(handedBack);
        Tuple2<Tuple2<List<Uri>, List<String>>, List<Boolean>> images = (Tuple2) handedBack.getData();
        // After "make first" the order is reversed: picture 2 comes before picture 1, both in the
        // Uris and in the local paths.
        assertEquals(Arrays.asList(picked.get(1), picked.get(0)), images._1._1);
        assertEquals(Arrays.asList(paths.get(1), paths.get(0)), images._1._2);
        // Index 1 is now the first picture. Its local file is 4 bytes long, the four bytes written
        // for sku1.jpg, so its content was read through the registered supplier.
        assertEquals(4, new File(images._1._2.get(1)).length());
        // There is one false flag for each of the two images.
        assertEquals(Arrays.asList(false, false), images._2);
    }
}
