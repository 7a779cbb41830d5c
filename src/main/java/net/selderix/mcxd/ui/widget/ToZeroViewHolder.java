/*
 * Drives a seven-slot trimming panel. setPrice stores an amount, and updateDisplay lays its digits
 * into a row of ToggleButtons and a matching row of result TextViews. A dash line's width marks a
 * cut position, and every result digit from that position rightward is zeroed. Clicking an enabled
 * digit button or the clear button calls moveDash, which records the new cut before its width
 * animation runs; updateDisplay then redraws both rows and shows getPrice. getPrice rebuilds the
 * amount from the result row, and in modes 1 and 2 it rounds discountTotal when the cut is not at
 * 7. The mode, dot position and auto-trim switch are read from and written to LocalSettingHelper.
 */
package net.selderix.mcxd.ui.widget;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;

import unnamed.LocalSettingHelper;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ScreenUtils2;
import unnamed.ToastUtils3;

/**
 * selectIndex runs from 0 to 7 and is the first result slot forced to 0, so 7 cuts nothing.
 * pointLeft is how many slots sit right of the visible dot (0, 1 or 2). invalidIndex is the last
 * slot disabled in modes 1 and 2.
 */
public class ToZeroViewHolder {

    @BindView(R.id.tvTitle)   
    TextView tvTitle;     
    @BindView(R.id.toZeroTip1)
    TextView tvToZeroTip;
    @BindView(R.id.btnNum1)
    ToggleButton btnNum1;
    @BindView(R.id.btnNum2)
    ToggleButton btnNum2;
    @BindView(R.id.btnNum3)
    ToggleButton btnNum3;
    @BindView(R.id.btnNum4)
    ToggleButton btnNum4;
    @BindView(R.id.btnNum5)
    ToggleButton btnNum5;
    /**
     * getPrice treats dot1 being shown as a point before the last two slots, and dot2 as a point
     * before the last slot.
     */
    @BindView(R.id.dot1)
    View dot1;
    @BindView(R.id.btnNum6)
    ToggleButton btnNum6;
    @BindView(R.id.dot2)
    View dot2;
    @BindView(R.id.btnNum7)
    ToggleButton btnNum7;
    @BindView(R.id.layoutNum)
    RelativeLayout layoutNum;
    /**
     * Its layout width, driven by createDashAnimator, is what shows the cut position on screen.
     */
    @BindView(R.id.dash_line)
    View dashLine;
    @BindView(R.id.scissors)
    ImageView scissors;
    @BindView(R.id.layoutDashLine)
    LinearLayout layoutDashLine;
    @BindView(R.id.toZeroResultTip)
    TextView tvToZeroResultTip;
    @BindView(R.id.tvNum1)
    TextView tvNum1;
    @BindView(R.id.tvNum2)
    TextView tvNum2;
    @BindView(R.id.tvNum3)
    TextView tvNum3;
    @BindView(R.id.tvNum4)
    TextView tvNum4;
    @BindView(R.id.tvNum5)
    TextView tvNum5;
    @BindView(R.id.dotResult1)
    View dotResult1;
    @BindView(R.id.tvNum6)
    TextView tvNum6;
    @BindView(R.id.dotResult2)
    View dotResult2;
    @BindView(R.id.tvNum7)
    TextView tvNum7;
    @BindView(R.id.toZeroResult)
    TextView tvToZeroResult;
    @BindView(R.id.btnClear)
    ImageButton btnClear;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.btnEdit)
    ImageButton btnEdit;
    @BindView(R.id.autoTrimSwitch)
    SwitchCompat autoTrimSwitch;

    //选中的位置
    int selectIndex = 7;
    //有几个数字不可点击
    int invalidIndex = 0;
    //点的位置
    int pointLeft = 0;
    //当前零头的对象
    BigDecimal discountTotal = new BigDecimal("0.00");
    //自身的view
    View root;
    //所有抹零按钮
    List<ToggleButton> toggleButtons = new ArrayList<>(7);
    //所有展示按钮
    List<TextView> textViews = new ArrayList<>(7);

    /**
     * ButterKnife.bind must run first because updateTitle and the listener set-up read the bound
     * views. The amount starts at 0.00 with selectIndex 7, so the first updateDisplay shows zeros
     * with nothing cut. Digit buttons get this class's click listeners only once refreshButtons
     * runs, from setPrice or the mode dialog.
     */
    public ToZeroViewHolder(View root) {
        this.root = root;

        ButterKnife.bind(this, root);
        //设置标题
        updateTitle();
        //设置标题点击监听
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModeDialog();
            }
        });
        //收集数字按钮和展示数字
        toggleButtons.add(btnNum1);
        toggleButtons.add(btnNum2);
        toggleButtons.add(btnNum3);
        toggleButtons.add(btnNum4);
        toggleButtons.add(btnNum5);
        toggleButtons.add(btnNum6);
        toggleButtons.add(btnNum7);

        textViews.add(tvNum1);
        textViews.add(tvNum2);
        textViews.add(tvNum3);
        textViews.add(tvNum4);
        textViews.add(tvNum5);
        textViews.add(tvNum6);
        textViews.add(tvNum7);
        //初始化是否自动抹零开关
        initAutoTrimSwitch();
        //初始化显示样式
        updateDisplay();
    }

    /**
     * This only sets what the switch shows; the setting is written back only by saveAutoTrim.
     */
    private void initAutoTrimSwitch() {
        boolean isAutoTrim = LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("TOZERO_SWIPE_AUTO_ENABLE");
        //初始化开关显示状态
        autoTrimSwitch.setOnCheckedChangeListener(null);
        autoTrimSwitch.setChecked(isAutoTrim);
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            // Re-checks the switch with the listener detached, because otherwise the true value
            // would land in onCheckedChanged and reopen the dialog; the listener is then put back.
            private void onPositiveClick(DialogInterface dialogInterface, int w) {
                autoTrimSwitch.setOnCheckedChangeListener(null);
                autoTrimSwitch.setChecked(true);
                autoTrimSwitch.setOnCheckedChangeListener(this::onCheckedChanged);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on is reverted at once, and only the dialog's confirm button can leave
                // it on. The forced false re-enters this method with isChecked false and does
                // nothing. Switching off needs no confirmation.
                if (isChecked) {
                    autoTrimSwitch.setChecked(false);
                    new AlertDialog.Builder(autoTrimSwitch.getContext())
                            .setTitle(R.string.no_pos_order_printer_tips)
                            .setCancelable(false)
                            .setMessage(R.string.auto_trimCautious_tips)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, this::onPositiveClick)
                            .show();
                }
            }
        };
        autoTrimSwitch.setOnCheckedChangeListener(listener);
    }

    public boolean isAutoTrimChecked() {
        return autoTrimSwitch.isChecked();
    }


    //根据条件刷新按钮状态
    private void refreshButtons() {
        // In modes 1 and 2, slots 0 through invalidIndex inclusive are disabled and lose their
        // listener; for example, invalidIndex 2 leaves slots 3 to 6 clickable. In mode 0 all seven
        // are enabled. Each listener captures its slot and moves the cut there from the current
        // selectIndex.
        for (int i = 0; i < 7; i++) {
            //遍历给按钮设置是否可点击和取消点击监听
            ToggleButton btn = toggleButtons.get(i);
            final int index = i;
            //模式不为0时，把前面的按钮设置为不可点击
            if (i <= invalidIndex && LocalSettingHelper.INSTANCE.getLocalKeySetting("TOZERO_SWIPE_MODE") != 0) {
                btn.setOnClickListener(null);
                btn.setEnabled(false);
            } else {
                btn.setEnabled(true);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //剪刀移动到点击的位置
                        moveDash(selectIndex, index);
                        //根据剪刀位置更新展示出来的数字
                        updateDisplay();
                    }
                });
            }
        }
    }

    /**
     * The list position is stored directly as the mode, so the order of the three strings fixes
     * mode values 0, 1 and 2. After a choice the cut goes back to 7, which clears any cut made
     * under the previous mode before the rows are redrawn.
     */
    private void showModeDialog() {
        //创建弹出框
        new AlertDialog.Builder(root.getContext()).setItems(new CharSequence[]
                {getString(R.string.to_zero_mode_precise), getString(R.string.to_zero_mode_50), getString(R.string.to_zero_mode_100)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //根据选择的模式设置存储的记录
                switch (which) {
                    case 0:
                        LocalSettingHelper.INSTANCE.setLocalKeySetting("TOZERO_SWIPE_MODE", 0);
                        break;
                    case 1:
                        LocalSettingHelper.INSTANCE.setLocalKeySetting("TOZERO_SWIPE_MODE", 1);
                        break;
                    case 2:
                        LocalSettingHelper.INSTANCE.setLocalKeySetting("TOZERO_SWIPE_MODE", 2);
                        break;
                }
                //改变当前表格模式标题
                updateTitle();
                //刷新按钮的是否可点击
                refreshButtons();
                //剪刀移回初始位置
                moveDash(selectIndex, 7);
                //更新展示的数字
                updateDisplay();
                ToastUtils3.showLongToast(getString(R.string.need_save_try_again));
            }
        }).show();
    }

    /**
     * Any stored mode other than 0 or 1 gets the 100 title.
     */
    private void updateTitle() {
        int mode = LocalSettingHelper.INSTANCE.getLocalKeySetting("TOZERO_SWIPE_MODE");
        //根据记录的模式设置表格上方的标题
        if (mode == 0) {
            tvTitle.setText(getString(R.string.to_zero_mode_precise));
        } else if (mode == 1) {
            tvTitle.setText(R.string.to_zero_mode_50);
        } else {
            tvTitle.setText(R.string.to_zero_mode_100);
        }
    }

    /**
     * Reached through the debounced listener that ToZeroViewHolder_ViewBinding puts on btnClear.
     */
    @OnClick(R.id.btnClear)
    public void clickBtnClear() {
        //点清空，剪刀返回至初始位置后根据当前数字设置展示数字
        moveDash(selectIndex, 7);
        updateDisplay();
    }

    public void setOnEditClickListener(View.OnClickListener onEditClickListener) {
        //设置编辑价格的监听
        btnEdit.setOnClickListener(onEditClickListener);
    }

    /**
     * Reads selectIndex through updateDigit, so moveDash must run before this for a new cut to
     * show.
     */
    public void updateDisplay() {
        BigDecimal price = discountTotal;

        // Dots are stripped, leaving only digits; for example, a formatted 123.45 becomes 12345.
        String disPrice = PrecisionFormatter.formatDecimal(price, PrecisionAndStrategy.getDiscountPrecision(), false, true).replaceAll("\\.", "");
        int disPriceLen = disPrice.length();
        // With seven or more digits, the leftmost seven fill the slots and the count beyond seven
        // picks the dot: exactly seven keeps two decimals, eight keeps one, more shows none.
        // Digits past the seventh appear in neither row.
        if (disPriceLen >= 7) {
            //数字不少于7位时只展示前7位，根据多出的位数决定小数点位置
            for (int i = 0; i < 7; i++) {
                String s = String.valueOf(disPrice.charAt(i));
                toggleButtons.get(i).setText(s);
                textViews.get(i).setText(s);
                updateDigit(i);
            }
            int j = disPriceLen - 7;
            if (j == 0) {
                showDecimalAtTwo();
            } else if (j == 1) {
                showDecimalAtOne();
            } else {
                hideDecimal();
            }
        } else {
            // With fewer than seven digits, they are right-aligned from slot 6 leftward, and spare
            // left slots show a grey unchecked 0. For example, 12345 puts 1 to 5 into slots 2 to
            // 6, with slots 0 and 1 as 0.
            for (int i = 1; i <= 7; i++) {
                if (i <= disPriceLen) {
                    String s = String.valueOf(disPrice.charAt(disPriceLen - i));
                    toggleButtons.get(7 - i).setText(s);
                    textViews.get(7 - i).setText(s);
                    updateDigit(7 - i);
                } else {
                    toggleButtons.get(7 - i).setText("0");
                    textViews.get(7 - i).setText("0");
                    toggleButtons.get(7 - i).setChecked(false);
                    textViews.get(7 - i).setTextColor(Color.rgb(0xaf, 0xaf, 0xaf));
                }
            }
            showDecimalAtTwo();
        }

        // The result line comes from getPrice, so it reflects the cut and, in modes 1 and 2, the
        // rounding.
        tvToZeroResult.setText(PrecisionFormatter.formatWithPrecision(getPrice(), PrecisionAndStrategy.getDiscountPrecision(), true));
    }


    /**
     * Writes a caller's amount to the result line without touching the rows; the next
     * updateDisplay overwrites it.
     */
    public void showResult(BigDecimal price) {
        String s = PrecisionFormatter.formatWithPrecision(price, PrecisionAndStrategy.getDiscountPrecision(), true);
        tvToZeroResult.setText(s);
    }

    /**
     * Slots at or after the cut become unchecked and their result text becomes 0, which is how
     * getPrice drops them. Earlier slots are checked and keep their digit. For example,
     * selectIndex 5 zeroes slots 5 and 6.
     */
    private void updateDigit(int position) {
        //选中位置后的全设置为不可选中
        if (position >= selectIndex) {
            toggleButtons.get(position).setChecked(false);
            textViews.get(position).setTextColor(Color.BLACK);
            textViews.get(position).setText("0");
        } else {
            toggleButtons.get(position).setChecked(true);
            textViews.get(position).setTextColor(Color.BLACK);
        }
    }

    /**
     * The parameter selectIndex shadows the field and gives the current cut. Each slot is 38 dp,
     * with 2 dp gaps counted from slot 1. For example, moving from 7 to 5 gives start 7*38+12 =
     * 278 dp, end 5*38+8 = 198 dp, and a duration of 2*100 = 200 ms. The same index gives 0 ms.
     */
    public void moveDash(int selectIndex, int toIndex) {
        //位置为0时没有间隙，否则每个间隙2
        float fromDistance = selectIndex == 0 ? 0 : (selectIndex - 1) * 2;
        //开始位置为原来位置 x 38 + 开始的间隙值
        float start = ScreenUtils2.dpToPx(selectIndex * 38 + (int) fromDistance);
        //结束位置为目标位置 x 38 + 目标的间隙值
        int toDistance = toIndex == 0 ? 0 : (toIndex - 1) * 2;
        float end = ScreenUtils2.dpToPx(toIndex * 38 + toDistance);
        //分隔位置做位移动画
        ValueAnimator valueAnimator = createDashAnimator(dashLine, start, end);
        //动画执行时间为移动格数 x 100毫秒
        valueAnimator.setDuration(Math.abs(selectIndex - toIndex) * 100);
        // The field is updated right after start, before the animation ends, so an immediate
        // updateDisplay already uses the new cut.
        valueAnimator.start();
        //存储当前位置
        this.selectIndex = toIndex;
    }

    /**
     * pointLeft must match the visible dot, because getPrice inserts the point and chooses its
     * rounding branch from it.
     */
    public void showDecimalAtTwo() {
        //显示两位小数点的展示样式
        dot1.setVisibility(View.VISIBLE);
        dotResult1.setVisibility(View.VISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dotResult2.setVisibility(View.INVISIBLE);
        pointLeft = 2;
    }

    public void showDecimalAtOne() {
        //显示一位小数点的展示样式
        dot1.setVisibility(View.INVISIBLE);
        dotResult1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.VISIBLE);
        dotResult2.setVisibility(View.VISIBLE);
        pointLeft = 1;
    }

    /**
     * With no dot, pointLeft 0 makes getPrice read the seven slots as a whole number.
     */
    public void hideDecimal() {
        //隐藏小数点的样式
        dot1.setVisibility(View.INVISIBLE);
        dotResult1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dotResult2.setVisibility(View.INVISIBLE);
        pointLeft = 0;
    }

    /**
     * Only stores the amount and recomputes invalidIndex and button states; the rows change on the
     * next updateDisplay.
     */
    public void setPrice(BigDecimal price) {
        //赋值当前要抹零的金额
        discountTotal = price;
        String s = PrecisionFormatter.formatDecimal(discountTotal, PrecisionAndStrategy.getDiscountPrecision(), false, true);
        // Uses the formatted length including the dot. For example, 123.45 has length 6, giving 2,
        // so padding slots 0 and 1 and slot 2, which holds the leading 1, are disabled.
        invalidIndex = s.length() <= 7 ? 8 - s.length() : 0;
        Log.e("numberStartIndex", invalidIndex + ">>>>>>>");
        //根据传入的金额设置可点击按钮
        refreshButtons();
    }


    /**
     * Joins the seven result texts, inserts the point from pointLeft and parses them, so the rows
     * must already be written by updateDisplay. Mode 0, or a cut at 7 in any mode (old equals
     * now), returns that value as shown.
     */
    public BigDecimal getPrice() {
        Log.e("selectindex", String.valueOf(selectIndex) + ">>>>>>>");
        StringBuilder sb = new StringBuilder();
        //拼接展示出来的七个数字
        for (TextView textView : textViews) {
            sb.append(textView.getText());
        }

        //根据小数点位置拼接
        if (pointLeft == 1) {
            sb.insert(sb.length() - 1, ".");
        } else if (pointLeft == 2) {
            sb.insert(sb.length() - 2, ".");
        }
        Log.e("price after change", sb.toString());
        BigDecimal back = new BigDecimal(sb.toString());
        int localOption = LocalSettingHelper.INSTANCE.getLocalKeySetting("TOZERO_SWIPE_MODE");
        //模式为1或2时按选中位置对原金额取整
        if (localOption == 1 || localOption == 2) {
            //原来小数点位数
            int old = 7 - invalidIndex;
            //现在小数点位数
            int now = selectIndex - invalidIndex;
            //如果都不变，decimal=原始值，不做任何改变
            if (old == now) {
                return back;
            } else {
                //模式1向上取整，模式2四舍五入
                RoundingMode roundingMode = localOption == 1 ? RoundingMode.UP : RoundingMode.HALF_UP;
                // Divides by 10 to the number of cut slots, keeps one decimal and multiplies back.
                // For example, two cut slots divide by 100, so the result is a multiple of 10.
                if (pointLeft == 1) {
                    double nowPower = Math.pow(10, old - now);
                    return discountTotal.divide(BigDecimal.valueOf(nowPower)).setScale(1, roundingMode).multiply(BigDecimal.valueOf(nowPower));
                } else if (pointLeft == 2) {
                    // One cut slot with two decimals rounds to one decimal. For example, 123.45
                    // cut at 6 becomes 1234.5, which UP scales to 1235, then 123.5.
                    if ((old - now) == 1) {
                        double nowPower = Math.pow(10, 1);
                        return discountTotal.multiply(BigDecimal.valueOf(nowPower)).setScale(0, roundingMode).divide(BigDecimal.valueOf(nowPower));
                    } else {
                        // For two or more cut slots, 123.45 cut at 5 divides by 10 to 12.345,
                        // rounds to 12.4 under UP, and gives 124.00. Each further cut slot
                        // multiplies the step by 10.
                        double nowPower = Math.pow(10, old - now - 1);
                        return discountTotal.divide(BigDecimal.valueOf(nowPower)).setScale(1, roundingMode).multiply(BigDecimal.valueOf(nowPower));
                    }
                } else {
                    // With no dot, takes the first seven characters of the formatted amount as a
                    // double, divides by 10 to one more than the cut slots, keeps one decimal and
                    // multiplies back. The result is therefore a multiple of 10 to the number of
                    // cut slots.
                    double nowPower = Math.pow(10, old - now + 1);
                    String disPrice = PrecisionFormatter.formatDecimal(discountTotal, PrecisionAndStrategy.getDiscountPrecision(), false, true);
                    String substring = "";
                    int index = 0;
                    while (index < 7) {
                        substring = substring + String.valueOf(disPrice.charAt(index));
                        index++;
                    }
                    return BigDecimal.valueOf(Double.parseDouble(substring)).divide(BigDecimal.valueOf(nowPower)).setScale(1, roundingMode).multiply(BigDecimal.valueOf(nowPower));
                }
            }

        } else {
            return back;
        }
    }

    public int getSelectindex() {
        return selectIndex;
    }

    /**
     * Stores pointLeft minus the number of cut slots. For example, with pointLeft 2, a cut at 7
     * stores 2, at 5 stores 0, and at 4 stores -1.
     */
    public void saveDotPosition() {
        LocalSettingHelper.INSTANCE.setLocalKeySetting("TOZERO_SWIPE_DOT_POSITION", pointLeft - (7 - selectIndex));
        Log.e("saveDotPosition", String.valueOf(pointLeft - (7 - selectIndex)));
    }

    /**
     * Persists the switch as shown, including an on state left by the confirm dialog.
     */
    public void saveAutoTrim() {
        LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("TOZERO_SWIPE_AUTO_ENABLE", isAutoTrimChecked());
    }

    /**
     * Animates ints 1 to 100 as fractions 0.01 to 1.0, so the first frame is already 1% along.
     * IntEvaluator turns each fraction into a width between start and end truncated to whole
     * pixels, and requestLayout applies it.
     */
    private ValueAnimator createDashAnimator(View target, float start, float end) {
        IntEvaluator evaluator = new IntEvaluator();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Integer) animation.getAnimatedValue() / 100f;
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.width = evaluator.evaluate(fraction, (int) start, (int) end);
                target.requestLayout();
            }
        });
        return valueAnimator;
    }

    public String getString(@StringRes int id) {
        return root.getContext().getResources().getString(id);
    }
}
