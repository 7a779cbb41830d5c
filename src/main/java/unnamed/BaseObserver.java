package unnamed;

import io.reactivex.Observer;

/**
 * Plain observer base for calls whose callers handle every event themselves.
 */
public abstract class BaseObserver<T> implements Observer<T> {
}
