// Stand-in for the ad SDK's global config (not served by any registry; the SDK copy's MainThread reads its
// flags here): the SDK is never configured, so no flag bit is set.
package com.lorradex.config;

public final class Config {
    private static final Config INSTANCE = new Config();

    private Config() {
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    public int getFlags() {
        return 0;
    }
}
