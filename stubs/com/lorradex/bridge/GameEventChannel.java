// Stand-in for the ad SDK's mini-game event channel (not served by any registry; the SDK copy's GameEventBridge
// reports game events through it): the SDK's game runtime is not part of this build, so no game listens
// and events are dropped.
package com.lorradex.bridge;

import java.util.Map;

public final class GameEventChannel {
    private static final GameEventChannel INSTANCE = new GameEventChannel();

    private GameEventChannel() {
    }

    public static GameEventChannel getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String gameId, String eventName, Map<String, Object> data) {
    }

    public void start(String gameId) {
    }
}
