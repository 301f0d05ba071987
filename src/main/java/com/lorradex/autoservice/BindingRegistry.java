// Stand-in for the ad SDK's service registry (not served by any registry): no SDK service is present, so
// every lookup and creation answers null and nothing is bound; callers then take their no-service paths
// (ThreadHandlers falls back to the main handler).
package com.lorradex.autoservice;

import com.lorradex.bridge7.ServiceDescriptor;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class BindingRegistry {
    private volatile LogListener listener;
    private final RequestIndex requestIndex = new RequestIndex();

    public void setListener(LogListener listener) {
        this.listener = listener;
    }

    public LogListener getListener() {
        return listener;
    }

    /** The registered services by name: none. */
    public Map<String, Object> getServiceMap() {
        return Collections.emptyMap();
    }

    /** A service implementation offered by the host: not taken, as there is no SDK to bind it to. */
    public void register(Object owner, Function service) {
    }

    public Object lookupService(String name, Object args, boolean create) {
        return null;
    }

    public Object createService(String name, Object args) {
        return null;
    }

    /** Any other command sent to the manager: unanswered. */
    public Object handle(Object command) {
        return null;
    }

    public ServiceDescriptor findDescriptor(String name) {
        return null;
    }

    public void registerNames(List<String> names) {
    }

    public RequestIndex getRequestIndex() {
        return requestIndex;
    }

    public void flush() {
    }

    /** A local service bound to a remote one (RemoteServiceManager): nothing is kept. */
    public void recordBinding(Object local, Object remote, Request2 request) {
    }

    /** The service requests by key: none. */
    public static class RequestIndex {
        public Request2 find(String key) {
            return null;
        }
    }
}
