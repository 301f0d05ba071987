/*
 * Pools reusable objects. obtain hands back a stored instance or asks the subclass for a new one.
 * free and freeAll return objects, resetting any Resettable ones and keeping them only while fewer
 * than max are stored. Storage is an unordered libGDX Array used as a stack, and peakCount records
 * the largest size it has reached.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public abstract class ObjectPool {
    /**
     * Highest number of stored objects seen after a free or freeAll; obtaining objects never
     * lowers it.
     */
    public int peakCount;
    public final Array objects;
    public final int max;

    public abstract Object newObject();

    public ObjectPool(int initialCapacity, int max) {
        this.objects = new Array(false, initialCapacity);
        this.max = max;
    }

    public ObjectPool(int initialCapacity) {
        this(initialCapacity, Integer.MAX_VALUE);
    }

    public ObjectPool() {
        // Starts with room for 16 objects and no practical limit on how many are kept.
        this(16, Integer.MAX_VALUE);
    }

    public final Object obtain() {
        Array drawOrderList = this.objects;
        if (drawOrderList.size == 0) {
            return newObject();
        }
        // Takes the last stored object, so the most recently freed one is reused first.
        return drawOrderList.pop();
    }

    public final void free(Object object) {
        if (object == null) {
            EventDispatcher2.throwIllegalArgument("object cannot be null.");
            return;
        }
        Array drawOrderList = this.objects;
        // When the pool is full, the object is still reset but not stored. For example, with max 2
        // and two objects stored, a third free leaves the size at 2.
        if (drawOrderList.size < this.max) {
            drawOrderList.add(object);
            this.peakCount = Math.max(this.peakCount, drawOrderList.size);
            if (object instanceof Resettable) {
                ((Resettable) object).reset();
            }
        } else if (object instanceof Resettable) {
            ((Resettable) object).reset();
        }
    }

    public final void freeAll(Array drawOrderList) {
        if (drawOrderList == null) {
            EventDispatcher2.throwIllegalArgument("objects cannot be null.");
            return;
        }
        int size = drawOrderList.size;
        // Null entries are skipped, and the passed array itself is left as it is.
        for (int index = 0; index < size; index++) {
            Object object = drawOrderList.get(index);
            if (object != null) {
                Array freeObjects = this.objects;
                if (freeObjects.size < this.max) {
                    freeObjects.add(object);
                    if (object instanceof Resettable) {
                        ((Resettable) object).reset();
                    }
                } else if (object instanceof Resettable) {
                    ((Resettable) object).reset();
                }
            }
        }
        this.peakCount = Math.max(this.peakCount, this.objects.size);
    }
}
