/*
 * Holds fallback values for strategy names that have no positive config value, and the bit layout
 * of a packed strategy value: the low 16 bits are the strategy id and the high 16 bits the
 * version.
 */
package com.lorradex.stats;

import com.lorradex.meta.Metadata2;

import java.util.HashMap;
import java.util.Map;

/**
 * 策略常量
 */
@Metadata2(value = {0, 1, 52, 3})
public class StrategyConstants {

    public static final Map<String, Integer> defaultValues = new HashMap<>();

    public static final Map<String, String> defaultJsonConfigs = new HashMap<>();

    static {
        defaultValues.put("strategy_req_drop", 1);
        defaultValues.put("c_s_s_performance_saas_load", 1);
        defaultValues.put("c_s_s_performance_device_level", 1);

        defaultJsonConfigs.put("c_s_s_performance_device_level", "{\"device_level\" : -1000}");
    }

    // For example, 0x00030007 gives version 3, and getStrategyId gives 7.
    public static int getStrategyVersion(int value) {
        return (value >>> 16) & 0xFFFF;
    }

    public static int getStrategyId(int value) {
        return value & 0xFFFF;
    }

}
