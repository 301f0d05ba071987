/*
 * Shows a bottom-sheet card for an AI character, filled from the repository held by the
 * activity-scoped AiMessageViewModel. onViewCreated dismisses the sheet unless that repository is
 * initialized and ready, then binds every view once through bindRepository, which ends by calling
 * bindAiCharacter for the like state. Each later character update re-runs the full bind, while
 * like events rebind only the like views, with animation. Tapping the card toggles the like
 * through the view model; other views open the editor, role detail, profile, collection or share
 * screens.
 */
package com.velvoto.crucio.ui.ai.detail.dialog

import unnamed.AiCharacter
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import li.etc.skycommons.view.setThrottledClickListener
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiMessageCardBinding
import com.velvoto.crucio.feature.ai.detail.AiMessageRepository
import com.velvoto.crucio.ui.ai.detail.AiMessageViewModel
import com.velvoto.crucio.ui.ai.detail.component.AiCardCollectionComponent
import com.velvoto.crucio.feature.ai.share.bot.AiCharacterShareFragment
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment
import com.velvoto.crucio.ui.role.editor.RoleEditor2Fragment
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import textformat.NumberFormatter
import app.image.ImageUrlBuilder
import li.etc.lifecycle.collectWithLifecycle
import unnamed.Collection2 as StoryCollection
import com.alibaba.fastjson.JSON
import unnamed.JsonHolder
import app.util2.viewBinding
import unnamed.dp

class AiMessageCardDialogFragment : BaseBottomSheetDialogFragment(R.layout.fragment_ai_message_card) {
    private val binding by viewBinding(FragmentAiMessageCardBinding::bind)
    private val viewModel by activityViewModels<AiMessageViewModel>()
    /**
     * Built on first use with no locking, which holds as long as it is only touched from the main
     * thread; a tapped collection opens by its uuid.
     */
    private val collectionComponent by lazy(LazyThreadSafetyMode.NONE) {
        AiCardCollectionComponent(
            object : AiCardCollectionComponent.OnCollectionClickListener {
                override fun onCollectionClick(collection: StoryCollection) {
                    StoryJumpHelper.openCollection(requireContext(), collection.uuid)
                }
            }
        )
    }
    private val coverSizePx = 80.dp

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isRepositoryInitialized is checked first so repository is never read before it is set;
        // the state-loss variant lets the dismiss run even after state has been saved.
        if (!viewModel.isRepositoryInitialized() || !viewModel.repository.isReady()) {
            dismissAllowingStateLoss()
            return
        }

        setSheetColor(0xFF232323.toInt())
        // The component's view must be bound before bindRepository, since that method may call
        // collectionComponent.bind.
        collectionComponent.bindView(binding.collectionLayout, viewLifecycleOwner)
        bindRepository(viewModel.repository)

        viewModel.characterUpdates.collectWithLifecycle(viewLifecycleOwner) {
            bindRepository(viewModel.repository)
        }
        // Like events pass animate as true, so a like that turns on plays the animation instead of
        // just switching state.
        viewModel.likeEvents.collectWithLifecycle(viewLifecycleOwner) {
            bindAiCharacter(viewModel.repository.aiCharacter, true)
        }
    }

    /**
     * Every branch sets both the shown and hidden case and replaces click listeners, so calling
     * this again after an update leaves nothing stale from the previous bind.
     */
    fun bindRepository(repository: AiMessageRepository) {
        val aiCharacter = repository.aiCharacter
        val userProfile = repository.aiUser
        val role = repository.collectionRole
        val collection = repository.aiCollection

        if (aiCharacter.isEditable) {
            binding.editView.isVisible = true
            binding.editView.setOnClickListener {
                val intent = RoleEditor2Fragment.createAiIntent(requireContext(), aiCharacter.uuid)
                startActivity(intent)
            }
        } else {
            binding.editView.isGone = true
        }

        binding.avatarView.setImageURI(ImageUrlBuilder.buildImageUrl(aiCharacter.avatarImageUuid, coverSizePx))
        if (role != null && !role.uuid.isNullOrEmpty()) {
            binding.avatarView.setOnClickListener {
                RoleDetailFragment.Launcher.start2(requireActivity(), null, role.uuid)
            }
        } else {
            // Clears any listener left from an earlier bind when the role has no uuid.
            binding.avatarView.setOnClickListener(null)
        }
        binding.countText.text = aiCharacter.name
        // A null user count is treated as zero, which hides the count view.
        if ((aiCharacter.userCount ?: 0L) > 0) {
            binding.countView.isVisible = true
            binding.countView.text = NumberFormatter.formatChineseUnit(aiCharacter.userCount ?: 0L)
        } else {
            binding.countView.isGone = true
        }

        if (userProfile != null) {
            binding.authorView.isVisible = true
            binding.authorView.text = "创建者 @${userProfile.name}"
            binding.authorView.setOnClickListener {
                ProfileFragment.launch(requireActivity(), userProfile.uuid)
            }
        } else {
            binding.authorView.isGone = true
        }

        if (aiCharacter.desc.isNullOrEmpty()) {
            binding.descLabel.isGone = true
            binding.descView.isGone = true
        } else {
            binding.descLabel.isVisible = true
            binding.descView.isVisible = true
            binding.descView.text = aiCharacter.desc
        }

        if (collection != null) {
            binding.collectionLabelView.isVisible = true
            binding.collectionLayout.root.isVisible = true
            // The repository keeps the fastjson collection; the component binds the serializable one (same server keys).
            collectionComponent.bind(JsonHolder.json.decodeFromString(StoryCollection.serializer(), JSON.toJSONString(collection)))
        } else {
            binding.collectionLabelView.isGone = true
            binding.collectionLayout.root.isGone = true
        }

        // The click reads repository fields when tapped, so it shares the latest character and
        // user rather than the values captured at bind time.
        binding.secondStateButton.setOnClickListener {
            AiCharacterShareFragment.launch(requireContext(), repository.aiCharacter, repository.aiUser)
        }

        bindAiCharacter(aiCharacter, false)
    }

    fun bindAiCharacter(aiCharacter: AiCharacter, animate: Boolean) {
        // Re-set on every bind; throttling keeps fast repeated taps from toggling the like several
        // times.
        binding.cardLayout.setThrottledClickListener {
            viewModel.toggleLike()
        }

        val isLiked = aiCharacter.isLiked ?: false
        val likeCount = aiCharacter.likeCount ?: 0L
        val likeButton = binding.stateButton

        // A null or zero count shows the fixed label instead of "0"; a count of 12 shows "12".
        likeButton.text = if (likeCount > 0) likeCount.toString() else "点赞"
        likeButton.isActivated = isLiked
        // Only the update path animates: an initial bind of a liked character calls setLiked(true)
        // with no animation, and an unlike calls setLiked(false).
        if (animate && isLiked) {
            binding.likeView.playAnimation()
        } else {
            binding.likeView.setLiked(isLiked)
        }
    }

    companion object {
        /**
         * Takes no arguments because all data comes from the activity-scoped view model.
         */
        fun newInstance(): AiMessageCardDialogFragment = AiMessageCardDialogFragment()
    }
}
