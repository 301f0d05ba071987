/*
 * Reads an integer code from the launch intent and finishes at once if it is missing or negative;
 * otherwise it requests verification info for that code on the IO dispatcher. A successful
 * response hides the loading view, shows the content, fills the title and subtitle, and stores
 * faceVerified and scheme. An error shows a toast and closes the screen. The verify button does
 * nothing until the response has arrived; false routes through mobile binding first, while true or
 * a successful bind opens the ID-card face verification screen and finishes this one.
 */
package com.velvoto.crucio.ui.setting.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import unnamed.ToastUtils
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAccountVerifySchemeBinding
import com.velvoto.crucio.network.api.AccountApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.login.BindMobileActivity
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.DimenUtils as ThemeUtils
import screen.setStatusBarStyle

open class AccountVerifySchemeActivity : BaseActivity(R.layout.activity_account_verify_scheme) {
    /**
     * Lazy without synchronization and bound to the first child of the content root, so it must
     * not be read before the layout has been set.
     */
    private val binding: ActivityAccountVerifySchemeBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAccountVerifySchemeBinding.bind(findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /**
     * Null means no response yet, which makes onVerifyClicked ignore taps.
     */
    private var faceVerified: Boolean? = null
    private var scheme: String? = null

    /**
     * Registered as a property initializer, because result launchers must be registered before the
     * activity reaches the started state.
     */
    private val bindMobileLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        onBindResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields the default -1, so any negative value throws, is caught, and
        // finishes before any UI setup or fetch happens.
        val apiCode = try {
            val code = intent.getIntExtra(KEY_CODE, -1)
            if (code < 0) {
                throw Exception("apiCode null")
            }
            code
        } catch (e: Exception) {
            finish()
            return
        }

        val night = ThemeUtils.isNightMode(resources)
        window.setStatusBarStyle(lightStatusBar = !night)
        setupClickListeners()
        fetchApi(apiCode)
    }

    private fun setupClickListeners() {
        binding.closeView.setOnClickListener { onCloseClicked(it) }
        binding.cancelView.setOnClickListener { onCancelClicked(it) }
        binding.verifyView.setOnClickListener { onVerifyClicked(it) }
    }

    private fun onBindResult(result: ActivityResult) {
        // A cancelled bind leaves the user on this screen so they can try again.
        if (result.resultCode != RESULT_OK) {
            return
        }

        startActivity(AccountFaceVerify2IDCardActivity.newIntent(this))
        finish()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    private fun onVerifyClicked(view: View) {
        val verified = faceVerified
        if (verified == null) {
            return
        } else if (verified == false) {
            bindMobileLauncher.launch(BindMobileActivity.createIntent(this))
        } else {
            startActivity(AccountFaceVerify2IDCardActivity.newIntent(this))
            finish()
        }
    }

    private fun fetchApi(code: Int) {
        // Collecting in lifecycleScope cancels the request when the activity is destroyed.
        lifecycleScope.launch {
            AccountApi.verificationBefore(code)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    binding.loadingView.visibility = View.GONE
                    ToastUtils.show(it)
                    finish()
                }
                .collect {
                    binding.loadingView.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE

                    binding.titleView.text = it.title
                    binding.subtitleView.text = it.desc
                    faceVerified = it.faceVerified
                    scheme = it.scheme
                }
        }
    }

    companion object {
        private const val KEY_CODE = "bundle_code"
        fun startActivity(context: Activity, code: Int) {
            val intent = Intent(context, AccountVerifySchemeActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
            // onCreate rejects a negative code, so callers must pass zero or higher.
            intent.putExtra(KEY_CODE, code)
            context.startActivity(intent)
        }
    }
}
