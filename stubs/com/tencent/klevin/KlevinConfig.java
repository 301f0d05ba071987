// Stand-in for the Tencent Klevin ad SDK (not served by any registry): the init settings.
package com.tencent.klevin;

public class KlevinConfig {
    private final String appId;

    private KlevinConfig(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        private String appId;
        private int directDownloadNetworkType;
        private boolean debugMode;
        private Object customController;

        public Builder appId(String id) {
            appId = id;
            return this;
        }

        public Builder directDownloadNetworkType(int type) {
            directDownloadNetworkType = type;
            return this;
        }

        public Builder debugMode(boolean debug) {
            debugMode = debug;
            return this;
        }

        /** The app's privacy controller; kept, never asked (nothing is collected here). */
        public Builder customController(Object controller) {
            customController = controller;
            return this;
        }

        public KlevinConfig build() {
            return new KlevinConfig(this);
        }
    }
}
