/*
 * Collects a feedback message and an optional image, then passes the text and an input stream of
 * the image to BugTagsHelper.sendFeedBack. The image either comes in as a sticky event posted by
 * startFeedBackActivity before launch, or is taken or chosen through ImagePicker, which compresses
 * it into a new file. Each time imgFile changes, freshImage redraws the preview. deleteImgFile
 * removes the old file when it is replaced, when the user deletes it from the file menu, and in
 * onDestroy.
 */
package net.selderix.mcxd.ui.module.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import cn.udesk.R
import com.solriro.common.fresco.widget.FrescoImageView
import java.io.File
import net.selderix.mcxd.ui.module.base.BaseActivity
import net.selderix.mcxd.ui.widget.StateButton
import unnamed.ActionDialogs
import unnamed.BugTagsHelper
import unnamed.CodeDataHolder
import unnamed.CommonUtils
import unnamed.EventBus
import unnamed.FlutterMethodHandlerHelper
import unnamed.ImagePicker
import unnamed.PermissionHelper2
import unnamed.ToastUtils3

class FeedbackActivity : BaseActivity() {


    @BindView(R.id.content)
    lateinit var content: EditText
    private lateinit var selectHelper: ImagePicker
    private lateinit var permissionHelper: PermissionHelper2
    var imgFile: File? = null
    @BindView(R.id.image)
    lateinit var image: FrescoImageView
    @BindView(R.id.send)
    lateinit var send: StateButton
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeEvents()
        FlutterMethodHandlerHelper.INSTANCE.flutterBaseMethodCallHandler?.uploadFlutterJournal()
        setToolBar(toolbar!!, R.string.feedback)
        selectHelper = ImagePicker(this)
        permissionHelper = PermissionHelper2(this)
        initClick()
        // The field starts empty, so sending starts disabled. afterTextChanged then enables it
        // only for text that is non-blank after trimming, so "   " keeps it disabled.
        send.isEnabled = false
        content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                send!!.isEnabled = s.toString().trim().isNotEmpty()
            }
        })

        // The stream is opened before finish(). Finishing leads to onDestroy, which deletes
        // imgFile.
        send!!.setOnClickListener {
            BugTagsHelper.sendFeedBack(content!!.text.toString(), CommonUtils.openInputStream(imgFile))
            finish()
        }
        // Runs last so the preview shows whatever imgFile holds by the end of onCreate, including
        // a file set through onStickyEventReceived.
        freshImage()
        CommonUtils.hideKeyboard(content)
    }


    private fun initClick() {
        image.setOnClickListener {
            // The menu receives the current imgFile along with both helpers. Its delete callback
            // clears the file and resets the preview to the default picture.
            ActionDialogs.getInstance().showFileMenu(context, imgFile, selectHelper, permissionHelper, object : ActionDialogs.DeleteCallback {
                override fun onDelete() {
                    deleteImgFile()
                    freshImage()
                }

            })
        }
        selectHelper.setListener(object : ImagePicker.PickerCallbackAdapter() {
            override fun onPhotoTaken(file: File?) {
                // The previous attachment is deleted before it is replaced, so only one compressed
                // file exists at a time. The new file is named after the md5 of the current
                // millisecond time. The final flag is true here for taken photos and false for
                // chosen images.
                deleteImgFile()
                imgFile = CommonUtils.compressImage(context, file, CommonUtils.md5(System.currentTimeMillis().toString()), true)
                freshImage()
            }

            override fun onImageChosen(file: File?) {
                deleteImgFile()
                imgFile = CommonUtils.compressImage(context, file, CommonUtils.md5(System.currentTimeMillis().toString()), false)
                freshImage()
            }

            override fun onError(message: String) {
                ToastUtils3.showShortToast(message)
            }
        })
    }


    override fun onResume() {
        super.onResume()
    }


    override fun getLayoutId(): Int = R.layout.activity_feedback

    /**
     * Back does not close the screen directly. Only the dialog's positive button calls finish.
     */
    override fun onBackPressed() {
        showTipDialog()
    }

    private fun showTipDialog() {
        AlertDialog.Builder(context)
                .setTitle(R.string.alter_cancel_contract)
                .setMessage(R.string.alter_cancel_contract)
                .setNegativeButton(R.string.fkl_dailog_no, null)
                .setPositiveButton(R.string.fkl_dailog_yes) { _, _ -> finish() }.show()
    }

    /**
     * A null imgFile shows the default picture. Otherwise the image loads from the file's Uri,
     * with default_picture also passed.
     */
    private fun freshImage() {
        if (imgFile != null) {
            image!!.loadUriWithSize(Uri.fromFile(imgFile), R.drawable.default_picture)
        } else {
            image!!.setImageResource(R.drawable.default_picture)
        }
    }

    override fun onDestroy() {
        deleteImgFile()
        super.onDestroy()
    }

    /**
     * imgFile is reset to null only inside this branch. A non-null reference to a file that no
     * longer exists is kept.
     */
    private fun deleteImgFile() {
        if (imgFile != null && imgFile!!.exists()) {
            imgFile!!.delete()
            imgFile = null
        }
    }

    override fun onStickyEventReceived(eventCode: Int, baseEvent: CodeDataHolder<*>) {
        // Sticky event carrying the image to attach to the feedback
        if (eventCode == 100800) {
            // The cast accepts null, so a launch without a file leaves imgFile null. Code 100800
            // matches the code posted by startFeedBackActivity.
            imgFile = baseEvent.data as File?
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result lets ImagePicker finish a camera or gallery flow and call back
        // into the listener set in initClick.
        selectHelper!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so that PermissionHelper2 can continue the flow that asked for the permission.
        permissionHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        @JvmStatic
        fun startFeedBackActivity(context: Context, file: File? = null) {
            // Posted as sticky before the activity starts, so the event is still available to the
            // new instance once it exists.
            EventBus.getInstance().postSticky(CodeDataHolder(100800, file))
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
