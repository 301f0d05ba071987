/*
 * Gesture host widget that shows a CSJSpriteView and runs a game scene inside it. onCreate reads
 * the gameConfig object from the render config and parses it into an ad slot. If that succeeds, it
 * builds and loads a scene bound to the sprite view and node id, and onResume and onPause forward
 * to that scene. pauseGame tears the scene down, and getGameEvents exposes the scene's event
 * bridge, or null when there is no scene.
 */
package com.lorradex.game2;

import android.content.Context;
import android.view.View;

import com.lorradex.gameconfig.AdSlot2;
import com.lorradex.gameconfig.GameConfigParser;
import com.lorradex.meta.Metadata2;
import com.lorradex.scene.SceneBase;
import com.lorradex.scene.SceneFactory;
import com.lorradex.tya.CSJSpriteView;
import com.lorradex.widget.GestureHost;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 88, 21})
public class GameWidget extends GestureHost {
    public CSJSpriteView spriteView;
    public SceneBase gameSession;

    public GameWidget(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setWidgetName("__csj_game_widget__");
        // The game session is built only once per widget
        if (gameSession == null) {
            JSONObject renderConfig = getRenderConfig();
            JSONObject gameConfig = renderConfig != null ? getRenderConfig().optJSONObject("gameConfig") : null;
            String sceneId = getNodeInfo() != null ? getNodeInfo().getId() : null;
            // A null adSlot leaves gameSession null, so a later onCreate tries again.
            AdSlot2 adSlot = GameConfigParser.parse(gameConfig, getRenderContext());
            if (adSlot != null) {
                // spriteView is set only by createSpriteView, so the scene receives the view only
                // if createView ran before onCreate.
                gameSession = SceneFactory.create(context, spriteView, adSlot, getRenderContext(), sceneId);
                gameSession.load();
            }
        }
    }

    @Override
    public View createView() {
        return createSpriteView();
    }
    // Releases the session rather than pausing it and clears the field, so onCreate can
    // rebuild it.
    public void pauseGame() {
        SceneBase gameSession = this.gameSession;
        if (gameSession != null) {
            gameSession.release();
            this.gameSession = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SceneBase gameSession = this.gameSession;
        if (gameSession != null) {
            gameSession.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SceneBase gameSession = this.gameSession;
        if (gameSession != null) {
            gameSession.pause();
        }
    }

    public GameEventBridge getGameEvents() {
        SceneBase gameSession = this.gameSession;
        return gameSession != null ? gameSession.getEventHandler() : null;
    }

    // Keeps the created view in spriteView so that onCreate can pass it to the scene.
    public CSJSpriteView createSpriteView(){
        spriteView = new CSJSpriteView(context);
        return spriteView;
    }

}
