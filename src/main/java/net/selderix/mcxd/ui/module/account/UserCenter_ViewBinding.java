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

/**
 * Binds every view field of UserCenter from an inflated layout root. unbind() clears them so the
 * target stops holding its views after teardown.
 */
public class UserCenter_ViewBinding implements Unbinder {
    private UserCenter target;

    @UiThread
    public UserCenter_ViewBinding(UserCenter target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, 2131297438, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ScrollView.class);
        target.chart = Utils.findRequiredViewAsType(source, 2131296508, "field 'chart'", LineChart.class);
        target.lookDetail = Utils.findRequiredViewAsType(source, 2131297409, "field 'lookDetail'", TextView.class);
        target.lookDetailTitle = Utils.findRequiredViewAsType(source, 2131297410, "field 'lookDetailTitle'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, 2131297009, "field 'lv'", WithoutScrollListView.class);
        target.rankHeadLayout = Utils.findRequiredViewAsType(source, 2131297185, "field 'rankHeadLayout'", RelativeLayout.class);
        target.rankChampion = Utils.findRequiredViewAsType(source, 2131297184, "field 'rankChampion'", TextView.class);
        // rankGap, commissionGap and progressDivider are bound as plain View with no cast, so a
        // view of any class with that id satisfies them.
        target.rankGap = Utils.findRequiredView(source, 2131297186, "field 'rankGap'");
        target.staffTurnoverTodayTitle = Utils.findRequiredViewAsType(source, 2131297413, "field 'staffTurnoverTodayTitle'", TextView.class);
        target.staffCommissionToday = Utils.findRequiredViewAsType(source, 2131297408, "field 'staffCommissionToday'", TextView.class);
        target.staffTurnoverToday = Utils.findRequiredViewAsType(source, 2131297412, "field 'staffTurnoverToday'", TextView.class);
        target.staffRankToday = Utils.findRequiredViewAsType(source, 2131297411, "field 'staffRankToday'", TextView.class);
        target.staffWorkingDays = Utils.findRequiredViewAsType(source, 2131297401, "field 'staffWorkingDays'", TextView.class);
        target.staffOrderNumbers = Utils.findRequiredViewAsType(source, 2131297398, "field 'staffOrderNumbers'", TextView.class);
        target.staffSalesofgoods = Utils.findRequiredViewAsType(source, 2131297399, "field 'staffSalesofgoods'", TextView.class);
        target.staffTurnover = Utils.findRequiredViewAsType(source, 2131297400, "field 'staffTurnover'", TextView.class);
        target.staffActuallyCharged = Utils.findRequiredViewAsType(source, 2131297396, "field 'staffActuallyCharged'", TextView.class);
        target.staffDayilyExpenses = Utils.findRequiredViewAsType(source, 2131297397, "field 'staffDayilyExpenses'", TextView.class);
        target.commissionGap = Utils.findRequiredView(source, 2131296534, "field 'commissionGap'");
        target.staffCommissionMonth = Utils.findRequiredViewAsType(source, 2131297406, "field 'staffCommissionMonth'", TextView.class);
        target.staffCommissionMonthLayout = Utils.findRequiredViewAsType(source, 2131297407, "field 'staffCommissionMonthLayout'", RelativeLayout.class);
        target.staffCommissionFinishValue = Utils.findRequiredViewAsType(source, 2131297402, "field 'staffCommissionFinishValue'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, 2131297159, "field 'progressBar'", ProgressBar.class);
        target.progressDivider = Utils.findRequiredView(source, 2131297164, "field 'progressDivider'");
        target.staffCommissionGoal = Utils.findRequiredViewAsType(source, 2131297403, "field 'staffCommissionGoal'", TextView.class);
        target.staffCommissionGoalHint = Utils.findRequiredViewAsType(source, 2131297404, "field 'staffCommissionGoalHint'", TextView.class);
        target.staffCommissionGoalLayout = Utils.findRequiredViewAsType(source, 2131297405, "field 'staffCommissionGoalLayout'", LinearLayout.class);
        target.commissionType = Utils.findRequiredViewAsType(source, 2131296535, "field 'commissionType'", TextView.class);
    }

    /**
     * Single use. A second call fails the null check and throws IllegalStateException, because the
     * target reference is dropped before any field is cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserCenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must mirror the constructor. A field bound there but not cleared here keeps
        // its view referenced after unbind.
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
