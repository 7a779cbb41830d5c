/*
 * Shows a bottom-anchored dialog-style screen that pairs an AttachDialogView with a
 * DigitalKeyBoardView bound to the dialog's input field. openEditor stores the config and the
 * validator in static fields and then starts the activity; onCreate reads them and finishes at
 * once when no config is stored. Confirming from either the keyboard or the dialog runs the text
 * through the validator, and both paths close the screen through finishDialogActivity, which posts
 * an event and slides the screen out. The keyboard's show animation grows to a height measured in
 * onWindowFocusChanged.
 */
package com.solriro.common.keyboard.attachview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.zennelia.base.ZenneliaBaseActivity;
import com.solriro.common.keyboard.DigitalKeyBoardView;

import unnamed.EventBus;
import unnamed.AppResources3;
import unnamed.AttachCallback;
import unnamed.AttachDialogListener;
import unnamed.AttachKeyBoardConfig;
import unnamed.CodeDataHolder;
import unnamed.LocationUtil;
import unnamed.NoOpAttachCallback;
import unnamed.DisplayUtil;

public class AttachKeyBoardViewActivity extends ZenneliaBaseActivity {
    public static final String ATTACH_KEYBOARD_CONFIG = "ATTACH_KEYBOARD_CONFIG";

    /**
     * Must be set by openEditor before launch, otherwise onCreate finishes the activity.
     * Each new launch overwrites it, so the last call wins.
     */
    private static AttachKeyBoardConfig config;
    /**
     * Shared across launches like config, and cleared in onDestroy; while it is null, isValid
     * rejects every text.
     */
    private static AttachCallback validator;

    private EditText editText;
    private RelativeLayout inputContainer;
    private DigitalKeyBoardView keyboardView;
    /**
     * Target height for the keyboard's first show animation, set each time the window gains focus.
     */
    private int keyboardHeight;

