/*
 * Shows the user's own avatar-widget decorations in a three-column paged grid, with a preview of
 * the chosen widget above it. Pages load through onLoadPage, which maps each ShopData response to
 * NormalDecoration entries and hands them to itemContext, while LazyDataHelper holds back the
 * refresh until it is resumed. A default item sits before the paged items and an expired-items
 * footer after them. Clicks store selectedDecoration, update the preview and call
 * viewModel.select; the shared selectionFlow is collected back to sync both adapters with the
 * current user's equipped widget.
 */
package com.velvoto.crucio.ui.decoration.self.avatar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.DecorationComposite as UserFlagState
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSelfDecorationAvatarPageBinding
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
import density.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.LazyDataHelper
import app.paging.common.PageResult
import li.etc.paging.pageloader3.PageLoadListener
import loader.ItemContext
import app.util2.viewBinding
import theme.ShopData
import com.velvoto.crucio.feature.decoration.self.SelfDecorationViewModel

class SelfDecorationAvatarPageFragment : BaseFragment(R.layout.fragment_self_decoration_avatar_page), PageLoadListener {
    private val viewModel: SelfDecorationViewModel by activityViewModels()
    private val binding by viewBinding(FragmentSelfDecorationAvatarPageBinding::bind)

    /**
     * Used to filter selectionFlow events, as the API query type, to tag default and empty
     * decorations, and to open the expired page.
     */
    private val type = "avatar_widget"
    /**
     * Converted once to pixels and reused for every preview update.
     */
    private val avatarSize = DensityUtils.dp(128)

    /**
     * Starts empty; applyCurrentUser pushes it to the view model, and the click handlers and
     * selectionFlow replace it afterwards.
     */
    private var selectedDecoration: Decoration = Decoration.EmptyDecoration(type)

