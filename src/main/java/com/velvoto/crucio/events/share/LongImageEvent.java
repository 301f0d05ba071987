package com.velvoto.crucio.events.share;

/**
 * Posted on the event bus to start a long-image share of the story; enableLottery tells whether
 * the share takes part in the lottery.
 */
public class LongImageEvent {
    public final boolean enableLottery;

    public LongImageEvent(boolean enableLottery) {
        this.enableLottery = enableLottery;
    }
}
