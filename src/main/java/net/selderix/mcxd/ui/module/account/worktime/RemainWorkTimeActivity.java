/*
 * Screen that waits for a remaining-work-time answer from its presenter and only closes once that
 * answer is nonzero. A nonzero result schedules a reminder alarm and finishes the activity. A zero
 * result shows a dialog that cannot be cancelled. The retry view asks the presenter again, and the
 * back button does nothing, so the user cannot leave early.
 */
package net.selderix.mcxd.ui.module.account.worktime;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;

import unnamed.RemainWorkPresenter;
import unnamed.RemainWorkView;
import unnamed.WorkTimeReminder;

public class RemainWorkTimeActivity extends MvpBaseActivity<RemainWorkPresenter> implements RemainWorkView {
    @BindView(R.id.retry) TextView retry;

    /**
     * super.onCreate must run first because it binds retry and creates the presenter that the
     * click listener uses.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                presenter.fetchRemainWorkTime();
            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.activity_remain_work_time;
    }

    @Override public void remainWorkTime(long seconds) {
        // Zero counts as failure, so the screen stays open until retry returns a positive count of
        // seconds.
        if (seconds == 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.remain_work_time_error)
                    .setCancelable(false)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        } else {
            WorkTimeReminder.getInstance().scheduleAlarm(seconds);
            finish();
        }
    }

    @Override public void onBackPressed() {
        //Should not back pressed
    }
}
