/*
 * Lets the user attach a phone number either by one-click verification through OneClickLoginHelper
 * or by opening AccountMobileActivity for manual binding. A token from the helper comes back
 * through VerifyCallback into bindPhoneNumber. That method binds the number, refreshes the login
 * profile off the main thread, and finishes with RESULT_OK on success. A RESULT_OK from request
 * code 60 or 107 also closes this screen with RESULT_OK. Launcher builds the launch intent and
 * starts the screen for result with request code 85.
 */
package com.velvoto.crucio.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityBindMobile2Binding
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.setting.account.mobile.AccountMobileActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.DimenUtils as ThemeUtils
import app.util2.applyEdgeToEdge
import unnamed.ToastUtils
import kotlin.LazyThreadSafetyMode
import unnamed.setWindowInsetsListener

class BindMobileActivity : BaseActivity(R.layout.activity_bind_mobile2) {

    /**
     * Reading this before the constructor's layout is attached to the content view hits the throw
     * below. LazyThreadSafetyMode.NONE makes it main-thread only.
     */
    val binding: ActivityBindMobile2Binding by lazy(LazyThreadSafetyMode.NONE) {
        // The layout set through the constructor is the first child of the content view
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityBindMobile2Binding.bind(contentView)
    }
    /**
     * The callback holds this activity, so token and availability events from the helper act
     * directly on this screen.
     */
    val loginHelper: OneClickLoginHelper by lazy(LazyThreadSafetyMode.NONE) {
        OneClickLoginHelper(this, VerifyCallback(this), 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        loginHelper.checkEnvAvailable()
        // Only VerifyCallback.onOneClickAvailable changes the visibility of oneStepView.
        binding.closeView.setOnClickListener { finish() }
        // The resulting token reaches bindPhoneNumber through VerifyCallback.onTokenReceived.
        binding.oneStepView.setOnClickListener { loginHelper.requestLoginToken(this, 10000) }
        // The outcome of manual binding arrives in onActivityResult.
        binding.mobileView.setOnClickListener { AccountMobileActivity.startBind(this) }
    }

    private fun setupWindow() {
        window.applyEdgeToEdge(isAppearanceLightBars = !ThemeUtils.isNightMode(resources))
        // The status bar inset is read ignoring visibility, so contentLayout stays below the bar
        // area even while the bar is hidden.
        binding.root.setWindowInsetsListener { _, windowInsets ->
            binding.contentLayout.updatePadding(top = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top)
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For example, RESULT_OK with request code 85 falls through to this return, as does any
        // cancelled result.
        if (resultCode != Activity.RESULT_OK || (requestCode != 60 && requestCode != 107)) {
            return
        }

        // Passes the success on to whoever started this screen for result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 绑定手机号
     */
    fun bindPhoneNumber(token: String) {
        LoadingDialogFragment.newInstance(false).show(supportFragmentManager)

        lifecycleScope.launch {
            // The two calls run in sequence. ensureActive skips the profile refresh if
            // lifecycleScope was cancelled after the bind call returned.
            flow<Unit> {
                UserApi.bindPnv(token).single()
                currentCoroutineContext().ensureActive()
                UserApi.updateLoginProfile().single()
                emit(Unit)
            }.flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { ToastUtils.show(it) }
                .onCompletion { LoadingDialogFragment.dismissLoading(supportFragmentManager) }
                .collect {
                    ToastUtils.showRes(R.string.success)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
        }
    }

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, BindMobileActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2)
            // With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is reused and the
            // activities above it are cleared.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

        fun startActivityForResult(activity: Activity) {
            activity.startActivityForResult(createIntent(activity), 85)
        }

        @Deprecated("最后需要去除")
        fun startActivityForResult(fragment: Fragment) {
            fragment.startActivityForResult(createIntent(fragment.requireContext()), 85)
        }
    }
}
