/*
 * A full-screen dialog fragment that shows the cooperators of a collection in a paged list and
 * lets the user leave the cooperation. A factory method packs either a cooperator list or a
 * collection uuid into arguments, and onCreate turns them into a CooperationRepository.
 * onViewCreated binds insets, the list and the empty view, then starts loading; ItemListHolder
 * calls back into loadPage, and each result feeds the holder and the title. Every Rx subscription
 * goes into one CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.invited

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.cooperation.model.CooperationUserComposite
import com.velvoto.crucio.bean.user.model.CooperatorItem
import com.velvoto.crucio.databinding.DialogInviteCooperationBinding
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.exception.NetworkErrors
import com.velvoto.crucio.recycler.pageloader.ItemListHolder
import com.velvoto.theme.dialog.AppAlertDialog
import com.velvoto.crucio.rx.RxSchedulers
import unnamed.ToastHelper
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.CooperationRepository
import com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.adapter.CooperationInvitedAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.paging.pageloader3.PageLoadListener
import screen.isNightMode
import li.etc.skycommons.os.setupSystemBars
import li.etc.skycommons.os.viewBindingDelegate
import li.etc.skycommons.view.applyWindowInsets
import unnamed.dpToPx

class CooperationInvitedDialog2 : BaseDialogFragment(), PageLoadListener {
    private var viewBinding: DialogInviteCooperationBinding by viewBindingDelegate()
    private lateinit var repository: CooperationRepository

    /**
     * Holds the loaded items and the loading state; loadFirstPage and refresh on it call back into
     * loadPage.
     */
    private val recyclerData = ItemListHolder<CooperationUserComposite>()
    /**
     * NONE skips synchronization, so this must only be read on one thread; it is first read in
     * setupRecyclerView on the main thread.
     */
    private val adapter: CooperationInvitedAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CooperationInvitedAdapter(true).apply {
            itemClickListener = {
                ProfileFragment.openProfile(requireActivity(), it.uuid)
            }
            // Each row's exit action goes through a confirmation dialog first rather than calling
            // the API directly.
            exitCooperAlertListener = {
                showExitDialog()
            }
        }
    }

    /**
     * Collects the loading and exit-request subscriptions so they can be cancelled together in
     * onDestroyView.
     */
    private val disposables = CompositeDisposable()

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        // A dim amount of 0 leaves the content behind the window undimmed.
        return BaseDialog.DialogConfig.Builder().dimAmount(0f).build()
    }

    override fun initDialog(dialog: Dialog, savedInstanceState: Bundle?) {
        super.initDialog(dialog, savedInstanceState)
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Dark system-bar icons are requested only in day mode, so they stay readable against
            // the light background.
            setupSystemBars(useDarkMode = !resources.isNightMode())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogInviteCooperationBinding.bind(
            inflater.inflate(R.layout.dialog_invite_cooperation, container, false)
        )
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so the lateinit repository is set before the first load.
        // requireArguments throws if the dialog was not built through newInstance.
        repository = CooperationRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets()
        setupRecyclerView()
        setupEmptyView()

        viewBinding.closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Called last so the adapter and empty view are already bound to recyclerData when results
        // arrive.
        recyclerData.loadFirstPage(this)
    }

    private fun createFadeDrawable(): GradientDrawable {
        val endColor = ContextCompat.getColor(requireContext(), R.color.fade_white_60_daynight)
        // Reuses the same colour with alpha 0, so the gradient fades in without shifting hue.
        val startColor = ColorUtils.setAlphaComponent(endColor, 0)
        return GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            colors = intArrayOf(startColor, endColor)
        }
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)

            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isVerticalScrollBarEnabled = false

            layoutManager = LinearLayoutManager(requireContext())
            // The this@ qualifier is required because inside apply a plain adapter would name
            // RecyclerView's own property. createAdapter wraps the dialog's adapter with the
            // holder's list.
            adapter = recyclerData.createAdapter(this@CooperationInvitedDialog2.adapter)
        }
    }

    private fun setupInsets() {
        viewBinding.root.applyWindowInsets { v, insets ->
            val statusBarInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            v.updatePadding(top = statusBarInsets.top)

            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            viewBinding.closeView.updatePadding(bottom = navigationBarInsets.bottom)

            // A new gradient is built on every inset pass, which picks up the current day/night
            // colour.
            viewBinding.closeView.background = createFadeDrawable()

            // Leave room above the navigation bar for the close button area
            viewBinding.recyclerView.updatePadding(bottom = navigationBarInsets.bottom + 90.dpToPx())
        }
    }

    private fun setupEmptyView() {
        viewBinding.emptyView.Builder()
            .setEmptyLayout(R.layout.layout_empty_default_empty)
            .setRetryListener { recyclerData.refresh() }
            .bind(recyclerData)
    }

    /**
     * The cursor is ignored; every page request runs the same loadData.
     */
    override fun loadPage(cursor: String?) = loadData()

    private fun loadData() {
        // Locally created collections read their cooperators from the arguments, others from the server
        if (repository.isCreateLocal) {
            repository.fetchLocalData()
                .compose { RxSchedulers.ioToMain(it) }
                .doFinally {
                    // doFinally ends the loading state on success, on error and on disposal alike.
                    recyclerData.loadCompleted()
                }
                .subscribeBy(onError = NetworkErrors.ErrorHandler { message ->
                    recyclerData.loadFailed(message)
                }, onSuccess = {
                    recyclerData.loadSuccess(it)
                    viewBinding.titleView.text = App.context.getString(R.string.cooperation_writing_title_format, it.list.size)
                }).addTo(disposables)
        } else {
            // Server path: the repository's pageData single goes through the same scheduling and
            // result handling as the local branch.
            repository.pageData
                .compose { RxSchedulers.ioToMain(it) }
                .doFinally {
                    recyclerData.loadCompleted()
                }
                .subscribeBy(onError = NetworkErrors.ErrorHandler { message ->
                    recyclerData.loadFailed(message)
                }, onSuccess = {
                    recyclerData.loadSuccess(it)
                    viewBinding.titleView.text = App.context.getString(R.string.cooperation_writing_title_format, it.list.size)
                }).addTo(disposables)
        }
    }

    /**
     * On confirmation this asks the server to leave the collection. Success sends the
     * INTENT_BROADCAST_CLOSE action through LocalBroadcastManager for whatever receivers listen
     * for it, and failure shows the error message in a toast. The dialog itself is not dismissed
     * here.
     */
    private fun showExitDialog() {
        AppAlertDialog.AlertBuilder(requireContext())
            .setMessage(App.context.getString(R.string.exit_cooperation_dialog_message))
            .setPositiveButton(R.string.exit) { _, _ ->
                CollectionApi.exitCooperation(repository.collectionUuid)
                    .compose { RxSchedulers.ioToMain(it) }
                    .subscribeBy(onError = NetworkErrors.ErrorHandler { message ->
                        ToastHelper.show(message)
                    }, onSuccess = {
                        LocalBroadcastManager
                            .getInstance(App.context)
                            .sendBroadcast(Intent("INTENT_BROADCAST_CLOSE"))
                    }).addTo(disposables)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear cancels any pending loads or exit requests so their callbacks never touch a
        // destroyed binding. It also leaves the container usable if the view is created again.
        disposables.clear()
    }

    override fun getTheme() = R.style.v5_dialog_not_floating

    companion object {
        /**
         * Builds arguments from an already known cooperator list and the author uuid. This is the
         * variant paired with the repository's local data source.
         */
        fun newInstance(list: List<CooperatorItem>, authorUuid: String): CooperationInvitedDialog2 {
            return CooperationInvitedDialog2().apply {
                arguments = CooperationRepository.createArguments(list, authorUuid, 1)
            }
        }

        /**
         * Builds arguments from only a collection uuid, with a different final argument to
         * createArguments than the list variant.
         */
        fun newInstance(collectionUuid: String): CooperationInvitedDialog2 {
            return CooperationInvitedDialog2().apply {
                arguments = CooperationRepository.createArguments(collectionUuid, 2)
            }
        }
    }
}
