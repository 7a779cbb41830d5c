/*
 * Progress and error hooks that each screen's view interface extends.
 */
package unnamed;

/**
 * Base ui methods.
 */
public interface BaseView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(CharSequence message);
}
