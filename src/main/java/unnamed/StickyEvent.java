package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class StickyEvent<T> extends CodeDataHolder<T> {
    public StickyEvent(int code, T data) {
        super(code, data);
    }

    public StickyEvent() {
        // Mask 3 sets both defaults, so this yields code 10000 with null data, not code 0.
        this(0, null, 3, null);
    }

    // Bit 1 of defaultsMask selects the default code, bit 2 the default (null) data
    public StickyEvent(int code, Object data, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 10000 : code, (T) ((defaultsMask & 2) != 0 ? null : data));
    }
}
