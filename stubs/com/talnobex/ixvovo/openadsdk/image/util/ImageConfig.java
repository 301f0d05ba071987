// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): what image to load.
package com.talnobex.ixvovo.openadsdk.image.util;

import android.content.Context;

public class ImageConfig {
    private final Context context;
    private final String url;

    private ImageConfig(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final Context context;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
