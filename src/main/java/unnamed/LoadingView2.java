/*
 * View contract adding loading show and hide, and a success hook with an untyped result.
 */
package unnamed;

public interface LoadingView2 extends BaseView {
    void showLoading();

    void hideLoading();
    void OnLoadingSuccess(Object object);
}
