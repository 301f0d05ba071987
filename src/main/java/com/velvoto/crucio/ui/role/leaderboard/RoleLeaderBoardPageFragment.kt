/*
 * Shows one collection's role leaderboard as a paged list and lets signed-in users light up roles
 * from it. start packs the collection uuid into the arguments, and onCreate builds the repository
 * from those same arguments. Pages come in through loadPage, which this fragment serves as
 * pageLoader's PageLoadListener: lazyDataHelper starts loading, while pull-to-refresh and the
 * empty view's retry call pageLoader.refresh. A light-up request disables the tapped view, calls
 * the repository, then records the role in LightUpRoleCache and updates the adapter. That cache is
 * shared state: onResume asks the adapter to reapply it, and onDestroyView empties it.
 */
package com.velvoto.crucio.ui.role.leaderboard

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRoleLeaderBoardPageBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.base.applyFragmentInsets
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment
import com.velvoto.crucio.ui.role.detail.dialog.RoleBoostSuccessTipDialog
import com.velvoto.crucio.feature.role.leaderboard.adapter.RoleLeaderBoardAdapter
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import app.network.ApiUrls as UrlConfig
import unnamed.DimenUtils
import app.util2.DialogUtils as DialogHelper
import li.etc.skycommons.os.ViewBindingUtils
import helper.setupSystemBars
import helper.systemBarsInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import li.etc.paging.common.LazyDataHelper
import li.etc.paging.pageloader3.PageLoadListener
import li.etc.skycommons.view.setOnWindowInsetsListener
import unnamed.CollectionRole
import paging.ItemList
import unnamed.ActivityLauncher
import unnamed.ToastHelper as ToastUtil

