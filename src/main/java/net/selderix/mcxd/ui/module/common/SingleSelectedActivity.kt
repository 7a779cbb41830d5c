/*
 * Shows a list of SingleBean items under a toolbar title and returns the position the user taps.
 * Callers use open or openForResult, which post the list as a sticky event and pass the title as
 * an intent extra. onCreate subscribes to events and sets the toolbar. The list and adapter are
 * set up only when the sticky event arrives in onStickyEventReceived.
 */
package net.selderix.mcxd.ui.module.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import net.selderix.mcxd.R
import net.selderix.mcxd.bean.SingleBean
import unnamed.CodeDataHolder
import net.selderix.mcxd.ui.module.base.BaseActivity
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat
import unnamed.EventBus

/*
 * 通用的单选界面
 */
class SingleSelectedActivity : BaseActivity() {
    /**
     * Stays unset until the sticky event with code 100700 arrives, so reading it earlier throws.
     */
    lateinit var list: MutableList<SingleBean>

    companion object {
        @JvmStatic
        fun open(context: Context, title: String, list: List<SingleBean>) {
            // the list is handed over as a sticky event with code 100700
            EventBus.getInstance().postSticky(CodeDataHolder(100700, list))
            val intent = Intent(context, SingleSelectedActivity::class.java)
            intent.putExtra("TEXT_TITLE", title)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openForResult(context: Activity, title: String, list: List<SingleBean>) {
            EventBus.getInstance().postSticky(CodeDataHolder(100700, list))
            val intent = Intent(context, SingleSelectedActivity::class.java)
            intent.putExtra("TEXT_TITLE", title)
            // The caller must match request code 1286 in onActivityResult, because open() starts
            // the screen without asking for a result.
            context.startActivityForResult(intent, 1286)
        }
    }

    @BindView(R.id.toolBar)
    lateinit var toolBar: ToolbarShadowCompat

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.activity_single_selected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeEvents()
        setToolBar(toolBar, intent.getStringExtra("TEXT_TITLE"))
    }

    override fun onStickyEventReceived(eventCode: Int, baseEvent: CodeDataHolder<*>?) {
        if (eventCode == 100700) {
            // If the event or its data is null, this cast throws.
            list = baseEvent?.data as MutableList<SingleBean>
            initAdapter()
        }
    }

    private fun initAdapter() {
        recyclerView.adapter = SingleSelectedAdapter(this, list, object : SingleSelectedAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The tapped index goes back on the launching intent, which then serves as the
                // result data.
                intent.putExtra("EXTRA_SELECT_POSITION", position)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }
}
