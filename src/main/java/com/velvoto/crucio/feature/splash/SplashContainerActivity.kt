package com.velvoto.crucio.feature.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import li.etc.lifecycle.launchWhenCreated
import unnamed.FragmentSwitcher
import unnamed.SettingsHolder2

/**
 * 启动页容器：未同意隐私协议时先显示 SplashPrivacyFragment，之后（或已同意时直接）显示 SplashFragment。
 */
class SplashContainerActivity : AppCompatActivity(R.layout.activity_fragment_container) {
    private val viewModel by viewModels<SplashViewModel>()

    /**
     * Holds the system splash on API 33+; cleared before the privacy screen or the splash fragment
     * shows.
     */
    var keepOnScreen = true

    /** Whether the privacy screen is up; SplashPrepareCollector clears it when the splash enters. */
    @JvmField
    var privacyShowing = false

    @JvmField
    val binding: Lazy<ActivityFragmentContainerBinding> = lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityFragmentContainerBinding.bind(childAt)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate; the system splash then stays up
        // while keepOnScreen is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val splashScreen = installSplashScreen()
            super.onCreate(savedInstanceState)
            splashScreen.setKeepOnScreenCondition { keepOnScreen }
        } else {
            super.onCreate(savedInstanceState)
        }

        // Back is swallowed, so this screen is left only by finishing.
        onBackPressedDispatcher.addCallback(this) {}

        // Must collect before enterSplash emits: the flow has no replay, so an emission with no
        // collector is lost.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.enterState
                    .onEach { keepOnScreen = false }
                    .collect(SplashPrepareCollector(this@SplashContainerActivity))
            }
        }

        if (!SettingsHolder2.isPrivacyAgreed()) {
            keepOnScreen = false
            if (SettingsHolder2.isBasicMode()) {
                // 基本模式直接进入
                val intent = Intent(this, AppBasicModeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            } else {
                privacyShowing = true
                FragmentSwitcher.create(supportFragmentManager).add(
                    FragmentSwitcher.forClass(binding.value.container.id, classLoader, SplashPrivacyFragment::class.java)
                )
            }
        } else {
            // With the agreement already given, the SDKs were prepared by ApplicationInitializer.
            // Emitted once the activity is CREATED, after the collector above has started.
            lifecycle.launchWhenCreated {
                viewModel.enterSplash(false)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so this exit animation replaces the default transition.
        overridePendingTransition(2130772058, 2130772032)
    }

    class SplashViewModel : ViewModel() {
        private val enterFlow = MutableSharedFlow<Boolean>()

        val enterState: SharedFlow<Boolean>
            get() = enterFlow

        /**
         * Enters the splash page; [prepareSdk] is true when the privacy agreement was given just now.
         */
        fun enterSplash(prepareSdk: Boolean) {
            viewModelScope.launch {
                enterFlow.emit(prepareSdk)
            }
        }
    }

    companion object {
        @JvmField
        val stable = 0
    }
}
