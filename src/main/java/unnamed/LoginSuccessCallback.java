/*
 * After a successful authorization, takes the string data from the result and loads, in the
 * captured web view, the URL that its f method builds from that string.
 */
package unnamed;

import com.baidu.oauth.sdkbqt.result.OauthResult;

public class LoginSuccessCallback
extends AbstractOauthCallback {
    public final com.baidu.oauth.sdkbqt.auth.i webView;

    public LoginSuccessCallback(com.baidu.oauth.sdkbqt.auth.i i) {
        this.webView = i;
    }

    @Override
    public final void onSuccess(OauthResult oauthResult) {
        // The result must be an OauthDataResult, or this cast throws ClassCastException.
        String string = ((OauthDataResult)oauthResult).data;
        int n = com.baidu.oauth.sdkbqt.auth.i.q;
        com.baidu.oauth.sdkbqt.auth.i view = this.webView;
        view.loadUrl(view.f(string));
    }
}
