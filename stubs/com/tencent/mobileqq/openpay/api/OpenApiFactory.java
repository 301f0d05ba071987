// Stand-in for the QQ wallet pay SDK (not served by any registry): mobile QQ is there and signed in, and the user
// cancels every payment in the wallet: the wallet answers through the request's callback scheme, as the SDK's
// callback does, with a cancelled response. Nothing is ever paid.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public final class OpenApiFactory {
    /** The stand-in's extras on the wallet's answer. */
    private static final String EXTRA_RET_CODE = "openpay_standin_ret_code";
    private static final String EXTRA_RET_MSG = "openpay_standin_ret_msg";
    /** The wallet's answer when the user cancels. */
    private static final int RET_CANCELLED = -1;

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IOpenApi() {
            /** Reads the wallet's answer back to the listener; any other intent is not one. */
            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || !intent.hasExtra(EXTRA_RET_CODE)) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.retCode = intent.getIntExtra(EXTRA_RET_CODE, RET_CANCELLED);
                response.retMsg = intent.getStringExtra(EXTRA_RET_MSG);
                listener.onOpenResponse(response);
                return true;
            }

            /** The wallet opens and the user cancels: the answer comes back to the app's callback scheme. */
            @Override
            public boolean execApi(PayApi api) {
                if (api == null || !api.checkParams()) {
                    return false;
                }
                Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"))
                        .setPackage(appContext.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_RET_CODE, RET_CANCELLED)
                        .putExtra(EXTRA_RET_MSG, "用户取消");
                appContext.startActivity(answer);
                return true;
            }

            /** Mobile QQ is installed and signed in. */
            @Override
            public boolean isLoggedIn() {
                return true;
            }

            /** The installed mobile QQ supports pay. */
            @Override
            public boolean supports(String apiName) {
                return "pay".equals(apiName);
            }
        };
    }

    public static IOpenApi create(Context context, String appId) {
        return getInstance(context, appId);
    }
}
