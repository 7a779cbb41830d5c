package unnamed;

/**
 * Callback interface with a single no-argument hook, onItemRefClick.
 */
public interface SplitDetailListener {

    void onItemRefClick();


}
