/*
 * Fetches the printer list for the configured shop and turns the result into a choice. It picks
 * the single printer directly, or shows a selection dialog, or shows a notice when the list is
 * empty. tagMode switches between the tag printer lists and the content printer lists. The chosen
 * printer's serial number goes to the listener, so setListener and setTagMode should be called
 * before loading.
 */
package net.selderix.mcxd.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import cn.udesk.R;

import java.util.List;

import net.selderix.mcxd.bean.response.PrinterListResponse;
import net.selderix.mcxd.ui.dialog.BaseHttpDialog;

import unnamed.ApiClient2;
import unnamed.ApiSubscriber;
import unnamed.DataManager;
import io.reactivex.disposables.Disposable;
import unnamed.RxUtils;

public class PrintHelper extends BaseHttpDialog{
    public PrintHelperListener listener;
    /**
     * Must be set before fetchPrinters; showPrinters reads it when the response arrives.
     */
    private boolean tagMode = false;
    private DialogInterface.OnDismissListener dismissListener;

    public PrintHelper(Context context) {
        super(context);
    }

    /**
     * Same as loadPrinters(false): a single printer is chosen without a dialog.
     */
    public void reload() {
        loadPrinters(false);
    }

    public void loadPrinters(boolean showDialogIfSinglePrinter) {
        fetchPrinters(showDialogIfSinglePrinter);
    }

    public void setTagMode(boolean tagMode){
        this.tagMode = tagMode;
    }

    public void setListener(PrintHelperListener listener) {
        this.listener = listener;
    }

    /**
     * The shop_id is read from the config on each call, so a changed shop is used by the next
     * fetch.
     */
    public void fetchPrinters(boolean showDialogIfSinglePrinter) {

        long shopId = DataManager.getInstance().getConfig().getShopId();

        ApiClient2.getUserService().getPrinterList(new ApiClient2.RequestParams()
                .putLong("shop_id", shopId).build())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<PrinterListResponse>(this) {
                           @Override
                           public void onSuccess(PrinterListResponse printerListResponse) {
                               showPrinters(printerListResponse, showDialogIfSinglePrinter);
                           }

                           @Override
                           public void onSubscribe(Disposable d) {
                               // Keeps the subscription in the dialog's disposables before the
                               // base subscriber handles it.
                               disposables.add(d);
                               super.onSubscribe(d);
                           }
                       }
                );
    }

    /**
     * Dialog rule: one printer with showDialogIfSinglePrinter false goes straight to the listener,
     * and one printer with true, or two or more printers, opens the chooser.
     */
    public void showPrinters(final PrinterListResponse response, boolean showDialogIfSinglePrinter) {
        List<String> printers = tagMode ? response.getTagPrinterList() : response.getContentList();
        if (printers.size() > 0) {
            if (printers.size() == 1 && !showDialogIfSinglePrinter) {
                // The serial number lists are read at the same index as the name lists, so each
                // pair must line up entry for entry.
                String sn = tagMode ? response.getTagSnList().get(0) : response.getSnList().get(0);
                if (this.listener != null) {
                    this.listener.onPrinterSelected(sn, 0);
                }

            } else {
                (new AlertDialog.Builder(this.context)).setTitle(this.getStringById(R.string.str_choose_printer)).setSingleChoiceItems((CharSequence[]) printers.toArray(new String[printers.size()]), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String sn = tagMode ? response.getTagSnList().get(which) : response.getSnList().get(which);
                        if (PrintHelper.this.listener != null) {
                            // The second argument is always passed as 0.
                            PrintHelper.this.listener.onPrinterSelected(sn, 0);
                        }

                        dialog.dismiss();
                    }
                }).setCancelable(true).setOnDismissListener(dismissListener).show();
            }
        } else {
            // With no tag printers, both buttons have null listeners, so either one just closes
            // the message.
            if (tagMode){
                new AlertDialog.Builder(context)
                        .setMessage(R.string.label_set)
                        .setNegativeButton(R.string.txt_go_on,null)
                        .setPositiveButton(R.string.btn_sure,null)
                        .show();
            }else {
                new AlertDialog.Builder(context)
                        .setTitle(getStringById(R.string.txt_tips))
                        .setMessage(R.string.no_printers)
                        .setPositiveButton(R.string.btn_sure, null)
                        .show();
            }
        }
    }

    public String getStringById(@StringRes int resId) {
        return context.getResources().getString(resId);
    }
}
