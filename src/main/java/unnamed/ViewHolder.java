/*
 * Row holder that keeps its view type and position; ButterKnife binds a subclass's annotated
 * fields to the row view.
 */
package unnamed;

import android.view.View;

import butterknife.ButterKnife;

public class ViewHolder {
    public int viewType;
    public int position;

    public ViewHolder(View view, int viewType) {
        this.viewType = viewType;
        ButterKnife.bind(this, view);
    }

    public ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
