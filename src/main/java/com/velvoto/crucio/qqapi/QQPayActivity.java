/*
 * Runs a QQ wallet payment for one product. onCreate reads the product uid and optional extra and
 * initialises QQPayUtil. It then registers payResultReceiver for the broadcast
 * QQPayCallbackActivity sends and requests an order from OrderApi. launchPay stores outTradeNo and
 * hands the order's parameters to QQ. When the broadcast reports success, queryPayResult checks
 * that order by outTradeNo, and onPayResultLoaded sets RESULT_OK for the caller. A failure while
 * starting, ordering or launching shows a toast and finishes.
 */
package com.velvoto.crucio.qqapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.pay.PayApiParams;
import com.velvoto.crucio.bean.pay.PayOrder;
import com.velvoto.crucio.network.api.OrderApi;
import com.velvoto.crucio.network.exception.ApiErrorHandler;
import com.velvoto.crucio.network.response.ApiResponse;
import unnamed.ToastHelper;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import li.etc.pay.qq.QQPayHelper;
import li.etc.skycommons.os.WindowUtils;
import com.velvoto.crucio.rx.RxSchedulers;

public class QQPayActivity extends BaseActivity {
    private TextView messageView;
    private QQPayUtil payUtil;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set by launchPay. queryPayResult reads it, so the order must have loaded before a success
     * broadcast can be checked.
     */
    private String outTradeNo;

