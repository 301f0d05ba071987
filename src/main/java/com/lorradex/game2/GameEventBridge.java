/*
 * Links one game, named by gameId, to traffic in two directions. Outgoing score, result, state and
 * start reports go through the shared GameEventChannel, and incoming named events go to a single
 * optional GameListener. Every outgoing send swallows any Throwable, so a channel failure never
 * reaches the caller. With no listener set, incoming events are dropped.
 */
package com.lorradex.game2;

import com.badlogic.gdx.math.d;
import com.lorradex.bridge.GameEventChannel;
import com.lorradex.meta.Metadata2;

import java.util.HashMap;
import java.util.Map;

@Metadata2(value = {0, 1, 88, 17})
public class GameEventBridge {
    public final String gameId;
    public GameListener listener;

    public GameEventBridge(String gameId) {
        this.gameId = gameId;
    }

    public void forwardEvent(String eventName, int coinReward) {
        // Reading the field once means a concurrent setListener(null) cannot clear it between the
        // null check and the call.
        GameListener listener = this.listener;
        if (listener != null) {
            listener.onEvent(eventName, coinReward);
        }
    }

    public void dispatchGameEvent(String eventName, int coinReward) {
        if (listener == null) {
            return;
        }

        // Only these six names reach a typed callback, and any other name is ignored. For example,
        // "game_over" does nothing here, while forwardEvent would pass it on.
        switch (eventName) {
            case "game_start":
                listener.onStart(coinReward);
                break;
            case "game_finish":
                listener.onFinish(coinReward);
                break;
            case "game_restart":
                listener.onRestart(coinReward);
                break;
            case "game_next":
                listener.onNext(coinReward);
                break;
            case "game_pause":
                listener.onPause(coinReward);
                break;
            case "game_interact":
                listener.onInteract(coinReward);
                break;
        }
    }

    public void reportScore(double score) {
        Map<String, Object> data = new HashMap<>();
        // The score travels under the key "progress" inside a "gameScore" event.
        data.put("progress", score);
        send("gameScore", data);
    }

    public void reportResult(boolean win) {
        Map<String, Object> data = new HashMap<>();
        // true is sent as "win", false as "lose".
        data.put("result", win ? "win" : "lose");
        send("gameResult", data);
    }

    public void reportState(String state) {
        send("gameState", d.i("state", state));
    }

    private void send(String eventName, Map<String, Object> data) {
        try {
            GameEventChannel.getInstance().sendEvent(gameId, eventName, data);
        }catch (Throwable e){
        }
    }

    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    public void reportStart() {
        try {
            GameEventChannel.getInstance().start(gameId);
        }catch (Throwable e){

        }
    }

    public interface GameListener {
        void onPause(int coinReward);
        void onStart(int coinReward);
        void onEvent(String eventName, int coinReward);
        void onInteract(int coinReward);
        void onRestart(int coinReward);
        void onFinish(int coinReward);
        void onNext(int coinReward);
    }
}
