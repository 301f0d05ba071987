/*
 * Lets the user bind a mobile number either by one-step carrier verification through
 * OneClickLoginHelper or by the captcha flow in AccountMobileActivity. The helper reports through
 * PhoneVerifyCallback: onFlag shows or hides the one-step button, and onValue hands over a token.
 * With that token the callback binds the number and refreshes the login profile off the main
 * thread, with a loading dialog shown meanwhile. Success on either path sets RESULT_OK and
 * finishes; the cancel button returns RESULT_CANCELED.
 */
package com.velvoto.crucio.feature.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isVisible
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityBindMobile2Binding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.OneClickLoginHelper
import unnamed.ValueListener2
import unnamed.autoTransparentStyle
import unnamed.setInsetsListener
import unnamed.showToast

class BindMobileActivity : BaseActivity(R.layout.activity_bind_mobile2) {
    /**
     * Binds to the first child of the content frame, which exists only after super.onCreate
     * inflates the constructor's layout; earlier access hits error().
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityBindMobile2Binding.bind(root)
    }
    /**
     * Kept as the Lazy object itself, so the helper is built on the first envHolder.value, which
     * happens in onCreate.
     */
    val envHolder = lazy(LazyThreadSafetyMode.NONE) { OneClickLoginHelper(this, PhoneVerifyCallback(this)) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from request 60 or 107 closes this screen as a success; any other
        // result leaves it open.
        if (resultCode == RESULT_OK && (requestCode == 60 || requestCode == 107)) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // Edge-to-edge drawing puts content behind the system bars, so the root is padded by their
        // insets.
        binding.root.setInsetsListener { insets: WindowInsetsCompat ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(bars.left, bars.top, bars.right, bars.bottom)
        }
        // The availability outcome comes back through PhoneVerifyCallback.onFlag, which toggles
        // oneStepView.
        envHolder.value.authHelper.checkEnvAvailable(2)

        binding.cancelView.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        binding.oneStepView.setOnClickListener {
            envHolder.value.authorizePnv()
        }
        binding.captchaView.setOnClickListener {
            // Binds by phone and captcha (bundle type 1); the result comes back under request code 107.
            startActivityForResult(AccountMobileActivity.createIntent(this).putExtra("bundle_type", 1), 107)
        }
    }

    private class PhoneVerifyCallback(private val activity: BindMobileActivity) : ValueListener2 {
        override fun onValue(token: String) {
            // Shown before the request starts; onCompletion dismisses it whether the flow
            // succeeds, fails or is cancelled.
            LoadingDialogFragment.newInstance(false).showIfAbsent(activity.supportFragmentManager)
            activity.lifecycleScope.launch {
                flow {
                    // single() waits for exactly one emission and throws if the call emits none or
                    // more than one.
                    UserApi.bindPnv(token).single()
                    // Stops before the profile update if the activity's scope was cancelled after
                    // the bind succeeded.
                    currentCoroutineContext().ensureActive()
                    UserApi.updateLoginProfile().single()
                    emit(Unit)
                }.flowOn(Dispatchers.IO)
                    .catchApiErrorWith { showToast(it) }
                    .onCompletion { LoadingDialogFragment.dismiss(activity.supportFragmentManager) }
                    .collect {
                        // Reached only when both calls succeed; API errors are turned into a
                        // toast, so the screen stays open.
                        showToast(R.string.bind_mobile_success)
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
            }
        }

        override fun onFlag(isOk: Boolean) {
            activity.binding.oneStepView.isVisible = isOk
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, BindMobileActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2)
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task rather than
                // stacking a second one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }
}
