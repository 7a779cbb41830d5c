package unnamed;

/**
 * Click on a single item view that carries no position or data.
 */
public interface OnItemClickListener {

    void onItemClick();
}
