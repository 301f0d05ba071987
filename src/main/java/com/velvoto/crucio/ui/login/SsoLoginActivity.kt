/*
 * Runs a single login attempt (QQ, Weixin, mobile code or phone token) and ends with RESULT_OK on
 * success, or finishes without setting OK on failure or cancel. onCreate subscribes to the QQ and
 * Weixin auth event streams, then startLogin either opens the third-party SDK or goes straight to
 * the server call. Each server path runs one flow on the IO dispatcher: exchange the credential
 * for a ticket, store it in AuthStore, update the login profile, then emit the ticket. A collected
 * ticket leads to completeLogin, while an API error goes to showLoginFailure, which clears the
 * stored auth again.
 */
package com.velvoto.crucio.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import analytics2.InstallTracker
import unnamed.ToastUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivitySsoLoginBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.service.CheckUserFeatures
import com.velvoto.crucio.base.service.DecorationCheckCurrentTheme
import com.velvoto.crucio.service.ProfileBalanceWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.login.recommend.LandingRecommendUserFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment
import com.velvoto.crucio.view.widget.popup.ToastManager
import etc.wrapper.qq.QQEvents
import etc.wrapper.qq.QQLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenCreated
import li.etc.wrapper.weixin.WeixinEvents
import li.etc.wrapper.weixin.WeixinApiManager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import screen.isNightMode
import screen.setStatusBarStyle

class SsoLoginActivity : BaseActivity(R.layout.activity_sso_login) {
    /**
     * Bound to the first child of the content frame, so it is valid only once the layout has been
     * inflated; it is first read in showLoginFailure.
     */
    private val binding: ActivitySsoLoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySsoLoginBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    /**
     * Kept only so onActivityResult can hand SDK results back to the QQ client; it stays null for
     * every other login type.
     */
    private var qqLoginHandler: QQLogin? = null

    private fun observeEvents() {
        // Both collectors run while the activity is at least CREATED. A success result starts the
        // server login, and cancel or error shows a toast and finishes without setResult, so the
        // caller receives the platform default RESULT_CANCELED.
        WeixinEvents.authEvents.collectWithLifecycle(this, Lifecycle.State.CREATED) { result ->
            when (result) {
                is WeixinEvents.AuthResult.Success -> loginWithWeixin(result)
                is WeixinEvents.AuthResult.Cancel -> {
                    ToastUtils.show(App.context.getString(R.string.login_hint_login_cancel))
                    finish()
                }

                is WeixinEvents.AuthResult.Error -> {
                    ToastUtils.show("登录失败(code ${result.errorCode})")
                    finish()
                }
            }
        }
        QQEvents.authEvents.collectWithLifecycle(this, Lifecycle.State.CREATED) { result ->
            when (result) {
                is QQEvents.AuthResult.Success -> loginWithQq(result)
                is QQEvents.AuthResult.Error -> {
                    ToastUtils.show("登录失败(${result.message})")
                    finish()
                }
                is QQEvents.AuthResult.Cancel -> {
                    ToastUtils.show(App.context.getString(R.string.login_hint_login_cancel))
                    finish()
                }
            }
        }
    }

