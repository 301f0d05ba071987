/*
 * Turns QQ login results into login events for AiChatModel. init must run first: it builds the
 * shared Tencent instance, using a file-provider authority made from the app's package name, and
 * marks permission as granted. The nested listener then receives the SDK's callbacks and posts a
 * success, error or cancel LoginEvent, taking the token, openid and expiry from a JSON reply.
 */
package etc.wrapper.qq;

import com.velvoto.crucio.feature.base.BaseActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import etc.wrapper.qq.AiChatModel.LoginEvent;

import org.json.JSONObject;

import java.util.Objects;

import unnamed.ComposeUtils;

public final class QqSdkHelper {
    public Tencent tencent;
    public final QqAuthListener authListener = new QqAuthListener();

    public static final class QqAuthListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // Any reply that is not a JSONObject is dropped without posting an event.
            JSONObject responseJson = response instanceof JSONObject jsonObject ? jsonObject : null;
            if (responseJson == null) {
                return;
            }
            try {
                String accessToken = responseJson.getString("access_token");
                String openId = responseJson.getString("openid");

                // If a key is missing, getString or getLong throws. The exception is caught below
                // and only its stack trace is printed, so no event is posted.
                long expiresIn = responseJson.getLong("expires_in");

                if (accessToken == null || accessToken.isEmpty() || openId == null || openId.isEmpty()) {
                    AiChatModel.post(new LoginEvent.ErrorEvent(Objects.requireNonNull(new UiError(0, "token null", "").toString())));
                } else {
                    AiChatModel.post(new LoginEvent.SuccessEvent(accessToken, openId, expiresIn));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            // SDK errors are passed on in their string form.
            AiChatModel.post(new LoginEvent.ErrorEvent(Objects.requireNonNull(e.toString())));
        }

        @Override
        public void onCancel() {
            AiChatModel.post(LoginEvent.CancelEvent.INSTANCE);
        }

        @Override
        public void onWarning(int i) {

        }
    }

    public void init(final BaseActivity activity) {
        // For the package com.example.app, the authority becomes com.example.app.fileprovider.
        String authority = ComposeUtils.concat(activity.getApplication().getPackageName(), ".fileprovider");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext(), authority);
        Tencent.setIsPermissionGranted(true);
    }
}
