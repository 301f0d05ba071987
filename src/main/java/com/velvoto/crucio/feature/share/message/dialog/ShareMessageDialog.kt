/*
 * Asks the user to confirm sharing a story or AI character with one target user. The target user
 * is decoded from the "bundle_user" JSON argument, and the dialog dismisses itself if that fails.
 * The item to share and its type come from a view model scoped to the host activity.
 * ShareButtonClickListener reads binding, user and viewModel through this class's public members,
 * and the preview shows either a cover image or an avatar card.
 */
package com.velvoto.crucio.feature.share.message.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.DialogShareMessageBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.share.message.ShareThreadMessageViewModel
import kotlinx.serialization.decodeFromString
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.JsonHolder
import unnamed.SwitchClickListener
import unnamed.UserBean
import unnamed.createViewBinding

class ShareMessageDialog : BaseDialogFragment(R.layout.dialog_share_message) {
    /**
     * Shared with the host activity, which supplies bundleType, storyComposite and aiCharacter.
     */
    val viewModel: ShareThreadMessageViewModel by activityViewModels()

    val binding by createViewBinding(DialogShareMessageBinding::bind)
    /**
     * Assigned in onViewCreated before the done listener is attached, so a click never finds it
     * unset.
     */
    lateinit var user: UserBean

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_alert
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return CommonUtils2.createDialogBuilder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // A missing or malformed argument throws here and is handled below.
            user = requireNotNull(JsonHolder.json.decodeFromString<UserBean>(requireArguments().getString("bundle_user").orEmpty()))
        } catch (th: Throwable) {
            th.printStackTrace()
            // Allows dismissal even after state is saved; returning skips all listener and view
            // setup.
            dismissAllowingStateLoss()
            return
        }

        binding.cancelView.setOnClickListener(SwitchClickListener(this, 21))
        binding.doneView.setOnClickListener(ShareButtonClickListener(this))
        binding.titleView.text = App.getContext().getString(R.string.share_to_message_title_format, user.displayName())

        // Other types leave the layout defaults, and a click on done then fails in
        // ShareButtonClickListener.
        when (viewModel.bundleType) {
            // story
            1 -> {
                // A missing story leaves the preview at its defaults, though both buttons are
                // already wired.
                val storyComposite = viewModel.storyComposite ?: return
                val collectionBean = storyComposite.collection

                binding.coverView.isVisible = true
                binding.aiCardLayout.isVisible = false
                // Requests the thumbnail at 90dp converted to pixels for the current screen.
                binding.coverView.setImageURI(ApiUrl.Image.thumbnailUrl(DimenUtils.dpToPx(90), collectionBean.coverUuid))
                binding.subtitleView.text = App.getContext().getString(R.string.share_to_message_subtitle_story_format, collectionBean.name)
            }

            // AI character
            2 -> {
                val aiCharacter = viewModel.aiCharacter ?: return

                binding.coverView.isVisible = false
                binding.aiCardLayout.isVisible = true
                // The avatar is requested at 72dp converted to pixels.
                binding.aiAvatarView.setImageURI(ApiUrl.Image.avatarUrl(DimenUtils.dpToPx(72), aiCharacter.avatarImageUuid))
                binding.subtitleView.text = aiCharacter.name
            }
        }
    }

    companion object
}
