/*
 * Shows a DayRangePagerView in a bottom-anchored dialog and forwards range, tip, listener,
 * side-selection and show-type calls to it. The constructor inflates the layout before sizing the
 * window, so pagerView is already set when any public setter runs. The window spans the full
 * width, and its height comes from a screen height read once during construction.
 */
package com.solriro.common.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import unnamed.AppResources3;
import unnamed.DateRange;

public class DatePickerDialog extends Dialog {

    private DayRangePagerView pagerView;
    private int showType = 1;
    private int screenHeight;

    public DatePickerDialog(@NonNull Context context) {
        this(context, AppResources3.style.option_dialog);
    }

    public DatePickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.showType = 1;
        initViews();
        configureWindow();
    }

    private void initViews() {
        View view = View.inflate(getContext(), AppResources3.layout.duokecommon_dialog_date_picker, null);
        pagerView = view.findViewById(AppResources3.id.dayRangView);
        setContentView(view);
    }

    public void setProperty(DateRange property) {
        pagerView.setProperty(property);
    }

    public void setExceedTip(String tip) {
        pagerView.setExceedTip(tip);
    }

    public void setListener(DateSelectListener listener) {
        pagerView.setListener(listener);
    }

    private void updateScreenHeight() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's full pixel height, which configureWindow then uses to size
        // the dialog.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
    }

    private void configureWindow() {
        updateScreenHeight();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(AppResources3.style.dialog_anim);
        // Full-width sheet anchored at the bottom, three quarters of the screen high
        window.setGravity(Gravity.BOTTOM);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The division happens before the multiply: a 1001-pixel screen gives 250 * 3 = 750, not
        // 750.75.
        params.height = (screenHeight / 4) * 3;
        window.setAttributes(params);
    }

    public void selectSide(boolean start) {
        // Fires a click on the start or end label, so the same handlers run as for a user tap.
        pagerView.clickSide(start);
    }

    public void setShowType(int type) {
        showType = type;
        // applyShowType also puts the pager back into start-date mode and moves its picker, so any
        // end-date selection in progress is left.
        pagerView.applyShowType(type);
    }

    public interface Callback {
    }

    public interface DateSelectListener {
        void onDateSelected(DateRange property);
    }
}
