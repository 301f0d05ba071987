package com.velvoto.crucio.events.share;

/**
 * Posted on the event bus to start a screen-recording share of the story; enableLottery tells
 * whether the share takes part in the lottery.
 */
public class ShareRecordEvent {
    public final boolean enableLottery;

    public ShareRecordEvent(boolean enableLottery) {
        this.enableLottery = enableLottery;
    }
}
