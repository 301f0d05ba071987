/*
 * Shows the user's own info-card widget decorations in a three-column grid, with a default item
 * first, paged owned items from DecorationApi next, and a footer that opens the expired-items
 * page. A tap on the default item or a paged item updates currentModel and the header image, then
 * publishes the choice through the shared view model. The view model's decoration flow comes back
 * here: it re-reads the equipped uuid from AuthStore, refreshes the in-use marks, and swaps the
 * emitted model for the adapter's own instance. LazyDataHelper triggers reloads, and each load
 * result goes to pageData through buildPageResult.
 */
package com.velvoto.crucio.ui.decoration.self.infocard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSelfDecorationInfoCardPageBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.DecorationApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.decoration.self.Decoration
import com.velvoto.crucio.ui.decoration.self.adapter.SelfDecorationDefaultItemAdapter
import com.velvoto.crucio.ui.decoration.self.adapter.SelfDecorationExpiredFooterAdapter
import com.velvoto.crucio.ui.decoration.self.adapter.SelfDecorationPageAdapter
import com.velvoto.crucio.feature.decoration.self.expired.SelfDecorateExpiredPageFragment
import com.velvoto.crucio.ui.decoration.store.infocard.component.DecorationStoreInfoCardHeaderComponent
import unnamed.DecorationComposite as UserFlagState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.LazyDataHelper
import app.paging.common.PageResult
import li.etc.paging.pageloader3.BasePageLoader
import li.etc.paging.pageloader3.PageLoadListener
import pageloader.ItemContext
import theme.ShopData
import app.util2.viewBinding
import com.velvoto.crucio.feature.decoration.self.SelfDecorationViewModel

/**
 * The PageLoadListener side is used by passing this fragment to pageData.reloadPage in onCreate,
 * which leads to onLoadPage with a cursor.
 */
class SelfDecorationInfoCardPageFragment : BaseFragment(R.layout.fragment_self_decoration_info_card_page), PageLoadListener {
    /**
     * Scoped to the activity, so every fragment in the same activity sees the same decoration
     * flow.
     */
    private val viewModel: SelfDecorationViewModel by activityViewModels()
    private val binding: FragmentSelfDecorationInfoCardPageBinding by viewBinding(FragmentSelfDecorationInfoCardPageBinding::bind)

    /**
     * Type key for this page: it filters the shared flow, names the API category and the expired
     * page, and labels the empty and default models.
     */
    private val infoCardWidget = "info_card_widget"

    /**
     * Lives past onDestroyView, so refreshInfoCard republishes the last choice when the view is
     * rebuilt.
     */
    private var currentModel: Decoration = Decoration.EmptyDecoration(infoCardWidget)

    private val headerComponent by lazy(LazyThreadSafetyMode.NONE) {
        DecorationStoreInfoCardHeaderComponent()
    }