    /**
     * QQ and Weixin only start the external authorization here; their outcome arrives later
     * through the events collected in observeEvents. Any exception thrown in this block, including
     * the ones raised on purpose below, ends in finish().
     */
    private fun startLogin(loginType: Int) {
        try {
            when (loginType) {
                Type.QQ -> {
                    QQLogin().apply {
                        initTencent(this@SsoLoginActivity)
                    }.also {
                        qqLoginHandler = it
                        // A false return shows the toast, then throws so the catch block closes
                        // the activity.
                        if (!it.login(this@SsoLoginActivity)) {
                            ToastUtils.show(App.context.getString(R.string.qq_login_app_not_found))
                            throw Exception(App.context.getString(R.string.qq_login_app_not_found))
                        }
                    }
                }

                Type.WEIXIN -> {
                    WeixinApiManager().also {
                        // Because of the short-circuit, isAvailable is checked only when
                        // initialize succeeds; either failure shows the toast and throws.
                        if (!it.initialize(applicationContext) || !it.isAvailable()) {
                            ToastUtils.show(App.context.getString(R.string.weixin_login_app_not_found))
                            throw Exception(App.context.getString(R.string.weixin_login_app_not_found))
                        }
                        it.api?.sendReq(SendAuth.Req().apply {
                            scope = "snsapi_userinfo"
                            state = "none"
                        })
                    }
                }

                // Both values come from the four-argument launcher; with any other launcher they
                // are null and loginWithMobile rejects them.
                Type.MOBILE -> {
                    loginWithMobile(
                        intent.getStringExtra(BUNDLE_MOBILE),
                        intent.getStringExtra(BUNDLE_CODE)
                    )
                }

                Type.TOKEN -> {
                    loginWithPhoneToken(intent.getStringExtra(BUNDLE_TOKEN))
                }

                else -> {
                    // Type.NONE also lands here, for example when the type extra is missing and
                    // getIntExtra returns 0, which finishes the activity at once.
                    throw Exception("unsupported")
                }
            }
        } catch (e: Exception) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The QQ client receives the activity result that its login flow returns through; the safe
        // call skips this for the other types.
        qqLoginHandler?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setStatusBarStyle(lightStatusBar = !isNightMode(resources))
        onBackPressedDispatcher.addCallback(this) {
            // Back presses are ignored while the login is running
        }
        // The observers are attached before the login is started.
        observeEvents()
        startLogin(intent.getIntExtra(INTENT_EXTRAS_LOGIN_TYPE, Type.NONE))
    }

