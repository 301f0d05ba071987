/*
 * Entry screen that chooses between the privacy prompt, basic mode and the splash fragment. On API
 * 33 and above it installs the system splash screen and keeps it visible while keepOnScreen is
 * true. If the privacy policy needs an update, the splash is dropped and the code either starts
 * AppBasicModeActivity and finishes, or adds SplashPrivacyFragment. Otherwise it emits false
 * through SplashViewModel. Each value collected from enterState replaces the privacy fragment with
 * a SplashFragment built from that flag. The collector is registered before any emission because
 * the flow has no replay, so a value emitted without an active collector is dropped.
 */
package com.velvoto.crucio.ui.splash

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import com.velvoto.crucio.instances.PrivacyPolicyPrefs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenCreated
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import screen.WindowUtils
import app.util2.FragmentNavigator
import com.velvoto.crucio.feature.splash.SplashPrivacyFragment

class SplashContainerActivity : AppCompatActivity(R.layout.activity_fragment_container) {
    private val viewModel by viewModels<SplashViewModel>()
    private var keepOnScreen = true
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityFragmentContainerBinding.bind(childAt)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate. Below API 33 no compat splash is
        // installed, and keepOnScreen has no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val splashScreen = installSplashScreen()
            super.onCreate(savedInstanceState)
            // The condition is read repeatedly, so the splash stays up until keepOnScreen turns
            // false, either on the privacy path or on the first collected enterState value.
            splashScreen.setKeepOnScreenCondition { keepOnScreen }
        } else {
            super.onCreate(savedInstanceState)
        }

        WindowUtils.setupWindow(window)
        // Back presses are consumed with no action, so back cannot leave this screen.
        onBackPressedDispatcher.addCallback(this) {}

        observeEnterFlow()

        if (PrivacyPolicyPrefs.needsPrivacyUpdate()) {
            // The privacy UI or the next activity must be visible, so the system splash is
            // released before either appears.
            keepOnScreen = false

            if (PrivacyPolicyPrefs.isPrivacyBasicMode()) {
                // 基本模式直接进入
                AppBasicModeActivity.startActivity(this)
                finish()
            } else {
                FragmentBindingUtils.fragmentHelper(supportFragmentManager).add(
                    FragmentNavigator.buildFragment(binding.fragmentContainer.id, classLoader, SplashPrivacyFragment::class.java)
                )
            }
        } else {
            lifecycle.launchWhenCreated {
                viewModel.enterSplash(false)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            WindowUtils.setupWindow(window)
        }
    }

    private fun observeEnterFlow() {
        viewModel.enterState.collectWithLifecycle(this, Lifecycle.State.CREATED) { shouldPrepareSdk ->
            keepOnScreen = false

            // Removes the privacy fragment, if present, before adding SplashFragment, so only one
            // fragment fills the container.
            FragmentBindingUtils.fragmentHelper(supportFragmentManager).remove(SplashPrivacyFragment::class.java)
            FragmentBindingUtils.fragmentHelper(supportFragmentManager)
                .add(FragmentNavigator.buildFragment(binding.fragmentContainer.id, classLoader, SplashFragment::class.java).withArguments(SplashFragment.newArguments(shouldPrepareSdk)))
        }
    }

    override fun finish() {
        super.finish()
        // Replaces the exit transition with two animation resources given as raw integer ids.
        overridePendingTransition(2130772058, 2130772032)
    }

    class SplashViewModel : ViewModel() {
        /**
         * Created with no replay and no buffer, so each value reaches only collectors active when
         * it is emitted.
         */
        private val enterFlow = MutableSharedFlow<Boolean>()

        val enterState: SharedFlow<Boolean>
            get() = enterFlow

        fun enterSplash(prepareSdk: Boolean) {
            // emit suspends, so it runs in viewModelScope. Without a buffer it waits until current
            // subscribers take the value, and it returns at once if there are none.
            viewModelScope.launch {
                enterFlow.emit(prepareSdk)
            }
        }
    }
}
