/*
 * Builds a screen where the user writes a reason for removing a comment and can attach up to
 * REQUEST_IMAGE_COUNT images, with the text and images held in RemoveComment2ViewModel.
 * onViewCreated wires the toolbar, the edit box, the image grid and the done button, then hands
 * every view-model flow to a collector class that receives this fragment. Picked images arrive
 * through imagePickerLauncher, and ImageActionListener handles taps from the grid adapter: it
 * launches the picker, opens a large photo view or cancels an upload by key. The back handler asks
 * for confirmation only when there is text or at least one image.
 */
package com.velvoto.crucio.feature.report.remove

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.PickMultipleVisualMediaPro
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import com.velvoto.crucio.base.tools.uploadimage.UploadImageItem
import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImage2Adapter
import com.velvoto.crucio.databinding.FragmentReportBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectWithLifecycleState
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import me.relex.largeimage.LargeImageInfo
import unnamed.RemoveCommentMetricsCollector
import unnamed.CallbackAdapter
import unnamed.DeleteCommentResultCollector
import unnamed.LargeImageListener2
import unnamed.MiscHelpers
import unnamed.RemoveCommentEventCollector
import unnamed.RemoveCommentImageCollector
import unnamed.RemoveCommentRequiredCollector
import unnamed.RemoveCommentTextCollector
import unnamed.RemoveCommentTextWatcher
import unnamed.autoLightStyle
import unnamed.ViewUtils2.bindImeListener
import unnamed.createViewBinding
import unnamed.ViewUtils2.getCursorBottom
import unnamed.WindowInsetsUtils
import unnamed.ToastHelper
import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class RemoveComment2Fragment : BaseFragment(R.layout.fragment_report) {
    companion object {
        private const val REQUEST_IMAGE_COUNT = 9
    }

    val binding: FragmentReportBinding by createViewBinding(FragmentReportBinding::bind)
    val viewModel: RemoveComment2ViewModel by viewModels()
    /**
     * The store, extras and factory all come from MiscHelpers for this fragment rather than from
     * the default owner, so the instance depends on what those helpers return; only its
     * windowMetricsFlow is read here.
     */
    private val activityViewModel: BaseActivityViewModel by createViewModelLazy(
        viewModelClass = BaseActivityViewModel::class,
        storeProducer = { MiscHelpers.getFragmentViewModelStore(this) },
        extrasProducer = { MiscHelpers.getFragmentCreationExtras(this) },
        factoryProducer = { MiscHelpers.getFragmentViewModelFactory(this) },
    )
    /**
     * Created enabled, so it intercepts every back press from the moment onViewCreated registers
     * it until it removes itself.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A null value and whitespace-only text both become empty, so " " alone does not
            // trigger the dialog.
            val text = viewModel.inputText.value?.trim() ?: ""
            if (text.isNotEmpty() || viewModel.imageUploader.items.value.isNotEmpty()) {
                val dialog = AppAlertDialog.AlertBuilder(requireContext())
                dialog.setMessage(R.string.moment_editor_save_message)
                // remove() is the callback's own unregister method and runs before the back press
                // is re-dispatched; without it the dispatcher would route the press straight back
                // into this handler and show the dialog again.
                dialog.setPositiveButton(R.string.exit) { _, _ ->
                    remove()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                dialog.setNegativeButton(R.string.cancel, null)
                dialog.show()
            } else {
                remove()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
    /**
     * No synchronization is used, so this relies on the adapter being created and read only on the
     * main thread.
     */
    val imageAdapter: UploadImage2Adapter by lazy(mode = LazyThreadSafetyMode.NONE) {
        UploadImage2Adapter(ImageActionListener(this))
    }
    /**
     * Runs as a property initializer because activity result launchers must be registered before
     * the fragment is created. The picked URIs go to a CallbackAdapter built with this fragment.
     */
    private val imagePickerLauncher = registerForActivityResult(
        PickMultipleVisualMediaPro(REQUEST_IMAGE_COUNT),
        @Suppress("UNCHECKED_CAST")
        (CallbackAdapter(this, 13) as ActivityResultCallback<List<Uri>>),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the callback to viewLifecycleOwner unregisters it when the view is destroyed, so a
        // recreated view does not stack a second handler.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        binding.root.bindImeListener(object : IMEWindowInsetsCompositeListener() {
            // Scroll position and height are captured once when the IME animation starts, so each
            // progress step measures against the starting position rather than the position the
            // previous step already moved to.
            private var savedScrollY = 0
            private var viewHeight = 0

            override fun onImeAnimationPrepared() {
                savedScrollY = binding.scrollView.scrollY
                viewHeight = binding.scrollView.height
            }

            override fun onImeInsetsProgress(insets: WindowInsetsCompat, withAnimate: Boolean, progress: Float) {
                val safeDrawableInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(insets)
                binding.scrollView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = safeDrawableInsets.bottom
                }
                if (withAnimate) {
                    val cursorBottom = binding.editText.getCursorBottom()
                    if (cursorBottom >= 0) {
                        val visibleHeight = viewHeight - safeDrawableInsets.bottom
                        // Example: viewHeight 1000, bottom inset 300, so visibleHeight is 700;
                        // with editText.top 50, cursorBottom 800 and savedScrollY 100, diff is 50
                        // + 800 - 100 - 700 = 50 and the view scrolls to 150. A negative
                        // cursorBottom skips the adjustment.
                        val diff = binding.editText.top + cursorBottom - savedScrollY - visibleHeight
                        // Keep the cursor visible above the keyboard
                        if (diff > 0) {
                            binding.scrollView.scrollTo(0, savedScrollY + diff)
                        }
                    }
                }
            }

            override fun onImeInsetsApplied(insets: WindowInsetsCompat) {
                val safeDrawableInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(insets)
                // The top inset becomes root padding, while the bottom inset, which includes the
                // keyboard, shrinks the scroll view through its margin so content never sits
                // behind the keyboard or navigation bar.
                binding.root.updatePadding(top = safeDrawableInsets.top)
                binding.scrollView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = safeDrawableInsets.bottom
                }
            }
        })

        binding.toolbar.apply {
            title = viewModel.toolbarTitle.value
            setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
        binding.doneButton.setOnClickListener(SubmitClickListener(this))
        // Focus is requested only when a reason is required, so optional-reason screens do not
        // focus the edit box on open.
        if (viewModel.reasonNecessary.value) {
            binding.editText.requestFocus()
        }
        binding.editText.apply {
            addTextChangedListener(RemoveCommentTextWatcher(this@RemoveComment2Fragment))
            hint = App.context.getString(R.string.delete_comment_character_hint)
        }
        binding.textTitle.setText(
            getString(
                if (viewModel.reasonNecessary.value) R.string.report_character_reason_necessary else R.string.report_character_reason_unnecessary
            )
        )
        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(requireContext(), 3)
            adapter = imageAdapter
        }

        // Every collector is bound to viewLifecycleOwner, so collection stops with the view; the
        // window metrics collector is the only one that names STARTED explicitly.
        viewModel.inputTextState.collectWithLifecycle(viewLifecycleOwner, collector = RemoveCommentTextCollector(this))
        viewModel.imageListState.collectWithLifecycle(viewLifecycleOwner, collector = RemoveCommentImageCollector(this))
        viewModel.eventFlow.collectWithLifecycle(viewLifecycleOwner, collector = RemoveCommentEventCollector)
        viewModel.requiredState.collectWithLifecycle(viewLifecycleOwner, collector = RemoveCommentRequiredCollector(this))
        viewModel.resultEvent.collectWithLifecycle(viewLifecycleOwner, collector = DeleteCommentResultCollector(this))
        activityViewModel.windowMetricsFlow.collectWithLifecycleState(viewLifecycleOwner, Lifecycle.State.STARTED, RemoveCommentMetricsCollector(this))
    }

    class ImageActionListener(
        private val fragment: RemoveComment2Fragment,
    ) : LargeImageListener2 {
        /**
         * Only UploadImageItem.Item entries count toward the limit. Other item types in the list,
         * such as the add tile, are ignored.
         */
        override fun onReset() {
            val uploadImages = fragment.imageAdapter.currentList.filterIsInstance<UploadImageItem.Item>()
            // The check uses >=, so with exactly 9 images the toast shows and the picker is not
            // opened.
            if (uploadImages.size >= REQUEST_IMAGE_COUNT) {
                ToastHelper.toastShort(R.string.moment_editor_photo_limit_message)
                return
            }

            fragment.imagePickerLauncher.launch(
                PickVisualMediaRequest(
                    mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly,
                    maxItems = REQUEST_IMAGE_COUNT - uploadImages.size,
                    isOrderedSelection = true,
                )
            )
        }

        override fun onImageLoaded(largeImageInfo: LargeImageInfo) {
            LargePhotoActivity.start2(fragment.requireContext(), largeImageInfo, true)
        }

        override fun onImageUploaded(uploadImageBean: UploadImageBean) {
            // Cancels only the upload whose key matches this bean; the other items in
            // imageUploader are left alone.
            fragment.viewModel.imageUploader.cancel(uploadImageBean.key)
        }
    }
}
