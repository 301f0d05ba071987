/*
 * Shows a full-screen, transparent preview dialog for a character sketch. newInstance serializes
 * the sketch bean into the arguments as JSON. onViewCreated decodes it and dismisses the dialog if
 * it is absent. It then tints the background with the portrait's dominant colour, reusing a cached
 * colour when one exists, and finally loads the bean into the illustration player.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorPostprocessor
import com.velvoto.crucio.databinding.DialogAugcSketchAnimatedBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterSketchImageViewHolder
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.AIIFCharacterSketchBean
import unnamed.DimenUtils
import unnamed.JsonHolder
import unnamed.createViewBinding

class AugcSketchAnimatedPreviewDialog : BaseDialogFragment(R.layout.dialog_augc_sketch_animated) {
    private val binding by createViewBinding(DialogAugcSketchAnimatedBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        val builder = BaseDialog.DialogConfig.Builder()
        builder.fullScreen = true
        builder.transparentBackground = true
        return builder.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the JSON that newInstance stored under the same key; requireArguments throws if
        // the dialog has no arguments bundle at all.
        val bean = requireArguments().getString("bundle_json")?.let {
            JsonHolder.json.decodeFromString<AIIFCharacterSketchBean>(it)
        }
        if (bean == null) {
            dismissAllowingStateLoss()
            return
        }

        val portraitUuid = bean.portraitImageUuid

        // 关闭预览弹框
        binding.maskView.setOnClickListener { dismissAllowingStateLoss() }

        // 预览弹框关闭按钮
        binding.closeView.setOnClickListener { dismissAllowingStateLoss() }

        // 背景图
        val imageUrl = ApiUrl.Image.buildUrlOn(portraitUuid, DimenUtils.dpToPx(480))
        // The key is built per portrait uuid, so once a colour is cached under it, reopening the
        // same portrait skips the image request.
        val dominantCacheKey = "augc_sketch_dominant_$portraitUuid"
        val cacheColor = DominantColorPostprocessor.bitmapCache[dominantCacheKey]

        if (cacheColor != null) {
            // A cached colour goes straight into the overlay, and the request is cleared so no
            // image load runs behind it.
            binding.backgroundView.hierarchy.setOverlayImage(0, ColorDrawable(cacheColor))
            binding.backgroundView.setImageRequest(null)
        } else {
            // Clears any overlay left from an earlier cached colour before the postprocessed image
            // loads.
            binding.backgroundView.hierarchy.setOverlayImage(0, null)
            // A null url falls back to Uri.EMPTY, so the request is still built instead of
            // failing.
            val request = ImageRequestBuilder.newBuilderWithSource(if (imageUrl != null) imageUrl.toUri() else Uri.EMPTY)
                .setPostprocessor(
                    DominantColorPostprocessor(
                        dominantCacheKey,
                        defaultColor = -1118482,
                        colorFilter = AugcCharacterSketchImageViewHolder.loadingParams as (Int) -> Int
                    )
                ).build()
            binding.backgroundView.setImageRequest(request)
        }

        // 立绘播放器
        binding.illustrationView.stopAll()
        binding.illustrationView.reset()
        binding.illustrationView.loadItem(bean, onlyImage = false)
    }

    companion object Factory {
        /**
         * Use this to create the dialog, because onViewCreated reads the bean only from this
         * bundle key.
         */
        fun newInstance(item: AIIFCharacterSketchBean): AugcSketchAnimatedPreviewDialog {
            val dialog = AugcSketchAnimatedPreviewDialog()
            dialog.arguments = Bundle().apply {
                putString("bundle_json", JsonHolder.json.encodeToString(item))
            }
            return dialog
        }
    }
}
