/*
 * init keeps the application context rather than the given one, and moveCursorToEnd places the
 * caret after the field's last character.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

/**
 * 启动时记下应用的 Context；输入框光标移到末尾
 */
public class LocationUtil {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
