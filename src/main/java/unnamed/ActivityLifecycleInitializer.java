/*
 * Registers one activity tracker on the application the first time init receives an Application
 * context. Later calls return early, and a context that is not an Application only logs a warning.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.talnobex.common.utils.DebugLog;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleInitializer {
    public static volatile boolean initialized;
    
    public static final AtomicInteger callbackCount = new AtomicInteger(0);

    /**
     * Being synchronized, together with the volatile flag, keeps two threads calling at once from
     * both registering a tracker.
     */
    public static synchronized void init(Context context) {
        if (initialized) return;

        if (context instanceof Application) {
            // The flag is set only on success, so a call with a non-Application context leaves
            // later calls free to register.
            initialized = true;
            Application app = (Application) context;
            app.registerActivityLifecycleCallbacks(new ActivityTracker());
        } else {
            DebugLog.common_w(StringDecoder.decode("hfuDpoufyu!jt!opu!bo!jotubodf!pg!uif!bqqmjdbujpo"));
        }
    }
}
