/*
 * Shows a paged list of roles for one collection, with a status view for loading, empty and error
 * states and a retry footer under the list. Page data comes from the view model's pager flow and
 * is handed to the adapter. The adapter's load states then decide what the status view shows.
 * Errors from pager events are turned into messages and shown as toasts. On view creation the
 * window, the views and the observers are set up in that order.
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
import com.velvoto.crucio.databinding.FragmentAiCharacterCreateFromRoleBinding
import com.velvoto.crucio.feature.ai.create_from_collection.adapter.AiCharacterCreateFromRoleAdapter
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.lifecycle.collectWithLifecycle as collectIn
import unnamed.ToastUtils
import unnamed.doOnApplyWindowInsets as applyWindowInsets
import unnamed.autoLightStyle
import unnamed.RoleBean
import unnamed.SwitchFunction
import app.util2.viewBinding

/**
 * 角色选择列表
 */
class AiCharacterCreateFromRoleFragment : BaseFragment(R.layout.fragment_ai_character_create_from_role) {
    val binding by viewBinding(FragmentAiCharacterCreateFromRoleBinding::bind)
    val viewModel by viewModels<AiCharacterCreateFromRoleViewModel>()
    /**
     * Built on first access with no locking, so that first access must happen on a single thread.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { AiCharacterCreateFromRoleAdapter(SwitchFunction(this, 12) as (RoleBean) -> Unit) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindow()
        setupViews()
        // Observers start last, so the adapter is already attached to the list when load states
        // begin arriving.
        setupObservers()
    }

    private fun setupWindow() {
        requireActivity().apply {
            enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
            // Insets become padding, so the toolbar content sits below the status bar and the last
            // rows can scroll above the navigation bar.
            binding.rootView.applyWindowInsets { _, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                binding.toolbar.updatePadding(top = insets.top)
                binding.recyclerView.updatePadding(bottom = insets.bottom)
            }
        }
    }

    private fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Tapping the tips banner hides it until the view is recreated.
        binding.tipsView.setOnClickListener { it.visibility = View.GONE }

        val emptyConfig = binding.emptyView.Config()
        binding.emptyView.apply {
            loadPage(R.drawable.ic_empty5_default, "只能选择上架章节中有电力值的角色")
            // Retrying from the status view refreshes from the first page, while the footer only
            // retries the failed load.
            setReconnectClickListener { adapter.refresh() }
        }
        emptyConfig.build(null)

        binding.recyclerView.let {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.layoutManager = LinearLayoutManagerFixed(requireContext())
            it.adapter = adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter { adapter.retry() }
            )
        }
    }

    private fun setupObservers() {
        viewModel.pagingFlow.collectIn(viewLifecycleOwner) { pageData ->
            adapter.applyLoadState(pageData)
        }

        // Only the refresh state is checked here, because append failures are shown by the footer.
        adapter.loadStateFlow.collectIn(viewLifecycleOwner) { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Loading -> {
                    // 无数据时显示loading
                    if (adapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.NotLoading -> {
                    // The empty page appears only when there are zero rows: 0 rows gives the empty
                    // page, 5 rows keeps the list.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }

                is LoadState.Error -> {
                    val isEmpty = adapter.itemCount == 0
                    val message = if (adapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(refresh.error)
                    } else {
                        ""
                    }
                    // With rows already shown, the message is blank and isEmpty is false, so the
                    // error does not replace the list.
                    binding.emptyView.showError(message, isEmpty)
                }
            }
        }

        // Each event is split into an error holder and an int, and a toast appears only when that
        // int is above zero.
        viewModel.pager.events.collectIn(viewLifecycleOwner) { (e, toastHashCode) ->
            ApiErrorHandler.instance.handleError(e.error) { message ->
                if (toastHashCode > 0) {
                    ToastUtils.show(message as String)
                }
            }
        }
    }

    companion object
}
