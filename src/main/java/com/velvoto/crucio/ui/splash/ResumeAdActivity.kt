/*
 * Shows a third-party opening ad and then finishes. onCreate reads the opening-ad config and
 * resolves a platform from it, finishing at once if either is null. It then builds a
 * SplashThirdGroMoreLoader whose listener supplies and clears the binding's container and finishes
 * the activity on close. A coroutine loads the ad off the main thread, then either shows it or
 * asks the loader to schedule a close. Back presses are swallowed, and the window setup is
 * reapplied whenever focus returns.
 */
package com.velvoto.crucio.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.activity.addCallback
import unnamed.ApiConstantsHolder as ServiceConfigManager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityResumeAdBinding
import com.velvoto.crucio.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import li.etc.lifecycle.launchWhenCreated
import screen.WindowUtils

class ResumeAdActivity : BaseActivity(R.layout.activity_resume_ad) {
    private lateinit var splashAdLoader: SplashThirdGroMoreLoader
    /**
     * Binds the first child of the content view, so it works only after the constructor's layout
     * is inflated; with no child it throws.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityResumeAdBinding.bind(childAt)
    }

    companion object {
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, ResumeAdActivity::class.java)
            val bundle = Bundle()
            // The animation type travels as an Int extra under a literal string key, so the key
            // text must match the reader exactly.
            bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            intent.putExtras(bundle)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty callback consumes every back press, so back cannot dismiss the ad.
        onBackPressedDispatcher.addCallback(this) {}
        configureWindow(window)

        val thirdAd = ServiceConfigManager.getConstants().openingThirdAd
        // Without an opening ad configured there is nothing to show, so the activity ends before
        // the loader is created.
        if (thirdAd == null) {
            closeAd()
            return
        }

        val platform = SplashThirdGroMoreLoader.getPlatformData(thirdAd)
        if (platform == null) {
            closeAd()
            return
        }

        // The lateinit loader is assigned only after both null checks pass, so the early-return
        // paths never touch it.
        splashAdLoader = SplashThirdGroMoreLoader(this, lifecycle, savedStateRegistry, object : SplashThirdGroMoreLoader.ThirdAdListener {
            override fun onPrepare() {
                // Clears any earlier ad views so the container holds only the ad about to be
                // shown.
                if (binding.adContainerLayout.childCount > 0) {
                    binding.adContainerLayout.removeAllViews()
                }
            }

            override fun getContainer(): FrameLayout {
                return binding.adContainerLayout
            }

            override fun onClose() {
                closeAd()
            }
        })

        lifecycle.launchWhenCreated {
            // Loading runs on Dispatchers.IO, and the result comes back to the calling context
            // before it is shown.
            val adComposite = withContext(Dispatchers.IO) {
                splashAdLoader.loadAd(platform, thirdAd.campaignUuid)
            }

            // A null result, or a coroutine cancelled while loading, leads to scheduleClose
            // instead of showing the ad.
            if (adComposite == null || !isActive) {
                splashAdLoader.scheduleClose()
            } else {
                splashAdLoader.showSplashAd(adComposite)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            configureWindow(window)
        }
    }

    private fun configureWindow(window: Window) {
        WindowUtils.setupWindow(window)
    }

    private fun closeAd() {
        finish()
    }
}
