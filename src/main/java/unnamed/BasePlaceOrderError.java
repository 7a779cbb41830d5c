/*
 * Declares an error's integer type, its tip text, whether a subtitle is shown, and an ignore
 * action.
 */
package unnamed;

public interface BasePlaceOrderError {

    int getType();

    void ignore();

    boolean isShowSubTitle();

    String getTips();
}
