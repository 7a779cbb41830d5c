/*
 * Activity that lists shop header rows and selectable staff rows from FlowBelongStaffPresenter and
 * returns the row the user taps. onCreate builds the adapter, attaches it, and then asks the
 * presenter for ports once, passing null, the intent's ORDER_ID and its staff_id. The result comes
 * back in onGetPortSuccess, which refills the shared items list that StaffAdapter reads directly.
 * A tap on a staff row wraps that bean in a FlowBelongStaff, sets RESULT_OK and finishes.
 */
package net.selderix.mcxd.ui.module.pay.cash.flow;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import net.selderix.mcxd.bean.FlowBelongStaff;
import net.selderix.mcxd.bean.FlowStaffBelongBean;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import udesk.sdk.demo.R;

import unnamed.FlowBelongStaffPresenter;
import unnamed.FlowBelongStaffView;
import unnamed.OnFlowStaffBelongAdapterListener;

/**
 * Picks the staff member (port) a payment's turnover belongs to. The ports come grouped by shop,
 * each shop under a header row; the one given as "staff_id" starts checked. A tap returns the
 * staff as "flow_belong_staff" (request 1285).
 */
public class FlowBelongStaffActivity extends MvpBaseActivity<FlowBelongStaffPresenter> implements FlowBelongStaffView {

    @BindView(R.id.toolbar)
    ToolbarShadowCompat toolbarShadowCompat;
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Backing list shared with StaffAdapter. It is changed only in onGetPortSuccess, and a
     * notifyDataSetChanged call follows every change.
     */
    private final List<FlowStaffBelongBean> items = new ArrayList<>();
    private StaffAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_belong_staff;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(toolbarShadowCompat, getString(R.string.flow_belong_staff));
        // The adapter must exist before setAdapter and before the presenter call below can deliver
        // a result into it.
        adapter = new StaffAdapter(new OnFlowStaffBelongAdapterListener() {
            @Override
            public void onItemClick(FlowStaffBelongBean data) {
                Intent intent = new Intent();
                // The id is sent as String.valueOf(getId()) and the name as getName(), while the
                // rows on screen display getLeftName().
                intent.putExtra("flow_belong_staff", new FlowBelongStaff(String.valueOf(data.getId()), data.getName()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listView.setAdapter(adapter);
        // Which row starts checked depends only on each returned bean's isSelect flag; this
        // activity does not compare beans with staff_id itself.
        presenter.getPortList(null, getIntent().getStringExtra("ORDER_ID"), getIntent().getStringExtra("staff_id"));
    }

    @Override
    public void onGetPortSuccess(List<FlowStaffBelongBean> beans) {
        // Clearing before addAll makes a repeated result replace the rows instead of appending to
        // them.
        items.clear();
        items.addAll(beans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shop headers (type 0) and staff rows (type 1); only staff rows can be picked.
     */
    private class StaffAdapter extends BaseAdapter {
        private final OnFlowStaffBelongAdapterListener listener;

        StaffAdapter(OnFlowStaffBelongAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public FlowStaffBelongBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // With two view types, ListView recycles header views and staff views in separate
            // pools, so each convertView has the matching layout and the casts in getView hold.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Any type other than 0 is treated as a staff row; for example, type 2 maps to view
            // type 1.
            return getItem(position).getType() == 0 ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabling the header rows means they get no press highlight and cannot be picked.
            return getItemViewType(position) == 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FlowStaffBelongBean bean = getItem(position);
            if (getItemViewType(position) == 0) {
                TextView header = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
                // Bold is set on every bind; because recycled views only come from the header
                // pool, it could equally be set once.
                header.setTypeface(Typeface.DEFAULT_BOLD);
                header.setText(bean.getLeftName());
                return header;
            }
            CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
            row.setText(bean.getLeftName());
            // The checked state is set again on every bind because a recycled row may still show
            // the state of the bean it last displayed.
            row.setChecked(bean.isSelect());
            // The click handler sits on the row view itself, not on the ListView item click. The
            // lambda captures the bean of this bind.
            row.setOnClickListener(v -> listener.onItemClick(bean));
            return row;
        }
    }
}
