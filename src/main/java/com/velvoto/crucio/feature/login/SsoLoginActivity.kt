/*
 * Runs a sign-in through QQ, Weixin, mobile code or PNV token and reports the outcome to the
 * caller through the activity result. onCreate reads the login type from the intent. It either
 * starts an SDK request, whose reply comes back through QQEvents or WeixinEvents to loginQQ or
 * loginWeixin, or it posts the mobile or PNV credentials directly. Every path runs the same chain
 * on Dispatchers.IO: call the login API, store the returned ticket in AuthStore, refresh the
 * profile, then emit the login info to the main-side collector. A success ends in onLoginSuccess
 * with RESULT_OK; a failure ends in showLoginError or a bare finish, which leaves the default
 * RESULT_CANCELED.
 */
package com.velvoto.crucio.feature.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.base.service.CheckUserFeatures
import com.velvoto.crucio.base.service.DecorationCheckCurrentTheme
import com.velvoto.crucio.base.service.ProfileBalanceWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.ActivitySsoLoginBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.login.recommend.LandingRecommendUserFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment
import com.velvoto.crucio.ui.widget.popup.PopupTips
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import app.lifecycle.LifecycleFlows
import app.lifecycle.launchWhenCreated
import etc.wrapper.qq.QQEvents
import etc.wrapper.qq.QQLogin
import li.etc.wrapper.weixin.WeixinApiManager
import li.etc.wrapper.weixin.WeixinEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import unnamed.MmkvStore
import unnamed.ToastUtils
import unnamed.UnicornReporter
import unnamed.autoTransparentStyle

class SsoLoginActivity : BaseActivity(R.layout.activity_sso_login) {
    companion object {
        /**
         * Key under which callers pass one of the LOGIN_TYPE values; a missing extra reads as 0,
         * which matches no type.
         */
        private const val INTENT_EXTRAS_LOGIN_TYPE = "SsoLoginActivity.INTENT_EXTRAS_LOGIN_TYPE"
        private const val LOGIN_TYPE_WEIXIN = 2
        private const val LOGIN_TYPE_QQ = 1
        private const val LOGIN_TYPE_MOBILE = 3
        private const val LOGIN_TYPE_PNV = 4
    }

    /**
     * Set only for the QQ type so onActivityResult can hand results back to the QQ SDK wrapper; it
     * stays null for other types.
     */
    private var qqLoginWrapper: QQLogin? = null

