/*
 * Drives the skin's sketch section of the editor, turning the repository's skin state into which
 * sub-views show and what their clicks do. bindView sets up a horizontal draft list plus the
 * create and select buttons; render, which may run many times, then picks one of three layouts:
 * drafts, a finished image, or an empty list. When an image exists it also sets up the video
 * controls. Every user action goes to the AiSkinSketchCallback passed in, and the adapter is built
 * lazily so bindView and render share one instance.
 */
package com.velvoto.crucio.feature.ai.skin.editor.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeAiSkinEditorSketchBinding
import com.velvoto.crucio.ui.ai.skin.editor.AiSkinEditorRepository
import com.velvoto.crucio.feature.ai.skin.editor.adapter.AiSkinEditorSketchAdapter
import com.velvoto.crucio.ui.base.BaseContract

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

import unnamed.AiSkinBean
import unnamed.AiSkinSketchCallback
import unnamed.DeferredProvider2
import unnamed.DimenUtils

/** The sketch area shows once the skin is loaded (as the role editor's sketch component hides without its character). */
private fun AiSkinEditorRepository.isSketchVisible(): Boolean = isLoaded()

/** The skin being edited. */
private fun AiSkinEditorRepository.getSkin(): AiSkinBean = aiSkin

class AiSkinEditorSketchComponent(@JvmField val callback: AiSkinSketchCallback) : BaseContract.ComponentBinding<IncludeAiSkinEditorSketchBinding>() {
    /**
     * Pixel size of 216dp used for the raw image URL in render; the displayed cover is requested
     * at 480dp instead.
     */
    private val coverSize = DimenUtils.dp2px(216)

    /**
     * The draft list's adapter, made by the merged DeferredProvider2 (case 14): its item clicks and
     * selection changes come back to this component.
     */
    @JvmField
    val adapter = lazy(LazyThreadSafetyMode.NONE) {
        // NONE mode does no locking, so first access must come from one thread; the cast fails
        // with ClassCastException if the provider returns anything but the sketch adapter.
        DeferredProvider2(this, 14).invoke() as AiSkinEditorSketchAdapter
    }

