/*
 * End-to-end tests of the product create form against the in-process back office. The full-form
 * test fills item ref and price, picks a category and a supplier in their picker activities, adds
 * a colour with a barcode, and checks the stored product row. The photo test starts from the main
 * screen's search, gives two colours a photo each, one from the gallery and one from the camera,
 * and follows the upload service until both files reach the back office. The sync test checks that
 * a product created from the search is found in the local repository. Every helper clicks a drawn
 * view, builds the activity Robolectric recorded as started, and forwards results by hand.
 */
package net.selderix.mcxd.ui.module.product.create;

import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.bean.Category;
import net.selderix.mcxd.bean.StartupInfo;
import net.selderix.mcxd.service.upload.UploadService;
import net.selderix.mcxd.ui.module.colorSelector.ColorSelectorActivity;
import net.selderix.mcxd.ui.module.common.CommonActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.product.choose.ProductSearchActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BackOffice;
import unnamed.AppSettingsStore;
import unnamed.DataManager;

/** 3.3: a product is created with the full form: item data, a category and a supplier picked, then a colour. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductCreateJobsTest {

    private static void await(BooleanSupplier done) {
        // Most waits in this class go through these fixed Jobs.await arguments, so changing them
        // here changes all of those waits.
        Jobs.await(60, 50, done);
    }

    /** Opens the picker the form started, picks its first row and returns the picker. */
    private static <T extends Activity> ActivityController<T> pick(Activity from, Class<T> picker) {
        // The started intent is taken off the queue here. A caller that still needs it for
        // receiveResult must peek at it first.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(picker.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Jobs.build(picker, next).setup();
        T activity = controller.get();
        ListView list = activity.findViewById(R.id.lv);
        // The first data row sits after the header views. For example, with one header it is child
        // 1.
        int first = list.getHeaderViewsCount();
        // The list fills asynchronously. The row must be drawn with a height above zero before it
        // can be clicked.
        await(() -> list.getChildCount() > first && list.getChildAt(first).getHeight() > 0);
        list.getChildAt(first).performClick();
        // The controller is returned so the caller can end the picker's lifecycle or read its
        // result.
        return controller;
    }

    /**
     * No colour yet: the create button leads to the colour page, whose add button opens the colour picker; the
     * picked colour goes back to the form when the picker closes, and create then saves the product. With the
     * barcode plugin the colour's barcode (if given) is typed in its drawn field, after its scan button opened
     * the scan screen and that screen's Back closed it.
     */
    private static void createWithAColour(Activity form, String barcode) {
        // With no colour, this first create leads to the colour page instead of saving.
        form.findViewById(R.id.btnCreate).performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.btnAddColor).performClick();
        // The picked colour reaches the form only when the picker closes, so it is paused, stopped
        // and destroyed right after the pick.
        pick(form, ColorSelectorActivity.class).pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        if (barcode != null) {
            View field = form.findViewById(R.id.edit_barcode), camera = form.findViewById(R.id.iv_barcode_camera);
            // The field must be laid out wider than the scan icon before it is used. This is the
            // check that the barcode row is drawn.
            await(() -> field.isShown() && field.getWidth() > camera.getWidth());
            camera.performClick();
            CommonActivity scan = Jobs.build(CommonActivity.class, Shadows.shadowOf(form).getNextStartedActivity()).setup().get();
            // Back on the scan screen must finish it. Only then is the barcode typed by hand.
            Jobs.tap(scan.findViewById(R.id.back));
            assertTrue(scan.isFinishing());
            ((EditText) field).setText(barcode);
        }
        form.findViewById(R.id.btnCreate).performClick();
        // The second create saves the product. The form finishes once the back office has
        // answered.
        await(form::isFinishing);
    }

    @Test
    public void fullFormCreatesProductWithCategorySupplierAndColour() {
        BackOffice office = TestPosApplication.office;
        // The startup info is applied straight to DataManager, with no sync: shop 1 uses warehouse
        // 7, and plugins 210 and 129 are on.
        DataManager.getInstance().applyStartupInfo(null, new Gson().fromJson("{\"shop_id\":1,\"shop_list\":[{\"id\":1,"
                + "\"name\":\"Main\",\"warehouse_id\":7,\"goods_group_id\":3}],\"payment\":[{\"id\":1}],"
                + "\"staff_list\":[{\"id\":1}],\"warehouse_list\":[{\"id\":7}],"
                + "\"plugins_info\":[{\"plugins_id\":210,\"status\":1},{\"plugins_id\":129,\"status\":1}]}", StartupInfo.class), false);
        // Tops, with id 5, is the only category, so the picker's first row is Tops and the saved
        // cat_id is "5".
        AppSettingsStore.INSTANCE.setCategories(new Gson().fromJson("[{\"id\":5,\"name\":\"Tops\"}]",
                new TypeToken<List<Category>>() { }.getType()));
        office.add("colors", row("id", 11, "name", "Red"));
        // Acme, with id 21, is the only customer, so it is the supplier picker's first row and
        // gives supplier_id "21".
        office.add("customers", row("id", 21, "name", "Acme", "type", 2));

        ActivityController<ProductCreateActivity> controller = Jobs.build(ProductCreateActivity.class,
                new Intent("net.selderix.mcxd.product.create.one")).setup();
        ProductCreateActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_item_ref)).setText("N-1");
        ((EditText) activity.findViewById(R.id.et_price)).setText("120");
        // Typing the item ref makes the form check it with the back office. Waiting for that
        // request keeps it from racing the pickers below.
        await(() -> office.received().toString().contains("goods/check_item_ref"));

        View category = activity.findViewById(R.id.et_category);
        Jobs.tap(category);
        // peek leaves the intent on the queue for pick to take.
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(pick(activity, ChooseDataActivity.class).get().isFinishing());
        assertEquals("Tops", ((EditText) activity.findViewById(R.id.et_category)).getText().toString());

        View supplierField = activity.findViewById(R.id.et_supplier);
        Jobs.tap(supplierField);
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // The supplier intent is kept before pick consumes it, because the supplier's result is
        // forwarded by hand under that intent.
        Intent supplierIntent = Shadows.shadowOf(activity).peekNextStartedActivity();
        SupplierSelectActivity supplier = pick(activity, SupplierSelectActivity.class).get();
        assertTrue(supplier.isFinishing());
        Shadows.shadowOf(activity).receiveResult(supplierIntent, Activity.RESULT_OK, Shadows.shadowOf(supplier).getResultIntent());
        assertEquals("Acme", ((EditText) activity.findViewById(R.id.et_supplier)).getText().toString());

        createWithAColour(activity, "6900001");

        Map<String, Object> created = office.rows("products").get(0);
        assertEquals("N-1", created.get("item_ref"));
        // The typed "120" is stored with two decimals.
        assertEquals("120.00", created.get("price"));
        assertEquals("5", created.get("cat_id"));
        assertEquals("21", created.get("supplier_id"));
        // The back office holds the colour id as the Double 11.0, not as an int.
        assertEquals(11.0, ((Map<?, ?>) ((List<?>) created.get("sku")).get(0)).get("color_id"));
        assertEquals("6900001", ((Map<?, ?>) ((List<?>) created.get("sku")).get(0)).get("goods_sn"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The form's result hands the new product's id back under PRODUCT, with 0 as the
        // missing-value default.
        assertEquals(((Number) created.get("id")).longValue(), Shadows.shadowOf(activity).getResultIntent().getLongExtra("PRODUCT", 0));
    }

    /** Long-presses the row's picture and picks item which of the choose-mode menu (0 camera, 1 gallery). */
    private static void chooseMode(View picture, int which) {
        // The choose-mode menu opens on a long press. The plain click that follows uses the mode
        // chosen here.
        picture.performLongClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The drawn child at which is passed as the clicked view, along with its position and id.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(which), which, which);
        ShadowLooper.idleMainLooper();
    }

    /**
     * 3.3 from the start: the main screen's search offers to create the code typed; on the form two colours get a
     * photo, one from the gallery and one from the camera; the new product comes back to the Products page with a SKU
     * row naming each colour and showing its photo; both photos reach the back office under the names sent with the
     * product, the upload queue empties and the gallery's picture stays.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourPhotosFromGalleryAndCameraAreUploaded() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.set("startup", Jobs.shop("allow_add_goods", "1", "attribute_config",
                row("customized_batch_attribute_product", row("desc", row("value", 0))), "plugins_info",
                java.util.Arrays.asList(row("plugins_id", 149, "status", 1), row("plugins_id", 132, "status", 1))));
        office.set("pop", row("activity_pop", row()));
        office.add("colors", row("id", 11, "name", "Red"));
        office.add("colors", row("id", 12, "name", "Blue"));
        MainActivity main = Jobs.openMain("promotion/b");

        main.getMainPagerAdapter().getProductFragment().getView().findViewById(R.id.btnSearch).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity(), opened = next;
        ProductSearchActivity search = Jobs.build(ProductSearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("KOMBU-9");
        await(() -> Jobs.findText(search.getWindow().getDecorView(), "Create KOMBU-9") != null);
        Jobs.findText(search.getWindow().getDecorView(), "Create KOMBU-9").performClick();
        Intent create = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(ProductCreateActivity.class.getName(), create.getComponent().getClassName());
        ProductCreateActivity activity = Jobs.build(ProductCreateActivity.class, create).setup().get();
        EditText name = activity.findViewById(R.id.et_name), priceIn = activity.findViewById(R.id.et_price_in);
        assertTrue(name.isShown() && priceIn.isShown());
        name.setText("Kombu");
        priceIn.setText("2");

        activity.findViewById(R.id.btnCreate).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnAddColor).performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        ActivityController<ColorSelectorActivity> colours = Jobs.build(ColorSelectorActivity.class, next).setup();
        ListView list = colours.get().findViewById(R.id.lv);
        int first = list.getHeaderViewsCount();
        // Both colour rows must be drawn. Jobs.await returns whether the condition was met, so it
        // can be asserted directly.
        assertTrue(Jobs.await(60, 50, () -> list.getChildCount() > first + 1 && list.getChildAt(first + 1).getHeight() > 0));
        list.getChildAt(first).performClick();
        list.getChildAt(first + 1).performClick();
        // Back closes the picker, and destroying it hands both colours to the form.
        colours.get().getOnBackPressedDispatcher().onBackPressed();
        colours.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        RecyclerView colorList = activity.findViewById(R.id.colorList);
        // The form shows one row for each picked colour: Red and Blue.
        await(() -> colorList.getChildCount() == 2);
        // The first colour's picture from the gallery: the picker answers a content Uri of the user's picture.
        File own = new File(activity.getExternalFilesDir(null), "IMG_41.jpg");
        // A 16 by 16 JPEG file stands behind the content Uri. The supplier registered next streams
        // it when the form reads the Uri.
        try (OutputStream out = new FileOutputStream(own)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri picked = Uri.parse("content://media/external/images/media/41");
        Shadows.shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try { return new FileInputStream(own); } catch (IOException e) { throw new RuntimeException(e); }
        });
        // The image must be laid out before the long press, so the menu opens on a drawn view.
        assertTrue(colorList.getChildAt(0).findViewById(R.id.image).getHeight() > 1);
        chooseMode(colorList.getChildAt(0).findViewById(R.id.image), 1);
        colorList.getChildAt(0).findViewById(R.id.image).performClick();
        Intent gallery = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A single pick answers with the Uri as the intent's data, not as ClipData.
        Shadows.shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        // The second colour's picture from the camera, which writes its shot where it was asked to.
        chooseMode(colorList.getChildAt(1).findViewById(R.id.image), 0);
        colorList.getChildAt(1).findViewById(R.id.image).performClick();
        Intent camera = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app never runs, so the JPEG is written into the Uri the form passed as
        // EXTRA_OUTPUT.
        try (OutputStream out = activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, because the shot is already at the output Uri.
        Shadows.shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        // The price is still empty: saving goes back to the first page, where it is typed.
        activity.findViewById(R.id.btnCreate).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.et_price)).setText("4.20");
        activity.findViewById(R.id.btnCreate).performClick();
        // The save finishes the form once the back office has created the product.
        await(() -> activity.isFinishing());
        // The form's result goes to the search under the create intent, and the search's result
        // goes to the main screen under opened. next was reused, so opened keeps the main screen's
        // intent.
        Shadows.shadowOf(search).receiveResult(create, Shadows.shadowOf(activity).getResultCode(), Shadows.shadowOf(activity).getResultIntent());
        await(search::isFinishing);
        Shadows.shadowOf(main).receiveResult(opened, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        RecyclerView rows = main.getMainPagerAdapter().getProductFragment().getView().findViewById(R.id.list);
        await(() -> Jobs.texts(rows, new ArrayList<>()).containsAll(java.util.Arrays.asList("Red", "Blue")));
        assertTrue(Jobs.texts(rows, new ArrayList<>()).containsAll(java.util.Arrays.asList("Red", "Blue")));

        List<String> names = new ArrayList<>();
        // Image names are gathered from every SKU. Two photos give two names in total.
        for (Object sku : (List<?>) office.rows("products").get(0).get("sku")) {
            names.addAll((List<String>) ((Map<?, ?>) sku).get("imgs"));
        }
        assertEquals(2, names.size());
        // The first row's image tag must be one of the names sent with the product.
        await(() -> names.contains(rows.getChildAt(0).findViewById(R.id.image).getTag()));
        assertTrue(names.contains(rows.getChildAt(0).findViewById(R.id.image).getTag()));
        // Saving starts UploadService, which Robolectric only records. It is started here with
        // flags 0 and start id 1.
        Intent upload = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        ServiceController<UploadService> service = Jobs.service(UploadService.class, upload).create().startCommand(0, 1);
        await(() -> office.rows("files").size() == 2);
        List<Object> sent = new ArrayList<>();
        for (Map<String, Object> file : office.rows("files")) sent.add(file.get("filename"));
        // The uploaded names are compared as sets, since upload order is not fixed.
        assertEquals(new HashSet<>(names), new HashSet<>(sent));
        // The camera's shot is removed once its upload's answer is back; a service stopped before that keeps it queued.
        await(() -> activity.getCacheDir().list((dir, shot) -> shot.startsWith("camera_")).length == 0);
        service.destroy();
        SharedPreferences queue = RuntimeEnvironment.getApplication().getSharedPreferences("upload.cache", 0);
        // The upload queue is kept in the "upload.cache" preferences as a JSON list. "[]" means it
        // is empty.
        assertEquals("[]", queue.getString("upload.cache.key", null));
        // The gallery picture is the user's own file, and uploading it must not delete it.
        assertTrue(own.exists());
    }

    /** 3.2/3.3: a product created from the search screen's create row comes back with the sync that follows. */
    @Test
    public void createdProductSyncsBackToTheSearch() {
        BackOffice office = TestPosApplication.office;
        // One startup JSON serves twice: as the back office's startup answer, read as a Map, and
        // applied directly to DataManager.
        String startup = "{\"shop_id\":1,\"shop_list\":[{\"id\":1,\"name\":\"Main\",\"warehouse_id\":7,\"goods_group_id\":3}],"
                + "\"allow_add_goods\":\"1\",\"payment\":[{\"id\":1}],\"staff_list\":[{\"id\":1}],\"warehouse_list\":[{\"id\":7}]}";
        office.set("startup", new Gson().fromJson(startup, Map.class));
        DataManager.getInstance().applyStartupInfo(null, new Gson().fromJson(startup, StartupInfo.class), false);
        office.add("colors", row("id", 11, "name", "Red"));

        ActivityController<net.selderix.mcxd.ui.module.product.choose.ProductSearchActivity> search = Jobs.build(
                net.selderix.mcxd.ui.module.product.choose.ProductSearchActivity.class, new Intent()).setup();
        ((EditText) search.get().findViewById(R.id.et_search)).setText("N-2");
        androidx.recyclerview.widget.RecyclerView list = search.get().findViewById(R.id.list);
        // For an unknown code, the first row of the list is the create row with its create_button.
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.create_button) != null);
        list.getChildAt(0).findViewById(R.id.create_button).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult create = Shadows.shadowOf(search.get()).getNextStartedActivityForResult();
        // The form is started for a result, with request code 34.
        assertEquals(34, create.requestCode);

        ProductCreateActivity form = Jobs.build(ProductCreateActivity.class, create.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_item_ref)).setText("N-2");
        ((EditText) form.findViewById(R.id.et_price)).setText("80");
        // No barcode is given, so the scan steps are skipped.
        createWithAColour(form, null);
        // The form's result goes back to the search under the intent it was started with.
        Shadows.shadowOf(search.get()).receiveResult(create.intent, Shadows.shadowOf(form).getResultCode(),
                Shadows.shadowOf(form).getResultIntent());

        await(() -> search.get().isFinishing());
        // The id is the one the back office gave the new product.
        long id = ((Number) office.rows("products").get(0).get("id")).longValue();
        assertEquals(id, Shadows.shadowOf(search.get()).getResultIntent().getLongExtra("PRODUCT", 0));
        // The repository finds the product by that id, so the sync after creation stored it
        // locally.
        assertEquals("N-2", unnamed.ProductRepository.INSTANCE.getProductById(id).getItem_ref());
        long sku = ((Number) ((Map<?, ?>) ((List<?>) office.rows("products").get(0).get("sku")).get(0)).get("id")).longValue();
        assertEquals(Long.valueOf(id), unnamed.ProductRepository.INSTANCE.getSkuById(sku).getGoods_id());
        // Warehouse 7 comes from the startup info. No stock was entered, so the new SKU's stock
        // there is 0.
        assertEquals(0.0, unnamed.ProductRepository.INSTANCE.getSkuStock(sku, 7L).getNum(), 0.0);
    }
}
