/*
 * Blocks the app behind a four-digit password screen. Digits from the NumericKeyboard fill the
 * cells tvPwd1 to tvPwd4 in order. When the fourth cell changes, the four digits are joined and
 * checked with AppSettingsStore.validateAppPassword: a match finishes the screen, and a miss
 * shakes the content and clears the cells. Back is swallowed, so the only other way out is the
 * forgot-password path, which asks for confirmation in AppLockDialog, calls presenter.unbind, and
 * on success clears the stored password and calls the invalid listener.
 */
package net.selderix.mcxd.ui.module.account.security;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.widget.MyPasswordTextView;
import net.selderix.mcxd.ui.widget.NumericKeyboard;

import unnamed.AppLifecycleManager;
import unnamed.AppSettingsStore;
import unnamed.BuglyExceptionUtil;
import unnamed.StatusBarUtils;
import unnamed.UnbindPresenter;
import unnamed.UnbindView;

/**
 * 验证页面
 */
public class ValidateActivity extends MvpBaseActivity<UnbindPresenter> implements View.OnClickListener, UnbindView {

    @BindView(R.id.tv_pwd_1)
    MyPasswordTextView tvPwd1;
    @BindView(R.id.tv_pwd_2)
    MyPasswordTextView tvPwd2;
    @BindView(R.id.tv_pwd_3)
    MyPasswordTextView tvPwd3;
    @BindView(R.id.tv_pwd_4)
    MyPasswordTextView tvPwd4;
    @BindView(R.id.content)
    LinearLayout contentLayout;

    @BindView(R.id.numeric_kb)
    NumericKeyboard numericKb;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Created once in onCreate and reused for every forgot-password tap.
     */
    private AppLockDialog lockDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindListeners();

        // Confirm calls presenter.unbind and then dismisses the dialog, since AppLockDialog leaves
        // dismissal to its confirm listener; the result comes back later through onUnBindSuccess.
        lockDialog = new AppLockDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.unbind();
                lockDialog.dismiss();
            }
        });
    }

    @Override
    public void setupWindow() {
        StatusBarUtils.setStatusBarStyle(getWindow(), Color.BLACK, Color.BLACK, false);
    }

    private void bindListeners() {
        // number + "" turns a key press such as 7 into the string "7" for the cell.
        numericKb.setOnNumberClick(new NumericKeyboard.OnNumberClickListener() {
            @Override
            public void onNumberClick(int number) {
                appendDigit(number + "");
            }
        });

        // The delete button shows only while the first cell holds a digit, because cells fill from
        // the first, so that is whenever any digit has been typed.
        tvPwd1.setOnMyTextChangedListener(new MyPasswordTextView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String textContent) {
                if (TextUtils.isEmpty(textContent)) {
                    tvDelete.setVisibility(View.GONE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        tvPwd4.setOnMyTextChangedListener(new MyPasswordTextView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String textContent) {
                // Only the fourth cell triggers the check: entering 1, 2, 3 and 4 joins to "1234"
                // before it is validated.
                if (AppSettingsStore.validateAppPassword(tvPwd1.getTextContent() + tvPwd2.getTextContent() + tvPwd3.getTextContent() + tvPwd4.getTextContent())) {
                    finish();
                } else {
                    contentLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                    // The wrong code stays visible for 150 ms while the shake begins, and then all
                    // four cells are cleared.
                    tvPwd4.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearDigits();
                        }
                    }, 150);
                }
            }
        });

        tvDelete.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_validate;
    }

    private void appendDigit(String digit) {
        // Fills the first empty cell; once all four hold a digit, further key presses are ignored.
        if (TextUtils.isEmpty(tvPwd1.getTextContent())) {
            tvPwd1.setTextContent(digit);
        } else if (TextUtils.isEmpty(tvPwd2.getTextContent())) {
            tvPwd2.setTextContent(digit);
        } else if (TextUtils.isEmpty(tvPwd3.getTextContent())) {
            tvPwd3.setTextContent(digit);
        } else if (TextUtils.isEmpty(tvPwd4.getTextContent())) {
            tvPwd4.setTextContent(digit);
        }
    }

    private void clearDigits() {
        tvPwd1.setTextContent("");
        tvPwd2.setTextContent("");
        tvPwd3.setTextContent("");
        tvPwd4.setTextContent("");
        tvDelete.setVisibility(View.GONE);
    }

    /**
     * Empties the last filled cell, working back from the fourth; the delete button hides here
     * only when the first cell is emptied, that is, when nothing is left.
     */
    private void deleteLastDigit() {
        if (TextUtils.isEmpty(tvPwd4.getTextContent()) == false) {
            tvPwd4.setTextContent("");
        } else if (TextUtils.isEmpty(tvPwd3.getTextContent()) == false) {
            tvPwd3.setTextContent("");
        } else if (TextUtils.isEmpty(tvPwd2.getTextContent()) == false) {
            tvPwd2.setTextContent("");
        } else if (TextUtils.isEmpty(tvPwd1.getTextContent()) == false) {
            tvPwd1.setTextContent("");
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                deleteLastDigit();
                break;
            //忘记密码
            case R.id.tv_forget_pwd:
                // Only opens the confirmation dialog; nothing is unbound until its confirm button
                // is tapped.
                lockDialog.show();
                break;
        }
    }

    @Override
    public void onUnBindSuccess() {
        // The stored password is cleared first, then onInvalid is called with the "锁屏退出" tag, and
        // last the lifecycle manager's invalid listener runs.
        AppSettingsStore.INSTANCE.setAppPassword("");
        BuglyExceptionUtil.INSTANCE.onInvalid("锁屏退出");
        AppLifecycleManager.INSTANCE.getOnInvalidListener().onDismiss();
    }
}
