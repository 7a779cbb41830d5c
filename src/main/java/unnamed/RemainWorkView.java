/*
 * Receives the remaining work time value that RemainWorkPresenter fetches.
 */
package unnamed;

public interface RemainWorkView extends BaseView {
    void remainWorkTime(long second);
}
