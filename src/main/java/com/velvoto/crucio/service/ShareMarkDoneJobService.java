/*
 * Sends a JSON payload to the share mark_done endpoint on a background worker.
 * enqueueShareMarkDone wraps the JSON in an intent tagged with a private action and queues it
 * under job id 10002. onHandleWork checks that action and calls onAction, which skips empty
 * payloads and posts the JSON. The response body is ignored and errors are only printed.
 */
package com.velvoto.crucio.service;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.JobIntentService;
import android.text.TextUtils;

import com.velvoto.crucio.App;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.response.ApiResponse;
import com.velvoto.crucio.network.response.ResponseTransformer;

import li.etc.skyhttpclient.SkyHttpClient;
import li.etc.skyhttpclient.request.RequestBuilder;

public class ShareMarkDoneJobService extends JobIntentService {
    public static void enqueueShareMarkDone(String json) {
        Intent intent = new Intent(App.getContext(), ShareMarkDoneJobService.class);
        intent.setAction(INTENT_ACTION_SHARE_MARK_DONE);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_JSON, json);
        intent.putExtras(bundle);
        // JobIntentService expects every piece of work queued for one service class to use the
        // same job id, so 10002 must stay fixed for this service.
        enqueueWork(App.getContext(), ShareMarkDoneJobService.class, 10002, intent);
    }

    @Override
    public final void onHandleWork(Intent intent) {
        String action = intent.getAction();
        // Switching on a null String would throw NullPointerException, so intents without an
        // action are dropped here.
        if (action == null) {
            return;
        }
        switch (action) {
            case INTENT_ACTION_SHARE_MARK_DONE:
                onAction(intent);
                break;
            default:
                break;
        }
    }

    private void onAction(Intent intent) {
        String intentJson = intent.getStringExtra(BUNDLE_JSON);
        // A missing or empty payload sends no request at all.
        if (TextUtils.isEmpty(intentJson)) {
            return;
        }

        new StringBuilder().append("request json==>").append(intent.getStringExtra(BUNDLE_JSON));

        String json = intent.getStringExtra(BUNDLE_JSON);
        // Failures in the request or the Void transform reach only printStackTrace, and the work
        // is not retried.
        SkyHttpClient
                .request(RequestBuilder.post(ApiUrl.getUrl("/v7/share/mark_done")).json(json))
                .compose(ResponseTransformer.transform(Void.class))
                .subscribe(ShareMarkDoneJobService::handleResponse, Throwable::printStackTrace);
    }

    // The response carries no data that needs handling.
    private static void handleResponse(ApiResponse response) {
    }

    private static final String INTENT_ACTION_SHARE_MARK_DONE = "INTENT_ACTION_SHARE_MARK_DONE";
    private static final String BUNDLE_JSON = "ShareMarkDoneJobService.BUNDLE_JSON";
}
