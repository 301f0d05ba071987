/*
 * Shows a role editor's sketch area and switches it between a scrollable list of text sketches, a
 * single sketch image with video controls, and an empty list, depending on the character a
 * repository holds. bindView wires the RecyclerView and the two list buttons once; render is then
 * called with the repository and picks the layout and the video state. Every user action ends in
 * the host's EditorCallback, either directly or through the adapter's own callback. The lazily
 * built adapter is shared by bindView, render and the click handlers.
 */
package com.velvoto.crucio.ui.role.editor.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.IncludeRoleEditorSketchBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.recycler.layoutmanager.CenterLinearLayoutManager
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.role.editor.AiCharacterEditorRepository
import com.velvoto.crucio.ui.role.editor.adapter.AiCharacterSketchAdapter
import unnamed.DimensionUtils
import kotlin.LazyThreadSafetyMode
import li.etc.skywidget.text.ShaderTextView
import me.relex.largeimage.LargeImageInfo
import sketch.Sketch.SketchModel

class RoleEditorSketchComponent(
    val callback: EditorCallback
) : BaseContract.ComponentBinding<IncludeRoleEditorSketchBinding>() {

    /**
     * Size passed to ApiUrl.Image.getUrl for the preview thumbnail; the displayed image uses
     * DimensionUtils.dp(480) instead.
     */
    private val thumbnailSize = DimensionUtils.dp(112)
    /**
     * Built on first access without locking, so it must be read from a single thread; bindView
     * attaches this same instance to the RecyclerView.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    /**
     * Adapter clicks go to the host through SketchAdapterCallback, and sketch changes come back to
     * onSketchChanged.
     */
    private fun createAdapter(): AiCharacterSketchAdapter {
        return AiCharacterSketchAdapter().apply {
            setCallback(SketchAdapterCallback())
            setOnSketchChanged { model, position -> onSketchChanged(model, position) }
        }
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        callback.onBackClick()
    }

    private fun onDraftClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        // Without a selected sketch, or with one whose text is still null or empty, the tap does
        // nothing.
        val model = adapter.getSelectedModel() ?: return

        if (!model.text.isNullOrEmpty()) {
            callback.onDraftSelected(model.draftSketchUuid)
        }
    }

    /**
     * Keeps the select button enabled only when the current sketch has text, which matches the
     * guard in onDraftClick; a null position leaves the scroll where it is.
     */
    private fun onSketchChanged(model: SketchModel, position: Int?) {
        val sketchText = model.text
        binding.sketchSelectView.isEnabled = !sketchText.isNullOrEmpty()

        if (position != null) {
            binding.sketchRecyclerView.smoothScrollToPosition(position)
        }
    }

    private fun onVideoRecreateClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        callback.onVideoAction()
    }

    /**
     * The uuid is the value captured when render built the listener.
     */
    private fun onVideoPreviewClick(videoUuid: String?, @Suppress("UNUSED_PARAMETER") view: View?) {
        callback.onVideoPreview(videoUuid)
    }

    private fun onVideoGenerateClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        callback.onVideoAction()
    }

    /**
     * The bound imageView is given as the thumbnail view, so the large image viewer can start from
     * what is already on screen.
     */
    private fun onImagePreviewClick(thumbnailUrl: String?, imageUrl: String?, @Suppress("UNUSED_PARAMETER") view: View?) {
        callback.onImageClick(LargeImageInfo.Builder().apply {
            setThumbnailUrl(thumbnailUrl)
            setOriginUrl(imageUrl)
            setThumbnailView(binding.imageView)
        }.build())
    }

    /**
     * The edit button leads back the same way as sketchCreateView.
     */
    private fun onImageCloseClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        callback.onBackClick()
    }

    /**
     * Must run before render or showImage, since both read the binding set here.
     */
    override fun bindView(binding: IncludeRoleEditorSketchBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.aiCreateTextView.setShader(
            ShaderTextView.createShader(AiGalleryFragment.getGradientColors(binding.root.context))
        )

        binding.sketchRecyclerView.apply {
            // With change animations off, updates to a single item are not animated.
            if (itemAnimator is SimpleItemAnimator) {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }

            layoutManager = CenterLinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            adapter = this@RoleEditorSketchComponent.adapter
        }

        binding.sketchCreateView.setOnClickListener(this::onBackClick)
        binding.sketchSelectView.setOnClickListener(this::onDraftClick)
    }

    /**
     * Sketches win over the image: with two sketches, one of them without text, the list shows
     * along with the loading hint and the buttons, even if an image uuid is also set.
     */
    fun render(repository: AiCharacterEditorRepository) {
        val character = repository.getCharacter()
        if (character == null) {
            binding.root.visibility = View.GONE
            return
        }

        binding.root.visibility = View.VISIBLE

        // A null sketch list counts as empty.
        val sketchModels = character.sketches.orEmpty()
        val image = character.sketchImageUuid

        if (sketchModels.isNotEmpty()) {
            binding.sketchRecyclerView.visibility = View.VISIBLE
            binding.imageLayout.visibility = View.GONE

            adapter.setSketchModels(sketchModels)
            // Loading hint stays while any sketch still has no text
            binding.sketchLoadingMessage.visibility = if (sketchModels.any { it.text.isNullOrEmpty() }) View.VISIBLE else View.GONE
            binding.sketchButtonsLayout.visibility = View.VISIBLE
            binding.sketchVideoLayout.visibility = View.GONE
        } else if (!image.isNullOrEmpty()) {
            binding.sketchRecyclerView.visibility = View.GONE
            binding.imageLayout.visibility = View.VISIBLE
            showImage(image)

            binding.sketchLoadingMessage.visibility = View.GONE
            binding.sketchButtonsLayout.visibility = View.GONE
            binding.sketchVideoLayout.visibility = View.VISIBLE
        } else {
            binding.sketchRecyclerView.visibility = View.VISIBLE
            binding.imageLayout.visibility = View.GONE
            // Neither sketches nor image: the list is emptied and every extra control is hidden.
            adapter.clear()

            binding.sketchLoadingMessage.visibility = View.GONE
            binding.sketchButtonsLayout.visibility = View.GONE
            binding.sketchVideoLayout.visibility = View.GONE
        }

        // The video controls are updated whenever an image exists, even when the sketch list
        // branch has already hidden their layout.
        if (!image.isNullOrEmpty()) {
            val sketchVideoUuid = character.sketchVideoUuid

            when {
                // Compared with true because the flag is nullable; null counts as not generating.
                character.isVideoGenerating == true -> {
                    binding.sketchVideoLayout.run {
                        // Setting a listener, even null, makes the view clickable, so the flag is
                        // cleared afterwards.
                        setOnClickListener(null)
                        isClickable = false
                    }

                    binding.sketchVideoStatusView.run {
                        text = "梦幻立绘生成中..."
                        visibility = View.VISIBLE
                    }

                    binding.sketchVideoRecreateView.visibility = View.GONE
                    binding.sketchVideoDividerView.visibility = View.GONE
                    binding.sketchVideoPreviewView.visibility = View.GONE
                }

                // A finished video offers two separate actions, recreate and preview, instead of a
                // tappable whole layout.
                !sketchVideoUuid.isNullOrEmpty() -> {
                    binding.sketchVideoLayout.run {
                        setOnClickListener(null)
                        isClickable = false
                    }

                    binding.sketchVideoStatusView.visibility = View.GONE

                    binding.sketchVideoRecreateView.run {
                        visibility = View.VISIBLE
                        setOnClickListener(this@RoleEditorSketchComponent::onVideoRecreateClick)
                    }

                    binding.sketchVideoDividerView.visibility = View.VISIBLE

                    binding.sketchVideoPreviewView.run {
                        visibility = View.VISIBLE
                        setOnClickListener { view -> onVideoPreviewClick(sketchVideoUuid, view) }
                    }
                }

                else -> {
                    // No video yet: the whole layout starts generation, and the status text
                    // invites the user to tap.
                    binding.sketchVideoLayout.setOnClickListener(this@RoleEditorSketchComponent::onVideoGenerateClick)

                    binding.sketchVideoStatusView.run {
                        text = "让你的智能体活过来"
                        visibility = View.VISIBLE
                    }

                    binding.sketchVideoRecreateView.visibility = View.GONE
                    binding.sketchVideoDividerView.visibility = View.GONE
                    binding.sketchVideoPreviewView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Loads the larger URL into imageView now; the thumbnail URL is only handed on when the
     * preview is tapped.
     */
    fun showImage(imageUuid: String) {
        val thumbnailUrl = ApiUrl.Image.getUrl(imageUuid, thumbnailSize)
        val imageUrl = ApiUrl.Image.getUrl(imageUuid, DimensionUtils.dp(480))

        binding.imageView.setImageURI(imageUrl)
        binding.previewView.setOnClickListener { view -> onImagePreviewClick(thumbnailUrl, imageUrl, view) }
        binding.editView.setOnClickListener(this::onImageCloseClick)
    }

    /**
     * Forwards the adapter's image and back events unchanged to the host callback.
     */
    inner class SketchAdapterCallback : AiCharacterSketchAdapter.Callback {
        override fun onImageClick(info: LargeImageInfo) {
            callback.onImageClick(info)
        }

        override fun onBackClick() {
            callback.onBackClick()
        }
    }

    /**
     * Extends the adapter's callback so one host object handles both the list events and the video
     * and draft actions.
     */
    interface EditorCallback : AiCharacterSketchAdapter.Callback {
        fun onVideoAction()
        fun onVideoPreview(sketchVideoUuid: String?)
        fun onDraftSelected(draftSketchUuid: String)
    }
}
