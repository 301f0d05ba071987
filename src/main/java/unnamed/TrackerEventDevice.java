package unnamed;

import android.os.Build;

/**
 * The device a share tracker event is sent from; CURRENT is read once when the class loads.
 */
public final class TrackerEventDevice {
    public static final TrackerEventDevice CURRENT = new TrackerEventDevice();

    public final String deviceId = DeviceInfoCache.getDeviceId();
    public final String osVersion = Build.VERSION.RELEASE;
    public final int sdkInt = Build.VERSION.SDK_INT;
    public final String manufacturer = Build.MANUFACTURER;
    public final String model = Build.MODEL;

    @Override
    public final String toString() {
        return "TrackerEventDevice{deviceId='" + this.deviceId + "', osVersion='" + this.osVersion + "', sdkInt=" + this.sdkInt + ", manufacturer='" + this.manufacturer + "', model='" + this.model + "'}";
    }
}
