package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's Rx event bus. Screens subscribe in subscribeEvents and switch on the CodeDataHolder code.
 * observeSticky gets every post like observe does, and first the sticky events already posted.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /**
     * One sticky event per code, so a screen can be handed several codes before it opens; a
     * repeated code replaces the earlier one.
     */
    private final Map<Object, Object> stickyEvents = new LinkedHashMap<>();

    public static EventBus getInstance() {
        return instance;
    }

    private EventBus() {
    }

    /**
     * Posts only while some screen is subscribed.
     */
    public static void postIfActive(Object event) {
        if (instance.bus.hasObservers()) {
            instance.post(event);
        }
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            Object key = event instanceof CodeDataHolder ? ((CodeDataHolder) event).getCode() : event.getClass();
            stickyEvents.remove(key);
            stickyEvents.put(key, event);
        }
        post(event);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Observable<T> observeSticky(Class<T> eventType) {
        List<T> events = new ArrayList<>();
        synchronized (stickyEvents) {
            for (Object event : stickyEvents.values()) {
                if (eventType.isInstance(event)) {
                    events.add(eventType.cast(event));
                }
            }
        }
        return bus.ofType(eventType).startWith(events);
    }

    public void clearStickyEvents() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }
}
