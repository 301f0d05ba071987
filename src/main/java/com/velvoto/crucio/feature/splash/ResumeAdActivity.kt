/*
 * Shows a full-screen ad on resume with the status and caption bars hidden. It finishes at once
 * when no ad configuration or matching slot exists. Otherwise SplashState loads the ad in a
 * coroutine, then shows it or closes with a delay.
 */
package com.velvoto.crucio.feature.splash

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityResumeAdBinding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.coroutines.isActive
import app.lifecycle.launchWhenCreated
import java.util.Objects
import unnamed.ApiConstantsHolder
import unnamed.FieldAccessMapper
import unnamed.ResumeAdViewHost
import unnamed.autoTransparentStyle

class ResumeAdActivity : BaseActivity(R.layout.activity_resume_ad) {
    val binding: ActivityResumeAdBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityResumeAdBinding.bind(contentView)
    }
    private lateinit var splashAdLoader: SplashState

    /**
     * Kept so onWindowFocusChanged can hide the bars again.
     */
    private var insetsController: WindowInsetsControllerCompat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set before super.onCreate. On API 29 and up, the navigation bar contrast
        // scrim is turned off so the transparent style shows through.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)

        val insetsController = WindowCompat.getInsetsController(window, window.decorView).apply {
            // A swipe only reveals the hidden bars for a moment.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.captionBar())
        }
        this@ResumeAdActivity.insetsController = insetsController

        @Suppress("UNCHECKED_CAST")
        onBackPressedDispatcher.addCallback(this, onBackPressed = FieldAccessMapper(21) as OnBackPressedCallback.() -> Unit)

        val splash = ApiConstantsHolder.getConstants().adResumeThirdParty
        if (splash == null) {
            finish()
            return
        }
        val slot = SplashState.findAdSlot(splash)
        if (slot == null) {
            finish()
            return
        }

        // Assigned only after both early exits pass, so the lateinit is never read on those paths.
        splashAdLoader = SplashState(
            activity = this,
            lifecycle = lifecycle,
            savedStateRegistry = savedStateRegistry,
            viewGroup = ResumeAdViewHost(this)
        )

        lifecycle.launchWhenCreated {
            val splashComposite = splashAdLoader.load(slot = slot, splashUuid = splash.uuid)
            Objects.toString(splashComposite)
            // A null result or a cancelled coroutine leads to closeWithDelay instead of showing
            // the ad.
            if (splashComposite != null && coroutineContext.isActive) {
                splashAdLoader.showSplashAd(splashComposite)
            } else {
                splashAdLoader.closeWithDelay()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The bars can come back while focus is elsewhere, so they are hidden again each time
            // focus returns.
            insetsController?.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.captionBar())
        }
    }

    companion object
}
