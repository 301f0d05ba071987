/*
 * Turns an OAuth outcome into the result of the hosting WebViewActivity and finishes it: on
 * failure with a code-and-message intent, and on success with the result JSON under a fixed extra
 * key.
 */
package unnamed;

import android.content.Intent;

import com.baidu.oauth.sdkbqt.result.OauthResult;
import com.baidu.oauth.sdkbqt.view.WebViewActivity;

public class OauthResultCallback extends OauthCallbackBase {
    public final WebViewActivity activity;

    public OauthResultCallback(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onFailure(OauthResult oauthResult) {
        // Both callbacks cast to OauthSuccessResult, so any other OauthResult subtype throws
        // ClassCastException.
        OauthSuccessResult oauthSuccessResult = (OauthSuccessResult) oauthResult;
        Intent intent = OauthResultIntents.createResultIntent(oauthSuccessResult.getResultCode(), oauthSuccessResult.getResultMsg());
        WebViewActivity activity = this.activity;
        // Result code 0 is Activity.RESULT_CANCELED; the result is set before finish() so the
        // caller receives it.
        activity.setResult(0, intent);
        activity.finish();
    }

    @Override
    public final void onSuccess(OauthResult oauthResult) {
        OauthSuccessResult oauthResult2 = (OauthSuccessResult) oauthResult;

        Intent intent = new Intent();
        intent.putExtra("extra_oauth_result_json", oauthResult2.resultJson.toString());
        WebViewActivity activity = this.activity;
        // The activity's flag e is set before finishing, and the result is sent as RESULT_OK (-1).
        activity.e = true;
        activity.setResult(-1, intent);
        activity.finish();
    }
}
