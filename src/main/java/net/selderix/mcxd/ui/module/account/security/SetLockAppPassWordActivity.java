/*
 * Reads a four-digit code from a hidden numeric field, mirrors it into four password cells on
 * every change, and acts once the fourth digit arrives. Turning the lock off checks the code with
 * AppSettingsStore and clears the stored password; setting it keeps the first entry in
 * firstPassword until a second, matching entry is saved. Both paths finish with RESULT_OK, while a
 * wrong code or a mismatch shows an error, shakes the content and empties the field for another
 * try.
 */
package net.selderix.mcxd.ui.module.account.security;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.MyPasswordTextView;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import unnamed.AppSettingsStore;

/**
 * App锁定密码
 * <p>
 * Extra "type" 1 sets a new 4-digit app-lock password (typed twice); type 2 turns the lock off
 * after the current password is typed. The digits are typed into a hidden field and shown in the
 * four cells.
 */
public class SetLockAppPassWordActivity extends BaseActivity {

    @BindView(R.id.toolbar_shadow_compat)
    ToolbarShadowCompat toolbarShadowCompat;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_pwd_1)
    MyPasswordTextView tvPwd1;
    @BindView(R.id.tv_pwd_2)
    MyPasswordTextView tvPwd2;
    @BindView(R.id.tv_pwd_3)
    MyPasswordTextView tvPwd3;
    @BindView(R.id.tv_pwd_4)
    MyPasswordTextView tvPwd4;
    @BindView(R.id.et_serialNo)
    EditText editText;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.content)
    LinearLayout content;

    private int type;
    /** The first entry of a new password, waiting for the confirmation. */
    private String firstPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_lock_app_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means 1; any value other than 2 takes the set-password path in
        // onPasswordEntered.
        type = getIntent().getIntExtra("type", 1);
        setToolBar(toolbarShadowCompat, getString(R.string.title_lock_app_password));
        tvTips.setText(type == 1 ? R.string.lock_password_input : R.string.lock_password_input_current);
        // INVISIBLE rather than GONE keeps the error line's space, so the cells do not move when
        // it appears.
        tvError.setVisibility(View.INVISIBLE);

        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the field at four characters, so the text can never go past the four digits
        // onPasswordEntered expects.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits(s.toString());
                // Clearing the field with setText("") runs this watcher again with empty text,
                // which blanks the cells and, being shorter than four, triggers nothing more.
                if (s.length() == 4) {
                    onPasswordEntered(s.toString());
                }
            }
        });
        editText.requestFocus();
    }

    private void showDigits(String text) {
        // For "12" the cells show "1", "2", "" and "".
        MyPasswordTextView[] cells = {tvPwd1, tvPwd2, tvPwd3, tvPwd4};
        for (int i = 0; i < cells.length; i++) {
            cells[i].setTextContent(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }

    private void onPasswordEntered(String password) {
        if (type == 2) {
            if (AppSettingsStore.validateAppPassword(password)) {
                AppSettingsStore.INSTANCE.setAppPassword("");
                setResult(RESULT_OK);
                finish();
            } else {
                showError(R.string.lock_password_wrong);
            }
        } else if (firstPassword == null) {
            firstPassword = password;
            tvTips.setText(R.string.lock_password_input_again);
            tvError.setVisibility(View.INVISIBLE);
            // Emptying the field readies it for the confirming entry; the watcher then blanks the
            // cells.
            editText.setText("");
        } else if (firstPassword.equals(password)) {
            AppSettingsStore.INSTANCE.setAppPassword(password);
            setResult(RESULT_OK);
            finish();
        } else {
            // A different confirmation starts over from the first entry.
            firstPassword = null;
            tvTips.setText(R.string.lock_password_input);
            showError(R.string.lock_password_not_match);
        }
    }

    private void showError(int message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
        content.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        // The field is emptied after the shake starts, so the wrong digits vanish and the next
        // entry begins from the first cell.
        editText.setText("");
    }
}
