/*
 * View that is told when an unbind request has succeeded.
 */
package unnamed;

public interface UnbindView extends BaseView {

  void onUnBindSuccess();

}
