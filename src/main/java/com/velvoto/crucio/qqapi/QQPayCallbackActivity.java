/*
 * Ends the QQ wallet round trip. onCreate and onNewIntent give the incoming intent to an IOpenApi
 * for the app id, which calls onOpenResponse with the result. If handleIntent returns false or
 * throws, the activity closes at once. Otherwise onOpenResponse relays the result and then closes
 * it.
 */
package com.velvoto.crucio.qqapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvoto.crucio.App;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import etc.wrapper.qq.QQEvents;
import screen.WindowUtils;

/**
 * Receives the QQ wallet's pay result and relays it as a local broadcast to QQPayActivity and
 * through QQEvents to QpayPaymentActivity, then closes without animation.
 */
public class QQPayCallbackActivity extends Activity implements IOpenApiListener {
    IOpenApi openApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zeroing the enter transition here and the exit transition in finish keeps this
        // pass-through page from showing any animation.
        overridePendingTransition(0, 0);
        WindowUtils.setLightStatusBar(getWindow(), false);
        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        boolean isReqSuccess;
        try {
            isReqSuccess = openApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            isReqSuccess = false;
            e.printStackTrace();
        }
        if (!isReqSuccess) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        boolean isNewSuccess;
        try {
            isNewSuccess = openApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
            isNewSuccess = false;
        }
        if (!isNewSuccess) {
            finish();
        }
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        // The code starts at -1 and becomes 0 only for a PayResponse whose isSuccess is true. Any
        // other response type, or a failed pay, broadcasts false.
        int resultCode = -1;
        if (baseResponse instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) baseResponse;
            if (payResponse.isSuccess()) {
                resultCode = 0;
            }
        }

        Intent resultIntent = new Intent("QQPayCallbackActivity.INTENT_ACTION_QQ_PAY")
            .putExtra("QQPayCallbackActivity.INTENT_BUNDLE_QQ_SUCCESS", resultCode == 0);
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(resultIntent);
        // The pay page (QpayPaymentActivity) listens on QQEvents.payEvents.
        QQEvents.INSTANCE.sendPay(baseResponse);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
