/*
 * Invokes the bound reward-dialog AdCallback and reports success, or reports failure when no
 * callback is bound. matches returns true in both cases.
 */
package com.adsdk.action;

import com.adsdk.callback.AdCallback;
import com.lorradex.filter.Filter;
import com.lorradex.meta.Metadata2;
import com.adsdk.callback.ActionCallback;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;

import java.util.Map;

@Metadata2(ids = {0, 1, 71, 556})
@Bindable
public class RewardDialogAction implements Filter {

    @FieldBinding(
            scope = "ALL",
            key = "reward_dialog_callback"
    )
    public AdCallback rewardDialogCallback;

    @Override
    public boolean matches(Map<String, Object> data, Map<String, Object> attributes, ActionCallback callback) {
        if (rewardDialogCallback == null){
            callback.onFailure(attributes,null);
            return true;
        }
        // The callback runs synchronously before success is signalled, so an exception thrown from
        // it skips onSuccess.
        rewardDialogCallback.call();
        callback.onSuccess(attributes);
        return true;
    }
}
