// Stand-in for the Alipay security SDK's dynamic-command manager (not served by any registry): this build has no
// dynamic engine, so every command is blocked and nothing is processed or chained.
package com.alipay.alipaysecuritysdk.modules.crypto;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.model.DynamicModel;

public class DynamicManager {
    /** Whether the command with this bit mask is blocked: always, with no engine. */
    public boolean isBlocked(int commandMask) {
        return true;
    }

    /** The command's result; null, as nothing is processed. */
    public String process(DynamicModel model) {
        return null;
    }

    /** The follow-up config for a processed command; null, so no task is chained. */
    public String buildNextConfig(Context context, String envData, DynamicModel model, String result) {
        return null;
    }
}
