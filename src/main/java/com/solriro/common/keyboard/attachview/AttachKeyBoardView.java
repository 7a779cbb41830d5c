/*
 * Builds an input panel with an optional left title, a hint line, a clearable text field, an
 * optional right button and a warning label, and reports taps and edits to an InputListener. The
 * constructor takes the two titles and the hint line from XML attributes. setData can later
 * replace them, along with the field's text, hint and input style, from an AttachKeyBoardConfig.
 * Both paths end in setupViews, which rebuilds the children from the current field values, so
 * those values must be set before it runs. The warning label is handed to the listener on right
 * taps and text changes, and getTvWarning returns the current one.
 */
package com.solriro.common.keyboard.attachview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.common.widget.ClearEditText;
import net.selderix.mcxd.ui.widget.StateButton;

import unnamed.AppResources3;
import unnamed.AttachKeyBoardConfig;
import unnamed.ShopcartInputFieldProvider;
import unnamed.DisplayUtil;

public class AttachKeyBoardView extends LinearLayout {
    /**
     * Input style from the last setData call. It is null until then, so the digit-only filters in
     * setupViews apply only after a config whose input type is 1.
     */
    private ShopcartInputFieldProvider config;
    private TextView tvWarning;

    public ClearEditText editText;
    /**
     * 左边标题
     */
    private String titleLeftText;
    /**
     * 提示内容
     */
    private String hintContent;
    /**
     * 右边标题
     */
    private String titleRightText;
    /**
     * 编辑内容
     */
    private String text = "";

    /**
     * Field hint and initial text are set only by setData. Both start empty, and setupViews turns
     * nulls into empty strings.
     */
    private String hintText = "";


    private InputListener listener;

    public AttachKeyBoardView(Context context, @Nullable AttributeSet set) {
        this(context, set, 0);
    }

    public AttachKeyBoardView(Context context, @Nullable AttributeSet set, int def) {
        super(context, set, def);

        // Missing attributes read as null strings, which setupViews treats as empty, hiding the
        // matching title views. The array is recycled right after the three reads.
        TypedArray mTypedArray = context.obtainStyledAttributes(set, AppResources3.styleable.AttachKeyBoardView);
        titleLeftText = mTypedArray.getString(AppResources3.styleable.AttachKeyBoardView_titleLeftContent);
        hintContent = mTypedArray.getString(AppResources3.styleable.AttachKeyBoardView_hintContent);
        titleRightText = mTypedArray.getString(AppResources3.styleable.AttachKeyBoardView_TitleRightContent);
        mTypedArray.recycle();

        setupViews();
    }

    private void setupViews() {
        // Each call replaces the earlier copy of the layout with a new one, which the fields refer to.
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(AppResources3.layout.duokecommon_widget_attch_keyboard_view, this, true);
        TextView tv_titleLeft = view.findViewById(AppResources3.id.tv_title_left);
        TextView tv_hint = view.findViewById(AppResources3.id.tv_hint);
        editText = view.findViewById(AppResources3.id.et_input);
        tvWarning = view.findViewById(AppResources3.id.tv_warning);
        StateButton btn_titleRight = view.findViewById(AppResources3.id.btn_title_right);

        tvWarning.setBackgroundColor(Color.TRANSPARENT);
        // An empty or null title hides its view with GONE, so the view takes no space in the row.
        if (!TextUtils.isEmpty(titleLeftText)) {
            tv_titleLeft.setText(titleLeftText);
        } else {
            tv_titleLeft.setVisibility(GONE);
        }
        tv_hint.setText(hintContent);
        if (!TextUtils.isEmpty(titleRightText)) {
            btn_titleRight.setText(titleRightText);
        } else {
            btn_titleRight.setVisibility(GONE);
        }

        //左按钮
        tv_titleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read on each tap, so setListener may be called before or after
                // setupViews.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        //右按钮
        btn_titleRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the current text and the warning label so the listener can check the
                    // input and show a message.
                    listener.onRightClick(editText.getText().toString(), tvWarning);
                }
            }
        });


        // setData can copy nulls from the config, hence the fallbacks to empty strings.
        editText.setHint(hintText == null ? "" : hintText);
        editText.setText(text == null ? "" : text);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.selectAll();
        editText.setSelectAllOnFocus(true);

        //设置删除图标
        int drawablePadding = DisplayUtil.dp2px(getContext(), 15.0F);
        Drawable clearDrawable = ContextCompat.getDrawable(getContext(), AppResources3.drawable.duokecommon_ic_search_delete);
        editText.setClearDrawable(clearDrawable, drawablePadding, drawablePadding);
        editText.setCompoundDrawablePadding(DisplayUtil.dp2px(getContext(), 5.0F));

        // The watcher is added after the initial setText, so prefilling the field does not notify
        // the listener; later edits do.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChanged2(s, tvWarning);
                }
            }
        });

        if (config != null && config.getInputType() == 1) {
            InputFilter limit_filter_0_10 = new InputFilter.LengthFilter(10);
            // rejects a typed "0"
            InputFilter filter_1_9_1 = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if ("0".equals(source)) {
                        return "";
                    }
                    return source;
                }
            };
            // setFilters replaces the field's filters, and each filter works on the previous one's
            // output. DigitsKeyListener drops non-digit characters, the length filter caps the
            // text at 10 characters, and the last filter drops an insertion whose source is
            // exactly "0". So typing a single 0 is refused, while a pasted "10" passes.
            editText.setFilters(new InputFilter[]{DigitsKeyListener.getInstance("1234567890"), limit_filter_0_10, filter_1_9_1});
        }

    }

    public void setData(AttachKeyBoardConfig attachConfig) {
        // A null config skips the copy but still rebuilds the views from the current values.
        if (attachConfig != null) {
            // Title maps to the left label, message to the hint line, cancel text to the right
            // button and confirm text to the field's initial content.
            titleLeftText = attachConfig.getTitle();
            hintContent = attachConfig.getMessage();
            titleRightText = attachConfig.getCancelText();
            text = attachConfig.getConfirmText();
            hintText = attachConfig.getHint();
            config = attachConfig.getStyle();
        }
        setupViews();
    }


    public TextView getTvWarning() {
        return tvWarning;
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface InputListener {
        void onLeftClick();

        void onRightClick(String content, TextView warning);

        void onTextChanged2(Editable editable, TextView warning);
    }
}
