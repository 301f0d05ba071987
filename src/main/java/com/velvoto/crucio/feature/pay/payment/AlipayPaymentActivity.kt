/*
 * Runs an Alipay purchase for one product in three chained steps. It asks the server to create an
 * order, passes the returned order string to the Alipay SDK, and sends the SDK's result code back
 * to the server to complete the order. Each step starts the next from inside its own coroutine,
 * and a failure at any step shows a toast and finishes the activity. Only full success sets
 * RESULT_OK. Back presses are intercepted, so leaving takes two presses within two seconds.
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
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.BuyApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityPaymentBinding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import unnamed.ToastUtils
import unnamed.statusBarStyle

class AlipayPaymentActivity : BaseActivity(R.layout.activity_payment) {
    /**
     * Binds to the first child of the content view, so it works only after the constructor's
     * layout is inflated; it is first read in the createOrder onStart block.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityPaymentBinding.bind(contentView)
    }
    /**
     * Starts at 0, so the first press is always outside the two-second window and only shows the
     * toast.
     */
    var lastBackPressTime = 0L

    companion object {
        fun createIntent(context: Context, productUid: String, extra: String?): Intent {
            val intent = Intent(context, AlipayPaymentActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("bundle_product_uid", productUid)
            // The extra is added only when non-empty, so onCreate reads null for both a null and
            // an empty extra.
            if (extra?.isNotEmpty() == true) {
                intent.putExtra("bundle_pay_extra", extra)
            }

            return intent
        }
    }

    // A second back press within two seconds leaves the payment
    private val doubleBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val currentTime = System.currentTimeMillis()
            // Example: presses at 10000 ms and 11500 ms differ by 1500, which is not over 2000, so
            // the second press leaves; a press at 13000 after 10000 shows the toast again and
            // resets the timer.
            if ((currentTime - lastBackPressTime) > 2 * 1000L) {
                ToastUtils.showToastFromResource(R.string.pay_cancel_toaster)
                lastBackPressTime = System.currentTimeMillis()
            } else {
                // Removing the callback first lets the dispatcher hand the press to the next
                // enabled callback or the default handling instead of back to this one.
                remove()
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.statusBarStyle(), SystemBarStyle.dark(Color.TRANSPARENT))

        val productUid: String
        val extra: String?
        try {
            productUid = intent.getStringExtra("bundle_product_uid") ?: ""
            extra = intent.getStringExtra("bundle_pay_extra")

            // A missing uid also becomes empty here, so both cases throw into the catch, which
            // finishes before the back callback is registered or any order is created.
            if (productUid.isEmpty()) {
                throw Exception("productUid null")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return
        }

        // Tying the callback to this activity's lifecycle means it is dropped when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, doubleBackPressedCallback)

        createOrder(productUid, extra)
    }

    private fun createOrder(productUid: String, extra: String?) {
        lifecycleScope.launch {
            BuyApi.alipayCreateOrder(productUid, extra)
                .flowOn(Dispatchers.IO)
                .onStart {
                    binding.textView.setText(R.string.pay_loading_message)
                }
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                    finish()
                }
                .collect {
                    pay(it.alipayOrder)
                }
        }
    }

    private fun pay(alipayOrder: String) {
        lifecycleScope.launch {
            @Suppress("BlockingMethodInNonBlockingContext")
            val result = withContext(Dispatchers.IO) {
                // payV2 blocks until the Alipay flow returns, so it runs on the IO dispatcher and
                // not on the main thread.
                PayTask(this@AlipayPaymentActivity).payV2(alipayOrder, true)
            }

            val resultStatus = result["resultStatus"]
            val resultAuthCode = result["result"]

            // "9000" is the status of a successful payment
            if (resultStatus == "9000" && !resultAuthCode.isNullOrEmpty()) {
                completeOrder(resultAuthCode)
            } else {
                ToastUtils.showToast(App.getContext().getString(R.string.pay_error_message))
                finish()
            }
        }
    }

    private fun completeOrder(authCode: String) {
        lifecycleScope.launch {
            BuyApi.alipayCompleteOrder(authCode)
                .flowOn(Dispatchers.IO)
                .onStart {
                    binding.textView.setText(R.string.pay_result_loading)
                }
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                    finish()
                }
                .collect {
                    // This is the only place that sets RESULT_OK; every other exit path finishes
                    // without setting a result.
                    setResult(RESULT_OK)
                    finish()
                }
        }
    }
}
