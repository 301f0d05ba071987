/*
 * Builds one TrustStore per process on the first getStore, using double-checked locking on the
 * volatile field. Later calls return that same instance. The stream comes from CertificateSource,
 * or from a bundled asset when that call returns null or throws a RuntimeException.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class TrustStoreHolder {
    public static volatile TrustStore sharedStore;

    private TrustStoreHolder() {
    }

    public static TrustStore getStore(final Context context) throws IOException {
        System.currentTimeMillis();
        if (ContextHolder.appContext == null) {
            // Stores the application context rather than the passed one, and only when none is set
            // yet.
            ContextHolder.appContext = context.getApplicationContext();
        }

        if (sharedStore == null) {
            synchronized (TrustStoreHolder.class) {
                if (sharedStore == null) {
                    InputStream jks_store = null;
                    try {
                        jks_store = CertificateSource.openStream(context);
                    } catch (RuntimeException ignored) {
                    }

                    if (jks_store == null) {
                        // An IOException from opening the asset propagates to the caller and
                        // leaves sharedStore null, so a later call tries again.
                        jks_store = context.getAssets().open("hmsrootcas.bks");
                    }

                    sharedStore = new TrustStore(jks_store, "");
                }
            }
        }

        System.currentTimeMillis();
        return sharedStore;
    }
}
