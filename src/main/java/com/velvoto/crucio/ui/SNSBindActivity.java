/*
 * Account-binding screen for a third-party client that parses a JSON extra into SnsBindBean and,
 * for the weixin client, checks that the app is installed. It then waits for a local broadcast
 * carrying an authorization code and posts that code to the bind endpoint. The reply becomes the
 * activity result: RESULT_OK with an empty bundle_bind_message on success, or RESULT_CANCELED with
 * the API error text on error.
 */
package com.velvoto.crucio.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.sns.SnsBindBean;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiHelper;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.util.ToastUtils;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;
import li.etc.sns.WeixinHelper;

public class SNSBindActivity extends BaseActivity {

    public static void start(Activity activity, String json) {
        Intent intent = new Intent(activity, SNSBindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("JSON", json);

        activity.startActivityForResult(intent, 73);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SnsBindBean bindBean;

        String json = getIntent().getStringExtra("JSON");
        // A missing or malformed JSON extra, or one that parses to null, ends the activity before
        // any layout or receiver is set up.
        try {
            bindBean = JSON.parseObject(json, SnsBindBean.class);
            if (bindBean == null) {
                throw new Exception("bindBean null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        setContentView(R.layout.activity_sns_bind);

        // The receiver field is already assigned here, since field initializers run at
        // construction before onCreate. It is unregistered in onDestroy, including when the checks
        // below call finish.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("WXEntryActivity.INTENT_ACTION_WEIXIN_AUTH"));
        try {
            // A null client makes this String switch throw NullPointerException, which the catch
            // turns into finish. Clients other than weixin pass through with no check.
            switch (bindBean.getClient()) {
                case "weixin":
                    WeixinHelper weixinHelper = new WeixinHelper();
                    weixinHelper.init(getApplicationContext());

                    if (!weixinHelper.isInstalled()) {
                        String uninstall = getString(R.string.weixin_not_installed);
                        ToastUtils.show(uninstall, Toast.LENGTH_SHORT);
                        // The exception only serves to jump to the catch block, which finishes the
                        // activity after the toast.
                        throw new Exception(getString(R.string.weixin_not_installed));
                    }
                    break;
            }
        } catch (Exception e) {
            finish();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("bundle_user_code");
            RequestParams params = new RequestParams();
            // The bundle_user_code extra is sent as is, under the code parameter, to the weixin
            // bind path.
            params.put("code", code);
            HttpClient.post(ApiHelper.buildUrl("/v1/user/bind/weixin"), params, bindCallback);
        }
    };

    private ApiCallback<String> bindCallback = new ApiCallback<String>() {
        @Override
        public void onSuccess(String response) {
            Intent intent = new Intent();
            // Both outcomes set bundle_bind_message, empty here, so the result intent always
            // carries the key.
            intent.putExtra("bundle_bind_message", "");
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(ApiError apiError) {
            Intent intent = new Intent();
            intent.putExtra("bundle_bind_message", apiError.getMsg());
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
