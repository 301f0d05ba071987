package com.velvoto.crucio.feature.login

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.lifecycle.LifecycleFlows
import app.lifecycle.launchWhenCreated
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.base.BaseActivity
import etc.wrapper.qq.QQEvents
import etc.wrapper.qq.QQLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import li.etc.wrapper.weixin.WeixinApiManager
import li.etc.wrapper.weixin.WeixinEvents
import unnamed.JsonHolder
import unnamed.ToastUtils

/**
 * Binds a QQ or Weixin account to the signed-in user, for the web page's "action.snsBind" call
 * (WebViewJsBridge). "bundle_json" carries {"client": "qq" | "weixin"}; the result is RESULT_OK,
 * or RESULT_CANCELED with the error text under "bundle_text".
 */
class SNSBindActivity : BaseActivity(R.layout.activity_sns_bind) {

    private var qqLogin: QQLogin? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val client = try {
            val json = JsonHolder.json.parseToJsonElement(intent.getStringExtra("bundle_json").orEmpty()) as JsonObject
            (json["client"] as JsonPrimitive).contentOrNull
        } catch (e: Exception) {
            null
        }
        if (client == null) {
            finish()
            return
        }
        // The results must be collected before a login starts, as both event flows drop
        // events that nobody collects.
        observeEvents()
        checkClientAndPrepare(client)
    }

    private fun observeEvents() {
        LifecycleFlows.collectWithLifecycle(WeixinEvents.authEvents, this, Lifecycle.State.CREATED) {
            when (it) {
                is WeixinEvents.AuthResult.Success -> bindWeixin(it.code)
                is WeixinEvents.AuthResult.Cancel -> {
                    ToastUtils.showToast(getString(R.string.login_cancel_tips))
                    finish()
                }
                is WeixinEvents.AuthResult.Error -> {
                    ToastUtils.showToast("失败：" + it.errorCode)
                    finish()
                }
            }
        }
        LifecycleFlows.collectWithLifecycle(QQEvents.authEvents, this, Lifecycle.State.CREATED) {
            when (it) {
                is QQEvents.AuthResult.Success -> bindQQ(it)
                is QQEvents.AuthResult.Cancel -> {
                    ToastUtils.showToast(getString(R.string.login_cancel_tips))
                    finish()
                }
                is QQEvents.AuthResult.Error -> {
                    ToastUtils.showToast(it.message)
                    finish()
                }
            }
        }
    }

    /** Starts the client's sign-in; an unknown client, or one that can't start, closes the screen. */
    private fun checkClientAndPrepare(client: String) {
        val loginTypeName = findViewById<TextView>(R.id.login_type_name)
        when (client) {
            "weixin" -> {
                loginTypeName.setText(R.string.login_with_sns_name_weixin)
                val weixin = WeixinApiManager()
                val api = weixin.api.takeIf { weixin.initialize(applicationContext) }
                if (api == null) {
                    ToastUtils.showToast(getString(R.string.wechat_not_install_tips))
                    finish()
                    return
                }
                api.sendReq(SendAuth.Req().apply {
                    scope = "snsapi_userinfo"
                    state = "none"
                })
            }

            "qq" -> {
                loginTypeName.setText(R.string.login_with_sns_name_qq)
                val login = QQLogin().also { it.initTencent(this) }
                qqLogin = login
                if (!login.login(this)) {
                    ToastUtils.showToast(getString(R.string.qq_sdk_not_init_tips))
                    finish()
                }
            }

            else -> finish()
        }
    }

    private fun bindQQ(authInfo: QQEvents.AuthResult.Success) {
        lifecycle.launchWhenCreated {
            flow {
                val unionId = UserApi.qqUnionId(authInfo.token).single()
                // Leaving the screen after the union id lookup keeps the bind request from being sent.
                currentCoroutineContext().ensureActive()
                UserApi.bindQQRequest(authInfo.openId, unionId, authInfo.token).single()
                emit(Unit)
            }.flowOn(Dispatchers.IO)
                .catchApiErrorWith { finishWithError(it) }
                .collect {
                    setResult(RESULT_OK)
                    finish()
                }
        }
    }

    private fun bindWeixin(code: String) {
        lifecycle.launchWhenCreated {
            flow {
                UserApi.bindWeixinRequest(code).single()
                emit(Unit)
            }.flowOn(Dispatchers.IO)
                .catchApiErrorWith { finishWithError(it) }
                .collect {
                    setResult(RESULT_OK)
                    finish()
                }
        }
    }

    private fun finishWithError(message: String) {
        setResult(RESULT_CANCELED, Intent().putExtra("bundle_text", message))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The QQ SDK hands its login result back here.
        qqLogin?.onActivityResult(requestCode, resultCode, data)
    }

    companion object
}
