/*
 * Base for storage backends, plus the static cache that hands them out. getInstance returns one
 * ContextPackageStorage per package name, creating it on first request. Subclasses implement
 * stream loading, value writing and listener registration.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

public abstract class PackageStorage implements StorageBackend {
    public static final HashMap instances = new HashMap();
    public static final Object lock = new Object();

    public abstract void loadFromStream(ByteArrayInputStream byteArrayInputStream);

    public abstract void putValue(String key, String value);

    public abstract void registerListener(PushEnvironment environment);

    // One shared instance per package name.
    public static PackageStorage getInstance(Context context) {
        // The application context is preferred, so the instance kept in the static map does not
        // hold a shorter-lived context. If that context is null, the given one is used.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        String packageName = context.getPackageName();
        // Lookup and insert run under one lock, so two threads asking for the same package cannot
        // each create and store an instance.
        synchronized (lock) {
            HashMap map = instances;
            PackageStorage packageStorage = (PackageStorage) map.get(packageName);
            if (packageStorage != null) {
                return packageStorage;
            }
            PackageStorage createdStorage = new ContextPackageStorage(context, packageName);
            map.put(packageName, createdStorage);
            return createdStorage;
        }
    }
}
