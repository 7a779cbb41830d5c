/*
 * Provides a numeric keypad that edits a bound EditText, with an optional column of +, - and x
 * keys and an equal key that evaluates the text. setConfig sizes the key area from the screen's
 * proportions and picks the bottom-row symbol keys. It must run before bindEditText and before the
 * equal key is used, because the input filter, the resizing and the result formatting all read the
 * config. Each key press goes through onClick or the grid listener, rebuilds the whole text, calls
 * setText and moves the cursor to the end. DigitalInputFilter then cleans each new text, removing
 * extra decimal points and excess decimals, and in expression mode it does this only for the last
 * operand. Showing and hiding animate the view's layout height between 0 and the remembered
 * fullHeight, unless an AnimatorProvider supplies animators.
 */
package com.solriro.common.keyboard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppResources3;
import unnamed.ExpressionEvaluator;
import unnamed.DigitKeyboardAdapter;
import unnamed.AttachActionListener;
import unnamed.DisplayUtil;

/**
 * 数字键盘+表达式键盘
 * <p>
 * 对外提供 绑定EditText ，设置AttachActionListener ，显示/隐藏控制
 */
public class DigitalKeyBoardView extends LinearLayout implements View.OnClickListener {

    /**
     * Thresholds on the portrait ratio of screen height to window width: below 1.7 the keyboard
     * uses the full width, below 2.5 it uses 0.7 of it, and otherwise it uses half; see
     * updateLayout.
     */
    private static final Double RATIO_THRESHOLD_LOW = 1.7;
    private static final Double RATIO_THRESHOLD_HIGH = 2.5;
    private final String TAG = "DigitalKeyBoardView";
    private LinearLayout keyboardView;
    private LinearLayout operatorLayout;
    private View plusView;
    private View lessView;
    private View multiplyView;
    private View equalView;
    private RelativeLayout equalRevertView;
    private LinearLayout dealLayout;
    private RelativeLayout deleteView;
    private TextView emptyView;
    private TextView defineView;
    private LinearLayout numberLayout;
    private GridView gridView;
    private LinearLayout bottomLayout;
    private LinearLayout symbolLayout;
    private View symbolNegative;
    private View symbolCenterLine;
    private TextView symbolPoint;
    private View symbolLine;
    private TextView zeroView;
    private View closeView;
    /**
     * Called by the confirm key with that key as its argument; while null, the confirm key does
     * nothing.
     */
    private View.OnClickListener confirmListener;

    private Context context;
    /**
     * Height the view expands back to in expandView; it starts at 0. It is recorded on an EditText
     * click when the view is not shorter than it, and in closeKeyboard just before collapsing, so
     * reopening restores the last open height.
     */
    private int fullHeight;
    private EditText editText;
    private AnimatorProvider animatorListener;
    private AttachActionListener config;

    /**
     * Values 1 to 9 in grid order: a grid click at position p types numbers.get(p), so position 0
     * types "1". Zero has its own key.
     */
    private List<Integer> numbers;
    private DigitKeyboardAdapter numberAdapter;

    /**
     * Set only when the context is an Activity; its global layout events trigger re-sizing when
     * the window width changes.
     */
    private View rootView; // 当前Activity的根View

    //屏幕宽度
    private int lastScreenWidth;
    //键盘的系数
    private double coefficient = 1;
    //item的最小高度
    private int itemMinHeight;

    /**
     * 软键盘展示或隐藏动画的回调
     * 未设置时使用默认动画
     */
    public void setAnimatorListener(AnimatorProvider listener) {
        this.animatorListener = listener;
    }

