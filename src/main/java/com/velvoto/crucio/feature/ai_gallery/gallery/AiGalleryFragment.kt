/*
 * Shows the signed-in user's AI-generated images in a paged grid, opens an image's detail in a
 * child fragment, deletes images in an edit mode, and launches the image creator. Pages come from
 * AiApi.getImages through loadPage into pageLoader, which feeds the concat adapter and the empty
 * view. Deletes and creator results change the adapter directly instead of reloading. The
 * adapter's editEnabled flag, the back callback and the three toolbar controls are kept in step by
 * updateViewVisibility. The AiImage socket channel is added in onStart and removed in
 * onDestroyView.
 */
package com.velvoto.crucio.feature.ai_gallery.gallery

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.databinding.FragmentAiGalleryBinding
import com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment
import com.velvoto.crucio.feature.ai_gallery.detail.AiImageDetailFragment
import com.velvoto.crucio.feature.ai_gallery.detail.newInstance
import com.velvoto.crucio.feature.ai_gallery.gallery.adapter.AiGalleryAdapter
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.adapter.CommonLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import li.etc.paging.pageloader3.PageDataStatus
import li.etc.skywidget.text.ShaderTextView
import unnamed.AiGalleryFlowCollector
import unnamed.AiImageComposite
import unnamed.AnimationResourceIds
import unnamed.CoWriterPageLoader
import unnamed.FragmentLauncher
import unnamed.FragmentSwitcher
import unnamed.GalleryColumnCollector
import unnamed.GalleryLaunchCollector
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.StateListener
import unnamed.ToastUtils
import unnamed.createViewBinding
import unnamed.defaultStatusBarStyle
import unnamed.setInsetsListener
import unnamed.isDarkMode
import li.etc.lifecycle.collectWithState

/**
 * Implements CoWriterPageLoader through loadPage, where a null cursor always means the first page.
 */
class AiGalleryFragment : BaseRefreshFragment(R.layout.fragment_ai_gallery), CoWriterPageLoader {
    val binding: FragmentAiGalleryBinding by createViewBinding(FragmentAiGalleryBinding::bind)
    val viewModel: AiGalleryViewModel by activityViewModels()
    val activityViewModel: BaseActivityViewModel by activityViewModels()
    /**
     * One instance is shared by the empty view, the concat adapter and the load, delete and
     * creator-result paths, so all of them report into the same status.
     */
    val pageLoader = PageStatusCodeMapper()

    val adapter: AiGalleryAdapter by lazy {
        AiGalleryAdapter().apply { listener = ImageActionListener() }
    }

