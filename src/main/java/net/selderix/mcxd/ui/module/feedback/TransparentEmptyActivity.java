package net.selderix.mcxd.ui.module.feedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.AppLifecycleManager;

/**
 * The feedback entry: an empty (transparent) screen that takes a screenshot of the screen below it
 * and opens FeedbackActivity with it, then closes. Without a screen below (or if the picture
 * can't be saved) the feedback opens without a picture.
 */
public class TransparentEmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedbackActivity.startFeedBackActivity(this, captureScreenBelow());
        finish();
    }

    private File captureScreenBelow() {
        List<Activity> stack = AppLifecycleManager.instance.getActivityStack();
        for (Activity activity : stack) {
            if (activity != this && !activity.isFinishing()) {
                return saveScreenshot(activity.getWindow().getDecorView());
            }
        }
        return null;
    }

    private File saveScreenshot(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(getCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
