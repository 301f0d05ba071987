/*
 * Returns the remote configuration as a JSON string only when RemoteConfig reports it is enabled;
 * otherwise, on a null toJson result or on any Exception, it returns the empty string.
 */
package app.device.probe;

import org.json.JSONObject;

final class ConfigJsonProvider extends ProviderRegistry.Provider {
    public ConfigJsonProvider() {
    }

    @Override
    public final Object provide(long id, String key, Object arg) throws Throwable {
        try {
            RemoteConfig rc = RemoteConfig.getInstance();
            if (rc.isEnabled()) {
                JSONObject jo = rc.toJson();
                if (jo != null) {
                    return jo.toString();
                }
            }
        } catch (Exception ignore) {
        }
        return "";
    }
}
