// Stand-in for the QQ wallet pay SDK (not served by any registry): the wallet API.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    boolean handleIntent(Intent intent, IOpenApiListener listener);

    boolean execApi(PayApi api);

    /** Whether mobile QQ is installed and signed in. */
    boolean isLoggedIn();

    /** Whether the installed mobile QQ supports the named API, e.g. "pay". */
    boolean supports(String apiName);
}
