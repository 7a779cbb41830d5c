package unnamed;

/**
 * Base presenter methods.
 */
public interface Presenter<V> {

    /**
     * Requests use the view set here. onCancel releases it.
     */
    void attachView(V view);

    void onCancel();
}
