/*
 * Shows the avatar of the user held by AuthStore at screen width, with close and change-avatar
 * buttons. Setup in onViewCreated runs in this order: status bar style, root padding from window
 * insets, the image, then the click handlers. A change of avatar is handed to AvatarPicker from a
 * coroutine.
 */
package com.velvoto.crucio.ui.profile.editor

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentProfileEditorAvatarBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseFragment
import app.image.ImageUrlBuilder
import kotlinx.coroutines.launch
import screen.isNightMode
import screen.setStatusBarStyle
import app.util2.viewBinding
import unnamed.ScreenDisplayHelper
import unnamed.AvatarPicker
import com.velvoto.crucio.feature.profile.editor.ProfileEditorViewModel
import unnamed.setWindowInsetsListener

class ProfileEditorAvatarFragment : BaseFragment(R.layout.fragment_profile_editor_avatar) {

    private val binding by viewBinding(FragmentProfileEditorAvatarBinding::bind)
    private val viewModel by activityViewModels<ProfileEditorViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no stored user it returns before any insets, image or click handlers are set.
        val profile = AuthStore.instance.user ?: return
        setupWindowInsets()
        binding.avatarView.setImageURI(ImageUrlBuilder.buildImageUrl(profile.avatarUuid, ScreenDisplayHelper(requireContext()).getWidth()))
        binding.closeView.setOnClickListener(this::onBackClicked)
        binding.editorChangeAvatar.setOnClickListener(this::onSaveClicked)
    }

    private fun setupWindowInsets() {
        requireActivity().window.setStatusBarStyle(lightStatusBar = !isNightMode(resources))
        binding.root.setWindowInsetsListener(this::applyWindowInsets)
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat) {
        // Top padding ignores visibility, so it stays even when the status bar is hidden. Bottom
        // padding follows the navigation bar and becomes 0 when that bar is hidden.
        val systemBars = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        binding.root.updatePadding(top = systemBars.top, bottom = navigationBars.bottom)
    }

    private fun onBackClicked(view: View) {
        // Going through the dispatcher lets registered back callbacks run before the default back
        // handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onSaveClicked(view: View) {
        // Tied to the view lifecycle, so the launch is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The editor runs the pick, crop and upload (AvatarPicker), as the current page does.
            AvatarPicker.with(parentFragmentManager).start()
        }
    }
}
