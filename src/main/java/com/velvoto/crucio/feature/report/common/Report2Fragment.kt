/*
 * Runs a report screen where the user types a reason and attaches up to nine images, with a done
 * button wired to ReportSubmitListener. The fragment-scoped Report2ViewModel holds the text, the
 * image repository, the title, the hint and the required flags. onViewCreated reads the static
 * values once and then hands each flow to a collector tied to the view lifecycle. Image URIs from
 * the picker go into imageRepository, and its list comes back through the imageList flow. Back
 * presses pass through a callback that asks for confirmation before text or images are discarded.
 */
package com.velvoto.crucio.feature.report.common

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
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
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import me.relex.largeimage.LargeImageInfo
import unnamed.LargeImageListener2
import unnamed.ReportEventCollector
import unnamed.ReportLoadingCollector
import unnamed.ReportTextCollector
import unnamed.ReportTextTextWatcher
import unnamed.ToastUtils
import unnamed.UploadImageListCollector
import unnamed.ViewUtils
import unnamed.WindowInsetsUtils
import unnamed.ReportWindowMetricsCollector
import unnamed.autoLightStyle
import unnamed.createViewBinding

class Report2Fragment : BaseFragment(R.layout.fragment_report) {
    companion object {}
    val binding by createViewBinding(FragmentReportBinding::bind)
    val viewModel by viewModels<Report2ViewModel>()
    /**
     * Shared with the host activity, so window metrics come from activity-level state rather than
     * this fragment's own ViewModel.
     */
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()

    /**
     * Enabled from creation, so every back press reaches this check until the callback removes
     * itself.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val text = viewModel.content.value?.trim() ?: ""
            // Content is trimmed first, so text made only of whitespace counts as empty and leaves
            // without a prompt.
            if (text.isEmpty() && viewModel.imageRepository.items.value.isEmpty()) {
                // The callback removes itself before dispatching again; otherwise onBackPressed
                // would call straight back into this handler and never leave the screen.
                remove()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            } else {
                val builder = AppAlertDialog.AlertBuilder(requireContext())
                builder.setMessage(R.string.moment_editor_save_message)
                builder.setPositiveButton(R.string.exit) { _, _ ->
                    remove()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                builder.setNegativeButton(R.string.cancel, null)
                builder.show()
            }
        }
    }

    /**
     * Built lazily with no synchronization, so its first read must happen on one thread, here the
     * main thread.
     */
    val imageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        UploadImage2Adapter(UploadListener(this))
    }

    /**
     * Registered as a field initializer so it exists before the fragment starts; an empty
     * selection is ignored.
     */
    private val imagePickerLauncher = registerForActivityResult(PickMultipleVisualMediaPro(9)) { uri ->
        if (uri.isNotEmpty()) {
            viewModel.imageRepository.execute(uri)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is dropped when the view is destroyed and
        // added again on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        ViewUtils.bindImeListener(binding.root, object : IMEWindowInsetsCompositeListener() {
            private var scrollY = 0
            private var viewHeight = 0

            // Records scroll position and height before the keyboard animation starts, so every
            // progress frame measures against the same baseline and scrolling does not add up over
            // frames.
            override fun onImeAnimationPrepared() {
                scrollY = binding.scrollView.scrollY
                viewHeight = binding.scrollView.height
            }

            override fun onImeInsetsProgress(compat: WindowInsetsCompat, keyboardShowing: Boolean, keyboardHeight: Float) {
                val imeInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(compat)

                val scrollViewLayoutParams = binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
                scrollViewLayoutParams.bottomMargin = imeInsets.bottom
                binding.scrollView.layoutParams = scrollViewLayoutParams

                if (keyboardShowing) {
                    // 判断光标是否被键盘覆盖
                    val bottom = ViewUtils.getCursorBottom(binding.editText)
                    // A negative cursor bottom is treated as "no position" and skips scrolling.
                    if (bottom >= 0) {
                        // 键盘弹出后的可见高度
                        val coverHeight = viewHeight - imeInsets.bottom
                        // Example: viewHeight 1000 and inset bottom 400 give coverHeight 600; with
                        // editText.top 200, cursor bottom 500 and scrollY 0, offset is 200 + 500 -
                        // 0 - 600 = 100, so the view scrolls to 100.
                        val offset = binding.editText.top + bottom - scrollY - coverHeight

                        if (offset > 0) {
                            // 光标被键盘遮挡，需要滚动一段距离
                            binding.scrollView.scrollTo(0, scrollY + offset)
                        }
                    }
                }
            }

            // Applies the final insets once they settle: top padding for the status area and the
            // same bottom margin the progress frames set.
            override fun onImeInsetsApplied(compat: WindowInsetsCompat) {
                val imeInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(compat)
                binding.root.updatePadding(top = imeInsets.top)

                val scrollViewLayoutParams = binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
                scrollViewLayoutParams.bottomMargin = imeInsets.bottom
                binding.scrollView.layoutParams = scrollViewLayoutParams
            }
        })

        binding.toolbar.apply {
            title = viewModel.title.value
            // Routed through the dispatcher so the toolbar arrow gets the same discard check as
            // the system back gesture.
            setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.doneButton.setOnClickListener(ReportSubmitListener(this))

        // Focus goes to the text field only when a written reason is required.
        if (viewModel.isCharacterReasonRequired.value) {
            binding.editText.requestFocus()
        }
        binding.editText.addTextChangedListener(ReportTextTextWatcher(this))
        binding.editText.hint = viewModel.hint.value

        binding.textTitle.text = getString(
            if (viewModel.isCharacterReasonRequired.value) R.string.report_character_reason_necessary else R.string.report_character_reason_unnecessary
        )
        binding.imageTitle.text = getString(
            if (viewModel.isImageReasonRequired.value) R.string.report_image_reason_necessary else R.string.report_image_reason_unnecessary
        )

        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(requireContext(), 3)
            adapter = imageAdapter
        }

        viewModel.reportText.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, ReportTextCollector(this))
        viewModel.imageList.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, UploadImageListCollector(this))
        viewModel.messages.collectWithLifecycle(viewLifecycleOwner) { ToastUtils.showToast(it) }
        viewModel.isLoading.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, ReportLoadingCollector(this))
        viewModel.toastEvents.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, ReportEventCollector(this))
        // Collected from CREATED rather than STARTED, so window metric changes still arrive while
        // the fragment is stopped.
        activityViewModel.windowMetrics.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, ReportWindowMetricsCollector(this))
    }

    /**
     * Holds the fragment explicitly and reaches its adapter, launcher and ViewModel directly.
     */
    class UploadListener(private val fragment: Report2Fragment) : LargeImageListener2 {
        override fun onReset() {
            // Only UploadImageItem.Item entries count toward the limit; any other kind of item in
            // the list is ignored.
            val uploadImageCount = fragment.imageAdapter.currentList.filterIsInstance<UploadImageItem.Item>().size
            if (uploadImageCount >= 9) {
                ToastUtils.showToastFromResource(R.string.moment_editor_photo_limit_message)
            } else {
                fragment.imagePickerLauncher.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly,
                        maxItems = 9 - uploadImageCount,
                        isOrderedSelection = true
                    )
                )
            }
        }

        override fun onImageLoaded(info: LargeImageInfo) {
            LargePhotoActivity.start2(fragment.requireContext(), info, true)
        }

        override fun onImageUploaded(bean: UploadImageBean) {
            // Passes the bean's key to the repository's cancel call.
            fragment.viewModel.imageRepository.cancel(bean.key)
        }
    }
}
