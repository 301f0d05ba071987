package com.velvoto.crucio.feature.decoration.self.infocard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentSelfDecorationInfoCardPageBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.decoration.self.Decoration
import com.velvoto.crucio.feature.decoration.self.SelfDecorationViewModel
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationDefaultItemAdapter
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationExpiredFooterAdapter
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationPageAdapter
import com.velvoto.crucio.feature.decoration.store.infocard.component.DecorationStoreInfoCardHeaderComponent
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.repeatCollectWithLifecycle
import li.etc.paging.pageloader3.submitPageData
import unnamed.CoWriterPageLoader
import unnamed.DecorationItemBean as DecorationItem
import unnamed.GridSpanCollector
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.TagDetailCallbacks
import unnamed.TagDetailItem
import unnamed.ValueHolder
import unnamed.createViewBinding

class SelfDecorationInfoCardPageFragment : BaseFragment(R.layout.fragment_self_decoration_info_card_page), CoWriterPageLoader {
    val viewModel: SelfDecorationViewModel by activityViewModels()
    private val binding: FragmentSelfDecorationInfoCardPageBinding by createViewBinding(FragmentSelfDecorationInfoCardPageBinding::bind)
    private lateinit var lazyDataHelper: LazyLoadController
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    val widgetKey = "info_card_widget"
    /**
     * Starts on the widget key alone, which stands for the default choice; selections from the
     * page use "<uuid>:info_card_widget" so the two never compare equal.
     */
    var decoration: Decoration = Decoration.NamedDecoration(widgetKey)

    /**
     * Header
     */
    private val headerComponent by lazy(LazyThreadSafetyMode.NONE) {
        DecorationStoreInfoCardHeaderComponent()
    }

    /**
     * Adapter
     */
    val defaultItemAdapter by lazy(LazyThreadSafetyMode.NONE) { SelfDecorationDefaultItemAdapter { key -> viewModel.selectDecoration(key) } }
    val pageAdapter by lazy(LazyThreadSafetyMode.NONE) { SelfDecorationPageAdapter(lifecycleScope, Callbacks(this)) }
    private val expiredFooterAdapter by lazy(LazyThreadSafetyMode.NONE) { SelfDecorationExpiredFooterAdapter() }

    /**
     * SpanCount
     */
    private var spanCount: Int = 3

    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (binding.recyclerView.adapter?.getItemViewType(position)) {
                // Default and page items each take one grid cell; any other view type (status
                // rows, the expired footer) spans the full row, so with spanCount 3 three
                // decorations share a row.
                R.layout.item_self_decoration_info_card_default -> 1
                R.layout.item_self_decoration_info_card_page -> 1
                else -> spanCount
            }
        }
    }

    /**
     * State Controller
     */
    private val pageStatusMapper = PageStatusCodeMapper()

    /**
     * Lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lazyDataHelper = LazyLoadController({ pageStatusMapper.refresh(this) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Re-armed when the view goes away, so the next onResume reloads the page into the new
        // view's adapters.
        lazyDataHelper.arm()
    }

    override fun onResume() {
        super.onResume()
        // Loading is deferred until the page is actually resumed, keeping hidden pages from
        // fetching early.
        lazyDataHelper.trigger()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerComponent.bind(viewLifecycleOwner, binding.headerLayout)

        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(requireContext(), spanCount).apply {
                spanSizeLookup = this@SelfDecorationInfoCardPageFragment.spanSizeLookup
            }
            // Order in the concat adapter is default item first, then paged items and status rows,
            // then the expired footer last.
            adapter = pageStatusMapper
                .buildConcatAdapter(pageAdapter, null)
                .also { it.addAdapter(0, defaultItemAdapter) }
                .also { it.addAdapter(expiredFooterAdapter) }
        }

        viewModel.useEvents.collectWithLifecycle(viewLifecycleOwner, InfoCardStateCollector(this))
        // Collected from CREATED so span changes from the window state still apply while the view
        // is stopped.
        activityViewModel.windowState.repeatCollectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, GridSpanCollector(this))

        val account = AuthStore.instance.account
        headerComponent.bindUser(account, true)
        // The badge on the default item shows only when the account has no info card widget uuid,
        // including when no one is signed in.
        defaultItemAdapter.setBadgeVisible(account?.infoCardWidget?.itemUuid.isNullOrEmpty())

        // Announces the current selection once the view exists so the view model and bound cells
        // agree on it.
        viewModel.selectDecoration(decoration)
    }

    /**
     * CoWriterPageLoader：
     * 数据加载
     */
    override fun loadPage(pageKey: String) {
        // Bound to the view lifecycle, so a load in flight is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val pageLoader = viewModel.newInfoCardWidgetPageLoader(pageKey)
            // Any failure in the flow is reported to the status mapper instead of crashing the
            // collecting coroutine.
            PageFlow(pageLoader)
                .catch { pageStatusMapper.onLoadError() }
                .collect(PageCollector())
        }
    }

    inner class PageCollector : FlowCollector<ValueHolder> {
        override suspend fun emit(value: ValueHolder) {
            // The first emitted page cancels any pending deferred load so a lazy trigger cannot
            // refresh over data already submitted.
            lazyDataHelper.cancelDeferred()
            submitPageData(pageStatusMapper, value)
        }
    }

    inner class PageFlow(private val flow: Flow<ValueHolder>) : Flow<ValueHolder> {
        override suspend fun collect(collector: FlowCollector<ValueHolder>) {
            flow.collect(InfoCardPageMapper(collector, this@SelfDecorationInfoCardPageFragment))
        }
    }

    private class Callbacks(fragment: SelfDecorationInfoCardPageFragment) : TagDetailCallbacks {
        override val itemClickHandler = { item: TagDetailItem ->
            if (item is DecorationItem) {
                // The key joins the item uuid and the widget key, matching the format
                // bindingHandler compares against.
                fragment.viewModel.selectDecoration(Decoration.NamedDecoration("${item.item.getUuid()}:${fragment.widgetKey}"))
            }
        }

        // Whether the item is the currently selected decoration
        override val bindingHandler = { item: TagDetailItem ->
            item is DecorationItem &&
                fragment.decoration == Decoration.NamedDecoration("${item.item.getUuid()}:${fragment.widgetKey}")
        }
    }
}
