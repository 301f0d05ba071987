/*
 * Shows a full-screen list of cooperation users for a collection and lets the viewer invite
 * writers or remove them after a confirmation. Arguments built by the factory functions are turned
 * into a CooperationRepository in onCreate. pageList.attach registers the fragment as its
 * PageLoadListener, and the overridden showMessage starts a load whose results feed pageList,
 * which backs both the adapter and the empty view. Invite and remove requests go through
 * CollectionApi, and every subscription shares one CompositeDisposable that is cleared in
 * onDestroyView. After a successful removal a flag is set, so the host activity's view model is
 * refreshed when the view is destroyed.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.organizer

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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.collection.cooperation.CooperationUserComposite
import com.velvoto.crucio.bean.user.cooperation.CooperatorItem
import com.velvoto.crucio.databinding.DialogInviteCooperationBinding
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.exception.NetworkErrors
import com.velvoto.crucio.recycler.list.ItemListHolder
import com.velvoto.theme.dialog.AppAlertDialog
import com.velvoto.crucio.rx.RxSchedulers
import unnamed.ToastHelper
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.ugc.base.BaseUgcDetailActivity
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel
import com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.CooperationRepository
import com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.adapter.CooperationOrganizerAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.launch
import li.etc.paging.pageloader3.PageLoadListener
import li.etc.skycommons.os.fragmentViewBinding
import screen.isNightMode
import li.etc.skycommons.os.setupSystemBars
import li.etc.skycommons.view.doOnWindowInsets
import unnamed.dp

class CooperationOrganizerDialog2 : BaseDialogFragment(), PageLoadListener {
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private var viewBinding by fragmentViewBinding<DialogInviteCooperationBinding>(this)
    private lateinit var repository: CooperationRepository
    /**
     * Only set when the host activity is a BaseUgcDetailActivity; otherwise it stays null and the
     * refresh in onDestroyView is skipped.
     */
    private var viewModel: UgcDetailViewModel? = null
    /**
     * Becomes true only after a removal succeeds, and is read once in onDestroyView.
     */
    private var refresh = false

    private val pageList = ItemListHolder<CooperationUserComposite>()

    /**
     * Built on first access in setupRecyclerView. Tapping a row opens that user's profile. The
     * invite toggle passes the current state: an already invited user gets a confirmation dialog
     * before removeWriter, while an uninvited user is invited at once.
     */
    private val adapter: CooperationOrganizerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CooperationOrganizerAdapter().apply {
            setItemClickListener { userBean ->
                ProfileFragment.start(requireActivity(), userBean.uuid)
            }
            setInviteChangedClickListener { userBean, invited ->
                if (invited) {
                    // The user's name fills both arguments of the format string.
                    AppAlertDialog.AlertBuilder(requireContext())
                            .setMessage(App.context.getString(R.string.cooperation_cancel_invite_text_format, userBean.name, userBean.name))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok) { _, _ -> removeWriter(userBean.uuid) }
                            .show()
                } else {
                    // Success only shows a toast; the adapter row, writer count and refresh flag
                    // are left unchanged.
                    inviteWriter(userBean.uuid)
                }
            }
        }
    }

    private val disposables = CompositeDisposable()

    companion object {
        // Type 3 is the case loadPageData titles with the writer count, and the only type whose
        // title removeWriter updates.
        fun newManagerInstance(collectionUuid: String): CooperationOrganizerDialog2 {
            val instance = CooperationOrganizerDialog2()
            instance.arguments = CooperationRepository.CooperationArguments.createBundle(
                    collectionUuid,
                    3
            )
            return instance
        }

        // Type 2 is the case loadPageData titles with the plain invite string.
        fun newEditorInstance(collectionUuid: String): CooperationOrganizerDialog2 {
            val instance = CooperationOrganizerDialog2()
            instance.arguments = CooperationRepository.CooperationArguments.createBundle(
                    collectionUuid,
                    2
            )
            return instance
        }

        // Type 1 is built from an in-memory cooperator list and the author uuid instead of a
        // collection uuid.
        fun newInstanceFromList(list: List<CooperatorItem>, authorUuid: String): CooperationOrganizerDialog2 {
            val instance = CooperationOrganizerDialog2()
            instance.arguments = CooperationRepository.CooperationArguments.createBundle(
                    list,
                    authorUuid,
                    1
            )
            return instance
        }
    }

    /**
     * A dim amount of zero leaves the screen behind the dialog undimmed.
     */
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
                .dimAmount(0f)
                .build()
    }

    /**
     * The window fills the screen, and status bar icons are drawn dark only in day mode.
     */
    override fun configureWindow(dialog: Dialog, savedInstanceState: Bundle?) {
        super.configureWindow(dialog, savedInstanceState)
        dialog.window?.let { window ->
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.setupSystemBars(lightStatusBar = !isNightMode(resources))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog attaches the returned root itself.
        viewBinding = DialogInviteCooperationBinding.bind(inflater.inflate(R.layout.dialog_invite_cooperation, container, false))
        return viewBinding.root
    }

    /**
     * onCreate runs before onViewCreated, so the repository exists before pageList.attach can
     * trigger a load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        if (activity is BaseUgcDetailActivity) {
            viewModel = ViewModelProvider(activity).get(UgcDetailViewModel::class.java)
        }

        repository = CooperationRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets()
        setupRecyclerView()
        setupEmptyView()
        viewBinding.closeView.setOnClickListener { dismissAllowingStateLoss() }

        // Attached last, after the recycler view and empty view are wired to pageList.
        pageList.attach(this)
    }

    /**
     * Fades from a fully transparent copy of the color to the color itself, top to bottom, so the
     * list fades out under the close button.
     */
    private fun createGradientBackground() = GradientDrawable().apply {
        val endColor = ContextCompat.getColor(requireContext(), R.color.fade_white_60_daynight)
        val startColor = ColorUtils.setAlphaComponent(endColor, 0)
        colors = intArrayOf(startColor, endColor)
        orientation = GradientDrawable.Orientation.TOP_BOTTOM
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManager(requireContext())
            // The item adapter is wrapped by pageList, which supplies the adapter the list
            // actually uses.
            adapter = pageList.createAdapter(this@CooperationOrganizerDialog2.adapter)
        }
    }

    private fun applyWindowInsets() {
        viewBinding.root.let { root ->
            doOnWindowInsets(root) { v, windowInsets ->
                val statusBarHeight = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
                v.updatePadding(top = statusBarHeight)

                // The navigation inset is the visible one, so a hidden navigation bar gives zero.
                val navigationHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                viewBinding.closeView.updatePadding(bottom = navigationHeight)

                viewBinding.closeView.background = createGradientBackground()

                // The extra 90dp lets the last rows scroll clear of the close button; with a 48px
                // navigation bar the padding is 48px plus 90dp.
                viewBinding.recyclerView.updatePadding(
                        bottom = navigationHeight + 90.dp
                )
            }
        }
    }

    private fun setupEmptyView() {
        viewBinding.emptyView.Builder()
                .setEmptyContent(R.drawable.ic_empty5_relation, R.string.empty_invite_cooperation_text)
                .setOnRetryListener { pageList.refresh() }
                .attach(pageList)
    }

    /**
     * The message is ignored; every call starts a load.
     */
    override fun showMessage(message: String?) {
        loadPageData()
    }

    private fun loadPageData() {
        // The local branch titles the list with the writing format and writerCount, and the return
        // stops the paged request from also running.
        if (repository.isCreateLocal) {
            val disposable = repository.createLocalData()
                    .compose { RxSchedulers.ioToMain(it) }
                    .doFinally { pageList.loadCompleted() }
                    .subscribeBy(onError = NetworkErrors.handler { message ->
                        pageList.onError(message)
                    }) {
                        pageList.onSuccess(it)
                        viewBinding.titleView.text = App.context.getString(R.string.cooperation_writing_title_format, repository.writerCount)
                    }
            disposables.add(disposable)
            return
        }

        val disposable = repository.pageData
                .compose { RxSchedulers.ioToMain(it) }
                .doFinally { pageList.loadCompleted() }
                .subscribeBy(onError = NetworkErrors.handler { message ->
                    pageList.onError(message)
                }) {
                    // For any type other than 2 or 3 the title is cleared.
                    pageList.onSuccess(it)
                    // type 2 shows the invite title, type 3 the writer count
                    viewBinding.titleView.text = when (repository.type) {
                        2 -> App.context.getString(R.string.cooperation_invite)
                        3 -> App.context.getString(R.string.cooperation_writers_title_format, repository.writerCount)
                        else -> ""
                    }
                }
        disposables.add(disposable)
    }

    private fun inviteWriter(userUuid: String) {
        val disposable = CollectionApi.inviteWriter(repository.collectionUuid, userUuid)
                .compose { RxSchedulers.ioToMain(it) }
                .subscribeBy(onError = NetworkErrors.handler { message ->
                    ToastHelper.show(message)
                }) {
                    ToastHelper.show(R.string.invite_writer_success)
                }
        disposables.add(disposable)
    }

    private fun removeWriter(userUuid: String) {
        val disposable = CollectionApi.removeWriter(repository.collectionUuid, userUuid)
                .compose { RxSchedulers.ioToMain(it) }
                .subscribeBy(onError = NetworkErrors.handler { message ->
                    ToastHelper.show(message)
                }) {
                    // Launched in the view's lifecycle scope, so the update is cancelled if the
                    // view is already gone. join waits for the adapter row to update before the
                    // count changes; for example, a count of 4 becomes 3.
                    viewLifecycleOwner.lifecycleScope.launch {
                        adapter.updateInviteState(userUuid, false).join()
                        repository.writerCount -= 1
                        refresh = true

                        // The title is updated only for type 3, the only type that shows the
                        // count.
                        if (repository.type == 3) {
                            viewBinding.titleView.text = App.context.getString(
                                R.string.cooperation_writers_title_format, repository.writerCount
                            )
                        }
                    }
                }
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing disposes pending requests, so a request still in flight when the view is
        // destroyed delivers no callback.
        disposables.clear()

        // Triggers the refresh only when at least one removal succeeded during this view's
        // lifetime.
        if (refresh) {
            viewModel?.refreshData()
        }
    }

    /**
     * Uses the non-floating dialog style that goes with the full-screen layout.
     */
    override fun getTheme(): Int {
        return R.style.v5_dialog_not_floating
    }
}
