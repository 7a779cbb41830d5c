/*
 * Finds the UserCenter screen's views by id, stores them in the screen's fields, and later clears
 * them again, following ButterKnife's Unbinder contract. The constructor looks up every view under
 * the given source view and assigns it to the target. unbind() drops the target reference and sets
 * each field it filled back to null. Create one instance on the UI thread once the layout exists,
 * and call unbind() at most once, because a second call throws.
 */
package net.selderix.mcxd.ui.module.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.github.mikephil.charting.charts.LineChart;
import com.pellavo.lib.ui.widget.WithoutScrollListView;

public class UserCenter_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(). A null value here is how unbind() detects
     * that it has already run.
     */
    private UserCenter target;

    /**
     * Every lookup below is required. If an id is missing under source, ButterKnife throws
     * IllegalStateException, and the quoted description names the field. A view of the wrong class
     * fails the same way. The layout must therefore contain every id below, each with a matching
     * widget type.
     */
    @UiThread
    public UserCenter_ViewBinding(UserCenter target, View source) {
        this.target = target;

        // R here comes from the cn.udesk package, so each id below is resolved against that R
        // class.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ScrollView.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'chart'", LineChart.class);
        target.lookDetail = Utils.findRequiredViewAsType(source, R.id.look_detail, "field 'lookDetail'", TextView.class);
        target.lookDetailTitle = Utils.findRequiredViewAsType(source, R.id.look_detail_title, "field 'lookDetailTitle'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", WithoutScrollListView.class);
        target.rankHeadLayout = Utils.findRequiredViewAsType(source, R.id.rank_head_layout, "field 'rankHeadLayout'", RelativeLayout.class);
        target.rankChampion = Utils.findRequiredViewAsType(source, R.id.rank_champion, "field 'rankChampion'", TextView.class);
        // rankGap, commissionGap and progressDivider are fetched without a target class. Those
        // fields hold plain View objects, and any widget type in the layout satisfies them.
        target.rankGap = Utils.findRequiredView(source, R.id.rank_gap, "field 'rankGap'");
        target.staffTurnoverTodayTitle = Utils.findRequiredViewAsType(source, R.id.staffTurnoverTodayTitle, "field 'staffTurnoverTodayTitle'", TextView.class);
        // Field and id names differ here. staffCommissionToday is filled from staff_turnover_day.
        // Further down, staffCommissionMonth, its layout, the finish value and the goal views come
        // from staff_turnover_* ids. Renaming either side means checking the other.
        target.staffCommissionToday = Utils.findRequiredViewAsType(source, R.id.staff_turnover_day, "field 'staffCommissionToday'", TextView.class);
        target.staffTurnoverToday = Utils.findRequiredViewAsType(source, R.id.staffTurnoverToday, "field 'staffTurnoverToday'", TextView.class);
        target.staffRankToday = Utils.findRequiredViewAsType(source, R.id.staffRankToday, "field 'staffRankToday'", TextView.class);
        target.staffWorkingDays = Utils.findRequiredViewAsType(source, R.id.staff_workingDays, "field 'staffWorkingDays'", TextView.class);
        // staffOrderNumbers is read from the staff_orderamount id, not from an id with a matching
        // name.
        target.staffOrderNumbers = Utils.findRequiredViewAsType(source, R.id.staff_orderamount, "field 'staffOrderNumbers'", TextView.class);
        target.staffSalesofgoods = Utils.findRequiredViewAsType(source, R.id.staff_salesofgoods, "field 'staffSalesofgoods'", TextView.class);
        target.staffTurnover = Utils.findRequiredViewAsType(source, R.id.staff_turnover, "field 'staffTurnover'", TextView.class);
        target.staffActuallyCharged = Utils.findRequiredViewAsType(source, R.id.staff_actuallyCharged, "field 'staffActuallyCharged'", TextView.class);
        target.staffDayilyExpenses = Utils.findRequiredViewAsType(source, R.id.staff_dayilyExpenses, "field 'staffDayilyExpenses'", TextView.class);
        target.commissionGap = Utils.findRequiredView(source, R.id.commissionGap, "field 'commissionGap'");
        target.staffCommissionMonth = Utils.findRequiredViewAsType(source, R.id.staff_turnover_month, "field 'staffCommissionMonth'", TextView.class);
        target.staffCommissionMonthLayout = Utils.findRequiredViewAsType(source, R.id.staff_turnover_month_layout, "field 'staffCommissionMonthLayout'", RelativeLayout.class);
        target.staffCommissionFinishValue = Utils.findRequiredViewAsType(source, R.id.staff_turnover_finish_value, "field 'staffCommissionFinishValue'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.progressDivider = Utils.findRequiredView(source, R.id.progress_divider, "field 'progressDivider'");
        target.staffCommissionGoal = Utils.findRequiredViewAsType(source, R.id.staff_turnover_goals, "field 'staffCommissionGoal'", TextView.class);
        target.staffCommissionGoalHint = Utils.findRequiredViewAsType(source, R.id.staffCommissionGoalHint, "field 'staffCommissionGoalHint'", TextView.class);
        target.staffCommissionGoalLayout = Utils.findRequiredViewAsType(source, R.id.staff_turnover_goals_layout, "field 'staffCommissionGoalLayout'", LinearLayout.class);
        // commissionType is bound to the view with the commission_title id.
        target.commissionType = Utils.findRequiredViewAsType(source, R.id.commission_title, "field 'commissionType'", TextView.class);
    }

    /**
     * this.target is cleared before any field is touched. A repeated call then finds null and
     * throws, so the body never runs twice. Setting every field to null stops the screen from
     * holding its views after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserCenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared in the same order the constructor assigned them, so a field added
        // to the constructor must also be added to this list.
        target.swipeLayout = null;
        target.mContent = null;
        target.chart = null;
        target.lookDetail = null;
        target.lookDetailTitle = null;
        target.lv = null;
        target.rankHeadLayout = null;
        target.rankChampion = null;
        target.rankGap = null;
        target.staffTurnoverTodayTitle = null;
        target.staffCommissionToday = null;
        target.staffTurnoverToday = null;
        target.staffRankToday = null;
        target.staffWorkingDays = null;
        target.staffOrderNumbers = null;
        target.staffSalesofgoods = null;
        target.staffTurnover = null;
        target.staffActuallyCharged = null;
        target.staffDayilyExpenses = null;
        target.commissionGap = null;
        target.staffCommissionMonth = null;
        target.staffCommissionMonthLayout = null;
        target.staffCommissionFinishValue = null;
        target.progressBar = null;
        target.progressDivider = null;
        target.staffCommissionGoal = null;
        target.staffCommissionGoalHint = null;
        target.staffCommissionGoalLayout = null;
        target.commissionType = null;
    }
}
