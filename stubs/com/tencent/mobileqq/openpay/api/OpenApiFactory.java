// Stand-in for the QQ wallet pay SDK (not served by any registry): QQ wallet is not installed, nothing is paid.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public final class OpenApiFactory {
    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            /** No QQ wallet callback ever arrives, so no intent is one. */
            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                return false;
            }

            /** QQ wallet cannot be opened. */
            @Override
            public boolean execApi(PayApi api) {
                return false;
            }

            /** Mobile QQ is not installed. */
            @Override
            public boolean isLoggedIn() {
                return false;
            }

            @Override
            public boolean supports(String apiName) {
                return false;
            }
        };
    }

    public static IOpenApi create(Context context, String appId) {
        return getInstance(context, appId);
    }
}
