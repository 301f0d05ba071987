/*
 * Shows an account verification screen for a server code passed in the intent. startActivity puts
 * the code under "bundle_code", and onCreate reads it back, closing the screen if the code is
 * missing. onCreate then launches a request for that code. A successful result fills the title and
 * subtitle through ApiResultCollector, and an error goes to onFetchError, which closes the screen.
 * Both paths reach the views through the lazy binding.
 */
package com.velvoto.crucio.feature.setting.account

import android.content.Intent
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAccountVerifySchemeBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.api.AccountApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AccountVerificationBean
import unnamed.AccountVerifyClickListener
import unnamed.ErrorLogger
import unnamed.ToastUtils
import unnamed.autoTransparentStyle

class AccountVerifySchemeActivity : BaseActivity(R.layout.activity_account_verify_scheme) {

    /**
     * Binds the first child of the content frame on first read, so the layout must already be in
     * place by then. NONE skips locking, so this must only be read from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE, BindingInitializer(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra yields the default -1, which fails the check below. Example: starting
        // without "bundle_code" gives -1, which throws, which finishes the activity and returns
        // before any views are touched.
        val code = try {
            val code = intent.getIntExtra("bundle_code", -1)
            if (code < 0) throw Exception("apiCode null")
            code
        } catch (e: Exception) {
            finish()
            return
        }

        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        // isNavigationBarContrastEnforced exists only from API 29, so older versions keep the
        // system default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        // The same listener type serves all three buttons, and the second argument tells
        // AccountVerifyClickListener which button fired.
        binding.closeButton.setOnClickListener(AccountVerifyClickListener(this, 0))
        binding.cancelButton.setOnClickListener(AccountVerifyClickListener(this, 1))
        binding.doneButton.setOnClickListener(AccountVerifyClickListener(this, 2))

        // lifecycleScope cancels the request when the activity is destroyed. flowOn moves only the
        // upstream request to IO, so the collector still runs on the main thread and may touch
        // views.
        lifecycleScope.launch {
            AccountApi.verificationBefore(code)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith(::onFetchError)
                .collect(ApiResultCollector(this@AccountVerifySchemeActivity))
        }
    }

    /**
     * Content stays hidden on failure. The loader is removed, the message is shown, and the screen
     * closes.
     */
    private fun onFetchError(error: String) {
        binding.loadingView.isGone = true
        ToastUtils.showToast(error)
        finish()
    }

    companion object {
        /** Opens the account verification for the server's [apiCode]; the screen asks the server which check it needs. */
        @JvmStatic
        fun startActivity(context: Context, apiCode: Int) {
            val intent = Intent(context, AccountVerifySchemeActivity::class.java)
            // The keys must match the ones the receiver reads: "bundle_code" must be the same
            // string that onCreate passes to getIntExtra.
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
            intent.putExtra("bundle_code", apiCode)
            context.startActivity(intent)
        }
    }

    private class ApiResultCollector(private val activity: AccountVerifySchemeActivity) : FlowCollector<AccountVerificationBean> {
        /**
         * Swaps the loading view for the content and fills it from the server's title and desc.
         */
        override suspend fun emit(value: AccountVerificationBean) = with(activity.binding) {
            loadingView.isGone = true
            contentLayout.isVisible = true
            titleView.text = value.title
            subtitleView.text = value.desc
        }
    }

    private class BindingInitializer(
        private val activity: AppCompatActivity,
    ) : () -> ActivityAccountVerifySchemeBinding {
        override fun invoke(): ActivityAccountVerifySchemeBinding {
            // Throws through ErrorLogger when the content frame has no child, which is the case
            // when the activity's layout was not supplied.
            return ActivityAccountVerifySchemeBinding.bind(
                activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
                    ?: ErrorLogger.throwIllegalArgument("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
            )
        }
    }
}
