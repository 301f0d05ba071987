/*
 * Shows the bundled timeup.html page full screen in a web view and answers the page's bridge
 * calls. The JSON string given to start travels as an intent extra, then as a fragment argument,
 * then into mJsonData, and the page reads it back through jsTimeUpInit. The page can also ask to
 * schedule or cancel an alarm through AlarmReceiver. Each handler replies to the page using the
 * handler id of its request.
 */
package com.velvoto.crucio.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.jsbridge.JsBridgeHelper;
import com.velvoto.crucio.jsbridge.model.JsRequest;
import com.velvoto.crucio.jsbridge.model.NotificationParams;
import com.velvoto.crucio.receivers.AlarmReceiver;
import com.velvoto.crucio.tools.AssetUtils;
import com.velvoto.crucio.ui.base.BaseWebViewFragment;

import li.etc.skycommons.ui.FragmentUtil;
import li.etc.skycommons.ui.WindowUtil;

public class TimeUpActivity extends WebViewActivity {
    public static void start(Activity activity, String jsonData) {
        Intent intent = new Intent(activity, TimeUpActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, any activities above an existing instance are cleared,
        // and an instance already on top is reused rather than stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2);
        // The activity reads this same key back in addFragment.
        intent.putExtra(TimeupFragment.EXTRA_JSON, jsonData);
        activity.startActivity(intent);
    }

    @Override
    protected final void addFragment() {
        // The status bar is set to black and the light-status-bar flag is turned off, so its icons
        // are drawn light and stay visible on the dark bar.
        WindowUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(App.getContext(), R.color.black));
        WindowUtil.setLightStatusBar(getWindow(), false);
        // Any failure while building or adding the fragment is only printed, which leaves the
        // activity with no content.
        try {
            // If the extra is missing, a null string is passed through to the page unchanged.
            fragment = TimeupFragment.getInstance(getIntent().getStringExtra(TimeupFragment.EXTRA_JSON));
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class TimeupFragment extends BaseWebViewFragment {
        private static final String EXTRA_JSON = "JSON";
        /**
         * Holds the JSON string from the arguments; it is set before the page loads and is
         * returned as-is to the page's init call.
         */
        private String mJsonData;

        public static TimeupFragment getInstance(String jsonData) {
            TimeupFragment fragment = new TimeupFragment();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_JSON, jsonData);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_webview_without_toolbar, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // This is read before loadUrl so the value is already in place when the page calls
            // jsTimeUpInit.
            mJsonData = getArguments().getString(EXTRA_JSON);
            ViewGroup container = view.findViewById(R.id.webview_container);
            setupWebView(container);
            // setupWebView may leave mWebView null, and in that case no page is loaded.
            if (mWebView != null) {
                mWebView.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.windowBackground));
                mWebView.loadUrl(AssetUtils.getAssetUrl("timeup.html"));
            }
        }

        @Override
        public void jsTimeUpInit(JsRequest jsRequest) {
            // The raw JSON string is returned as the success payload, without being parsed.
            JsBridgeHelper.callbackSuccess(mWebView, jsRequest.getHandlerId(), mJsonData);
        }

        @Override
        public void jsTimeUpRegisterNotification(JsRequest jsRequest) {
            try {
                // Any exception in parsing or scheduling, such as malformed request data, is
                // reported to the page with its message and code -1.
                NotificationParams params = JSON.parseObject(jsRequest.getData(), NotificationParams.class);
                JsBridgeHelper.callbackSuccess(mWebView, jsRequest.getHandlerId(), null);
                AlarmReceiver.setAlarm(getActivity(), params.getText(), params.getAction(), params.getFireDate());
            } catch (Exception e) {
                JsBridgeHelper.callbackError(mWebView, jsRequest.getHandlerId(), e.getMessage(), -1);
                e.printStackTrace();
            }
        }

        @Override
        public void jsTimeUpUnregisterNotification(JsRequest jsRequest) {
            // The request is acknowledged first, and then any alarm set by the register call is
            // cancelled.
            JsBridgeHelper.callbackSuccess(mWebView, jsRequest.getHandlerId(), null);
            AlarmReceiver.cancelAlarm(getActivity());
        }

        @Override
        public boolean isHybridEnable() {
            return true;
        }
    }
}
