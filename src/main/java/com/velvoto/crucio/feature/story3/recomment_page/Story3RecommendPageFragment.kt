/*
 * Shows a paged recommendation list with a toolbar, a recycler view and an empty/loading/error
 * view. onViewCreated applies system-bar insets, then runs initView before initViewModels, so the
 * adapter is attached before any page data is collected. The view model's paging flow feeds the
 * adapter, the adapter's refresh load state drives the empty view, and pager events become toasts.
 */
package com.velvoto.crucio.feature.story3.recomment_page

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentStory3RecommendPageBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.story3.recomment_page.adapter.Story3RecommendPageAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import app.lifecycle.collectLatestWithLifecycle
import androidx.core.view.WindowInsetsCompat
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import unnamed.Story3RecommendPageAction
import unnamed.ToastUtils
import unnamed.navigationBarStyle
import unnamed.setInsetsListener
import app.util2.viewBinding

class Story3RecommendPageFragment : BaseFragment(R.layout.fragment_story3_recommend_page) {
    val binding by viewBinding(FragmentStory3RecommendPageBinding::bind)
    /** Built by the page's merged action (kind 1: track data "热门推荐页_" + collection uuid, clicks to BindingDispatcher 23). */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        Story3RecommendPageAction(this, 1).invoke() as Story3RecommendPageAdapter
    }

    val viewModel by viewModels<Story3RecommendPageModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.navigationBarStyle())
        // Only top and bottom system-bar insets become padding, so the toolbar and the list's last
        // row clear the bars while the sides stay edge to edge.
        binding.root.setInsetsListener { v, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
        }

        initView()
        initViewModels()
    }

    private fun initView() {
        binding.toolbar.setTitle(R.string.story_dialog_relative_hot_recommend)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = this@Story3RecommendPageFragment.adapter
        }

        val emptyViewBuilder = binding.emptyView.Builder()
        binding.emptyView.setReconnectClickListener {
            // Retry refreshes the pager; the new refresh state comes back through loadStateFlow
            // and updates this same empty view.
            viewModel.pager.refresh()
        }
        emptyViewBuilder.build(null)
    }

    private fun initViewModels() {
        // collectLatest drops an unfinished submitData when newer PagingData arrives.
        viewModel.pageSharedFlow.collectLatestWithLifecycle(viewLifecycleOwner) { adapter.submitData(it) }

        adapter.loadStateFlow.collectLatestWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Loading -> {
                    // The loader shows only over an empty list, so refreshing a filled list keeps
                    // the rows visible.
                    if (adapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    // The message is built only for an empty list; for example, a failed refresh
                    // with 20 rows calls showError("", false).
                    val errorMessage = if (adapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(refresh.error)
                    } else {
                        ""
                    }
                    binding.emptyView.showError(errorMessage, adapter.itemCount == 0)
                }

                is LoadState.NotLoading -> {
                    // A finished load with zero rows shows the empty state; otherwise the view is
                    // hidden.
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
            }
        }

        viewModel.pager.events.collectLatestWithLifecycle(viewLifecycleOwner) { (error, count) ->
            ErrorMessageHelper.handleError(error.error) { message ->
                if (count > 0) {
                    ToastUtils.showToast(message)
                }
            }
        }
    }

    companion object
}
