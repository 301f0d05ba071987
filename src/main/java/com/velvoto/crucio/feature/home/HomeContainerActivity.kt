/*
 * Hosts the home screen in one fragment container and chooses its page from whether the signed-in
 * account has a profile name: GreenModePageFragment when it does, HomeFragment when it does not.
 * onCreate sets up edge-to-edge drawing and the back handling, then calls switchPage, and
 * onNewIntent calls switchPage again for the current account state. Each switch starts a
 * background profile-settings update. It also drops any pending deep link URI when a profile name
 * exists. The companion start method is the entry point for launching this screen.
 */
package com.velvoto.crucio.feature.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.greenmode.page.GreenModePageFragment
import app.util2.FragmentNavigator
import kotlin.LazyThreadSafetyMode
import unnamed.SystemBarStyles
import unnamed.ToastUtils

class HomeContainerActivity : BaseActivity(R.layout.activity_fragment_container) {
    /**
     * Lazy without synchronization, so it is meant to be read only on the main thread after
     * super.onCreate has set the content view; reading it earlier hits the error below.
     */
    private val binding: ActivityFragmentContainerBinding by lazy(LazyThreadSafetyMode.NONE) {
        // The binding is bound to the view inflated from the layout passed to the constructor
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityFragmentContainerBinding.bind(contentView)
    }
    private val viewModel by viewModels<HomeViewModel>()
    /**
     * Enabled from creation and tied to this activity's lifecycle by addCallback, so it replaces
     * the default back behaviour: a press later than 2000 ms after the last recorded one shows a
     * toast and records the time, and a press within 2000 ms finishes. Example: presses at 10000,
     * 11500 ms give a toast then finish; presses at 10000, 12500 ms give two toasts.
     */
    private val doubleBackPressedCallback = object : OnBackPressedCallback(true) {
        private var lastBackPressTime = 0L

        override fun handleOnBackPressed() {
            // lastBackPressTime starts at 0, so the first press always exceeds the window and
            // toasts.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToastFromResource(R.string.finish_toaster)
                lastBackPressTime = System.currentTimeMillis()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(navigationBarStyle = SystemBarStyles.autoTransparentStyle(SystemBarStyle))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later, stops the system from drawing a contrast scrim behind the
            // now-transparent navigation bar.
            window.isNavigationBarContrastEnforced = false
        }

        applyGrayscaleIfEnabled()
        onBackPressedDispatcher.addCallback(this, doubleBackPressedCallback)
        switchPage(AuthStore.account.hasProfileName)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val hasProfileName = AuthStore.account.hasProfileName
        switchPage(hasProfileName)

        // Only accounts without a profile name get the deep link event from the view model.
        if (!hasProfileName) {
            viewModel.deeplinkEvent()
        }
    }

    private fun switchPage(hasProfileName: Boolean) {
        BackgroundHttpService.profileSettingUpdate()

        if (hasProfileName) {
            // With a profile name, the pending deep link is cleared rather than kept for later.
            DeepLinkRouter.pendingUri = null
        }

        // 切换页面
        val fragmentManager = supportFragmentManager
        val fragmentSwitcher = FragmentNavigator.create(fragmentManager)
        val greenModeListFragmentClass = if (hasProfileName) GreenModePageFragment::class.java else HomeFragment::class.java
        // isShow is true when the container already holds a fragment.
        val isShow = !fragmentSwitcher.isFragmentAbsent(binding.container.id)
        // With an empty container, any leftover fragment tagged with the target class name is
        // removed first; failures are only printed.
        if (!isShow) {
            val greenModeTag = greenModeListFragmentClass.name
            try {
                val manager = fragmentSwitcher.getFragmentManager()
                val fragment = manager.findFragmentByTag(greenModeTag)
                if (fragment != null) {
                    manager
                        .beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Otherwise the fragment for the opposite state is removed before the target page is
            // shown.
            fragmentSwitcher.removeByClass(if (hasProfileName) HomeFragment::class.java else GreenModePageFragment::class.java)
        }

        fragmentSwitcher.show(
            FragmentNavigator.forClass(
                binding.container.id,
                classLoader,
                if (hasProfileName) GreenModePageFragment::class.java else HomeFragment::class.java
            )
        )
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, HomeContainerActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 6)
            // NEW_TASK lets a non-activity context start this screen; CLEAR_TOP removes activities
            // above an existing instance in its task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
}
