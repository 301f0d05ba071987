/*
 * Shows a paged grid of the user's own info-card decorations, with a header showing the account, a
 * default item first and a footer that opens the expired items. onViewCreated builds the grid and
 * a concat adapter around pageStatusMapper, then sends the starting selection to the
 * activity-scoped SelfDecorationViewModel, whose useEvents flow InfoCardStateCollector handles.
 * loadPage fetches items through DecorationApi, maps each response with InfoCardPageMapper and
 * passes the result to pageStatusMapper. The LazyLoadController is created in onCreate, armed in
 * onDestroyView and triggered in onResume, and PageCollector cancels its deferred call when a page
 * arrives.
 */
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
import com.velvoto.crucio.feature.decoration.self.expired.SelfDecorateExpiredPageFragment
import com.velvoto.crucio.feature.decoration.store.infocard.component.DecorationStoreInfoCardHeaderComponent
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import com.velvoto.crucio.api.DecorationApi
import li.etc.lifecycle.collectWithLifecycle
import unnamed.CoWriterPageLoader
import unnamed.GridSpanCollector
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.TagDetailCallbacks
import unnamed.ValueHolder
import unnamed.DecorationItemPageResponse
import unnamed.createViewBinding

class SelfDecorationInfoCardPageFragment : BaseFragment(R.layout.fragment_self_decoration_info_card_page), CoWriterPageLoader {
    /**
     * Scoped to the host activity, so selections made here reach the same instance that sibling
     * fragments use.
     */
    val viewModel: SelfDecorationViewModel by activityViewModels()
    val binding: FragmentSelfDecorationInfoCardPageBinding by createViewBinding(FragmentSelfDecorationInfoCardPageBinding::bind)
    /**
     * Assigned in onCreate, so onResume, onDestroyView and PageCollector depend on onCreate having
     * run first.
     */
    private lateinit var lazyDataHelper: LazyLoadController
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    val widgetKey = "info_card_widget"
    /**
     * isSelected compares page items against this value, so a selected item matches only a key of
     * the form "uuid:widgetKey".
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
    val defaultItemAdapter by lazy(LazyThreadSafetyMode.NONE) { SelfDecorationDefaultItemAdapter(Decoration.WidgetDecoration(widgetKey)).apply { listener = { key -> viewModel.selectDecoration(key as Decoration) } } }
    val pageAdapter by lazy(LazyThreadSafetyMode.NONE) { SelfDecorationPageAdapter().apply { listener = Callbacks(this@SelfDecorationInfoCardPageFragment) } }
    private val expiredFooterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The footer opens this type's expired decorations (the compiled SelfDecorationFragmentLambda 3/4).
        SelfDecorationExpiredFooterAdapter().apply { listener = { SelfDecorateExpiredPageFragment.start(requireContext(), widgetKey) } }
    }

    /**
     * SpanCount
     */
    @JvmField
    var spanCount: Int = 3

    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // The adapter here is the concat adapter, so positions count across all sections. With
            // spanCount 3, default and page cells fill three to a row, and any other view type,
            // such as the footer, takes the full width.
            return when (binding.recyclerView.adapter?.getItemViewType(position)) {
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
        // The deferred action reports a load with null data and false to pageStatusMapper, unless
        // PageCollector cancels it first.
        lazyDataHelper = LazyLoadController({ pageStatusMapper.onDataLoaded(this, null, null, false) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is armed here and fired by trigger in onResume.
        lazyDataHelper.arm()
    }

    override fun onResume() {
        super.onResume()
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
            // The result runs from the default item at index 0, through the content
            // pageStatusMapper wraps around pageAdapter, to the footer appended last.
            adapter = pageStatusMapper
                .createConcatAdapter(pageAdapter, null)
                .also { it.addAdapter(0, defaultItemAdapter) }
                .also { it.addAdapter(expiredFooterAdapter) }
        }

        viewModel.useEvents.collectWithLifecycle(viewLifecycleOwner, collector = InfoCardStateCollector(this))
        // The CREATED state keeps span updates flowing while the fragment is stopped. The cast is
        // unchecked.
        activityViewModel.windowMetricsState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, GridSpanCollector(this) as FlowCollector<Any?>)

        val account = AuthStore.instance.account
        headerComponent.bindUserInfo(account, true)
        // The badge shows when there is no account or the account's info-card widget has a null or
        // empty itemUuid.
        defaultItemAdapter.setBadgeVisible(account?.infoCardWidget?.itemUuid.isNullOrEmpty())

        // Runs after useEvents collection is set up, so InfoCardStateCollector can receive the
        // starting selection.
        viewModel.selectDecoration(decoration)
    }

    /**
     * CoWriterPageLoader：
     * 数据加载
     */
    override fun loadPage(pageKey: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Requests 18 items per page for this widget key, starting at pageKey.
            val pageLoader = DecorationApi.selfDecorationItems(18, widgetKey, pageKey)
            PageFlow(pageLoader)
                .catch { pageStatusMapper.onLoadError(it.message) }
                .collect(PageCollector())
        }
    }

    inner class PageCollector : FlowCollector<ValueHolder<List<Decoration>>> {
        override suspend fun emit(value: ValueHolder<List<Decoration>>) {
            // Real data has arrived, so the deferred empty-load callback is cancelled before the
            // page is handed on.
            lazyDataHelper.cancelDeferred()
            pageStatusMapper.handleLoadSuccess(value)
        }
    }

    inner class PageFlow(private val flow: Flow<DecorationItemPageResponse>) : Flow<ValueHolder<List<Decoration>>> {
        override suspend fun collect(collector: FlowCollector<ValueHolder<List<Decoration>>>) {
            // Each collect starts a new collection of the source flow, with InfoCardPageMapper
            // turning each response into the holder the collector receives.
            flow.collect(InfoCardPageMapper(collector, this@SelfDecorationInfoCardPageFragment))
        }
    }

    /**
     * The page adapter (SelfDecorationPageAdapter) hands itemClickHandler each submitted page's
     * has-more flag and bindingHandler the card the user picked, after marking its row.
     */
    private class Callbacks(private val fragment: SelfDecorationInfoCardPageFragment) : TagDetailCallbacks {
        /**
         * Values that are not Boolean are ignored.
         */
        override fun getItemClickHandler(): (Any?) -> Any? = { hasMore: Any? ->
            // The expired footer shows once the last page is in (the app theme page's rule).
            if (hasMore is Boolean) {
                fragment.expiredFooterAdapter.setExpired(hasMore)
            }
        }

        /**
         * Items other than Decoration.Normal are ignored. For example, uuid "abc" with widgetKey
         * "info_card_widget" selects NamedDecoration("abc:info_card_widget").
         */
        override fun getBindingHandler(): (Any?) -> Any? = { item: Any? ->
            if (item is Decoration.Normal) {
                // The key joins the item uuid and the widget key, matching the format
                // isSelected compares against.
                fragment.viewModel.selectDecoration(Decoration.NamedDecoration("${item.data.decorationItem.uuid}:${fragment.widgetKey}"))
            }
        }

        // Whether the item is the currently selected decoration
        fun isSelected(item: Any?): Boolean = item is Decoration.Normal &&
            fragment.decoration == Decoration.NamedDecoration("${item.data.decorationItem.uuid}:${fragment.widgetKey}")
    }
}
