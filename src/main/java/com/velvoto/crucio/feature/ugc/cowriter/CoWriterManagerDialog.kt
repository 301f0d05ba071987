/*
 * Shows a full-screen list of the co-writers of one UGC collection, loaded through PageLoader,
 * which calls back into loadPage with a cursor. The repository is built from the arguments in
 * onCreate, so it exists before the first load, which starts at the end of onViewCreated. loadPage
 * picks one of two repository flows by repository.type, and each flow feeds pagingLoader and sets
 * the toolbar title. A successful removal waits for the adapter, lowers repository.pageIndex and
 * sets dirty. When the view is destroyed, dirty asks the host activity's UgcDetailViewModel to
 * refresh. Every exit path calls quitCowriting and signals UgcFinishViewModel only after the call
 * emits.
 */
package com.velvoto.crucio.feature.ugc.cowriter

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.DialogCowriteManagerBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity
import com.velvoto.crucio.feature.ugc.cowriter.adapter.CoWriterManagerAdapter
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel
import com.velvoto.crucio.feature.ugc.viewmodel.UgcFinishViewModel
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import li.etc.lifecycle.launchWithLifecycle
import unnamed.CoWriterComposite
import unnamed.CoWriterPageLoader
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.DimenUtils
import unnamed.PageLoader
import unnamed.ToastUtils
import unnamed.WindowInsetsUtils
import unnamed.createViewBinding

/**
 * 合作作者列表管理入口
 */
class CoWriterManagerDialog : BaseDialogFragment(R.layout.dialog_cowrite_manager), CoWriterPageLoader {
    val binding by createViewBinding(DialogCowriteManagerBinding::bind)
    private lateinit var repository: CoWriteManagerRepository
    /**
     * Stays null unless the host is a BaseUgcDetailActivity, and then the refresh in onDestroyView
     * is skipped.
     */
    private var detailViewModel: UgcDetailViewModel? = null
    private val userViewModel by viewModels<UserUpdateSyncViewModel>()
    val pagingLoader = PageLoader()
    /**
     * Set only after a removal succeeds, and read once in onDestroyView.
     */
    private var dirty = false
    /**
     * The listener is an inner class, so row actions call back into this dialog's removeWriter and
     * exit logic.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        CoWriterManagerAdapter(InternalAdapterClickListener())
    }

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_not_floating
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().apply {
            // The dialog fills the window, so nothing behind it is dimmed.
            dimAmount = 0f
        }.build()
    }

    /**
     * Without a window this returns early and the edge-to-edge setup is skipped.
     */
    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        WindowCompat.enableEdgeToEdge(window)

        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Status and navigation bar icons are set to the light-bar appearance only outside night
        // mode.
        controller.isAppearanceLightStatusBars = !DimenUtils.isNightMode(resources)
        controller.isAppearanceLightNavigationBars = !DimenUtils.isNightMode(resources)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val targetActivity = requireActivity()
        if (targetActivity is BaseUgcDetailActivity) {
            // Keying the provider on the activity shares the detail screen's own view model
            // instance instead of creating a new one.
            detailViewModel = ViewModelProvider(targetActivity)[UgcDetailViewModel::class.java]
        }
        // requireArguments throws if the dialog was created without arguments, as newInstance
        // always sets them.
        repository = CoWriteManagerRepository(requireArguments())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (dirty) {
            detailViewModel?.refreshUgcCollection()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top inset pads the root and the bottom inset pads the list, so the last row can
        // scroll above the navigation bar.
        WindowInsetsUtils.applyWindowInsets(binding.root) { insetsView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetsView.updatePadding(top = systemBars.top)
            binding.recyclerView.updatePadding(bottom = systemBars.bottom)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = pagingLoader.createConcatAdapter(this@CoWriterManagerDialog.adapter, null)
        }

        val emptyConfig = binding.emptyView.Config()
        emptyConfig.setEmptyResource(R.drawable.ic_empty5_relation, R.string.empty_default_text)
        binding.emptyView.setReconnectClickListener {
            // Retrying from the empty view restarts loading the same way as the first load.
            pagingLoader.onDataLoaded(this, null, null, false)
        }
        emptyConfig.bindDataSource(pagingLoader)

        // User changes from UserUpdateSyncViewModel are pushed into the adapter's rows for as long
        // as the dialog's lifecycle runs.
        SyncObserverViewModel.collectChangeWithLifecycle(userViewModel, this) { userMap ->
            adapter.checkUserUpdate(userMap)
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // The first load is started last, after the list and empty view are bound to pagingLoader.
        pagingLoader.onDataLoaded(this, null, null, false)
    }

    override fun loadPage(cursor: String?) {
        // The coroutine is tied to the view lifecycle, so a load still running when the view is
        // destroyed does not touch the binding.
        viewLifecycleOwner.lifecycle.launchWithLifecycle {
            // Type 1 ignores the cursor and uses processOnlineWriters. In both branches,
            // onCompletion ends the reload after success or error, and API errors go to
            // pagingLoader as a message.
            if (repository.type == 1) {
                repository.processOnlineWriters().flowOn(Dispatchers.IO)
                    .onCompletion { pagingLoader.finishReload() }
                    .catchApiErrorWith { message -> pagingLoader.onLoadError(message) }
                    .collect { singleData ->
                        pagingLoader.handleLoadSuccess(singleData)

                        // The title format is filled with repository.pageIndex, the same value
                        // removeWriter lowers.
                        binding.toolbar.title = App.getContext()
                            .getString(R.string.cooperation_writing_title_format, repository.pageIndex)
                    }
            } else {
                // Any other type pages through getPageData with the cursor from pagingLoader and
                // shows a fixed title.
                repository.getPageData(cursor)
                    .flowOn(Dispatchers.IO)
                    .onCompletion { pagingLoader.finishReload() }
                    .catchApiErrorWith { message -> pagingLoader.onLoadError(message) }
                    .collect { singleData ->
                        pagingLoader.handleLoadSuccess(singleData)

                        binding.toolbar.title = App.getContext().getString(R.string.cooperation_writers_manager)
                    }

            }
        }
    }

    /**
     * Only a successful API emission changes the list, the counter or dirty; an error shows a
     * toast and leaves them as they were.
     */
    fun removeWriter(userUuid: String) {
        viewLifecycleOwner.lifecycle.launchWithLifecycle {
            UgcApi.removeWriter(repository.collectionUuid, userUuid).flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.show(message) }
                .collect {
                    // Wait until the adapter has dropped the writer before updating the count
                    adapter.remove(userUuid).join()
                    // Each confirmed removal lowers the value by one, for example from 4 to 3,
                    // before the title is rebuilt.
                    repository.pageIndex--
                    dirty = true
                    // Only type 1 shows the value in its title; the fixed title of other types is
                    // left as it is.
                    if (repository.type == 1) {
                        binding.toolbar.title = getString(R.string.cooperation_writing_title_format, repository.pageIndex)
                    }
                }
        }
    }

