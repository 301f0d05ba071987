/*
 * Shows a full-screen dialog that lists co-writers in a paged list and lets the user leave a
 * collaboration. The repository is built from the fragment arguments in onCreate, and the Factory
 * functions set those arguments. After the view is set up, pageLoader calls back into loadPage,
 * which fetches data through prepareData. That data is built locally or requested by page,
 * depending on the repository. User updates from an activity-scoped view model are passed to the
 * adapter, and Rx subscriptions are gathered in one composite that is cleared with the view.
 */
package com.velvoto.crucio.ui.ugc.cowriter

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
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogInviteCooperationBinding
import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.ApiErrorHelper
import com.velvoto.crucio.network.exception.handleFlowError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.recycler.paging.PageLoader3
import com.velvoto.theme.dialog.AppAlertDialog
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.base.UserUpdateViewModel
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.ugc.cowriter.adapter.CooperationInvitedAdapter
import composite.CooperationUserComposite
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import li.etc.paging.pageloader3.PageLoadCallback as PageLoadListener
import li.etc.skycommons.lang.DensityHelper
import li.etc.skycommons.os.FragmentViewBindings
import li.etc.skycommons.os.NightModeHelper
import li.etc.skycommons.os.WindowHelper
import unnamed.WindowInsetsHelper
import unnamed.ToastHelper
import com.velvoto.crucio.rx.RxSchedulers as RequestTransformer
import unnamed.UserBean as User
import kotlin.LazyThreadSafetyMode
import com.velvoto.crucio.feature.ugc.viewmodel.UgcFinishViewModel

/**
 * Implements the page-load callback so that pageLoader can call loadPage on this dialog.
 */
