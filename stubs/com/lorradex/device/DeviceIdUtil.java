// Stand-in for the ad SDK's device-id collector (not served by any registry): no device identifiers are
// gathered, so the report object is left as it is.
package com.lorradex.device;

import org.json.JSONObject;

public final class DeviceIdUtil {
    private DeviceIdUtil() {
    }

    public static void fillIds(JSONObject target) {
    }
}
