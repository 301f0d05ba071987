package com.velvoto.crucio.feature.pay.payment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.BuyApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityPaymentBinding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.ToastUtils
import unnamed.statusBarStyle

/**
 * Pays for a product from the account's wallet balance: one purchase request to the server, with
 * no outside payment app. RESULT_OK when the server accepted it; an API error is shown and the page
 * closes without a result.
 */
class WalletPaymentActivity : BaseActivity(R.layout.activity_payment) {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityPaymentBinding.bind(contentView)
    }

    companion object {
        fun createIntent(context: Context, productUid: String, extra: String?): Intent {
            val intent = Intent(context, WalletPaymentActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("bundle_product_uid", productUid)
            if (!extra.isNullOrEmpty()) {
                intent.putExtra("bundle_pay_extra", extra)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.statusBarStyle(), SystemBarStyle.dark(Color.TRANSPARENT))

        val productUid = intent.getStringExtra("bundle_product_uid").orEmpty()
        if (productUid.isEmpty()) {
            finish()
            return
        }
        walletPurchase(productUid, intent.getStringExtra("bundle_pay_extra"))
    }

    private fun walletPurchase(productUid: String, extra: String?) {
        lifecycleScope.launch {
            BuyApi.walletPurchase(productUid, extra)
                .flowOn(Dispatchers.IO)
                .onStart {
                    binding.textView.setText(R.string.pay_loading_message)
                }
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
}
