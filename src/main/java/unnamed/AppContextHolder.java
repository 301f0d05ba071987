package unnamed;

import android.content.Context;

/**
 * The application context kept for the socket and storage helpers: CipherSuiteSocketFactory fills it
 * once (it never replaces a stored context); AppVersionHelper and StorageCheckTask read it and skip
 * their work while it is still null.
 */
public final class AppContextHolder {

    public static volatile Context context;

    private AppContextHolder() {
    }
}
