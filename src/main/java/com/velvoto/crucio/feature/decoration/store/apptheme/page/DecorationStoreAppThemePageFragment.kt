/*
 * Shows one page of app themes from the decoration store as a grid and keeps its selected, owned
 * and equipped state in step with shared view models. Reloads start by passing the fragment itself
 * to pageLoader.onDataLoaded. loadPage then fetches items for the argument uuid and reports
 * success, error and completion back to pageLoader. The adapter's selection is pushed into
 * storeViewModel.decorationsLiveData on resume, on theme change and on item selection. The column
 * count is updated by DecorationSpanCountCollector from the activity's window metrics.
 */
package com.velvoto.crucio.feature.decoration.store.apptheme.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.databinding.FragmentDecorationStoreAppThemePageBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.decoration.store.apptheme.page.adapter.DecorationStoreAppThemePageAdapter
import com.velvoto.crucio.feature.decoration.store.viewmodel.DecorationStoreViewModel
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import li.etc.lifecycle.collectWithLifecycle as collectIn
import li.etc.lifecycle.collectOnLifecycle
import li.etc.widget.placeholder.BaseEmptyView
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.CoWriterPageLoader
import unnamed.DecorationComposite as DecorationModel
import unnamed.LazyLoadController
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.recycler.paging.PageLoader3
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import unnamed.DecorationItemBean
import unnamed.DecorationSpanCountCollector
import unnamed.ValueHolder
import unnamed.createViewBinding
import java.util.Collections
import java.util.HashMap

class DecorationStoreAppThemePageFragment : BaseFragment(R.layout.fragment_decoration_store_app_theme_page), CoWriterPageLoader {
    val binding: FragmentDecorationStoreAppThemePageBinding by createViewBinding(FragmentDecorationStoreAppThemePageBinding::bind)
    val storeViewModel: DecorationStoreViewModel by activityViewModels()
    private val authViewModel: AuthViewModel by viewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    @JvmField
    val pageLoader = PageLoader3<DecorationModel>()
    val itemMap: MutableMap<String, DecorationItemBean> = Collections.synchronizedMap(HashMap<String, DecorationItemBean>())
    val synchronizedMap = Collections.synchronizedMap(HashMap<String, Int>())
    val adapter: DecorationStoreAppThemePageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DecorationStoreAppThemePageAdapter().also { it.callback = ThemePageDispatcher(this, 0) }
    }
    @JvmField
    var spanCount: Int = 3
    /**
     * Theme items take one column and any other view type in the concat adapter fills the whole
     * row. With spanCount 3, three themes share a row and any other row spans all 3. spanCount is
     * read on each call, so later changes to it apply here.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (binding.recyclerView.adapter?.getItemViewType(position)) {
                R.layout.item_decoration_store_app_theme -> 1
                else -> spanCount
            }
        }
    }
    /**
     * Set in onViewCreated, falling back to an empty string when the argument is missing. loadPage
     * reads it, so loadPage must not run before the view exists.
     */
    private lateinit var uuid: String
    private lateinit var lazyDataHelper: LazyLoadController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than with the view, so it survives view recreation. Its
        // action reloads from the first page, since the page uuid is null.
        lazyDataHelper = LazyLoadController({ pageLoader.onDataLoaded(this, null, null, false) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Armed when the view goes away and triggered again in onResume, pairing the two calls
        // across view recreation.
        lazyDataHelper.arm()
    }

    override fun onResume() {
        // Runs before super.onResume. If the user has changed, the list reloads from the first
        // page.
        authViewModel.checkUserChanged { pageLoader.onDataLoaded(this, null, null, false) }
        super.onResume()
        lazyDataHelper.trigger()

        // Republishes this page's selection so the shared store state matches the page now shown.
        storeViewModel.decorationsLiveData.value = adapter.selectedModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uuid = requireArguments().getString("bundle_uuid") ?: ""

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        val layoutManager = GridLayoutManagerFixed(requireContext(), spanCount)
        layoutManager.spanSizeLookup = spanSizeLookup
        binding.recyclerView.layoutManager = layoutManager
        // The concat adapter adds the loader's own rows next to the theme items. Those rows have
        // other view types, so spanSizeLookup gives them full width.
        binding.recyclerView.adapter = pageLoader.createConcatAdapter(adapter, null)
        binding.emptyView.Builder().apply {
            setReconnectClickListener { pageLoader.onDataLoaded(this@DecorationStoreAppThemePageFragment, null, null, false) }
            bindPageLoader(pageLoader)
        }

        // 已拥有装饰
        storeViewModel.ownedLiveData.observe(viewLifecycleOwner) {
            // Each owned uuid is marked as obtained. A null list changes nothing.
            it?.forEach { uuid -> adapter.decorationObtainedChange(uuid) }
        }

        // 已添加的装饰
        storeViewModel.equippedLiveData.observe(viewLifecycleOwner) {
            // An item counts as dressed up only when its uuid equals the current theme's uuid.
            it?.let { uuid -> adapter.decorationDressUpChange(uuid, DecorationThemeManager.getCurrentTheme().uuid == uuid) }
        }

        DecorationThemeManager.currentTheme.collectIn(viewLifecycleOwner) {
            adapter.decorationDressUpChange(it.uuid, true)
            storeViewModel.decorationsLiveData.value = adapter.selectedModel
        }

        // Collecting from CREATED lets span updates arrive even while the fragment is not started.
        activityViewModel.windowMetricsState.collectIn(viewLifecycleOwner, Lifecycle.State.CREATED, DecorationSpanCountCollector(this))
    }

    /**
     * Selected UUID与adapter.selected的状态一致
     */
    fun itemSelectedChange(nextSelected: DecorationModel?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Waits for the adapter's selection job before publishing, so the live data never runs
            // ahead of the adapter.
            adapter.selectedChange(nextSelected).join()
            storeViewModel.decorationsLiveData.value = nextSelected
        }
    }

    override fun loadPage(pageUUID: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // onCompletion sits before catch, so finishReload runs on both success and failure,
            // and onLoadError follows only on failure. Each emitted value is cast to ValueHolder.
            flow<Any?> { DecorationApi.decorationItems(null, uuid, pageUUID).collect(ThemeItemsCollector(this, this@DecorationStoreAppThemePageFragment)) }
                .onCompletion { pageLoader.finishReload() }
                .catch { pageLoader.onLoadError(null) }
                .collect { pageLoader.handleLoadSuccess(it as ValueHolder<*>) }
        }
    }

    companion object
}
