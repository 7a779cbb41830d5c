/*
 * Tests the general code scanner, the system-maintenance block and some common widgets, each
 * against the shared TestPosApplication back office. openMain seeds a shop and the pop settings,
 * then opens the main screen. The scanner test opens the scanner through a Dart openPage call and
 * fakes the back camera. It feeds a frame drawn by frameWithCode, then checks the check_code
 * request and the answer the main screen shows after getting the scan result. The maintenance test
 * checks that back is refused and that retry closes the block once the back office answers.
 */
package net.selderix.mcxd.ui.module.common;

import static net.selderix.mcxd.Jobs.row;
import static net.selderix.mcxd.Jobs.await;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.idlefish.flutterboost.FlutterBoost;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The general code scanner and the system-maintenance block. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommonJobsTest {
    /**
     * Set by grant before each test; the maintenance test reads the activity the block started
     * from it.
     */
    private Application app;

    @Before
    public void grant() {
        app = Jobs.grant();
    }

    private MainActivity openMain() {
        TestPosApplication.office.set("startup", Jobs.shop());
        TestPosApplication.office.set("pop", row("activity_pop", row()));
        // "promotion/b" is passed as the request that marks the main screen as loaded.
        return Jobs.openMain("promotion/b");
    }

    /**
     * A camera preview frame (NV21, landscape as the camera gives it) showing the QR code of text in the
     * middle of the screen's scan area.
     */
    private static byte[] frameWithCode(String text, int w, int h) throws Exception {
        // NV21 is a full-size luma plane (w*h bytes) followed by half as many chroma bytes. For
        // 640x480 that is 307200 + 153600 = 460800 bytes. Only the luma part is painted white, and
        // the chroma part stays zero.
        byte[] data = new byte[w * h * 3 / 2];
        Arrays.fill(data, 0, w * h, (byte) 255);
        // The code takes up the 3h/4 square scan area less 10 pixels on each side; for h = 480
        // that gives side = 360 - 20 = 340.
        int side = h * 3 / 4 - 20;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // On screen (the frame turned 90° clockwise) the scan area's top left is ((h - 3h/4) / 2, (w - 3h/4) / 2).
        int left = (h - h * 3 / 4) / 2 + 10, top = (w - h * 3 / 4) / 2 + 10;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // Turning the frame clockwise makes frame x the screen row and frame y the screen
                // column counted from the right (h - 1 - y). Both are then shifted into the code's
                // own square; get takes column then row.
                int row = x - top, col = h - 1 - y - left;
                // Luma bytes are stored row by row, so pixel (x, y) is at x + y * w; 0 paints that
                // module black.
                if (row >= 0 && col >= 0 && row < side && col < side && code.get(col, row)) data[x + y * w] = 0;
            }
        }
        return data;
    }

    /** The More page's scanner reads a code from the camera; the back office's answer is shown on the main screen. */
    @Test
    public void scannedCodeIsCheckedAndItsAnswerShown() throws Exception {
        TestPosApplication.office.add("roams", row("code", "A123"));
        MainActivity main = openMain();
        // Plays the Dart side of flutter_boost asking the native side to open the scanning page,
        // with no reply wanted.
        FlutterBoost.instance().engineProvider().getDartExecutor().invokeFromDart("flutter_boost", "openPage",
                row("url", "native://scanning", "urlParams", row()), null);
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(scan);
        // The main screen starts the scanner for a result, with request code 35 and the scan
        // action.
        assertEquals(35, scan.requestCode);
        assertEquals("net.selderix.mcxd.scan", scan.intent.getAction());
        CaptureActivity capture = Jobs.build(CaptureActivity.class, scan.intent).setup().get();
        assertEquals(View.VISIBLE, capture.inputCode.getVisibility());

        // The device's back camera; the system creates the preview surface, the camera opens and sends its frames.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // An orientation of 90 matches the frame being landscape and turned clockwise on screen.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        SurfaceView surface = capture.surfaceView;
        SurfaceHolder holder = surface.getHolder();
        // Calling each registered surfaceCreated callback stands in for the system creating the
        // preview surface, which is when the activity opens the camera.
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is a private field, so reflection is used to reach it and deliver a frame.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        assertNotNull(camera);
        // The frame is drawn at the preview size the activity set, so the code lands inside the
        // scan area it reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Shadows.shadowOf(camera).invokePreviewCallback(frameWithCode("A123", size.width, size.height));
        await(capture::isFinishing);

        String asked = TestPosApplication.office.received().stream().filter(r -> r.startsWith("order/check_code"))
                .findFirst().orElse(TestPosApplication.office.received().toString());
        assertTrue(asked, asked.startsWith("order/check_code") && asked.contains("code=A123"));
        assertTrue(capture.isFinishing());
        // The scanner finishes with result code 36 and the back office's answer "ok" as
        // scan_result.
        assertEquals(36, Shadows.shadowOf(capture).getResultCode());
        Intent result = Shadows.shadowOf(capture).getResultIntent();
        assertEquals("ok", result.getStringExtra("scan_result"));
        // Passing the result back to the main screen as the scan request's result makes it show
        // the answer in a dialog.
        Shadows.shadowOf(main).receiveResult(scan.intent, 36, result);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("ok", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** The maintenance block can't be left by back; retry asks the back office again and closes once it answers. */
    @Test
    public void maintenanceBlockClosesWhenTheBackOfficeAnswers() {
        // With false as the third argument, the unbind button is hidden, as asserted below.
        SystemMaintenanceActivity.open("Upkeep", "Back at noon", false);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SystemMaintenanceActivity.class.getName(), intent.getComponent().getClassName());
        SystemMaintenanceActivity block = Jobs.build(SystemMaintenanceActivity.class, intent).setup().get();
        assertEquals("Upkeep", ((TextView) block.findViewById(R.id.message_title)).getText().toString());
        assertEquals("Back at noon", ((TextView) block.findViewById(R.id.message_content)).getText().toString());
        assertEquals(View.GONE, block.findViewById(R.id.unbind).getVisibility());
        // Back leaves the block open.
        block.onBackPressed();
        assertFalse(block.isFinishing());

        block.findViewById(R.id.retry).performClick();
        await(block::isFinishing);
        // Retry first asks the back office for the attribute list; the block finishes once it gets
        // an answer.
        assertTrue(TestPosApplication.office.received().toString(), TestPosApplication.office.received().get(0).startsWith("user/get_attr_list"));
        assertTrue(block.isFinishing());
    }

    /**
     * The common widgets: an input row given its data again shows one copy of its layout; the sort screen
     * opened with no options closes; the date picker's day is the local day.
     */
    @Test
    public void commonWidgetsKeepOneLayoutCloseWithoutOptionsAndShowTheLocalDay() {
        com.solriro.common.keyboard.attachview.AttachKeyBoardView row =
                new com.solriro.common.keyboard.attachview.AttachKeyBoardView(app, null);
        row.setData(new unnamed.AttachKeyBoardConfig());
        // One child after setData means the layout was added once.
        assertEquals(1, row.getChildCount());

        // With the options cache empty, the sort screen has nothing to show and finishes during
        // setup.
        unnamed.OptionsCache.getInstance().clearOptions();
        assertTrue(Jobs.build(com.solriro.common.letterSearch.sort.SortLongPressActivity.class, new android.content.Intent()).setup().get().isFinishing());

        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The test runs in Tehran's zone, and the previous zone is restored in finally so that
        // later tests are not affected.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Tehran"));
        try {
            // 2024-03-20 21:00 UTC is 00:30 on the 21st in Tehran (UTC+3:30).
            long instant = 1710968400000L;
            unnamed.CalendarDate day = new unnamed.CalendarDate(new java.util.Date(instant));
            unnamed.PersianDate wall = new unnamed.PersianDate();
            // 12600000 ms is 3 h 30 min, Tehran's offset, so wall is set to the local time at the
            // instant.
            wall.setTimeInMillis(instant + 12600000L);
            assertEquals(wall.getDay(), day.getDay());
            // Setting the date to its own year, month and day must give back the same instant,
            // including the 00:30 time of day.
            assertEquals(instant, day.setDate(day.getYear(), day.getMonth(), day.getDay()).toDate().getTime());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
