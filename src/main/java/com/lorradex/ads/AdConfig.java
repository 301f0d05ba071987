/*
 * Carries four ad settings (debug, cache and test flags plus a user id), which callers set through
 * chained Builder setters before build copies them into a new AdConfig.
 */
package com.lorradex.ads;

import com.lorradex.meta.Metadata2;

/**
 * 广告配置类
 */
@Metadata2({0, 1, 817, 63})
public class AdConfig {
    public boolean debugMode;
    public String userId;
    public boolean cacheEnabled;
    public boolean testMode;

    // Copies the builder's values once, so later builder changes do not reach configs already
    // built, and one builder can build several configs.
    private AdConfig(Builder builder) {
        debugMode = builder.debugMode;
        userId = builder.userId;
        cacheEnabled = builder.cacheEnabled;
        testMode = builder.testMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Metadata2({0, 1, 817, 101})
    public static class Builder {
        // Options whose setter is never called stay off, and the user id stays null.
        public boolean debugMode = false;
        public String userId = null;
        public boolean cacheEnabled = false;
        public boolean testMode = false;

        public AdConfig build() {
            // Each call returns a new AdConfig from the builder's current values.
            return new AdConfig(this);
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
