/*
 * Full-screen dialog fragment that lists users for a collection, pages them through a PageLoader3,
 * and lets the viewer open a profile, invite a user or remove one after confirming. The factory
 * methods put the collection uuid and a type into the arguments, and onCreate turns those
 * arguments into the repository. onViewCreated sets up insets, the list and the empty view, then
 * registers this fragment as the page loader's callback, and loadPage runs prepareData. A
 * successful removal lowers the repository's writerCount and marks the detail screen for a
 * refresh. onDestroyView clears pending requests and then performs that refresh.
 */
package com.velvoto.crucio.ui.ugc.cowriter

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogInviteCooperationBinding
import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.ApiErrorHelper
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.recycler.paging.PageLoader3
import com.velvoto.theme.dialog.AppAlertDialog
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.base.UserUpdateViewModel
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.ugc.base.BaseUgcDetailActivity
import com.velvoto.crucio.ui.ugc.cowriter.adapter.CooperationOrganizerAdapter
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel
import cooperation.CooperationUserComposite
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.launch
import li.etc.paging.pageloader3.PageLoadCallback as PageLoaderCallback
import unnamed.DimenUtils
import li.etc.skycommons.os.ResourcesHelper
import li.etc.skycommons.os.setupSystemBars
import com.velvoto.crucio.rx.RxSchedulers as RequestTransformer
import unnamed.ToastHelper
import unnamed.UserBean as User
import unnamed.ViewBindingDelegates
import unnamed.doOnApplyWindowInsets

/**
 * 作者邀请共创
 */
class CooperationOrganizerDialog2 : BaseDialogFragment(), PageLoaderCallback {
    /**
     * Assigned in onCreateView and read by every init method, so none of them may run before the
     * view exists.
     */
    private var viewBinding: DialogInviteCooperationBinding by ViewBindingDelegates.viewBinding(this)
    private val userUpdateViewModel: UserUpdateViewModel by activityViewModels()
    /**
     * Shared by the empty view, the concat adapter and prepareData, which reports results back
     * into it.
     */
    private val pageLoader = PageLoader3<CooperationUserComposite>()
    /**
     * Set in onCreate from the arguments; every network call and title update reads its uuid, type
     * and writerCount.
     */
    private lateinit var repository: CooperationInvitedRepository
    /**
     * Stays null unless the host activity is a BaseUgcDetailActivity.
     */
    private var ugcDetailViewModel: UgcDetailViewModel? = null
    /**
     * Becomes true only after a successful removal and is read once in onDestroyView.
     */
    private var needRefresh = false

