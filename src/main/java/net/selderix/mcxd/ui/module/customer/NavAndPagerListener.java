/*
 * Keeps the details/history radio buttons and the pager in step. Checking a button moves the pager
 * with animation, and settling on a page checks the matching button and calls the activity's
 * setRefreshState. The two callbacks feed each other, but the loop ends because ViewPager does not
 * fire onPageSelected for the page already shown.
 */
package net.selderix.mcxd.ui.module.customer;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import net.selderix.mcxd.R;

/**
 * 解决viewpager左右滑动，上方的切换按钮高亮会变化
 */
public class NavAndPagerListener implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private final CustomerDetailActivity activity;

    public NavAndPagerListener(CustomerDetailActivity activity, RadioGroup radioGroup, ViewPager viewPager) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.viewPager = viewPager;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_detail maps to page 0 and rb_history to page 1. Any other id returns without moving
        // the pager.
        int targetSelect = 0;
        switch (checkedId) {
            case R.id.rb_history:
                targetSelect = 1;
                break;
            case R.id.rb_detail:
                targetSelect = 0;
                break;
            default:
                return;
        }
        viewPager.setCurrentItem(targetSelect, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 1 have buttons. Any other position leaves the group and the refresh
        // state alone.
        switch (position) {
            case 0:
                radioGroup.check(R.id.rb_detail);
                activity.setRefreshState();
                break;
            case 1:
                radioGroup.check(R.id.rb_history);
                activity.setRefreshState();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //do nothing
    }
}
