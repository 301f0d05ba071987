/*
 * Shows the user's own app-theme decorations in a grid under a preview of the chosen one, and
 * reports each choice to an activity-scoped view model. Pages arrive from
 * DecorationApi.selfDecorationItems through loadPage and go into pageAdapter, which a concat
 * adapter places between the default row and the expired footer. themeItem holds the current
 * choice: every pick path calls updateThemeView, which sets themeItem, before passing themeItem to
 * viewModel.selectDecoration. When the view is created, the server's current theme is fetched and
 * becomes the first choice. lazyDataHelper wraps an invoker; trigger() runs in each onResume and
 * arm() in onDestroyView.
 */
package com.velvoto.crucio.feature.decoration.self.apptheme

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentSelfDecorationAppThemeBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.decoration.self.Decoration
import com.velvoto.crucio.feature.decoration.self.SelfDecorationViewModel
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationDefaultItemAdapter
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationExpiredFooterAdapter
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationPageAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import java.util.Collections
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectWithLifecycleState
import li.etc.lifecycle.observeWithLifecycle
import unnamed.ClickDispatcher2
import unnamed.CollectionBean
import unnamed.CoWriterPageLoader
import unnamed.DecorationComposite
import unnamed.DecorationItemBean
import unnamed.DecorationThemeCollector2
import unnamed.AppThemeStateHandler
import unnamed.DimenUtils
import unnamed.IdListConfig
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.SelfDecorationAppThemeInvoker
import unnamed.SelfDecorationAppThemeItemListener
import unnamed.SelfDecorationItemClickListener
import unnamed.TagDetailCallbacks
import unnamed.ToastUtils
import unnamed.createViewBinding

class SelfDecorationAppThemePageFragment : BaseFragment(R.layout.fragment_self_decoration_app_theme), CoWriterPageLoader {
    /**
     * Scoped to the host activity, so other fragments of that activity share the same
     * SelfDecorationViewModel and its selection.
     */
    val viewModel: SelfDecorationViewModel by activityViewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    val binding: FragmentSelfDecorationAppThemeBinding by createViewBinding(FragmentSelfDecorationAppThemeBinding::bind)
    val themeKey = "app_theme"
    /**
     * Starts as a NamedDecoration for the key and is replaced by the first updateThemeView call
     * that gets a non-null item.
     */
    var themeItem: Decoration = Decoration.NamedDecoration(themeKey)
    /**
     * Serves both as the default row's model and as the fallback when the server reports no
     * current theme.
     */
    private val defaultItem = Decoration.WidgetDecoration(themeKey)
    private lateinit var lazyDataHelper: LazyLoadController
    private var imageSize = 0
    /**
     * synchronizedMap guards single calls only; iterating either map needs a manual lock on that
     * map.
     */
    val itemCache = Collections.synchronizedMap(HashMap<String, DecorationItemBean>())
    val pageCache = Collections.synchronizedMap(HashMap<String, CollectionBean>())

