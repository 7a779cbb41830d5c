/*
 * Lists the lock-delay choices in a RecyclerView and marks the one currently stored in
 * AppSettingsStore. onCreate sets the toolbar title, subscribes to events, then calls initViews,
 * which flags the matching option before handing the list to LockAppTimeAdapter. The list is an
 * instance field, so each new activity starts with every option unselected and only the saved id
 * set true.
 */
package net.selderix.mcxd.ui.module.account.security;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.udesk.R;

import com.solriro.common.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import unnamed.AppSettingsStore;
import unnamed.LockTimeBean;

/**
 * 锁定应用时间
 */
public final class LockAppTimeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public ToolbarShadowCompat toolbarShadowCompat;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Seven fixed options with ids 0 to 5 and 10; only the id is compared with the saved lock
     * time, so a saved value outside these ids leaves nothing selected.
     */
    private List<LockTimeBean> defaultWorkdayList = new ArrayList<>(Arrays.asList(
            new LockTimeBean(0, false),
            new LockTimeBean(1, false),
            new LockTimeBean(2, false),
            new LockTimeBean(3, false),
            new LockTimeBean(4, false),
            new LockTimeBean(5, false),
            new LockTimeBean(10, false)
    ));

    public final ToolbarShadowCompat getToolbarShadowCompat() {
        return toolbarShadowCompat;
    }

    public final void setToolbarShadowCompat(ToolbarShadowCompat toolbarShadowCompat) {
        this.toolbarShadowCompat = toolbarShadowCompat;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolBar(toolbarShadowCompat, getString(R.string.title_lock_app_time));

        subscribeEvents();

        initViews();
    }

    private void initViews() {
        // 选中当前保存的锁定时间
        int lockAppDelayTime = AppSettingsStore.getLockAppTime();
        // Matches by id equality: a saved value of 3 selects the fourth entry, while a saved 7
        // matches none and every entry stays unselected.
        for (LockTimeBean lockTime : defaultWorkdayList) {
            if (lockTime.getId() == lockAppDelayTime) {
                lockTime.setSelected(true);
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<LockTimeBean> workdayBeans = defaultWorkdayList;
        // The field is created with the instance and never reassigned in this class, so the
        // divider and adapter are set on every call.
        if (workdayBeans != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(context, R.color.line)));
            recyclerView.setAdapter(new LockAppTimeAdapter(context, workdayBeans));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_app_time;
    }
}
