// Stand-in for ExoPlayer 2.x ControlDispatcher (removed after 2.15; 2.19.1 is the served version): hands player controls through a dispatcher.
package com.google.android.exoplayer2;

public interface ControlDispatcher {
    boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);

    boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);
}
