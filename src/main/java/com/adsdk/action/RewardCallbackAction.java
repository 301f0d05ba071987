/*
 * Invokes the bound reward dialog callback and reports success, or reports failure when none is
 * bound; matches returns true either way.
 */
package com.adsdk.action;

import com.adsdk.callback.AdCallback;
import com.lorradex.filter.Filter;
import com.adsdk.callback.ActionCallback;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.lorradex.meta.Metadata2;

import java.util.Map;

@Metadata2(id = {0, 1, 71, 6})
@Bindable
public class RewardCallbackAction implements Filter {

    @FieldBinding(scope = "ALL", key = "reward_dialog_callback")
    public AdCallback rewardDialogCallback;

    @Override
    public boolean matches(Map<String, Object> param, Map<String, Object> state, ActionCallback callback) {
        if (rewardDialogCallback == null) {
            callback.onFailure(state, null);
            return true;
        }
        // call() runs before onSuccess, so onSuccess fires only after it returns.
        rewardDialogCallback.call();

        callback.onSuccess(state);
        return true;
    }
}
