/*
 * Binds a native ad block into a card whose media area follows the ad image's own aspect ratio.
 * bind hides the item when the native ad has no mediation manager. Otherwise it themes the card
 * and fills source, description, reward entry, shake and channel icons. It then calls bindMedia
 * with the ad image's URL and size, and finally registers the card, the single media view and the
 * clickable layout with the native ad. bindMedia always loads a cover from the image through a
 * dominant-color postprocessor. It either also loads the image itself at a size capped by
 * imageSize, or hides the image and shows the video layout.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueAdTraditionalBinding
import unnamed.ActionClickListener
import unnamed.ActionDispatcher2
import unnamed.AdClickListener
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.JsonDataPayload
import unnamed.PlaceholderDrawables
import unnamed.ReaderBlock
import com.facebook.imagepipeline.common.ResizeOptions
import unnamed.Story3Colors
import unnamed.StoryReaderCallbacks
import java.util.ArrayList

class Story3SegmentDialogueAdTraditionalViewHolder(
    val binding: ItemStory3SegmentDialogueAdTraditionalBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Longest side in pixels for decoded images; 420dp is 1260px at density 3.
     */
    private val imageSize = DimenUtils.dpToPx(420)

    /**
     * Built once per holder: a black background at 70% alpha for the info area.
     */
    init {
        // 设置描述区域背景色
        binding.adInfoLayout.background = PlaceholderDrawables.createPlaceholder(
            ColorUtils.setAlphaComponent(Color.BLACK, (0.7f * 255).toInt())
        )
    }

    fun bind(dialogueAd: ReaderBlock.DialogueAd, callbacks: StoryReaderCallbacks) {
        val adComposite = dialogueAd.adComposite

        // 检查是否有有效的mediationManager，确保nativeAd是有效的
        val nativeAd = adComposite.nativeAd
        val mediationManager = nativeAd.mediationManager
        // Holders are reused across ads, so an item hidden here is made visible again further down
        // on the next valid bind.
        if (mediationManager == null) {
            // 隐藏广告视图
            binding.root.isVisible = false
            return
        }

        val theme = dialogueAd.colorTheme

        with(binding) {
            // 应用容器背景色
            rootView.applyCardColors(
                Story3Colors.SurfaceColors.color(root.context, theme),
                ContextCompat.getColor(root.context, R.color.story3_surface_pressed_daynight),
                ContextCompat.getColor(root.context, R.color.story3_ad_stroke_color)
            )
            root.isVisible = true

            val descView = adDescView
            val videoLayout = adVideoLayout
            val rewardView = adRewardEnterTextView

            // 清除可能存在的旧广告视图
            AdViewHelper.removeExtraChildren(rootView)

            // 获取原生广告信息
            val nativeAdInfo = nativeAd.adView
            // May be null. Its URL, width and height go to bindMedia as nullable values, and
            // bindMedia supplies the defaults.
            val imageInfo = adComposite.adImage
            // Null when there is no reward video, which hides the reward entry.
            val rewardVideoBean = adComposite.adInfo.luckyBoardData.rewardVideo
            val mediaViews = ArrayList<View>()

            // 设置关闭按钮
            adCloseView.setOnClickListener(ActionClickListener(this@Story3SegmentDialogueAdTraditionalViewHolder, callbacks, dialogueAd, 23))

            // 设置广告标题
            adTitleView.text = adComposite.getDisplaySource()

            // 设置广告描述
            val displayTitle = adComposite.getDisplayTitle()
            // An empty title hides the description entirely.
            if (displayTitle.isNotEmpty()) {
                CommonUtils2.setVisibleText(descView, 0, displayTitle)
            } else {
                descView.isVisible = false
            }

            // 设置奖励视频
            if (rewardVideoBean != null) {
                rewardView.isVisible = true
                rewardView.text = rewardVideoBean.text
                rewardView.setOnClickListener(AdClickListener(callbacks, rewardVideoBean, 2))
            } else {
                rewardView.isVisible = false
            }

            // 设置摇一摇图标
            AdViewHelper.showShakeIcon(adComposite.sdkName, adComposite.adInfo, adShakeView, false)

            // 设置广告来源图标
            adChannelView.setImageResource(AdViewHelper.getBannerIconRes(adComposite.sdkName))

            // 创建广告点击处理器
            val dispatcher = ActionDispatcher2(adComposite, nativeAd, this@Story3SegmentDialogueAdTraditionalViewHolder, 21)

            // 设置媒体内容并注册广告视图交互
            if (nativeAdInfo != null) {
                // Video branch: the cover is still loaded from the ad image, but bindMedia hides
                // the image view and shows the video layout.
                mediaViews.add(videoLayout)
                bindMedia(imageInfo?.imageUrl, imageInfo?.width, imageInfo?.height, false)
                AdViewHelper.showSingleView(videoLayout, nativeAdInfo)
            } else {
                mediaViews.add(adImageView)
                // Image branch: the ad image is loaded into both the cover view and the image
                // view.
                bindMedia(imageInfo?.imageUrl, imageInfo?.width, imageInfo?.height, true)
                AdViewHelper.showSingleView(videoLayout, null)
            }

            // Registration comes last so the media list holds exactly the view chosen above. The
            // dispatcher is passed on only inside this payload.
            nativeAd.registerViewForInteraction(
                rootView,
                mediaViews,
                listOf(binding.adClickableLayout),
                null,
                null,
                JsonDataPayload(adComposite.adCodeId, adComposite.adPlace, adComposite.infoMap, dispatcher)
            )
        }
    }

    /**
     * Works out the aspect ratio once and uses it for both image requests. Missing or zero sizes
     * fall back to 16:9.
     */
    fun bindMedia(imageUrl: String?, imageWidth: Int?, imageHeight: Int?, isImage: Boolean) {
        val width = imageWidth ?: 0
        val height = imageHeight ?: 0
        // Both sides must be non-zero, which also guards the division. For example, 1280×720 gives
        // 1.78, while 720×0 falls back to 16/9.
        val ratio = if (width != 0 && height != 0) {
            width.toFloat() / height.toFloat()
        } else {
            16f / 9f
        }

        val mediaLayout = binding.adMediaLayout
        val videoLayout = binding.adVideoLayout
        val adImageView = binding.adImageView
        // Receives the raw values, so it gets 0×0 when the image size is unknown, even though the
        // ratio fell back to 16:9.
        mediaLayout.setMediaSize(width, height)

        val imageUri = imageUrl?.toUri() ?: Uri.EMPTY
        binding.adCoverView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(imageUri)
                .apply {
                    // The cover is always decoded imageSize wide; at 1260px and ratio 1.78 that is
                    // 1260×708. The DominantColorHelper postprocessor runs on this decoded cover.
                    setResizeOptions(ResizeOptions(imageSize, (imageSize / ratio).toInt()))
                    setPostprocessor(DominantColorHelper.createConfig())
                }
                .build()
        )

        if (isImage) {
            var realImageWidth = imageSize
            var realImageHeight = imageSize
            // The longer side stays at imageSize. Landscape 1280×720 gives 1260×708, portrait
            // 720×1280 (ratio 0.5625) gives 708×1260, and a square image gives 1260×1260.
            if (ratio >= 1) {
                realImageHeight = (realImageWidth / ratio).toInt()
            } else {
                realImageWidth = (realImageWidth * ratio).toInt()
            }

            adImageView.isVisible = true
            adImageView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .apply { setResizeOptions(ResizeOptions(realImageWidth, realImageHeight)) }
                    .build()
            )
            videoLayout.isVisible = false
        } else {
            // The video case only toggles visibility here; the video content comes from
            // showSingleView in bind.
            adImageView.isVisible = false
            videoLayout.isVisible = true
        }
    }

    companion object
}
