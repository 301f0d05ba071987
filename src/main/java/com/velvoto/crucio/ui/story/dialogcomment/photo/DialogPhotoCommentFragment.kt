/*
 * Shows the photo of a dialog comment and offers a button that saves it to the gallery, leaving
 * every decision to PhotoCommentPresenter. createRepository reads the arguments that newInstance
 * stored, and initialize builds the presenter from that repository. onViewCreated wires the insets
 * and click listeners, then asks the presenter to bind the image, and the presenter calls back
 * into showImage and loadImage. The save button (binding.image) is shown or hidden by the
 * presenter on each resume. The stay timer runs from onViewCreated until onDestroyView, which also
 * closes the presenter's loader.
 */
package com.velvoto.crucio.ui.story.dialogcomment.photo

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentStoryDialogPhotoCommentBinding
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentMainBinding
import com.velvoto.crucio.ui.story.dialogcomment.base.BaseDialogCommentFragment
import com.velvoto.crucio.ui.story.dialogcomment.base.DialogCommentArguments
import unnamed.DialogComposite
import app.media.ImageInfo
import li.etc.skycommons.view.ViewUtil2
import unnamed.StoryComposite
import app.util2.viewBinding
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import app.util2.getSystemBarInsets

class DialogPhotoCommentFragment : BaseDialogCommentFragment<PhotoCommentRepository>(R.layout.fragment_story_dialog_photo_comment), PhotoCommentView {
    private val binding by viewBinding(FragmentStoryDialogPhotoCommentBinding::bind)
    private lateinit var presenter: PhotoCommentPresenter

    /**
     * The base class reaches the shared comment layout through this property; here it is the
     * included main layout of this fragment's binding.
     */
    override val mainBinding: IncludeStoryDialogCommentMainBinding
        get() = binding.mainLayout

    /**
     * requireArguments throws IllegalStateException if the fragment has no arguments, so instances
     * should be made through newInstance.
     */
    override fun createRepository(): PhotoCommentRepository {
        return PhotoCommentRepository(requireArguments())
    }

    override fun initialize(repository: PhotoCommentRepository) {
        super.initialize(repository)
        // presenter is lateinit and is only assigned here, so every method below that uses it must
        // run after initialize.
        presenter = PhotoCommentPresenter(this, repository)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Closes the data source of the presenter's lazy loader; if no save ever ran, this first
        // creates the loader.
        presenter.release()
        getStayTimer().pause()
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, because the gallery contents can change while the
        // fragment is in the background.
        presenter.updateSaveButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = binding.root
        // Only the top system bar inset is applied, as top padding, and the other paddings keep
        // their layout values; a 24px status bar gives a top padding of 24 and changes nothing
        // else.
        ViewUtil2.setInsetsCallback(root) { v: View, windowCompat: WindowInsetsCompat ->
            val top = windowCompat.getSystemBarInsets().top
            v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
        }

        // When the permission dialog reports a result, the save button is clicked again, so the
        // save re-enters the presenter, which checks the permission once more.
        StorageWritePermissionDialog.setResultListener(this) { _ -> binding.image.performClick() }
        binding.image.setOnClickListener(this::onSaveButtonClick)

        presenter.bindImage()

        getStayTimer().start()
    }

    override fun loadImage(uri: Uri) {
        val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithSource(uri).J(x3.a_2(5, 12)).build()
        // setOldController lets Fresco reuse the controller already on binding.photo instead of
        // replacing it on each call.
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .setOldController(binding.photo.controller)
            .build() as PipelineDraweeController
        binding.photo.setController(controller)

    }

    override fun showImage(imageBean: ImageInfo) {
        // The low-res display uri shows first while the repository's full-size request loads; that
        // request is nullable.
        val controller = Fresco.newDraweeControllerBuilder()
            .setLowResImageRequest(ImageRequest.fromUri(repository.displayUri))
            .setImageRequest(repository.imageRequest)
            .build()
        binding.imageView.setController(controller)
        // Width over height, so 1080 by 1920 gives 0.5625.
        binding.imageView.aspectRatio = imageBean.width.toFloat() / imageBean.height

        // A click on the photo opens the large viewer, with imageView passed as the transition
        // view.
        binding.photo.setOnClickListener(this::onImageClick)
    }

    override fun setSaveButtonVisible(show: Boolean) {
        binding.image.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun onImageClick(view: View) {
        val imageView = binding.imageView
        presenter.openLargeImage(imageView)
    }

    private fun onSaveButtonClick(view: View) {
        presenter.saveImage(this)
    }

    companion object FragmentFactory {

        /**
         * Packs both composites and the optional open type into the bundle that
         * PhotoCommentRepository later reads through requireArguments.
         */
        fun newInstance(dialogComposite: DialogComposite, storyComposite: StoryComposite, openDialogCommentType: String?): DialogPhotoCommentFragment {
            val fragment = DialogPhotoCommentFragment()
            fragment.arguments = DialogCommentArguments.createBundle(dialogComposite, storyComposite, openDialogCommentType)
            return fragment
        }
    }
}
