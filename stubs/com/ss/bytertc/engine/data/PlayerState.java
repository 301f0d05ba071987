// Stand-in for the VolcEngine RTC SDK's music player state (not served by any registry).
package com.ss.bytertc.engine.data;

public enum PlayerState {
    IDLE,
    PRELOADED,
    PLAYING,
    PAUSED,
    STOPPED
}
