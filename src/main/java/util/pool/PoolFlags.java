package util.pool;

/**
 * Pool state of a {@link FactoryPools.Poolable}: set while the object sits in its pool.
 */
public final class PoolFlags {
    private volatile boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    public boolean isRecycled() {
        return recycled;
    }
}
