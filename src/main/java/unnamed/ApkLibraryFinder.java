package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Finds a native library inside the installed APK files instead of the extracted library
 * directory.
 */
public class ApkLibraryFinder implements NativeLibrarySource {

    private static final int RETRY_ATTEMPTS = 5;

    /**
     * Holds the open ZipFile with its entry; the receiver owns the zip and must close it, for
     * example with closeQuietly.
     */
    public static class ApkLibraryEntry {
        public final ZipFile zipFile;
        public final ZipEntry entry;

        public ApkLibraryEntry(ZipFile zipFile, ZipEntry entry) {
            this.zipFile = zipFile;
            this.entry = entry;
        }
    }

    /**
     * Looks for a library with the given name in the application's APKs, including split APKs,
     * checking the directory of each of the given ABIs.
     *
     * @return An ApkLibraryEntry for the first match, or {@code null} if none can be found.
     */
    public static ApkLibraryEntry findLibraryEntry(Context context, String libName, String[] ABIs) {

        // Get application info from Android OS
        ApplicationInfo appInfo = context.getApplicationInfo();

        String[] apks;
        // The base APK always comes first, so its copy of a library wins over one in a split APK.
        if ((appInfo.splitSourceDirs == null) || (appInfo.splitSourceDirs.length == 0)) {

            // No split APKs, just check the single APK.
            apks = new String[]{appInfo.sourceDir};
        } else {

            // Build full list of APKs to check.
            apks = new String[appInfo.splitSourceDirs.length + 1];
            apks[0] = appInfo.sourceDir;
            System.arraycopy(appInfo.splitSourceDirs, 0, apks, 1, appInfo.splitSourceDirs.length);
        }

        ZipEntry entry;
        // Reset for each APK, so a failed open never reuses the previous APK's closed zip.
        ZipFile zipFile = null;

        // Search each APK in turn.
        for (String apk : apks) {
            zipFile = null;

            // Try opening the APK up to RETRY_ATTEMPTS times.
            for (int retry = 0; retry < RETRY_ATTEMPTS; ++retry) {
                try {
                    zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ioe) {
                }
            }

            // Look in each ABI directory of the opened APK in turn...
            if (zipFile != null) {
                // The ABI scan repeats RETRY_ATTEMPTS times, but getEntry on the same zip gives
                // the same answer each pass.
                for (int retry = 0; retry < RETRY_ATTEMPTS; ++retry) {
                    // ABIs are tried in array order, so earlier entries are preferred.
                    for (String abi : ABIs) {
                        // Get library entry from ZIP.
                        String sourceDir = "lib" + File.separatorChar + abi + File.separatorChar + libName;
                        AdViewHost.log("Looking for %s in APK %s...", new Object[]{sourceDir, apk});
                        entry = zipFile.getEntry(sourceDir);
                        if (entry != null) {
                            // The zip stays open on success because the returned entry is read
                            // through it.
                            return new ApkLibraryEntry(zipFile, entry);
                        }
                    }
                }
                try {
                    // Zips with no match are closed before the next APK is opened.
                    zipFile.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
        // Null means no APK could be opened or no ABI directory held the library.
        return null;
    }

    /**
     * Null is allowed, and close failures are swallowed so cleanup paths never throw.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
