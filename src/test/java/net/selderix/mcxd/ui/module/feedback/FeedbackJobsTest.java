package net.selderix.mcxd.ui.module.feedback;

import static net.selderix.mcxd.Jobs.row;

import android.content.Intent;

import com.bugtags.library.Bugtags;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.dart.DartExecutor;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback with a picture of the screen, from the More page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /** Feedback opens over the main screen with its picture; blank text can't be sent, the typed text is. */
    @Test
    public void feedbackWithScreenPictureIsSent() {
        // The startup shop and an empty activity pop-up are what the main screen needs to open.
        TestPosApplication.office.set("startup", Jobs.shop());
        TestPosApplication.office.set("pop", row("activity_pop", row()));
        MainActivity main = Jobs.openMain("promotion/b");
        List<String> dartReceived = new ArrayList<>();
        DartExecutor dart = FlutterBoost.instance().engineProvider().getDartExecutor();
        // Plays Dart's base channel and records each method name. The handler never answers.
        dart.setDartMethodCallHandler("com.solriro.flutter/base", (call, result) -> dartReceived.add(call.method));

        // openPage is called as Dart would call it, with no result callback.
        dart.invokeFromDart("flutter_boost", "openPage", row("url", "native://feedback", "urlParams", row()), null);
        Intent empty = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TransparentEmptyActivity.class.getName(), empty.getComponent().getClassName());
        TransparentEmptyActivity shot = Jobs.build(TransparentEmptyActivity.class, empty).setup().get();
        // By the end of setup the transparent activity has finished and started the form.
        assertTrue(shot.isFinishing());
        Intent form = Shadows.shadowOf(shot).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), form.getComponent().getClassName());
        FeedbackActivity feedback = Jobs.build(FeedbackActivity.class, form).setup().get();
        assertTrue(dartReceived.contains("uploadLog"));

        // Text of spaces alone counts as blank and leaves Send disabled.
        feedback.content.setText("   ");
        assertFalse(feedback.send.isEnabled());
        feedback.content.setText("Printer stalls after two receipts");
        assertTrue(feedback.send.isEnabled());
        feedback.send.performClick();
        assertTrue(feedback.isFinishing());
        List<String> sent = Bugtags.getFeedback();
        assertEquals(1, sent.size());
        // The byte count has to start with a digit from 1 to 9, so an empty picture, such as "0
        // bytes", fails.
        assertTrue(sent.get(0), sent.get(0).matches("Printer stalls after two receipts \\[picture [1-9][0-9]* bytes]"));
    }
}