    /**
     * 设置确认按钮的点击事件
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public DigitalKeyBoardView(Context context) {
        this(context, null);
    }

    public DigitalKeyBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalKeyBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        this.context = context;
        // With a non-Activity context rootView stays null, so no layout listener is registered and
        // the keyboard is sized only when setConfig runs.
        if (this.context instanceof Activity) {
            rootView = ((Activity)this.context).findViewById(android.R.id.content);
        }

        initViews();
        bindClickListeners();
    }

    /**
     * 视图相关的都是通过xml实现的，易于修改布局。
     */
    private void initViews() {
        View view = View.inflate(context, AppResources3.layout.duokecommon_layout_digital_keyboard, null);
        keyboardView = view.findViewById(AppResources3.id.keyboard_view);
        //左侧
        operatorLayout = view.findViewById(AppResources3.id.keyboard_operator_layout);
        plusView = view.findViewById(AppResources3.id.operator_plus);
        lessView = view.findViewById(AppResources3.id.operator_less);
        multiplyView = view.findViewById(AppResources3.id.operator_multiply);
        equalView = view.findViewById(AppResources3.id.operator_equal);
        equalRevertView = view.findViewById(AppResources3.id.operator_equal_revert);
        // 右侧
        dealLayout = view.findViewById(AppResources3.id.keyboard_deal_layout);
        deleteView = view.findViewById(AppResources3.id.operator_delete);
        emptyView = view.findViewById(AppResources3.id.operator_empty);
        defineView = view.findViewById(AppResources3.id.operator_define);
        //中下
        numberLayout = view.findViewById(AppResources3.id.keyboard_number_layout);
        gridView = view.findViewById(AppResources3.id.gv_keybord);
        //零号键与底部
        bottomLayout = view.findViewById(AppResources3.id.keyboard_bottom_Layout);
        symbolLayout = view.findViewById(AppResources3.id.keyboard_symbol);
        symbolNegative = view.findViewById(AppResources3.id.keyboard_symbol_negative);
        symbolCenterLine = view.findViewById(AppResources3.id.keyboard_symbol_center_line);
        symbolPoint = view.findViewById(AppResources3.id.keyboard_symbol_point);
        symbolLine = view.findViewById(AppResources3.id.keyboard_symbol_line);
        zeroView = view.findViewById(AppResources3.id.keyboard_zero);
        closeView = view.findViewById(AppResources3.id.keyboard_close);

        numbers = createNumbers();
        numberAdapter = new DigitKeyboardAdapter(context, numbers);
        gridView.setAdapter(numberAdapter);
        // itemMinHeight has not been computed yet at this point; updateLayout sets the item height
        // again once it has been derived from the screen size.
        numberAdapter.setItemHeight(itemMinHeight - 1);

        addView(view);
    }

    /**
     * Builds the list 1 to 9; the loop stops before 10.
     */
    private List<Integer> createNumbers() {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Unregisters the root-view listener on detach, so later width changes no longer re-size a
     * keyboard that has left its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeLayoutListener();
        super.onDetachedFromWindow();
    }


