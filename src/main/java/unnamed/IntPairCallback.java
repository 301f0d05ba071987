/*
 * Callback that receives two ints, named an old and a new size.
 */
package unnamed;

public interface IntPairCallback {
    void onChanged(int oldSize, int newSize);
}
