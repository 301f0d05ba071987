/*
 * Shows a login landing screen whose captcha, QQ, WeChat and one-tap buttons only reach the lazily
 * created OneClickLoginHelper once the privacy checkbox is ticked; otherwise the agreement row
 * shakes and the device vibrates. The bundle_type, bundle_url and bundle_object extras are read in
 * onCreate and kept until a login result with request code 60 or 106 comes back OK, when they are
 * echoed to the caller through setResult and the screen finishes. LandingActivityCallback, handed
 * to the helper, feeds tokens and the one-tap visibility flag back into this activity. The
 * companion builds the launch intent, and its many aliases all route to start or buildIntent.
 */
package com.velvoto.crucio.feature.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityLandingBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.theme.R as ThemeR
import unnamed.LoginAgreementClickListener
import unnamed.LogoLayoutChangeListener
import unnamed.OneClickLoginHelper
import unnamed.ServiceAgreementClickListener
import unnamed.autoLightStyle
import unnamed.doOnApplyWindowInsets
import unnamed.ViewUtils2.setDebouncedClickListener

class LandingActivity : BaseActivity(R.layout.activity_landing) {
    /**
     * Binds to the first child of the content frame, which exists only because the layout is
     * passed to the BaseActivity constructor; with no child it throws. The lazy is unsynchronized,
     * so it must be read on the main thread.
     */
    val binding: ActivityLandingBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityLandingBinding.bind(childAt)
    }
    private var bundleType: String? = null
    private var bundleUrl: String? = null
    private var bundleObject: String? = null

    /**
     * The helper is created on first use, in onCreate's checkEnvAvailable call, with a callback
     * that holds this activity.
     */
    private val loginServiceLazy = lazy(LazyThreadSafetyMode.NONE) {
        OneClickLoginHelper.create(this, LandingActivityCallback(this))
    }
    private val loginService: OneClickLoginHelper by loginServiceLazy

    private val vibratorLazy = lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getSystemService(this, Vibrator::class.java)
    }
    /**
     * Null when the system has no vibrator service, so every vibrate call goes through ?. and
     * silently does nothing.
     */
    private val vibrator: Vibrator? by vibratorLazy

    private var isPrivacyCheckboxTriggered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Stops the system from painting a contrast scrim behind the navigation bar, so the
            // edge-to-edge content shows through.
            window.isNavigationBarContrastEnforced = false
        }

        binding.root.doOnApplyWindowInsets { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top and bottom are padded, so content clears the status and navigation bars
            // while side insets are ignored.
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        bundleType = intent.getStringExtra("bundle_type")
        bundleUrl = intent.getStringExtra("bundle_url")
        bundleObject = intent.getStringExtra("bundle_object")
        loginService.authHelper.checkEnvAvailable(2)

        binding.cancelView.setOnClickListener {
            finish()
        }

        binding.logoView.addOnLayoutChangeListener(LogoLayoutChangeListener())

        // Each login button checks the checkbox first and returns early, so no login path starts
        // before the agreement is accepted.
        binding.captchaView.setDebouncedClickListener {
            if (!binding.privacyCheckbox.isChecked) {
                shakeWithVibration()
                return@setDebouncedClickListener
            }
            loginService.loginByCaptcha(this)
        }

        binding.qqButton.setDebouncedClickListener {
            if (!binding.privacyCheckbox.isChecked) {
                shakeWithVibration()
                return@setDebouncedClickListener
            }
            loginService.loginByQQ(this)
        }

        binding.weixinButton.setDebouncedClickListener {
            if (!binding.privacyCheckbox.isChecked) {
                shakeWithVibration()
                return@setDebouncedClickListener
            }
            loginService.loginByWeChat(this)
        }

        binding.oneStepView.setDebouncedClickListener {
            if (!binding.privacyCheckbox.isChecked) {
                shakeWithVibration()
                return@setDebouncedClickListener
            }
            loginService.loginByOneTap(this)
        }

        binding.privacyCheckbox.setOnClickListener {
            if (binding.privacyCheckbox.isChecked) {
                isPrivacyCheckboxTriggered = true
            }
        }

        binding.privacyView.apply {
            highlightColor = Color.TRANSPARENT
            // LinkMovementMethod is what lets the spans in this text react to taps; the
            // transparent highlight hides the tap highlight.
            movementMethod = LinkMovementMethod.getInstance()

            text = buildSpannedString {
                append("已阅读并同意示例应用")

                val privacyLink = LoginAgreementClickListener(this@LandingActivity, ContextCompat.getColor(this@LandingActivity, ThemeR.color.v5_blue))
                inSpans(privacyLink) {
                    append("隐私条款")
                }

                append("和")

                val serviceLink = ServiceAgreementClickListener(this@LandingActivity, ContextCompat.getColor(this@LandingActivity, ThemeR.color.v5_blue))
                inSpans(serviceLink) {
                    append("服务协议")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 60 is the request code LandingActivityCallback uses for SsoLoginActivity. A result that
        // is not RESULT_OK leaves this screen open.
        if (requestCode == 60 || requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                if (!bundleType.isNullOrEmpty()) {
                    // A URL takes priority over an object. For example, with bundle_type "a",
                    // bundle_url "" and bundle_object "o", the URL check fails and the result
                    // carries bundle_type and bundle_object.
                    if (!bundleUrl.isNullOrEmpty()) {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("bundle_type", bundleType)
                            putExtra("bundle_url", bundleUrl)
                        })
                    } else if (!bundleObject.isNullOrEmpty()) {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("bundle_type", bundleType)
                            putExtra("bundle_object", bundleObject)
                        })
                    } else {
                        setResult(Activity.RESULT_OK)
                    }
                } else {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
        }
    }

    fun shakeWithVibration() {
        // 触发振动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One 100 ms pulse; below API 26 the older millisecond overload gives the same length.
            vibrator?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(100)
        }
        // 触发抖动动画
        binding.privacyLayout.clearAnimation()
        // Shifts the row horizontally between -1% and +1% of its own width with no vertical
        // movement. CycleInterpolator(3.5f) fits three and a half swings into 500 ms, about 143 ms
        // each. clearAnimation first lets a repeated tap restart the shake.
        binding.privacyLayout.startAnimation(TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.01f, Animation.RELATIVE_TO_SELF, +0.01f, Animation.RELATIVE_TO_SELF, .0f, Animation.RELATIVE_TO_SELF, .0f).apply {
            interpolator = CycleInterpolator(3.5f)
            duration = 500L
        })
    }

    companion object {
        fun start(context: Context?) {
            // A null context, such as from a fragment that is not attached, makes this a no-op.
            if (context == null) return
            context.startActivity(buildIntent(context))
        }

        fun buildIntent(
            context: Context,
            bundleType: String? = null,
            bundleUrl: String? = null,
            bundleObject: String? = null
        ): Intent {
            return Intent(context, LandingActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2)
                // If a LandingActivity is already on the back stack, the activities above it are
                // removed and, because of SINGLE_TOP, that instance gets the intent in onNewIntent
                // instead of being recreated, so onCreate does not read these extras again.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

                // Null and empty values are both left out, so the receiver sees a missing extra,
                // which matches its isNullOrEmpty checks.
                if (!bundleType.isNullOrEmpty()) {
                    putExtra("bundle_type", bundleType)
                }
                if (!bundleUrl.isNullOrEmpty()) {
                    putExtra("bundle_url", bundleUrl)
                }
                if (!bundleObject.isNullOrEmpty()) {
                    putExtra("bundle_object", bundleObject)
                }
            }
        }

        // The names the older screens call.
        @JvmStatic
        fun startActivity(context: Context?) = start(context)

        fun startActivity(fragment: Fragment) = start(fragment.context)

        @JvmStatic
        fun launch(context: Context?) = start(context)

        fun startFromFragment(fragment: Fragment) = start(fragment.context)

        /**
         * Passes no bundleObject, so intents built here can only return the URL form of the
         * result.
         */
        fun createIntent(context: Context, bundleType: String? = null, bundleUrl: String? = null): Intent =
            buildIntent(context, bundleType, bundleUrl)

        fun newIntent(context: Context, bundleType: String?, bundleUrl: String?): Intent =
            buildIntent(context, bundleType, bundleUrl)

        // This companion under the names other screens reach it by.
        @JvmField
        val landingLauncher: Companion = this

        @JvmField
        val launcher: Companion = this

        @JvmField
        val INSTANCE: Companion = this

        /**
         * Lets the companion be called like a function, for example
         * LandingActivity.Companion(context), which starts the screen.
         */
        operator fun invoke(context: Context?) = start(context)

        fun navigateTo(context: Context?) = start(context)

        fun action(context: Context?) = start(context)
    }

    object LandingArgs {
        fun build(context: Context): Intent = buildIntent(context)

        /**
         * The data argument is used as bundleUrl.
         */
        fun createIntent(context: Context, type: String? = null, data: String? = null): Intent =
            buildIntent(context, type, data)
    }
}
