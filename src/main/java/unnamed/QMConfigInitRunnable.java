package unnamed;

import android.content.Context;

import com.hailiang.advlib.core.QMConfig;

/**
 * Runnable that starts the remote jar loader's initialization with the given QMConfig. It skips
 * that step only when the app's package name differs from the value f.c returns.
 */
public class QMConfigInitRunnable implements Runnable {
    public final QMConfig config;

    public QMConfigInitRunnable(QMConfig qMConfig) {
        this.config = qMConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z;
        Context context = LoaderConfig.context;
        // Without a context the check cannot run, so the task proceeds; a Throwable thrown during
        // the check also leaves z true.
        if (context == null || context.getApplicationContext() == null) {
            z = true;
        } else {
            z = true;
            try {
                // only proceed in the main process
                z = context.getApplicationContext().getPackageName().equals(com.hailiang.advlib.common.f.c(context));
            } catch (Throwable unused) {
            }
        }
        if (z) {
            RemoteJarLoader remoteJarLoader = RemoteJarLoader.Holder.instance;
            // getClass acts only as a null check on the singleton.
            remoteJarLoader.getClass();
            // Hands a LoaderInitTask built from the loader and this config to e.a.
            com.hailiang.advlib.common.e.a(new LoaderInitTask(remoteJarLoader, this.config));
        }
    }
}
