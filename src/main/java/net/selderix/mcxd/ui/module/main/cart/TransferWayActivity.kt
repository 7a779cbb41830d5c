/*
 * Lets the user pick a shipping way for the cart and stores it in CartManager with a fee. The
 * clear button stores an empty name with a zero fee. A list row stores its name directly with a
 * zero fee for transfer or advance orders, and otherwise first opens a dialog that asks for the
 * fee. Each path that stores a shipping way ends in finishAndNotify, so RESULT_OK is set only
 * after CartManager has been updated. Cancelling the dialog stores nothing and leaves this screen
 * open.
 */
package net.selderix.mcxd.ui.module.main.cart

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cn.udesk.R

import net.selderix.mcxd.ui.module.base.BaseActivity
import net.selderix.mcxd.ui.widget.StateButton
import com.solriro.common.widget.DividerItemDecoration

import unnamed.CommonUtils
import unnamed.DataManager
import unnamed.CartManager

class TransferWayActivity : BaseActivity() {
    @BindView(R.id.clear)
    lateinit var clear: StateButton
    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    var transferWayAdapter: TransferWayAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_transfer_way

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBar(toolbar, resources.getString(R.string.shipping_way))
        initView()
    }

    private fun initView() {
        // Stores an empty shipping name with a 0.0 fee, then returns to the caller.
        clear.setOnClickListener {
            CartManager.getInstance().setShipping("", 0.0)
            finishAndNotify()
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        val lineColor = ContextCompat.getColor(context, R.color.line)
        recyclerView.addItemDecoration(DividerItemDecoration(1, 1, lineColor))

        // The rows come from DataManager's stringListSetting101, and the click listener receives
        // the row position and that row's shipping name.
        transferWayAdapter = TransferWayAdapter(context, DataManager.getInstance().stringListSetting101)
        transferWayAdapter?.setOnItemClickListener(object : TransferWayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, shippingName: String) {
                val order = CartManager.getInstance().getOrder()
                // Transfer and advance orders skip the fee dialog and get a 0.0 fee.
                if (order.isTransferOrder || order.isAdvanceOrder) {
                    CartManager.getInstance().setShipping(shippingName, 0.0)
                    finishAndNotify()
                    return
                }
                showTransportPricePop(shippingName)
            }
        })
        recyclerView.adapter = transferWayAdapter
    }

    /**
     * 显示运费对话框，选择运输方式之后显示输入运费价格
     */
    private fun showTransportPricePop(shippingName: String) {
        val popView = View.inflate(context, R.layout.dialog_quantity_input, null)
        val editText = popView.findViewById<View>(R.id.etOfferMoney) as EditText
        // The signed flag lets the keyboard offer a minus sign, so a negative fee can reach
        // setShipping.
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        CommonUtils.setDecimalFilter(editText, 2)
        val title = context.resources.getString(R.string.transfer_way_input_title)
        editText.hint = title
        val builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setView(popView)
                .setNegativeButton(R.string.public_cancel, null)
                .setPositiveButton(R.string.public_OK) { _, _ ->
                    try {
                        val travelFee = editText.text.toString().toDouble()
                        CartManager.getInstance().setShipping(shippingName, travelFee)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        CartManager.getInstance().setShipping(shippingName, 0.0)
                    } finally {
                        // Runs whether parsing succeeded or not, so pressing OK always closes this
                        // screen with RESULT_OK.
                        finishAndNotify()
                    }
                }
        builder.show()
        // Delayed by 100 ms so the keyboard request runs after show() has returned.
        editText.postDelayed(ShowKeyboardRunnable(editText), 100)
    }

    private fun finishAndNotify() {
        // No extras are attached; the chosen shipping is held only in CartManager.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 显示 软键盘
     */
    private class ShowKeyboardRunnable(private val editText: EditText) : Runnable {
        override fun run() {
            CommonUtils.showKeyboard(editText, 0)
        }
    }
}
