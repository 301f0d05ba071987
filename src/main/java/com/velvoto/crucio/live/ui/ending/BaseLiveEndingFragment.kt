/*
 * Shows the ranked viewers of one ended live session as a paged list, with a total count and a
 * user card on tap. In onViewCreated the arguments are parsed into the session composite first;
 * then insets, the list and user observation are set up. The page loader is given this fragment as
 * its callback, and loadPage fetches each page off the main thread, joins rank ids with user and
 * score data and hands the result back to the loader. Subclasses supply the ranks binding and may
 * extend argument parsing and user-change handling.
 */
package com.velvoto.crucio.live.ui.ending

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.databinding.IncludeLiveEndingRanksBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.ui.dialog.LiveUserCardDialog
import com.velvoto.crucio.live.ui.ending.adapter.LiveEndingPageAdapter
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.applyWindowInsets
import app.util2.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.PagingConfig
import li.etc.paging.common.PagingResult
import li.etc.paging.pageloader3.PageLoadCallback
import app.room2.RoomComposite as LiveComposite
import livemodel.LiveEndingItem
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import kotlin.LazyThreadSafetyMode
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import unnamed.LazyLoadController
import unnamed.User
import unnamed.doOnApplyWindowInsets

abstract class BaseLiveEndingFragment(@LayoutRes contentLayoutId: Int) : BaseLazyFetchFragment(contentLayoutId), PageLoadCallback {
    abstract val ranksBinding: IncludeLiveEndingRanksBinding
    val userObserverViewModel: UserObserverViewModel by activityViewModels()
    private val pageLoader = LoaderState<LiveEndingItem>()
    /**
     * Created lazily with no locking, so it must only be touched from the main thread, as the list
     * setup and user callbacks do.
     */
    private val adapter: LiveEndingPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveEndingPageAdapter(UserCardClickHandler(this))
    }
    /**
     * Set only by parseArguments; loadPage reads the session id from it, so it must be assigned
     * before any page load or it throws.
     */
    open lateinit var liveComposite: LiveComposite

    /**
     * The first load passes this fragment as the loader callback with a null cursor.
     */
    override fun createDataHelper(): LazyLoadController = LazyLoadController({ pageLoader.onDataLoaded(this, null, null, false) })

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before anything else so liveComposite is ready for later steps.
        parseArguments()
        initWindowInsets()
        initRecyclerView()
        observeUsers()
    }

    private fun initRecyclerView() {
        ranksBinding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The loader wraps the item adapter in a concat adapter, so the list shows the
            // loader's rows alongside the items.
            adapter = pageLoader.createConcatAdapter(this@BaseLiveEndingFragment.adapter)
        }
    }

    private fun initWindowInsets() {
        // The flag is cleared so this ending screen no longer keeps the display awake.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        ranksBinding.root.doOnApplyWindowInsets { v, compat ->
            applyWindowInsets(v, compat)
        }
    }

    private fun applyWindowInsets(v: View, compat: WindowInsetsCompat) {
        ranksBinding.recyclerView.apply {
            val navigationBarsInsets = compat.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding is replaced, with the navigation bar height, so the last
            // rows can scroll clear of the bar while the other sides are kept.
            setPadding(paddingLeft, paddingTop, paddingRight, navigationBarsInsets.bottom)
        }

        applyWindowInsets(compat)
    }

    @CallSuper
    open fun parseArguments() {
        // requireArguments throws if the fragment was created without arguments.
        val json = requireArguments().getString("bundle_json")

        liveComposite = JSON.parseObject(json, LiveComposite::class.java)
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.leaderboardUserPage(liveComposite.session.uuid, cursor)
                .map { response ->
                    val userMap = response.users.associateBy { it.uuid }
                    // Only ranked ids that have both user data and a score become items
                    val items = response.rank.list.mapNotNull { uuid ->
                        val user = userMap[uuid] ?: return@mapNotNull null
                        // Example: rank list [a, b, c] with users for a and c and scores for a and
                        // b yields only an item for a.
                        val score = response.score[uuid] ?: return@mapNotNull null
                        LiveEndingItem(user, score, liveComposite.session.uuid)
                    }
                    // The total count travels with the page but is shown only after a reset.
                    Pair(PagingResult(items, response.rank.cursor, response.rank.hasMore), response.totalCount)
                }
                .flowOn(Dispatchers.IO)
                .onCompletion { pageLoader.finishReload() }
                .catchApiError { message ->
                    ranksBinding.contentLayout.isVisible = false
                    // On failure the content is hidden and pending data is stopped before the
                    // loader reports the message.
                    dataHelper.disablePendingData()
                    pageLoader.onLoadError(message)
                }
                .collect { pair ->
                    dataHelper.disablePendingData()
                    pageLoader.handleLoadSuccess(pair.first)
                    // Visibility and the count text are set only while a reset is pending, so
                    // later pages leave them as they are.
                    if (pageLoader.resetPending.get()) {
                        ranksBinding.contentLayout.isVisible = adapter.itemCount > 0
                        ranksBinding.countView.text = getString(2131887131, pair.second)
                    }
                }
        }
    }

    fun observeUsers() {
        userObserverViewModel.collectUsers(this) { map ->
            onUsersChanged(map)
            // Subclasses see the new map before the adapter refreshes its rows.
            adapter.checkUserUpdate(map)
        }
    }

    /**
     * Default does nothing; subclasses override to react to user updates.
     */
    open fun onUsersChanged(map: Map<String, User?>) {}

    /**
     * Keeps the fragment so the dialog can be shown through its parent fragment manager.
     */
    class UserCardClickHandler(private val fragment: BaseLiveEndingFragment) : LiveEndingPageAdapter.UserClickCallback {
        override val onUserClick: (User) -> Unit = { user -> showUserCard(user) }

        private fun showUserCard(user: User) {
            val dialog = LiveUserCardDialog.newInstance(user)

            // The dialog class serves as the key for showing it.
            DialogUtils.showDialog(dialog, LiveUserCardDialog::class.java, fragment.parentFragmentManager, false)
        }
    }
}
