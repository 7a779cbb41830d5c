/*
 * Marker view interface that extends BaseView and adds no methods of its own.
 */
package unnamed;

public interface BaseCallbackView extends BaseView {

}
