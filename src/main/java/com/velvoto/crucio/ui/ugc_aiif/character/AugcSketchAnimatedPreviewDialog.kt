/*
 * Shows a full-screen, transparent-background preview dialog for a character sketch. newInstance
 * serializes the sketch to JSON under "bundle_json", and onViewCreated parses it back, closing at
 * once if it is absent. The image view then gets either a cached dominant color or an image
 * request whose postprocessor is given a per-uuid cache key. Finally the illustration view is
 * reset, started and bound to the sketch.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import com.alibaba.fastjson.JSON
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAugcSketchAnimatedBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterSketchImageViewHolder
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationView
import unnamed.DimensionUtils
import li.etc.skycommons.os.ViewBindingUtils
import m8.CharacterSketch
import com.velvoto.crucio.base.tools.media.DominantColorPostprocessor

class AugcSketchAnimatedPreviewDialog : BaseDialogFragment(R.layout.dialog_augc_sketch_animated) {
    private val binding by ViewBindingUtils.viewBinding(this, DialogAugcSketchAnimatedBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "bundle_json" argument short-circuits to null through the safe call.
        val sketch = requireArguments().getString("bundle_json")
            ?.let { json -> JSON.parseObject(json, CharacterSketch::class.java) }

        // With no sketch nothing can be bound, so the dialog closes before any listener, image or
        // illustration is set up.
        if (sketch == null) {
            dismissAllowingStateLoss()
            return
        }

        binding.closeView.setOnClickListener { dismissAllowingStateLoss() }
        // Taps on the root that no child consumes also close the preview, not just the close view.
        binding.root.setOnClickListener { dismissAllowingStateLoss() }

        val imageWidth = DimensionUtils.dp(480)
        val imageUrl = ApiUrl.Image.getImageUrl(sketch.uuid, imageWidth)
        // The key includes the sketch uuid, so each sketch gets its own cache entry, and the
        // postprocessor below receives this same key.
        val cacheKey = "augc_sketch_dominant_${sketch.uuid}"
        // A cached dominant color is shown directly; otherwise the image is loaded and its color computed
        val dominantColor = DominantColorPostprocessor.getCachedColor(cacheKey)
        if (dominantColor != null) {
            binding.imageView.hierarchy.v(ColorDrawable(dominantColor))
            // The request is cleared so no image load starts for this view.
            binding.imageView.setImageRequest(null)
        } else {
            binding.imageView.hierarchy.v(null)
            // A null image URL falls back to Uri.EMPTY rather than being passed to toUri.
            binding.imageView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(imageUrl?.toUri() ?: Uri.EMPTY)
                    .setPostprocessor(
                        DominantColorPostprocessor(
                            cacheKey = cacheKey,
                            defaultColor = 0xFFEEEEEE.toInt(),
                            params = AugcCharacterSketchImageViewHolder.getDefaultParams()
                        )
                    )
                    .build()
            )
        }

        binding.illustrationView.reset()
        binding.illustrationView.start()
        binding.illustrationView.bindSketch(sketch)
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .setFullScreen()
            .setTransparentBackground()
            .build()
    }

    companion object Factory {
        /**
         * This is the shown way to supply the "bundle_json" argument that onViewCreated reads.
         */
        fun newInstance(sketch: CharacterSketch): AugcSketchAnimatedPreviewDialog {
            return AugcSketchAnimatedPreviewDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_json", JSON.toJSONString(sketch))
                }
            }
        }
    }
}
