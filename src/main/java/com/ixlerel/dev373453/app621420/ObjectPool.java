/*
 * Fixed-capacity stack of released objects. acquire pops the most recently released object, or
 * creates a new one when none is left. release resets an object and pushes it while there is room.
 * The pool never holds more than the size given to the constructor.
 */
package com.ixlerel.dev373453.app621420;

/**
 * Pool of reusable objects, holding at most a fixed number of released objects.
 *
 * @param <T> The type of the pooled objects
 */
public abstract class ObjectPool<T> {
    /** Released objects waiting for reuse. */
    private final T[] pool;
    /** Number of objects in the pool. */
    private int count;

    /**
     * @param size The maximum number of released objects kept for reuse
     */
    protected ObjectPool(final int size) {
        // newArray is an abstract method called from the constructor, so a subclass's version runs
        // before that subclass's own fields are initialised.
        pool = newArray(size);
    }

    /**
     * @return A new object, for when the pool is empty
     */
    protected abstract T create();

    /**
     * @param size The size of the array
     * @return A new array of the pooled type
     */
    protected abstract T[] newArray(int size);

    /**
     * Empties an object before it goes back into the pool.
     *
     * @param obj The object to reset
     */
    protected abstract void reset(T obj);

    /**
     * @return An object from the pool, or a new one when the pool is empty
     */
    public final T acquire() {
        // Last in, first out; for example, releasing a then b makes the next acquire return b.
        // With count 0 it creates a new object.
        return count > 0 ? pool[--count] : create();
    }

    /**
     * Resets the object and keeps it for reuse; it is dropped when the pool is full.
     *
     * @param obj The object to give back
     */
    public final void release(final T obj) {
        reset(obj);
        // Size 0 keeps nothing; an object released past capacity is still reset, then dropped.
        if (count < pool.length) {
            pool[count++] = obj;
        }
    }
}
