/*
 * Holds the views of an employee centre screen for use as a Flutter platform view. They include a
 * swipe-refresh container with a progress bar and scrolling content, turnover and commission
 * figures with goal, month and day values, a list, a ranking header and a line chart. The fields
 * are marked with ButterKnife @BindView, so each stays null until bound against a view tree
 * containing its id. getView hands the stored view field to the Flutter embedding.
 */
package net.selderix.mcxd.ui.module.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.pellavo.lib.ui.widget.WithoutScrollListView;

import io.flutter.plugin.platform.PlatformView;

import net.selderix.mcxd.R;

import unnamed.BaseCallbackView;

public class UserCenter implements BaseCallbackView, PlatformView {
    private View view;

    @BindView(R.id.swipe_layout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.content) ScrollView mContent;

    @BindView(R.id.look_detail) TextView lookDetail;
    /**
     * The field named for commission is bound to the staff_turnover_finish_value id.
     */
    @BindView(R.id.staff_turnover_finish_value) TextView staffCommissionFinishValue;
    @BindView(R.id.lv) WithoutScrollListView lv;
    @BindView(R.id.staff_salesofgoods) TextView staffSalesofgoods;
    @BindView(R.id.staff_orderamount) TextView staffOrderNumbers;
    @BindView(R.id.staff_actuallyCharged) TextView staffActuallyCharged;
    @BindView(R.id.staff_workingDays) TextView staffWorkingDays;
    @BindView(R.id.staff_dayilyExpenses) TextView staffDayilyExpenses;
    @BindView(R.id.progress_divider) View progressDivider;
    @BindView(R.id.staff_turnover) TextView staffTurnover;
    /**
     * commissionType is bound to the commission_title view, not to a type value.
     */
    @BindView(R.id.commission_title) TextView commissionType;
    @BindView(R.id.commissionGap) View commissionGap;

    /**
     * The field named for the commission goal holds the staff_turnover_goals_layout container.
     */
    @BindView(R.id.staff_turnover_goals_layout) LinearLayout staffCommissionGoalLayout;
    @BindView(R.id.rank_gap) View rankGap;
    //营业额目标
    @BindView(R.id.staff_turnover_goals) TextView staffCommissionGoal;
    @BindView(R.id.staffCommissionGoalHint) TextView staffCommissionGoalHint;
    //营业额月
    @BindView(R.id.staff_turnover_month) TextView staffCommissionMonth;
    /**
     * This field named for the monthly commission holds the staff_turnover_month_layout container.
     */
    @BindView(R.id.staff_turnover_month_layout) RelativeLayout staffCommissionMonthLayout;
    //营业额日
    @BindView(R.id.staff_turnover_day) TextView staffCommissionToday;
    @BindView(R.id.staffTurnoverToday) TextView staffTurnoverToday;
    @BindView(R.id.staffTurnoverTodayTitle) TextView staffTurnoverTodayTitle;
    @BindView(R.id.look_detail_title) TextView lookDetailTitle;

    //day rank
    @BindView(R.id.rank_head_layout) RelativeLayout rankHeadLayout;
    @BindView(R.id.rank_champion) TextView rankChampion;
    @BindView(R.id.staffRankToday) TextView staffRankToday;

    @BindView(R.id.line_chart) LineChart chart;




    /**
     * PlatformView requires this to return the Android view that Flutter embeds. It returns the
     * view field exactly as it was stored.
     */
    @Override
    public View getView() {
        return view;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Flutter calls dispose when this platform view is removed from its widget tree.
     */
    @Override
    public void dispose() {

    }

    @Override
    public void showErrorMessage(CharSequence message) {

    }
}
