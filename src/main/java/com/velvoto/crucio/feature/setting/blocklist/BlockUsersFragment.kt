/*
 * Shows a paged, refreshable list of blocked users and lets the user unblock them. The lazy data
 * helper and the pull-to-refresh listener both call pageLoader.onDataLoaded with this fragment,
 * which implements the page-loading interface through loadPage. loadPage fetches one page from the
 * repository on the IO dispatcher and hands the result or error to pageLoader. Unblocking calls
 * the API, removes the row from the adapter, and then calls markEmpty on the loader. Changes from
 * the shared user-update view model also go to the adapter, followed by markEmpty.
 */
package com.velvoto.crucio.feature.setting.blocklist

import android.content.Context
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.FragmentLauncher
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentBlockUsersBinding
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.setting.blocklist.adapter.BlockUsersAdapter
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.CoWriterPageLoader
import li.etc.paging.common.LazyDataHelper
import com.velvoto.crucio.recycler.paging.PageLoader3
import unnamed.DispatchingLambda
import unnamed.Toaster
import unnamed.User
import unnamed.UserBean
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.doOnApplyWindowInsets

class BlockUsersFragment : BaseRefreshFragment(R.layout.fragment_block_users), CoWriterPageLoader {
    companion object {
        /**
         * Opens this fragment through FragmentLauncher by class name, with the base activity's
         * default arguments.
         */
        fun start(context: Context) =
            FragmentLauncher.launch(context, BlockUsersFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
    }

    val binding by createViewBinding(FragmentBlockUsersBinding::bind)
    private val userUpdateViewModel by viewModels<UserUpdateSyncViewModel>()
    private val pageLoader = PageLoader3<UserBean>()
    private val repository = BlackUsersRepository()
    /**
     * NONE skips locking, so the first access must happen on a single thread. The lazy block
     * defers building the callbacks that hold this fragment until first use.
     */
    internal val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BlockUsersAdapter().apply {
            callback = BlockUsersAction(this@BlockUsersFragment, BlockUsersAction.Action.CLICK_UNBLOCK_USER)
            itemClickCallback = DispatchingLambda(this@BlockUsersFragment, 20)
        }
    }

    /**
     * Passes a null cursor, so the first load starts from the beginning.
     */
    override fun createLazyDataHelper(): LazyDataHelper = LazyDataHelper({ pageLoader.onDataLoaded(this, null, null, false) })

    override fun createRefreshHelper(): RefreshHelper = RefreshHelper(binding.refreshLayout).apply {
        // A refresh also restarts from a null cursor.
        refreshListener = { pageLoader.onDataLoaded(this@BlockUsersFragment, null, null, false) }
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }.catchApiError { message ->
                    lazyDataHelper.disablePendingData()
                    pageLoader.onLoadError(message)
                }.collect {
                    lazyDataHelper.disablePendingData()
                    pageLoader.handleLoadSuccess(it)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // The toolbar is padded by the top system-bar inset and the list by the bottom one,
        // because edge-to-edge drawing runs content under both bars.
        binding.root.doOnApplyWindowInsets { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = insets.top)
            binding.recyclerView.updatePadding(bottom = insets.bottom)
        }
        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.toolbar.title = App.getContext().getString(R.string.black_list)
        // Reconnect re-enables the lazy helper, because every finished load disables it.
        binding.emptyView.reconnectClickListener = {
            pageLoader.requestReload(true)
            lazyDataHelper.enable()
        }
        binding.emptyView.StateBinder().bindDataSource(pageLoader)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManagerFixed(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // this@BlockUsersFragment is required here, because a bare adapter inside
            // with(recyclerView) refers to the RecyclerView's own adapter.
            adapter = pageLoader.createConcatAdapter(this@BlockUsersFragment.adapter, null)
        }

        userUpdateViewModel.collectChangeWithLifecycle(this) {
            viewLifecycleOwner.lifecycleScope.launch {
                // join waits for the adapter's update job, so markEmpty runs only after the list
                // has changed.
                adapter.checkUserUpdate(it).join()
                pageLoader.markEmpty()
            }
        }
    }

    // Removes the user from the block list, then drops the user from the list shown.
    fun unBlock(user: User) {
        // The loading dialog is shown before the request starts. onCompletion dismisses it on
        // success, failure or cancellation.
        LoadingDialogFragment.show(parentFragmentManager)
        viewLifecycleOwner.lifecycleScope.launch {
            UserApi.blockRemove(user.uuid)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                }.catchApiError { message ->
                    Toaster.show(message)
                }.collect {
                    // The loader is not called until the removal job finishes, so markEmpty runs
                    // against the updated list.
                    adapter.remove(user).join()
                    pageLoader.markEmpty()
                }
        }
    }
}