    /**
     * 移除根View上的全局布局监听
     */
    public void removeLayoutListener() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    /**
     * Fires on every global layout pass of rootView; onScreenWidthChanged narrows these down to
     * real window-width changes.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            onScreenWidthChanged();
        }
    };

    private void onScreenWidthChanged() {
        int width = DisplayUtil.getWindowWidth(context);
        // Acts only once setConfig has supplied a config, because updateLayout reads it.
        // lastScreenWidth is updated after resizing, so a later pass at the same width does
        // nothing: going from 1080 to 2340 wide triggers one updateLayout, and further layouts at
        // 2340 are skipped.
        if ((width != lastScreenWidth) && config != null) {
            updateLayout();
            lastScreenWidth = width;
        }
    }

    public void setConfig(AttachActionListener config) {
        this.config = config;
        // A null config is stored and nothing else changes, so the previous layout and listener
        // stay as they were.
        if (this.config == null) {
            return;
        }
        // GONE rather than INVISIBLE, so that outside expression mode the operator column takes no
        // space.
        int visible = config.isExpressionMode() ? VISIBLE : GONE;
        operatorLayout.setVisibility(visible);

        lastScreenWidth = DisplayUtil.getWindowWidth(context);
        updateLayout();
        int type = this.config.getNumberType();

        // Number type picks the bottom row. Type 4 shows the point and negative keys, type 2 shows
        // the negative key and leaves the point key as the layout has it, and type 1 shows the
        // point key; each of these gives zero weight 1 beside the symbol area. Type 3 hides the
        // symbol area and gives zero weight 2 so it fills the row. Any other value leaves the row
        // unchanged.
        switch (type) {
            case 4:
                symbolLayout.setVisibility(VISIBLE);
                symbolLine.setVisibility(VISIBLE);
                symbolPoint.setVisibility(VISIBLE);
                symbolCenterLine.setVisibility(VISIBLE);
                symbolNegative.setVisibility(VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.f);
                zeroView.setLayoutParams(params);
                break;
            case 2:
                symbolLayout.setVisibility(VISIBLE);
                symbolLine.setVisibility(VISIBLE);
                symbolNegative.setVisibility(VISIBLE);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.f);
                zeroView.setLayoutParams(params1);
                break;
            case 3:
                symbolLayout.setVisibility(GONE);
                symbolLine.setVisibility(GONE);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2.f);
                zeroView.setLayoutParams(params2);
                break;
            case 1:
                symbolLayout.setVisibility(VISIBLE);
                symbolLine.setVisibility(VISIBLE);
                symbolPoint.setVisibility(VISIBLE);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.f);
                zeroView.setLayoutParams(params3);
                break;
            default:
                break;
        }
        // Registered after the first sizing, so that later width changes re-size the keyboard;
        // removeLayoutListener undoes this.
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Landscape, meaning screen height below the real screen width, always gives coefficient 0.5;
     * portrait picks it from the height-to-window-width ratio. Keyboard width is screen width
     * times the coefficient, and height is width*51*4/376, split into four rows. For a 1080-wide
     * screen at coefficient 1, height is 1080*204/376 = 585 and itemMinHeight is 146.
     */
    private void updateLayout() {
        int screenHeight = DisplayUtil.getScreenHeight(context);
        int screenWidth = DisplayUtil.getRealScreenWidth(context);
        if (screenHeight < screenWidth) {  //横屏
            coefficient = 0.5;
        } else {
            // Example: screen height 2340 over window width 1080 gives about 2.17, which lies
            // between 1.7 and 2.5, so the coefficient is 0.7.
            double r = screenHeight * 1.0 / DisplayUtil.getWindowWidth(getContext());
            if (r < RATIO_THRESHOLD_LOW) {
                coefficient = 1;
            } else if (r < RATIO_THRESHOLD_HIGH) {
                coefficient = 0.7;
            } else {
                coefficient = 0.5;
            }
        }
        int width = (int) (DisplayUtil.getScreenWidth(context) * coefficient);
        //键盘高度按宽度比例计算
        config.isExpressionMode();
        int cols = 4;
        int height = width * 51 * cols / 376;
        //最小高度
        itemMinHeight = height / cols;
        Log.w(TAG, "coefficient:" + coefficient + "  ,itemMinHeight:" + itemMinHeight
                + " ,realWidth:" + width + "  ,realHeight:" + height);
        keyboardView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // 设置grid内容居中
        keyboardView.setGravity(Gravity.CENTER_HORIZONTAL);

        // Column widths in units of 1/376. In expression mode the operator column gets 65, the
        // digits 3*82 = 246 and the action column 65, for 376 in all. Otherwise the digits take
        // three quarters and the action column one quarter. At width 1080 in expression mode this
        // gives 186, 706 and 186 pixels.
        operatorLayout.setLayoutParams(new LinearLayout.LayoutParams(width * 65 / 376, height));
        numberLayout.setLayoutParams(new LinearLayout.LayoutParams(config.isExpressionMode() ? width * 82 * 3 / 376 : width * 3 / 4, height));
        dealLayout.setLayoutParams(new LinearLayout.LayoutParams(config.isExpressionMode() ? width * 65 / 376 : width / 4, height));
        //因为gridview的行和列是固定的要动态改变itemView的高度,
        numberAdapter.setItemHeight(itemMinHeight - 1); // 因为有分割线
        requestLayout();
    }

