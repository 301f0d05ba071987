/*
 * Contract for loading a library named by a string, returning a boolean result.
 */
package unnamed;

public interface LibraryLoader {
    boolean loadLibrary(String arg);
}
