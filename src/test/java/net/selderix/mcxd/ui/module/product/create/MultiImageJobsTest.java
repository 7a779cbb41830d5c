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

    @Test
    public void galleryPhotoIsAddedAndHandedBack() throws Exception {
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
        dialog.getListView().performItemClick(null, 1, 1);
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        // The system picker answers two pictures of the gallery (content Uris whose bytes are files the test made) in ClipData.
        List<Uri> picked = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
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
        ClipData clip = ClipData.newRawUri(null, picked.get(0));
        clip.addItem(new ClipData.Item(picked.get(1)));
        answer.setClipData(clip);
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, answer);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        List<CodeDataHolder> events = new ArrayList<>();
        EventBus.getInstance().observe(CodeDataHolder.class).subscribe(events::add);
        controller.pause().stop().destroy();
        CodeDataHolder handedBack = events.stream().filter(e -> e.getCode() == 100046).findFirst().orElse(null);
        assertNotNull(handedBack);
        Tuple2<Tuple2<List<Uri>, List<String>>, List<Boolean>> images = (Tuple2) handedBack.getData();
        assertEquals(picked, images._1._1);
        assertEquals(4, new File(images._1._2.get(1)).length());
        assertEquals(Arrays.asList(false, false), images._2);
    }
}
