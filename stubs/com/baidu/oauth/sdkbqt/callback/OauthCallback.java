// Stand-in for the Baidu OAuth SDK's result callback (not served by any registry).
package com.baidu.oauth.sdkbqt.callback;

import com.baidu.oauth.sdkbqt.result.OauthResult;

public interface OauthCallback {
    void onSuccess(OauthResult result);

    default void onFailure(OauthResult result) {
    }
}
