package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Loads a native library that the system loader can't find, by copying it out of the installed
 * APK into the app's private library folder first.
 */
public class AdViewHost {
    private static final String TAG = "AdViewHost";

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }

    /**
     * A given version is kept in the copied file's name, so a new version is copied again.
     *
     * @throws UnsatisfiedLinkError when no APK holds the library for this device's ABIs
     */
    public void loadLibrary(Context context, String library, String version) {
        String mappedName = System.mapLibraryName(library);
        File dir = context.getDir("lib", Context.MODE_PRIVATE);
        File target = new File(dir, version == null ? mappedName : mappedName + "." + version);
        if (!target.exists()) {
            ApkLibraryFinder.ApkLibraryEntry found = ApkLibraryFinder.findLibraryEntry(context, mappedName, Build.SUPPORTED_ABIS);
            if (found == null) {
                throw new UnsatisfiedLinkError("Could not find " + mappedName + " in the APK");
            }
            try (InputStream in = found.zipFile.getInputStream(found.entry);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                target.delete();
                throw new UnsatisfiedLinkError("Could not copy " + mappedName + ": " + e);
            } finally {
                ApkLibraryFinder.closeQuietly(found.zipFile);
            }
        }
        System.load(target.getAbsolutePath());
        log("%s (%s) was loaded", library, version);
    }
}
