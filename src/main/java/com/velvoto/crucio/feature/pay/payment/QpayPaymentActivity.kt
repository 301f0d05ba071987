/*
 * Runs a QQ wallet payment for one product. It checks the launch extras and whether the wallet can
 * pay, asks the server to create an order, and passes the returned signed parameters to the
 * wallet. Payment events from QQEvents go to a QpayResultCollector that is given this activity.
 * The order's trade number is kept in tradeNo, and completeOrder confirms an order with the server
 * before finishing with RESULT_OK. Any setup or API failure shows a toast and closes the screen.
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
import app.lifecycle.LifecycleFlows
import etc.wrapper.qq.QQEvents
import model.payment.PaymentApiParams
import wallet.QWalletApi
import unnamed.ToastUtils
import unnamed.darkStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class QpayPaymentActivity : BaseActivity(R.layout.activity_payment) {
    // The content view is inflated by the BaseActivity(layoutRes) constructor
    private val binding: ActivityPaymentBinding by lazy(LazyThreadSafetyMode.NONE) {
        // This runs on first access, which happens in the onStart callbacks after the layout is
        // already set. If the content frame has no child yet, the lazy initializer throws.
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityPaymentBinding.bind(contentView)
    }

    companion object {
        /**
         * CLEAR_TOP together with SINGLE_TOP reuses an existing instance instead of stacking a new
         * one. payExtra is only stored when it is non-empty, so an empty string reads back as null
         * in onCreate.
         */
        fun createIntent(context: Context, productUid: String, payExtra: String?): Intent {
            return Intent(context, QpayPaymentActivity::class.java)
                .putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("bundle_product_uid", productUid)
                .also {
                    if (!payExtra.isNullOrEmpty()) {
                        it.putExtra("bundle_pay_extra", payExtra)
                    }
                }
        }
    }

    /**
     * It starts at 0, so the first back press always takes the toast branch, because the current
     * time minus 0 is far more than 2000.
     */
    private var lastBackPressedTime: Long = 0
    var tradeNo: String? = null
    /**
     * This is assigned in onCreate. If onCreate returns early, it stays uninitialized.
     */
    lateinit var qqPayUtil: QWalletApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.darkStyle(),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )

        val productUid: String
        val payExtra: String?
        try {
            // A missing extra becomes "", so the single emptiness check below covers both the
            // absent and the empty case.
            productUid = intent.getStringExtra("bundle_product_uid") ?: ""
            payExtra = intent.getStringExtra("bundle_pay_extra")
            if (productUid.isEmpty()) {
                throw Exception("productUid null")
            }
            qqPayUtil = QWalletApi()
            // initPay must run before isPayAvailable. An unavailable wallet raises an exception so
            // it shares the catch path below.
            qqPayUtil.initPay(applicationContext)
            if (!qqPayUtil.isPayAvailable()) {
                ToastUtils.showToast(App.getContext().getString(li.etc.skyshare.R.string.qq_not_installed))
                throw Exception("WeixinPayUtil in not install")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning here means no back callback, order request or event collector is
            // registered.
            finish()
            return
        }

        // The callback is tied to this activity as its lifecycle owner.
        onBackPressedDispatcher.addCallback(this, doubleBackPressedCallback)

        lifecycleScope.launch {
            // The network call runs on IO. onStart and collect run on the main thread, and any API
            // error is sent to showErrorAndFinish.
            BuyApi.qpayCreateOrder(productUid, payExtra)
                .flowOn(Dispatchers.IO)
                .onStart {
                    binding.textView.setText(R.string.pay_loading_message)
                }
                .catchApiErrorWith(::showErrorAndFinish)
                .collect { order ->
                    tradeNo = order.outTradeNo
                    val params = order.apiParamsEntity
                    // If sending fails, the user sees the same not-installed toast and the screen
                    // closes. If it succeeds, the activity stays open and waits for a payment
                    // event.
                    if (!qqPayUtil.sendApiRequest(PaymentApiParams().apply {
                            tokenId = params.tokenId
                            pubAcc = params.pubAcc
                            pubAccHint = params.pubAccHint
                            nonce = params.nonce
                            bargainorId = params.bargainorId
                            sig = params.sig
                            serialNumber = params.serialNumber
                            timestamp = params.timestamp
                        })) {
                        ToastUtils.showToast(App.getContext().getString(li.etc.skyshare.R.string.qq_not_installed))
                        finish()
                    }
                }
        }

        LifecycleFlows.collectWithLifecycle(
            QQEvents.payEvents,
            this,
            Lifecycle.State.CREATED,
            QpayResultCollector(this)
        )
    }

    private val doubleBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val currentTime = System.currentTimeMillis()
            // For example, presses at 10000 and 11500 differ by 1500, which is within 2000, so the
            // default back action runs. A press at 13000 after one at 10000 differs by 3000, so it
            // shows the toast and resets the timestamp.
            if (currentTime - lastBackPressedTime <= 2000) {
                // The callback is removed first. Otherwise the re-dispatched back press would
                // reach this callback again instead of the default handling.
                remove()
                onBackPressedDispatcher.onBackPressed()
            } else {
                ToastUtils.showToastFromResource(R.string.pay_cancel_toaster)
                lastBackPressedTime = System.currentTimeMillis()
            }
        }
    }

    private fun showErrorAndFinish(message: String) {
        ToastUtils.showToast(message)
        finish()
    }

    /**
     * RESULT_OK is set only after the server confirms the order. On failure the screen finishes
     * without setting a result.
     */
    fun completeOrder(outTradeNo: String) {
        lifecycleScope.launch {
            BuyApi.qpayCompleteOrder(outTradeNo)
                .flowOn(Dispatchers.IO)
                .onStart {
                    binding.textView.setText(R.string.pay_result_loading)
                }
                .catchApiErrorWith(::showErrorAndFinish)
                .collect {
                    setResult(RESULT_OK)
                    finish()
                }
        }
    }
}
