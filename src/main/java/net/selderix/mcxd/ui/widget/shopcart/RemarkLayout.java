/*
 * Builds its views in code: a head row holding a right-aligned OK text, and below it a multi-line
 * EditText with a margin. Text goes in through setContent and comes out trimmed through
 * getContent; a tap on OK passes that trimmed text to the action when one is set. Hiding the head
 * removes the only confirm trigger, so a caller that hides it has to read getContent itself.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

/**
 * A remark editor: a head with a confirm action above a multi-line text field. Dialogs hide the
 * head and read the text themselves; inline panels set an action that gets the text on confirm.
 */
public class RemarkLayout extends LinearLayout {
    private final LinearLayout headView;
    private final EditText editText;
    /**
     * Null until setAction is called; a tap on OK then does nothing.
     */
    private Consumer<String> action;

    public RemarkLayout(Context context) {
        this(context, null);
    }

    public RemarkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemarkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int padding = dp(12);

        headView = new LinearLayout(context);
        headView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        TextView confirmView = new TextView(context);
        confirmView.setText(android.R.string.ok);
        confirmView.setPadding(padding, padding / 2, padding, padding / 2);
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    // Consumer.accept declares Exception, so the call has to be wrapped; a failing
                    // action is only logged and the field keeps its text.
                    try {
                        action.accept(getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        headView.addView(confirmView);
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        // The multi-line flag lets Enter add line breaks; with at least three lines the field
        // stays tall while empty.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(3);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editParams.setMargins(padding, padding, padding, padding);
        addView(editText, editParams);
    }

    /**
     * Converts dp to whole pixels for this screen; dp(12) at density 1.5 gives 18, and fractions
     * are cut off by the cast.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setHeadVisibility(int visibility) {
        headView.setVisibility(visibility);
    }

    /**
     * The cursor goes to the end of the given text; null shows an empty field.
     */
    public void setContent(String content) {
        editText.setText(content == null ? "" : content);
        // The selection index must lie within the text, so the length of what was just set is
        // used; null content gives 0.
        editText.setSelection(editText.getText().length());
    }

    public String getContent() {
        // Leading and trailing spaces and line breaks are removed, so a field holding only
        // whitespace returns an empty string.
        return editText.getText().toString().trim();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setAction(Consumer<String> action) {
        this.action = action;
    }
}
