/*
 * Callback that receives an int index together with a String value.
 */
package unnamed;

public interface IndexedStringCallback {
    void onUpdate(int index, String value);
}
