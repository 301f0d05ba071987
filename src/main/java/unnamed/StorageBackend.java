package unnamed;

import android.content.Context;

/**
 * Read side of a per-package config store (the members ContextPackageStorage implements).
 */
public interface StorageBackend {
    PushEnvironment getConfigSource();

    String getDefaultInstanceName();

    Context getContext();

    String getString(String key);
}