    /**
     * Built on first access without locking; every shown use runs from fragment or adapter
     * callbacks.
     */
    private val defaultItemAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfDecorationDefaultItemAdapter(Decoration.DefaultDecoration(type)).apply {
            setOnItemClickListener {
                selectedDecoration = it
                // A null uuid clears the widget preview, and clearSelected drops the paged
                // highlight, so only the default item stays chosen.
                showAvatarWidget(null)
                viewModel.select(it)
                pageAdapter.clearSelected()
            }
        }
    }

    private val expiredFooterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfDecorationExpiredFooterAdapter().apply {
            setOnFooterClickListener {
                SelfDecorateExpiredPageFragment.start(requireContext(), type)
            }
        }
    }

    private val pageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfDecorationPageAdapter().apply {
            setListener(object : SelfDecorationPageAdapter.SelectListener {
                // Mirrors the default-item click: stores the model, previews its image uuid, and
                // unequips the default item.
                override val onSelect: (Decoration.NormalDecoration) -> Unit = { model ->
                    selectedDecoration = model
                    showAvatarWidget(model.data.decorationItem.imageUuid)
                    viewModel.select(model)

                    defaultItemAdapter.unequip()
                }

                // The expired footer is hidden while a paged item is selected and shown again
                // otherwise.
                override val onSelectedChanged: (selected: Boolean) -> Unit = { selected ->
                    expiredFooterAdapter.setHidden(selected)
                }
            })
        }
    }

    private val itemContext = ItemContext<Decoration.NormalDecoration>()
    private lateinit var lazyDataHelper: LazyDataHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it outlives the view; its refresh lambda passes this fragment to
        // itemContext as the PageLoadListener.
        lazyDataHelper = LazyDataHelper({ itemContext.refresh(this) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        observeViewModel()
        applyCurrentUser()
    }

    override fun onResume() {
        super.onResume()

        // Paired with release in onDestroyView.
        lazyDataHelper.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        lazyDataHelper.release()
    }

    override fun onLoadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The first page (null or empty cursor) requests 17 items; every later page requests
            // 18.
            val limit = if (cursor.isNullOrEmpty()) 17 else 18
            // Mapping runs on Dispatchers.IO; onCompletion sits before the catch, so the loading
            // indicator is cleared on success and on failure.
            DecorationApi.selfDecorationItems(type, cursor, limit)
                .map(::buildPageResult)
                .flowOn(Dispatchers.IO)
                .onCompletion { itemContext.clearUiLoading() }
                .catchApiErrorWithCallback {
                    // Both the error path and the data path call startLoading before passing the
                    // result to itemContext.
                    lazyDataHelper.startLoading()
                    itemContext.pageLoadError(it)
                }.collect {
                    lazyDataHelper.startLoading()
                    itemContext.pageAddData(it)
                }
        }
    }

    private fun showAvatarWidget(avatarWidgetImageUuid: String?) {
        binding.avatarWidgetView.updateUsers(avatarWidgetImageUuid, avatarSize)
    }

    private fun applyCurrentUser() {
        val currentUser = AuthStore.instance.user ?: return

        binding.avatarWidgetView.changeVelocity(currentUser.decorationAvatarUrl, currentUser.avatarUuid, avatarSize)
        // The default item counts as in use when the user's widget item uuid is null or empty.
        defaultItemAdapter.setUsing(currentUser.avatarWidget?.itemUuid.isNullOrEmpty())
        viewModel.select(selectedDecoration)
    }

    private fun initRecyclerView() {
        // Adapter order is default item at index 0, then paged items, then the expired footer
        // last.
        val adapter = itemContext.createAdapter(pageAdapter).apply {
            addAdapter(0, defaultItemAdapter)
            addAdapter(expiredFooterAdapter)
        }
        val gridLayoutManager = GridLayoutManagerFixed(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Decoration items take a single column, everything else spans the full row
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        R.layout.item_decoration -> 1
                        R.layout.item_decoration_text -> 1
                        else -> 3
                    }
                }
            }
        }
        // With change animations off, updates such as using-state changes rebind items without a
        // crossfade.
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = gridLayoutManager
            this.adapter = adapter
        }
    }

    private fun observeViewModel() {
        // The view model is activity-scoped, so events whose type is not "avatar_widget" are
        // ignored here.
        viewModel.selectionFlow.collectWithLifecycle(viewLifecycleOwner) { value ->
            if (value.type != this@SelfDecorationAvatarPageFragment.type) {
                return@collectWithLifecycle
            }
            val selectedDecorationUuid = AuthStore.instance.user?.avatarWidget?.itemUuid

            // join waits for the using-state update to finish, so getUsingModel below reads the
            // updated adapter.
            pageAdapter.updateUsingState(selectedDecorationUuid).join()
            defaultItemAdapter.setUsing(selectedDecorationUuid.isNullOrEmpty())

            // Resolves the event to this fragment's own instance; a NormalDecoration not in the
            // loaded pages yields null and leaves the selection unchanged.
            val decorationValue: Decoration? = when (value) {
                is Decoration.EmptyDecoration -> value
                is Decoration.DefaultDecoration -> defaultItemAdapter.decoration
                is Decoration.NormalDecoration -> pageAdapter.getUsingModel(value.data.itemUuid)
            }
            if (decorationValue != null) {
                selectedDecoration = decorationValue
                viewModel.select(decorationValue)
            }
        }
    }

    private fun buildPageResult(shopData: ShopData): PageResult<List<Decoration.NormalDecoration>> {
        // associateBy keeps the last entry when uuids repeat.
        val collections = shopData.collections.associateBy { it.uuid }
        val items = shopData.items.associateBy { it.uuid }

        val currentUser = AuthStore.instance.user
        val selectedItemUuid = currentUser?.avatarWidget?.itemUuid
        val pageCursor = shopData.itemUuids

        // Order follows itemUuids; uuids without a matching item are dropped, and the boolean is
        // true only for the user's equipped item.
        val normalList = pageCursor.list.mapNotNull { uuid ->
            val item = items[uuid]

            item?.let {
                Decoration.NormalDecoration(UserFlagState(item, selectedItemUuid == uuid, collections[item.collectionUuid]))
            }
        }

        // Cursor and hasMore pass through unchanged for the next onLoadPage call.
        return PageResult(normalList, pageCursor.cursor, pageCursor.hasMore)
    }
}
