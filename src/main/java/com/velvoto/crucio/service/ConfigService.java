/*
 * Background worker that runs one of three network jobs chosen by the intent action: fetching
 * constants, registering a push registration id, or refreshing the signed-in user's profile.
 * Callers use the static start methods, which build an explicit intent on the application context,
 * and onHandleIntent dispatches on the action. Profile refresh results go into UserManager, and
 * its failures are ignored.
 */
package com.velvoto.crucio.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvoto.crucio.App;
import com.velvoto.crucio.manager.UserManager;
import com.velvoto.crucio.model.User;
import com.velvoto.crucio.model.UserResponse;
import com.velvoto.crucio.network.ApiException;
import app.network.ApiUrls;
import com.velvoto.crucio.network.callback.RequestCallback;
import com.velvoto.crucio.network_ex.ApiErrorConsumer;
import com.velvoto.crucio.network_ex.ApiManager;
import com.velvoto.crucio.network_ex.JsonResponseParser;

import li.etc.net.HttpRequests;
import li.etc.skyhttpclient.HttpExecutor;
import li.etc.skyhttpclient.request.RequestBuilder;
import li.etc.skyhttpclient.request.RequestParams;

public class ConfigService extends IntentService {
    private static final String ACTION_FETCH_CONSTANT = "ConfigService.ACTION_FETCH_CONSTANT";
    public static final String ACTION_REGISTER_REG_ID = "ConfigService.ACTION_REGISTER_REG_ID";
    private static final String ACTION_REFRESH_USER_INFO = "ConfigService.ACTION_REFRESH_USER_INFO";
    private static final String BUNDLE_REG_ID = "bundle_reg_id";

    public ConfigService() {
        super("ConfigService");
    }

    public static void startAction(String action) {
        startActionWithExtras(action, null);
    }

    /**
     * A null bundle is allowed and means no extras are attached.
     */
    public static void startActionWithExtras(String action, Bundle bundle) {
        Intent intent = new Intent(App.getContext(), ConfigService.class);
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        App.getContext().startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (null == intent) {
            return;
        }

        // A null action becomes the empty string because switching on a null String throws; the
        // empty string matches no case, so the intent is ignored.
        final String action = (intent.getAction() == null) ? "" : intent.getAction();
        switch (action) {
            case ACTION_FETCH_CONSTANT:
                fetchConstants();
                break;
            case ACTION_REGISTER_REG_ID:
                // The id stays null when no extras were sent; registerRegId treats null and empty
                // alike and sends nothing.
                String regId = null;
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    regId = bundle.getString(BUNDLE_REG_ID);
                }
                registerRegId(regId);
                break;
            case ACTION_REFRESH_USER_INFO:
                refreshUserInfo();
                break;
        }
    }

    private void fetchConstants() {
        ApiManager.getConstant().a(
                new ConstantResponseConsumer(this),
                ConstantErrorConsumer.INSTANCE);
    }

    /**
     * Needs both a non-empty ticket and a current user, or no request is made. Example: a user
     * with uuid abc is fetched from /v1/profile/abc/mini, and on success the response's user
     * replaces the stored one.
     */
    public void refreshUserInfo() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getTicket())) {
            User user = UserManager.getInstance().getCurrentUser();
            if (user != null) {
                HttpRequests.get(ApiUrls.buildUrl(String.format("/v1/profile/%s/mini", user.getUuid())),
                        new RequestCallback<UserResponse>() {
                            @Override
                            public final void onSuccess(UserResponse data) {
                                // A null payload leaves the stored user unchanged.
                                if (data != null) {
                                    UserManager.getInstance().updateCurrentUser(data.getUser());
                                }
                            }

                            @Override
                            public final void onFailure(ApiException e) {
                                // no-op
                            }
                        });
            }
        }
    }

    /**
     * Sends the id as the reg_id parameter; the body is parsed as Void, so only success or failure
     * matters, and failures go to ApiErrorConsumer.
     */
    private void registerRegId(String regId) {
        if (!TextUtils.isEmpty(regId)) {
            RequestParams params = new RequestParams();
            params.put("reg_id", regId);
            RequestBuilder builder = RequestBuilder.create(ApiManager.buildUrl("/v1/push/xiaomi/register"));
            builder.params = params;
            HttpExecutor.execute(builder.build())
                    .b(JsonResponseParser.of(Void.class))
                    .a(response -> {
                                //no-op
                            },
                            new ApiErrorConsumer());
        }
    }
}