    val defaultItemAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfDecorationDefaultItemAdapter(defaultItem).apply {
            listener = SelfDecorationAppThemeItemListener(this@SelfDecorationAppThemePageFragment, 0)
        }
    }

    /** The default theme was picked (SelfDecorationAppThemeItemListener kind 0). */
    fun onDefaultItemPicked() {
        // This must run first: updateThemeView sets themeItem, so selectDecoration below receives
        // defaultItem and not the earlier choice.
        updateThemeView(defaultItem)
        defaultItemAdapter.setSelected(true)
        viewModel.selectDecoration(themeItem)
    }
    val pageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfDecorationPageAdapter().apply { listener = ThemeCallbacks(this@SelfDecorationAppThemePageFragment) }
    }

    /** A page theme was picked: the adapter has already marked its row as selected. */
    fun onThemePicked(item: Decoration.Normal) {
        updateThemeView(item)
        // Clears the default row's selected state, since a page theme now holds the choice.
        defaultItemAdapter.setSelected(false)
        viewModel.selectDecoration(themeItem)
    }

    /** Each submitted page's has-more flag: the expired footer shows only after the last page. */
    fun onPageSubmitted(hasMore: Boolean) {
        expiredFooterAdapter.setExpired(hasMore)
    }
    private val expiredFooterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfDecorationExpiredFooterAdapter { showExpired ->
            viewModel.tagExpireItemsVisible.value = showExpired
        }
    }
    /**
     * getSpanSize reads this on every call, but GridLayoutManagerFixed gets only the value current
     * in onViewCreated.
     */
    var spanCount = 3
    val adapterBuilder = PageStatusCodeMapper()

    // Theme items take a single column, every other row spans the full width
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // With spanCount 3, default and page rows return 1, so three share a row, while the
            // footer and any other view type return 3 and fill the row. A null adapter also falls
            // through to spanCount.
            return when (binding.recyclerView.adapter?.getItemViewType(position)) {
                R.layout.item_self_decoration_app_theme_default, R.layout.item_self_decoration_app_theme_page -> 1
                else -> spanCount
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The invoker is cast to a plain () -> Unit so the controller can call it without knowing
        // its type.
        lazyDataHelper = LazyLoadController(
            SelfDecorationAppThemeInvoker(this, 0) as () -> Unit
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Re-arms the controller when the view goes away, pairing with trigger() in the next
        // onResume.
        lazyDataHelper.arm()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.trigger()
    }

    override fun loadPage(cursor: String?) {
        // Launched in the view's lifecycle scope, so a request still running is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Asks for 18 items a page. flowOn moves the request to the IO dispatcher while
            // collect stays on the main thread, and API errors end as a toast instead of an
            // exception.
            DecorationApi
                .selfDecorationItems(18, themeKey, cursor)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                }
                .collect(AppThemeListMapper(FlowCollector {
                    // The second argument is true only for the first page, where the cursor is
                    // null.
                    pageAdapter.submitData(it, cursor == null)
                }, this@SelfDecorationAppThemePageFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Converts 444 dp to pixels; this size goes into every preview URL built in
        // updateThemeView.
        imageSize = DimenUtils.dpToPx(444)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(requireContext(), spanCount).apply { spanSizeLookup = this@SelfDecorationAppThemePageFragment.spanSizeLookup }
            // The default row is put at index 0 ahead of the pages, and the footer is appended
            // after them.
            adapter = adapterBuilder.createConcatAdapter(pageAdapter, null).apply {
                addAdapter(0, defaultItemAdapter)
                addAdapter(expiredFooterAdapter)
            }
        }

        viewModel.useEvents.collectWithLifecycle(viewLifecycleOwner, collector = AppThemeStateCollector(this))
        DecorationThemeManager.currentTheme.observeWithLifecycle(viewLifecycleOwner, collector = DecorationThemeCollector2(this))
        // Collects window metrics while the view lifecycle is at least CREATED.
        activityViewModel.windowMetricsState.collectWithLifecycleState(viewLifecycleOwner, Lifecycle.State.CREATED, AppThemeStateHandler(this))

        viewLifecycleOwner.lifecycleScope.launch {
            DecorationApi
                .decorationCurrentTheme()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                }
                .collect {
                    // A fetched theme is marked as the applied decoration only when its uuid
                    // matches the uuid DecorationThemeManager currently holds.
                    val currentTheme = DecorationThemeManager.getCurrentTheme().uuid
                    val decoration = if (it != null) {
                        Decoration.Normal(
                            DecorationComposite(
                                decorationItem = it,
                                isDecoration = currentTheme == it.uuid,
                                null
                            )
                        )
                    } else {
                        // A null result means no custom theme, so the default row becomes the
                        // choice.
                        defaultItem
                    }
                    updateThemeView(decoration)
                    // The badge shows only when the default decoration is the current theme.
                    defaultItemAdapter.setBadgeVisible(decoration is Decoration.WidgetDecoration)
                    // themeItem now holds the decoration set just above, so the view model starts
                    // from the server's state.
                    viewModel.selectDecoration(themeItem)
                }
        }
    }

    private fun updateThemeView(item: Decoration?) {
        // A null item leaves themeItem unchanged but still clears and hides the preview below.
        item?.let { themeItem = it }
        val views = when (item) {
            is Decoration.WidgetDecoration -> IdListConfig.lazyConfig.value as DecorationItemBean?
            is Decoration.Normal -> item.data.decorationItem
            else -> null
        }
        if (views != null) {
            binding.previewImageView.setImageURI(ApiUrl.Image.buildUrlOn(views.landscapeThumbImageUuid, imageSize))
            binding.previewView.isVisible = true
            binding.previewView.setOnClickListener(ClickDispatcher2(views.screenshotImageUuids, this, 17))
        } else {
            binding.previewImageView.setImageURI(Uri.EMPTY)
            // isInvisible keeps the preview's layout space, unlike GONE, so the grid below does
            // not shift.
            binding.previewView.isInvisible = true
        }
    }

    class ThemeCallbacks(private val fragment: SelfDecorationAppThemePageFragment) : TagDetailCallbacks {
        /**
         * Each handler is the same listener class, told apart by its kind: 1 for item clicks and 2
         * for binding.
         */
        override fun getItemClickHandler() = SelfDecorationItemClickListener(fragment, 1)
        override fun getBindingHandler() = SelfDecorationItemClickListener(fragment, 2)
    }
}
