/*
 * Hosts a two-tab member picker that either creates a group chat or adds members to one, depending
 * on the view model's bundleType. Tab pages and a search panel are child fragments; the search
 * button adds the panel and shows it through SearchPanelDisplayViewModel, whose display state
 * swaps the panel with the tabs. The fragment collects the view model's selection, loading and
 * result flows to drive the done button, a loading dialog and the result. A created group finishes
 * the activity with RESULT_OK and its story uuid in BUNDLE_TRANSITION_UUID; added members show a
 * toast and finish.
 */
package com.velvoto.crucio.feature.ai_chat.chat_invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiChatInviteTabBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.search.common.SearchPanelDisplayViewModel
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.collectWithLifecycle as collectIn
import unnamed.autoLightStyle as autoLightSystemBarStyle
import unnamed.setInsetsListener as setupInsetsListener
import unnamed.throwIllegalState
import app.util2.viewBinding
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchFragment
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.DimenUtils
import unnamed.ToastUtils

class AiChatInviteTabFragment : BaseFragment(R.layout.fragment_ai_chat_invite_tab) {

    val binding by viewBinding(FragmentAiChatInviteTabBinding::bind)

    val viewModel by viewModels<AiChatInviteTabViewModel>()

    val searchPanelViewModel by viewModels<SearchPanelDisplayViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drawing edge to edge puts content under the status bar, so the insets listener below
        // pads the toolbar by the status bar height to keep it clear.
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightSystemBarStyle())

        binding.root.setupInsetsListener { insets ->
            binding.toolbar.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        }
        binding.toolbar.setNavigationOnClickListener { activity?.finish() }
        // Any bundleType other than 0 gets the second title.
        binding.toolbar.title = if (viewModel.bundleType == 0) "创建群聊" else "加入群聊"

        binding.searchView.setOnClickListener {
            // The search panel is this page's child in the search container: it reads the panel
            // view model from its parent fragment and hides itself through it.
            if (childFragmentManager.findFragmentById(R.id.search_user_container) == null) {
                // commitNow runs the transaction at once, so the panel exists before toggleDisplay
                // shows its container; the null check keeps a second tap from replacing the
                // existing panel and its state.
                childFragmentManager.beginTransaction()
                    .replace(R.id.search_user_container, AiChatInviteSearchFragment(), AiChatInviteSearchFragment::class.java.name)
                    .commitNow()
            }
            searchPanelViewModel.toggleDisplay(true)
        }

        // The pages are built on childFragmentManager, so they are children of this fragment and
        // share its lifecycle.
        binding.viewPager.adapter = ChatInvitePagerAdapter(childFragmentManager)
        binding.tabLayout.setViewPager(binding.viewPager)
        // The view model's action() creates the group (bundleType 0) or adds the members.
        binding.doneView.setOnClickListener(InviteActionClickListener(this))

        // For example, three selected uuids enable the button and append "(3)" to its label; an
        // empty selection disables it.
        viewModel.selectedUuids.collectIn(viewLifecycleOwner) {
            if (it.isEmpty()) {
                binding.doneView.isEnabled = false
                binding.doneView.text = "创建"
            } else {
                binding.doneView.isEnabled = true
                binding.doneView.text = "创建(${it.size})"
            }
        }
        // filterNotNull drops null values, so the dialog is shown or dismissed only for an
        // explicit true or false.
        viewModel.loading.filterNotNull().collectIn(viewLifecycleOwner) { loading ->
            if (loading) {
                LoadingDialogFragment.show(childFragmentManager)
            } else {
                LoadingDialogFragment.dismiss(childFragmentManager)
            }
        }
        // The view model emits the created group's story uuid; a failed request is shown as a toast
        // there and emits nothing, so the screen stays open.
        viewModel.createGroupEvents.collectIn(viewLifecycleOwner) { storyUuid ->
            if (storyUuid.isNotEmpty()) {
                // An empty uuid is ignored, which leaves the screen open.
                Intent().also { intent ->
                    intent.putExtra(BUNDLE_TRANSITION_UUID, storyUuid)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            }
        }
        // The view model emits only after the members were added (a failure is a toast there).
        viewModel.addMemberEvents.collectIn(viewLifecycleOwner) {
            ToastUtils.showToast("添加成功")
            activity?.finish()
        }

        // True raises the search container by 4dp and hides the tabs and pager; false restores
        // them. Only one of the two views is visible at a time.
        searchPanelViewModel.displayState.collectIn(viewLifecycleOwner) {
            if (it) {
                binding.searchUserContainer.elevation = DimenUtils.dpToPxFloat(4)
                binding.searchUserContainer.isVisible = true
                binding.tabLayout.isVisible = false
                binding.viewPager.isVisible = false
            } else {
                binding.searchUserContainer.elevation = 0F
                binding.searchUserContainer.isVisible = false
                binding.tabLayout.isVisible = true
                binding.viewPager.isVisible = true
            }
        }
    }

    /**
     * The key is public so the caller can read the uuid from the returned intent.
     */
    companion object {
        /** The result extra carrying the uuid of the group chat that was created. */
        const val BUNDLE_TRANSITION_UUID = "bundle_transition_uuid"
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; the other
     * page stays at STARTED.
     */
    private class ChatInvitePagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = 2

        /**
         * Both positions build the same page fragment and differ only in the bundle_source
         * argument, 0 or 1. Because getCount is 2, the throwing branch is reached only by a
         * position outside that range.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    AiChatInvitePageFragment().apply {
                        arguments = Bundle().apply {
                            putInt("bundle_source", 0)
                        }
                    }
                }

                1 -> {
                    AiChatInvitePageFragment().apply {
                        arguments = Bundle().apply {
                            putInt("bundle_source", 1)
                        }
                    }
                }

                else -> throwIllegalState("不支持的类型")
            }
        }

        /**
         * The titles follow the same position order as getItem, so position 0 is the bundle_source
         * 0 page.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "关注"
                1 -> "我的"
                else -> throwIllegalState("不支持的类型")
            }
        }
    }
}
