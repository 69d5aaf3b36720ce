package app.util;

/**
 * Holds one value that may be null, so it can travel through Rx streams, which refuse nulls.
 */
public class ConversationWrapper<T> {
    private final T value;

    public ConversationWrapper(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
