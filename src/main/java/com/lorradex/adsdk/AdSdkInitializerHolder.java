/*
 * Creates one AdSdkInitializer per process from the first Bundle it receives. When
 * AdSdkInfo.enabled is set and a service registered as "m" exists, it also keeps that dispatcher's
 * wrapper around the initializer. Callers reach it through fromBundle or through apply with a
 * SparseArray command, and both paths end in getNewInstance. Bundles passed after the first are
 * ignored.
 */
package com.lorradex.adsdk;

import android.os.Bundle;
import android.util.SparseArray;

import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.BundleConverter;
import com.lorradex.bridge7.BundleDispatcher;
import unnamed.AdSdkInitializer;
import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2(data = {0, 1, 876, 945})
public class AdSdkInitializerHolder implements BundleConverter, Function {
    public static volatile AdSdkInitializer initializer;
    public static volatile Object dispatchInstance;
    public Object ats_proxy_ref;

    public static Object getNewInstance(Bundle bundle) {
        if (initializer == null) {
            synchronized (AdSdkInitializerHolder.class) {
                if (initializer == null) {
                    // The initializer is published only after the dispatch wrapper, if any, is
                    // set, so a thread that sees a non-null initializer also sees the wrapper.
                    AdSdkInitializer newInitializer = new AdSdkInitializer(bundle);
                    if (AdSdkInfo.enabled) {
                        BundleDispatcher bundleDispatcher = (BundleDispatcher) AutoServiceManager.getService("m");
                        if (bundleDispatcher != null) {
                            dispatchInstance = bundleDispatcher.getDispatchAdSdkInitializer(bundle, newInitializer);
                        }
                    }
                    initializer = newInitializer;
                }
            }
        }
        // The wrapper takes precedence over the raw initializer; isDispatched tells callers which
        // one they got.
        return dispatchInstance != null ? dispatchInstance : initializer;
    }

    public static boolean isDispatched() {
        return dispatchInstance != null;
    }

    public static boolean isInitialized() {
        // Reports false before the first getNewInstance instead of creating anything.
        if (initializer != null) {
            return initializer.isInitialized();
        }
        return false;
    }

    @Override // com.lorradex.bridge7.BundleConverter
    public Object fromBundle(Bundle bundle) {
        return getNewInstance(bundle);
    }

    // Key 0 holds the command code, key 1 its argument.
    @Override // java.util.function.Function
    public Object apply(Object obj) {
        // Example: {0: 1, 1: bundle} returns the initializer or its wrapper. {0: -6, 1: x} stores
        // x in ats_proxy_ref and returns null. Any other code, a non-Integer at key 0, or a
        // non-SparseArray argument returns null.
        if (obj instanceof SparseArray) {
            SparseArray sparseArray = (SparseArray) obj;
            Object obj2 = sparseArray.get(0);
            if (obj2 instanceof Integer) {
                int iIntValue = ((Integer) obj2).intValue();
                if (iIntValue != -6) {
                    if (iIntValue != 1) {
                        return null;
                    }
                    // A value at key 1 that is not a Bundle throws ClassCastException here.
                    return fromBundle((Bundle) sparseArray.get(1));
                }
                this.ats_proxy_ref = sparseArray.get(1);
                return null;
            }
            return null;
        }
        return null;
    }
}
