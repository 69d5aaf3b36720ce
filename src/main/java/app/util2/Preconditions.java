package app.util2;

import io.reactivex.functions.Function;

public final class Preconditions {
    /**
     * A single shared instance is enough because NoOpFunction holds no state.
     */
    static final Function<Object, Object> noOpFunction = new Preconditions.NoOpFunction();

    /**
     * Returns {@code value} if it is positive, or throws an
     * {@link java.lang.IllegalArgumentException} otherwise.
     *
     * @param value must be greater than 0
     */
    public static int checkPositive(int value, String name) {
        // Zero is rejected as well as negatives; checkPositive(0, "size") throws "size > 0
        // required but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }

    static final class NoOpFunction implements Function<Object, Object> {
        @Override
        public Object apply(Object value) {
            return value;
        }
    }
}
