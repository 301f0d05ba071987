package app.media2;

/**
 * A loaded resource: the value it wraps, its size for cache accounting, and a hook that frees it
 * once nothing uses it any more.
 */
public interface Resource2<Z> {
    Z get();

    int getSize();

    void recycle();
}