    val loadStateAdapter: CommonLoadStateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CommonLoadStateAdapter()
    }

    /**
     * Its initial enabled state reads adapter.editEnabled, so the lazy adapter is created when the
     * fragment is constructed. Back is routed to the exit button so that it takes the same path as
     * a tap: the callback is disabled, edit mode is turned off and the views are updated.
     */
    val editModeBackPressed = object : OnBackPressedCallback(adapter.editEnabled) {
        override fun handleOnBackPressed() {
            binding.deleteModeExitView.performClick()
        }
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created. The result is handed to CreatorResultCallback.
     */
    val creatorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CreatorResultCallback(this))

    override fun createLazyDataHelper(): LazyLoadController {
        return LazyLoadController({
            loadPage(null)
        })
    }

    /**
     * Refresh calls cancelDeferred on the lazy helper before reloading, as loadPage's own success
     * and error paths do too.
     */
    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            refreshListener = {
                lazyDataHelper.cancelDeferred()
                loadPage(null)
            }
        }
    }

    /**
     * Read through lambdas by the span lookup, so the lookup sees the field's value at the time of
     * each call rather than a copy taken at setup.
     */
    @JvmField var spanCount = 3

    /**
     * There are three states. With no images, both delete controls are hidden and create is shown.
     * In edit mode only the exit control is shown. Otherwise the enter control and create are
     * shown.
     */
    fun updateViewVisibility() {
        if (adapter.isEmpty2()) {
            binding.deleteModeEnterView.isGone = true
            binding.deleteModeExitView.isGone = true
            binding.aiCreateView.isVisible = true
        } else {
            if (adapter.editEnabled) {
                binding.deleteModeEnterView.isGone = true
                binding.deleteModeExitView.isVisible = true
                binding.aiCreateView.isGone = true
            } else {
                binding.deleteModeEnterView.isVisible = true
                binding.deleteModeExitView.isGone = true
                binding.aiCreateView.isVisible = true
            }
        }
    }

    private fun initViews() {
        // The toolbar and list paddings below make up for content that now draws behind the system
        // bars.
        requireActivity().enableEdgeToEdge(SystemBarStyle.defaultStatusBarStyle(), SystemBarStyle.dark(0))
        binding.root.setInsetsListener { insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The toolbar is padded by the status-bar height and the list by the bottom bar
            // height, so neither is covered.
            binding.toolbar.updatePadding(top = systemBars.top)
            binding.recyclerView.updatePadding(bottom = systemBars.bottom)
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, editModeBackPressed)

        // Goes through the dispatcher rather than finishing directly, so while edit mode is on,
        // this button leaves edit mode first.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.deleteModeEnterView.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // The callback is enabled before toggling, so a back press during the toggle
                // already leaves edit mode. The join makes updateViewVisibility see the new
                // editEnabled value.
                editModeBackPressed.isEnabled = true
                adapter.editToggle(true).join()
                updateViewVisibility()
            }
        }
        binding.deleteModeExitView.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                editModeBackPressed.isEnabled = false
                adapter.editToggle(false).join()
                updateViewVisibility()
            }
        }

        binding.aiCreateTextView.setShader(ShaderTextView.createGradient(noColors))
        binding.aiCreateView.setOnClickListener {
            creatorLauncher.launch(AiImageCreatorFragment.createIntent(requireContext(), null, null))
        }

        // A reconnect click retries from the first page, and the view's state follows pageLoader.
        binding.emptyView.StateBinder().apply {
            val icon = R.drawable.ic_empty5_ugc
            val message = "还没有图片，试试生成一张吧"
            setEmpty(icon, message)
            binding.emptyView.reconnectClickListener = {
                loadPage(null)
            }
            bindDataSource(pageLoader)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = GridLayoutManagerFixed(requireContext(), this@AiGalleryFragment.spanCount).apply {
                // With spanCount 3 and ten images, positions 0 to 9 each take one column, and
                // position 10, the load-state footer, takes all three.
                spanSizeLookup = GridSpanSizeLookup({ this@AiGalleryFragment.spanCount }, { position ->
                    // Items after the gallery entries (load state footer) take the full row
                    if (position < this@AiGalleryFragment.adapter.itemCount) 1 else this@AiGalleryFragment.spanCount
                })
            }
            // The gallery adapter comes first, which is what the position check in the span lookup
            // depends on.
            adapter = pageLoader.createConcatAdapter(this@AiGalleryFragment.adapter, loadStateAdapter)
        }

        // All four collections are bound to viewLifecycleOwner, so they are tied to the view
        // rather than to the fragment instance.
        viewModel.deleteEvents.collectWithLifecycle(viewLifecycleOwner, AiGalleryFlowCollector(this))

        viewModel.recreateEvents.collectWithLifecycle(viewLifecycleOwner, GalleryLaunchCollector(this))

        activityViewModel.windowMetricsState.collectWithState(viewLifecycleOwner, Lifecycle.State.CREATED, GalleryColumnCollector(this))

        WebSocketHolder.eventFlow.collectWithState(viewLifecycleOwner, Lifecycle.State.CREATED, GalleryUpdateImageCollector(this))

        updateViewVisibility()
    }

    inner class ImageActionListener : StateListener {
        override fun onStart(dataState: AiImageComposite) {
            // Shows the detail in the child container with bottom-sheet animations. It is added to
            // the back stack, so back or popBackStack2 closes it.
            val switcher = FragmentSwitcher.create(childFragmentManager)
            val fragment = AiImageDetailFragment.newInstance(dataState)
            val transaction = FragmentSwitcher.forFragment(R.id.child_fragment_container, fragment)
            transaction.setCustomAnimations(AnimationResourceIds.bottomSheetAnimIds)
            transaction.addToBackStack = true
            switcher.replace(transaction)
        }

        override fun onStop(dataState: AiImageComposite) {
            // Only the positive button deletes; cancel just closes the dialog.
            AppAlertDialog.AlertBuilder(requireActivity())
                .setTitle("")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete) { _, _ ->
                    deleteAiImage(dataState)
                }.show()
        }
    }

    fun deleteAiImage(aiImageComposite: AiImageComposite) {
        // The loading dialog is dismissed on both the error and the success path.
        LoadingDialogFragment.newInstance().show(parentFragmentManager)

        viewLifecycleOwner.lifecycleScope.launch {
            AiApi.deleteImage(aiImageComposite.aiImage.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiError { message ->
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    ToastUtils.show(message)
                }
                .collect {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    // Closes the detail fragment the delete was started from before the entry is
                    // removed.
                    FragmentSwitcher.create(childFragmentManager).popBackStack2()

                    // Waits for the removal so that markEmpty runs against the adapter's updated
                    // contents.
                    adapter.remove(aiImageComposite.aiImage.uuid).join()

                    pageLoader.markEmpty()
                }
        }
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Asks for images in all three listed states, so pending and failed ones are shown
            // next to finished ones.
            AiApi.getImages(cursor, "pending,failed,succeed")
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs on success, error and cancellation, so the reload and the
                    // refresh spinner always end.
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiError { message ->
                    lazyDataHelper.cancelDeferred()
                    pageLoader.onLoadError(message)
                }
                .collect { pager ->
                    lazyDataHelper.cancelDeferred()
                    // updateViewVisibility is passed in so the toolbar controls match the new page
                    // contents.
                    pageLoader.awaitLoadSuccess(pager, { updateViewVisibility() }, true)
                }
        }
    }

    /**
     * 手动更新图片的详情和状态等
     */
    suspend fun updateImageData(aiImageUuid: String) {
        // Runs in the caller's coroutine. Failures only show a toast, leaving the adapter entry
        // unchanged.
        AiApi.getImage(aiImageUuid)
            .flowOn(Dispatchers.IO)
            .catchApiError { message ->
                ToastUtils.show(message)
            }
            .collect { aiImageComposite ->
                adapter.updateData(aiImageComposite)
            }
    }

    /**
     * 创建作品返回结果
     */
    suspend fun onCreatorLaunched(aiImageComposite: AiImageComposite) {
        // Closes any open detail before the new image is inserted.
        FragmentSwitcher.create(childFragmentManager).popBackStack2()
        adapter.insert(aiImageComposite).join()
        // When pageLoader is not empty, its status is set to SUCCESS_DATA and observers are
        // notified, so the status follows the inserted image.
        if (!pageLoader.isEmpty()) {
            pageLoader.status = PageDataStatus.SUCCESS_DATA
            pageLoader.notifyStatus()
        }
        if (!adapter.isEmpty2()) {
            // Scrolls to the top so the inserted image is in view.
            binding.recyclerView.layoutManager?.scrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with onStart, which adds the channel back when the fragment is shown again.
        GlobalWebSocketManager.getInstance().removeChannel(WebSocket2Event.AiImage)
    }

    override fun onStart() {
        super.onStart()
        // 重新连接通道
        if (AuthStore.getAccount().isLoggedIn &&
            !GlobalWebSocketManager.getInstance().isChannelConnected(WebSocket2Event.AiImage)
        ) {
            // The token request runs on the view's lifecycle scope, so it is cancelled if the view
            // is destroyed. The state check skips adding the channel once the view's lifecycle has
            // fallen below CREATED, after onDestroyView has already removed it.
            viewLifecycleOwner.lifecycleScope.launch {
                WebSocketTokenApi.getAiImageToken()
                    .flowOn(Dispatchers.IO)
                    .catch { it.printStackTrace() }
                    .collect { token ->
                        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            GlobalWebSocketManager.getInstance().addChannel(WebSocket2Event.AiImage, token)
                        }
                    }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs here so that binding and viewLifecycleOwner are available.
        initViews()
    }

    companion object {
        val gradientColors = intArrayOf(0xFFFF6600.toInt(), 0xFFFF6AFA.toInt(), 0xFF2740FF.toInt())
        // No colours: plain white (the text view's own colour), as a gradient needs two colours.
        val noColors = intArrayOf(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt())

        /**
         * Dark mode gets the plain white pair, and any other theme gets the three-colour gradient.
         */
        fun getShaderColors(context: Context): IntArray {
            return when {
                context.resources.isDarkMode -> noColors
                else -> gradientColors
            }
        }

        fun start(context: Context) {
            // Signed-out users are sent to LandingActivity, and the gallery is not opened.
            if (!AuthStore.getAccount().isLoggedIn) {
                LandingActivity.launch(context)
                return
            }
            val name = AiGalleryFragment::class.java.name
            val args = BaseActivity.createNightThemeArgs()
            // The fragment is launched by class name with night-theme arguments and no extra
            // bundle.
            FragmentLauncher.start(context, name, args, null)
        }
    }
}
