/*
 * Binds a native ad block from the story reader into a 9:16 portrait card inside a RecyclerView.
 * bind first requires a non-null mediation manager on the native ad and otherwise hides the whole
 * item. After that it sizes the container from the window width, themes the title and card from
 * the block's color theme, and fills icon, source, description and reward entry. It then shows
 * either the video layout or the image view, and registers the container, that one media view and
 * the clickable layout with the native ad, with a payload that carries the click dispatcher.
 * viewWidth and viewHeight are fields recomputed on every bind and reused for the image resize.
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
import androidx.window.core.layout.WindowSizeClass
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueAdPortraitBinding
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

class Story3SegmentDialogueAdPortraitViewHolder(
    val binding: ItemStory3SegmentDialogueAdPortraitBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Square size in pixels used to decode the app icon, so the icon bitmap is no larger than the
     * avatar slot.
     */
    private val avatarSize = itemView.resources.getDimensionPixelSize(R.dimen.character_avatar_story)
    private var viewWidth = DimenUtils.dpToPx(340)
    /**
     * Height is width divided by 0.5625, that is width × 16/9. With 340dp at density 3 that is
     * 1020px wide and 1813px high after truncation. Both fields are recomputed in bind.
     */
    private var viewHeight = (viewWidth / (9f / 16f)).toInt() // 9:16 竖版广告比例

    /**
     * Runs once per holder, so the description backdrop is not rebuilt on each bind; 0.7 × 255
     * truncates to an alpha of 178.
     */
    init {
        // 设置描述区域背景色
        binding.adDescView.background = PlaceholderDrawables.createPlaceholder(
            ColorUtils.setAlphaComponent(Color.BLACK, (0.7f * 255).toInt())
        )
    }

    fun bind(dialogueAd: ReaderBlock.DialogueAd, callbacks: StoryReaderCallbacks) {
        val adComposite = dialogueAd.adComposite

        // 检查是否有有效的mediationManager，确保nativeAd是有效的
        val nativeAd = adComposite.nativeAd
        val mediationManager = nativeAd.mediationManager
        // A recycled holder may have been hidden here by an earlier ad. Visibility is set back to
        // true further down, so every bind that gets past this check shows the item again.
        if (mediationManager == null) {
            // 隐藏广告视图
            binding.root.isVisible = false
            return
        }

        with(binding) {
            // 显示广告视图
            root.isVisible = true

            // 计算宽度（大屏使用固定宽度，否则按屏幕宽度减去边距）
            val holder = CommonUtils2.newContextHolder(itemView.context, itemView.context)
            val density = itemView.resources.displayMetrics.density
            // holder.width is in pixels, so dividing by density gives the dp width that is passed
            // to the size-class check together with 600.
            val screenWidthDp = holder.width / density
            val isLargeScreen = CommonUtils2.isWidthClassAtLeast(
                holder.height, density, WindowSizeClass.BREAKPOINTS_V1, screenWidthDp, 600
            )
            // Width in pixels. On a large window the card stays at 340dp. Otherwise it is the
            // window width minus 140dp: 1080px at density 3 gives 1080 − 420 = 660px wide and
            // 1173px high.
            viewWidth = if (isLargeScreen) {
                DimenUtils.dpToPx(340)
            } else {
                val extraHorizontalPadding = DimenUtils.dpToPx(140)
                holder.width - extraHorizontalPadding
            }
            // Same 16:9 rule as the field initializer, applied to the width just chosen.
            viewHeight = (viewWidth / (9f / 16f)).toInt()

            // 颜色主题
            val colorTheme = dialogueAd.colorTheme

            // 应用动态颜色主题
            adTitleView.setTextColor(Story3Colors.WindowColors.onColor(adTitleView.context, colorTheme))
            // The shadow uses the inverse of the title's theme color, with radius 1 and no offset,
            // so it outlines the text.
            adTitleView.setShadowLayer(1f, 0f, 0f, Story3Colors.WindowColors.inverseOnColor(colorTheme))
            adContainerLayout.setCardColors(
                Story3Colors.SurfaceColors.color(root.context, colorTheme),
                ContextCompat.getColor(root.context, R.color.story3_surface_pressed_daynight),
                ContextCompat.getColor(root.context, R.color.story3_ad_stroke_color)
            )

            val descView = adDescView
            val rewardView = adRewardEnterTextView
            val imageView = adImageView
            val videoLayout = adVideoLayout

            // 清除可能存在的旧广告视图
            AdViewHelper.removeExtraChildren(adContainerLayout)

            // 设置容器尺寸
            if (adContainerLayout.layoutParams.width != viewWidth || adContainerLayout.layoutParams.height != viewHeight) {
                // Layout params are reassigned only when a size changed, because assigning them
                // requests a new layout pass. Recycled holders on an unchanged window skip it.
                adContainerLayout.layoutParams = adContainerLayout.layoutParams.apply {
                    width = viewWidth
                    height = viewHeight
                }
            }

            // 获取原生广告信息
            val nativeAdInfo = nativeAd.adView
            // Null when the ad offers no reward video, which hides the reward entry below.
            val rewardVideoBean = adComposite.adInfo.luckyBoardData.rewardVideo
            // Holds the single media view chosen below; it is passed to registerViewForInteraction
            // at the end of bind.
            val mediaViews = ArrayList<View>()

            // 创建广告点击处理器
            val dispatcher = ActionDispatcher2(adComposite, nativeAd, this@Story3SegmentDialogueAdPortraitViewHolder, 20)

            // 设置关闭按钮
            adCloseView.setOnClickListener(ActionClickListener(this@Story3SegmentDialogueAdPortraitViewHolder, callbacks, dialogueAd, 22))

            // 加载应用图标
            val iconUri = nativeAd.icon?.imageUrl?.toUri() ?: Uri.EMPTY
            // A missing icon URL falls back to Uri.EMPTY so a request is still built. The decode
            // is capped at avatarSize on both sides.
            adIconView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(iconUri)
                    .apply { setResizeOptions(ResizeOptions(avatarSize, avatarSize)) }
                    .build()
            )

            // 设置广告标题和描述
            adChannelView.setImageResource(AdViewHelper.getBannerIconRes(adComposite.sdkName))
            adTitleView.text = adComposite.getDisplaySource()
            val displayTitle = adComposite.getDisplayTitle()
            // An empty display title hides the description view rather than leaving an empty dark
            // band.
            if (displayTitle.isNotEmpty()) {
                CommonUtils2.setVisibleText(descView, 0, displayTitle)
            } else {
                descView.isVisible = false
            }

            // 设置奖励视频
            if (rewardVideoBean != null) {
                rewardView.isVisible = true
                rewardView.text = rewardVideoBean.text
                // The reward entry's text and click handler both come from the reward video bean.
                rewardView.setOnClickListener(AdClickListener(callbacks, rewardVideoBean, 1))
            } else {
                rewardView.isVisible = false
            }

            // 设置媒体内容（图片或视频）
            if (nativeAdInfo != null) {
                // 视频广告
                mediaViews.add(videoLayout)
                // Video branch: the ad's view is handed to showSingleView, and only the video
                // layout is reported as media.
                imageView.isVisible = false
                videoLayout.isVisible = true
                AdViewHelper.showSingleView(videoLayout, nativeAdInfo)
            } else {
                // 图片广告
                mediaViews.add(imageView)
                imageView.isVisible = true
                // Image branch: the picture is decoded at the card size computed in this bind, so
                // the resize follows viewWidth and viewHeight.
                val imageUri = adComposite.adImage?.imageUrl?.toUri() ?: Uri.EMPTY
                imageView.setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(imageUri)
                        .apply { setResizeOptions(ResizeOptions(viewWidth, viewHeight)) }
                        .build()
                )
                videoLayout.isVisible = false
                // showSingleView is called with null in this branch as well, so the video layout
                // is updated on every bind whichever branch runs.
                AdViewHelper.showSingleView(videoLayout, null)
            }

            // 设置摇一摇图标
            AdViewHelper.showShakeIcon(adComposite.sdkName, adComposite.adInfo, adShakeView, false)

            // 注册广告视图交互
            nativeAd.registerViewForInteraction(
                adContainerLayout,
                mediaViews,
                listOf(binding.adClickableLayout),
                null,
                null,
                JsonDataPayload(
                    adComposite.adCodeId,
                    adComposite.adPlace,
                    adComposite.infoMap,
                    dispatcher
                )
            )
        }
    }

    companion object
}