    /**
     * The equal key is left out here; the text watcher in bindEditText attaches and removes its
     * listener depending on whether the text ends in a digit.
     */
    private void bindClickListeners() {
        plusView.setOnClickListener(this);
        lessView.setOnClickListener(this);
        multiplyView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        defineView.setOnClickListener(this);

        symbolPoint.setOnClickListener(this);
        symbolNegative.setOnClickListener(this);

        zeroView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        gridView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 绑定EditText，自动处理焦点View
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindEditText(EditText editText) {
        // setConfig must have been called first, since the filter added at the end reads the
        // config's expression mode. A null EditText is ignored and any earlier binding stays in
        // place.
        if (editText == null) {
            return;
        }
        this.editText = editText;
        // If the parent cannot be cast to View, the exception is swallowed and the parent is left
        // unchanged.
        if (this.editText.getParent() != null) {
            try {
                View parent = (View) this.editText.getParent();
                parent.setFocusableInTouchMode(true);
                parent.setFocusable(true);
            } catch (Exception e) {
                // Ignored
            }
        }

        // Selectable text allows a selection, which insertText and deleteLast treat as clearing
        // the whole field.
        this.editText.setTextIsSelectable(true);
        this.editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DigitalKeyBoardView.this.setFocusable(true);
                DigitalKeyBoardView.this.setFocusableInTouchMode(true);
                Log.i("onTouch onClick", getHeight() + "  ====  " + fullHeight);
                // A click opens the keyboard only when it is shorter than the remembered full
                // height, for example after closeKeyboard collapsed it to 0. Otherwise the click
                // just records the current height as fullHeight.
                if (getHeight() < fullHeight) {
                    showKeyboard(animatorListener);
                } else {
                    fullHeight = getHeight();
                }
            }
        });

        this.editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The equal key works only while the trimmed text ends in a digit, so "12+" or
                // "3." cannot be evaluated by a tap. INVISIBLE keeps the overlay's space, so the
                // layout does not shift.
                String text = s.toString().trim();
                if (endsWithDigit(text)) {
                    equalRevertView.setVisibility(VISIBLE);
                    equalView.setOnClickListener(DigitalKeyBoardView.this);
                } else {
                    equalRevertView.setVisibility(INVISIBLE);
                    equalView.setOnClickListener(null);
                }
            }
        });
        // Filters already on the field are kept, and this keyboard's filter is appended after
        // them.
        List<InputFilter> filters = new ArrayList<>();
        filters.addAll(Arrays.asList(this.editText.getFilters()));
        filters.add(new DigitalInputFilter(config.isExpressionMode()));
        this.editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    /**
     * 是否以一个数字结尾
     */
    public boolean endsWithDigit(String text) {
        // Only the last character is matched against [0-9]*. Since that is a single character,
        // true means an ASCII digit: "12+3" gives true, "12+" false, and null or empty text false.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*"); // 验证是否为数字的正则表达式
        Matcher isNum = pattern.matcher("" + text.charAt(text.length() - 1));
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * show the keyboard
     */
    public void showKeyboard(AnimatorProvider animatorProvider) {
        //if user want they custom the animation of the view. they can implement the AnimatorProvider in the method
        //  setAnimatorListener
        if (animatorProvider == null || animatorProvider.createShowAnimator(DigitalKeyBoardView.this) == null) {
            //defaultAnimator
            expandView(DigitalKeyBoardView.this);
        } else {//execute user's animation
            // The provider is called again here, so the animator started is a new one from this
            // second call. A provider that returns null falls back to expandView.
            Animator showAnimator = animatorProvider.createShowAnimator(DigitalKeyBoardView.this);
            showAnimator.start();
        }
    }


    /**
     * hide the keyboard
     */
    public void hideKeyboard(AnimatorProvider animatorProvider) {
        //if user want customize the animation of the view, they can implement the AnimatorProvider in the method
        //  setAnimatorListener
        if (animatorProvider == null || animatorProvider.createHideAnimator(DigitalKeyBoardView.this) == null) {
            //defaulAnimator
            collapseView(DigitalKeyBoardView.this);
        } else {
            // As in showKeyboard, a provider that returns null falls back to collapseView, and
            // otherwise the animator from this second call is started.
            Animator hideAnimator = animatorProvider.createHideAnimator(DigitalKeyBoardView.this);
            hideAnimator.start();
        }

    }

    /**
     * 展开键盘
     */
    private void expandView(final View view) {
        // Always starts from 0, not from the current height, and ends at fullHeight over 100 ms.
        // If fullHeight is still 0, the view stays at height 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, fullHeight);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    /**
     * 隐藏键盘
     */
    private void collapseView(final View view) {
        // Shrinks the layout height from its current value to 0 over 100 ms; the view stays in the
        // hierarchy with zero height rather than being hidden.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    /**
     * 与GridView相关联
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long idLong) {
            // Digits pressed before an EditText is bound are dropped.
            if (editText != null) {
                insertText(String.valueOf(numbers.get(position)));
            }
        }
    };

    /**
     * 追加到末尾，如果有文本选中则先清空再追加
     */
    private void insertText(String text) {
        // Text is always appended at the end, not at the cursor. Any non-empty selection clears
        // the whole field first, whatever part is selected, so "123" with "2" selected plus key 5
        // gives "5".
        if (hasSelectedText(editText)) {
            editText.setText("");
        }
        // Surrounding spaces are dropped. setText passes the full new string through the filters,
        // which may shorten or refuse it, so the cursor is placed at the length of what was
        // actually stored.
        text = editText.getText().toString().trim() + text;
        editText.setText(text);
        Editable ea = editText.getText();
        editText.setSelection(ea.length());
    }

    private boolean hasSelectedText(EditText editText) {
        if (!editText.hasSelection()) {
            return false;
        }
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        String text;
        // A selection made backwards has its start after its end, so the bounds are put in order
        // before taking the substring.
        if (selectionStart > selectionEnd) {
            text = editText.getText().toString().subSequence(selectionEnd,
                    selectionStart).toString();
        } else {
            text = editText.getText().toString().subSequence(selectionStart,
                    selectionEnd).toString();
        }
        return !TextUtils.isEmpty(text);
    }

    /**
     * 再按一次等号(与表达式绑定)
     */
    public void pressEqual() {
        // Runs the equal branch directly, even while the equal key's own listener is detached
        // because the text does not end in a digit.
        onClick(equalView);
    }

    /**
     * 点击事件分发
     */
    @Override
    public void onClick(View v) {
        // Every key does nothing until an EditText is bound.
        if (editText == null) {
            return;
        }
        int id = v.getId();
        if (id == AppResources3.id.operator_plus) {
            appendOperator("+");
        } else if (id == AppResources3.id.operator_less) {
            appendOperator("-");
        } else if (id == AppResources3.id.operator_multiply) {
            appendOperator("x");
        } else if (id == AppResources3.id.operator_equal) {
            // Multiplication is shown as 'x' and turned into '*' for the evaluator.
            double result = ExpressionEvaluator.evaluate(editText.getText().toString().replace('x', '*'));//x符号
            String resultStr = "";
            // Types 2 and 3 truncate toward zero with an int cast: 7.9 gives "7" and -7.9 gives
            // "-7". Types 1 and 4 keep decimals in plain notation. Any other type leaves resultStr
            // empty, so the field is cleared.
            switch (config.getNumberType()) {
                case 3:
                case 2:
                    resultStr = String.valueOf((int) result);
                    break;
                case 4:
                    resultStr = toPlainResult(result);
                    break;
                case 1:
                    resultStr = toPlainResult(result);
                    break;
            }
            int maxDecimalLength = config.getMaxDecimalLength(); //小数点后最大长度
            // -1 means there is no decimal limit. With limit 2, "0.30000000000000004" is cut to
            // the point's index plus 1 plus 2 = 4 characters, giving "0.30". With limit 0 the cut
            // ends at the point, so "2.5" becomes "2". The value is cut, not rounded.
            if (resultStr.contains(".") && (maxDecimalLength != -1) && (resultStr.length() - 1 - resultStr.indexOf(".") > maxDecimalLength)) {
                resultStr = resultStr.subSequence(0, resultStr.indexOf(".") + ((maxDecimalLength == 0) ? 0 : 1) + maxDecimalLength).toString();
            }
            editText.setText(resultStr);
            editText.setSelection(resultStr.length());
        } else if (id == AppResources3.id.operator_delete) {
            deleteLast();
        } else if (id == AppResources3.id.operator_empty) {
            clearText();
        } else if (id == AppResources3.id.operator_define) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (id == AppResources3.id.keyboard_zero) {
            insertText("0");
        } else if (id == AppResources3.id.keyboard_close) {
            closeKeyboard();
        } else if (id == AppResources3.id.keyboard_symbol_negative) {
            toggleNegative();
        } else if (id == AppResources3.id.keyboard_symbol_point) {
            // An empty field gets "0.", and a point right after an operator is ignored. A second
            // point in the same number is still added here, and DigitalInputFilter then removes
            // it.
            String text = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                String lastChar = text.substring(text.length() - 1);
                if (!isOperator(lastChar)) {
                    insertText(".");
                }
            } else {
                insertText("0.");
            }
        }

    }

    /**
     * Only clears the field when its trimmed text is non-empty, so a field holding only spaces is
     * left as it is.
     */
    private void clearText() {
        String text = editText.getText().toString().trim();
        if (text.length() > 0) {
            editText.setText("");
        }
    }

    /**
     * 退格符(有选中文本则清空)
     */
    private void deleteLast() {
        String text = editText.getText().toString().trim();
        if (text.length() > 0) {
            // With any selection the whole field is cleared. Otherwise the last character of the
            // trimmed text is removed, so "12+3" becomes "12+".
            String newNumber = editText.hasSelection() ? "" : text.substring(0, text.length() - 1);
            editText.setText(newNumber);
            Editable ea = editText.getText();
            editText.setSelection(ea.length());
        }
    }

    /**
     * An operator is appended only to non-empty text that neither starts nor ends with '.' and
     * does not already end in +, - or x. So "12" becomes "12+", "12+" stays as it is, and an empty
     * field cannot start with an operator; a leading minus comes from toggleNegative instead.
     */
    private void appendOperator(String operator) {
        String oldNumber = editText.getText().toString().trim();
        if (oldNumber.length() > 0) {
            //圆点开头或结尾、已以运算符结尾时不添加运算符
            if (oldNumber.startsWith(".") || oldNumber.endsWith(".")) {
                return;
            }
            if (oldNumber.endsWith("+") || oldNumber.endsWith("-") || oldNumber.endsWith("x")) {
                return;
            }
            oldNumber = oldNumber + operator;
            editText.setText(oldNumber);
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Flips a leading minus on the whole text: "5" becomes "-5", "-5" becomes "5", and an empty
     * field becomes "-". In expression mode "3+4" becomes "-3+4", which negates only the first
     * operand.
     */
    private void toggleNegative() {
        String text = editText.getText().toString().trim();
        if (text.startsWith("-")) {
            text = text.substring(1, text.length());
            editText.setText(text);

        } else {
            text = "-" + text;
            editText.setText(text);
        }
        Editable ea = editText.getText();
        editText.setSelection(ea.length());
    }

    public void closeKeyboard() {
        // Stores the open height before collapsing, so the next EditText click expands back to it.
        fullHeight = getHeight();
        hideKeyboard(animatorListener);
    }

    /**
     * 末尾 是否是运算符（加减乘）
     */
    private String lastOperator(String text) {
        // Needs at least two characters, so a lone operator counts as having no trailing operator
        // and yields "".
        if (text.length() > 1) {
            String lastChar = text.substring(text.length() - 1);
            if (isOperator(lastChar)) {
                return lastChar;
            }
        }
        return "";
    }

    /**
     * NaN and the infinities have no BigDecimal form, so they keep the double's text, such as
     * "NaN" or "Infinity". Other values go through BigDecimal.valueOf and toPlainString, which
     * avoids exponents: 1.0E-7 gives "0.0000001" and 5.0 gives "5.0".
     */
    private static String toPlainResult(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).toPlainString();
    }

    /**
     * A substring test on "-+x"; callers pass one character, and for one character this means it
     * is one of the three operators.
     */
    private boolean isOperator(String text) {
        if ("-+x".contains(text)) {
            return true;
        }
        return false;
    }

    /**
     * 动画提供的接口
     */
    public interface AnimatorProvider {
        /**
         * create show animation
         *
         * @return Animator
         */
        Animator createShowAnimator(DigitalKeyBoardView keyboardView);

        /**
         * createHideAnimator
         *
         * @return Animator
         */
        Animator createHideAnimator(DigitalKeyBoardView keyboardView);
    }

    /**
     * 根据无括号的四则运算表达式过滤输入
     */
    class DigitalInputFilter extends DigitsKeyListener {

        /**
         * Fixed when the filter is built in bindEditText, so a later setConfig does not change the
         * mode of a filter already installed. The decimal limit, by contrast, is read from config
         * on every call.
         */
        private boolean expressionMode;

        public DigitalInputFilter() {
            super(false, true);
        }

        public DigitalInputFilter(boolean expressionMode) {
            this();
            this.expressionMode = expressionMode;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // For the setText calls this keyboard makes, source is the whole new text and dest is
            // the old content, so both branches clean the full string. Returning a new sequence
            // replaces the input; returning a copy of source keeps it unchanged.
            if (expressionMode) {
                return filterExpression(source, start, end, dest, dstart);
            } else {
                return filterNumber(source, start, end, dest, dstart);
            }
        }

        @NonNull
        private CharSequence filterNumber(CharSequence source, int start, int end, Spanned dest, int dstart) {
            String inputText = source.toString();
            int rest = config.getMaxDecimalLength();
            // Limit 0 means integers only: everything from the first point onward is dropped, so
            // "12.5" becomes "12".
            if (rest == 0 && inputText.contains(".")) {
                //只能输入整数字符串
                return inputText.subSequence(0, inputText.indexOf("."));
            }
            //0后不是点不能输入
            if (!inputText.equals(".") && dest.toString().equals("0")) {
                // While the field holds exactly "0", any new text other than "." is refused, which
                // keeps out entries such as "05".
                return "";
            }
            //只保留第一个小数点
            if (inputText.contains(".")) {
                // Keeps the first point and removes the later ones: "1.2.3" has its first point at
                // index 1, giving "1." + "23" = "1.23".
                int count = 0;
                boolean first = true;
                int index = 0;
                for (int i = 0; i < inputText.length(); i++) {
                    if (inputText.charAt(i) == '.') {
                        count++;
                        if (first) {
                            index = i;
                            first = false;
                        }
                    }

                }
                if (count > 1) {
                    String substring = inputText.substring(index + 1);
                    substring = substring.replaceAll("\\.", "");
                    return inputText.substring(0, index + 1) + substring;
                }
            }
            int maxDecimalLength = config.getMaxDecimalLength(); //小数点后最大长度
            // Cuts digits after the point beyond the limit, with -1 meaning no limit. With limit
            // 2, "3.14159" keeps 1+1+2 = 4 characters, giving "3.14".
            if (inputText.contains(".") && (maxDecimalLength != -1)
                    && (inputText.length() - 1 - inputText.indexOf(".") > maxDecimalLength)) {
                return inputText.subSequence(0, inputText.indexOf(".") + 1 + maxDecimalLength);
            }
            return new SpannableStringBuilder(source, start, end);
        }

        @NonNull
        private CharSequence filterExpression(CharSequence source, int start, int end, Spanned dest, int dstart) {
            //对最后一项进行过滤
            String inputText = source.toString();
            // Only the last operand is cleaned. "12+3.4.5" splits into "12" and "3.4.5"; the
            // operand starts at index 3 and is cleaned to "3.45", and the result is rebuilt as
            // "12+3.45". A trailing operator, as in "12+3.456x", is dropped by split and re-added
            // from lastOperator.
            String lastOperator = lastOperator(inputText);
            String[] strArray = inputText.split("\\+|-|x");
            String dstStr = "";
            int delta = -1;
            if (strArray.length > 0) {
                dstStr = strArray[strArray.length - 1];
                // The last operand's text ends the string, apart from a trailing operator, so
                // lastIndexOf finds its own start even when the same digits appear earlier, as in
                // "5+5".
                delta = inputText.lastIndexOf(dstStr);
            }
            if (!dstStr.isEmpty() && dstStr.contains(".")) {
                int count = 0;
                boolean first = true;
                int index = 0;
                for (int i = 0; i < dstStr.length(); i++) {
                    if (dstStr.charAt(i) == '.') {
                        count++;
                        if (first) {
                            index = i;
                            first = false;
                        }
                    }
                }
                if (count > 1) {
                    String substring = dstStr.substring(index + 1);
                    substring = substring.replaceAll("\\.", "");
                    dstStr = dstStr.substring(0, index + 1) + substring;
                }

                // Applies the same decimal limit as number mode to the last operand only: limit 1
                // turns "3.45" into "3.4".
                int maxDecimalLength = config.getMaxDecimalLength(); //小数点后最大长度
                if (dstStr.contains(".") && (maxDecimalLength != -1)
                        && (dstStr.length() - 1 - dstStr.indexOf(".") > maxDecimalLength)) {
                    dstStr = dstStr.subSequence(0, dstStr.indexOf(".") + 1 + maxDecimalLength).toString();
                }
            }
            // delta stays -1 only when split yields no parts, as for a text made only of an
            // operator such as "-", and then the input is kept unchanged.
            if (delta != -1) {
                return inputText.substring(0, delta).concat(dstStr).concat(lastOperator);
            }
            return new SpannableStringBuilder(source, start, end);
        }
    }

}