    private fun loginWithMobile(mobile: String?, code: String?) {
        if (mobile.isNullOrEmpty() || code.isNullOrEmpty()) {
            ToastUtils.show(App.context.getString(R.string.common_server_error_tip))
            finish()
            return
        }

        lifecycle.launchWhenCreated {
            // The ensureActive call stops a cancelled coroutine before it stores a ticket.
            // single() throws unless the API flow emits exactly one value. The ticket is saved
            // before updateLoginProfile runs, and a later failure reaches showLoginFailure, which
            // clears it again.
            flow {
                val ticket = UserApi.loginMobile(mobile, code).single()
                currentCoroutineContext().ensureActive()
                AuthStore.instance.saveTicket(ticket)
                UserApi.updateLoginProfile().single()
                emit(ticket)
            }.flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    showLoginFailure(it)
                }
                .collect { ticket ->
                    if (ticket.isNewUser) {
                        ProfileEditorFragment.launch(this@SsoLoginActivity, true, ticket.isRecommendUser)
                    }
                    completeLogin()
                }
        }
    }

    /**
     * Follows the same pipeline as loginWithMobile, using loginPnv with the token from the token
     * launcher.
     */
    private fun loginWithPhoneToken(token: String?) {
        if (token.isNullOrEmpty()) {
            ToastUtils.show(App.context.getString(R.string.common_server_error_tip))
            finish()
            return
        }

        lifecycle.launchWhenCreated {
            flow {
                val ticket = UserApi.loginPnv(token).single()
                currentCoroutineContext().ensureActive()
                AuthStore.instance.saveTicket(ticket)
                UserApi.updateLoginProfile().single()
                emit(ticket)
            }.flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    showLoginFailure(it)
                }
                .collect { ticket ->
                    if (ticket.isNewUser) {
                        ProfileEditorFragment.launch(this@SsoLoginActivity, true, ticket.isRecommendUser)
                    }
                    completeLogin()
                }
        }
    }

    private fun loginWithQq(authInfo: QQEvents.AuthResult.Success) {
        lifecycle.launchWhenCreated {
            flow {
                // QQ needs two calls: the token is first resolved to openid and unionid, and all
                // three values are then sent to loginQQ.
                val qq = UserApi.qqUnionId(authInfo.token).single()
                currentCoroutineContext().ensureActive()
                val ticket = UserApi.loginQQ(qq.openid, qq.unionid, authInfo.token).single()
                currentCoroutineContext().ensureActive()
                AuthStore.instance.saveTicket(ticket)
                UserApi.updateLoginProfile().single()
                emit(ticket)
            }.flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    showLoginFailure(it)
                }
                .collect { ticket ->
                    if (ticket.isRecommendUser) {
                        LandingRecommendUserFragment.launch(this@SsoLoginActivity)
                    }
                    completeLogin()
                }
        }
    }

    private fun loginWithWeixin(authInfo: WeixinEvents.AuthResult.Success) {
        lifecycle.launchWhenCreated {
            flow {
                val ticket = UserApi.loginWeixin(authInfo.code).single()
                currentCoroutineContext().ensureActive()
                AuthStore.instance.saveTicket(ticket)
                UserApi.updateLoginProfile().single()
                emit(ticket)
            }.flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    showLoginFailure(it)
                }
                .collect { ticket ->
                    if (ticket.isRecommendUser) {
                        LandingRecommendUserFragment.launch(this@SsoLoginActivity)
                    }
                    completeLogin()
                }
        }
    }

    /**
     * Hides the loading view and clears AuthStore, undoing a ticket that may already have been
     * saved. A null or empty message cancels at once, for example "" leads straight to
     * RESULT_CANCELED and finish. Otherwise the message is shown as a popup, and the activity
     * closes only when the popup is dismissed.
     */
    private fun showLoginFailure(error: String?) {
        binding.loadingLayout.isVisible = false

        AuthStore.instance.clear()

        if (error.isNullOrEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            ToastManager.createFromString(this@SsoLoginActivity, binding.root, error).apply {
                dismissListener = android.widget.PopupWindow.OnDismissListener {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }.show()
        }
    }

    /**
     * Turns on push registration, starts the background profile, theme and feature refreshes, and
     * reports channel info before returning RESULT_OK. The tasks are only started here, so
     * finish() does not wait for them.
     */
    private fun completeLogin() {
        AuthStore.instance.registerPushIfNeeded(true)

        BackgroundHttpService.profileSettingUpdate()
        BackgroundHttpService.fetchReadOrientation()
        WorkerManager.execute(ProfileBalanceWorker())
        WorkerManager.execute(DecorationCheckCurrentTheme())
        WorkerManager.execute(CheckUserFeatures())
        InstallTracker.reportChannelInfo()

        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Values for the login type extra; NONE is what startLogin gets when the extra is absent.
     */
    object Type {
        const val NONE = 0
        const val QQ = 1
        const val WEIXIN = 2
        const val MOBILE = 3
        const val TOKEN = 4
    }

    /**
     * Every overload uses request code 60 and animation type 4, so callers tell the results apart
     * by request code 60. The overload must match the type: starting Type.MOBILE through the
     * two-argument overload leaves mobile and code unset, which ends in the server error toast.
     */
    companion object Launcher {
        private const val INTENT_EXTRAS_LOGIN_TYPE = "SsoLoginActivity.INTENT_EXTRAS_LOGIN_TYPE"
        private const val BUNDLE_MOBILE = "bundle_mobile"
        private const val BUNDLE_CODE = "bundle_code"
        private const val BUNDLE_TOKEN = "bundle_token"

        fun startActivityForResult(context: Activity, type: Int) {
            val intent = Intent(context, SsoLoginActivity::class.java).apply {
                putExtra(INTENT_EXTRAS_LOGIN_TYPE, type)
            }
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            context.startActivityForResult(intent, 60)
        }

        /**
         * The result goes to the fragment's own onActivityResult rather than the host activity's.
         */
        fun startActivityForResult(fragment: Fragment, type: Int) {
            val intent = Intent(fragment.context, SsoLoginActivity::class.java).apply {
                putExtra(INTENT_EXTRAS_LOGIN_TYPE, type)
            }
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            fragment.startActivityForResult(intent, 60)
        }

        /**
         * Used for Type.MOBILE; the extras must be non-empty or loginWithMobile stops before any
         * request.
         */
        fun startActivityForResult(context: Activity, mobileValue: String, code: String, type: Int) {
            val intent = Intent(context, SsoLoginActivity::class.java).apply {
                putExtra(INTENT_EXTRAS_LOGIN_TYPE, type)
                putExtra(BUNDLE_MOBILE, mobileValue)
                putExtra(BUNDLE_CODE, code)
            }
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            context.startActivityForResult(intent, 60)
        }

        /**
         * Used for Type.TOKEN; an empty token is rejected in loginWithPhoneToken.
         */
        fun startActivityForResult(context: Activity, token: String, type: Int) {
            val intent = Intent(context, SsoLoginActivity::class.java).apply {
                putExtra(INTENT_EXTRAS_LOGIN_TYPE, type)
                putExtra(BUNDLE_TOKEN, token)
            }
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            context.startActivityForResult(intent, 60)
        }
    }
}
