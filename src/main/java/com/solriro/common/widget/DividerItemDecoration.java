/*
 * Draws a solid divider after each visible child of a RecyclerView and reserves space for it
 * through item offsets. The orientation decides whether the dividers are horizontal bars below the
 * children or vertical bars to their right. A single reused Rect and Paint serve all of the
 * drawing.
 */
package com.solriro.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的分隔线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  // 方向
  private int orientation;
  // 分隔线的宽度
  private int dividerSize;
  // 绘制空间
  private Rect bounds;
  // 画笔
  private Paint paint;

  public DividerItemDecoration(int orientation, int dividerSize, int dividerColor) {
    this.dividerSize = dividerSize;
    setOrientation(orientation);
    bounds = new Rect();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(dividerColor);
  }

  /**
   * Only the two LinearLayoutManager constants are accepted. Because the constructor calls this
   * method, an invalid value makes construction throw.
   */
  public void setOrientation(int orientation) {
    if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
      throw new IllegalArgumentException("invalid orientation");
    }
    this.orientation = orientation;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent) {
    if (orientation == LinearLayoutManager.VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  /**
   * Each bar spans the parent's padded width and starts just past the child's bottom margin, e.g.
   * child bottom 200, margin 8 and size 2 give a bar from 208 to 210. The last child gets a bar as
   * well.
   */
  public void drawVertical(Canvas c, RecyclerView parent) {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
          .getLayoutParams();
      final int pTop = child.getBottom() + params.bottomMargin;
      final int pBottom = pTop + dividerSize;
      bounds.set(left, pTop, right, pBottom);
      c.drawRect(bounds, paint);
    }
  }

  /**
   * Mirrors drawVertical along the x axis: each bar covers the padded height and starts just past
   * the child's right margin.
   */
  public void drawHorizontal(Canvas c, RecyclerView parent) {
    int top = parent.getPaddingTop();
    int bottom = parent.getHeight() - parent.getPaddingBottom();
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
          .getLayoutParams();
      final int pLeft = child.getRight() + params.rightMargin;
      final int pRight = pLeft + dividerSize;
      bounds.set(pLeft, top, pRight, bottom);
      c.drawRect(bounds, paint);
    }
  }

  /**
   * Every item, the last included, gets dividerSize pixels of extra space below it or to its
   * right, which is where the bars are drawn.
   */
  @Override
  public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
    if (orientation == LinearLayoutManager.VERTICAL) {
      //留出分割线的位置
      outRect.set(0, 0, 0, dividerSize);
    } else {
      outRect.set(0, 0, dividerSize, 0);
    }
  }
}
