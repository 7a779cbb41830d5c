/*
 * Tests the shake draw on the order result screen while the marketing activity is on. The main
 * screen is set up with a bean-mall URL and an active activity, and an order is placed. The
 * success screen is then built by hand so that a fake accelerometer can be added before setup
 * registers the screen as its listener. One strong sensor event sends a "user/shake" request and
 * shows a result dialog whose mall button closes it and opens the web page. A second identical
 * event sends nothing to the office.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import static net.selderix.mcxd.Jobs.row;
import static net.selderix.mcxd.Jobs.await;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.dialog.ShakeResultDialog;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.web.WebActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shake lottery on the result screen after an order, while the marketing activity is on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShakeJobsTest {

    /** A shake draws once; the result shows, its mall button opens the bean mall, and a second shake draws nothing. */
    @Test
    public void shakeAfterOrderDrawsAndShowsResult() {
        // The URL is built from the fake office's base URL so the web intent's extra can be
        // compared with it exactly.
        String mall = TestPosApplication.office.baseUrl() + "web/bean_mall";
        // The user places the two-shirt order (20) from the cart; the main screen opens its result, on a device
        // with an accelerometer.
        MainActivity main = PlaceOrderJobsTest.mainWithCart(false, "web_url", row("bean_mall", row("url", mall)),
                "activity", row("status", 1, "activity_version", 3));
        // Placing the order starts the success screen asynchronously, so the test waits until an
        // activity is queued.
        main.findViewById(R.id.btn_place_order).performClick();
        await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent success = Shadows.shadowOf(main).getNextStartedActivity();
        // The controller is left unset up here; the sensor must be added before setup, or the
        // screen would find no accelerometer to listen to.
        ActivityController<PlaceOrderSuccessActivity> controller = Jobs.build(PlaceOrderSuccessActivity.class, success);
        ShadowSensorManager shadowSensors = Shadows.shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        PlaceOrderSuccessActivity screen = controller.setup().get();
        // The screen itself is the registered listener, so events sent through the shadow manager
        // reach it directly.
        assertTrue(shadowSensors.getListeners().contains(screen));

        // A reading of 30 on x, with gravity on z, is what this test feeds as a shake.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{30f, 4f, 9.8f}).build());
        // The dialog appears only after the office answers the draw, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() instanceof ShakeResultDialog);
        assertTrue(TestPosApplication.office.received().toString(),
                TestPosApplication.office.received().stream().anyMatch(r -> r.startsWith("user/shake")));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ShakeResultDialog && result.isShowing());
        assertEquals(View.VISIBLE, result.findViewById(R.id.amountTextView).getVisibility());
        // The draw gives a bean per whole unit of the order's total.
        assertEquals("20", ((android.widget.TextView) result.findViewById(R.id.amountTextView)).getText().toString());

        View mallButton = result.findViewById(R.id.mallImageView);
        Jobs.tap(mallButton);
        // Idling the looper runs the dismissal and the start of the web page queued by the tap.
        ShadowLooper.idleMainLooper();
        assertFalse(result.isShowing());
        Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(mall, page.getStringExtra("WEB_URL"));

        // One draw a screen: the next shake only tells the user so.
        int asked = TestPosApplication.office.received().size();
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{30f, 4f, 9.8f}).build());
        // The looper is idled so any reaction to the second shake has run before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(asked, TestPosApplication.office.received().size());
        // No new result dialog appears for the second shake.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShakeResultDialog);
    }
}
