/*
 * Shows a paged list of collection items, passing each PagingData from the view model's pagingFlow
 * into the adapter, with a footer that retries failed pages. The adapter's refresh load state
 * drives the empty view: a spinner or an error message appears only while the list has no items,
 * and it shows its empty state when a finished refresh leaves zero items. Separate pager events
 * are passed to ApiErrorHandler, and a toast is shown only when the event's count is above zero.
 */
package com.velvoto.crucio.feature.ai.create_from_collection

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentAiCharacterCreateFromCollectionBinding
import com.velvoto.crucio.feature.ai.create_from_collection.adapter.AiCharacterCreateFromCollectionAdapter
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import app.lifecycle.collectWithLifecycle as collectInLifecycle
import unnamed.autoLightStyle
import unnamed.Collection2Composite
import unnamed.SwitchFunction
import unnamed.createViewBinding
import unnamed.setInsetsListener
import unnamed.showToast

class AiCharacterCreateFromCollectionFragment : BaseFragment(R.layout.fragment_ai_character_create_from_collection) {
    val binding by createViewBinding(FragmentAiCharacterCreateFromCollectionBinding::bind)
    private val viewModel by viewModels<AiCharacterCreateFromCollectionViewModel>()
    /**
     * NONE skips locking, so the adapter must only be touched from the main thread, as every
     * access here is.
     */
    private val adapter = lazy(LazyThreadSafetyMode.NONE) {
        AiCharacterCreateFromCollectionAdapter(SwitchFunction(this, 11) as (Collection2Composite) -> Unit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drawing edge-to-edge puts content under the system bars, which is why the insets
        // listener pads the toolbar top and the list bottom.
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        binding.root.setInsetsListener { windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = insets.top)
            binding.recyclerView.updatePadding(bottom = insets.bottom)
        }
        // 标题栏返回
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        val emptyBuilder = binding.emptyView.Builder()
        binding.emptyView.loadPage(R.drawable.ic_empty5_product, "还没有上架的作品哦")
        binding.emptyView.setReconnectClickListener {
            // Reconnect reloads from the start with refresh, while the footer calls retry to
            // repeat only the failed load.
            adapter.value.refresh()
        }
        emptyBuilder.build(null)

        binding.recyclerView.let {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.layoutManager = LinearLayoutManagerFixed(requireContext())
            it.adapter = adapter.value.withLoadStateFooter(PagingFooterLoadStateAdapter { adapter.value.retry() })
        }

        // Each emitted PagingData replaces the adapter's content.
        viewModel.pagingFlow.collectInLifecycle(viewLifecycleOwner) {
            adapter.value.submitData(it)
        }

        adapter.value.loadStateFlow.collectInLifecycle(viewLifecycleOwner) {
            // Only the refresh state is checked here; append failures surface in the footer.
            when (val refreshState = it.refresh) {
                is LoadState.Loading -> {
                    // With items already shown, a reload keeps them visible instead of covering
                    // them with the spinner.
                    if (adapter.value.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.Error -> {
                    // With 0 items, the mapped error text appears and the second argument is true;
                    // with items, an empty string and false are passed.
                    binding.emptyView.showReconnect(
                        if (adapter.value.itemCount == 0) ApiErrorHandler.getErrorMessage(refreshState.error) else "",
                        adapter.value.itemCount == 0
                    )
                }
                is LoadState.NotLoading -> {
                    // True only when a finished refresh left the list empty.
                    binding.emptyView.showContent(adapter.value.itemCount == 0)
                }
            }
        }

        // Each event destructures into an error wrapper and a count; when count is 0 the handled
        // message is dropped.
        viewModel.pager.events.collectInLifecycle(viewLifecycleOwner) { (error, count) ->
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (count > 0) {
                    (message as String).showToast()
                }
            }
        }
    }

    companion object
}
