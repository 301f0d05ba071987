/*
 * Handles the gameResult action by passing the supplied view values to the callback as completed
 * data; all other arguments are ignored.
 */
package com.lorradex.game;

import com.lorradex.action.ActionCallback;
import com.lorradex.handler.CancelListener;
import com.lorradex.meta.Metadata2;

import java.util.Map;

@Metadata2(ids = {0, 1, 862, 17})
public class GameResultHandler implements CancelListener {
    @Override // com.lorradex.handler.CancelListener
    public boolean canHandle(String action) {
        return "gameResult".equals(action);
    }

    @Override // com.lorradex.handler.CancelListener
    public boolean handle(String actionId, String view, int model, Map<String, Object> data, Map<String, Object> viewValue, ActionCallback callback) {
        // Returns true even without a callback, so the action counts as handled while its data
        // goes nowhere.
        if (callback != null) {
            callback.onCompleteWithData(viewValue);
            return true;
        }
        return true;
    }
}
