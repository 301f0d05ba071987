/*
 * Runs a Weixin payment or contract-signing flow for one product and reports success to the caller
 * through an activity result. start or startFromFragment builds the intent, onCreate validates it
 * and registers payResultReceiver, and dispatchPay picks the order request for the chosen mode.
 * For payment, handlePayOrder stores outTradeNo and sends the pay request, and a later local
 * broadcast decides whether queryPayResult runs. For signing, handleContractOrder stores
 * preEntrustWebId and sets preEntrustPending, and a stop followed by a resume triggers
 * queryContractResult. Both queries call setResult(RESULT_OK), and every request subscription is
 * held in disposables until onDestroy.
 */
package com.velvoto.crucio.wxapi;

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
import com.velvoto.crucio.bean.pay.ContractOrder;
import com.velvoto.crucio.bean.pay.PayApiParams;
import com.velvoto.crucio.bean.pay.PayOrder;
import com.velvoto.crucio.network.api.OrderApi;
import com.velvoto.crucio.network.exception.ApiErrorHandler;
import com.velvoto.crucio.network.response.ApiResponse;
import unnamed.ToastHelper;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import li.etc.skycommons.os.WindowUtils;
import li.etc.skyhttpclient.transformer.HttpTransformer;
import li.etc.thirdparty.weixin.WeixinApiHelper;

public class WeixinPayActivity extends BaseActivity {

    /**
     * Set by handleContractOrder and read by queryContractResult; onResume only queries while it
     * is non-empty.
     */
    private String preEntrustWebId;
    /**
     * Order number from the created pay order, kept for queryPayResult after Weixin reports back.
     */
    private String outTradeNo;
    private WeixinPayUtil payUtil;
    /**
     * Holds the subscriptions of all four request methods so that onDestroy can dispose them
     * together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Time of the last back press that showed the cancel toast; starting at 0 means the first
     * press always shows it.
     */
    private long lastBackPressTime;
    private TextView messageView;

    /**
     * Launches for result with request code 55 in payment mode, since signContract is always false
     * here.
     */
    public static void start(Activity activity, String productUid, String payExtra) {
        Intent intent = createIntent(activity, productUid, payExtra, false);
        activity.startActivityForResult(intent, 55);
    }

    public static void startFromFragment(Fragment fragment, String productUid, String payExtra, boolean signContract) {
        Intent intent = createIntent(fragment.getContext(), productUid, payExtra, signContract);
        fragment.startActivityForResult(intent, 55);
    }

    /**
     * The pay extra is only stored when non-empty, so onCreate reads null for it otherwise.
     * CLEAR_TOP with SINGLE_TOP brings an existing instance to the top rather than creating a
     * second one.
     */
    private static Intent createIntent(Context activity, String productUid, String payExtra, boolean signContract) {
        Intent intent = new Intent(activity, WeixinPayActivity.class);
        intent.putExtra("bundle_product_uid", productUid);
        if (!TextUtils.isEmpty(payExtra)) {
            intent.putExtra("bundle_pay_extra", payExtra);
        }
        intent.putExtra("bundle_type", signContract);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_pay);

