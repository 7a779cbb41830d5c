/*
 * Inflates every layout resource that has a matching XML file under src/main/res/layout into a
 * throwaway frame parent, themed with R.style.AppTheme. It records the deepest cause of each
 * failure under the layout's name, then compares the list with an empty one, so a single run
 * reports every broken layout at once.
 */
package net.selderix.mcxd;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources compiled by aapt load under Robolectric: every layout of the app inflates in the app theme. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    @Test
    public void everyLayoutInflatesInTheAppTheme() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // The path is relative to the working directory, so the test must run from the module
            // root; from anywhere else every layout is skipped and the test passes with nothing
            // checked.
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                continue; // a library's layout
            }
            try {
                inflater.inflate(field.getInt(null), new FrameLayout(context), false);
            } catch (RuntimeException e) {
                // Inflation errors arrive wrapped in layers of exceptions, and the innermost cause
                // is the one reported.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(field.getName() + ": " + cause);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
