/*
 * Shows one item full screen with a toolbar whose confirm action sends that item's uri to the
 * shared PickerViewModel. The session comes from the hosting PickerActivity, and the item comes
 * from the "BUNDLE_ITEM" argument that launch writes. The image loads at full resolution, with an
 * optional square thumbnail request sized from the session. Tapping the image slides the toolbar
 * in or out and reports the matching status bar visibility to the view model. onResume always
 * forces the bars visible.
 */
package li.etc.mediapicker.preview

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.util2.FragmentNavigator
import app.util2.getSystemBarInsets
import app.util2.hasViewLifecycleOwner
import app.util2.viewBinding
import li.etc.mediapicker.PickerActivity
import li.etc.mediapicker.PickerSession
import li.etc.mediapicker.PickerViewModel
import li.etc.mediapicker.R
import li.etc.mediapicker.databinding.MpFragmentPickerSinglePreviewBinding
import li.etc.mediapicker.entity.Item
import li.etc.skycommons.view.ViewUtil2
import com.facebook.imagepipeline.common.ResizeOptions
import me.relex.largeimage.LargeImageInfo

internal class SinglePreviewFragment : Fragment(R.layout.mp_fragment_picker_single_preview) {

    private val viewModel by activityViewModels<PickerViewModel>()

    private val binding by viewBinding { MpFragmentPickerSinglePreviewBinding.bind(it) }

    /**
     * Session owned by the hosting [PickerActivity].
     */
    private lateinit var repository: PickerSession

    /**
     * Assigned in onViewCreated; the toolbar's onConfirm reads it only on click, so it must be set
     * before the toolbar can be used.
     */
    private lateinit var currentItem: Item

    /**
     * Built at construction, but its lambdas call requireActivity and viewModel only when clicked,
     * after the view exists.
     */
    private val toolbar = PreviewToolbar(object : PreviewToolbar.Callback {

        // Going through the back dispatcher lets the back stack entry added by launch be popped as
        // usual.
        override val onNavigate: () -> Unit = {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        override val onConfirm: () -> Unit = {
            viewModel.confirmSingle(currentItem.uri)
        }
    })

    /**
     * The order is required: repository and currentItem are set before the toolbar is used, and
     * initView binds the toolbar before updateConfirmButton reads it. A missing item argument
     * throws IllegalArgumentException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        repository = (requireActivity() as PickerActivity).repository
        currentItem = requireArguments()
            .getParcelable("BUNDLE_ITEM")
            ?: throw IllegalArgumentException("Required value was null.")
        setupInsets()
        toolbar.initView(binding.toolbar)
        toolbar.updateConfirmButton(repository)
        loadImage()
    }

    private fun setupInsets() {
        ViewUtil2.setInsetsCallback(binding.root) { view, insets -> applyInsets(view, insets) }
    }

    /**
     * Only the top padding is replaced, with the system bar's top inset, which pushes the toolbar
     * below the status bar; the other paddings are kept.
     */
    private fun applyInsets(view: View, insets: WindowInsetsCompat) {
        val systemBarInsets = insets.getSystemBarInsets()
        binding.toolbar.root.setPadding(
            binding.toolbar.root.paddingLeft,
            systemBarInsets.top,
            binding.toolbar.root.paddingRight,
            binding.toolbar.root.paddingBottom
        )
    }

    private fun loadImage() {
        binding.imageView.root.apply {
            var thumbnailRequest: ImageRequest? = null
            val largeImageInfo = LargeImageInfo.Builder()
                .setUri(currentItem.uri)
                .build()
            // A thumbnail request is built only for a positive thumbnailSize. Otherwise it stays
            // null and only the full request is passed to loadImage.
            if (repository.thumbnailSize > 0) {
                // The thumbnail is decoded into a square of thumbnailSize; for example, 200 gives
                // ResizeOptions(200, 200).
                thumbnailRequest = ImageRequestBuilder.newBuilderWithSource(largeImageInfo.uri)
                    .setResizeOptions(ResizeOptions(repository.thumbnailSize, repository.thumbnailSize))
                    .build()
            }
            setInternalLoadingEnable(false)
            setPullDownGestureEnable(false)
            loadImage(
                ImageRequestBuilder.newBuilderWithSource(largeImageInfo.uri).build(),
                thumbnailRequest
            )
            // A tap on the image toggles the toolbar and status bar through toggleBars.
            setOnClickListener(::onPreviewClick)
        }
    }

    private fun onPreviewClick(view: View) {
        toggleBars()
    }

    override fun onResume() {
        super.onResume()
        // First visible
        toggleBars(forceVisible = true)
    }

    /**
     * The guard skips the work when there is no view lifecycle owner, since binding cannot be read
     * then. A translationY of 0 means the toolbar is shown, so a tap hides it by sliding it up by
     * its height. Any other value, including one mid-animation, counts as hidden, so the tap
     * brings it back to 0. forceVisible always shows it.
     */
    private fun toggleBars(forceVisible: Boolean = false) {
        if (!hasViewLifecycleOwner) {
            return
        }
        val visible = forceVisible ||
                binding.toolbar.root.translationY != 0f
        binding.toolbar.root.animate()
            .translationY(if (visible) 0f else -binding.toolbar.root.height.toFloat())
            .setDuration(200)
            .start()
        // The status bar's visibility is sent to the view model in step with the toolbar's, so the
        // two appear and hide together.
        viewModel.setStatusBarVisible(visible)
    }

    companion object {

        /**
         * The item is stored under the same key that onViewCreated reads. The same enter and exit
         * animations are used for push and pop, and addToBackStack lets back navigation return to
         * the previous screen.
         */
        fun launch(context: FragmentActivity, item: Item) {
            val args = Bundle().apply { putParcelable("BUNDLE_ITEM", item) }
            FragmentNavigator.create(context.supportFragmentManager)
                .show(
                    FragmentNavigator.forClass(
                        R.id.mp_fragment_container,
                        context.classLoader,
                        SinglePreviewFragment::class.java
                    ).setArguments(args)
                        .setCustomAnimations(
                            intArrayOf(
                                R.anim.picker_fragment_in,
                                R.anim.picker_fragment_out,
                                R.anim.picker_fragment_in,
                                R.anim.picker_fragment_out
                            )
                        ).addToBackStack()
                )
        }
    }
}
