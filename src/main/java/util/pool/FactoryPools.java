package util.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a Pools.Pool so that acquire creates an object through the factory when the pool is empty,
 * and release resets the object before returning it.
 */
public final class FactoryPools {

    private static <T extends Poolable> androidx.core.util.Pools.Pool<T> createPool(
            androidx.core.util.Pools.Pool<T> pool, Factory<T> factory) {
        return createPoolWithReset(pool, factory, FactoryPools.<T>noOpResetter());
    }

    private static <T> androidx.core.util.Pools.Pool<T> createPoolWithReset(final androidx.core.util.Pools.Pool<T> pool, final Factory<T> factory,
                                                                      final Resetter<T> resetter) {
        return new FactoryPoolImpl<>(pool, factory, resetter);
    }

    private static <T> Resetter<T> noOpResetter() {
        // The unchecked cast holds because NO_OP_RESETTER ignores its argument, so one instance
        // serves every T.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public static <T extends Poolable> androidx.core.util.Pools.Pool<T> createBoundedPool(int maxSize, Factory<T> factory) {
        // SimplePool throws if maxSize is zero or negative.
        return createPool(new androidx.core.util.Pools.SimplePool<T>(maxSize), factory);
    }

    /**
     * Returns a Pool for Lists that holds at most 20 Lists in memory.
     *
     * @param <T> The type of object contained by the list.
     */
    public static <T> androidx.core.util.Pools.Pool<List<T>> createListPool() {
        return createBoundedListPool(20);
    }

    /**
     * Returns a Pool for Lists that limits the number of Lists the Pool will hold in memory.
     *
     * @param <T>     The type of object contained by the list.
     * @param maxSize The maximum size of the pool.
     */
    public static <T> androidx.core.util.Pools.Pool<List<T>> createBoundedListPool(int maxSize) {
        return createPoolWithReset(new androidx.core.util.Pools.SimplePool<List<T>>(maxSize), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                // Cleared on release so every acquired list starts empty. An ArrayList keeps its
                // grown capacity after clear.
                object.clear();
            }
        });
    }

    /**
     * An interface to allow any object to be made {@link Poolable}.
     */
    public interface Poolable {

        PoolFlags flags();
    }

    /**
     * A factory interface for creating new instances.
     *
     * @param <T> The type of object this factory will produce.
     */
    public interface Factory<T> {

        T create();
    }

    /**
     * A factory interface for resetting objects before returning them to the pool.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface Resetter<T> {

        void reset(T object);
    }

    private static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    private static final class FactoryPoolImpl<T> implements androidx.core.util.Pools.Pool<T> {

        private final androidx.core.util.Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPoolImpl(androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // Checked first so the message string is built only when verbose logging is on.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Marks the object as in use. release sets the flag back to true.
            if (result instanceof Poolable) {
                ((Poolable) result).flags().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).flags().setRecycled(true);
            }
            // The reset and the recycled flag come before pool.release, so when the pool is full
            // and returns false, the dropped object is already reset. SimplePool throws if the
            // same instance is released twice.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    private static final String TAG = "FactoryPools";
}