    @Override
    public int getLayoutId() {
        return AppResources3.layout.duokecommon_widget_input_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config == null) {
            finish();
            return;
        }
        // The window spans the full width, wraps its content height and sits at the bottom. The
        // config's width value is used as the dim amount, and FLAG_DIM_BEHIND turns the dimming
        // on.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = config.getWidth();
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        initViews();
    }

    private void initViews() {
        AttachDialogView attachDialogView = findViewById(AppResources3.id.attach_dialog_view);
        editText = attachDialogView.editText;
        inputContainer = findViewById(AppResources3.id.ll_inputview);
        // The cursor is moved to the end of the prefilled text before the keyboard is bound to the
        // field.
        LocationUtil.moveCursorToEnd(editText);
        keyboardView = findViewById(AppResources3.id.digitalKeybaord);
        keyboardView.setConfig(config.getListener());
        keyboardView.bindEditText(editText);
        keyboardView.setAnimatorListener(new DigitalKeyBoardView.AnimatorProvider() {
            // savedHeight starts at 0, so the first show animates to the height measured when the
            // window took focus. The height captured on each hide is used by the next show.
            int savedHeight = 0;

            @Override
            public Animator createShowAnimator(final DigitalKeyBoardView keyboardView) {
                // Grows the keyboard's layout height from 0 to the target over 100 ms, writing the
                // height back on every frame.
                ValueAnimator an = ValueAnimator.ofInt(0, savedHeight > 0 ? savedHeight : keyboardHeight);
                an.setDuration(100);
                an.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams params = keyboardView.getLayoutParams();
                        params.height = (Integer) animation.getAnimatedValue();
                        keyboardView.setLayoutParams(params);
                    }
                });
                return an;
            }

            @Override
            public Animator createHideAnimator(DigitalKeyBoardView keyboardView) {
                // Records the current height before closing the screen, so a later show returns to
                // the same size.
                savedHeight = keyboardView.getHeight();
                ValueAnimator an = ValueAnimator.ofInt(keyboardView.getHeight(), 0);
                finishDialogActivity();
                return an;
            }
        });

        keyboardView.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keyboard confirm does nothing unless the text passes isValid. It then closes the
                // screen only when the config is cancelable, and clears the field when the
                // config's show-keyboard flag is set.
                if (isValid(editText.getText().toString())) {
                    if (config.isCancelable()) {
                        finishDialogActivity();
                    }
                    if (config.isShowKeyboard()) {
                        editText.setText("");
                    }
                }
            }
        });

        if (config != null) {
            attachDialogView.setData(config);
        }

        // Only a NoOpAttachCallback validator is given this activity, through bindActivity.
        if (validator != null && validator instanceof NoOpAttachCallback) {
            ((NoOpAttachCallback) validator).bindActivity(this);
        }

        attachDialogView.setListener(new AttachDialogListener() {
            @Override
            public void onCancel() {
                // Cancel closes the screen first and then tells the validator, if there is one,
                // that the dialog was dismissed.
                finishDialogActivity();
                if (validator != null) {
                    validator.onDismiss();
                }
            }

            @Override
            public void onConfirm(String content) {
                // Dialog confirm acts only when the content ends with a digit. It presses the
                // keyboard's equals key and then validates the trimmed field text read afterwards,
                // so the text after that press is what gets checked. On success the field is
                // cleared if show-keyboard is set, and then the screen closes.
                if (keyboardView.endsWithDigit(content)) {
                    keyboardView.pressEqual();
                    String text = editText.getText().toString().trim();
                    if (isValid(text)) {
                        if (config.isShowKeyboard()) {
                            editText.setText("");
                        }
                        finishDialogActivity();
                    }
                }
            }
        });

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Measured when focus arrives, once the container has its laid-out size, minus 15dp
            // converted by DisplayUtil.dp2px. For example, a 600px container with dp2px returning
            // 30 gives 570.
            keyboardHeight = inputContainer.getHeight() - DisplayUtil.dp2px(context, 15.0F);
        }
    }

    public void initData() {
    }

    public void initView() {
    }

    public void setAttachInputViewContent(String data) {
        editText.setText(data);
    }

    /**
     * A text passes when the validator's filterText returns null or an empty string. Any returned
     * text counts as a rejection, and a missing validator rejects everything.
     */
    private boolean isValid(String textToCheck) {
        if (validator == null) {
            return false;
        }
        return TextUtils.isEmpty(validator.filterText(textToCheck));
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The slide-in
     * transition is applied only when the caller is an Activity.
     */
    public static void openEditor(Context context, @NonNull AttachKeyBoardConfig config, AttachCallback validator) {
        Intent intent = new Intent(context, AttachKeyBoardViewActivity.class);
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AttachKeyBoardViewActivity.config = config;
        AttachKeyBoardViewActivity.validator = validator;
        context.startActivity(intent);
        if (isActivity) {
            ((Activity) context).overridePendingTransition(AppResources3.anim.bottom_slide_in, AppResources3.anim.bottom_slide_out);
        }
    }

    @Override
    public void onBackPressed() {
        finishDialogActivity();
        super.onBackPressed();
    }

    public void finishDialogActivity() {
        // The event is posted before finish. The exit uses the slide-out animation, with no enter
        // animation for the screen below.
        EventBus.getInstance().post(new CodeDataHolder(20000));
        finish();
        overridePendingTransition(0, AppResources3.anim.bottom_slide_out);
    }

    public Animation translateAnimationViewGone() {
        // Both helpers load a slide animation and shorten it to 100 ms, matching the keyboard
        // animator's duration.
        Animation translateAnim = AnimationUtils.loadAnimation(context, AppResources3.anim.bottom_slide_out);
        translateAnim.setDuration(100);
        return translateAnim;
    }

    public Animation translateAnimationViewVisible() {
        Animation translateAnim = AnimationUtils.loadAnimation(context, AppResources3.anim.bottom_slide_in);
        translateAnim.setDuration(100);
        return translateAnim;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the validator is cleared. config stays set, so a launch that skips openEditor
        // reuses the previous config.
        validator = null;
    }

}
