package unnamed;

import com.solriro.common.keyboard.attachview.AttachKeyBoardViewActivity;

/**
 * An AttachCallback that accepts any text and ignores cancelling. The keyboard screen binds
 * itself here when it opens, so a subclass can act on it.
 */
public class NoOpAttachCallback implements AttachCallback {
    protected AttachKeyBoardViewActivity activity;

    public void bindActivity(AttachKeyBoardViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public String filterText(String text) {
        return null;
    }

    @Override
    public void onDismiss() {
    }
}
