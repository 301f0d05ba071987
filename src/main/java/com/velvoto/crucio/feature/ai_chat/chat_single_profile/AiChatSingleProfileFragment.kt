package com.velvoto.crucio.feature.ai_chat.chat_single_profile

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiChatProfileBinding
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileHeaderBinder
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileToolbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.about.AiChatSingleAboutFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentFragment
import com.velvoto.crucio.feature.ai_chat.profile.AiChatProfileViewModel
import com.velvoto.crucio.feature.ai_chat.share.bot.AiCharacterShareFragment
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment
import kotlinx.coroutines.flow.filterNotNull
import app.lifecycle.collectWithLifecycle
import app.util2.viewBinding
import unnamed.AiChatProfileCollector
import unnamed.AiChatProfileLikeCollector
import unnamed.ConsumeTouchListener
import unnamed.InsetsPaddingHandler
import unnamed.OnLayoutChangeDispatcher
import unnamed.PageTitleAdapter
import unnamed.PopupCallback
import unnamed.ProfileBinderFactory
import unnamed.ProfileColorCollector
import unnamed.ProfileUpdateCollector
import unnamed.SingleProfileActivationCollector
import unnamed.StatusListener
import unnamed.TaggedClickListener2
import unnamed.ToolbarOffsetListener
import unnamed.UserBean
import unnamed.ViewPagerTabMediator
import unnamed.ViewUtils2

/**
 * The character's profile panel over a single chat (AiChatSingleDetailActivity adds it when the
 * profile view model turns visible): header, about and comment pages, all read from the chat's
 * detail view model.
 */
class AiChatSingleProfileFragment : BaseFragment(R.layout.fragment_ai_chat_profile) {
    val binding by viewBinding(FragmentAiChatProfileBinding::bind)
    val viewModel by activityViewModels<AiChatSingleDetailViewModel>()
    private val profileViewModel by activityViewModels<AiChatProfileViewModel>()
    private val tabLayoutMediator = ViewPagerTabMediator()

    @Suppress("UNCHECKED_CAST")
    val headerBinder: AiChatProfileHeaderBinder by lazy(ProfileBinderFactory(this, 0) as () -> AiChatProfileHeaderBinder)

    @Suppress("UNCHECKED_CAST")
    val toolbarBinder: AiChatProfileToolbarBinder by lazy(ProfileBinderFactory(this, 1) as () -> AiChatProfileToolbarBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touches on the panel do not fall through to the chat beneath it.
        view.setOnTouchListener(ConsumeTouchListener(3))
        ViewUtils2.setInsetsListener(binding.root, InsetsPaddingHandler(this, 1.toByte()))

        headerBinder.bind(viewLifecycleOwner, binding.headerLayout)
        toolbarBinder.bind(viewLifecycleOwner, binding.toolbarLayout)

        // The focus is top-centre, so cropping keeps the top of the cover.
        binding.coverView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
        binding.viewPager.adapter = object : FragmentStateAdapter(this), PageTitleAdapter {
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> AiChatSingleAboutFragment()
                else -> AiChatSingleCommentFragment()
            }

            override fun getItemCount(): Int = 2

            override fun getPageTitle(position: Int): String = when (position) {
                0 -> "档案"
                else -> "评论"
            }
        }
        tabLayoutMediator.bind(binding.tabLayout, binding.viewPager)
        tabLayoutMediator.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                profileViewModel.setTabIndex(position)
            }
        })
        binding.sendView.setOnClickListener(TaggedClickListener2(this, 3))
        binding.appbarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 2))
        binding.root.addOnLayoutChangeListener(OnLayoutChangeDispatcher(this, 3))

        viewModel.aiChat.filterNotNull().collectWithLifecycle(viewLifecycleOwner, ProfileUpdateCollector(this))
        viewModel.likeEvents.collectWithLifecycle(viewLifecycleOwner, AiChatProfileLikeCollector(this))
        viewModel.characterColorAverageHue.collectWithLifecycle(viewLifecycleOwner, ProfileColorCollector(this))
        profileViewModel.aiChatProfileTabIndex.collectWithLifecycle(viewLifecycleOwner, AiChatProfileCollector(this))
        profileViewModel.aiChatProfileOpenedIndex.collectWithLifecycle(viewLifecycleOwner, SingleProfileActivationCollector(this))
    }

    inner class ToolbarCallback : PopupCallback {
        /** Edits the character; nothing before the chat has loaded. */
        override fun onShow() {
            viewModel.detailState.value?.let {
                AiCharacterUgcActivity.start(requireContext(), it.characterModel.character.uuid)
            }
        }

        /** Shares the character with its author; nothing before the chat has loaded. */
        override fun onAttach(view: View) {
            viewModel.detailState.value?.let {
                AiCharacterShareFragment.start(requireContext(), it.characterModel.character, it.characterModel.author)
            }
        }

        override fun onClose() {
            profileViewModel.setVisible(false)
        }
    }

    inner class HeaderCallback : StatusListener {
        override fun onFinish() {
            viewModel.toggleLike()
        }

        override fun onSuccess(user: UserBean) {
            ProfileUserFragment.start(requireActivity(), user.uuid)
        }

        override fun onFailure(uuid: String) {
            RoleDetail2Fragment.launch(requireActivity(), null, uuid)
        }

        override fun onMessage(uuid: String) {
            TagDetailFragment.start(requireContext(), uuid, "ai_character")
        }
    }

    companion object {}
}
