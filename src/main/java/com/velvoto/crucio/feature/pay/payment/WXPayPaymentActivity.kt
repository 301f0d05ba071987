/*
 * Runs one WeChat payment or contract-signing flow for a product and finishes with RESULT_OK once
 * the server confirms it. onCreate reads the product uid, optional extra and type from the intent,
 * checks that the WeChat API is ready, then picks one of three create calls by type. Each create
 * call fetches server parameters on the IO dispatcher and hands them to WeChat. Pay events from
 * WeChat are collected while the activity is at least CREATED. The contract path instead confirms
 * on the first onResume after an onStop. Each create and complete call shows the error message
 * from catchApiErrorWith and finishes.
 */
package com.velvoto.crucio.feature.pay.payment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.BuyApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityPaymentBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import li.etc.lifecycle.collectWithLifecycleState
import li.etc.wrapper.weixin.WeixinEvents
import unnamed.ToastUtils
import unnamed.WxPayLauncher
import unnamed.darkStyle

class WXPayPaymentActivity : BaseActivity(R.layout.activity_payment) {
    private lateinit var weixinPayUtil: WxPayLauncher
    /**
     * type and outTradeNo are internal rather than private, so other code in the module can read
     * the chosen flow and the order number. outTradeNo stays null until a create-order response
     * arrives.
     */
    internal lateinit var type: String
    internal var outTradeNo: String? = null
    private var preEntrustWebId: String? = null
    /**
     * awaitingPayResult is set once the contract request goes to WeChat. onStop then sets
     * returnedFromWeixin, and onResume needs both flags true before confirming the contract.
     */
    private var awaitingPayResult = false
    private var returnedFromWeixin = false
    /**
     * Millisecond timestamp of the last back press that showed the cancel toast; 0 means there has
     * been none yet.
     */
    private var lastBackPressTime = 0L
    private val binding: ActivityPaymentBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Binds to the first child of the content frame, and error throws if that frame has no
        // child yet. NONE skips locking: the onStart blocks that read binding run in
        // lifecycleScope's main context, because flowOn only moves the upstream API call to IO.
        val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityPaymentBinding.bind(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.darkStyle(), SystemBarStyle.dark(Color.TRANSPARENT))
        val productUid: String
        val payExtra: String?
        try {
            productUid = requireNotNull(intent.getStringExtra("bundle_product_uid"))
            payExtra = intent.getStringExtra("bundle_pay_extra")
            type = requireNotNull(intent.getStringExtra("bundle_type"))
            // requireNotNull only rejects null, so an empty uid needs this separate check.
            if (productUid.isEmpty()) {
                throw Exception("productUid null")
            }
            weixinPayUtil = WxPayLauncher()
            weixinPayUtil.initWxApi(applicationContext)
            if (!weixinPayUtil.wxReady) {
                ToastUtils.showToast(App.getContext().getString(li.etc.skyshare.R.string.weixin_not_installed))
                throw Exception("WeixinPayUtil in not install")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return
        }
        onBackPressedDispatcher.addCallback(this, doubleBackPressedCallback)
        // An unknown type finishes without a server call, but the pay-event collection below is
        // still registered.
        when (type) {
            "type_order" -> createOrderV1(productUid, payExtra)
            "type_order_v12" -> createOrderV12(productUid, payExtra)
            "type_contract" -> createContract(productUid, payExtra)
            else -> finish()
        }
        // Events go to a WeixinWrapperCallback that holds this activity, and only while the
        // lifecycle is at least CREATED.
        WeixinEvents.payEvents.collectWithLifecycleState(this, Lifecycle.State.CREATED, WeixinWrapperCallback(this))
    }

