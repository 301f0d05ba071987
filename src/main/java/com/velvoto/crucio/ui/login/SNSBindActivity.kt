/*
 * Runs a screen that binds a WeChat or QQ account: it reads a ClientInfo from the JSON extra,
 * starts that platform's authorization, then sends the returned credential to UserApi. onCreate
 * registers the auth event observers before checkClientAndPrepare launches the SDK, and each event
 * ends in bindWeixin, bindQQ or finish(). The activity reports RESULT_OK on a successful bind, or
 * RESULT_CANCELED with the error under "bundle_text". qqLoginHelper is the only mutable state: it
 * is set in the QQ branch and read by onActivityResult.
 */
package com.velvoto.crucio.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import unnamed.ToastUtils
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivitySnsBindBinding
import com.velvoto.crucio.jsbridge.bean.ClientInfo
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.ui.base.BaseActivity
import etc.wrapper.qq.QQEvents
import etc.wrapper.qq.QQLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenCreated
import li.etc.wrapper.weixin.WeixinEvents
import li.etc.wrapper.weixin.WeixinApiManager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import unnamed.DimenUtils as ThemeUtils
import screen.WindowUtils
import kotlin.coroutines.coroutineContext

class SNSBindActivity : BaseActivity(R.layout.activity_sns_bind) {
    companion object Navigator {
        /**
         * Wraps the client name in a ClientInfo JSON string; only "weixin" and "qq" are handled
         * later, and any other value makes the screen finish at once.
         */
        fun createIntent(context: Context, client: String): Intent {
            return Intent(context, SNSBindActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
                putExtra("bundle_json", JSON.toJSONString(ClientInfo().apply {
                    this.client = client
                }))
            }
        }

        /**
         * The JSON is passed through unchanged; if it is null or empty no extra is set, onCreate
         * gets no ClientInfo and finishes.
         */
        fun createIntentFromJson(context: Context, json: String?): Intent {
            return Intent(context, SNSBindActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
                if (!json.isNullOrEmpty()) {
                    putExtra("bundle_json", json)
                }
            }
        }

        /**
         * The result returns to the fragment under request code 73, with RESULT_OK on success or
         * RESULT_CANCELED plus "bundle_text" on an API error.
         */
        fun startActivityForResult(fragment: Fragment, jsJson: String?) {
            fragment.startActivityForResult(createIntentFromJson(fragment.requireContext(), jsJson), 73)
        }
    }

