// Stand-in for the ad SDK's ad request slot (com/talnobex, not served by any registry): the slot id, size, sound and the interactions a request turns off.
package com.talnobex.common.bean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WMAdSlot {
    private final String slotId;
    private final int adWidth;
    private final int adHeight;
    private final boolean muted;
    private final int countDownDuration;
    private final Set<Integer> disabledInteractions;
    private final Map<String, ?> ext;
    private final int orientation;

    private WMAdSlot(Builder builder) {
        this.slotId = builder.slotId;
        this.adWidth = builder.adWidth;
        this.adHeight = builder.adHeight;
        this.muted = builder.muted;
        this.countDownDuration = builder.countDownDuration;
        this.disabledInteractions = Collections.unmodifiableSet(new HashSet<>(builder.disabledInteractions));
        this.ext = builder.ext;
        this.orientation = builder.orientation;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getCountDownDuration() {
        return countDownDuration;
    }

    public Set<Integer> getDisabledInteractions() {
        return disabledInteractions;
    }

    public Map<String, ?> getExt() {
        return ext;
    }

    public int getOrientation() {
        return orientation;
    }

    /** Interactions that a slot can turn off. */
    public static final class Interaction {
        public static final int SHAKE = 1;
        public static final int SWIPE = 2;
        public static final int TWIST = 3;

        private Interaction() {
        }
    }

    public static class Builder {
        String slotId;
        int adWidth;
        int adHeight;
        boolean muted = true;
        int countDownDuration = 5;
        final Set<Integer> disabledInteractions = new HashSet<>();
        Map<String, ?> ext;
        int orientation;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            this.adWidth = width;
            this.adHeight = height;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setCountDownDuration(int seconds) {
            this.countDownDuration = seconds;
            return this;
        }

        public Builder disableInteractions(int... interactions) {
            for (int interaction : interactions) {
                disabledInteractions.add(interaction);
            }
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setExt(Map<String, ?> ext) {
            this.ext = ext;
            return this;
        }

        public WMAdSlot builder() {
            return new WMAdSlot(this);
        }
    }
}