    override fun onResume() {
        super.onResume()
        // Back from WeChat after the contract page was opened: confirm the contract
        if (returnedFromWeixin && awaitingPayResult) {
            // Both flags are cleared only when an id is present, so with an empty id this check
            // runs again on every resume.
            val pendingContractId = preEntrustWebId
            if (!pendingContractId.isNullOrEmpty()) {
                preEntrustWebId?.let {
                    completeContract(it)
                }
                awaitingPayResult = false
                returnedFromWeixin = false
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // onStop while awaiting means the activity was hidden after sendReq, for example by WeChat
        // coming to the front. An onStop before the request leaves the flag unset.
        if (awaitingPayResult) {
            returnedFromWeixin = true
        }
    }

    private val doubleBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val nowTime = System.currentTimeMillis()
            // Example: toast at t=10000, then a press at 11500 gives 1500, which is not over 2000,
            // so the activity leaves. A press at 12500 instead shows the toast again and restarts
            // the window.
            if (nowTime - lastBackPressTime > 2000) {
                ToastUtils.showToastFromResource(R.string.pay_cancel_toaster)
                lastBackPressTime = System.currentTimeMillis()
            } else {
                // Removing first keeps the re-dispatched press from reaching this callback again,
                // so the default back handling runs.
                remove()
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun createContract(productUid: String, extra: String?) {
        lifecycleScope.launch {
            BuyApi.weixinContractApply(productUid, extra)
                .flowOn(Dispatchers.IO)
                .onStart { binding.textView.setText(R.string.pay_loading_message) }
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                    finish()
                }
                .collect {
                    // The id is stored before sendReq so that onResume can confirm it after the
                    // return from WeChat.
                    preEntrustWebId = it.preEntrustWebId
                    awaitingPayResult = true
                    if (weixinPayUtil.wxReady && weixinPayUtil.api != null) {
                        // The request carries the pre-entrust id under the pre_entrustweb_id key
                        // with business type 12, and it is sent through the launcher's api.
                        val params = hashMapOf("pre_entrustweb_id" to it.preEntrustWebId)
                        val request = WXOpenBusinessWebview.Req().also {
                            it.businessType = 12
                            it.queryInfo = params
                        }
                        weixinPayUtil.api?.sendReq(request)
                    } else {
                        ToastUtils.showToast(App.getContext().getString(li.etc.skyshare.R.string.weixin_not_installed))
                        finish()
                    }
                }
        }
    }

    private fun createOrderV1(productUid: String, extra: String?) {
        lifecycleScope.launch {
            BuyApi.weixinCreateOrder(productUid, extra)
                .flowOn(Dispatchers.IO)
                .onStart { binding.textView.setText(R.string.pay_loading_message) }
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                    finish()
                }
                .collect {
                    // outTradeNo is kept for the later complete call. A false return from startPay
                    // is treated as WeChat being unavailable.
                    outTradeNo = it.outTradeNo
                    if (!weixinPayUtil.startPay(it.apiParamsEntity)) {
                        ToastUtils.showToast(App.getContext().getString(li.etc.skyshare.R.string.weixin_not_installed))
                        finish()
                    }
                }
        }
    }

    private fun createOrderV12(productUid: String, extra: String?) {
        lifecycleScope.launch {
            BuyApi.weixinV12CreateOrder(productUid, extra)
                .flowOn(Dispatchers.IO)
                .onStart { binding.textView.setText(R.string.pay_loading_message) }
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                    finish()
                }
                .collect {
                    outTradeNo = it.outTradeNo
                    if (!weixinPayUtil.startPay(it.apiParamsEntity)) {
                        ToastUtils.showToastFromResource(li.etc.skyshare.R.string.weixin_not_installed)
                        finish()
                    }
                }
        }
    }

    /**
     * On success it sets RESULT_OK and finishes. On error it shows the message and finishes
     * without setting a result, so the caller sees RESULT_CANCELED.
     */
    fun completeContract(preEntrustWebId: String) {
        lifecycleScope.launch {
            BuyApi.weixinContractDone(preEntrustWebId)
                .flowOn(Dispatchers.IO)
                .onStart { binding.textView.setText(R.string.pay_result_loading) }
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                    finish()
                }
                .collect {
                    setResult(RESULT_OK)
                    finish()
                }
        }
    }

    /**
     * Confirms a V1 order by its out trade number, with the same success and error handling as
     * completeContract.
     */
    fun completeOrderV1(outTradeNo: String) {
        lifecycleScope.launch {
            BuyApi.weixinCompleteOrder(outTradeNo)
                .flowOn(Dispatchers.IO)
                .onStart { binding.textView.setText(R.string.pay_result_loading) }
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                    finish()
                }
                .collect {
                    setResult(RESULT_OK)
                    finish()
                }
        }
    }

    /**
     * V12 variant: it confirms through weixinV12CompleteOrder and otherwise matches
     * completeOrderV1.
     */
    fun completeOrderV12(outTradeNo: String) {
        lifecycleScope.launch {
            BuyApi.weixinV12CompleteOrder(outTradeNo)
                .flowOn(Dispatchers.IO)
                .onStart { binding.textView.setText(R.string.pay_result_loading) }
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                    finish()
                }
                .collect {
                    setResult(RESULT_OK)
                    finish()
                }
        }
    }

    companion object {
        /**
         * CLEAR_TOP with SINGLE_TOP brings back an existing instance instead of stacking a new
         * one. extra is only added when non-empty, so onCreate reads null for both cases. A null
         * type is still stored and makes onCreate finish via requireNotNull.
         */
        fun createIntent(context: Context, productUid: String, extra: String?, type: String?): Intent {
            val intent = Intent(context, WXPayPaymentActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("bundle_product_uid", productUid)
            if (!extra.isNullOrEmpty()) {
                intent.putExtra("bundle_pay_extra", extra)
            }
            intent.putExtra("bundle_type", type)
            return intent
        }
    }
}
