/*
 * Hosts the phone-number screens in one fragment container and runs the bind and re-verify network
 * calls for them. On first creation it picks the starting fragment from the intent's bundleType,
 * then collects four view-model streams for the activity's lifecycle. Fragments call mobileBind or
 * verifyCodeComplete. Each runs its API flow on the IO dispatcher, shows API errors as a popup on
 * the root view and dismisses the loading dialog. A successful bind returns RESULT_OK to the
 * caller; a successful verify swaps in a fresh mobile input fragment.
 */
package com.velvoto.crucio.feature.setting.account.mobile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityAccountMobileBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.widget.popup.PopupTips
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import unnamed.AccountMobileCaptchaCollector
import unnamed.AccountMobileCaptchaCollector2
import unnamed.AnimationResourceIds
import unnamed.FragmentSwitcher
import unnamed.VerifyInfo
import androidx.fragment.app.FragmentManager
import unnamed.IntentBundleParams
import unnamed.ToastUtils
import unnamed.autoTransparentStyle

/**
 * 手机号相关操作通用容器
 */
class AccountMobileActivity : BaseActivity(R.layout.activity_account_mobile) {
    /**
     * Assigned in onCreate from the launching intent, so it must not be read before then.
     * verifyCodeComplete later writes the verify token into it.
     */
    lateinit var repository: IntentBundleParams

    /**
     * Not synchronized, so it should only be read on the main thread. It binds the first child of
     * the content view, which exists only if the layout was passed to the BaseActivity
     * constructor.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityAccountMobileBinding.bind(contentView)
    }

    private val viewModel by viewModels<AccountMobileViewModel>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 60 with RESULT_OK is handled; every other result is ignored.
        if (requestCode == 60 && resultCode == Activity.RESULT_OK) {
            // 绿色模式+登录模式，直接进行主界面，否则关闭当前界面。
            if (AuthStore.account.settingFlow.value.greenModePassword.isNullOrEmpty()) {
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            HomeContainerActivity.start(this)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        repository = IntentBundleParams(intent)

        // After recreation the FragmentManager restores the existing fragment, so this check stops
        // a second one being added on top.
        if (FragmentSwitcher.create(supportFragmentManager).isFragmentAbsent(R.id.fragment_container)) {
            // bundleType 2 starts at the verify input screen; any other value, including a missing
            // one, starts at mobile input.
            val fragment = if (repository.bundleType == 2) {
                AccountVerifyInputFragment()
            } else {
                AccountMobileInputFragment()
            }
            FragmentSwitcher.create(supportFragmentManager)
                .replace(FragmentSwitcher.forFragment(R.id.fragment_container, fragment))
        }

        // Each collector is tied to this activity's lifecycle, so events are handled only while it
        // is active.
        viewModel.captchaRequest.collectWithLifecycle(this, AccountMobileCaptchaCollector(this))
        viewModel.verifyInputCaptchaRequest.collectWithLifecycle(this, AccountMobileCaptchaCollector2(this))
        viewModel.nextStepEvent.collectWithLifecycle(this, VerifyStateObserver(this))
        viewModel.verifyCodeCompleteEvent.collectWithLifecycle(this, VerifyCodeCompleteCollector(this))
    }

    /**
     * 绑定手机号
     */
    fun mobileBind(mobile: String, code: String, token: String?) {
        lifecycleScope.launch {
            flow {
                // single() fails unless the call emits exactly one value.
                UserApi.bindMobile(mobile, code, token).single()
                // If the activity is destroyed after binding, cancellation stops here and the
                // profile update is skipped.
                currentCoroutineContext().ensureActive()
                UserApi.updateLoginProfile().single()
                // Emits only after both calls succeed, so collect runs at most once.
                emit(Unit)
            }
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    PopupTips.create(this@AccountMobileActivity, binding.root, message).show()
                }
                .onCompletion {
                    // Runs after success, error or cancellation, so the loading dialog never stays
                    // on screen.
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                }
                .collect {
                    ToastUtils.showToastFromResource(R.string.bind_mobile_success)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
        }
    }

    /**
     * 手机号修改重绑
     */
    fun verifyCodeComplete(mobile: String, code: String) {
        lifecycleScope.launch {
            // There is no onCompletion here, so the error and success branches each dismiss the
            // dialog themselves.
            UserApi.verifyMobile(mobile, code)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    PopupTips.create(this@AccountMobileActivity, binding.root, message).show()
                }
                .collect { data ->
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    // The result is cast to VerifyInfo and its token is kept on repository.
                    repository.tertiaryValue = (data as VerifyInfo).token

                    // Pops the captcha fragment and everything above it. Back from the new input
                    // screen then skips the finished captcha step.
                    supportFragmentManager.popBackStackImmediate(AccountVerifyCaptchaFragment::class.java.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    FragmentSwitcher.create(supportFragmentManager).replace(
                        FragmentSwitcher.forFragment(R.id.fragment_container, AccountMobileInputFragment()).apply {
                            addToBackStack = true
                            setCustomAnimations(AnimationResourceIds.fastFadeInOutIds)
                        }
                    )
                }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of stacking another
            // copy, and animation type 1 is passed to BaseActivity.
            val intent = Intent(context, AccountMobileActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }
}
