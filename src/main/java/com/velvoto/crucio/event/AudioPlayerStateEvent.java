package com.velvoto.crucio.event;

/**
 * Posted on the event bus when the audio player's state changes; AudioPlayerStateObserver hands
 * [state] to its listener.
 */
public class AudioPlayerStateEvent {
    public final String state;

    public AudioPlayerStateEvent(String state) {
        this.state = state;
    }
}
