// Stand-in for com.umeng.socialize.shareboard.ShareBoardConfig (Umeng share SDK, not served by any
// registry). The board is never drawn, so only its dismiss listener is kept.
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;

    private PopupWindow.OnDismissListener onDismissListener;

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setShareboardPostion(int position) {
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public PopupWindow.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public void setTitleVisibility(boolean visible) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setCancelButtonVisibility(boolean visible) {
    }
}
