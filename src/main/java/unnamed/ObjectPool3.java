/*
 * Keeps up to five recycled instances in a static singly linked free list guarded by sPoolSync.
 * obtain pops the head of the list, or creates a new instance when the list is empty. recycle
 * pushes the instance back unless five are already pooled.
 */
package unnamed;

public class ObjectPool3 {
    public static final Object sPoolSync = new Object();
    public static ObjectPool3 sPool;
    public static int sPoolSize;
    public ObjectPool3 next;

    private ObjectPool3() {
    }

    public static ObjectPool3 obtain() {
        synchronized (sPoolSync) {
            ObjectPool3 objectPool3 = sPool;
            if (objectPool3 != null) {
                sPool = objectPool3.next;
                // Clearing next detaches the handed-out instance from the rest of the free list.
                objectPool3.next = null;
                sPoolSize--;
                return objectPool3;
            }
        }
        return new ObjectPool3();
    }

    public final void recycle() {
        synchronized (sPoolSync) {
            int i = sPoolSize;
            if (i < 5) {
                sPoolSize = i + 1;
                ObjectPool3 objectPool3 = sPool;
                if (objectPool3 != null) {
                    this.next = objectPool3;
                }
                sPool = this;
            }
        }
    }
}
