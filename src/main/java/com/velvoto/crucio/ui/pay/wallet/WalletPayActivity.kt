/*
 * Pays for a product through OrderApi as soon as the screen opens, showing a loading text
 * meanwhile. On success it shows a toast, sets RESULT_OK and finishes; on error it shows the
 * handler's message and finishes, so the caller gets RESULT_CANCELED. Callers launch it through
 * the Launcher companion, which stores the product uid and optional extra as intent extras that
 * onCreate reads back. Back needs two presses within two seconds, and the pending request is
 * disposed in onDestroy.
 */
package com.velvoto.crucio.ui.pay.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.OrderApi
import com.velvoto.crucio.network.exception.ApiErrorHandler
import com.velvoto.crucio.rx.RxSchedulers
import unnamed.ToastHelper as ToastUtils
import com.velvoto.crucio.ui.base.BaseActivity
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.skycommons.os.NightModeHelper
import li.etc.skycommons.os.SystemBarHelper

class WalletPayActivity : BaseActivity() {

    /**
     * Stays null when onCreate finishes early for a missing uid, so the safe call in onDestroy is
     * needed.
     */
    private var disposable: Disposable? = null
    /**
     * Starts at 0, so the first back press always shows the cancel toast.
     */
    private var lastBackPressTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarHelper.setLightStatusBar(window, NightModeHelper.isNightMode(resources).not())
        setContentView(R.layout.activity_pay)
        val productUid = intent.getStringExtra("bundle_product_uid")
        val payExtra = intent.getStringExtra("bundle_pay_extra")
        // Finishing here skips the back handler and the request, so neither one runs without a
        // uid.
        if (productUid.isNullOrEmpty()) {
            finish()
            return
        }
        findViewById<TextView>(R.id.text_view).setText(R.string.pay_result_loading)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Example: presses at t=0 and t=1500 ms give a toast and then an exit; a press at
                // t=2500 instead shows the toast again and restarts the window.
                if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                    ToastUtils.show(R.string.pay_cancel_toaster)
                    lastBackPressTime = System.currentTimeMillis()
                } else {
                    // Removing this callback first lets onBackPressed fall through to default
                    // handling instead of coming back here.
                    this.remove()
                    onBackPressed()
                }
            }
        })
        disposable = OrderApi.pay(productUid, payExtra)
            .compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(onError = ApiErrorHandler.create { message ->
                ToastUtils.show(message)
                finish()
            }, onSuccess = {
                ToastUtils.show(App.context.getString(R.string.pay_success_message))
                setResult(RESULT_OK)
                finish()
            })
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Activity, productUid: String, payExtra: String?) {
            // 75 is the request code the calling activity's onActivityResult receives.
            context.startActivityForResult(createIntent(context, productUid, payExtra), 75)
        }

        @JvmStatic
        fun start(context: Fragment, productUid: String, payExtra: String?) {
            context.startActivityForResult(createIntent(context.context, productUid, payExtra), 75)
        }

        private fun createIntent(context: Context?, productUid: String, payExtra: String?): Intent {
            val intent = Intent(context, WalletPayActivity::class.java)
                .putExtra("bundle_product_uid", productUid)
            // The extra is only added when it is non-empty, so onCreate reads null for both null
            // and empty.
            if (payExtra.isNullOrEmpty().not()) {
                intent.putExtra("bundle_pay_extra", payExtra)
            }
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            // If an instance is already in the task, activities above it are cleared and that
            // instance is reused.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }
}
