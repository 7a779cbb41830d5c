/*
 * Lets the user edit one piece of text on its own screen and hands the result back to the caller.
 * A caller builds the launch intent with getTextIntent, which stores the hint, initial text, title
 * and clear-button flag as extras. onCreate reads those extras into fields, links the clear button
 * to the text through RxBinding, then fills the EditText and toolbar. When the user goes back,
 * onBackPressed returns the current text with RESULT_OK under the same content key.
 */
package net.selderix.mcxd.ui.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.udesk.R;

import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.StateButton;

import unnamed.CommonUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.view.RxView;

public class TextActivity extends BaseActivity {
    /**
     * These extra keys are written by getTextIntent and read back in onCreate; the content key
     * also carries the edited text in the result intent.
     */
    private static final String TEXT_CONTENT = "TEXT_CONTENT";
    private static final String TEXT_SHOW_CLEAR = "TEXT_SHOW_CLEAR";
    private static final String TEXT_HINT = "TEXT_HINT";
    private static final String TEXT_TITLE = "TEXT_TITLE";

    private String contentText;
    private String hintText;
    private String titleText;
    /**
     * Stays false when the launching intent lacks the flag extra, so the clear button stays hidden
     * unless a caller asks for it.
     */
    private boolean showClear;

    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.clear)
    StateButton clear;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(TEXT_HINT)) {
                hintText = intent.getStringExtra(TEXT_HINT);
            }
            if (intent.hasExtra(TEXT_CONTENT)) {
                contentText = intent.getStringExtra(TEXT_CONTENT);
            }
            if (intent.hasExtra(TEXT_TITLE)) {
                titleText = intent.getStringExtra(TEXT_TITLE);
            }
            if (intent.hasExtra(TEXT_SHOW_CLEAR)) {
                showClear = intent.getBooleanExtra(TEXT_SHOW_CLEAR, true);
            }
        }

        // Subscribed before the setText call below, so the change that setText causes also reaches
        // updateClearState and the button starts enabled only if the initial text is non-empty.
        RxTextView.textChanges(content)
                .subscribe(this::updateClearState);
        clear.setVisibility(showClear ? View.VISIBLE : View.GONE);
        if (showClear) {
            // Clicks are wired only when the button is shown; throttleFirst passes a tap and drops
            // any further taps in the next 500 ms.
            RxView.clicks(clear)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(this::clearContent);
        }
        content.setHint(hintText);
        content.setText(contentText);
        setToolBar(toolbar, titleText);
        CommonUtils.showKeyboard(content);
    }

    private void updateClearState(CharSequence s) throws Exception {
        // The button is enabled only while there is text: "" gives false and "a" gives true.
        clear.setEnabled(s.length() > 0);
    }

    private void clearContent(Object o) throws Exception {
        content.setText("");
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The text is read at the moment of leaving, so it includes all edits and a cleared field
        // comes back as an empty string.
        intent.putExtra(TEXT_CONTENT, content.getText().toString());
        // setResult runs before super.onBackPressed finishes the activity, so the caller receives
        // this intent.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Mind the argument order: the hint comes first, then the initial text (actionContext), then
     * the toolbar title.
     */
    public static Intent getTextIntent(Context context, String hintText, String actionContext, String title, boolean showClear) {
        Intent intent = new Intent(context, TextActivity.class);
        intent.putExtra(TEXT_CONTENT, actionContext);
        intent.putExtra(TEXT_HINT, hintText);
        intent.putExtra(TEXT_TITLE, title);
        intent.putExtra(TEXT_SHOW_CLEAR, showClear);
        return intent;
    }
}
