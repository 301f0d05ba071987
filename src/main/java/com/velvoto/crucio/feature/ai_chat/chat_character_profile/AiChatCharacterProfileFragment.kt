/*
 * Shows an AI character's profile screen: a collapsing header and toolbar, a cover image, and a
 * two-page pager holding an about page and a comment page. onViewCreated first sets up the views,
 * then subscribes to the view model's flows, handing each to a collector built with this fragment,
 * so what is drawn follows the view model's state. The header and toolbar binders report taps
 * through the two inner listener classes, which read the view model's current profile or character
 * info and open other screens. start puts the character uuid in the arguments under "bundle_uuid",
 * and a follow-sync update containing the view model's bundleUuid triggers a refetch.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.AiCharacterFollowSyncViewModel
import com.velvoto.crucio.databinding.FragmentAiChatProfileBinding
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.about.AiChatCharacterAboutFragment
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentFragment
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileHeaderBinder
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileToolbarBinder
import com.velvoto.crucio.feature.ai_chat.share.bot.AiCharacterShareFragment
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.collectWithFragment
import app.lifecycle.collectWithLifecycle
import unnamed.AiChatProfileBackgroundCollector
import unnamed.AvatarColorCollector
import unnamed.CharacterSubtitleCollector
import unnamed.CommentRequest
import unnamed.ConsumeTouchListener
import unnamed.FragmentLauncher
import unnamed.NavigationClickListener
import unnamed.OnLayoutChangeDispatcher
import unnamed.PageTitleAdapter
import unnamed.PopupCallback
import unnamed.ProfileHeaderCollector
import unnamed.ProfileHeaderCollector2
import unnamed.ProfileIconCollector
import unnamed.ProfileStateCollector
import unnamed.SelectedIndexCollector
import unnamed.StatusListener
import unnamed.ToastUtils
import unnamed.ToolbarOffsetListener
import unnamed.UserBean
import unnamed.ViewPagerTabMediator
import unnamed.WindowInsetsDispatcher
import unnamed.defaultStatusBarStyle
import unnamed.setWindowInsetsListener
import app.util2.viewBinding

class AiChatCharacterProfileFragment : BaseFragment(R.layout.fragment_ai_chat_profile) {
    val binding by viewBinding(FragmentAiChatProfileBinding::bind)
    val viewModel by viewModels<AiChatCharacterProfileViewModel>()
    private val followSyncViewModel by viewModels<AiCharacterFollowSyncViewModel>()
    /**
     * Held as a field, so the same mediator is bound to the new tab layout and pager each time the
     * view is created.
     */
    private val tabLayoutMediator = ViewPagerTabMediator()
    /**
     * Created lazily once per fragment instance, but bind is called again with the current
     * viewLifecycleOwner on each onViewCreated.
     */
    val headerBinder: AiChatProfileHeaderBinder by lazy {
        AiChatProfileHeaderBinder(HeaderActionListener())
    }
    val toolbarBinder: AiChatProfileToolbarBinder by lazy {
        AiChatProfileToolbarBinder(ToolbarActionListener())
    }

    private fun initView() {
        (view as View).setOnTouchListener(ConsumeTouchListener(1))
        // Draws behind the system bars with a transparent dark navigation bar, so the insets
        // listener below is needed to keep content clear of them.
        requireActivity().enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.defaultStatusBarStyle(),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        binding.root.setWindowInsetsListener(WindowInsetsDispatcher(this, 22))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        headerBinder.bind(viewLifecycleOwner, binding.headerLayout)
        toolbarBinder.bind(viewLifecycleOwner, binding.toolbarLayout)

        val emptyViewBuilder = binding.emptyView.Builder()
        binding.emptyView.setReconnectClickListener(FetchProfileDataAction(this))
        emptyViewBuilder.build(null)
        // A focus point of (0.5, 0) keeps the horizontal centre of the cover's top edge in view
        // when the image is cropped.
        binding.coverView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
        // The adapter also implements PageTitleAdapter so one object supplies both pages and their
        // tab titles; with a count of 2, position 0 is the about page and position 1 falls to the
        // else branch, the comment page.
        binding.viewPager.adapter = object : FragmentStateAdapter(this), PageTitleAdapter {
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> AiChatCharacterAboutFragment()
                else -> AiChatCharacterCommentFragment()
            }

            override fun getItemCount(): Int = 2

            override fun getPageTitle(position: Int): String {
                return when (position) {
                    0 -> "档案"
                    else -> "评论"
                }
            }
        }
        // Runs after the adapter is assigned, so the mediator is bound to a pager that already has
        // its pages and titles.
        tabLayoutMediator.bind(binding.tabLayout, binding.viewPager)
        tabLayoutMediator.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Mirrors every page change into the view model, which feeds selectedIndexFlow and
                // its collector below.
                viewModel.selectedIndex.value = position
            }
        })
        binding.sendView.setOnClickListener(NavigationClickListener(this, 20))

        binding.appbarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 1))

        binding.root.addOnLayoutChangeListener(OnLayoutChangeDispatcher(this, 1))

        // 解析数据
        viewModel.loadState.collectWithLifecycle(viewLifecycleOwner, CommentRequest(this))
        // profile, characterInfo and avatarColor pass through filterNotNull, so their collectors
        // never see the empty start value; the other flows reach their collectors unfiltered,
        // nulls included if they emit any.
        viewModel.profile.filterNotNull().collectWithLifecycle(viewLifecycleOwner, ProfileHeaderCollector(this))
        viewModel.characterInfo.filterNotNull().collectWithLifecycle(viewLifecycleOwner, ProfileStateCollector(this))
        viewModel.avatarColor.filterNotNull().collectWithLifecycle(viewLifecycleOwner, AvatarColorCollector(this))
        viewModel.characterColorAverageHue.collectWithLifecycle(viewLifecycleOwner, AiChatProfileBackgroundCollector(this))
        viewModel.effectsFlow.collectWithLifecycle(viewLifecycleOwner, ProfileHeaderCollector2(this))
        viewModel.characterGender.collectWithLifecycle(viewLifecycleOwner, CharacterSubtitleCollector(this))
        viewModel.selectedIndexFlow.collectWithLifecycle(viewLifecycleOwner, SelectedIndexCollector(this))
        viewModel.selectedFlag.collectWithLifecycle(viewLifecycleOwner, ProfileIconCollector(this))

        // 错误处理
        viewModel.events.collectWithFragment(this) { e ->
            ApiErrorHandler.instance.handleError(e as Throwable) { msg ->
                ToastUtils.showToast(msg as String)
            }
        }

        // AI Character 同步数据
        followSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { characterUgcSet ->
            if (characterUgcSet.contains(viewModel.bundleUuid)) {
                // Only refetches when the synced set holds this screen's bundleUuid, so updates to
                // other characters are ignored.
                viewModel.fetchData()
            }
        }
    }

    // 顶部操作
    inner class ToolbarActionListener : PopupCallback {

        /**
         * Opens sharing with the loaded character and its author; if the profile has not loaded
         * yet, the tap does nothing.
         */
        override fun onAttach(view: View) {
            viewModel.profile.value?.let {
                AiCharacterShareFragment.start(requireContext(), it.character, it.author)
            }
        }

        override fun onClose() {
            // Finishes the whole host activity rather than popping just this fragment.
            requireActivity().finish()
        }

        override fun onShow() {
            // Opens the edit screen for the loaded character's uuid; does nothing until
            // characterInfo has a value.
            viewModel.characterInfo.value?.let {
                AiCharacterUgcActivity.start(requireContext(), it.uuid)
            }
        }
    }

    // 头部操作
    inner class HeaderActionListener : StatusListener {

        override fun onFinish() {
            // Delegates the like toggle to the view model, which owns the like state.
            viewModel.toggleLike()
        }

        override fun onSuccess(user: UserBean) {
            ProfileUserFragment.start(requireActivity(), user.uuid)
        }

        override fun onFailure(uuid: String) {
            // Passes null as the second argument and the tapped uuid as the third.
            RoleDetail2Fragment.launch(requireActivity(), null, uuid)
        }

        override fun onMessage(uuid: String) {
            // Opens the tag detail with "ai_character" as the fixed second argument.
            TagDetailFragment.start(requireContext(), uuid, "ai_character")
        }
    }

    companion object {
        /**
         * Callers pass only the uuid; it travels in the arguments under the key "bundle_uuid".
         */
        fun start(context: Context, bundleUuid: String) {
            val args = Bundle().apply {
                putString("bundle_uuid", bundleUuid)
            }
            // Launches by class name with night-theme activity arguments kept separate from the
            // fragment arguments.
            FragmentLauncher.launch(context, AiChatCharacterProfileFragment::class.java.name, BaseActivity.createNightThemeArgs(), args)
        }
    }
}
