/*
 * Shows the user's owned app themes in a three-column grid, with a default-theme cell first and an
 * expired-items footer last, above a large preview of the selected theme. ItemContext drives
 * paging by calling back into onLoadPage, and each server page is turned into NormalDecoration
 * models while items and collections are cached by uuid. Selection flows both ways: taps update
 * currentModel, the preview and the shared activity view model, while the view model's decoration
 * flow and the theme manager's state flow feed back to decide which cell is marked as in use. Each
 * new view fetches the current theme once to seed the selection.
 */
package com.velvoto.crucio.ui.decoration.self.apptheme

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSelfDecorationAppThemeBinding
import com.velvoto.crucio.instances.DecorationThemeManager
import com.velvoto.crucio.network.api.DecorationApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.decoration.preview.DecorationThemePreviewActivity
import com.velvoto.crucio.ui.decoration.self.Decoration
import com.velvoto.crucio.ui.decoration.self.adapter.SelfDecorationDefaultItemAdapter
import com.velvoto.crucio.ui.decoration.self.adapter.SelfDecorationExpiredFooterAdapter
import com.velvoto.crucio.ui.decoration.self.adapter.SelfDecorationPageAdapter
import com.velvoto.crucio.feature.decoration.self.expired.SelfDecorateExpiredPageFragment
import app.dto.AppConfig
import unnamed.DecorationComposite as UserFlagState
import density.DensityUtils
import app.image.ImageUrlBuilder as ImageUrlHelper
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenOwnerOnChanged
import li.etc.paging.common.LazyDataHelper
import app.paging.common.PageResult
import li.etc.paging.pageloader3.PageLoadListener
import me.relex.largeimage.LargeImageInfo
import loader.ItemContext
import screen.ScreenUtils
import app.util2.viewBinding
import unnamed.StoryCollection
import theme.Item2
import theme.ShopData
import unnamed.ToastUtils
import com.velvoto.crucio.feature.decoration.self.SelfDecorationViewModel

class SelfDecorationAppThemePageFragment : BaseFragment(R.layout.fragment_self_decoration_app_theme), PageLoadListener {

    private val viewModel: SelfDecorationViewModel by activityViewModels()
    private val binding by viewBinding(FragmentSelfDecorationAppThemeBinding::bind)
    /**
     * Set in onViewCreated to the screen width minus 18dp on each side and used as the preview's
     * resize width; for example, a 1080 px screen at 3x density gives 1080 - 54 * 2 = 972.
     */
    private var imageSize: Int = 0
    private lateinit var lazyDataHelper: LazyDataHelper
    private val themeType = "app_theme"
    /**
     * Starts empty, so the preview stays hidden until a model is chosen; the theme-state collector
     * falls back to this value for non-resource snapshots.
     */
    private var currentModel: Decoration = Decoration.EmptyDecoration(themeType)
    private val defaultModel = Decoration.DefaultDecoration(themeType)
    /**
     * Both caches are keyed by uuid and filled by buildPageData, which runs on the IO dispatcher,
     * then read by collectors on the view's lifecycle scope, hence the synchronized maps; entries
     * are never removed, so later pages add to earlier ones.
     */
    private val themeItems = Collections.synchronizedMap(HashMap<String, Item2>())
    private val collections = Collections.synchronizedMap(HashMap<String, StoryCollection>())

