/*
 * Lets the user choose a start and end day with one shared picker: the start and end labels act as
 * tabs, and selectMode (1 for start, 2 for end) decides which date each picker change updates.
 * Each picker change writes the chosen day into startDate or endDate and, when a DateRange was
 * supplied through setProperty, copies both dates into it. The action button checks the range
 * unless the show type is 3 or 4, then hands a newly built DateRange to the listener. setProperty
 * and applyShowType both re-sync the labels and the picker with the current range.
 */
package com.solriro.common.datepicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;

import unnamed.AppResources3;
import unnamed.BuildFlavor;
import unnamed.CalendarDate;
import unnamed.DateRange;
import unnamed.DateUtils2;
import unnamed.ToastUtils;

public class DayRangePagerView extends BasePageView {

    CalendarDate calendar = new CalendarDate();
    /**
     * Active tab: 1 makes picker changes set the start date and 2 the end date; in this class only
     * the two highlight methods assign it.
     */
    int selectMode;
    /**
     * Becomes true once pushToProperty has copied the dates into a supplied DateRange, so the
     * action button skips a second copy.
     */
    private boolean dirty;
    private LinearLayout rangeLayout;
    private TextView startTimeView, endTimeView;
    private View startLine, endLine;
    private DateRange property;
    private Date startDate, endDate, maxDate;
    private String exceedTip;
    private PersianDatePicker picker;
    private Button actionButton;
    private DatePickerDialog.Callback callback;
    private DatePickerDialog.DateSelectListener listener;
    /**
     * While true, the first tap on the end label copies the start date instead of moving the
     * picker; showStartTime clears it when a supplied range is shown.
     */
    private boolean firstEndClick = true;
    private boolean singleDay = true;
    private int showType = 1;

    public DayRangePagerView(@NonNull Context context) {
        this(context, null);
    }

    public DayRangePagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayRangePagerView(@NonNull Context context, @Nullable AttributeSet attrs,
                             @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(
                AppResources3.layout.duokecommon_rang_day, this, true);
        rangeLayout = view.findViewById(AppResources3.id.rang_layout);
        startTimeView = view.findViewById(AppResources3.id.tv_start_time);
        endTimeView = view.findViewById(AppResources3.id.tv_end_time);
        startLine = view.findViewById(AppResources3.id.line1);
        endLine = view.findViewById(AppResources3.id.line2);
        actionButton = view.findViewById(AppResources3.id.btn_action);
        picker = view.findViewById(AppResources3.id.date_picker);

        bindListeners();
        updateDisplay();
        // Starts in start-date mode, so the first picker change edits the start date.
        highlightStartTab(startTimeView, startLine, endTimeView, endLine);
    }

    private void updateDisplay() {
        // Without a supplied range, both dates take the calendar field's date and only the start
        // label is filled; with one, both labels and dates come from it.
        if (property == null) {
            String today = formatDate(calendar);
            startTimeView.setText(today);
            setPickerDate(calendar);
            startDate = calendar.toDate();
            endDate = calendar.toDate();
        } else {
            showStartTime(startTimeView);
            showEndTime(endTimeView);
        }
    }

    private void bindListeners() {
        picker.setOnDateChangedListener(new PersianDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(int year, int month, int day) {
                String dateStr = formatDateParts(year, month, day);
                if (selectMode == 1) {
                    startTimeView.setText(dateStr);
                    startDate = calendar.setDate(year, month, day).toDate();
                    // If the new start falls on the same day as the end, endDate becomes the same
                    // Date object as startDate.
                    alignEndToStart();
                } else if (selectMode == 2) {
                    endTimeView.setText(dateStr);
                    endDate = calendar.setDate(year, month, day).toDate();
                }
                // Runs after every picker change, so a supplied DateRange follows each edit.
                pushToProperty();
            }
        });

        startTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the start tab is already active are ignored, so the picker is not
                // sent back to startDate in the middle of an edit.
                if (selectMode != 1) {
                    highlightStartTab(startTimeView, startLine, endTimeView, endLine);
                    setPickerDate(wrapDate(startDate));
                }
            }
        });

        endTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightEndTab(endTimeView, endLine, startTimeView, startLine);
                // The end label and endDate take the start date here, and the picker stays on the
                // start date.
                if (firstEndClick) {
                    endTimeView.setText(formatDate(wrapDate(startDate)));
                    endDate = startDate;
                    firstEndClick = false;
                } else {
                    // From the second tap on, or after showStartTime, the picker jumps to the
                    // stored end date.
                    setPickerDate(wrapDate(endDate));
                }
            }
        });

        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show types 3 and 4 report the selection without validating the range
                if ((showType == 3 || showType == 4) && listener != null) {
                    listener.onDateSelected(getProperty());
                } else if (!isRangeValid()) {
                    ToastUtils.showShortToast(getContext(),
                            TextUtils.isEmpty(exceedTip)
                                    ? getResources().getString(AppResources3.string.startday_morethan_endday)
                                    : exceedTip);
                } else if (startDate != null && endDate != null) {
                    // If no picker change has already copied the dates into a supplied range, they
                    // are copied now, before reporting.
                    if (!dirty) {
                        pushToProperty();
                    }
                    if (listener != null) {
                        // getProperty builds a new DateRange, so the listener receives that new
                        // object rather than the one passed to setProperty.
                        listener.onDateSelected(getProperty());
                    }
                }
            }
        });
    }

    /**
     * Unlike applyShowType, this only records the type and does not touch the views or the picker.
     */
    public void setShowType(int type) {
        showType = type;
        singleDay = (type == 1);
    }

    // When both dates fall on the same day, the end date shares the start date
    private void alignEndToStart() {
        if (startDate == null || endDate == null) return;
        // The dates are compared as ISO day strings, so the time of day is ignored.
        String isoStart = DateUtils2.formatIsoDate(startDate);
        String isoEnd = DateUtils2.formatIsoDate(endDate);
        if (isoStart.equals(isoEnd)) {
            endDate = startDate;
        }
    }

    public void setListener(DatePickerDialog.DateSelectListener listener) {
        this.listener = listener;
    }

    private void pushToProperty() {
        // Without a supplied range nothing is written and dirty stays false.
        if (property != null) {
            property.setStartDate(startDate);
            property.setEndDate(endDate);
            property.setPriority(2);
            dirty = true;
        }
    }

    public DateRange getProperty() {
        // Each call replaces the property field with a new DateRange built from the current dates,
        // so later pushToProperty calls write into this new object.
        property = new DateRange(10, startDate, endDate, 2);
        return property;
    }

    private boolean isRangeValid() {
        return DateUtils2.getTimeDifference(startDate, endDate) >= 0;
    }

    private void showEndTime(TextView view) {
        Date raw = property.getEndDate();
        CalendarDate day = wrapDate(raw);
        // An end date in the future is clamped to today
        if (day.compareTo(new CalendarDate()) > 0) {
            day = new CalendarDate();
        }
        view.setText(formatDate(day));
        // endDate takes the clamped value, while the supplied range keeps its original end date
        // until the next push.
        endDate = day.toDate();
    }

    private String formatDate(CalendarDate calendar) {
        // Foreign builds put the day first; both patterns zero-pad, unlike formatDateParts.
        if (BuildFlavor.isForeign()) {
            return calendar.format("dd/MM/yyyy");
        }
        return calendar.format("yyyy-MM-dd");
    }

    private void showStartTime(TextView view) {
        // Clearing firstEndClick makes the first end-label tap show the supplied end date instead
        // of copying the start.
        firstEndClick = false;
        CalendarDate day = wrapDate(property.getStartDate());
        view.setText(formatDate(day));
        setPickerDate(day);
        // startDate keeps the supplied Date itself, while the label and the picker use its
        // CalendarDate wrapper.
        startDate = property.getStartDate();
    }

    private void setPickerDate(CalendarDate day) {
        // The picker receives only year, month and day, so any time of day is dropped.
        picker.updateDate(day.getYear(), day.getMonth(), day.getDay());
    }

    @NonNull
    private CalendarDate wrapDate(Date date) {
        return new CalendarDate(date);
    }

    private String formatDateParts(int y, int m, int d) {
        if (BuildFlavor.isForeign()) {
            // Parts are not zero-padded, so a day of 5 prints as 5 here while formatDate's dd
            // pattern gives 05.
            return String.format("%s/%s/%s", d, m, y);
        }
        return String.format("%s-%s-%s", y, m, d);
    }

    public void clickSide(boolean isStart) {
        if (isStart) {
            // performClick runs the label's click listener, including the first-tap rule for the
            // end label.
            startTimeView.performClick();
        } else {
            endTimeView.performClick();
        }
    }

    private void highlightEndTab(TextView tvEnd, View lineEnd, TextView tvStart, View lineStart) {
        // Switching selectMode here makes later picker changes edit the end date; the colours mark
        // the active tab.
        selectMode = 2;
        tvEnd.setTextColor(ContextCompat.getColor(getContext(), AppResources3.color.date_primary_normal));
        lineEnd.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources3.color.date_primary_pressed));
        tvStart.setTextColor(ContextCompat.getColor(getContext(), AppResources3.color.date_gray4A));
        lineStart.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources3.color.date_gray4A));
    }

    private void highlightStartTab(TextView tvStart, View lineStart, TextView tvEnd, View lineEnd) {
        selectMode = 1;
        tvStart.setTextColor(ContextCompat.getColor(getContext(), AppResources3.color.date_primary_normal));
        lineStart.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources3.color.date_primary_pressed));
        tvEnd.setTextColor(ContextCompat.getColor(getContext(), AppResources3.color.date_gray4A));
        lineEnd.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources3.color.date_gray4A));
    }

    public void setCallBack(DatePickerDialog.Callback cb) {
        callback = cb;
    }

    public void setProperty(DateRange data) {
        property = data;
        updateDisplay();
    }

    public void setExceedTip(String tip) {
        exceedTip = tip;
    }

    public void applyShowType(int type) {
        showType = type;
        reset();
    }

    private void reset() {
        // This sets the start mode and recolours the tabs to match.
        highlightStartTab(startTimeView, startLine, endTimeView, endLine);
        // The start/end tab row is shown only for show type 1.
        rangeLayout.setVisibility(showType == 1 ? View.VISIBLE : View.GONE);
        if (property != null) {
            // A supplied range's end date is reset to the current moment and the picker moves to
            // its start date; the endDate field and the labels are not updated here.
            property.setEndDate(new Date());
            setPickerDate(wrapDate(property.getStartDate()));
        } else {
            // Without a supplied range the picker returns to the calendar field's date.
            setPickerDate(calendar);
        }
        if (3 == showType) {
            // Show type 3 raises the picker's maximum year to 100 years past the current year.
            picker.setMaxYear(Calendar.getInstance().get(Calendar.YEAR) + 100);
        }
    }

    public void setMaxDate(Date date) {
        maxDate = date;
        // Besides storing the date, this moves the picker to it, wrapped as a CalendarDate,
        // whenever a picker exists.
        if (picker != null) {
            picker.setDateTime(new CalendarDate(date));
        }
    }
}
