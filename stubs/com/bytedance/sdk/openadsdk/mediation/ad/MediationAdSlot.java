// Stand-in for the Pangle/CSJ mediation SDK (not served by any registry): mediation options of an ad request.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    private final Map<String, Object> extraObject = new HashMap<>();
    private boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public Map<String, Object> getExtraObject() {
        return extraObject;
    }

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();
        private boolean enableEmptyId;

        /** Whether the request may go out without a code id. */
        public boolean getEnableEmptyId() {
            return enableEmptyId;
        }

        public void setEnableEmptyId(boolean enableEmptyId) {
            this.enableEmptyId = enableEmptyId;
        }

        /** The slot's extra values; what is put here goes with the request. */
        public Map<String, Object> getExtraMap() {
            return slot.extraObject;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setSplashShakeButton(boolean shake) {
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            slot.extraObject.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
