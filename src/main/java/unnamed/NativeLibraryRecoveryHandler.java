package unnamed;

import android.content.Context;

import com.facebook.soloader.SoLoaderULError;

import java.io.File;
import java.util.ArrayList;

/**
 * Tries to recover from a SoLoader link failure by checking the app's native library directory for
 * missing dependencies. Only SoLoaderULError is handled. For the first source of type a_2, each
 * dependency name is checked against the files in nativeLibraryDir, and d(0) is called on that
 * source when any are missing. Afterwards every other DirectorySource gets flag bit 1 set, and the
 * method returns true.
 */
public class NativeLibraryRecoveryHandler implements NativeLinkRecovery {
    public final Context context;

    public NativeLibraryRecoveryHandler(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final boolean tryRecover(UnsatisfiedLinkError error, NativeLibrary[] linkedLibraries) {
        // Any other UnsatisfiedLinkError is left to the caller by returning false.
        if (!(error instanceof SoLoaderULError)) {
            return false;
        }
        File appNativeLibraryDir = new File(this.context.getApplicationInfo().nativeLibraryDir);
        // Without the app's library directory there is nothing to compare against, so recovery is
        // declined.
        if (!appNativeLibraryDir.exists()) {
            appNativeLibraryDir.toString();
            return false;
        }
        int length = linkedLibraries.length;
        int index = 0;
        while (index < length) {
            NativeLibrary lib = linkedLibraries[index];
            if (lib instanceof com.facebook.soloader.a_2) {
                com.facebook.soloader.a_2 dirSrc = (com.facebook.soloader.a_2) lib;
                try {
                    ArrayList missingDeps = new ArrayList();
                    for (com.facebook.soloader.e.a_2 libraryDep : dirSrc.f()) {
                        // A dependency counts as missing when no file with that name exists
                        // directly inside nativeLibraryDir.
                        if (!new File(appNativeLibraryDir, libraryDep.a).exists()) {
                            missingDeps.add(libraryDep.a);
                        }
                    }
                    // When all dependencies are present the failure has some other cause, so
                    // recovery is declined and no flags are changed.
                    if (missingDeps.isEmpty()) {
                        appNativeLibraryDir.toString();
                        return false;
                    }
                    appNativeLibraryDir.toString();
                    missingDeps.toString();
                    dirSrc.d(0);
                } catch (Exception e) {
                    return false;
                }
                // Only the first a_2 source is examined; any later ones are skipped.
                break;
            }
            index++;
        }
        // set flag bit 1 on every other directory source
        for (NativeLibrary nativeLibrary : linkedLibraries) {
            // This loop is reached either after missing dependencies were found or when no source
            // is an a_2, and in that second case true is returned without any file check.
            if (nativeLibrary instanceof DirectorySource && !(nativeLibrary instanceof com.facebook.soloader.a_2)) {
                ((DirectorySource) nativeLibrary).flags |= 1;
            }
        }
        return true;
    }
}
