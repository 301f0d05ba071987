// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the SDK's service locator. The network proxy reaches no server (every request answers onFailed on
// the main thread), the image loader fetches nothing (every load answers onFailure), and tasks run on a small background pool.
package com.talnobex.ixvovo.openadsdk.proxy;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import com.talnobex.ixvovo.openadsdk.image.IImageCallBack;
import com.talnobex.ixvovo.openadsdk.image.util.ImageConfig;
import com.talnobex.ixvovo.openadsdk.net.NetCallback;
import com.talnobex.ixvovo.openadsdk.net.NetRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class InsightProxy {
    /** The error code handed to onFailed: this build reaches no ad server. */
    public static final int NO_SERVER = -1;

    private static final InsightProxy INSTANCE = new InsightProxy();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ExecutorService pool = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "insight-proxy");
        thread.setDaemon(true);
        return thread;
    });
    private final NetworkProxy networkProxy = new NetworkProxy();
    private final ImageLoader imageLoader = new ImageLoader();
    private final ThreadPoolProxy threadPoolProxy = new ThreadPoolProxy();
    private volatile boolean debugMode;
    private volatile boolean initialized;

    private InsightProxy() {
    }

    public static InsightProxy getInstance() {
        return INSTANCE;
    }

    /** The device facts the SDK's requests carry. */
    public DeviceInfo2 getSystemInfo() {
        return new DeviceInfo2();
    }

    /** The running application (read from the process's ActivityThread). */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getUserAgent() {
        Application application = getApplication();
        try {
            return application == null ? System.getProperty("http.agent") : WebSettings.getDefaultUserAgent(application);
        } catch (RuntimeException e) {
            return System.getProperty("http.agent");
        }
    }

    public static boolean isPad() {
        Application application = getApplication();
        return application != null && (application.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public NetworkProxy getNetworkProxy() {
        return networkProxy;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ThreadPoolProxy getThreadPoolProxy() {
        return threadPoolProxy;
    }

    public final class NetworkProxy {
        /** The callback may be null. */
        public void sendRequest(NetRequest request, NetCallback callback) {
            if (callback == null) {
                return;
            }
            String what = request == null ? "" : request.getMethod() + " " + request.getUrl();
            MAIN.post(() -> callback.onFailed(NO_SERVER, "no ad server: " + what));
        }
    }

    public final class ImageLoader {
        public void load(ImageConfig config, IImageCallBack callback) {
            if (callback == null) {
                return;
            }
            String url = config == null ? null : config.getUrl();
            MAIN.post(() -> callback.onFailure("ad images are not loaded in this build: " + url));
        }
    }

    public final class ThreadPoolProxy {
        /** name labels the task; it does not pick a pool. */
        public void execute(String name, Runnable task) {
            if (task != null) {
                pool.execute(task);
            }
        }
    }
}
