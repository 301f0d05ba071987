/*
 * Shows the account's read logs as a paged list, with an edit toggle that puts the adapter into
 * selection mode and reveals a delete bar. Pages arrive through loadPage, which collects the
 * repository's flow on IO and reports results or errors to pageLoader, marking lazyDataHelper
 * loaded and ending the refresh. The three deletions (clear all, delete selected, delete one) each
 * show a loading dialog around their API flow and toast API errors. On success each joins
 * adapter.toggleSelectedMode(false) before calling setEditMode(false), so the adapter and the
 * toolbar views leave edit mode together.
 */
package com.velvoto.crucio.feature.storylist.readlog

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.TransitionManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentReadLogPageBinding
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.storylist.readlog.adapter.ReadLogPageAdapter
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import li.etc.paging.common.LazyDataHelper
import unnamed.ActionFunction
import unnamed.ActionInvoker2
import unnamed.ExtraParams
import unnamed.PageLoader
import unnamed.ReadLogDialogLambda
import unnamed.StoryComposite
import unnamed.Toaster
import unnamed.ValueHolder
import unnamed.ViewUtils2
import unnamed.defaultNavigationBarStyle
import app.util2.viewBinding
import li.etc.paging.pageloader3.PageLoadCallback

/**
 * 阅读记录 - 列表
 */
