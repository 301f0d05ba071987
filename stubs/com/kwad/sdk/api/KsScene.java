// Stand-in for the Kuaishou ad SDK (not served by any registry): an ad request: position id and options.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

public class KsScene {
    private final long posId;
    private final int adNum;
    private final int width;
    private final int screenOrientation;
    private final NativeAdExtraData nativeAdExtraData;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        width = builder.width;
        screenOrientation = builder.screenOrientation;
        nativeAdExtraData = builder.nativeAdExtraData;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private int width;
        private int screenOrientation;
        private NativeAdExtraData nativeAdExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int num) {
            adNum = num;
            return this;
        }

        public Builder width(int widthPx) {
            width = widthPx;
            return this;
        }

        public Builder screenOrientation(int orientation) {
            screenOrientation = orientation;
            return this;
        }

        public Builder setNativeAdExtraData(NativeAdExtraData data) {
            nativeAdExtraData = data;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