        String productUid;
        String payExtra;
        boolean signContract;
        // A missing product uid or Weixin not being installed both end in the catch, which
        // finishes before the receiver and the back callback are registered.
        try {
            productUid = getIntent().getStringExtra("bundle_product_uid");
            payExtra = getIntent().getStringExtra("bundle_pay_extra");
            signContract = getIntent().getBooleanExtra("bundle_type", false);

            if (TextUtils.isEmpty(productUid)) {
                throw new Exception("productUid null");
            }

            // One helper is registered with the application context here and reused by both send
            // methods.
            payUtil = new WeixinPayUtil();
            payUtil.register(getApplicationContext());
            if (!payUtil.isInstalled()) {
                ToastHelper.show(App.getContext().getString(R.string.weixin_not_installed));
                throw new Exception("WeixinPayUtil in not install");
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        messageView = findViewById(R.id.text_view);

        // Registered before dispatchPay starts any request, so the receiver is listening before a
        // pay result can be broadcast.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(payResultReceiver, new IntentFilter("WXPayEntryActivity.INTENT_ACTION_WEIXIN_PAY"));
        dispatchPay(productUid, payExtra, signContract);

        // Added last, so the double-press guard only exists when a flow has actually started.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    private void dispatchPay(String productUid, String payExtra, boolean signContract) {
        if (signContract) {
            requestContractOrder(productUid);
        } else {
            requestPay(productUid, payExtra);
        }
    }

    /**
     * 支付
     */
    private void requestPay(String productUid, String payExtra) {
        // handlePayOrder is the consumer for the created PayOrder, and showErrorAndFinish is the
        // message handler given to ApiErrorHandler, so a failed order closes the activity.
        Disposable disposable = OrderApi.createPayOrder(productUid, payExtra)
                .a(HttpTransformer.create())
                .a(this::showRequestLoading)
                .a(this::handlePayOrder, ApiErrorHandler.create(this::showErrorAndFinish));

        disposables.add(disposable);
    }

    private void showRequestLoading(Disposable disposable) throws Throwable {
        if (messageView != null) {
            messageView.setText(R.string.pay_loading_message);
        }
    }

    /**
     * outTradeNo is saved before sending because the success broadcast later triggers
     * queryPayResult, which needs it. A false send result means the helper was not ready, and it
     * is reported as Weixin not installed.
     */
    private void handlePayOrder(PayOrder payOrder) throws Throwable {
        outTradeNo = payOrder.outTradeNo;
        boolean sendResult = payUtil.sendPayRequest(payOrder.apiParamsEntity);
        if (!sendResult) {
            ToastHelper.show(App.getContext().getString(R.string.weixin_not_installed));
            finish();
        }
    }

    private void showErrorAndFinish(String message) {
        ToastHelper.show(message);
        this.finish();
    }

    /**
     * Runs only after the broadcast reports error code 0; a server error here only shows a toast.
     */
    private void queryPayResult() {
        Disposable disposable = OrderApi.queryPayOrder(outTradeNo)
                .a(HttpTransformer.create())
                .a(this::showQueryLoading)
                .a(this::finish)
                .a(this::onQueryResult, ApiErrorHandler.create(ToastHelper::show));

        disposables.add(disposable);
    }

    private void showQueryLoading(Disposable disposable) throws Throwable {
        if (messageView != null) {
            messageView.setText(R.string.pay_result_loading);
        }
    }

    /**
     * Only marks RESULT_OK for the caller; the response body is not inspected.
     */
    private void onQueryResult(ApiResponse apiResponse) throws Throwable {
        setResult(RESULT_OK);
    }

    /**
     * 签约
     */
    private void requestContractOrder(String productUid) {
        Disposable disposable = OrderApi.createContractOrder(productUid)
                .a(HttpTransformer.create())
                .a(this::showContractLoading)
                .a(this::handleContractOrder, ApiErrorHandler.create(this::showContractErrorAndFinish));

        disposables.add(disposable);
    }

    private void showContractLoading(Disposable disposable) throws Throwable {
        if (messageView != null) {
            messageView.setText(R.string.pay_loading_message);
        }
    }

    /**
     * preEntrustPending is set before the request goes out, so the onStop that follows Weixin
     * taking the foreground sets returnedFromPay.
     */
    private void handleContractOrder(ContractOrder contractOrder) throws Throwable {
        preEntrustWebId = contractOrder.preEntrustWebId;
        preEntrustPending = true;

        boolean isInstalled = payUtil.sendContractRequest(contractOrder.preEntrustWebId);
        if (!isInstalled) {
            ToastHelper.show(App.getContext().getString(R.string.weixin_not_installed));
            finish();
        }
    }

    private void showContractErrorAndFinish(String message) {
        ToastHelper.show(message);
        this.finish();
    }

    /**
     * Counterpart of queryPayResult for the signing flow, keyed by preEntrustWebId.
     */
    private void queryContractResult() {
        Disposable d = OrderApi.queryContractOrder(preEntrustWebId)
                .a(HttpTransformer.create())
                .a(this::showContractQueryLoading)
                .a(this::finish)
                .a(this::onContractResult, ApiErrorHandler.create(ToastHelper::show));

        disposables.add(d);
    }

    private void showContractQueryLoading(Disposable disposable) throws Throwable {
        if (messageView != null) {
            messageView.setText(R.string.pay_result_loading);
        }
    }

    private void onContractResult(ApiResponse apiResponse) throws Throwable {
        setResult(RESULT_OK);
    }

    /**
     * 其他
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Signing gets no broadcast here. Instead the query runs on the first resume after a stop
        // that happened while signing was pending, and both flags are cleared so that it runs once
        // per contract order.
        if (returnedFromPay && preEntrustPending && !TextUtils.isEmpty(preEntrustWebId)) {
            queryContractResult();
            preEntrustPending = false;
            returnedFromPay = false;
        }
    }

    private boolean returnedFromPay = false;
    private boolean preEntrustPending = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop while signing is pending counts as having gone to Weixin.
        if (preEntrustPending) {
            returnedFromPay = true;
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }

    private final BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing error code defaults to -1 and so counts as failure; only 0 leads to the
            // server query.
            int errorCode = intent.getIntExtra("WXPayEntryActivity.INTENT_BUNDLE_WEIXIN_ERROR_CODE", -1);
            if (errorCode == 0) {
                queryPayResult();
            } else {
                ToastHelper.show(App.getContext().getString(R.string.pay_error_message));
                finish();
            }
        }
    };

    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Two presses within 2000 ms exit. A press at 0 shows the toast; a second one at 1500
            // ms gives 1500, not above 2000, so the callback removes itself and the default back
            // handling runs.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastHelper.show(R.string.pay_cancel_toaster);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                remove();
                WeixinPayActivity.this.onBackPressed();
            }
        }
    };

    /**
     * Each send checks the inherited registered and api fields. It returns true once the request
     * is handed to api.sendReq, and false without sending when the helper is not registered or has
     * no api.
     */
    private static class WeixinPayUtil extends WeixinApiHelper {

        public boolean sendPayRequest(PayApiParams params) {
            if (registered && api != null) {
                PayReq req = new PayReq();
                req.appId = "YOUR_WEIXIN_APP_ID";
                req.partnerId = params.partnerid;
                req.prepayId = params.prepayid;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = params.noncestr;
                req.timeStamp = params.timestamp;
                req.sign = params.sign;
                api.sendReq(req);
                return true;
            }
            return false;
        }

        public boolean sendContractRequest(String preEntrustWebId) {
            if (registered && api != null) {
                WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
                req.businessType = 12;

                HashMap<String, String> h = new HashMap<>();
                h.put("pre_entrustweb_id", preEntrustWebId);
                req.queryInfo = h;

                api.sendReq(req);
                return true;
            }
            return false;
        }
    }

}
