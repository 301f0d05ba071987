/*
 * Builds min and max count pairs from settings services looked up through AutoServiceManager,
 * using 100 when the service is absent. The constructor normalizes every pair: a non-positive min
 * becomes 10, a non-positive max becomes 100, and a max below the min is raised to the min.
 */
package com.lorradex.settings;

import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.ConfigReader;
import com.lorradex.bridge7.SettingsReader;
import com.lorradex.bridge7.Stats2;
import com.lorradex.meta.Metadata2;
import com.lorradex.provider.RangeProvider;

@Metadata2(values = {0, 1, 2270, 17})
public class RangeConfig implements RangeProvider {
    public int minCount;
    public int maxCount;
    public static RangeConfig fromCsjSettings(SettingsReader settingsReader) {
        int m;
        int m2;
        ConfigReader configReader = (ConfigReader) AutoServiceManager.getService("csj_settings", settingsReader);
        if (configReader == null) {
            m = 100;
            m2 = 100;
        } else {
            m = configReader.getPriority();
            m2 = configReader.getDuration();
        }
        // Max is the larger of priority and duration. For example, priority 5 and duration 3 give
        // (5, 5), and priority 0 with duration 0 gives (0, 0), which the constructor turns into
        // (10, 100).
        int maxValue = m > m2 ? m : m2;
        return new RangeConfig(m, maxValue);
    }
    public static RangeConfig fromCsjSettingsLimited(SettingsReader settingsReader) {
        int m;
        ConfigReader configReader = (ConfigReader) AutoServiceManager.getService("csj_settings", settingsReader);
        if (configReader == null) {
            m = 100;
        } else {
            m = configReader.getDuration();
        }
        // A duration of 1 or less becomes 10, so a duration of 1 gives (1, 10) and a duration of
        // 50 gives (1, 50).
        return new RangeConfig(1, m <= 1 ? 10 : m);
    }
    // Computes the same pair as fromCsjSettingsLimited from the same service and the same
    // duration.
    public static RangeConfig fromCsjSettingsBounded(SettingsReader settingsReader) {
        int i;
        ConfigReader configReader = (ConfigReader) AutoServiceManager.getService("csj_settings", settingsReader);
        if (configReader == null) {
            i = 100;
        } else {
            i = configReader.getDuration();
        }
        return new RangeConfig(1, i <= 1 ? 10 : i);
    }
    public static RangeConfig fromMediationSettings(SettingsReader settingsReader) {
        int m;
        Stats2 stats = (Stats2) AutoServiceManager.getService("mediation_settings", settingsReader);
        if (stats != null) {
            m = stats.getPriority();
        } else {
            m = 100;
        }
        // Both bounds come from priority, so priority 7 gives (7, 7) and priority 0 gives (10,
        // 100) after normalization.
        return new RangeConfig(m, m);
    }
    public static RangeConfig defaults() {
        return new RangeConfig(1, 100);
    }
    @Override
    public int getMaxCount() {
        return this.maxCount;
    }
    @Override
    public int getMinCount() {
        return this.minCount;
    }
    public RangeConfig(int i, int i2) {
        int i3;
        int i4;
        // Worked case: (-1, 5) gives min 10, and max 5 is then raised to 10, so the result is (10,
        // 10).
        if (i > 0) {
            i3 = i;
        } else {
            i3 = 10;
        }
        if (i2 > 0) {
            i4 = i2;
        } else {
            i4 = 100;
        }
        this.minCount = i3;
        if (i3 > i4) {
            i4 = i3;
        }
        this.maxCount = i4;
    }
}
