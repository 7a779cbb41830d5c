package unnamed;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a call on the io scheduler and delivers it on the main thread.
 */
public class RxUtils {

    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hands the consumer every sticky event on the bus: the ones already posted, then new ones.
     */
    public static Disposable subscribeSecondEvent(Consumer<StickyEvent> consumer) {
        return EventBus.getInstance().observeSticky(StickyEvent.class).subscribe(consumer);
    }
}
