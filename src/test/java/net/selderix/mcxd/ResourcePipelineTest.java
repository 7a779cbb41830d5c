package net.selderix.mcxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;



import net.selderix.mcxd.ui.widget.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources compiled by aapt load under Robolectric, and a widget of the app works in the app theme. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    @Test
    public void appThemeAndStringsLoadAndWidgetTogglesOnClick() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        assertEquals("Point of Sale", context.getString(R.string.app_name));

        SmoothCheckBox box = new SmoothCheckBox(context);
        box.performClick();
        assertTrue(box.isChecked());
    }
}
