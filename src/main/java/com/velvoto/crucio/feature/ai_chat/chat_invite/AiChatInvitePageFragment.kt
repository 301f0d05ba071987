/*
 * Shows one page of a paged list of AI chat characters that can be invited, inside a parent
 * fragment whose tab view model it shares. The view setup runs in order: it pads for system
 * insets, adds pull-to-refresh, builds the list with a retry footer, sets up the empty view, and
 * then starts collecting paging data into the adapter. The adapter's load states drive both the
 * refresh indicator and the empty view's loading, content and error modes. Pager events are passed
 * to the API error handler.
 */
package com.velvoto.crucio.feature.ai_chat.chat_invite

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPagingData as collect
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.ai_chat.chat_invite.adapter.AiChatInviteAdapter
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle as collectIn
import androidx.lifecycle.ViewModelProvider
import unnamed.AiChatInviteCharacter
import unnamed.AiChatInvitePageFunction
import unnamed.SwitchFunction
import unnamed.ToastUtils
import unnamed.ViewUtils2
import app.util2.viewBinding

class AiChatInvitePageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {

    /**
     * Scoped to the parent fragment through requireParentFragment, so pages under the same parent
     * share one instance; reading it before the fragment is attached to a parent throws
     * IllegalStateException.
     */
    @JvmField
    val tabViewModelLazy: Lazy<AiChatInviteTabViewModel> = viewModels(ownerProducer = { requireParentFragment() })
    private val tabViewModel: AiChatInviteTabViewModel by tabViewModelLazy
    // The page view model is built on the shared tab view model by the merged factory (case 1).
    @Suppress("UNCHECKED_CAST")
    val viewModel: AiChatInvitePageViewModel by viewModels(
        factoryProducer = AiChatInvitePageFunction(this, 1) as () -> ViewModelProvider.Factory
    )
    val binding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private lateinit var refreshHelper: RefreshHelper
    // A tap toggles the character in the tab's selection (merged case 27).
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val adapter = AiChatInviteAdapter(SwitchFunction(this, 27) as (AiChatInviteCharacter) -> Unit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom padding tracks the navigation bar inset, so the last rows and the footer can
        // scroll clear of the system bar.
        ViewUtils2.setInsetsListener(binding.refreshLayout) { insets ->
            binding.recyclerView.updatePadding(
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            // A pull reloads paging from the first page; the indicator is stopped later by the
            // load state collector, not here.
            refreshListener = { this@AiChatInvitePageFragment.adapter.refresh() }
        }

        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The recycler gets a concatenated adapter with a footer, whose retry re-runs only the
            // failed load.
            adapter = this@AiChatInvitePageFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(retry = { this@AiChatInvitePageFragment.adapter.retry() })
            )
        }

        binding.baseEmptyView.run {
            val builder = Builder()
            // Source 1 lists the agents the user created.
            val tip = if (viewModel.source == 1) {
                "还没有创建智能体"
            } else {
                "关注智能体后就能邀请群聊哦"
            }
            builder.setEmpty(R.drawable.ic_empty5_relation, tip)
            setReconnectClickListener { this@AiChatInvitePageFragment.adapter.refresh() }
            builder.build(null)
        }

        // Collection is bound to the view lifecycle and gated by the view model's pagingActive.
        viewModel.pagingFlow.collect(viewLifecycleOwner, viewModel::pagingActive) {
            adapter.submitData(it)
        }

        adapter.loadStateFlow.collectIn(viewLifecycleOwner) { loadStates ->
            when (val state = loadStates.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader appears only when the list is empty and no
                    // pull-refresh spinner is running, so one indicator shows at a time.
                    if (adapter.itemCount == 0) {
                        if (!refreshHelper.isRefreshing()) {
                            binding.baseEmptyView.showLoading()
                        }
                    }
                }

                is LoadState.NotLoading -> {
                    refreshHelper.refreshComplete()
                    // For example, a finished refresh with zero items passes true and shows the
                    // empty tip for this source.
                    binding.baseEmptyView.showContent(adapter.itemCount == 0)
                }

                is LoadState.Error -> {
                    refreshHelper.refreshComplete()
                    binding.baseEmptyView.showError(
                        if (adapter.itemCount == 0) {
                            // The error text is only looked up when no rows exist; with rows on
                            // screen an empty message and false are passed.
                            ApiErrorHandler.getErrorMessageFrom(state.error)
                        } else {
                            ""
                        },
                        adapter.itemCount == 0
                    )
                }
            }
        }

        viewModel.skyPager.events.collectIn(viewLifecycleOwner) { pair ->
            ApiErrorHandler.instance.handleError(pair.first.error) {
                // The handler's message is toasted only when the pair's second value is above
                // zero; a value of zero leaves it silent.
                if (pair.second > 0) ToastUtils.showToast(it as String)
            }
        }
    }

    companion object
}
