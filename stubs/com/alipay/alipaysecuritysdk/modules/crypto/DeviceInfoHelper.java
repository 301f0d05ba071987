// Stand-in for the Alipay security SDK's device info reader (not served by any registry): a plain device stand-in
// that reads the few values the collector asks for from Android's own APIs.
package com.alipay.alipaysecuritysdk.modules.crypto;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class DeviceInfoHelper {
    public static final DeviceInfoHelper INSTANCE = new DeviceInfoHelper();

    private DeviceInfoHelper() {
    }

    /** Milliseconds since boot. */
    public static long getSystemBootTimeLength() {
        return SystemClock.elapsedRealtime();
    }

    /** "status:level" of the sticky battery broadcast, or "" when there is none. */
    public static String getBatteryInfo(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        return battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1) + ":" + battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    /** Total RAM in bytes (MemTotal of /proc/meminfo), or 0 when unknown. */
    public static long getRamSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // unknown
        }
        return 0;
    }

    /** Size of the data partition in bytes. */
    public static long getRomSize() {
        return totalBytes(Environment.getDataDirectory().getPath());
    }

    /** Size of the external storage in bytes, or 0 when it is not mounted. */
    public static long getSdCardSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return totalBytes(Environment.getExternalStorageDirectory().getPath());
    }

    /** "1" when airplane mode is on, else "0". */
    public static String getAirplaneMode(Context context) {
        return String.valueOf(Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
    }

    private static long totalBytes(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
