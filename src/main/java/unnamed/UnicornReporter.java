/*
 * Sends extra parameters to the ad SDK singleton as a JSON object. reportDeviceInfo sends channel,
 * visitor_uuid and oaid together. reportExtra sends a single unicorn_extra field. Each call builds
 * a new object and passes it to setExtraParams.
 */
package unnamed;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObjectBuilder;

import com.velvoto.crucio.base.instances.AuthStore;

import li.etc.unicorn.AdSdkHolder;

public final class UnicornReporter {
    public static final UnicornReporter INSTANCE = new UnicornReporter();

    private UnicornReporter() {
    }

    public static void reportDeviceInfo() {
        JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
        UiHelper.instance.getClass();
        jsonObjectBuilder.put("channel", JsonElementKt.JsonPrimitive(UiHelper.getDefaultText()));
        String visitorUuid = AuthStore.Companion.getAccount().getVisitorUuid();
        // A missing visitor UUID is sent as an empty string, so the key is always present as a
        // string.
        if (visitorUuid == null) {
            visitorUuid = "";
        }
        jsonObjectBuilder.put("visitor_uuid", JsonElementKt.JsonPrimitive(visitorUuid));
        DeviceInfoCache.instance.getClass();
        jsonObjectBuilder.put("oaid", JsonElementKt.JsonPrimitive(DeviceInfoCache.getOaid()));
        AdSdkHolder.Companion.getInstance().setExtraParams(jsonObjectBuilder.build());
    }

    public static void reportExtra(String extra) {
        JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
        // Null is also sent as an empty string, so the field is never JSON null.
        if (extra == null) {
            extra = "";
        }
        jsonObjectBuilder.put("unicorn_extra", JsonElementKt.JsonPrimitive(extra));
        AdSdkHolder.Companion.getInstance().setExtraParams(jsonObjectBuilder.build());
    }
}