    inner class InternalAdapterClickListener {
        val fragment: CoWriterManagerDialog get() = this@CoWriterManagerDialog

        /**
         * This path calls quitCowriting directly, with no confirmation step.
         */
        val exitClickListener: () -> Unit = {
            viewLifecycleOwner.lifecycle.launchWithLifecycle {
                UgcApi.quitCowriting(repository.collectionUuid).flowOn(Dispatchers.IO)
                    .catchApiErrorWith { message -> ToastUtils.show(message) }
                    .collect {
                        // UgcFinishViewModel.finish() runs only after quitCowriting emits, not
                        // after an error.
                        UgcFinishViewModel.finish()
                    }
            }
        }

        val removeClickListener: (String) -> Unit = { userUuid ->
            removeWriter(userUuid)
        }

        /** The author's "kick" on a co-writer's row. */
        fun kickUser(composite: CoWriterComposite) {
            // Kicking goes through removeClickListener, so it ends in removeWriter with the row's
            // user uuid.
            removeClickListener(composite.user.uuid)
        }

        /** A co-writer's "exit" on their own row: confirmed first, as the older invited dialog does. */
        fun exitCooperation(composite: CoWriterComposite) {
            // The quit happens only if the positive button is pressed; the button is given an
            // ExitClickListener that holds this dialog.
            AppAlertDialog.AlertBuilder(requireContext())
                .setMessage(getString(R.string.cooperation_exit_hint))
                .setPositiveButton(R.string.confirm, ExitClickListener(this@CoWriterManagerDialog))
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        /** A row tap opens the writer's profile. */
        fun onItemClick(composite: CoWriterComposite) {
            // Opens the profile of the row's user by uuid.
            ProfileUserFragment.start(requireContext(), composite.user.uuid)
        }
    }

    /** Leaves the co-writing (the confirmed exit, see ExitClickListener). */
    suspend fun exitCooperation() {
        // As a suspend function it runs in the caller's coroutine. On an API error it only shows a
        // toast and does not call finish.
        UgcApi.quitCowriting(repository.collectionUuid).flowOn(Dispatchers.IO)
            .catchApiErrorWith { message -> ToastUtils.show(message) }
            .collect {
                UgcFinishViewModel.finish()
            }
    }

    companion object {
        fun newInstance(collectionUuid: String): CoWriterManagerDialog {
            val dialog = CoWriterManagerDialog()
            dialog.arguments = Bundle().apply {
                putString("bundle_collection_uuid", collectionUuid)
                // Type 2 sends loadPage down the cursor branch with the fixed manager title.
                putInt("bundle_type", 2)
            }
            return dialog
        }
    }
}
