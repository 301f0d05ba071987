/*
 * Holds process-wide singletons for the ad SDK: an application Context, a shared adapter and a
 * shared config object. The adapter and config are created on first access. initContext is meant
 * to run before getSharedAdapter so the adapter wraps the host's application context. Otherwise
 * getContext falls back to SketchArgs.Holder. Both lazy getters use double-checked locking over
 * volatile fields, so each field is assigned at most once.
 */
package com.lorradex.adsdk;

import android.content.Context;

import com.zenbevex.adapter.DefaultSdkAdapter;
import com.zenbevex.adapter.SdkAdapter;
import com.lorradex.autoservice.AutoServiceManager;
import com.zenbevex.autoservice.SketchArgs;
import com.lorradex.bridge7.ApplicationHolder;
import com.lorradex.config3.ConfigData;
import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 876, 90})
public class AdSdkContext {
    public static volatile Context appContext;
    public static volatile SdkAdapter sharedAdapter;
    public static volatile ConfigData sharedHelper;

    public static ConfigData getSharedHelper() {
        if (sharedHelper == null) {
            // Locks ConfigData.class rather than AdSdkContext.class, so creating the config never
            // waits on initContext or getSharedAdapter.
            synchronized (ConfigData.class) {
                if (sharedHelper == null) {
                    sharedHelper = new ConfigData();
                }
            }
        }
        return sharedHelper;
    }

    public static Context getContext() {
        if (appContext == null) {
            // Fallback used when initContext has not run yet or was given null.
            appContext = SketchArgs.Holder.getContext();
        }
        return appContext;
    }

    public static synchronized void initContext(Context context) {
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        // The first non-null context is kept. Later calls still pass their own application context
        // to the system_context service.
        if (appContext == null) {
            appContext = applicationContext;
        }
        ApplicationHolder applicationHolder = (ApplicationHolder) AutoServiceManager.getService("system_context");
        if (applicationHolder != null) {
            applicationHolder.init(applicationContext);
        }
    }

    public static SdkAdapter getSharedAdapter() {
        if (sharedAdapter == null) {
            synchronized (AdSdkContext.class) {
                if (sharedAdapter == null) {
                    // Goes through getContext, so if this runs before initContext the adapter is
                    // built with the fallback context.
                    sharedAdapter = new DefaultSdkAdapter(getContext());
                }
            }
        }
        return sharedAdapter;
    }
}
