package com.velvoto.crucio.feature.decoration.self.avatar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentSelfDecorationAvatarPageBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.decoration.self.SelfDecorationViewModel
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationDefaultItemAdapter
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationExpiredFooterAdapter
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationPageAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import app.util2.viewBinding
import li.etc.lifecycle.collectWithLifecycle
import unnamed.CoWriterPageLoader
import unnamed.DimenUtils
import unnamed.SelfDecorationAvatarFunction
import unnamed.SelfDecorationSpanCollector
import unnamed.TagDetailCallbacks
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.decoration.self.Decoration
import li.etc.paging.common.LazyDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.DecorationItemPageResponse
import unnamed.PageStatusCodeMapper
import unnamed.ValueHolder

/**
 * The avatar-widget page of the self-decoration tabs: a preview of the user's avatar with the
 * chosen widget over a grid of the default item, the owned widgets and the expired-items footer.
 * Clicks go through the compiled unnamed/SelfDecorationAvatarFunction (0 default item, 1 page
 * has-more flag, 2 picked widget), the selection state through AvatarStateCollector.
 */
class SelfDecorationAvatarPageFragment : BaseFragment(R.layout.fragment_self_decoration_avatar_page), CoWriterPageLoader {
    lateinit var pageId: String
    lateinit var lazyDataHelper: LazyDataHelper
    val pageLoader = PageStatusCodeMapper()

    /** This page's decoration type, also the key of its default item and of its selection events. */
    @JvmField
    val decorationType = "avatar_widget"
    val themeKey: String get() = decorationType

    val viewModel: SelfDecorationViewModel by activityViewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    val binding: FragmentSelfDecorationAvatarPageBinding by viewBinding(FragmentSelfDecorationAvatarPageBinding::bind)

    /** Set by SelfDecorationSpanCollector from the window width. */
    @JvmField
    var spanCount = 3

    /** The decoration chosen on this page; starts as this type's plain key. */
    var avatarItem: Decoration = Decoration.NamedDecoration(decorationType)

    /** The preview's size, as the ui twin draws it. */
    val avatarSize = DimenUtils.dpToPx(128)

    /** The signed-in user's avatar, the face of the preview. */
    val avatarUrl: String? get() = AuthStore.instance.account?.avatarUuid

    @Suppress("UNCHECKED_CAST")
    val defaultItemAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfDecorationDefaultItemAdapter(Decoration.WidgetDecoration(decorationType)).apply {
            listener = SelfDecorationAvatarFunction(this@SelfDecorationAvatarPageFragment, 0) as (Any?) -> Unit
        }
    }
    val pageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfDecorationPageAdapter().apply { listener = ItemListener(this@SelfDecorationAvatarPageFragment) }
    }
    val expiredFooterAdapter by lazy(LazyThreadSafetyMode.NONE) { SelfDecorationExpiredFooterAdapter() }

    // Widget items take a single column, every other row spans the full width.
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (binding.recyclerView.adapter?.getItemViewType(position)) {
                R.layout.item_self_decoration_avatar_default, R.layout.item_self_decoration_avatar_page -> 1
                else -> spanCount
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageId = decorationType
        lazyDataHelper = LazyDataHelper({ pageLoader.onDataLoaded(this, null, null, false) })
    }

    override fun onResume() {
        super.onResume()
        // Hidden tabs fetch nothing until they are shown.
        lazyDataHelper.trigger()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view loads again.
        lazyDataHelper.arm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(requireContext(), spanCount).apply {
                spanSizeLookup = this@SelfDecorationAvatarPageFragment.spanSizeLookup
            }
            // The default item leads the grid, the expired footer ends it.
            adapter = pageLoader.createConcatAdapter(pageAdapter, null).apply {
                addAdapter(0, defaultItemAdapter)
                addAdapter(expiredFooterAdapter)
            }
        }
        viewModel.useEvents.collectWithLifecycle(viewLifecycleOwner, collector = AvatarStateCollector(this))
        activityViewModel.windowMetricsState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, SelfDecorationSpanCollector(this) as FlowCollector<Any?>)

        // The preview starts with the widget the user wears; the default item is marked when none.
        val account = AuthStore.instance.account
        binding.avatarWidgetView.setAvatar(avatarSize, account?.avatarWidgetUuid, avatarUrl)
        defaultItemAdapter.setBadgeVisible(account?.avatarWidget?.itemUuid.isNullOrEmpty())
        viewModel.selectDecoration(avatarItem)
    }

    override fun loadPage(cursor: String?) {
        // This load is cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            // 17 for the first page, 18 when continuing from a cursor
            val type = if (cursor.isNullOrEmpty()) 17 else 18
            // An empty cursor is treated like null, so it requests the first page.
            val flow = DecorationApi.selfDecorationItems(type, pageId, cursor)
            // flowOn moves only the request and processData onto IO; collect still runs in
            // lifecycleScope. onCompletion sits above the error handler, so loadPageCompletion
            // runs whether the page loads or fails.
            flow
                .map { response -> processData(response) }
                .flowOn(Dispatchers.IO)
                .onCompletion { s -> loadPageCompletion() }
                .catchApiErrorWith { s ->
                    lazyDataHelper.disablePendingData()
                    pageLoader.onLoadError(s)
                }
                .collect { page ->
                    pageLoader.handleLoadSuccess(page)
                }
        }
    }

    /** One page of the response as the grid's rows (AvatarListMapper's mapping). */
    private suspend fun processData(response: DecorationItemPageResponse): ValueHolder<List<Decoration>> {
        lateinit var page: ValueHolder<List<Decoration>>
        AvatarListMapper(FlowCollector { page = it }, this).emit(response)
        return page
    }

    /** A page request ended, loaded or failed: the loader takes the next request. */
    private fun loadPageCompletion() {
        pageLoader.finishReload()
    }

    /** The page adapter's handlers: the has-more flag of each page and the picked widget. */
    class ItemListener(private val fragment: SelfDecorationAvatarPageFragment) : TagDetailCallbacks {
        override fun getItemClickHandler() = SelfDecorationAvatarFunction(fragment, 1)
        override fun getBindingHandler() = SelfDecorationAvatarFunction(fragment, 2)
    }
}
