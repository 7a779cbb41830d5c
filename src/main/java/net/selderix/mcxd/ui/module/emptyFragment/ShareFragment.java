/*
 * Turns a ShareInfo or a ShareBean into one plain-text ACTION_SEND intent and starts it through
 * the system chooser, titled with the share title. Both entry points end in share. The fragment
 * must be attached, since Fragment.startActivity throws otherwise.
 */
package net.selderix.mcxd.ui.module.emptyFragment;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import net.selderix.mcxd.bean.ShareBean;
import unnamed.ShareInfo;

/**
 * Headless fragment that ShareController adds to an activity: it hands what is shared to the
 * system share sheet (title, text and link as plain text).
 */
public class ShareFragment extends Fragment {

    public void shareInfo(ShareInfo shareInfo) {
        // The link is used when present; the url is used only when the link is null or empty.
        String link = !TextUtils.isEmpty(shareInfo.getLink()) ? shareInfo.getLink() : shareInfo.getUrl();
        share(shareInfo.getTitle(), shareInfo.getDescription(), link);
    }

    public void shareBean(ShareBean shareBean) {
        share(shareBean.getTitle(), shareBean.getContent(), shareBean.getUrl());
    }

    private void share(String title, String text, String link) {
        StringBuilder body = new StringBuilder();
        // Null or empty parts are skipped and the rest are joined with single spaces: "A", null,
        // "B" gives "A B".
        for (String part : new String[]{title, text, link}) {
            if (!TextUtils.isEmpty(part)) {
                if (body.length() > 0) {
                    body.append(' ');
                }
                body.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        startActivity(Intent.createChooser(intent, title));
    }
}
