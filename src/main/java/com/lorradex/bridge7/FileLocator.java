package com.lorradex.bridge7;

import android.content.Context;

import java.io.File;

/**
 * Resolves the SDK's storage locations for a user (FileLocatorProxy forwards these calls);
 * strict asks for the exact location only.
 */
public interface FileLocator {
    File resolveCacheFile(Context context, boolean strict, String userId);

    File resolveDir(Context context, boolean strict, String userId);

    File resolveFile(Context context, String fileName, boolean strict, String userId);

    File resolveTempFile(Context context, boolean strict, String userId);

    File resolveBackupFile(Context context, boolean strict, String userId);
}
