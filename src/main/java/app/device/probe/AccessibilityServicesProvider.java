/*
 * Builds a JSON array string describing the accessibility services reported by the system. provide
 * gets the shared context from AppContextHolder and looks up the AccessibilityManager system
 * service. It then calls a no-argument method declared on the manager's runtime class through
 * reflection to get a list of AccessibilityServiceInfo. Each entry's event type mask and id go
 * into one JSON object. Failures in the reflective call or in building an entry are swallowed, so
 * they shrink the array instead of aborting it.
 */
package app.device.probe;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccessibilityServicesProvider extends ProviderRegistry.Provider {
    public AccessibilityServicesProvider() {
    }

    @Override
    public final Object provide(long id, String key, Object arg) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        JSONArray services = new JSONArray();
        AccessibilityManager manager = (AccessibilityManager)
                context.getSystemService(
                        (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217,0,0,"",new byte[]{}));
        if (manager != null) {
            Class cls = manager.getClass();
            List<AccessibilityServiceInfo> serviceInfos = null;
            try {
                // getDeclaredMethod finds only methods declared by the exact runtime class, not
                // inherited ones; if the lookup fails, the exception is caught and serviceInfos
                // stays null.
                Method method = cls.getDeclaredMethod((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217,0,0,"",new byte[]{}), (Class<?>[]) null);
                if (method != null) {
                    serviceInfos = (List) method.invoke(manager, (Object[]) null);
                }
            } catch (Throwable ignore) {
            }
            // A null or empty list skips the loop, so the result is the empty array "[]".
            if (serviceInfos != null && serviceInfos.size() != 0) {
                for (AccessibilityServiceInfo serviceInfo : serviceInfos) {
                    JSONObject item = new JSONObject();
                    // If a put fails, only this entry is dropped; entries already added stay in
                    // the array.
                    try {
                        item.put((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217,0,0,"",new byte[]{}),
                                serviceInfo.eventTypes);
                        item.put((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217,0,0,"",new byte[]{}),
                                serviceInfo.getId());
                        services.put(item);
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
        return services.toString();
    }
}
