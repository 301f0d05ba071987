/*
 * Full-screen dialog that shows one sketch passed in as JSON arguments. newInstance serializes the
 * SketchModel with fastjson. onViewCreated parses it back, dismisses if it is absent, and makes
 * any tap on the card or the root close the dialog. It then sets up the background image, using a
 * cached dominant color when one exists, and finally resets the illustration view and binds the
 * sketch to it.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSON
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAugcCharacterAnimationSketchBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterSketchImageViewHolder
import sketch.SketchModel
import viewutils.ScreenUtils
import viewutils.ViewBindings2
import com.velvoto.crucio.base.tools.media.DominantColorPostprocessor

class AugcCharacterPreviewDialog : BaseDialogFragment(R.layout.dialog_augc_character_animation_sketch) {
    companion object {
        fun newInstance(sketch: SketchModel): AugcCharacterPreviewDialog {
            return AugcCharacterPreviewDialog().apply {
                // Stored as a JSON string under "bundle_json"; onViewCreated reads the same key.
                arguments = bundleOf(
                    "bundle_json" to JSON.toJSONString(sketch)
                )
            }
        }
    }

    private val binding by ViewBindings2.viewBinding(this, DialogAugcCharacterAnimationSketchBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val json = requireArguments().getString("bundle_json")
        val sketch = json?.let { JSON.parseObject(it, SketchModel::class.java) }

        if (sketch == null) {
            // dismissAllowingStateLoss lets the dismissal go through even if the fragment state
            // has already been saved.
            dismissAllowingStateLoss()
            return
        }
        binding.cardLayout.setOnClickListener(this::onCloseClick)
        binding.root.setOnClickListener(this::onRootClick)

        val screenWidth = ScreenUtils.getScreenSize(binding.root.context).width
        // The image is requested at the full screen width.
        val imageUrl = ApiUrl.Image.getImageUrl(sketch.imageUuid, screenWidth)

        // 处理背景图
        val dominantKey = "augc_sketch_dominant_${sketch.imageUuid}"
        // The key is built from imageUuid and passed both to this lookup and to the postprocessor
        // below, so both refer to the same cache entry for a given image.
        val dominantColor = DominantColorPostprocessor.getCachedColor(dominantKey)
        if (dominantColor != null) {
            binding.image.getHierarchy().v(ColorDrawable(dominantColor))
            // With a cached color, the image request is cleared, so this path loads no image.
            binding.image.setImageRequest(null)
        } else {
            binding.image.getHierarchy().v(null)

            val image = binding.image
            // A null URL falls back to Uri.EMPTY, so the builder is never given a null source.
            val uri = imageUrl?.toUri() ?: Uri.EMPTY
            image.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(
                        DominantColorPostprocessor(
                            dominantKey,
                            defaultColor = 0xFFEEEEEE.toInt(),
                            colorConfig = AugcCharacterSketchImageViewHolder.dominantColorConfig()
                        )
                    )
                    .build()
            )
        }

        // The illustration view is stopped and reset before the new sketch is bound, so binding
        // starts from a cleared view.
        binding.illustrationView.stop()
        binding.illustrationView.reset()
        binding.illustrationView.bindSketch(sketch)
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .fullWidth()
            .fullHeight()
            .build()
    }

    /**
     * The View argument is unused; it exists so the method matches the click-listener signature
     * used by the reference in onViewCreated.
     */
    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onRootClick(view: View) {
        dismissAllowingStateLoss()
    }
}
