/*
 * Runs a phone-number flow, and the caller picks the flow with the bundle_type extra: type 0 hands
 * the number and code to SsoLoginActivity, type 1 binds the number, and type 2 runs a verification
 * step whose token then goes into the same bind call. The fragments in R.id.fragment_container
 * reach the activity only through AccountMobileViewModel events, and observeViewModel turns each
 * event into a fragment swap or into a call to confirmStep or verifyCode. The number, code and
 * token live in the IntentBundleParams built from the launching intent, and every network step
 * reads them from there. Success is reported with setResult(RESULT_OK) before finish.
 */
package com.velvoto.crucio.ui.setting.account.mobile

import android.app.Activity
import unnamed.IntentBundleParams
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAccountMobileBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.ui.login.SsoLoginActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.view.widget.popup.ToastManager
import unnamed.AnimationResourceIds
import unnamed.FragmentSwitcher
import androidx.fragment.app.FragmentManager
import unnamed.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import screen.setStatusBarStyle
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileCaptchaFragment
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileViewModel

class AccountMobileActivity : BaseActivity(R.layout.activity_account_mobile) {

    // Binds the layout that the BaseActivity constructor set as content view
    val binding: ActivityAccountMobileBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Lazy with no locking, so it must only be touched on the main thread; it takes the first
        // child of the content frame, which is the root inflated from the layout id.
        ActivityAccountMobileBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    private val mobileViewModel: AccountMobileViewModel by viewModels()

