/*
 * Shows the stored details of the current customer's company in a centred, near-full-width dialog.
 * When the dialog is created, it sizes its window and then fills its bound text views from the
 * company record held in AppSettingsStore. Each field goes through a small formatter that maps a
 * missing or unrecognised value to a fixed string or an empty text.
 */
package net.selderix.mcxd.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import net.selderix.mcxd.R
import net.selderix.mcxd.bean.MicroAddress
import net.selderix.mcxd.bean.MicroCompany
import unnamed.AppSettingsStore
import unnamed.BaseDialog
import unnamed.CountryCache
import unnamed.DateUtils2
import unnamed.DisplayUtil

class MicroDialog(context: Context, theme: Int) : BaseDialog(context, theme) {
    @BindView(R.id.tv_country)
    lateinit var tvCountry: TextView
    @BindView(R.id.tv_address)
    lateinit var tvAddress: TextView
    @BindView(R.id.tv_vatNumbers)
    lateinit var tvVats: TextView
    @BindView(R.id.tv_status)
    lateinit var tvStatus: TextView
    @BindView(R.id.tv_type)
    lateinit var tvType: TextView
    @BindView(R.id.tv_office_type)
    lateinit var tvOffice: TextView
    @BindView(R.id.tv_credit_id)
    lateinit var tvCreditId: TextView
    @BindView(R.id.tv_safe)
    lateinit var tvSafe: TextView
    @BindView(R.id.tv_register)
    lateinit var tvRegister: TextView
    @BindView(R.id.tv_activity_cod)
    lateinit var tvActivity: TextView
    @BindView(R.id.tvUtime)
    lateinit var tvUtime: TextView

    override fun getLayoutId(): Int {
        return R.layout.dialog_microcompany
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val w = window!!
        val lp = w.attributes
        // The width leaves a margin of 30dp, converted to pixels by DisplayUtil, out of the screen
        // width. For example, if the conversion gives 90 on a 1080-px screen, the dialog is 990 px
        // wide.
        lp.width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context, 30f)
        w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The changed attributes are assigned back to the window so the new width takes effect.
        w.attributes = lp
        w.setGravity(Gravity.CENTER)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // A stored customer company must exist here; the non-null assertion throws if none is
        // stored.
        setData(AppSettingsStore.getCustomerMicro()!!)
    }

    fun setData(microCompany: MicroCompany) {
        // The stored country value is a key into the cached country map; if the key is absent, the
        // text is set to null.
        tvCountry.text = CountryCache.getInstance().getCountries(context).get(microCompany.country)
        tvAddress.text = getAddress(microCompany.address)
        tvVats.text = getVats(microCompany.vatNumbers)
        initStatus(microCompany.status)
        initType(microCompany.type)
        initOfficeType(microCompany.officeType)
        tvCreditId.text = microCompany.creditsafeId
        tvSafe.text = microCompany.safeNumber
        tvRegister.text = microCompany.regNumber
        tvActivity.text = microCompany.activityCode
        tvUtime.text = DateUtils2.formatDayMonthYear(microCompany.dateOfLatestChange)
    }

    private fun initType(type: String?) {
        // A null, empty or "noset" type shows the localised "not set" text; any other value is
        // shown unchanged.
        val temp = if (TextUtils.isEmpty(type) || type == "noset") {
            context.getString(R.string.micro_notSet)
        } else {
            type
        }
        tvType.text = temp
    }

    private fun initOfficeType(type: String?) {
        // Only the exact value "branch" gives the branch label; null or any other value shows head
        // office.
        val tmp = if (type == "branch") {
            R.string.micro_office_branch
        } else {
            R.string.micro_office_head
        }
        tvOffice.setText(tmp)
    }

    private fun initStatus(status: String?) {
        // Only "active" is shown in blue as active; null or any other status is shown in red as
        // inactive.
        if (status == "active") {
            tvStatus.setText(R.string.micro_status_active)
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.micro_status_blue))
        } else {
            tvStatus.setText(R.string.micro_status_inactive)
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.micro_status_red))
        }
    }

    private fun getVats(vatNumbers: List<String>?): String {
        var result = ""
        if (vatNumbers != null && vatNumbers.isNotEmpty()) {
            for (one in vatNumbers) {
                // Each number gets a trailing comma, and the last one is cut off afterwards, e.g.
                // ["A","B"] becomes "A,B," and then "A,B".
                result += "$one,"
            }
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    /**
     * Street, city and post code are joined with a full-width comma, and empty parts are skipped.
     * If the street is empty but the city is not, the text starts with that comma: a null street,
     * city "X" and post code "1" give "，X，1".
     */
    private fun getAddress(address: MicroAddress): String {
        var addressStr = if (address.street.isNullOrEmpty()) "" else address.street
        addressStr += if (address.city.isNullOrEmpty()) "" else "，${address.city}"
        addressStr += if (address.postCode.isNullOrEmpty()) "" else "，${address.postCode}"
        return addressStr
    }
}