class CooperationInvitedDialog2 : BaseDialogFragment(), PageLoadListener {
    private val viewBindingDelegate = FragmentViewBindings.viewBinding(this)
    private var viewBinding: DialogInviteCooperationBinding by viewBindingDelegate
    /**
     * Uses the activity's ViewModelStore, so this dialog gets the same UserUpdateViewModel
     * instance as other fragments in that activity.
     */
    private val viewModelLazy = createViewModelLazy(
        UserUpdateViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )
    private val pageLoader = PageLoader3<CooperationUserComposite>()
    /**
     * Built on first access, which happens in initRecyclerView. NONE skips locking because only UI
     * callbacks touch it.
     */
    private val inviteAdapterLazy = lazy(LazyThreadSafetyMode.NONE) {
        CooperationInvitedAdapter(true).apply {
            setItemClickListener {
                ProfileFragment.start(requireActivity(), it.uuid)
            }
            setExitCooperAlertListener {
                showExitAlert()
            }
        }
    }
    /**
     * Assigned in onCreate. prepareData and showExitAlert read it, and reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: CooperationInvitedRepository
    private val inviteAdapter by inviteAdapterLazy
    private val userUpdateViewModel: UserUpdateViewModel by viewModelLazy
    /**
     * Cleared rather than disposed in onDestroyView, so the composite can take new subscriptions
     * if the view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun setupDialog(dialog: Dialog, savedInstanceState: Bundle?) {
        super.setupDialog(dialog, savedInstanceState)

        // Stretches the window to the full screen. The bar icons are light-styled only when night
        // mode is off.
        dialog.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            WindowHelper.setupSystemBars(this, lightBars = !NightModeHelper.isNightMode(resources))
        }
    }

    // Fades from transparent into the color, used behind the close button
    private fun createBackgroundGradient(): GradientDrawable {
        val color = ContextCompat.getColor(requireContext(), R.color.gradient_gray_gradient_start_light_gray_gradient_start)
        // Same RGB with alpha 0, so the gradient runs from fully transparent at the top to the
        // opaque color at the bottom.
        val colorWithoutAlpha = ColorUtils.setAlphaComponent(color, 0)

        return GradientDrawable().apply {
            colors = intArrayOf(colorWithoutAlpha, color)
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }
    }

    private fun initEmptyView() {
        // Retry asks pageLoader for a reload, and the empty view is bound to the same loader that
        // feeds the list.
        viewBinding.emptyView.run {
            Config().setEmptyLayout(R.layout.empty_online_comparators_all)
                .setRetryListener { pageLoader.requestReload(true) }
                .bindPageLoader(pageLoader)
        }
    }

    private fun initRecyclerView() {
        viewBinding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The list shows the adapter that pageLoader builds around inviteAdapter, not
            // inviteAdapter directly.
            adapter = pageLoader.createConcatAdapter(inviteAdapter)
        }
    }

    private fun prepareData() {
        // Both branches handle the result the same way and differ only in the data source.
        // doFinally calls finishReload after success, after error and on disposal.
        if (repository.isCreateLocal()) {
            disposables.add(
                repository.createLocalData()
                    .compose { RequestTransformer.transform(it) }
                    .doFinally {
                        pageLoader.finishReload()
                    }
                    .subscribeBy(onError = ApiErrorHelper.createErrorHandler { message ->
                        pageLoader.onLoadError(message)
                    }) {
                        pageLoader.handleLoadSuccess(it)

                        // The title count is the size of this result's list. For example, a list
                        // of 3 users formats invite_co_create_title with 3.
                        viewBinding.titleText.text = App.getContext().getString(R.string.invite_co_create_title, it.list.size)
                    }
            )
        } else {
            disposables.add(
                repository.getPageData()
                    .compose { RequestTransformer.transform(it) }
                    .doFinally {
                        pageLoader.finishReload()
                    }
                    .subscribeBy(onError = ApiErrorHelper.createErrorHandler { message ->
                        pageLoader.onLoadError(message)
                    }) {
                        pageLoader.handleLoadSuccess(it)

                        viewBinding.titleText.text = App.getContext().getString(R.string.invite_co_create_title, it.list.size)
                    }
            )
        }
    }

    private fun showExitAlert() {
        // On confirm, the request runs in the view lifecycle scope, so closing the view cancels
        // it. flowOn moves the upstream request to IO, errors are shown as a toast, and each
        // emitted value calls notifyFinish. The dialog does not dismiss itself here.
        AppAlertDialog.AlertBuilder(requireContext())
            .setMessage(App.getContext().getString(R.string.cooperation_exit_hint))
            .setPositiveButton(R.string.confirm) { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    UgcApi.finishCollection(repository.collectionUuid)
                        .flowOn(Dispatchers.IO)
                        .handleFlowError {
                            ToastHelper.show(it)
                        }
                        .collect { UgcFinishViewModel.notifyFinish() }
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching to the container, and stores the binding through the
        // view-binding delegate.
        viewBinding = DialogInviteCooperationBinding.bind(inflater.inflate(R.layout.dialog_invite_cooperation, container, false))
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the dialog was created without arguments, as the Factory
        // functions supply.
        repository = CooperationInvitedRepository(requireArguments())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops pending loads so their callbacks cannot touch viewBinding after the view is gone.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets, list and empty view are set up before onDataLoaded hands this callback to
        // pageLoader, so results arrive at views that are already bound.
        initWindowInsets()
        initRecyclerView()
        initEmptyView()
        observeUsers()

        viewBinding.closeView.setOnClickListener {
            // Allows state loss, so dismissing after the state is saved does not throw.
            dismissAllowingStateLoss()
        }

        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun observeUsers() {
        // Registers with this fragment as the owner. Each map of updated users goes to the
        // adapter, which checks it against its items.
        userUpdateViewModel.observeUserUpdate(
            this,
            FlowCollector { usersMap ->
                inviteAdapter.checkUserUpdate(usersMap)
            }
        )
    }

    private fun initWindowInsets() {
        WindowInsetsHelper.doOnApplyInsets(viewBinding.root) { view, windowInsets ->
            val statusBarInset = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            view.updatePadding(top = statusBarInset.top)

            val navigationBarInset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            viewBinding.closeView.updatePadding(bottom = navigationBarInset.bottom)
            viewBinding.closeView.background = createBackgroundGradient()

            // Leaves room below the list for the close button area
            viewBinding.recyclerView.updatePadding(bottom = navigationBarInset.bottom + DensityHelper.dpToPx(90))
        }
    }

    /**
     * The cursor is ignored, and every call fetches the full data again through prepareData.
     */
    override fun loadPage(cursor: String?) {
        prepareData()
    }

    override fun getTheme(): Int {
        return R.style.AppDialogTheme_Fullscreen
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder()
            .dimAmount(0.0f)
            .build()
    }

    companion object Factory {
        /**
         * Packs the online co-writers and the author UUID into the arguments that the repository
         * reads in onCreate.
         */
        fun newInstanceWithCowriters(onlineCowriters: List<User>, authorUuid: String): CooperationInvitedDialog2 {
            return CooperationInvitedDialog2().apply {
                arguments = CooperationInvitedRepository.createCowritersArguments(onlineCowriters, authorUuid)
            }
        }

        fun newInstanceWithCollection(collectionUuid: String): CooperationInvitedDialog2 {
            return CooperationInvitedDialog2().apply {
                // Builds arguments from the collection UUID, which showExitAlert later passes to
                // finishCollection.
                arguments = CooperationInvitedRepository.createCollectionArguments(collectionUuid, 2)
            }
        }
    }
}
