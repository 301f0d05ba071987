// Stand-in for the JD ad SDK (not served by any registry): the init settings.
package com.jd.ad.sdk;

public class JadYunSdkConfig {
    private final String appId;

    private JadYunSdkConfig(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        private String appId;
        private boolean enableLog;
        private Object customController;

        public Builder setAppId(String id) {
            appId = id;
            return this;
        }

        public Builder setEnableLog(boolean enable) {
            enableLog = enable;
            return this;
        }

        /** The app's privacy controller; kept, never asked (nothing is collected here). */
        public Builder setCustomController(Object controller) {
            customController = controller;
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig(this);
        }
    }
}
