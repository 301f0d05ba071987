/*
 * Sets up the ad SDK. Every init call replaces the callback, but only a call that wins the count
 * check loads the dex and schedules the SDK configuration.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.hailiang.advlib.core.QMConfig;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * QM ads sdk init
 */
public class AdSdkInitializer {

    public static final int VERSION = 0;

    static {
        com.hailiang.advlib.common.e.b = "10.447";
        com.hailiang.advlib.common.e.c_3 = "3.481";
        new AtomicInteger(0);
    }

    /**
     * 初始化
     */
    public static void init(QMConfig config) {
        LoaderConfig.callback = new SdkCallback();
        // getAndIncrement returns the previous count, so only a caller that sees 0 goes on; every
        // later call returns here.
        if (LoaderConfig.initCount.getAndIncrement() > 0) {
            return;
        }

        LoaderConfig.context = config.getContext();
        try {
            LoaderConfig.loadDex();
        } catch (Throwable e) {
            LoaderConfig.logError("loadDex:error", e);
        }

        // allow a later retry when the dex did not load
        if (LoaderConfig.dexLoader == null || !LoaderConfig.dexLoader.ready) {
            LoaderConfig.initCount.decrementAndGet();
        }

        // Posted whenever the count check passes, even after a failed load, and runs on the main
        // thread 5000 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new QMConfigInitRunnable(config), 5000L);

    }

}
