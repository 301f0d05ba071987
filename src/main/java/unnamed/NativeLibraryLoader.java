/*
 * Loads a native library from the absolute file path that each update supplies, ignoring the id.
 */
package unnamed;

public class NativeLibraryLoader implements IndexedStringCallback {
    @Override
    public final void onUpdate(int id, String path) {
        System.load(path);
    }
}
