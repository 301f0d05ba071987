/*
 * Supplies values for the ad mediation privacy setup as a BaseAdItem. The subtitle is a device
 * identifier cached in DeviceInfoCache and read from the device only while that cache is null. The
 * description is a separately cached identifier, visibility follows the audio recording
 * permission, and the extras set three keys to false. getAction wraps this object in a
 * SwitchStateAdapter as the privacy config.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import android.content.Context;

import com.velvoto.crucio.App;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class AudioPermissionInfoProvider extends BaseAdItem {
    public final boolean enabled;

    public AudioPermissionInfoProvider(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final String getSubtitle() {
        DeviceInfoCache.INSTANCE.getClass();
        String deviceId = DeviceInfoCache.deviceId;
        // A null cache triggers the device lookup, and its result is stored back. If the lookup
        // itself yields null, the lookup runs again on the next call.
        if (deviceId == null) {
            App.AppHolder.getClass();
            deviceId = DeviceIdUtils.getImei(App.getContext());
            DeviceInfoCache.deviceId = deviceId;
        }
        return deviceId;
    }

    @Override
    public final String getDescription() {
        DeviceInfoCache.INSTANCE.getClass();
        String readCachedDeviceId = DeviceInfoCache.readCachedDeviceId();
        // Null becomes the empty string, so callers of this method never receive null.
        return readCachedDeviceId == null ? "" : readCachedDeviceId;
    }

    @Override
    public final IMediationPrivacyConfig getAction() {
        return new SwitchStateAdapter(this);
    }

    @Override
    public final boolean isVisibleOnScreen() {
        PermissionHelper.PermissionChecker permissionChecker = PermissionHelper.PermissionChecker;
        App.AppHolder.getClass();
        Context context = App.getContext();
        String[] perms = {"android.permission.RECORD_AUDIO"};
        permissionChecker.getClass();
        // Returns true only when every listed permission is granted, and the list here holds just
        // RECORD_AUDIO.
        return PermissionHelper.PermissionChecker.hasAllPermissions(context, perms);
    }

    @Override
    public final Map getExtras() {
        // All three keys map to Boolean.FALSE. The finished map from build is returned, not the
        // builder.
        Map mapBuilder = MapsKt.createMapBuilder();
        Boolean value = Boolean.FALSE;
        mapBuilder.put("cell_id", value);
        mapBuilder.put("mipaddr", value);
        mapBuilder.put("wipaddr", value);
        return MapsKt.build(mapBuilder);
    }
}