    private val defaultItemAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfDecorationDefaultItemAdapter(Decoration.DefaultDecoration(infoCardWidget)).apply {
            // Picking the default clears the header image with null and removes any selection from
            // the paged items.
            setOnItemClickListener { defaultDecoration ->
                currentModel = defaultDecoration
                updateHeaderImage(null)
                viewModel.setCurrentDecoration(defaultDecoration)
                pageAdapter.clearSelected()
            }
        }
    }

    private val pageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfDecorationPageAdapter().apply {
            selectListener = PageAdapterListener(this@SelfDecorationInfoCardPageFragment)
        }
    }

    /**
     * The footer tap opens the expired page for the same widget type.
     */
    private val expiredFooterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfDecorationExpiredFooterAdapter().apply {
            listener = {
                SelfDecorateExpiredPageFragment.launcher.launch(requireContext(), infoCardWidget)
            }
        }
    }

    /**
     * Holds the loaded NormalDecoration pages that the page adapter shows.
     */
    private val pageData = ItemContext<Decoration.NormalDecoration>()

    private lateinit var lazyDataHelper: LazyDataHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate rather than with the view, so it outlives view recreation; its reload
        // action reloads pageData with this fragment as listener.
        lazyDataHelper = LazyDataHelper({ pageData.reloadPage(this) })
    }

    override fun onDestroyView() {
        super.onDestroyView()

        lazyDataHelper.release()
    }

    override fun onResume() {
        super.onResume()

        lazyDataHelper.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound before refreshInfoCard, which needs the bound view for bindUser.
        headerComponent.bindView(binding.decorationCardLayout, viewLifecycleOwner)

        initRecyclerView()
        initViewModelObserver()

        refreshInfoCard()
    }

    private fun refreshInfoCard() {
        val user = AuthStore.get().getUser()

        headerComponent.bindUser(user)
        // The default item counts as in use when no widget uuid is set, including when there is no
        // signed-in user.
        defaultItemAdapter.setUsing(user?.infoCardWidget?.itemUuid.isNullOrEmpty())

        viewModel.setCurrentDecoration(currentModel)
    }

    private fun updateHeaderImage(uuid: String?) {
        headerComponent.loadInfoCardImage(uuid)
    }

    private fun initRecyclerView() {
        val concatAdapter = BasePageLoader.createConcatAdapter(pageData, pageAdapter)
        // Adapter order fixes the layout: default item at position 0, then the paged items, then
        // the expired footer last.
        concatAdapter.addAdapter(0, defaultItemAdapter)
        concatAdapter.addAdapter(expiredFooterAdapter)

        val layoutManager = GridLayoutManagerFixed(requireContext(), 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The default item and the decoration items take one of the three columns; the
                // expired footer and every other view type span the full row.
                return when (concatAdapter.getItemViewType(position)) {
                    R.layout.item_self_decoration_info_card_default,
                    R.layout.view_store_item_info_card_widget -> 1

                    else -> 3
                }
            }
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            this.layoutManager = layoutManager
            adapter = concatAdapter
        }
    }

    private fun initViewModelObserver() {
        viewModel.getDecorationFlow().collectWithLifecycle(viewLifecycleOwner) { model ->
            if (model.type != infoCardWidget) {
                return@collectWithLifecycle
            }

            val user = AuthStore.get().getUser()
            val uuid = user?.infoCardWidget?.itemUuid

            // Waits for the page adapter's in-use update to finish before getUsingModel looks up a
            // model below.
            pageAdapter.updateUsingState(uuid).join()

            defaultItemAdapter.setUsing(uuid.isNullOrEmpty())

            // A NormalDecoration whose uuid the page adapter cannot resolve gives null, and
            // currentModel then stays as it was.
            val actualModel: Decoration? = when (model) {
                is Decoration.EmptyDecoration -> model
                is Decoration.DefaultDecoration -> defaultItemAdapter.decoration
                is Decoration.NormalDecoration -> pageAdapter.getUsingModel(model.data.itemUuid)
            }
            if (actualModel != null) {
                currentModel = actualModel
                viewModel.setCurrentDecoration(actualModel)
            }
        }
    }

    override fun onLoadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // 首页少取一项，列表顶部还有默认项
            val pageSize = if (cursor.isNullOrEmpty()) 17 else 18

            DecorationApi
                .selfDecorationItems(infoCardWidget, cursor, pageSize)
                .map { response ->
                    buildPageResult(response)
                }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // Placed before the catch, so the loading state clears on success, failure and
                    // cancellation, and before showError runs.
                    pageData.clearUiLoading()
                }
                .catchApiErrorWithCallback { msg ->
                    lazyDataHelper.prepare()
                    // Receives failures from both the request and the IO-side mapping in
                    // buildPageResult.
                    pageData.showError(msg)
                }
                .collect { result ->
                    lazyDataHelper.prepare()
                    pageData.applyResult(result)
                }
        }
    }

    private fun buildPageResult(response: ShopData): PageResult<List<Decoration.NormalDecoration>> {
        // If uuids repeat, associateBy keeps the last entry for each key.
        val collectionMap = response.collections.associateBy { it.uuid }
        val itemMap = response.items.associateBy { it.uuid }

        // 装备
        val decorationUuid = AuthStore.get().getUser()?.infoCardWidget?.itemUuid

        // Keeps the server's uuid order. A uuid with no item is dropped, and a missing collection
        // becomes null. For example, uuids [a, b] with only item a give one entry, flagged
        // equipped only if a equals the user's widget uuid.
        val dataList = response.itemUuids.uuids
            .mapNotNull { uuid ->
                itemMap[uuid]?.let { item ->
                    val collection = collectionMap[item.collectionUuid]
                    Decoration.NormalDecoration(UserFlagState(item, decorationUuid == uuid, collection))
                }
            }

        // Cursor and hasMore are passed through unchanged for the next onLoadPage call.
        return PageResult(dataList, response.itemUuids.cursor, response.itemUuids.hasMore)
    }

    /**
     * A nested class rather than an inner one, so it reaches the fragment only through the
     * constructor parameter its lambdas capture.
     */
    private class PageAdapterListener(fragment: SelfDecorationInfoCardPageFragment) : SelfDecorationPageAdapter.SelectListener {
        /**
         * Selecting an item shows its image in the header, publishes it, and unequips the default
         * item.
         */
        override val onItemSelected: ((model: Decoration.NormalDecoration) -> Unit) = {
            fragment.currentModel = it
            fragment.updateHeaderImage(it.data.decorationItem.imageUuid)
            fragment.viewModel.setCurrentDecoration(it)
            fragment.defaultItemAdapter.unequip()
        }

        /**
         * The expired footer is hidden whenever the page adapter reports its selection state as
         * empty.
         */
        override val onSelectedChanged: ((isEmpty: Boolean) -> Unit) = { isEmpty ->
            fragment.expiredFooterAdapter.isHidden = isEmpty
        }
    }
}
