/*
 * Supplies network dispatcher settings, reading tunable integers from the strategy service's
 * c_s_s_network_config JSON object on every call. Two wrappers filter the raw value differently:
 * getConfigInt accepts zero or more and getConfigValue only positive values. Each falls back to
 * the caller's default otherwise.
 */
package com.lorradex.autoservice;

import com.lorradex.bridge7.JsonHandler;
import com.lorradex.dispatch.NetworkDefaults;
import com.lorradex.handlers.DefaultNetworkHandler;
import com.lorradex.meta.Metadata2;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import com.lorradex.net.RequestInterceptor;
import app.media2.AppContext;
import com.lorradex.ui.NetworkHandler;

@Metadata2(data = {0, 1, 584, 21})
public class ServiceConfig {
    public static int getConfigInt(String str, int i) {
        return getConfigOrDefault(str, i);
    }

    public static AppContext createDispatcherConfig() {
        // Each method reads the configuration again, so values follow the strategy JSON as it
        // changes; timeouts, interceptors and hosts are fixed, and networkHandler returns a new
        // handler per call.
        return new AppContext() {
            @Override
            public List<RequestInterceptor> interceptors() {
                return Collections.emptyList();
            }

            @Override
            public NetworkHandler networkHandler() {
                return new DefaultNetworkHandler();
            }

            @Override
            public int maxRequests() {
                // A configured max_request of 0 or below is rejected, and 32 is used.
                return ServiceConfig.getConfigValue("max_request", 32);
            }

            @Override
            public int maxRequestsPerHost() {
                return ServiceConfig.getConfigValue("max_request_per_host", NetworkDefaults.getInstance().maxRequestsPerHost());
            }

            @Override
            public int keepAlive() {
                // keep_alive has default -1, and the positive filter falls back to that default,
                // so a missing or non-positive value gives -1.
                return ServiceConfig.getConfigValue("keep_alive", -1);
            }

            @Override
            public int connectTimeout() {
                return 10000;
            }

            @Override
            public int writeTimeout() {
                return 10000;
            }

            @Override
            public int readTimeout() {
                return 10000;
            }

            @Override
            public Set<String> hosts() {
                return Collections.emptySet();
            }

            @Override
            public int readyMaxCount() {
                // Through getConfigInt, a configured 0 is kept, unlike the settings read through
                // getConfigValue.
                return ServiceConfig.getConfigInt("ready_max_count", -1);
            }

            @Override
            public int maxIdle() {
                return ServiceConfig.getConfigInt("max_idle", -1);
            }
        };
    }

    private static int getConfigOrDefault(String key, int defaultValue) {
        int i = readConfig(key, defaultValue);
        return i >= 0 ? i : defaultValue;
    }

    private static int getPositiveConfig(String key, int defaultValue) {
        int i = readConfig(key, defaultValue);
        return i > 0 ? i : defaultValue;
    }

    private static int readConfig(String key, int defaultValue) {
        try {
            JsonHandler strategy = (JsonHandler) AutoServiceManager.getService("strategy");
            if (strategy == null) {
                // With no strategy service this returns -1 and not the default, which both
                // wrappers then replace with the default.
                return -1;
            }
            JSONObject networkConfig = strategy.getJson("c_s_s_network_config", null);
            // Absent or JSON-null keys, values optInt cannot convert, and any Throwable during the
            // lookup all give the default.
            if (networkConfig != null && networkConfig.has(key) && !networkConfig.isNull(key)) {
                return networkConfig.optInt(key, defaultValue);
            }
        } catch (Throwable unused) {
        }
        return defaultValue;
    }

    public static int getConfigValue(String key, int i) {
        return getPositiveConfig(key, i);
    }
}
