/*
 * Abstract RecyclerView scroll listener base with a private scroll offset starting at zero.
 */
package net.selderix.mcxd.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:  RecycleView滚动监听
 */
public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    private int scrollOffset = 0;
}
