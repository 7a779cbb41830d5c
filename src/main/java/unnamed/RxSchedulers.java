package unnamed;

/**
 * The name the sync code uses for RxUtils.
 */
public class RxSchedulers extends RxUtils {
}
