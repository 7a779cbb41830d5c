/*
 * Shows a list of ChooseType entries passed in as a JSON array string and reports the tapped row
 * back through the event bus. A caller starts it with startActivity, which puts the JSON string
 * under FROM_DATA. onCreate parses that string into chooseTypes, and initRecyclerView then hands
 * the list to a ChooseTypeAdapter. Tapping a row posts a CodeDataHolder with code 100200 and
 * closes the screen.
 */
package net.selderix.mcxd.ui.module.chooseType;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.udesk.R;

import java.util.List;

import net.selderix.mcxd.bean.ChooseType;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import com.solriro.common.widget.DividerItemDecoration;

import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.JsonHelper;

public class ChooseTypeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ToolbarShadowCompat toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    public static final String FROM_DATA = "from_data";
    private ChooseTypeAdapter adapter;

    private List<ChooseType> chooseTypes;


    /**
     * Only the JSON string crosses the Intent, and onCreate parses it as an array of ChooseType
     * objects.
     */
    public static void startActivity(Context context, String fromData) {
        Intent intent = new Intent(context, ChooseTypeActivity.class);
        intent.putExtra(FROM_DATA, fromData);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String fromData = getIntent().getStringExtra(FROM_DATA);
        // This has to run before initRecyclerView, because the adapter is built from this list.
        chooseTypes = JsonHelper.getInstance().listFromArray(fromData, ChooseType.class);

        initRecyclerView();
        setToolBar(toolbar, R.string.select_the_price);


    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        adapter = new ChooseTypeAdapter(this, chooseTypes);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(this, R.color.line));
        recyclerView.addItemDecoration(itemDecoration);
        // The listener's type argument is the row position that ChooseTypeAdapter.onItemClick
        // passes in, so code 100200 carries the row index rather than a field of data. finish
        // closes the screen right after the post.
        adapter.setListener(new ChooseTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChooseType data, int type) {

                //通知选中哪一个
                EventBus.getInstance().post(new CodeDataHolder(100200, type));
                finish();

            }
        });
        recyclerView.setAdapter(adapter);
    }

}
