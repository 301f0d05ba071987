/*
 * A screen that runs QQ authorization and binds the returned access token to the signed-in user.
 * onCreate shows the loading layout and sets up the fsm helper with authListener, and
 * onActivityResult forwards activity results to that helper. Every listener outcome finishes the
 * activity, and only a successful bind sets RESULT_OK.
 */
package com.velvoto.crucio.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.base.BaseActivity
import com.umeng.umzid.pro.chs
import com.umeng.umzid.pro.ckq
import com.umeng.umzid.pro.coy
import com.umeng.umzid.pro.eur
import com.umeng.umzid.pro.eyl
import com.umeng.umzid.pro.eyr
import com.umeng.umzid.pro.fdh
import com.umeng.umzid.pro.foj
import com.umeng.umzid.pro.fol
import com.umeng.umzid.pro.fsm

/**
 * 这里借助 QQ sdk 的授权再次拿到 AccessToken，以获取 unionId，和当前用户绑定起来。
 */
class QQBindUnionIdActivity : BaseActivity() {
    private var qqLoginHelper: fsm? = null
    private val disposables = eyr()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fol.a(window)
        foj.a(window)
        setContentView(R.layout.dialog_loading)

        try {
            // authListener is declared below, but as a property initializer it already holds its
            // value when onCreate runs.
            fsm().apply {
                a(this@QQBindUnionIdActivity, authListener)
                // Stored before the check so onActivityResult can reach the helper.
                qqLoginHelper = this

                if (!a(this@QQBindUnionIdActivity)) {
                    coy.a(getString(R.string.qq_not_installed))
                    // The throw only jumps to the catch below, which finishes the screen.
                    throw Exception(getString(R.string.qq_not_installed))
                }
            }
        } catch (e: Exception) {
            finish()
        }
    }

    public override fun onDestroy() {
        disposables.a()
        super.onDestroy()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        qqLoginHelper?.a(requestCode, resultCode, data)
    }

    private val authListener = object : fsm.a {
        // 授权成功
        override fun a(accessToken: String, openId: String) {
            // The returned handle is added to disposables, on which onDestroy calls a() before the
            // superclass teardown.
            fdh.a(eyl.a(BindUnionIdSupplier(accessToken)).a(IoToMainTransformer),
                ckq.a(
                    /*onError=*/
                    { _ ->
                        coy.a("领取失败，与当前登录信息不同，请重试")
                        finish()
                    }
                ),
                /*onSuccess=*/
                { vipReward ->
                    coy.a("领取成功")
                    chs.getInstance().a(vipReward)
                    // The error, auth failure and cancel paths finish without calling setResult,
                    // so the caller sees the default RESULT_CANCELED.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            ).apply { disposables.a(this) }
        }

        // 授权失败
        override fun a(uiError: eur) {
            coy.a("code " + uiError.a + " , " + uiError.b)
            finish()
        }

        // 授权取消
        override fun a() {
            finish()
        }
    }
}
