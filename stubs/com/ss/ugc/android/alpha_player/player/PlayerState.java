// Stand-in for AlphaPlayer's player state (not served by any registry).
package com.ss.ugc.android.alpha_player.player;

public enum PlayerState {
    NOT_PREPARED,
    PREPARED,
    STARTED,
    PAUSED,
    STOPPED,
    RELEASE
}