    /**
     * Binds to the first child of the content view, so the layout must already be set through the
     * BaseActivity constructor before first access.
     */
    private val binding: ActivitySnsBindBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivitySnsBindBinding.bind(childAt)
    }
    /**
     * Holds the QQ SDK helper between login() and onActivityResult; it stays null in the WeChat
     * flow.
     */
    private var qqLoginHelper: QQLogin? = null

    private fun observeEvents() {
        // Cancel and error finish without setResult, so the caller receives Android's default
        // RESULT_CANCELED with no "bundle_text".
        WeixinEvents.authEvents.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            when (it) {
                is WeixinEvents.AuthResult.Success -> {
                    bindWeixin(it)
                }

                is WeixinEvents.AuthResult.Cancel -> {
                    ToastUtils.show(App.getContext().getString(R.string.login_cancel_tips))
                    finish()
                }

                is WeixinEvents.AuthResult.Error -> {
                    ToastUtils.show("失败：" + it.errorCode)
                    finish()
                }
            }
        }

        QQEvents.authEvents.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            when (it) {
                is QQEvents.AuthResult.Success -> bindQQ(it)
                is QQEvents.AuthResult.Cancel -> {
                    ToastUtils.show(App.getContext().getString(R.string.login_cancel_tips))
                    finish()
                }

                is QQEvents.AuthResult.Error -> {
                    ToastUtils.show(it.message)
                    finish()
                }
            }
        }
    }

    /**
     * Every failure here is thrown and caught once at the bottom: SDK not ready, QQ login refused
     * or an unknown client. That way each one shows its toast where needed and then ends in a
     * single finish().
     */
    fun checkClientAndPrepare(snsBind: ClientInfo) {
        val loginTypeName = findViewById<TextView>(R.id.login_type_name)
        try {
            when (snsBind.client) {
                "weixin" -> {
                    loginTypeName.setText(R.string.login_with_sns_name_weixin)
                    val wxLoginHelper = WeixinApiManager()
                    // isInstalled() is checked only after initialize() succeeds, because of
                    // short-circuit evaluation.
                    if (!wxLoginHelper.initialize(applicationContext) || !wxLoginHelper.isInstalled()) {
                        val tips = getString(R.string.wechat_not_install_tips)
                        ToastUtils.show(tips)
                        throw Exception(tips)
                    }
                    // The auth result does not come back from this call; it arrives later through
                    // WeixinEvents.authEvents and is handled in observeEvents.
                    wxLoginHelper.api?.sendReq(SendAuth.Req().apply {
                        scope = "snsapi_userinfo"
                        state = "none"
                    })
                }

                "qq" -> {
                    loginTypeName.setText(R.string.login_with_sns_name_qq)
                    qqLoginHelper = QQLogin().apply { initTencent(this@SNSBindActivity) }
                    // login(this) returning false counts as failure; when it succeeds, the outcome
                    // arrives later through QQEvents.authEvents.
                    if (!qqLoginHelper!!.login(this)) {
                        val tips = getString(R.string.qq_sdk_not_init_tips)
                        ToastUtils.show(tips)
                        throw Exception(tips)
                    }
                }

                else -> {
                    throw Exception("unsupported")
                }
            }
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * Makes two requests in order: the QQ token is first exchanged for openid and unionid, which
     * the bind request then needs.
     */
    fun bindQQ(authInfo: QQEvents.AuthResult.Success) {
        lifecycle.launchWhenCreated {
            flow {
                val qqLoginBean = UserApi.qqUnionId(authInfo.token).single()
                // Stops before the second request if the collecting coroutine was cancelled, for
                // example when the activity is destroyed mid-exchange.
                coroutineContext.ensureActive()
                UserApi.bindQQRequest(qqLoginBean.openid, qqLoginBean.unionid, authInfo.token).single()
                emit(Unit)
            }.flowOn(
                Dispatchers.IO
            ).catchApiErrorWithCallback {
                // The error value from the callback is passed back to the caller under
                // "bundle_text".
                val intent = Intent().apply {
                    putExtra("bundle_text", it)
                }
                setResult(RESULT_CANCELED, intent)
                finish()
            }.collect {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Unlike QQ, a single request is enough, because the WeChat auth code goes straight to the
     * bind call.
     */
    fun bindWeixin(authInfo: WeixinEvents.AuthResult.Success) {
        lifecycle.launchWhenCreated {
            UserApi.bindWeixinRequest(authInfo.code).flowOn(
                Dispatchers.IO
            ).catchApiErrorWithCallback {
                val intent = Intent().apply {
                    putExtra("bundle_text", it)
                }
                setResult(RESULT_CANCELED, intent)
                finish()
            }.collect {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded, so the QQ SDK can read the result of the login
        // screen it launched.
        qqLoginHelper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundleJson = intent.getStringExtra("bundle_json")
        val snsBind = try {
            // A missing or malformed extra either throws or parses to null; both reach the catch
            // and close the screen before any SDK call.
            val snsBind1: ClientInfo = JSON.parseObject(bundleJson, ClientInfo::class.java) ?: throw Exception("snsBind null")
            snsBind1
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return
        }

        // Status bar icons are made light-styled exactly when night mode is off.
        WindowUtils.setupSystemBars(window, isStatusBarColorLight = ThemeUtils.isNightMode(resources).not())

        // The observers are registered before the authorization starts, so no auth result is
        // emitted before collection begins.
        observeEvents()
        checkClientAndPrepare(snsBind)
    }
}