class RoleLeaderBoardPageFragment : BaseRefreshFragment(R.layout.fragment_role_leader_board_page), PageLoadListener {
    private val bindingDelegate = ViewBindingUtils.viewBinding(this, FragmentRoleLeaderBoardPageBinding::bind)
    private val binding by bindingDelegate
    /**
     * Assigned in onCreate, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: RoleLeaderBoardRepository

    /**
     * The single list state of the screen: the recycler's adapter, the empty view and loadPage's
     * callbacks all go through it.
     */
    private val pageLoader = ItemList<CollectionRole>()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the adapter must only be touched from the main
     * thread; the first access is normally in initRecyclerView.
     */
    private val lazyAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = RoleLeaderBoardRepository(requireArguments())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Roles recorded by lightUpRole are kept only for the life of this view, so a rebuilt view
        // starts with an empty cache.
        LightUpRoleCache.roleUuids.clear()
    }

    override fun onResume() {
        // This also runs when returning from the detail screen opened by openRoleDetail.
        super.onResume()
        // 更新当前数据
        lazyAdapter.refreshLightUpState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindowInsets()
        initClickListeners()
        initRecyclerView()
        initEmptyView()
    }

    private fun initEmptyView() {
        binding.emptyView.Builder()
            .setOnRetryListener {
                retryPage()
            }
            .attach(pageLoader)
    }

    private fun retryPage() {
        pageLoader.refresh()
    }

    private fun initRecyclerView() {
        val recyclerView = binding.recyclerView

        recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        // Turns off change animations only when the animator is a SimpleItemAnimator, so item
        // changes rebind in place without the default cross-fade.
        recyclerView.itemAnimator?.let {
            (it as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        recyclerView.adapter = pageLoader.buildConcatAdapter(lazyAdapter)
    }

    private fun initClickListeners() {
        binding.toolbar.setNavigationOnClickListener {
            onBackClick(it)
        }

        binding.helpView.setOnClickListener {
            openWebPage(it)
        }
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun openWebPage(view: View) {
        WebViewActivity.start(requireActivity(), UrlConfig.leaderBoardHelpUrl(), false)
    }

    private fun initWindowInsets() {
        val window = requireActivity().window
        // Dark status bar icons are used in day mode and light ones in night mode.
        val isLight = !DimenUtils.isNightMode(resources)
        window.setupSystemBars(lightStatusBar = isLight)

        val view = binding.root
        view.setOnWindowInsetsListener { v, insets ->
            applyWindowInsets(v, insets)
        }
    }

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat) {
        val insets = windowInsets.systemBarsInsets()
        // The root takes only the top system bar inset, and the list takes only the bottom one, so
        // the last row can scroll clear of the navigation bar; for example, insets of top 24 and
        // bottom 48 give the root a top padding of 24 and the list a bottom padding of 48.
        binding.root.setPadding(
            binding.root.paddingLeft,
            insets.top,
            binding.root.paddingRight,
            binding.root.paddingBottom
        )
        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            binding.recyclerView.paddingTop,
            binding.recyclerView.paddingRight,
            insets.bottom
        )
        applyFragmentInsets(windowInsets)
    }

    private fun createAdapter(): RoleLeaderBoardAdapter {
        return RoleLeaderBoardAdapter().apply {
            setOnRoleClickListener {
                openRoleDetail(it)
            }
            setOnLightUpClickListener { roleUuid, view ->
                onLightUpClick(roleUuid, view)
            }
        }
    }

    private fun openRoleDetail(roleUuid: String) {
        RoleDetailFragment.start(requireActivity(), null, roleUuid, true)
    }

    private fun onLightUpClick(roleUuid: String, lightUpView: View) {
        lightUpRole(roleUuid, lightUpView)
    }

    private fun lightUpRole(roleUuid: String, lightUpView: View) {
        // A signed-out user is sent to the landing screen, and neither the view nor the network is
        // touched.
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.startActivity(requireActivity())
            return
        }
        // This blocks repeat taps while the request runs. Only the error path turns the view back
        // on, so after a success it stays disabled.
        lightUpView.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            // The request runs on IO, and the result is collected on lifecycleScope's main thread,
            // where the UI work is done.
            repository.lightUp(roleUuid)
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    lightUpView.isEnabled = true
                    ToastUtil.showMessage(it)
                }
                .collect {
                    val collectionRelation = it.collectionRelation
                    // If the response has a collectionRelation, its title and content go into a
                    // tip dialog; otherwise a plain string-resource toast is shown.
                    if (collectionRelation != null) {
                        val tipDialog = RoleBoostSuccessTipDialog.newInstance(collectionRelation.title, collectionRelation.content)
                        DialogHelper.showDialog(tipDialog, RoleBoostSuccessTipDialog::class.java, parentFragmentManager)
                    } else {
                        ToastUtil.showMessageRes(2131887963)
                    }
                    // 记录已点亮的角色
                    LightUpRoleCache.roleUuids.add(it.role.uuid)
                    // 更新数据
                    lazyAdapter.updateLightUp(roleUuid)
                }
        }
    }

    /**
     * This is called by pageLoader with the page cursor. Because onCompletion sits upstream of
     * catchApiError, it runs on success, on error and on cancellation. On error, loading is
     * finished before onLoadError sees the exception; on success, it runs after onLoadSuccess.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchPage(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishLoad()
                    refreshHelper.finishRefresh()
                }
                .catchApiError {
                    lazyDataHelper.markLoaded()
                    pageLoader.onLoadError(it)
                }
                .collect {
                    lazyDataHelper.markLoaded()
                    pageLoader.onLoadSuccess(it)
                }
        }
    }

    /**
     * Its callback hands this fragment to pageLoader as the listener, which leads to loadPage.
     */
    override fun createLazyDataHelper(): LazyDataHelper {
        return LazyDataHelper {
            reloadPage()
        }
    }

    /**
     * A swipe refreshes pageLoader; the spinner is stopped by finishRefresh in loadPage's
     * onCompletion.
     */
    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            setOnRefreshListener {
                refreshPage()
            }
        }
    }

    private fun reloadPage() {
        pageLoader.startLoad(this)
    }

    private fun refreshPage() {
        pageLoader.refresh()
    }

    companion object {

        /**
         * Opens a fragment-hosting activity by class name. buildBundle(collectionUuid) becomes
         * this fragment's arguments, which onCreate passes to the repository.
         */
        fun start(context: Context, collectionUuid: String) {
            ActivityLauncher.startFragmentActivity(
                context,
                RoleLeaderBoardPageFragment::class.java.name,
                BaseActivity.createWindowOptions(),
                RoleLeaderBoardRepository.buildBundle(collectionUuid)
            )
        }
    }
}