    private val defaultItemAdapter: SelfDecorationDefaultItemAdapter by lazy {
        // 默认Item的Adapter
        SelfDecorationDefaultItemAdapter(defaultModel).apply {
            // Choosing the default cell clears the page adapter's selection, so only one cell
            // looks selected.
            setOnItemClickListener { model ->
                currentModel = model
                updatePreview(model)
                viewModel.selectDecoration(model)
                pageAdapter.clearSelected()
            }
        }
    }
    private val expiredFooterAdapter: SelfDecorationExpiredFooterAdapter by lazy {
        // 失效的Adapter
        SelfDecorationExpiredFooterAdapter().apply {
            setOnFooterClickListener {
                SelfDecorateExpiredPageFragment.start(requireContext(), themeType)
            }
        }
    }
    private val pageAdapter: SelfDecorationPageAdapter by lazy {
        SelfDecorationPageAdapter().apply {
            setListener(ThemeCallbacks())
        }
    }
    private val pageLoader = ItemContext<Decoration.NormalDecoration>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper owns the lambda that starts paging, with this fragment as the
        // PageLoadListener; onResume and onDestroyView forward lifecycle events to it.
        lazyDataHelper = LazyDataHelper({ pageLoader.refresh(this) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageSize = ScreenUtils.getScreenSize(requireContext()).width - DensityUtils.dp2px(18) * 2
        initRecyclerView()
        initViewModels()

        // Runs once per created view and seeds the selection through CurrentThemeCollector.
        fetchCurrentAppTheme()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyDataHelper.onDestroyView()
    }

    private fun initRecyclerView() {
        val concatAdapter = pageLoader.buildConcatAdapter(pageAdapter)
        // The resulting order is the default cell at index 0, then the loader's adapters around
        // pageAdapter, then the expired footer at the end.
        concatAdapter.addAdapter(0, defaultItemAdapter)
        concatAdapter.addAdapter(expiredFooterAdapter)

        val gridLayoutManager = GridLayoutManagerFixed(requireContext(), 3)
        // Theme cells and the default cell take one of three columns; the footer and any loader
        // state rows span the full width.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (concatAdapter.getItemViewType(position)) {
                    R.layout.item_self_decoration_app_theme, R.layout.item_self_decoration_default -> 1
                    else -> 3
                }
            }
        }

        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = concatAdapter
    }

    private fun initViewModels() {
        viewModel.getDecorationFlow().collectWithLifecycle(viewLifecycleOwner, collector = ThemeModelCollector())

        // 监听主题修改
        DecorationThemeManager.getThemeStateFlow().launchWhenOwnerOnChanged(viewLifecycleOwner, object : FlowCollector<DecorationThemeManager.ThemeSnapshot> {
            override suspend fun emit(value: DecorationThemeManager.ThemeSnapshot) {
                // A resource theme becomes a model only once its item is in a loaded page;
                // otherwise nothing is emitted. Every other snapshot type re-emits currentModel
                // unchanged.
                val newModel = if (value is DecorationThemeManager.ThemeSnapshot.ResourceTheme) {
                    val item = themeItems[value.getUuid()] ?: return
                    val collection = collections[item.collectionUuid]
                    Decoration.NormalDecoration(UserFlagState(item, DecorationThemeManager.getCurrentTheme().getUuid() == value.getUuid(), collection))
                } else {
                    currentModel
                }
                // This value goes back through the shared decoration flow into
                // ThemeModelCollector, which refreshes the using marks.
                viewModel.emitDecoration(newModel)
            }
        })
    }

    private inner class ThemeCallbacks : SelfDecorationPageAdapter.SelectListener {
        override val onSelect: (Boolean) -> Unit = { expiredFooterAdapter.setHidden(it) }
        /**
         * Choosing a page cell unequips the default cell, the mirror of the default cell's click
         * handler.
         */
        override val onSelectedChanged: (Decoration.NormalDecoration) -> Unit = { model ->
            currentModel = model
            updatePreview(model)
            viewModel.selectDecoration(model)
            defaultItemAdapter.unequip()
        }
    }

    /**
     * Unlike the tap handlers, this also sets the default cell's using flag from the model's type.
     */
    private fun onModelChanged(model: Decoration) {
        currentModel = model
        updatePreview(model)
        defaultItemAdapter.setUsing(model is Decoration.DefaultDecoration)
        viewModel.selectDecoration(model)
    }

    override fun onLoadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The first page asks for 17 items because the default cell fills the first grid slot,
            // so 1 + 17 = 18 cells make six full rows of three; later pages ask for 18, which is
            // again six rows.
            val size = if (cursor.isNullOrEmpty()) 17 else 18
            DecorationApi.selfDecorationItems(themeType, cursor, size)
                .map(this@SelfDecorationAppThemePageFragment::buildPageData)
                .flowOn(Dispatchers.IO)
                .onCompletion { pageLoader.loadCompleted() }
                .catchApiErrorWithCallback {
                    // The lazy helper is told about the failure before the loader displays it.
                    lazyDataHelper.markLoadFailed()
                    pageLoader.loadFailed(it) }
                .collect { pageLoader.loadSuccess(it) }
        }
    }

    /**
     * Caches the page's collections and items, then maps itemUuids in server order. A uuid with no
     * matching item is dropped, and the collection may be null; for example, uuids [a, b, c] with
     * items only for a and c yield two models. The using flag compares each item with the theme
     * current at build time.
     */
    private fun buildPageData(it: ShopData): PageResult<List<Decoration.NormalDecoration>> {
        // 集合数据
        collections.putAll(it.collections.associateBy { item -> item.uuid })
        themeItems.putAll(it.items.associateBy { item -> item.uuid })
        val usingUuid = DecorationThemeManager.getCurrentTheme().getUuid()
        val list = it.itemUuids.list.mapNotNull { uuid ->
            themeItems[uuid]?.let { item ->
                val collection = collections[item.collectionUuid]
                Decoration.NormalDecoration(UserFlagState(item, usingUuid == uuid, collection))
            }
        }
        return PageResult(list, it.itemUuids.cursor, it.itemUuids.hasMore)
    }

    /**
     * The default model takes its images from AppConfig, a normal model takes them from its item,
     * and any other model hides the preview.
     */
    private fun updatePreview(model: Decoration) {
        val uri: String?
        val previews: List<String>?

        if (model is Decoration.DefaultDecoration) {
            uri = AppConfig.getInstance().previewUrl
            previews = AppConfig.getInstance().previewUrls
        } else if (model is Decoration.NormalDecoration) {
            uri = model.data.item.previewUrl
            previews = model.data.item.previewUrls
        } else {
            // 空Model
            binding.imageView.setImageURI(Uri.EMPTY)
            binding.previewView.isInvisible = true
            return
        }

        binding.imageView.setImageURI(ImageUrlHelper.Resizer.getResizedUrl(uri, imageSize))
        binding.previewView.isVisible = true
        // The listener is replaced on every call, so it captures the latest previews. A null or
        // empty list makes a tap do nothing; otherwise each url is resized to the full screen
        // width and the viewer opens at index 0.
        binding.previewView.setOnClickListener { view ->
            if (previews.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val screenWidth = ScreenUtils.getScreenSize(requireContext()).width

            val previewInfos = previews.map { url ->
                LargeImageInfo.Builder()
                    .setUri(ImageUrlHelper.Resizer.getResizedUrl(url, screenWidth).toUri())
                    .build()
            }

            DecorationThemePreviewActivity.startActivity(requireContext(), ArrayList(previewInfos), 0)
        }
    }

    /**
     * Decorations of other types are ignored. The collector waits for the using-state update job
     * before reading getUsingModel, so the lookup sees the new flags. A null target, meaning a
     * uuid not in any loaded page, leaves currentModel as it was. The preview is not redrawn here.
     */
    private inner class ThemeModelCollector : FlowCollector<Decoration> {
        override suspend fun emit(value: Decoration) {
            if (value.getType() != themeType) {
                return
            }
            val isDefaultTheme = DecorationThemeManager.isDefaultTheme()
            val usingUuid = if (isDefaultTheme) null else DecorationThemeManager.getCurrentTheme().getUuid()
            pageAdapter.updateUsingState(usingUuid).join()
            defaultItemAdapter.setUsing(isDefaultTheme)

            val targetModel = when (value) {
                is Decoration.EmptyDecoration -> value
                is Decoration.DefaultDecoration -> defaultItemAdapter.getDecoration()
                is Decoration.NormalDecoration -> pageAdapter.getUsingModel(value.data.itemUuid)
            }

            targetModel?.let {
                currentModel = it
                viewModel.selectDecoration(it)
            }
        }
    }

    private fun fetchCurrentAppTheme() {
        viewLifecycleOwner.lifecycleScope.launch {
            DecorationApi.decorationCurrentTheme()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { ToastUtils.show(it) }
                .collect(CurrentThemeCollector())
        }
    }

    /**
     * A null item from the server maps to the default model; otherwise the using flag compares the
     * item's uuid with the locally current theme.
     */
    private inner class CurrentThemeCollector : FlowCollector<Item2?> {
        override suspend fun emit(value: Item2?) {
            val usingUuid = DecorationThemeManager.getCurrentTheme().getUuid()
            val newModel = value?.let {
                Decoration.NormalDecoration(UserFlagState(it, usingUuid == it.uuid, null))
            } ?: defaultModel
            onModelChanged(newModel)
        }
    }
}
