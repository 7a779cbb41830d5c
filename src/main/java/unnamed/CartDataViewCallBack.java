package unnamed;

/**
 * Told when CartDataOperating has put the reloaded cart rows into its list.
 */
public interface CartDataViewCallBack {
    void onBackSuccess();
}
