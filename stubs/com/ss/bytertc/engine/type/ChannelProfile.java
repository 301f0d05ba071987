// Stand-in for the VolcEngine RTC SDK's channel profile (not served by any registry).
package com.ss.bytertc.engine.type;

public enum ChannelProfile {
    CHANNEL_PROFILE_INTERACTIVE_PODCAST
}
