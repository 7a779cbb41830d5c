package net.selderix.mcxd.util;

import android.content.Context;

/**
 * Receives the serial number of the printer that PrintHelper selects.
 */
public abstract class PrintHelperListener {
    private Context context;

    public PrintHelperListener(Context context) {
        this.context = context;
    }

    public abstract void onPrinterSelected(String sn, int nouse);
}
