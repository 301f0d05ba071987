/*
 * Shows one bundle's avatar decorations as a paged grid and keeps the activity-wide store view
 * model in step with what the user picks. Loading starts in lazyDataHelper, whose callback passes
 * this fragment, as the page loader, to pageLoader.onDataLoaded. loadPage fetches a page by cursor
 * and feeds the results back to pageLoader. Calling arm and then trigger is how the fragment
 * forces a fresh load: after the view is destroyed, when the account changes, and when owned items
 * change. Selection flows from the adapter to selectedDecoration, and wear state flows from
 * equippedLiveData back to the adapter.
 */
package com.velvoto.crucio.feature.decoration.store.avatar.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.databinding.FragmentDecorationStoreAvatarPageBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.decoration.store.avatar.page.adapter.DecorationStoreAvatarPageAdapter
import com.velvoto.crucio.feature.decoration.store.viewmodel.DecorationStoreViewModel
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.LifecycleFlows
import unnamed.CoWriterPageLoader
import unnamed.LazyLoadController
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.recycler.paging.PageLoader3
import kotlinx.coroutines.flow.flow
import unnamed.DecorationComposite
import unnamed.UserBean
import com.velvoto.crucio.feature.role.card.gridSpanCount
import unnamed.createViewBinding

/**
 * 头像挂件 Fragment
 */
class DecorationStoreAvatarPageFragment : BaseFragment(R.layout.fragment_decoration_store_avatar_page),
    CoWriterPageLoader {

    @PublishedApi internal val binding: FragmentDecorationStoreAvatarPageBinding by createViewBinding(FragmentDecorationStoreAvatarPageBinding::bind)
    private val decorationStoreViewModel: DecorationStoreViewModel by activityViewModels()
    private val authViewModel: AuthViewModel by viewModels()
    private val baseActivityViewModel: BaseActivityViewModel by activityViewModels()
    /**
     * Owns the paging state: its concat adapter wraps adapter, the empty view binds to it, and
     * loadPage reports each page to it.
     */
    @JvmField
    val pageLoader = PageLoader3<DecorationComposite>()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so this is only to be touched from the main thread.
     */
    val adapter: DecorationStoreAvatarPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DecorationStoreAvatarPageAdapter().also { it.listener = AvatarPageCallback(this, 0) }
    }

    /** Called through AvatarPageCallback when an avatar cell is tapped. */
    suspend fun itemSelectedChange(model: DecorationComposite) {
        // Waits for the adapter's selection update to finish before publishing, so observers see
        // the model only after the grid has changed.
        adapter.selectedChange(model).join()
        decorationStoreViewModel.selectedDecoration.value = model
    }
    /**
     * Starts at 3 and is replaced from window metrics; the span lookup reads it, so full-width
     * rows follow the current column count.
     */
    @JvmField internal var spanCount: Int = 3
    /**
     * Set in onViewCreated; loadPage reads it, so a load before the view exists would throw.
     */
    private lateinit var bundleUuid: String
    /**
     * The account the shown data belongs to; onResume compares its uuid to detect a switch of
     * user.
     */
    var userAccount: UserBean? = AuthStore.instance().currentUser()

    lateinit var lazyDataHelper: LazyLoadController

    companion object {}

    private val _spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Avatar cells take one column, and any other view type takes the whole row. For example,
        // with spanCount 4, three avatars and then a footer get spans 1, 1, 1 and 4.
        override fun getSpanSize(position: Int): Int {
            val viewType = binding.recyclerView.adapter?.getItemViewType(position)
            return when (viewType) {
                R.layout.item_decoration_store_avatar -> 1
                else -> spanCount
            }
        }
    }

    override fun loadPage(uuid: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // uuid is the page cursor, and null asks for the first page. onCompletion also runs on
            // error or cancellation, so the reload is closed either way.
            flow { DecorationApi.decorationItems(null, bundleUuid, uuid).collect(AvatarPageCollector(this, this@DecorationStoreAvatarPageFragment)) }
                .onCompletion { pageLoader.finishReload() }
                .collect { pageLoader.handleLoadSuccess(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than with the view, so it outlives view recreation.
        lazyDataHelper = LazyLoadController({ pageLoader.onDataLoaded(this, null, null, false) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Arming here lets the next trigger load again for the new view.
        lazyDataHelper.arm()
    }

    override fun onResume() {
        authViewModel.checkUserChanged {
            // A different uuid means another account, so the user is re-read and the page is
            // reloaded.
            if (userAccount?.uuid != it) {
                userAccount = AuthStore.instance().currentUser()
                lazyDataHelper.arm()
                lazyDataHelper.trigger()
            }
        }
        super.onResume()

        lazyDataHelper.trigger()
        // Republishes this page's selection to the activity-scoped model when the page comes back
        // into view.
        decorationStoreViewModel.selectedDecoration.value = adapter.selectedModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to an empty id rather than throwing.
        bundleUuid = requireArguments().getString("bundle_uuid") ?: ""

        binding.recyclerView.apply {
            itemAnimator?.apply {
                if (this is SimpleItemAnimator) {
                    // Turns off the change crossfade, so selection and wear updates redraw cells
                    // in place.
                    supportsChangeAnimations = false
                }
            }
            layoutManager = GridLayoutManagerFixed(requireContext(), spanCount).apply {
                spanSizeLookup = _spanSizeLookup
            }
            adapter = pageLoader.createConcatAdapter(this@DecorationStoreAvatarPageFragment.adapter, null)
        }

        binding.emptyView.Builder().apply {
            // Retrying goes through the same lazy loader as the first load.
            binding.emptyView.setReconnectClickListener {
                lazyDataHelper.trigger()
            }

            bindDataSource(pageLoader)
        }

        decorationStoreViewModel.ownedLiveData.observe(viewLifecycleOwner) {
            // 已购买挂件改动之后，需要重新加载 page
            lazyDataHelper.arm()
            lazyDataHelper.trigger()
        }
        decorationStoreViewModel.equippedLiveData.observe(viewLifecycleOwner) {
            // As for the info card page: the account is re-read and the item counts as worn when it
            // is the account's current avatar widget.
            userAccount = AuthStore.instance().currentUser()
            // The item counts as worn only when it equals the account's current avatar widget.
            adapter.decorationDressUpChange(it!!, userAccount?.avatarWidget?.itemUuid == it)
        }

        LifecycleFlows.collectWithLifecycle(baseActivityViewModel.windowMetricsState, viewLifecycleOwner, Lifecycle.State.CREATED) {
            // Null metrics return early and keep the previous column count.
            spanCount = (it ?: return@collectWithLifecycle).gridSpanCount

            binding.recyclerView.apply {
                (layoutManager as? GridLayoutManager)?.spanCount = spanCount
            }
        }
    }

}
