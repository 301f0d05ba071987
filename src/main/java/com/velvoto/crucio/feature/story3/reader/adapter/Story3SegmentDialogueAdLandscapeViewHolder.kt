/*
 * Renders a native ad card among story dialogue rows. bindAd hides the row when the ad lacks a
 * mediation manager; otherwise it sizes the card for the window, themes the title and card, fills
 * the icon, texts, reward, shake and channel views, chooses between the ad's own view and a
 * picture through bindMediaImage, and finally registers the card with the native ad. bindAd must
 * set mediaWidth before calling bindMediaImage, which reads it.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueAdLandscapeBinding
import unnamed.ActionDispatcher2
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.JsonDataPayload
import unnamed.PlaceholderDrawables
import unnamed.ReaderBlock
import com.facebook.imagepipeline.common.ResizeOptions
import unnamed.Story3Colors
import unnamed.StoryReaderCallbacks
import unnamed.ViewUtils2

class Story3SegmentDialogueAdLandscapeViewHolder(
    val binding: ItemStory3SegmentDialogueAdLandscapeBinding
) : RecyclerView.ViewHolder(binding.root) {
    val iconSize: Int = itemView.context.resources.getDimensionPixelSize(R.dimen.character_avatar_story)
    /**
     * Starting value only: bindAd overwrites mediaWidth and fixedWidth on each visible bind before
     * bindMediaImage reads mediaWidth.
     */
    var mediaWidth: Int = DimenUtils.dp(340)
    var fixedWidth = -1

    init {
        binding.adDescView.background = PlaceholderDrawables.createPlaceholder(ColorUtils.setAlphaComponent(Color.BLACK, 178))
    }

    /**
     * A missing width or height becomes 0, which selects the fixed ratio of about 1.78. The cover
     * view always loads the picture at mediaWidth by mediaWidth/ratio with the dominant-colour
     * postprocessor; the separate image view is shown only when showImage is true, and otherwise
     * the video layout is shown instead.
     */
    fun bindMediaImage(imageUrl: String?, width: Int?, height: Int?, showImage: Boolean) {
        val realWidth = width ?: 0
        val realHeight = height ?: 0

        val ratio = if (realWidth == 0 || realHeight == 0) {
            1.7777778f
        } else {
            realWidth / realHeight.toFloat()
        }

        binding.adMediaLayout.setMediaSize(realWidth, realHeight)

        val imageUri = imageUrl?.toUri() ?: Uri.EMPTY
        binding.adCoverView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(imageUri)
                .apply {
                    setResizeOptions(ResizeOptions(mediaWidth, (mediaWidth / ratio).toInt()))
                    setPostprocessor(DominantColorHelper.createConfig())
                }
                .build()
        )
        if (showImage) {
            var imageWidth = mediaWidth
            // Wide or square pictures keep the full width: mediaWidth 900 and ratio 2 give 900 by
            // 450. Tall ones keep the height at mediaWidth and narrow the width: a 600 by 900
            // source has ratio about 0.667 and gives about 600 by 900.
            val imageHeight = if (ratio >= 1) {
                (imageWidth / ratio).toInt()
            } else {
                val fullHeight = imageWidth
                imageWidth = (imageWidth * ratio).toInt()
                fullHeight
            }

            binding.adImageView.run {
                visibility = View.VISIBLE
                setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(imageUri)
                        .apply { setResizeOptions(ResizeOptions(imageWidth, imageHeight)) }
                        .build()
                )
            }
            binding.adVideoLayout.visibility = View.GONE
        } else {
            binding.adImageView.visibility = View.GONE
            binding.adVideoLayout.visibility = View.VISIBLE
        }
    }

    fun bindAd(dialogue: ReaderBlock.DialogueAd, callback: StoryReaderCallbacks) {
        val ad = dialogue.adComposite
        val mediationManager = ad.nativeAd.mediationManager
        // With no mediation manager nothing else is bound and the row is hidden; the else branch
        // makes it visible again because a recycled holder may have been hidden by an earlier ad.
        if (mediationManager == null) {
            binding.root.visibility = View.GONE
            return
        } else {
            binding.root.visibility = View.VISIBLE
        }

        val titleView = binding.adTitleView
        val adLayout = binding.adContainerLayout

        // 适配平板
        val context = itemView.context
        val windowSize = CommonUtils2.newContextHolder(context, context)
        val density = itemView.resources.displayMetrics.density
        val sizeClasses = WindowSizeClass.BREAKPOINTS_V1

        // Windows where width divided by density reaches 600 get a card fixed at dp(340); narrower
        // ones get a media width of window width less dp(140), and fixedWidth -1 is passed to
        // setViewWidth.
        if (CommonUtils2.isWidthClassAtLeast(
                windowSize.height,
                density,
                sizeClasses,
                windowSize.width / density,
                600
            )
        ) {
            mediaWidth = DimenUtils.dp(340)
            fixedWidth = mediaWidth
        } else {
            mediaWidth = windowSize.width - DimenUtils.dp(140)
            fixedWidth = -1
        }

        val colorTheme = dialogue.colorTheme
        titleView.setTextColor(Story3Colors.WindowColors.onColor(titleView.context, colorTheme))
        titleView.setShadowLayer(1f, 0f, 0f, Story3Colors.WindowColors.inverseOnColor(colorTheme))

        adLayout.setCardColors(
            Story3Colors.SurfaceColors.color(binding.root.context, colorTheme),
            ContextCompat.getColor(binding.root.context, R.color.story3_surface_pressed_daynight),
        )

        // 广告布局
        val descView = binding.adDescView
        val videoLayout = binding.adVideoLayout
        val rewardView = binding.adRewardEnterTextView

        AdViewHelper.removeExtraChildren(adLayout)
        ViewUtils2.setViewWidth(fixedWidth, adLayout)

        val nativeAd = ad.nativeAd
        val adView = nativeAd.adView
        val bitmap = ad.adImage
        val reward = ad.adInfo.luckyBoardData.rewardVideo
        // trigger carries this holder and reaches the ad only inside the payload given to
        // registerViewForInteraction.
        val trigger = ActionDispatcher2(ad, nativeAd, this, 19)
        val clickViews = ArrayList<View>()
        val nonClickViews = listOf(binding.adClickableLayout)

        // 广告关闭
        binding.adCloseView.setOnClickListener { callback.onAdInvalidClose(dialogue) }

        // 广告logo
        binding.adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(nativeAd.icon?.imageUrl?.toUri() ?: Uri.EMPTY)
                .apply { setResizeOptions(ResizeOptions(iconSize, iconSize)) }
                .build()
        )
        titleView.text = ad.getDisplaySource()

        // 描述
        val adDesc = ad.getDisplayTitle()
        // An empty description hides the view instead of leaving a blank box.
        if (adDesc.isNotEmpty()) {
            CommonUtils2.setVisibleText(descView, 0, adDesc)
        } else {
            descView.visibility = View.GONE
        }

        // 视频奖励
        if (reward == null) {
            rewardView.visibility = View.GONE
        } else {
            // Tapping the reward label forwards the reward entry to callback.onAdClick; with no
            // reward the label is hidden.
            rewardView.run {
                visibility = View.VISIBLE
                text = reward.text
                setOnClickListener {
                    callback.onAdClick(reward)
                }
            }
        }

        // 摇一摇广告
        AdViewHelper.showShakeIcon(ad.sdkName, ad.adInfo, binding.adShakeView, false)

        // 渠道标识
        binding.adChannelView.setImageResource(
            AdViewHelper.getBannerIconRes(ad.sdkName)
        )

        // 注册广告：视频、图片，二选一
        if (adView != null) {
            // With an ad view, the video layout is clickable and hosts that view while the picture
            // goes only to the cover; without one, the image view is clickable and showSingleView
            // gets null for the video layout.
            clickViews.add(videoLayout)
            bindMediaImage(bitmap?.imageUrl, bitmap?.width, bitmap?.height, false)
            AdViewHelper.showSingleView(videoLayout, adView)
        } else {
            clickViews.add(binding.adImageView)
            bindMediaImage(bitmap?.imageUrl, bitmap?.width, bitmap?.height, true)
            AdViewHelper.showSingleView(videoLayout, null)
        }

        // Registration comes last so clickViews already holds the chosen media view;
        // adClickableLayout is passed in the non-click list.
        nativeAd.registerViewForInteraction(
            adLayout,
            clickViews,
            nonClickViews,
            null,
            null,
            JsonDataPayload(ad.adCodeId, ad.adPlace, ad.infoMap, trigger)
        )
    }

    companion object
}
