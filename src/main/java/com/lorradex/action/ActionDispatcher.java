/*
 * Hook that dispatches a custom action name together with its parsed callback actions and the
 * binding they came from.
 */
package com.lorradex.action;

import com.lorradex.view.GestureHost;

import java.util.List;

public interface ActionDispatcher {
    /**
     * 自定义动作的调度
     */
    public void dispatch(GestureHost view, String action, List<ActionBinding.Action> callbacks, ActionBinding binding);
}
