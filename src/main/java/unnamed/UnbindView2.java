/*
 * Notified once an unbind request has succeeded.
 */
package unnamed;

public interface UnbindView2 extends BaseView {

    void onUnBindSuccess();
}