    /**
     * Built on first access from the main thread, so no locking is needed.
     */
    private val organizerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CooperationOrganizerAdapter().apply {
            setItemClickListener { user ->
                ProfileFragment.start(requireActivity(), user.uuid)
            }
            // A true flag asks for confirmation and then removes the user; a false flag invites at
            // once with no dialog.
            setInviteChangedClickListener { userBean, willInvite ->
                if (willInvite) {
                    // The display name fills both format arguments of the notice string.
                    AppAlertDialog.AlertBuilder(requireContext())
                        .message(App.getContext().getString(R.string.cooperation_cancel_invite_notice, userBean.displayName(), userBean.displayName()))
                        .negativeButton(R.string.cancel, null)
                        .positiveButton(R.string.confirm) { _, _ ->
                            removeWriter(userBean.uuid)
                        }
                        .show()
                } else {
                    inviteWriter(userBean.uuid)
                }
            }
        }
    }
    /**
     * Holds every request started here, so clearing it in onDestroyView cancels all of them
     * together.
     */
    private val disposables = CompositeDisposable()

    override fun setupWindow(dialog: Dialog, savedInstanceState: Bundle?) {
        super.setupWindow(dialog, savedInstanceState)
        // Without a window there is nothing to size, so the setup stops here.
        val window = dialog.window ?: return
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // In night mode the status bar icons are not set to light; in day mode they are.
        val visibleSystemBar = ResourcesHelper.isNightMode(resources)
        window.setupSystemBars(lightStatusBar = !visibleSystemBar)
    }

    /**
     * Fades from fully transparent at the top to opaque only_black at the bottom, for the area
     * behind the close button.
     */
    private fun createGradientBackground(): GradientDrawable {
        val startColor = ContextCompat.getColor(requireContext(), R.color.only_black)
        // Same RGB with alpha 0, so the fade only changes opacity and never shifts the hue.
        val endColor = ColorUtils.setAlphaComponent(startColor, 0)

        val gradientDrawable = GradientDrawable()
        gradientDrawable.colors = intArrayOf(endColor, startColor)
        gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM

        return gradientDrawable
    }

    private fun initEmptyView() {
        // Retry forces a full reload through the same page loader that the list uses.
        viewBinding.emptyView.Config()
            .setEmpty(R.drawable.ic_empty, R.string.page_loader_empty_hint)
            .onRetry { pageLoader.requestReload(true) }
            .bind(pageLoader)
    }

    private fun initRecyclerView() {
        viewBinding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            setVerticalScrollBarEnabled(false)
            layoutManager = LinearLayoutManagerFixed(requireContext())

            // The concat adapter puts the loader's own rows next to the organizer rows.
            adapter = pageLoader.createConcatAdapter(organizerAdapter)
        }
    }

    /**
     * 邀请共创
     */
    private fun inviteWriter(userUuid: String) {
        // A successful invite only shows a toast; it neither changes the list nor sets
        // needRefresh.
        UgcApi.inviteCowriter(repository.collectionUuid, userUuid)
            .compose { RequestTransformer.ioToMain(it) }
            .subscribeBy(
                onError = ApiErrorHelper.errorHandler { message -> ToastHelper.show(message) },
                onSuccess = {
                    ToastHelper.showRes(R.string.cooperation_invite_success)
                }
            ).let(disposables::add)
    }

    private fun prepareData() {
        // Local collections read their list from the repository instead of the paged server data,
        // and their title always shows writerCount.
        if (repository.isCreateLocal) {
            repository.fetchLocalPageData()
                .compose { RequestTransformer.ioToMain(it) }
                .doFinally(pageLoader::loadCompleted)
                .subscribeBy(
                    onError = ApiErrorHelper.errorHandler { message -> pageLoader.onLoadError(message) },
                    onSuccess = {
                        pageLoader.handleLoadSuccess(it)
                        viewBinding.titleText.text = App.getContext().getString(R.string.cooperation_organizer_title, repository.writerCount)
                    }
                ).let(disposables::add)
        } else {
            repository.pageData
                .compose { RequestTransformer.ioToMain(it) }
                .doFinally(pageLoader::loadCompleted)
                .subscribeBy(
                    onError = ApiErrorHelper.errorHandler { message -> pageLoader.onLoadError(message) },
                    onSuccess = {
                        pageLoader.handleLoadSuccess(it)
                        viewBinding.titleText.text = when (repository.type) {
                            // Type 2 gets a fixed title, type 3 gets a title with the count, and
                            // any other type clears the title.
                            2 -> App.getContext().getString(R.string.cooperation_invite_online_user_title)
                            3 -> App.getContext().getString(R.string.cooperation_manage_title, repository.writerCount)
                            else -> ""
                        }
                    }
                ).let(disposables::add)
        }
    }

    /**
     * 删除共创用户
     */
    private fun removeWriter(userUuid: String) {
        UgcApi.removeCowriter(repository.collectionUuid, userUuid)
            .compose { RequestTransformer.ioToMain(it) }
            .subscribeBy(
                onError = ApiErrorHelper.errorHandler { message -> ToastHelper.show(message) },
                onSuccess = {
                    viewLifecycleOwner.lifecycleScope.launch {
                        organizerAdapter.removeUser(userUuid, false).join()
                        repository.writerCount -= 1
                        needRefresh = true

                        // Only the type 3 title shows a count that can change here; other titles
                        // stay as they were.
                        if (repository.type == 3) {
                            viewBinding.titleText.text = App.getContext().getString(R.string.cooperation_manage_title, repository.writerCount)
                        }
                    }
                }
            ).let(disposables::add)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        if (activity is BaseUgcDetailActivity) {
            // Shares the activity-scoped detail view model so that closing this dialog can refresh
            // the screen beneath it.
            ugcDetailViewModel = ViewModelProvider(activity).get(UgcDetailViewModel::class.java)
        }
        // requireArguments throws if the dialog was not built by one of the factory methods.
        repository = CooperationInvitedRepository(requireArguments())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it, because the fragment adds the returned root
        // itself.
        viewBinding = DialogInviteCooperationBinding.bind(inflater.inflate(R.layout.dialog_invite_cooperation, container, false))
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the composite usable if the view is created again.
        disposables.clear()
        // Only removals set this flag, so invites alone never refresh the detail screen.
        if (needRefresh) {
            ugcDetailViewModel?.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initWindowInsets()
        initRecyclerView()
        initEmptyView()
        observeUserUpdates()

        viewBinding.closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Runs last, so the adapter, empty view and insets are all ready before the first result
        // arrives.
        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun observeUserUpdates() {
        // Rows whose user appears in an update map get their data rechecked.
        userUpdateViewModel.collectUpdates(this) { userMap ->
            organizerAdapter.checkUserUpdate(userMap)
        }
    }

    private fun initWindowInsets() {
        viewBinding.root.doOnApplyWindowInsets { v, insets ->
            // 顶部 status bar 留空
            val statusBarsHeight = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            v.updatePadding(top = statusBarsHeight)

            // The visible navigation bar inset; it is zero when that bar is hidden.
            val navigationBarsHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            // 底部 navigation bar 留空，并添加背景
            viewBinding.closeView.apply {
                updatePadding(bottom = navigationBarsHeight)
                background = createGradientBackground()
            }

            // 更新 recycler view 底部的 padding
            viewBinding.recyclerView.apply {
                // Adds 90 dp on top of the navigation inset. At density 3 with a 48 px inset, that
                // is 48 + 270 = 318 px.
                updatePadding(bottom = navigationBarsHeight + DimenUtils.dpToPx(90))
            }
        }
    }

    /**
     * The cursor is ignored, so every page request reruns prepareData over the repository's data.
     */
    override fun loadPage(cursor: String?) {
        prepareData()
    }

    override fun getTheme(): Int {
        // A fullscreen blurred dialog theme, matching the MATCH_PARENT window set in setupWindow.
        return R.style.AppTheme_Dialog_Fullscreen_Blur
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        // A zero dim amount leaves the content behind undarkened, so only the blur theme affects
        // it.
        return BaseDialog.DialogConfig.Builder()
            .dimAmount(0F)
            .build()
    }

    companion object Factory {
        /**
         * Type 2 arguments, which makes prepareData use the fixed invite-online title.
         */
        fun newCreateDialog(collectionUuid: String): CooperationOrganizerDialog2 {
            val dialog = CooperationOrganizerDialog2()
            dialog.arguments = CooperationInvitedRepository.newArguments(collectionUuid, 2)
            return dialog
        }

        /**
         * Type 3 arguments, which shows the writer count in the title and updates it after each
         * removal.
         */
        fun newManageDialog(collectionUuid: String): CooperationOrganizerDialog2 {
            val dialog = CooperationOrganizerDialog2()
            dialog.arguments = CooperationInvitedRepository.newArguments(collectionUuid, 3)
            return dialog
        }

        /**
         * 邀请在线用户
         */
        fun newOnlineDialog(onlineCowriters: List<User>, authorUuid: String): CooperationOrganizerDialog2 {
            val dialog = CooperationOrganizerDialog2()
            dialog.arguments = CooperationInvitedRepository.newOnlineArguments(onlineCowriters, authorUuid)
            return dialog
        }
    }
}
