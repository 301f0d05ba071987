/*
 * Shows a full-screen dialog that lists a collection's co-writers, loaded through a PageLoader3.
 * The companion factory stores the collection and author ids as arguments, and onCreate turns them
 * into the repository. onViewCreated wires up insets, the list, the empty view and user updates,
 * then hands this fragment to the loader as the listener whose loadPage it implements. loadPage
 * fetches from the repository, passes results or errors to the loader and sets the title count,
 * keeping each subscription in disposables until onDestroyView.
 */
package com.velvoto.crucio.ui.story.dialog.cooperation

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogInviteCooperationBinding
import com.velvoto.crucio.network.exception.ApiErrorHelper
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.recycler.paging.PageLoader3
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.base.UserUpdateViewModel
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.ugc.cowriter.adapter.CooperationInvitedAdapter
import cooperation.CooperationUserComposite
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.LazyThreadSafetyMode
import li.etc.paging.pageloader3.PageLoadCallback as PageLoadListener
import li.etc.skycommons.lang.DimenUtil
import li.etc.skycommons.os.FragmentViewBindings
import li.etc.skycommons.os.UiModeUtil
import com.velvoto.crucio.rx.RxSchedulers as RequestTransformer

class CoWritersDialog2 : BaseDialogFragment(), PageLoadListener {
    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    private var viewBinding: DialogInviteCooperationBinding by FragmentViewBindings.viewBinding(this)
    private val userUpdateViewModel: UserUpdateViewModel by activityViewModels()
    private val pageLoader = PageLoader3<CooperationUserComposite>()
    /**
     * Built on first use from main-thread view setup, so no locking is needed; a click opens the
     * tapped user's profile by uuid.
     */
    private val inviteAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CooperationInvitedAdapter(true).apply {
            setItemClickListener { user -> ProfileFragment.openProfile(requireActivity(), user.uuid) }
        }
    }
    /**
     * Cleared rather than disposed in onDestroyView, so it can still take requests if the view is
     * created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Assigned in onCreate, before any view exists and so before loadPage can run.
     */
    private lateinit var repository: CoWritersRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the dialog was not built through createDialog.
        repository = CoWritersRepository(requireArguments())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogInviteCooperationBinding.bind(inflater.inflate(R.layout.dialog_invite_cooperation, container, false))
        viewBinding = binding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initWindowInsets()
        initRecyclerView()
        initEmptyView()
        observeUserUpdates()

        viewBinding.closeView.setOnClickListener { dismissAllowingStateLoss() }
        pageLoader.onDataLoaded(this, null, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any request still running, so its callbacks never touch the binding of a destroyed
        // view.
        disposables.clear()
    }

    /**
     * The cursor is not used; getPageData takes no arguments, so any paging state lives in the
     * repository.
     */
    override fun loadPage(cursor: String?) {
        // doFinally runs after success, error or disposal, so the loader's reload state is always
        // ended. On success the title counts only the items in this response: three items give the
        // string formatted with 3.
        repository.getPageData()
            .compose { RequestTransformer.schedule(it) }
            .doFinally { pageLoader.finishReload() }
            .subscribeBy(
                onError = ApiErrorHelper.handleError { message -> pageLoader.onLoadError(message) },
                onSuccess = { paginationResponses ->
                    pageLoader.handleLoadSuccess(paginationResponses)
                    viewBinding.titleText.text = App.context.getString(R.string.confirmed_sub_agents, paginationResponses.data.size)
                }
            ).let { disposables.add(it) }
    }

    override fun configureWindow(dialog: Dialog, savedInstanceState: Bundle?) {
        super.configureWindow(dialog, savedInstanceState)
        val window = dialog.window ?: return

        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1)
        val resources = resources
        // Status bar dimming is turned on only when the UI is not in night mode.
        li.etc.skycommons.os.WindowUtil.setupWindow(
            window,
            dimStatusBar = !UiModeUtil.isNightMode(resources)
        )
    }

    private fun initWindowInsets() {
        // The top padding uses insets that ignore visibility, so it stays the same when the status
        // bar is hidden. The list gets the navigation bar inset plus 90dp at the bottom, so its
        // last rows can scroll clear of the close button.
        li.etc.skycommons.view.ViewInsetsUtil.doOnApplyWindowInsets(viewBinding.root) { root, windowInsets ->
            root.updatePadding(top = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top)
            val navigationBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            viewBinding.closeView.updatePadding(bottom = navigationBarsInsets.bottom)
            viewBinding.closeView.background = createBackgroundDrawable()
            // Keep the last items scrollable above the close button
            viewBinding.recyclerView.updatePadding(
                bottom = navigationBarsInsets.bottom + DimenUtil.dp(90)
            )
        }
    }

    // Vertical gradient from transparent to the background color
    private fun createBackgroundDrawable(): GradientDrawable {
        val color = ContextCompat.getColor(requireContext(), R.color.window_background)
        // Same color with alpha 0, so the close button's background fades from transparent into
        // the window color.
        val alphaColor = ColorUtils.setAlphaComponent(color, 0)

        return GradientDrawable().apply {
            colors = intArrayOf(alphaColor, color)
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }
    }

    private fun initEmptyView() {
        val emptyView = viewBinding.emptyView

        // The retry action forces a reload; attach links the empty view to the loader's state.
        emptyView.Config()
            .setEmptyLayout(R.layout.layout_empty_user)
            .setReconnectClickListener { pageLoader.requestReload(true) }
            .attach(pageLoader)
    }

    private fun initRecyclerView() {
        val recyclerView = viewBinding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.isVerticalScrollBarEnabled = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        recyclerView.adapter = pageLoader.createConcatAdapter(inviteAdapter)
    }

    private fun observeUserUpdates() {
        // Collection is tied to this fragment's lifecycle; each user map is passed on so the
        // adapter can refresh matching rows.
        userUpdateViewModel.collectUserUpdates(this) { userMap -> inviteAdapter.checkUserUpdate(userMap) }
    }

    companion object Factory {
        @JvmStatic
        fun createDialog(collectionUuid: String, authorUuid: String): CoWritersDialog2 {
            // This is the only shown path that sets the arguments onCreate needs.
            return CoWritersDialog2().apply {
                arguments = CoWritersRepository.createArguments(collectionUuid, authorUuid)
            }
        }

    }

    override fun getTheme(): Int {
        return R.style.AppTheme_CoWritersDialog
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        // A dim amount of 0 leaves the content behind the dialog undarkened.
        return BaseDialog.DialogConfig.Builder().dimAmount(0F).build()
    }
}
