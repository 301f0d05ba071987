// Stand-in for the Baidu mobads SDK (not served by any registry): the init settings; init succeeds.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static BDAdConfig current;

    private final String appName;
    private final String appsid;
    private final BDDialogParams dialogParams;

    private BDAdConfig(Builder builder) {
        appName = builder.appName;
        appsid = builder.appsid;
        dialogParams = builder.dialogParams;
    }

    public void init() {
        current = this;
    }

    public static class Builder {
        private String appName;
        private String appsid;
        private BDDialogParams dialogParams;

        public Builder setAppName(String name) {
            appName = name;
            return this;
        }

        public Builder setAppsid(String id) {
            appsid = id;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            dialogParams = params;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
