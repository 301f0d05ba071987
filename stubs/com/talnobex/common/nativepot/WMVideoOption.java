// Stand-in for the ad SDK's self-rendered native ad (com/talnobex, not served by any registry): how a native video plays.
package com.talnobex.common.nativepot;

public class WMVideoOption {
    private boolean autoPlay;
    private boolean silence = true;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }

    public boolean isSilence() {
        return silence;
    }
}
