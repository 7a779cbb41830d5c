/*
 * Records every TextWatcher added through addTextChangedListener, so all of them can be detached
 * at once with clearTextWatchers.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class TextWatcherEditText extends EditText {

    private List<TextWatcher> watchers = new ArrayList<>();

    @SuppressWarnings("UnusedDeclaration")
    public TextWatcherEditText(Context context) {
        this(context, null);
    }

    @SuppressWarnings("UnusedDeclaration")
    public TextWatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWatcherEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Stored before delegating, so the same instance can later be passed to
        // removeTextChangedListener.
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    public void clearTextWatchers() {
        // Detaches the recorded watchers in the order they were added.
        for (int i = 0; i < watchers.size(); i++) {
            removeTextChangedListener(watchers.get(i));
        }
    }

}
