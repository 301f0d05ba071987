/*
 * Shows a full-screen, edge-to-edge dialog listing the co-writers of a collection, fetched by a
 * repository built from the fragment arguments. onCreate must build the repository before any page
 * load. onViewCreated connects the list, the empty view and the window insets to one shared page
 * loader, then hands the dialog to it as the page source. Each load result updates the loader's
 * status and the toolbar title, and user updates from the view model refresh matching rows.
 */
package com.velvoto.crucio.feature.story.dialog.cooperation

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.DialogCowriteManagerBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.CoWriterPageLoader
import unnamed.DimenUtils
import unnamed.PageStatusCodeMapper
import unnamed.createViewBinding
import unnamed.setInsetsListener

class CollectionCoWritersDialog : BaseDialogFragment(R.layout.dialog_cowrite_manager), CoWriterPageLoader {
    val binding by createViewBinding(DialogCowriteManagerBinding::bind)
    private val viewModel by viewModels<UserUpdateSyncViewModel>()

    /**
     * Set in onCreate; a loadPage call before that would throw because the property is still
     * uninitialized.
     */
    private lateinit var repository: CollectionCoWritersRepository

    /**
     * Shared status holder: loadPage feeds it, and the list's concat adapter and the empty view
     * both read from it.
     */
    private val pageLoader = PageStatusCodeMapper()

    /**
     * Created on first use with no locking, so it must only be touched from one thread.
     */
    private val adapter: CollectionCoWritersAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CollectionCoWritersAdapter().apply {
            // A co-writer row opens that user's profile, as the co-writer manager does.
            userClickListener = { user -> ProfileUserFragment.start(requireContext(), user.uuid) }
        }
    }

    /**
     * The cursor is ignored; every call reloads the whole co-writer list from the repository.
     */
    override fun loadPage(cursor: String?) {
        // Tied to the view lifecycle, so collection is cancelled when the dialog's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getPageData()
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // Runs on success, error or cancellation, so the loader always leaves its
                    // reloading state.
                    pageLoader.finishReload()
                }
                .catchApiErrorWith {
                    // Flow errors go to the loader, which can then show the empty view's error
                    // state.
                    pageLoader.onLoadError(it)
                }
                .collect {
                    pageLoader.handleLoadSuccess(it)

                    // The title carries the count. For example, a page holding 3 co-writers
                    // formats the title string with 3.
                    binding.toolbar.title = App.context.getString(R.string.cooperation_writers_title_format, it.value.size)
                }
        }
    }

    override fun getTheme() = com.velvoto.theme.R.style.theme_dialog_not_floating

    override fun createDialogConfig() = BaseDialog.DialogConfig.Builder()
        .setDimAmount(0f)
        .build()

    override fun onDialogCreated(dialog: Dialog) {
        dialog.window?.apply {
            // The window fills the screen and draws behind the system bars. The padding set in
            // onViewCreated keeps content clear of the bars.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            WindowCompat.enableEdgeToEdge(this)
            WindowCompat.getInsetsController(this, decorView).apply {
                // Dark bar icons in light mode and light icons in dark mode keep them readable
                // over the content.
                isAppearanceLightStatusBars = !DimenUtils.isDarkMode(resources)
                isAppearanceLightNavigationBars = !DimenUtils.isDarkMode(resources)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = CollectionCoWritersRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rootLayout.setInsetsListener { windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Bottom padding is not applied, so the list runs under the navigation bar.
            binding.rootLayout.updatePadding(left = insets.left, top = insets.top, right = insets.right)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = pageLoader.createConcatAdapter(this@CollectionCoWritersDialog.adapter, null)
        }

        binding.emptyView.Builder().apply {
            applyLayoutResource(R.layout.layout_empty_default_empty)
            // Retry reloads from the start.
            setReconnectClickListener { loadPage(null) }
            bindDataSource(pageLoader)
        }

        viewModel.collectChangeWithLifecycle(this) {
            adapter.checkUserUpdate(it)
        }

        binding.closeView.setOnClickListener {
            // Closing still works if the fragment's state has already been saved.
            dismissAllowingStateLoss()
        }

        // Starts loading by handing this dialog to the loader as its CoWriterPageLoader.
        pageLoader.onDataLoaded(this, null, null, false)
    }

    companion object {
        /**
         * The arguments bundle is passed whole to CollectionCoWritersRepository in onCreate.
         */
        fun newInstance(collectionUuid: String, authorUuid: String): CollectionCoWritersDialog {
            return CollectionCoWritersDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_collection_uuid", collectionUuid)
                    putString("bundle_author_uuid", authorUuid)
                }
            }
        }
    }
}
