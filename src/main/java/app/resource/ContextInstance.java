/*
 * Keeps one ContextInstance per package name in a static map, created as a PackageInstance on
 * first request and shared afterwards.
 */
package app.resource;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.core.InstanceIdentity;
import app.common.PackageInstance;

/**
 * Android 上下文实例
 */
@Deprecated()
public abstract class ContextInstance implements InstanceIdentity {
    public static final Map<String, ContextInstance> instances = new HashMap<>();
    public static final Object lock = new Object();

    /**
     * 获取 Android Context 实例
     */
    public static ContextInstance getInstance(Context context) {
        // Prefers the application context and falls back to the given one when
        // getApplicationContext returns null; that context's package name becomes the key.
        Context c = context.getApplicationContext();
        context = c != null ? c : context;
        return getInstanceByName(context, context.getPackageName());
    }

    public static ContextInstance getInstanceByName(Context context, String name) {
        // The lock makes the lookup and insert one step, so two threads asking for the same name
        // get the same instance.
        synchronized (lock) {
            ContextInstance instance = instances.get(name);
            if (instance == null) {
                // Only the first caller's context reaches the constructor; later calls for that
                // name return the cached instance whatever context they pass.
                instance = new PackageInstance(context, name);
                instances.put(name, instance);
            }
            return instance;
        }
    }

    @Override
    abstract public String getIdentifier();

    @Override
    abstract public Context getContext();
}
