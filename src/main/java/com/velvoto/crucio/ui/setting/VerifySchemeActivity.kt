/*
 * Shows a verification-scheme prompt for a non-negative code taken from the launching intent.
 * onCreate fetches the scheme from AccountApi, keeping the loading view up until the call ends. A
 * successful response fills the texts and stores the mobile-bound flag and extra. The done button
 * later reads these to open BindMobileActivity or SchemeVerifier. An error shows a toast and
 * closes the screen.
 */
package com.velvoto.crucio.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.login.BindMobileActivity
import com.umeng.umzid.pro.AccountApi
import com.velvoto.crucio.network.exception.ApiErrorHelper
import unnamed.Toaster
import com.umeng.umzid.pro.SchemeVerifier
import com.umeng.umzid.pro.SubscriptionBag
import com.umeng.umzid.pro.FinallyAction
import com.umeng.umzid.pro.SubscribeHelper
import com.umeng.umzid.pro.StatusBarUtil
import android.app.Activity

open class VerifySchemeActivity : BaseActivity() {
    private lateinit var loadingView: View
    private lateinit var contentLayout: View
    private lateinit var titleView: TextView
    private lateinit var subTitleView: TextView
    /**
     * Stays null until the response arrives, so done does nothing before then.
     */
    private var mobileBound: Boolean? = null
    private val disposables = SubscriptionBag()
    private var extra: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucent(window)
        StatusBarUtil.setDarkText(window, false)

        // A missing extra defaults to -1 and is rejected like any negative code. The return skips
        // setContentView, so the lateinit views are never touched.
        val apiCode = try {
            val value = intent.getIntExtra("bundle_code", -1)
            if (value < 0) {
                throw Exception("apiCode null")
            }
            value
        } catch (e: Exception) {
            finish()
            return
        }

        setContentView(R.layout.activity_verify_scheme)

        loadingView = findViewById(R.id.loading_view)
        contentLayout = findViewById(R.id.content_layout)

        titleView = findViewById(R.id.title)
        subTitleView = findViewById(R.id.subtitle)

        findViewById<View>(R.id.close).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.cancel).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.done).setOnClickListener {
            mobileBound?.let {
                if (mobileBound == false) {
                    BindMobileActivity.Launcher.start(this)
                } else {
                    SchemeVerifier.Companion.start(this, extra)
                }
            }
        }

        // doFinally hides the loading view after either success or error.
        val originalObservable = AccountApi.verificationScheme(apiCode)
            .compose(ResultTransformer)
            .doFinally(FinallyAction {
                loadingView.visibility = View.GONE
            })

        val subscribe = SubscribeHelper.subscribe(
            originalObservable, ApiErrorHelper.Companion.errorConsumer {
                Toaster.show(it)
                this.finish()
            }, {
                contentLayout.visibility = View.VISIBLE
                titleView.text = it.title
                subTitleView.text = it.desc
                mobileBound = it.isMobileBound
                extra = it.extra
            })

        // Held in the bag so onDestroy can dispose the request.
        disposables.add(subscribe)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK returns are handled. Code 98 closes this screen, and 85 starts
        // SchemeVerifier with the stored extra.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                98 -> {
                    finish()
                }
                85 -> {
                    SchemeVerifier.Companion.start(this, extra)
                }
            }
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, code: Int) {
            val intent = Intent(activity, VerifySchemeActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            intent.putExtra("bundle_code", code)
            activity.startActivity(intent)
        }
    }
}
