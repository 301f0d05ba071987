// Stand-in for the JD ad SDK (not served by any registry): a splash request: slot id, size and timing.
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    private final String slotId;
    private final float width;
    private final float height;

    private JADSlot(Builder builder) {
        slotId = builder.slotId;
        width = builder.width;
        height = builder.height;
    }

    public String getSlotID() {
        return slotId;
    }

    public static class Builder {
        private String slotId;
        private float width;
        private float height;
        private float tolerateTime;
        private int skipTime;
        private int splashClickAreaType;

        public Builder setSlotID(String id) {
            slotId = id;
            return this;
        }

        public Builder setSize(float widthDp, float heightDp) {
            width = widthDp;
            height = heightDp;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            tolerateTime = seconds;
            return this;
        }

        public Builder setSkipTime(int seconds) {
            skipTime = seconds;
            return this;
        }

        public Builder setSplashClickAreaType(int type) {
            splashClickAreaType = type;
            return this;
        }

        public JADSlot build() {
            return new JADSlot(this);
        }
    }
}
