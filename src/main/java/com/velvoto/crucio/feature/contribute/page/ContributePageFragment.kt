/*
 * Full-screen list of contributions with a toolbar. Both the first lazy load and pull-to-refresh
 * call loadPage(null), which asks the repository for a page. The result or error goes to a
 * PageStatusCodeMapper, which also drives the empty view and wraps the list adapter. When a
 * request finishes, the loader's reload state and the refresh spinner are reset whether it
 * succeeded or failed. Tapping an item opens the detail screen for that composite.
 */
package com.velvoto.crucio.feature.contribute.page

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.contribute.detail.ContributeDetailFragment
import com.velvoto.crucio.feature.contribute.page.adapter.ContributePageAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.CoWriterPageLoader
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.SystemBarStyles
import unnamed.ViewUtils
import unnamed.createViewBinding

class ContributePageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view_with_toolbar), CoWriterPageLoader {
    val binding: FragmentRefreshRecyclerViewWithToolbarBinding by createViewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    private val repository = ContributePageRepository()
    private val pageLoader = PageStatusCodeMapper()
    /**
     * requireActivity is only called when an item is tapped, so it runs while the fragment is
     * attached.
     */
    private val adapter: ContributePageAdapter = ContributePageAdapter().apply {
        itemClickListener = { composite ->
            ContributeDetailFragment.startFragment(requireActivity(), composite)
        }
    }

    /**
     * The deferred first load fetches from the start, with no cursor.
     */
    override fun createLazyDataHelper(): LazyLoadController {
        return LazyLoadController({ loadPage(null) })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            onFinish = {
                loadPage(null)
            }
        }
    }

    /**
     * Runs in the view lifecycle scope, so a request still in flight is cancelled when the view is
     * destroyed.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves the repository work onto the IO dispatcher. The handlers below still
            // run on the scope's main thread and can touch views.
            repository.getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWith {
                    // The pending lazy load is cancelled on error as well as on success, so a
                    // finished attempt is not started again.
                    lazyDataHelper.cancelDeferred()
                    pageLoader.onLoadError(it)
                }
                .collect { data ->
                    lazyDataHelper.cancelDeferred()
                    pageLoader.handleLoadSuccess(data)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edge-to-edge lets content draw under the system bars. The insets listener below adds the
        // bar sizes back as padding: top on the toolbar, bottom on the list.
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyles.autoLightStyle(SystemBarStyle))
        ViewUtils.setInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = systemBars.top)
            binding.recyclerView.updatePadding(bottom = systemBars.bottom)
        }

        binding.toolbar.title = App.getContext().getString(R.string.contribute_page_title)
        binding.toolbar.setNavigationIcon(ThemeR.drawable.ic_v5_arrow_back_daynight)
        // Back closes the whole host activity, not just this fragment.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // The empty view follows pageLoader's state, and its reconnect button reloads the first
        // page.
        binding.emptyView.StateBinder().apply {
            setReconnectClickListener { loadPage(null) }
            bindDataSource(pageLoader)
        }

        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        // The list is shown through the loader's concat adapter, which wraps the content adapter,
        // instead of through the content adapter directly.
        recyclerView.adapter = pageLoader.createConcatAdapter(adapter, null)
    }

    companion object
}