    /**
     * Holds the mutable flow state: primaryValue is the number, secondaryValue the code and
     * tertiaryValue the token from verifyCode.
     */
    lateinit var repository: IntentBundleParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setStatusBarStyle()
        // Must be assigned before showInputFragment, because that call reads bundleType.
        repository = IntentBundleParams(intent)
        showInputFragment()
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 60 && resultCode == Activity.RESULT_OK) {
            val username = AuthStore.instance.profileName

            // An empty or null profile name returns RESULT_OK to the caller; a non-empty one opens
            // HomeContainerActivity instead, and both paths then finish this screen.
            if (username.isNullOrEmpty()) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                HomeContainerActivity.start(this)
                finish()
            }
        }
    }

    private fun observeViewModel() {
        // Each captcha event pushes the captcha fragment onto the back stack, so Back returns to
        // the input screen.
        mobileViewModel.captchaRequest.collectWithLifecycle(this) {
            FragmentSwitcher.create(supportFragmentManager).replace(
                FragmentSwitcher.forClass(R.id.fragment_container, classLoader, AccountMobileCaptchaFragment::class.java).apply {
                    addToBackStack = true
                    setCustomAnimations(AnimationResourceIds.fastFadeInOutIds)
                }
            )
        }
        mobileViewModel.verifyInputCaptchaRequest.collectWithLifecycle(this) {
            FragmentSwitcher.create(supportFragmentManager).replace(
                FragmentSwitcher.forClass(R.id.fragment_container, classLoader, AccountVerifyCaptchaFragment::class.java).apply {
                    addToBackStack = true
                    setCustomAnimations(AnimationResourceIds.fastFadeInOutIds)
                }
            )
        }
        mobileViewModel.nextStepEvent.collectWithLifecycle(this) {
            confirmStep()
        }
        mobileViewModel.verifyCodeCompleteEvent.collectWithLifecycle(this) {
            verifyCode()
        }
    }

    fun showInputFragment() {
        // Skipped when the container already holds a fragment, such as after the fragment manager
        // restores fragments on recreation; this prevents a second input screen on top of the
        // restored one.
        if (FragmentSwitcher.create(supportFragmentManager).isFragmentAbsent(R.id.fragment_container)) {
            // For example, the intent from startVerify carries bundle_type 2 and opens on the
            // verify input, while 0 and 1 open directly on the mobile input.
            val fragment = if (repository.bundleType == 2) {
                AccountVerifyInputFragment::class.java
            } else {
                AccountMobileInputFragment::class.java
            }
            FragmentSwitcher.create(supportFragmentManager).replace(
                FragmentSwitcher.forClass(R.id.fragment_container, classLoader, fragment)
            )
        }
    }

    fun bindMobile() {
        // A missing number or code returns silently, before any loading dialog is shown.
        val mobile = repository.primaryValue ?: return
        val code = repository.secondaryValue ?: return
        // The token may be null for type 1; for type 2 it holds the value stored by verifyCode.
        val token = repository.tertiaryValue

        LoadingDialogFragment.create(false).show(supportFragmentManager)

        lifecycleScope.launch {
            flow {
                UserApi.bindMobile(mobile, code, token).single()
                // Stops before the profile refresh if the activity's scope was cancelled after the
                // bind returned.
                currentCoroutineContext().ensureActive()
                UserApi.updateLoginProfile().single()
                emit(Unit)
            }.flowOn(Dispatchers.IO).catchApiErrorWithCallback {
                ToastManager.createFromString(this@AccountMobileActivity, binding.root, it).show()
            }.onCompletion {
                // Runs on success, error and cancellation alike, so the dialog is dismissed on
                // every path.
                LoadingDialogFragment.dismiss(supportFragmentManager)
            }.collect {
                ToastUtils.showRes(R.string.bind_mobile_success)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    // Repository type: 0 login, 1 bind, 2 verify
    fun confirmStep() {
        when (repository.bundleType) {
            0 -> {
                startSsoLogin()
            }

            1 -> {
                bindMobile()
            }

            2 -> {
                bindMobile()
            }
        }
    }

    fun startSsoLogin() {
        val mobile = repository.primaryValue ?: return
        val code = repository.secondaryValue ?: return

        // Uses request code 3, which onActivityResult receives when the login activity returns.
        SsoLoginActivity.startActivityForResult(this, mobile, code, 3)
    }

    fun verifyCode() {
        val mobile = repository.primaryValue ?: return
        val code = repository.secondaryValue ?: return

        LoadingDialogFragment.create(false).show(supportFragmentManager)

        lifecycleScope.launch {
            // This chain has no onCompletion, so both the error callback and collect dismiss the
            // dialog themselves.
            UserApi.verifyMobile(mobile, code).flowOn(Dispatchers.IO).catchApiErrorWithCallback {
                LoadingDialogFragment.dismiss(supportFragmentManager)
                ToastManager.createFromString(this@AccountMobileActivity, binding.root, it).show()
            }.collect {
                LoadingDialogFragment.dismiss(supportFragmentManager)
                // Stored for the later bindMobile call that confirmStep makes for type 2.
                repository.tertiaryValue = it.token

                // POP_BACK_STACK_INCLUSIVE removes the entry with this name and every entry above
                // it, so Back from the new input screen skips the finished captcha step.
                supportFragmentManager.popBackStackImmediate(AccountVerifyCaptchaFragment::class.java.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                FragmentSwitcher.create(supportFragmentManager).replace(
                    FragmentSwitcher.forClass(R.id.fragment_container, classLoader, AccountMobileInputFragment::class.java).apply {
                        addToBackStack = true
                        setCustomAnimations(AnimationResourceIds.fastFadeInOutIds)
                    }
                )
            }
        }
    }

    companion object Launcher {
        fun startLogin(activity: Activity) {
            createIntent(activity).apply {
                putExtra("bundle_type", 0)
            }.let {
                // Each launcher uses its own request code (106, 107, 105), so the caller can tell
                // the flows apart in its own result handling.
                activity.startActivityForResult(it, 106)
            }
        }

        fun startBind(activity: Activity) {
            createIntent(activity).apply {
                putExtra("bundle_type", 1)
            }.let {
                activity.startActivityForResult(it, 107)
            }
        }

        fun startVerify(fragment: Fragment) {
            // Takes the fragment's context, which may be null, and this is why createIntent
            // accepts a nullable Context.
            createIntent(fragment.context).apply {
                putExtra("bundle_type", 2)
            }.let {
                fragment.startActivityForResult(it, 105)
            }
        }

        fun createIntent(context: Context?): Intent {
            return Intent(context, AccountMobileActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance lower in the task and
                // clears the activities above it, rather than stacking a second copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }
}
