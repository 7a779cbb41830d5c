package unnamed;

/**
 * A product was picked on a product list or search page.
 */
public interface ProductSelectListener {

    void onProductSelected(Long productId);
}