    /**
     * The draft list and its buttons, bound once with the view (as the role editor's sketch component binds its own):
     * "create" goes back to the sketch editor; "select" makes the selected draft, once drawn, the skin's sketch.
     */
    override fun bindView(viewBinding: IncludeAiSkinEditorSketchBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.sketchRecyclerView.layoutManager = LinearLayoutManager(viewBinding.root.context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.sketchRecyclerView.adapter = adapter.value
        viewBinding.sketchCreateView.setOnClickListener { callback.onEditSketchClick() }
        viewBinding.sketchSelectView.setOnClickListener {
            val draft = adapter.value.selectedDraft
            // A draft with a null or empty imageUuid is still being drawn, so the tap is ignored;
            // only the draft's uuid is passed on.
            if (draft != null && !draft.imageUuid.isNullOrEmpty()) {
                callback.onDraftConfirmClick(draft.uuid)
            }
        }
    }

    fun render(repository: AiSkinEditorRepository) {
        // When not loaded, the whole section hides and render stops, so child views keep whatever
        // an earlier render set.
        val previewState = repository.isSketchVisible()
        if (!previewState) {
            binding.root.visibility = View.GONE
            return
        } else {
            binding.root.visibility = View.VISIBLE
        }

        val bean = repository.getSkin()
        val drafts = bean.drafts
        val imageUuid = bean.imageUuid
        // Branch order matters: a non-empty draft list wins even if imageUuid is also set, so the
        // image layout shows only when there are no drafts.
        if (!drafts.isNullOrEmpty()) {
            binding.sketchRecyclerView.visibility = View.VISIBLE
            binding.imageLayout.visibility = View.GONE

            adapter.value.setupDrafts(drafts)

            // The loading message shows while any draft lacks an image; drafts with imageUuid
            // ["a", null] show it, ["a", "b"] hide it.
            val hasQueueing = drafts.any { p ->
                p.imageUuid.isNullOrEmpty()
            }

            binding.sketchLoadingMessage.visibility = if (hasQueueing) View.VISIBLE else View.GONE
            binding.sketchButtonsLayout.visibility = View.VISIBLE
            binding.sketchVideoLayout.visibility = View.GONE
        } else if (!imageUuid.isNullOrEmpty()) {
            binding.sketchRecyclerView.visibility = View.GONE
            binding.imageLayout.visibility = View.VISIBLE

            // Two URLs of the same image: 216dp for the raw one and 480dp in the API's format for
            // the card; both go to the preview callback.
            val rawImageUrl = ApiUrl.Image.imageUrl(imageUuid, coverSize)
            val coverUrl = ApiUrl.Image.buildUrl(DimenUtils.dp2px(480), imageUuid, ApiUrl.Image.format)
            binding.imageView.setImageURI(coverUrl)

            binding.previewView.setOnClickListener {
                callback.onPreviewImage(rawImageUrl, coverUrl)
            }

            // Editing the sketch is hidden once the skin has been published.
            binding.editView.visibility = if (bean.hasBeenPublished) View.GONE else View.VISIBLE
            binding.editView.setOnClickListener {
                callback.onSketchEditButtonClick()
            }

            binding.sketchLoadingMessage.visibility = View.GONE
            binding.sketchButtonsLayout.visibility = View.GONE
            binding.sketchVideoLayout.visibility = View.VISIBLE
        } else {
            binding.sketchRecyclerView.visibility = View.VISIBLE
            binding.imageLayout.visibility = View.GONE

            adapter.value.setupEmpty()

            binding.sketchLoadingMessage.visibility = View.GONE
            binding.sketchButtonsLayout.visibility = View.GONE
            binding.sketchVideoLayout.visibility = View.GONE
        }

        // Video controls depend only on imageUuid, so with drafts present they are still updated
        // even though their layout was hidden above.
        if (!imageUuid.isNullOrEmpty()) {
            val videoUuid = bean.videoUuid
            // Generating takes priority over an existing video: the layout is made unclickable,
            // only the status text shows, and the early return ends render; a null flag counts as
            // not generating.
            if (bean.isVideoGenerating == true) {
                binding.sketchVideoLayout.setOnClickListener(null)
                binding.sketchVideoLayout.isClickable = false
                binding.sketchVideoStatusView.text = "梦幻立绘生成中..."
                binding.sketchVideoStatusView.visibility = View.VISIBLE
                binding.sketchVideoRecreateView.visibility = View.GONE
                binding.sketchVideoDividerView.visibility = View.GONE
                binding.sketchVideoPreviewView.visibility = View.GONE
                return
            }
            // With a finished video, clicks move from the whole layout to the recreate and preview
            // buttons, so the layout's own listener is cleared first.
            if (!videoUuid.isNullOrEmpty()) {
                binding.sketchVideoLayout.setOnClickListener(null)
                binding.sketchVideoLayout.isClickable = false
                binding.sketchVideoStatusView.visibility = View.GONE
                binding.sketchVideoRecreateView.visibility = View.VISIBLE
                binding.sketchVideoRecreateView.setOnClickListener {
                    callback.onGenerateSketchVideo()
                }

                binding.sketchVideoDividerView.visibility = View.VISIBLE
                binding.sketchVideoPreviewView.visibility = View.VISIBLE
                binding.sketchVideoPreviewView.setOnClickListener {
                    callback.onPreviewVideo(videoUuid)
                }
            } else {
                // No video yet, so tapping anywhere in the layout starts generation and only the
                // status text shows.
                binding.sketchVideoLayout.setOnClickListener {
                    callback.onGenerateSketchVideo()
                }
                binding.sketchVideoStatusView.text = "让你的智能体活过来"
                binding.sketchVideoStatusView.visibility = View.VISIBLE
                binding.sketchVideoRecreateView.visibility = View.GONE
                binding.sketchVideoDividerView.visibility = View.GONE
                binding.sketchVideoPreviewView.visibility = View.GONE
            }
        }
    }

    /** The draft list's item listener (ClickAction kind 2 reaches the component's callback through it). */
    inner class Marker {
        /**
         * Gives the marker's holder a way back to the outer component instance.
         */
        val component: AiSkinEditorSketchComponent get() = this@AiSkinEditorSketchComponent
    }
}
