/*
 * Shows a paged, searchable list of AI characters to invite, as a panel laid over a parent
 * fragment. The invite-tab and panel-display view models come from the parent fragment, so this
 * fragment shares them with it. The search view model is built from the invite-tab view model and
 * supplies a paging flow, which is passed to the adapter. The adapter's load states then choose
 * what the empty view shows. The panel's display flag turns back handling on or off, and both back
 * and cancel clear the query and hide the panel.
 */
package com.velvoto.crucio.feature.search.ai_character

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentBaseSearchUser2Binding
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabViewModel
import com.velvoto.crucio.feature.ai_chat.chat_invite.adapter.AiChatInviteAdapter
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.search.common.SearchPanelDisplayViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.lifecycle.collectWithLifecycle as collectIn
import li.etc.lifecycle.collectStateWithLifecycle
import androidx.paging.LoadState
import unnamed.AiChatInviteSearchEditorActionListener
import unnamed.ConsumeTouchListener
import unnamed.SearchTextWatcher
import unnamed.ViewUtils2
import app.util2.viewBinding
import unnamed.ToastUtils

class AiChatInviteSearchFragment : BaseFragment(R.layout.fragment_base_search_user2) {

    /**
     * Scoped to the parent fragment so the same instance is shared with it. It is passed into the
     * search view model's factory, so the parent must be attached when searchViewModel is first
     * read.
     */
    @PublishedApi internal val inviteTabViewModel by viewModels<AiChatInviteTabViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Scoped to this fragment, but built by a factory that wraps the shared invite-tab view model.
     */
    val searchViewModel by viewModels<AiChatInviteSearchViewModel>(factoryProducer = {
        AiChatInviteSearchViewModel.Factory(inviteTabViewModel)
    })

    private val panelViewModel by viewModels<SearchPanelDisplayViewModel>(ownerProducer = { requireParentFragment() })

    val binding by viewBinding(FragmentBaseSearchUser2Binding::bind)

    /**
     * Tapping a row opens the character profile by the character's uuid.
     */
    @JvmField internal val adapter = AiChatInviteAdapter { item ->
        AiChatCharacterProfileFragment.start(requireContext(), item.character.uuid)
    }

    /**
     * Starts enabled, but the display collector below resets it to the panel's current state. It
     * repeats the cancel button's steps: clear the text, then hide the panel.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.searchTextView.setText("")
            panelViewModel.toggleDisplay(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            // 拦截事件的穿透
            view.setOnTouchListener(ConsumeTouchListener(2))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置边距
        val rootLayout = binding.root
        ViewUtils2.setInsetsListener(rootLayout) { insets, _ ->
            rootLayout.updatePadding(
                left = insets.left,
                right = insets.right
            )
            (binding.searchCleanView.layoutParams as LinearLayout.LayoutParams).apply {
                marginEnd = insets.right
            }
        }

        // 返回键
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // 取消按钮
        binding.cancelView.setOnClickListener {
            binding.searchTextView.setText("")
            panelViewModel.toggleDisplay(false)
        }

        // 清空按钮
        binding.searchCleanView.setOnClickListener {
            // Clears the query only; unlike cancel, the panel stays displayed.
            binding.searchTextView.setText("")
        }

        // 搜索框
        binding.searchTextView.apply {
            setHint("搜索智能体")
            requestFocus()
            ViewUtils2.requestFocusSafely(this, requireActivity().window)
            addTextChangedListener(SearchTextWatcher(this@AiChatInviteSearchFragment))
            setOnEditorActionListener(AiChatInviteSearchEditorActionListener(this@AiChatInviteSearchFragment))
        }

        // 列表
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())

            // The footer follows the adapter's append load state, and its retry button retries the
            // failed page load.
            adapter = this@AiChatInviteSearchFragment.adapter.withLoadStateFooter(
                footer = PagingFooterLoadStateAdapter {
                    this@AiChatInviteSearchFragment.adapter.retry()
                }
            )
        }

        // 空布局
        binding.emptyView.apply {
            val builder = Builder()
            loadPage(R.drawable.ic_empty5_search, "没有找到智能体")
            setReconnectClickListener {
                // Refresh reloads the paging data from the first page for the current query.
                this@AiChatInviteSearchFragment.adapter.refresh()
            }
            builder.build(null)
        }

        // Flow监听
        panelViewModel.display.collectStateWithLifecycle(viewLifecycleOwner) { isDisplayed ->
            backPressedCallback.isEnabled = isDisplayed
        }
        // Each new PagingData replaces the list the adapter held before.
        searchViewModel.pagingFlow.collectIn(viewLifecycleOwner) { pagedData ->
            adapter.submitData(pagedData)
        }
        adapter.loadStateFlow.collectIn(viewLifecycleOwner) { loadState ->
            when (loadState.refresh) {
                is LoadState.Loading -> {
                    // The loading view shows only for an empty list, so results already on screen
                    // stay visible during a refresh.
                    if (adapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.Error -> {
                    val throwable = loadState.refresh.error
                    // With no items the error message and true are passed. With items, for example
                    // five, this becomes showError("", false), since the list already has content.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(throwable) else "",
                        adapter.itemCount == 0
                    )
                }
                is LoadState.NotLoading -> {
                    // Passes true only for an empty result with a non-empty query. A blank query
                    // with no items passes false.
                    binding.emptyView.showEmpty(adapter.itemCount == 0 && searchViewModel.query.value.isNotEmpty())
                }
            }
        }
        // Each emission pairs a load state with a count. The error message is shown as a toast
        // only when count is above zero.
        searchViewModel.loadingFlow.collectIn(viewLifecycleOwner) { (loadState, count) ->
            val throwable = loadState.error
            ApiErrorHandler.instance.handleError(throwable) { errorMessage ->
                if (count > 0) {
                    ToastUtils.showToast(errorMessage as String)
                }
            }
        }
    }

    companion object
}
