/*
 * Receives the new product id and the item-reference duplicate result.
 */
package unnamed;

public interface ProductCreateView extends BaseView {

    void onProductCreateSuccess(long id);

    void itemRefIsRepeat(boolean isRepeat);
}
