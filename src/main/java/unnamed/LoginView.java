/*
 * Screen contract that LoginPresenter drives: progress, error text, success and automatic-login
 * failure.
 */
package unnamed;

public interface LoginView extends BaseView {
    void showBindingProgress();
    void showErrMsg(String msg);
    void onLoginSuccess();
    void autoLoginFailed();
}
