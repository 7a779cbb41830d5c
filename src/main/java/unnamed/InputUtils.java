/*
 * Sets up number input fields with DecimalInputFilter, whose flags control the minus sign, the
 * decimal point and the number of decimal places.
 */
package unnamed;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 数字输入框
 */
public class InputUtils {

    /**
     * 数字键盘并限制小数位数。sign 允许负号，decimal 允许小数点。
     */
    public static void bindDecimalInput(boolean sign, boolean decimal, EditText editText, int maxDecimals) {
        DecimalInputFilter filter = new DecimalInputFilter(sign, decimal).setMaxDecimals(maxDecimals);
        // The same object serves as key listener and as input filter, so the keys the field
        // accepts and the text it keeps follow the same rules.
        editText.setKeyListener(filter);
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 允许小数（默认两位），sign 允许负号
     */
    public static InputFilter[] createFilters(boolean sign) {
        return new InputFilter[]{new DecimalInputFilter(sign, true)};
    }

    /**
     * Select-all-on-focus covers later focus, and selectAll covers the current one.
     */
    public static void selectAll(EditText editText) {
        editText.setSelectAllOnFocus(true);
        editText.selectAll();
    }
}
