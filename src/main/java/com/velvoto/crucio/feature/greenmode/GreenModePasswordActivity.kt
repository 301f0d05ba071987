/*
 * Hosts the green mode password flow in one fragment container, which starts on the closed-check
 * screen or the enter screen depending on the account's hasProfileName. The fragments share this
 * activity's GreenModeViewModel and report through its event flows. A password-confirm event swaps
 * in the confirm screen and carries the typed password in its arguments. Jump-to-home events reach
 * collectPasswordUpdate. That method sends the password to the profile API, refreshes the profile
 * settings, shows a toast, and then opens the home screen.
 */
package com.velvoto.crucio.feature.greenmode

import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.service.profileSettingUpdate
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import li.etc.skycommons.os.viewBinding
import unnamed.showToast
import unnamed.setInsetsListener
import unnamed.darkStyle
import unnamed.FragmentSwitcher
import androidx.core.view.WindowInsetsCompat

class GreenModePasswordActivity : BaseActivity(R.layout.activity_fragment_container) {
    val binding: ActivityFragmentContainerBinding by viewBinding(ActivityFragmentContainerBinding::bind)
    /**
     * Scoped to the activity, so the fragments' activityViewModels() calls get this same instance
     * and their events reach the collectors below.
     */
    private val viewModel: GreenModeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.darkStyle())
        // The bottom padding follows the keyboard: the larger of the keyboard and the navigation bar.
        binding.root.setInsetsListener { view, insets ->
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val barsBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // For example, an open keyboard of 800 px against a 48 px bar gives 800, and a closed
            // keyboard with an ime inset of 0 gives 48.
            view.updatePadding(bottom = maxOf(imeHeight, barsBottom))
            insets
        }

        // Read once at creation, so it only decides which screen is shown first.
        val hasProfileName = AuthStore.getAccount().hasProfileName
        val switcher = FragmentSwitcher.create(supportFragmentManager)
        // After recreation the fragment manager restores the existing fragment, so adding only to
        // an empty container avoids a second copy.
        if (switcher.isFragmentAbsent(binding.container.id)) {
            switcher.add(
                FragmentSwitcher.forClass(
                    binding.container.id,
                    classLoader,
                    if (hasProfileName) GreenModePasswordClosedFragment::class.java else GreenModePasswordEnterFragment::class.java
                )
            )
        }

        // PasswordSubmitCollector shows the loading dialog before the update (collectPasswordUpdate dismisses it).
        viewModel.jumpToHomeEvents.collectWithLifecycle(this, PasswordSubmitCollector(this))

        viewModel.passwordConfirmEvents.collectWithLifecycle(this) {
            // The event value is the password, stored under BUNDLE_PASSWORD, and the back stack
            // entry lets Back return to the entry screen.
            switcher.replace(FragmentSwitcher.forClass(binding.container.id, classLoader, GreenModePasswordConfirmFragment::class.java).apply {
                arguments = Bundle().apply { putString(GreenModePasswordConfirmFragment.BUNDLE_PASSWORD, it) }
                addToBackStack = true
            })
        }
    }

    /**
     * The password is forwarded unchanged, null included, to settingGreenModeUpdate.
     */
    fun collectPasswordUpdate(password: String?) {
        lifecycleScope.launch {
            flow {
                // single() waits for exactly one response and fails if the call emits none or more
                // than one. The settings refresh runs only after that succeeds.
                ProfileApi.settingGreenModeUpdate(password).single()
                profileSettingUpdate()
                emit(Unit)
            }
                .flowOn(Dispatchers.IO)
                .catchApiError { it.showToast() }
                .onCompletion {
                    // Runs on success, error or cancellation, so the dialog never outlives the
                    // request.
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                }
                .collect {
                    // Reads the flag after the settings refresh to choose between the open and
                    // close message.
                    if (AuthStore.getAccount().hasProfileName) {
                        App.getContext().getString(R.string.green_mode_open_message).showToast()
                    } else {
                        App.getContext().getString(R.string.green_mode_close_message).showToast()
                    }
                    HomeContainerActivity.start(this@GreenModePasswordActivity)
                }
        }
    }

    companion object {
        fun startActivity(activity: android.app.Activity) {
            activity.startActivity(android.content.Intent(activity, GreenModePasswordActivity::class.java))
        }
    }
}
