package app.device.probe;

import android.content.Context;

/**
 * The probes' access to the application context: the one unnamed.AppContextHolder keeps (filled
 * once by CipherSuiteSocketFactory); null until then.
 */
public final class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return unnamed.AppContextHolder.context;
    }
}