class ReadLogPageFragment : BaseRefreshFragment(R.layout.fragment_read_log_page), PageLoadCallback {
    /**
     * Central paging state: loadPage reports to it, the empty view binds to it, and its concat
     * adapter wraps the list adapter.
     */
    private val pageLoader: PageLoader = PageLoader()
    val binding by viewBinding(FragmentReadLogPageBinding::bind)
    private val dataSource = ReadLogPageRepository()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single thread.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ReadLogPageAdapter().apply {
            // The adapter's listeners are the merged classes that hold their bodies: a tap opens
            // the story; a tap on a locked collection or a long press asks to delete its read log
            // (the dialogs' delete button runs deleteReadLog).
            onStoryClickListener = ActionFunction(this@ReadLogPageFragment, this, 3)
            onUnlockedClickListener = ReadLogDialogLambda(this@ReadLogPageFragment, 0)
            onItemSelectListener = ReadLogDialogLambda(this@ReadLogPageFragment, 1)
            onSelectedModeListener = ActionInvoker2(this@ReadLogPageFragment, this, 1)
        }
    }
    /**
     * Scoped to this fragment; each change it emits is passed to adapter.checkUserUpdate in
     * onViewCreated.
     */
    private val userUpdateViewModel: UserUpdateSyncViewModel by viewModels({ this })

    /**
     * The helper runs this lambda to start the first load, passing this fragment as the
     * PageLoadCallback; loadPage marks the helper loaded on both success and error.
     */
    override fun createLazyDataHelper(): LazyDataHelper {
        return LazyDataHelper({ pageLoader.onDataLoaded(this, null, null, false) })
    }

    /**
     * Pull-to-refresh only requests a reload; loadPage's onCompletion stops the spinner.
     */
    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            refreshListener = { pageLoader.requestReload(true) }
        }
    }

    /**
     * Updates only this fragment's views, so callers must also switch the adapter's selection
     * mode, as every caller here does. For example, true sets the label to cancel and shows the
     * delete bar.
     */
    fun setEditMode(editMode: Boolean) {
        binding.recyclerView.stopScroll()
        binding.editorView.text = if (editMode) {
            App.context.getString(R.string.cancel)
        } else {
            App.context.getString(R.string.edit)
        }

        // Must come before the visibility change so that change is animated.
        TransitionManager.beginDelayedTransition(binding.root)
        binding.deleteLayout.isVisible = editMode
    }

    override fun loadPage(cursor: String?) {
        // The view lifecycle scope cancels this load when the view is destroyed, so binding is not
        // touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            val flow = dataSource.getPageData(cursor)

            // Only the upstream repository work moves to IO; collection stays on the main thread.
            flow.flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWith {
                    lazyDataHelper.markLoaded()
                    pageLoader.onLoadError(it)
                }
                .collect {
                    lazyDataHelper.markLoaded()

                    pageLoader.handleLoadSuccess(it as ValueHolder<*>)

                    // 等待动画完成，之后再显示编辑按钮
                    delay(300)
                    // The edit button appears only when pageLoader holds items.
                    binding.editorView.isVisible = !pageLoader.isEmpty()
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle())
        // Pads the toolbar by the status bar height, e.g. a 24 px bar gives 24 px of top padding.
        ViewUtils2.setInsetsListener(binding.root) { insets: WindowInsetsCompat ->
            binding.toolbar.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        }

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Flips the adapter's current mode and the views together so the two stay in step.
        binding.editorView.setOnClickListener {
            val editMode = !adapter.selectedMode
            adapter.toggleSelectedMode(editMode)
            setEditMode(editMode)
        }

        // Edit mode starts off; the delete button sends the adapter's selected uuids as they are
        // when tapped.
        binding.deleteLayout.isVisible = false
        binding.deleteButton.run {
            isEnabled = false
            setOnClickListener { deleteReadLogs(adapter.selectedCollectionUuids) }
        }
        binding.deleteAllView.setOnClickListener { clearReadLogs() }

        binding.emptyView.Config().apply {
            setReconnectClickListener { pageLoader.requestReload(true) }
            bind(pageLoader)
        }

        binding.recyclerView.run {
            // Turning off change animations keeps in-place item updates, such as selection
            // changes, from cross-fading.
            if (itemAnimator is SimpleItemAnimator) {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }

            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // Inside run, adapter is the RecyclerView's own property, so the list adapter needs
            // the this@ qualifier.
            adapter = pageLoader.createConcatAdapter(this@ReadLogPageFragment.adapter, null)
        }

        adapter.setTrackInfo(ExtraParams("阅读记录页"))

        userUpdateViewModel.collectChangeWithLifecycle(this) {
            adapter.checkUserUpdate(it)
        }
    }

    /**
     * The login state is read at tap time and passed to the API.
     */
    private fun clearReadLogs() {
        viewLifecycleOwner.lifecycleScope.launch {
            val isLogin = AuthStore.account.isLoggedIn
            val token = UserApi.clearReadLogs(isLogin)
            token.flowOn(Dispatchers.IO)
                .onStart {
                    LoadingDialogFragment.newInstance(false)
                        .showDialog(requireActivity().supportFragmentManager)
                }
                .onCompletion {
                    LoadingDialogFragment.dismiss(requireActivity().supportFragmentManager)
                }
                .catchApiErrorWith { Toaster.show(it) }
                .collect {
                    // Reloads first, then waits for the adapter to leave selection mode before
                    // resetting the views.
                    pageLoader.requestReload(true)
                    adapter.toggleSelectedMode(false).join()
                    setEditMode(false)
                }
        }
    }

    /**
     * Sends the whole selected set in one request; on success it leaves edit mode and then
     * reloads.
     */
    private fun deleteReadLogs(selectedSet: Set<String>) {
        viewLifecycleOwner.lifecycleScope.launch {
            ProfileApi.delReadLog(selectedSet)
                .flowOn(Dispatchers.IO)
                .onStart {
                    LoadingDialogFragment.newInstance(false)
                        .showDialog(requireActivity().supportFragmentManager)
                }
                .onCompletion {
                    LoadingDialogFragment.dismiss(requireActivity().supportFragmentManager)
                }
                .catchApiErrorWith { Toaster.show(it) }
                .collect {
                    adapter.toggleSelectedMode(false).join()
                    setEditMode(false)
                    pageLoader.requestReload(true)
                }
        }
    }

    /**
     * Deletes one collection by uuid and, on success, removes its item locally instead of
     * reloading.
     */
    fun deleteReadLog(storyComposite: StoryComposite) {
        viewLifecycleOwner.lifecycleScope.launch {
            ProfileApi.delReadLog(setOf(storyComposite.collection.uuid))
                .flowOn(Dispatchers.IO)
                .onStart {
                    LoadingDialogFragment.newInstance(false)
                        .showDialog(requireActivity().supportFragmentManager)
                }
                .onCompletion {
                    LoadingDialogFragment.dismiss(requireActivity().supportFragmentManager)
                }
                .catchApiErrorWith { Toaster.show(it) }
                .collect {
                    adapter.remove(storyComposite).join()
                    adapter.toggleSelectedMode(false).join()
                    setEditMode(false)
                    // Runs after the removal has been joined.
                    pageLoader.markEmpty()

                    // 等待动画完成，之后只有还有数据时，才显示编辑按钮
                    delay(300)
                    // Checks the adapter itself, so the button stays only while items remain after
                    // the removal.
                    binding.editorView.isVisible = !adapter.isEmpty2()
                }
        }
    }

    /** The page's list adapter (DeleteAllReadLogsClickListener reads its selection). */
    @JvmName("readLogAdapter")
    fun getAdapter(): ReadLogPageAdapter = adapter

    /**
     * Static entry points that take the fragment explicitly.
     */
    companion object {
        /** Clears every read log of the page's account (ClearReadLogsClickListener). */
        fun clearReadLogs(fragment: ReadLogPageFragment) = fragment.clearReadLogs()

        /** Deletes the read logs of the selected collections (DeleteAllReadLogsClickListener). */
        fun deleteReadLogs(selectedSet: Set<String>, fragment: ReadLogPageFragment) = fragment.deleteReadLogs(selectedSet)
    }
}
