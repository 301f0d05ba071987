/*
 * Loads a native library at most once per loader instance. It first tries NativeLibrary.load; if
 * that throws UnsatisfiedLinkError, it loads a file from the app's private "lib" directory
 * instead. When that file is missing, loadLibrary deletes other files there whose names start with
 * the mapped library name, then asks the LibraryExtractor to extract the library for the factory's
 * supported ABIs into the target file. It then System.load's the file. load is the public entry
 * point and refuses a null context.
 */
package app.device.probe;

import android.content.Context;
import android.util.Log;

import com.lorradex.nativelib.NativeLibrary;
import com.lorradex.rf.AppDirs;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

import unnamed.CommonHelpers;
import unnamed.EventDispatcher2;

public final class LibraryLoader {
    /**
     * Holds library names as passed in, not mapped file names, once they load successfully; a name
     * found here makes loadLibrary return before any work.
     */
    protected final HashSet loadedLibraries = new HashSet();

    /**
     * Both fields are cast at use, factory to AbiProvider and callback to LibraryExtractor, so any
     * other implementation fails with ClassCastException.
     */
    protected final NativeLoader.LibraryFactory factory;
    protected final NativeLoader.LibraryCallback callback;

    public LibraryLoader(NativeLoader.LibraryFactory factory, LibraryExtractor callback) {
        this.factory = factory;
        this.callback = callback;
    }

    private void loadLibrary(Context context, String libName, String moduleName) {
        if (loadedLibraries.contains(libName)) {
            Locale locale = Locale.US;
            return;
        }
        try {
            AbiProvider abiProvider = (AbiProvider) factory;
            abiProvider.getClass();
            // On success the name is recorded and the method returns, skipping the file-based path
            // entirely.
            NativeLibrary.load(libName);
            loadedLibraries.add(libName);
            Locale locale = Locale.US;
            return;
        } catch (UnsatisfiedLinkError e) {
            Log.getStackTraceString(e);
            Locale locale = Locale.US;
        }
        // Fall back to loading the library file from the app's private "lib" directory
        String mappedName;
        AbiProvider abiProvider = (AbiProvider) factory;
        abiProvider.getClass();
        // Names already starting with "lib" are used as-is; others go through
        // System.mapLibraryName, which on Android turns "foo" into "libfoo.so".
        if (libName.startsWith("lib") && libName.endsWith("")) {
            mappedName = libName;
        } else {
            mappedName = System.mapLibraryName(libName);
        }
        // With a non-empty moduleName, the file name is built from mappedName, "." and moduleName
        // through CommonHelpers.joinStrings; otherwise it is just mappedName.
        File file = (moduleName == null || moduleName.length() == 0)
                ? new File(AppDirs.getDir(context, "lib", 0), mappedName)
                : new File(AppDirs.getDir(context, "lib", 0), CommonHelpers.joinStrings(mappedName, ".", moduleName));
        if (!file.exists()) {
            File libDir = AppDirs.getDir(context, "lib", 0);
            AbiProvider abiProvider2 = (AbiProvider) factory;
            abiProvider2.getClass();
            String mappedName2;
            if (libName.startsWith("lib") && libName.endsWith("")) {
                mappedName2 = libName;
            } else {
                mappedName2 = System.mapLibraryName(libName);
            }
            // newLibFile is derived exactly as file was, so it names the same path and is spared
            // by the deletion loop below.
            File newLibFile = (moduleName == null || moduleName.length() == 0)
                    ? new File(AppDirs.getDir(context, "lib", 0), mappedName2)
                    : new File(AppDirs.getDir(context, "lib", 0), CommonHelpers.joinStrings(mappedName2, ".", moduleName));
            AbiProvider abiProvider3 = (AbiProvider) factory;
            abiProvider3.getClass();
            String mappedName3;
            if (libName.startsWith("lib") && libName.endsWith("")) {
                mappedName3 = libName;
            } else {
                mappedName3 = System.mapLibraryName(libName);
            }
            // Remove stale copies of the library before extracting it again
            File[] stale = libDir.listFiles(new PrefixFilenameFilter(mappedName3));
            // listFiles returns null when the directory cannot be listed; then nothing is deleted
            // and extraction still runs.
            if (stale != null) {
                for (File old : stale) {
                    // Only other files sharing the name prefix are removed; the destination path
                    // itself is kept.
                    if (!old.getAbsolutePath().equals(newLibFile.getAbsolutePath())) {
                        old.delete();
                    }
                }
            }
            // The extractor receives the context, the ABI list from the factory, the mapped name,
            // the destination file and this loader.
            NativeLoader.LibraryCallback cb = callback;
            String[] abis = ((AbiProvider) factory).supportedAbis();
            AbiProvider abiProvider4 = (AbiProvider) factory;
            abiProvider4.getClass();
            String mappedName4;
            if (libName.startsWith("lib") && libName.endsWith("")) {
                mappedName4 = libName;
            } else {
                mappedName4 = System.mapLibraryName(libName);
            }
            ((LibraryExtractor) cb).extract(context, abis, mappedName4, file, this);
        }
        ((AbiProvider) factory).getClass();
        // If the file is still absent or unloadable, System.load throws UnsatisfiedLinkError
        // before the name is recorded, so a later call tries again.
        System.load(file.getAbsolutePath());
        loadedLibraries.add(libName);
        Locale locale = Locale.US;
    }

    /**
     * A null context is passed to EventDispatcher2.throwIllegalArgument with a message instead of
     * reaching loadLibrary.
     */
    public final void load(Context context) {
        if (context != null) {
            Locale locale = Locale.US;
            loadLibrary(context, "", null);
        } else {
            EventDispatcher2.throwIllegalArgument("Given context is null");
        }
    }
}