    /**
     * Binds to the first child of the content view, which exists only after BaseActivity has
     * inflated the layout id given to its constructor; with no child, error throws
     * IllegalStateException. NONE skips locking, so it relies on being read from one thread.
     */
    private val binding: ActivitySsoLoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivitySsoLoginBinding.bind(contentView)
    }

    /**
     * Shared failure path. It can run after a ticket was already stored, for example when
     * updateLoginProfile fails, so it logs out and wipes cached keys before reporting.
     */
    fun showLoginError(errorMessage: String?) {
        binding.loadingLayout.visibility = View.GONE

        // 退出已经登录的APP
        AuthStore.account.logout()
        // Removes the keys one at a time; only keys listed in cacheKeys are cleared.
        for (key in MmkvStore.cacheKeys) {
            MmkvStore.remove(key)
        }
        UnicornReporter.reportDeviceInfo()

        // 展示报错信息
        if (!errorMessage.isNullOrEmpty()) {
            // With a non-empty message the activity stays open until the popup is dismissed, then
            // finishes as cancelled. Weixin errors pass errorCode.toString(), which is never
            // empty, so they always show the popup; SDK cancels pass null and finish at once.
            val builder = PopupTips.create(
                context = this,
                anchor = binding.root,
                content = errorMessage
            )

            builder.dismissListener = {
                setResult(RESULT_CANCELED)
                finish()
            }
            builder.show()
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Starts the post-login refresh jobs and the socket connection, then sets RESULT_OK and
     * finishes in the same call, without waiting on any of them.
     */
    fun onLoginSuccess() {
        // 重新注册APP Push
        AuthStore.account.registerPush(true)

        BackgroundHttpService.profileSettingUpdate()

        BackgroundHttpService.fetchReadOrientation()

        // 余额信息
        WorkerManager.execute(ProfileBalanceWorker())

        // 更新下当前用户已佩戴主题信息
        WorkerManager.execute(DecorationCheckCurrentTheme())

        // 开关信息
        WorkerManager.execute(CheckUserFeatures())

        // 激活ai剩余次数
        WorkerManager.execute(AiChatCountUpdateWorker())

        UnicornReporter.reportDeviceInfo()

        // ws 链接
        GlobalWebSocketManager.getInstance().connect(true)

        setResult(RESULT_OK)
        finish()
    }

    /**
     * QQ needs two requests: the union id is fetched from the token, then the login uses openId,
     * unionId and token together.
     */
    private fun loginQQ(authInfo: QQEvents.AuthResult.Success) {
        lifecycle.launchWhenCreated {
            flow {
                    val unionId = UserApi.qqUnionId(authInfo.token).single()

                    // Throws CancellationException if the coroutine was cancelled, so no further
                    // request is made and no ticket is stored.
                    currentCoroutineContext().ensureActive()

                    val loginInfo = UserApi.loginQQ(authInfo.openId, unionId, authInfo.token).single()

                    currentCoroutineContext().ensureActive()

                    // The ticket is stored before updateLoginProfile, so the profile refresh runs
                    // with the new session already set.
                    AuthStore.account.setTicket(loginInfo.ticket)

                    // 拉取用户信息
                    UserApi.updateLoginProfile().single()

                    // Emits exactly once. Each single() call above throws if its API flow yields
                    // no item or more than one.
                    emit(loginInfo)
                }.flowOn(Dispatchers.IO).catchApiErrorWith { showLoginError(it) }.collect { loginInfo ->
                if (loginInfo.isRecommendUser) {
                    // Launched before onLoginSuccess, which finishes this activity right after.
                    LandingRecommendUserFragment.launch(this@SsoLoginActivity)
                }
                onLoginSuccess()
            }
        }
    }

    /**
     * Weixin signs in in one step from the authorization code sent by the SDK reply.
     */
    private fun loginWeixin(authInfo: WeixinEvents.AuthResult.Success) {
        lifecycle.launchWhenCreated {
            flow {
                    val loginInfo = UserApi.loginWeixin(authInfo.code).single()

                    currentCoroutineContext().ensureActive()

                    AuthStore.account.setTicket(loginInfo.ticket)

                    // 拉取用户信息
                    UserApi.updateLoginProfile().single()

                    emit(loginInfo)
                }.flowOn(Dispatchers.IO).catchApiErrorWith { showLoginError(it) }.collect { loginInfo ->
                if (loginInfo.isRecommendUser) {
                    LandingRecommendUserFragment.launch(this@SsoLoginActivity)
                }
                onLoginSuccess()
            }
        }
    }

    /**
     * Forwards results to the QQ wrapper; it does nothing for other login types because the
     * wrapper is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        qqLoginWrapper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoTransparentStyle()
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This property exists from API 29; turning it off stops the system from adding a
            // contrast scrim behind the transparent navigation bar.
            window.isNavigationBarContrastEnforced = false
        }

        // 不拦截返回事件
        onBackPressedDispatcher.addCallback(this, false) {
            // The callback is added disabled, so this removal runs only if something enables it;
            // until then, back presses get the default handling.
            remove()
        }

        // 监听sdk结果
        LifecycleFlows.collectWithLifecycle(WeixinEvents.authEvents, this, Lifecycle.State.CREATED) { authInfo ->
            when (authInfo) {
                is WeixinEvents.AuthResult.Success -> loginWeixin(authInfo)
                is WeixinEvents.AuthResult.Cancel -> showLoginError(null)
                is WeixinEvents.AuthResult.Error -> showLoginError(authInfo.errorCode.toString())
            }
        }
        // Both SDK event collectors are registered before the request below is sent.
        LifecycleFlows.collectWithLifecycle(QQEvents.authEvents, this, Lifecycle.State.CREATED) { authInfo ->
            when (authInfo) {
                is QQEvents.AuthResult.Success -> loginQQ(authInfo)
                is QQEvents.AuthResult.Cancel -> showLoginError(null)
                is QQEvents.AuthResult.Error -> showLoginError(authInfo.message)
            }
        }

        // An unknown or missing type, such as the default 0, reaches the else branch, which throws
        // and so finishes.
        val loginType = intent.getIntExtra(INTENT_EXTRAS_LOGIN_TYPE, 0)

        // Catches only exceptions thrown synchronously in this block. Failures inside the launched
        // coroutines go through catchApiErrorWith instead.
        try {
            when (loginType) {
                LOGIN_TYPE_QQ -> {
                    // initTencent runs before login.
                    val qqLogin = QQLogin().apply { initTencent(this@SsoLoginActivity) }
                    qqLoginWrapper = qqLogin

                    // A login that could not start (no QQ client) throws, and the catch below
                    // finishes.
                    if (!qqLogin.login(this@SsoLoginActivity)) {
                        val errorMessage = App.getContext().getString(li.etc.skyshare.R.string.qq_not_installed)
                        ToastUtils.showToast(errorMessage)
                        throw Exception(errorMessage)
                    }
                }

                LOGIN_TYPE_WEIXIN -> {
                    val weixin = WeixinApiManager()
                    // The API is used only when initialize returns true; otherwise iwxApi is null
                    // and the not-installed branch runs.
                    val iwxApi: IWXAPI? = weixin.api.takeIf { weixin.initialize(applicationContext) }

                    if (iwxApi != null) {
                        // The reply is handled by loginWeixin through WeixinEvents.authEvents.
                        val req = SendAuth.Req()
                        // Requests the user-info scope; the state value is fixed.
                        req.scope = "snsapi_userinfo"
                        req.state = "none"
                        iwxApi.sendReq(req)
                    } else {
                        val errorMessage = App.getContext().getString(li.etc.skyshare.R.string.weixin_not_installed)
                        ToastUtils.showToast(errorMessage)
                        throw Exception(errorMessage)
                    }
                }

                LOGIN_TYPE_MOBILE -> {
                    val mobile = intent.getStringExtra("bundle_mobile")
                    val code = intent.getStringExtra("bundle_code")
                    // Both values must be non-empty. The return leaves onCreate without starting a
                    // request, and without setting a result.
                    if (mobile.isNullOrEmpty() || code.isNullOrEmpty()) {
                        ToastUtils.showToast(App.getContext().getString(R.string.login_param_error_message))
                        finish()
                        return
                    }

                    lifecycle.launchWhenCreated {
                        flow {
                                val loginInfo = UserApi.loginMobile(mobile, code).single()

                                currentCoroutineContext().ensureActive()

                                AuthStore.account.setTicket(loginInfo.ticket)

                                // 拉取用户信息
                                UserApi.updateLoginProfile().single()

                                emit(loginInfo)
                            }.flowOn(Dispatchers.IO).catchApiErrorWith { showLoginError(it) }.collect { loginInfo ->
                            // 跳转到个人资料编辑一些一次基本信息
                            if (loginInfo.isNewUser) {
                                // New users go to ProfileEditorFragment and carry isRecommendUser
                                // along; this path never opens the recommend landing, and
                                // onLoginSuccess still finishes the activity afterwards.
                                ProfileEditorFragment.launch(this@SsoLoginActivity, true, loginInfo.isRecommendUser)
                            }

                            onLoginSuccess()
                        }
                    }
                }

                // Same chain as mobile login, but with a single token as the only credential.
                LOGIN_TYPE_PNV -> {
                    val token = intent.getStringExtra("bundle_token")
                    if (token.isNullOrEmpty()) {
                        ToastUtils.showToast(App.getContext().getString(R.string.login_param_error_message))
                        finish()
                        return
                    }

                    lifecycle.launchWhenCreated {
                        flow {
                                val loginInfo = UserApi.loginPnv(token).single()

                                currentCoroutineContext().ensureActive()

                                AuthStore.account.setTicket(loginInfo.ticket)

                                // 拉取用户信息
                                UserApi.updateLoginProfile().single()

                                emit(loginInfo)
                            }.flowOn(Dispatchers.IO).catchApiErrorWith { showLoginError(it) }.collect { loginInfo ->
                            // 跳转到个人资料编辑一些一次基本信息
                            if (loginInfo.isNewUser) {
                                ProfileEditorFragment.launch(this@SsoLoginActivity, true, loginInfo.isRecommendUser)
                            }

                            onLoginSuccess()
                        }
                    }
                }

                else -> {
                    // Caught below, so the activity finishes with no result set.
                    throw Exception("unsupported")
                }
            }
        } catch (e: Exception) {
            finish()
        }
    }
}