    /**
     * Starts at 0, so the first back press always counts as more than 2000 ms after the last one.
     */
    private long lastBackPressTime;
    // A second back press within two seconds leaves the page.
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Example: a press at time t shows the toast and stores t. A press at t+1500 gives
            // 1500, which is not over 2000, so the page leaves. A press at t+2500 would instead
            // toast again and reset the time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastHelper.show(R.string.pay_cancel_toaster);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Removing this callback first lets the onBackPressed call below reach the default
                // handling instead of re-entering this callback.
                remove();
                QQPayActivity.this.onBackPressed();
            }
        }
    };

    private final BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action and extra key must match the ones QQPayCallbackActivity sends. A missing
            // extra defaults to false and is treated as a failed payment.
            if (intent.getBooleanExtra("QQPayCallbackActivity.INTENT_BUNDLE_QQ_SUCCESS", false)) {
                queryPayResult();
            } else {
                ToastHelper.show(App.getContext().getString(R.string.pay_error_message));
                finish();
            }
        }
    };

    /**
     * payExtra is added only when it is non-empty, so onCreate reads null for an empty one.
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance of this page rather than stacking a
     * second one.
     */
    private static Intent createIntent(Context context, String productUid, String payExtra) {
        Intent intent = new Intent(context, QQPayActivity.class);
        intent.putExtra("bundle_product_uid", productUid);
        if (!TextUtils.isEmpty(payExtra)) {
            intent.putExtra("bundle_pay_extra", payExtra);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4);
        return intent;
    }

    public static void startForActivity(Activity activity, String productUid, String payExtra) {
        // Both starters use request code 56, so callers match the result by that code.
        activity.startActivityForResult(createIntent(activity, productUid, payExtra), 56);
    }

    public static void startForFragment(Fragment fragment, String productUid, String payExtra) {
        fragment.startActivityForResult(createIntent(fragment.getContext(), productUid, payExtra), 56);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setLightStatusBar(getWindow(), false);
        setContentView(R.layout.activity_pay);

        String productUid;
        String payExtra;
        // An empty product uid and a failed init both end in the catch block. The page then
        // finishes before the layout views are bound, the receiver is registered or an order is
        // requested.
        try {
            productUid = getIntent().getStringExtra("bundle_product_uid");
            payExtra = getIntent().getStringExtra("bundle_pay_extra");
            if (TextUtils.isEmpty(productUid)) {
                throw new Exception("productUid null");
            }

            payUtil = new QQPayUtil();
            // init returning false means QQ payment cannot be used here. The toast explains this
            // before the shared exit path closes the page.
            if (!payUtil.init(getApplicationContext())) {
                ToastHelper.show(App.getContext().getString(R.string.qq_not_support_pay));
                throw new Exception("QQPayUtil init failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        messageView = findViewById(R.id.text_view);
        // Registered before the order request so the pay result broadcast cannot arrive unheard.
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, new IntentFilter("QQPayCallbackActivity.INTENT_ACTION_QQ_PAY"));

        requestPayOrder(productUid, payExtra);
        // Bound to this activity as lifecycle owner, so the double-press guard is active only
        // while the page lives.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    protected void onDestroy() {
        disposables.a();
        // LocalBroadcastManager.getInstance resolves to the same application-wide manager that the
        // receiver was registered with using this activity in onCreate.
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }

    private void requestPayOrder(String productUid, String payExtra) {
        Disposable disposable = OrderApi.createQQPayOrder(productUid, payExtra)
            .a(RxSchedulers.applySchedulers())
            .a(this::showLoading)
            .a(this::launchPay, ApiErrorHandler.create(this::showErrorAndFinish));
        disposables.a(disposable);
    }

    private void showLoading(Disposable disposable) throws Throwable {
        if (messageView != null) {
            messageView.setText(R.string.pay_loading_message);
        }
    }

    private void launchPay(PayOrder payOrder) throws Throwable {
        outTradeNo = payOrder.outTradeNo;
        // Any false from pay ends the page with the not-installed message. That covers QQ not
        // being ready, payment being unsupported or parameters failing checkParams.
        if (!payUtil.pay(payOrder.apiParamsEntity)) {
            ToastHelper.show(App.getContext().getString(R.string.qq_not_installed));
            finish();
        }
    }

    private void showErrorAndFinish(String errorMessage) {
        ToastHelper.show(errorMessage);
        finish();
    }

    private void queryPayResult() {
        // Uses the outTradeNo saved by launchPay. Errors here only toast, and success goes to
        // onPayResultLoaded.
        Disposable disposable = OrderApi.checkOrder(outTradeNo)
            .a(RxSchedulers.applySchedulers())
            .a(this::showResultLoading)
            .a(this::finish)
            .a(this::onPayResultLoaded, ApiErrorHandler.create(ToastHelper::show));
        disposables.a(disposable);
    }

    private void showResultLoading(Disposable disposable) throws Throwable {
        if (messageView != null) {
            messageView.setText(R.string.pay_result_loading);
        }
    }

    private void onPayResultLoaded(ApiResponse response) throws Throwable {
        // The response body is not inspected; reaching this method is enough to report RESULT_OK.
        setResult(RESULT_OK);
    }

    private static class QQPayUtil extends QQPayHelper {
        /**
         * Builds a PayApi from the server-issued order parameters and hands it to QQ through
         * openApi. It returns false before building anything if openApi is null or paySupported is
         * false.
         */
        public boolean pay(PayApiParams apiParams) {
            if (openApi == null || !paySupported) {
                return false;
            }

            // One millisecond value is used both as the serial number text and as the timestamp.
            // For example, 1234 gives serialNumber "1234" and timeStamp 1234.
            long timeStamp = System.currentTimeMillis();
            PayApi api = new PayApi();
            api.appId = "YOUR_QQ_APP_ID";
            api.callbackScheme = "qwalletYOUR_QQ_APP_ID";
            api.serialNumber = String.valueOf(timeStamp);
            api.tokenId = apiParams.tokenId;
            api.pubAcc = apiParams.pubAcc;
            api.pubAccHint = apiParams.pubAccHint;
            api.nonce = apiParams.nonce;
            api.timeStamp = timeStamp;
            api.bargainorId = apiParams.bargainorId;
            api.sig = apiParams.sig;
            // The signature comes from the server in apiParams; this field only declares the
            // algorithm it was made with.
            api.sigType = "HMAC-SHA1";

            // Only parameters that pass checkParams are sent. The result returns through
            // QQPayCallbackActivity, not through this return value.
            if (api.checkParams()) {
                openApi.execApi(api);
                return true;
            }
            return false;
        }
    }
}
