/*
 * Shows the signed-in account's avatar on a screen padded for the system bars. The close button
 * finishes the whole activity. The change button runs emitAndCloseAvatar, which starts the avatar
 * picker and pops back to the editor. The view model is shared with the hosting activity.
 */
package com.velvoto.crucio.feature.profile.editor

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentProfileEditorAvatarBinding
import com.velvoto.crucio.feature.base.BaseFragment
import kotlinx.coroutines.launch
import unnamed.ScreenDisplayHelper
import unnamed.createViewBinding
import unnamed.setInsetsListener

class ProfileEditorAvatarFragment : BaseFragment(R.layout.fragment_profile_editor_avatar) {

    internal val binding: FragmentProfileEditorAvatarBinding by createViewBinding(FragmentProfileEditorAvatarBinding::bind)
    internal val viewModel: ProfileEditorViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a signed-in account this returns before any listener is set, so neither button
        // responds.
        val account = AuthStore.getInstance().account ?: return
        val rootLayout = binding.rootView

        rootLayout.setInsetsListener { insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding follows the latest insets, which keeps the content clear of the status and
            // navigation bars.
            binding.rootView.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(ScreenDisplayHelper(requireContext()).getWidth(), account.avatarUuid))

        binding.closeView.setOnClickListener {
            requireActivity().finish()
        }

        binding.editorChangeAvatar.setOnClickListener {
            // The view lifecycle scope cancels this suspending call if the view is destroyed
            // before it finishes.
            viewLifecycleOwner.lifecycleScope.launch { emitAndCloseAvatar() }
        }
    }
}
