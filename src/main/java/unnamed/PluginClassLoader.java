/*
 * DexClassLoader for plugin code at a given dex path, plus a volatile loaded flag that threads can
 * set and read without locking.
 */
package unnamed;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    public volatile boolean loaded;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

}
