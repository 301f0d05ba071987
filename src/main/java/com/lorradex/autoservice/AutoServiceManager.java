/*
 * Process-wide entry point in front of a BindingRegistry; on creation it wires the
 * AtsBoostReporter singleton in as the registry's listener. Callers use the static getService and
 * findService helpers, or pass an object to apply. apply dispatches on the object's type and
 * reports any exception to the listener instead of throwing it.
 */
package com.lorradex.autoservice;

import com.lorradex.bridge7.ServiceDescriptor;
import com.lorradex.meta.Metadata2;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

@Metadata2(data = {0, 1, 584, 45})
public final class AutoServiceManager implements Function<Object, Object> {
    public static String TAG = "AutoService";
    public static volatile AutoServiceManager instance = null;
    public int sdkCode = com.lorradex.adsdk.AdSdkInfo.SDK_CODE;
    public boolean initialized;
    public final BindingRegistry registry;

    private AutoServiceManager() {
        // Creating the manager also initialises the boost reporter with AdSdkContext's context,
        // which changes TAG as that class loads.
        BindingRegistry atsB = new BindingRegistry();
        this.registry = atsB;
        atsB.setListener(AtsBoostReporter.getInstance());
        this.initialized = true;
    }

    // null returns a read-only view of the service map, a String looks up a service with the
    // lookup flag false, and an Integer returns the SDK code; a Function is registered and then,
    // like any other object, also passed to registry.handle.
    @Override
    public Object apply(Object obj) {
        try {
            if (obj == null) {
                return Collections.unmodifiableMap(this.registry.getServiceMap());
            }
            if (obj instanceof Function) {
                this.registry.register(this, (Function) obj);
            } else if (obj instanceof String) {
                return this.registry.lookupService(String.valueOf(obj), null, false);
            } else {
                if (obj instanceof Integer) {
                    return this.sdkCode;
                }
            }
            return this.registry.handle(obj);
        } catch (Exception e) {
            LogListener listener = this.registry.getListener();
            if (listener != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(obj == null ? "" : obj.getClass().getName() + " " + String.valueOf(obj));
                // A failure is logged with code 0 and a message made of the argument's class name
                // and string form, and apply then returns null.
                listener.logError(0, sb.toString(), e);
            }
            return null;
        }
    }

    public static AutoServiceManager getInstance() {
        // Reads the volatile field once so that the common path skips the lock.
        AutoServiceManager current = instance;
        if (current != null) {
            return current;
        }
        synchronized (AutoServiceManager.class) {
            if (instance == null) {
                System.currentTimeMillis();
                instance = new AutoServiceManager();
                System.currentTimeMillis();
            }
        }
        return instance;
    }

    public static ServiceDescriptor findService(String str) {
        return getInstance().registry.findDescriptor(str);
    }

    @Deprecated
    public void registerNames(List<String> list) {
        this.registry.registerNames(list);
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public Request2 lookupConfig(String str) {
        return this.registry.getRequestIndex().find(str);
    }

    public int getSdkCode() {
        return sdkCode;
    }

    public void flush() {
        this.registry.flush();
    }

    public static <T> T getService(String str) {
        return getService(str, null);
    }

    public static <T> T getService(String str, Object descriptor) {
        // Looks up an existing service first and creates one only when the lookup returns null; if
        // the type does not match, the unchecked cast fails where the caller assigns the result.
        BindingRegistry registry = getInstance().registry;
        Object service = registry.lookupService(str, descriptor, true);
        if (service == null) {
            return (T) registry.createService(str, descriptor);
        }
        return (T) service;
    }
}
