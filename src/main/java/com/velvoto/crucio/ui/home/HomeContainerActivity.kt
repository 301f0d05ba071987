/*
 * Hosts one of two fragments in a single container, choosing the green-mode page when the auth
 * store reports a profile name and the home fragment otherwise. The choice is made in onCreate and
 * repeated in onNewIntent, so the shown fragment can change while the activity lives. Back presses
 * must come twice within 2000 ms to finish. The companion launcher stores an optional bundle in
 * HomeFragment's pending arguments before starting the activity.
 */
package com.velvoto.crucio.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.DecorationThemeManager
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.greenmode.page.GreenModePageFragment
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import unnamed.DimenUtils as ThemeUtils
import app.util2.applyEdgeToEdge
import unnamed.ToastUtils
import app.util2.FragmentNavigator
import com.velvoto.crucio.feature.home.HomeViewModel

class HomeContainerActivity : BaseActivity(R.layout.activity_fragment_container) {
    private val binding: ActivityFragmentContainerBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFragmentContainerBinding.inflate(layoutInflater)
    }
    private val homeViewModel by viewModels<HomeViewModel>()
    private val authViewModel by viewModels<AuthViewModel>()
    /**
     * Enabled from the start; it is registered with this activity as lifecycle owner in onCreate.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        private var lastBackPressTime: Long = 0

        override fun handleOnBackPressed() {
            // lastBackPressTime starts at 0, so the first press always toasts; e.g. presses at
            // 10000 and 11500 ms finish, while 10000 and 12500 ms toast again and restart the
            // window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showRes(R.string.double_back_pressed_toast)
                lastBackPressTime = System.currentTimeMillis()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyGrayscale()
        DecorationThemeManager.ensureInitialized()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        updateStatusBar()
        // True selects the green-mode page, false the home fragment.
        updateFragment(AuthStore.getOrCreate().hasProfileName())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        updateFragment(AuthStore.getOrCreate().hasProfileName())

        // The deeplink event is raised only in non-green mode, after HomeFragment has been put in
        // the container.
        if (!AuthStore.getOrCreate().hasProfileName()) {
            homeViewModel.deeplinkEvent()
        }
    }

    private fun updateFragment(greenMode: Boolean) {
        val fragmentNavigator = FragmentBindingUtils.fragmentHelper(supportFragmentManager)
        // When the container already holds a fragment, the one for the other mode is removed
        // first, so switching modes does not leave both attached.
        if (!fragmentNavigator.isFragmentAbsent(binding.fragmentContainer.id)) {
            fragmentNavigator.removeByClass(if (greenMode) HomeFragment::class.java else GreenModePageFragment::class.java)
        }
        fragmentNavigator.show(
            FragmentNavigator.forClass(
                binding.fragmentContainer.id,
                classLoader,
                if (!greenMode) HomeFragment::class.java else GreenModePageFragment::class.java
            )
        )
    }

    private fun updateStatusBar() {
        // Light system bar icons are asked for in day theme and dark ones in night theme.
        window.applyEdgeToEdge(isAppearanceLightBars = !ThemeUtils.isNightMode(resources))
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun startActivity(context: Context, bundle: Bundle? = null) {
            // Set before launching so the fragment can pick it up; a null argument overwrites any
            // earlier bundle.
            HomeFragment.pendingArgs.onceBundle = bundle
            context.startActivity(createIntent(context))
        }

        private fun createIntent(context: Context): Intent {
            val intent = Intent(context, HomeContainerActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 6)
            // NEW_TASK lets callers without an activity context start it; CLEAR_TOP removes
            // activities above an existing instance in the task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }
}
