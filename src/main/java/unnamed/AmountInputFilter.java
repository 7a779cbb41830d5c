package unnamed;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Rejects a typed chunk that would make the amount invalid, checking the current text with the
 * chunk placed where it is typed.
 */
public class AmountInputFilter implements InputFilter {

    private boolean allowNegative;
    private int decimalDigits;
    private EditText input;
    public AmountInputFilter(EditText input, boolean allowNegative, int decimalDigits) {
        this.input = input;
        this.allowNegative = allowNegative;
        this.decimalDigits = decimalDigits;
        // 0 decimal digits gives an integer-only keyboard; otherwise the decimal point is offered.
        this.input.setInputType(decimalDigits == 0 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String oldValue = input.getText().toString();
        // Checks use current text with source placed at the edit position, so "12.34" plus "5" at the end is judged as "12.345".
        String newValue = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (newValue.startsWith("-") && !allowNegative) {
            // Returning "" drops the whole inserted chunk; returning source keeps it unchanged.
            return "";
        }
        // A leading point is refused: "" plus "." is rejected, "0." is allowed.
        if (newValue.startsWith(".")) {
            return "";
        }
        if (decimalDigits <= 0 && source.equals(".")) {
            return "";
        }

        if (newValue.contains(".")) {
            String[] subValues = newValue.split("\\.");
            if (subValues.length > 1) {
                String floatValues = subValues[1];
                // With decimalDigits 2, "12.345" has three fraction digits and is rejected.
                if (floatValues.length() > decimalDigits) {
                    return "";
                }
            }

        }
        return source;
    }
}
