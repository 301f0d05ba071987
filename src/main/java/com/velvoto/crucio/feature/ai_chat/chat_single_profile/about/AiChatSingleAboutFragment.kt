/*
 * Shows a character's about page with a horizontal skin list and a collection section, both driven
 * by the activity-scoped detail view model. The detail model's UI state and chat flows are pushed
 * into a fragment-scoped about model. That model's skins flow then fills the list and hides it
 * when empty. Taps on a skin, the skin label or a collection item are handed to navigation
 * helpers.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_profile.about

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiChatAboutBinding
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinHorizontalAdapter
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatAboutCollectionBinder
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.LifecycleFlows
import unnamed.AboutCollectionCallback
import unnamed.DispatchingCallback
import unnamed.NavigationClickListener
import unnamed.CollectionBean
import unnamed.StoryLauncher
import unnamed.ViewUtils
import unnamed.createViewBinding

class AiChatSingleAboutFragment : BaseFragment(R.layout.fragment_ai_chat_about) {
    val binding by createViewBinding(FragmentAiChatAboutBinding::bind)
    /**
     * Scoped to the hosting activity, so this page reads the same chat state as the detail screen
     * that hosts it.
     */
    val detailViewModel by activityViewModels<AiChatSingleDetailViewModel>()
    /** Built on the shared detail view model, whose character the skins are loaded for. */
    private val viewModel by viewModels<AiChatSingleAboutViewModel> {
        AiChatSingleAboutViewModel.Factory(detailViewModel)
    }

    /**
     * Created on first use in onViewCreated, and the NONE mode skips locking around that first
     * creation.
     */
    private val collectionBinder by lazy(LazyThreadSafetyMode.NONE) {
        AiChatAboutCollectionBinder(AboutClickListener())
    }

    /**
     * A tapped skin opens that skin's detail page (the merged dispatch's case 3).
     */
    private val skinAdapter = AiSkinHorizontalAdapter { entry ->
        DispatchingCallback(this, 3).invoke(entry)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the navigation-bar inset measured while ignoring visibility, so the bottom padding
        // stays the same whether or not the bar is currently shown.
        ViewUtils.setInsetsListener(binding.rootScrollView) { rootView, insetsCompat ->
            val navBarsInsets = insetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
            rootView.updatePadding(bottom = navBarsInsets.bottom)
        }

        binding.skinLabelView.setOnClickListener {
            // The character's skin tab (the merged listener's last case).
            NavigationClickListener(this, 29).onClick(it)
        }

        binding.skinRecyclerView.run {
            // 禁用item变更动画
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = skinAdapter
        }

        // Bound to the view's lifecycle rather than the fragment's, so it stops when the view is
        // destroyed and restarts with a new view.
        collectionBinder.bind(viewLifecycleOwner, binding.collectionLayout)

        // Both collectors skip nulls, so the about model only receives values once the detail
        // model has produced them.
        LifecycleFlows.collectIn(detailViewModel.uiState.filterNotNull(), viewLifecycleOwner) { uiState ->
            viewModel.setIsPrivate(uiState.referChatUiState.models.isPrivate)
        }

        LifecycleFlows.collectIn(detailViewModel.aiChat.filterNotNull(), viewLifecycleOwner) { aiChatBean ->
            viewModel.updateChat(aiChatBean)
        }

        // An empty list hides both the label and the list, yet it is still submitted so that the
        // adapter drops any old skins.
        LifecycleFlows.launchCollect(viewModel.skins, viewLifecycleOwner) { skins ->
            val isEmpty = skins.isEmpty()
            binding.skinLabelView.isVisible = !isEmpty
            binding.skinRecyclerView.isVisible = !isEmpty
            skinAdapter.submitList(skins)
        }
    }

    /**
     * Opens the tapped collection by its uuid through the common jump, passing null and 4 as the
     * remaining arguments.
     */
    private inner class AboutClickListener : AboutCollectionCallback {
        override fun onResult(collectionBean: CollectionBean) {
            StoryLauncher.openCommonJump(requireContext(), collectionBean.uuid, null, 4)
        }
    }

    companion object
}
