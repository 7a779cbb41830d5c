/*
 * Sorts the printer list by type into serial lists and display labels. doSortPrinter rebuilds all
 * three cached lists in one pass: needle and thermal printers feed contentList, tag printers feed
 * tagList, and snList holds the sn values of whichever group that call asked for. The getters fill
 * the caches lazily, so the first one called decides which group snList holds.
 */
package net.selderix.mcxd.bean.response;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.Printer;

import unnamed.StringCache;
import net.selderix.mcxd.R;

public class PrinterListResponse extends Response {
    private List<Printer> list;
    private List<String> snList;
    private List<String> contentList;
    private List<String> tagList;

    public List<Printer> getList() {
        return list;
    }

    public void setList(List<Printer> list) {
        this.list = list;
    }

    public List<String> getSnList() {
        if (snList == null) {
            doSortPrinter(false);
        }
        return snList;
    }

    /**
     * Always rebuilds, then hands back snList and clears the field. The next getSnList call
     * therefore rebuilds it for content printers instead of returning tag serials.
     */
    public List<String> getTagSnList() {
        doSortPrinter(true);
        List<String> tagSnList = snList;
        snList = null;
        return tagSnList;
    }

    public List<String> getTagPrinterList() {
        if (tagList == null) {
            doSortPrinter(true);
        }
        return tagList;
    }

    public List<String> getContentList() {
        if (contentList == null) {
            doSortPrinter(false);
        }
        return contentList;
    }

    private void doSortPrinter(boolean isPrintTag) {
        snList = new ArrayList<>();
        contentList = new ArrayList<>();
        tagList = new ArrayList<>();
        for (Printer printer : list) {
            // Entries with an empty sn are left out of every list, including the labels.
            if (printer == null || TextUtils.isEmpty(printer.getSn())) {
                continue;
            }
            // Types are matched by substring and the content branch is checked first, so a type
            // containing both thermal and tag goes only to contentList. Types matching none of the
            // three are skipped.
            if (printer.getType().contains("needle") || (printer.getType().contains("thermal"))) {
                if (!isPrintTag) {
                    snList.add(printer.getSn());
                }
                contentList.add(getContent(printer));
            } else if (printer.getType().contains("tag")) {
                if (isPrintTag) {
                    snList.add(printer.getSn());
                }
                tagList.add(getContent(printer));
            }
        }
    }

    private String getContent(Printer printer) {
        String content = "";
        // A non-empty remark replaces the generated label. Otherwise the label is the localized
        // type text, a colon and the sn, so a thermal printer with sn A1 gets the thermal text
        // followed by ":A1".
        if (TextUtils.isEmpty(printer.getRemark())) {
            if (printer.getType().contains("needle")) {
                content = String.format(getKeyText(R.string.printer_needle) + ":%s", printer.getSn());
            } else if (printer.getType().contains("thermal")) {
                content = String.format(getKeyText(R.string.printer_thermal) + ":%s", printer.getSn());
            } else if (printer.getType().contains("tag")) {
                content = String.format(StringCache.getInstance().getString(R.string.printer_tag) + ":%s", printer.getSn());
            }
        } else {
            content = printer.getRemark();
        }
        return content;
    }

    public String getKeyText(@StringRes int resId) {
        return StringCache.getInstance().getString(resId);
    }

    /**
     * Clears and drops snList and contentList so the next getter rebuilds them; tagList is left as
     * it is.
     */
    public void reset() {
        if (snList != null) {
            snList.clear();
            snList = null;
        }
        if (contentList != null) {
            contentList.clear();
            contentList = null;
        }
    }
}
