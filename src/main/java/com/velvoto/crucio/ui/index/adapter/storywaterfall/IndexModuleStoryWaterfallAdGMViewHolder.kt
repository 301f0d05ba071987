/*
 * Builds a self-rendered GroMore feed ad card for the story waterfall and hosts it in the holder's
 * container. bind checks that the composite carries a native ad with a mediation manager, then
 * inflateAdView inflates a fresh card, fills cover or video, texts, icon and close button, and
 * registers the card with the SDK. The show callback updates the composite's SDK name and turns
 * the ad sign on, which starts hidden.
 */
package com.velvoto.crucio.ui.index.adapter.storywaterfall

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.ItemIndexModuleStoryWaterfallAdConvertBinding
import com.velvoto.crucio.tools.ad.AdViewHelper
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import unnamed.UiHelper
import density.DensityUtils
import screen.ScreenUtils
import unnamed.DimenUtils
import com.talnobex.common.utils.AppUtils

/**
 * 瀑布流广告，穿山甲 GroMore SDK。
 */
class IndexModuleStoryWaterfallAdGMViewHolder(val itemContainer: ViewGroup) : RecyclerView.ViewHolder(itemContainer) {
    /**
     * Half of the screen width after 60 dp of padding; if dpToPx(60) gives 180 px on a 1080 px
     * screen, the width is (1080 - 180) / 2 = 450.
     */
    private val adWidth = (ScreenUtils.getScreenSize(itemView.context).width - DensityUtils.dpToPx(60)) / 2
    /**
     * Keeps a 3:4 width-to-height ratio, so a 450 px width gives 450 / 0.75 = 600 px, used as the
     * cover decode size.
     */
    private val adHeight = (adWidth / 0.75).toInt()
    private val iconSize = ScreenUtils.getDimensionPixelSize(itemView.context, R.dimen.ad_app_icon_size)

    fun inflateAdView(
        feedAdComposite: FeedAdComposite.GMComposite,
        adCloseListener: () -> Unit
    ): ItemIndexModuleStoryWaterfallAdConvertBinding {
        val ttFeedAd = feedAdComposite.nativeAd
        val adCodeId = feedAdComposite.adCodeId
        val adPlace = feedAdComposite.adPlace
        val adExtra = feedAdComposite.extraJson
        val coverImage = feedAdComposite.adImage

        // Inflated unattached; bind adds the root to itemContainer afterwards.
        val binding = ItemIndexModuleStoryWaterfallAdConvertBinding.inflate(LayoutInflater.from(itemContainer.context), itemContainer, false)

        // 自渲染配置
        val viewBinder = MediationViewBinder.Builder(R.layout.item_index_module_story_waterfall_ad_convert).apply {
            // Each slot points the SDK at one view of this binding by id; the built binder is
            // passed to registerViewForInteraction below.
            iconImageId(binding.adIconView.id)
            titleId(binding.title.id)
            descriptionTextId(binding.description.id)
            mainImageId(binding.adImageView.id)
            mediaViewIdId(binding.adVideoLayout.id)
            shakeViewContainerId(binding.adShakeLayout.id)
        }.build()

        // 封面，视频类的 imageMode 使用视频容器
        val imageMode = ttFeedAd.imageMode
        // Only these three imageMode values take the video branch, which hides the static image
        // and attaches the SDK's ad view; any other value loads the cover URL instead.
        if (imageMode == 5 || imageMode == 15 || imageMode == 166) {
            binding.adImageView.isVisible = false

            binding.adVideoLayout.isVisible = true
            AdViewHelper.attachAdView(binding.adVideoLayout, ttFeedAd.adView)
        } else {
            binding.adImageView.isVisible = true
            // A missing cover image or URL falls back to Uri.EMPTY, and decoding is resized to
            // adWidth by adHeight.
            binding.adImageView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(coverImage?.imageUrl?.toUri() ?: Uri.EMPTY).setResizeOptions(
                    ResizeOptions(adWidth, adHeight)
                ).build()
            )

            binding.adVideoLayout.isGone = true
            AdViewHelper.attachAdView(binding.adVideoLayout, null)
        }

        // 广告标题
        binding.title.text = feedAdComposite.getAdSource()
        binding.description.text = feedAdComposite.getAdTitle()
        // 广告图标
        val iconUri = ttFeedAd.icon?.imageUrl?.toUri() ?: Uri.EMPTY
        // The icon is shown only when the ad supplies a non-empty icon URL, decoded at iconSize
        // square.
        if (iconUri != Uri.EMPTY) {
            binding.adIconView.isVisible = true
            binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())
        } else {
            binding.adIconView.isGone = true
        }

        // 广告关闭按钮
        binding.close.setOnClickListener {
            // Tapping close opens the confirmation dialog and hands it adCloseListener rather than
            // calling the listener here.
            AdCloseAlertDialog.show(UiHelper.findActivity(binding.root.context), adCloseListener)
        }

        // 是否展示广告标识
        val changeAdSignStatus: (Boolean) -> Unit = { show ->
            AdViewHelper.addShakeView(feedAdComposite.mediationSdkName, feedAdComposite.adInfo, binding.adShakeLayout, show)
            binding.adSign.setImageResource(AdViewHelper.getAdnIconRes(feedAdComposite.mediationSdkName))
        }

        // 默认隐藏广告标识
        changeAdSignStatus.invoke(false)

        // Handed to the interaction tracker below; it reads the shown eCPM info, updates the
        // composite's SDK name from it, then redraws shake view and ad sign in their shown state.
        // The network name falls back from sdkName to customSdkName.
        val onAdShow: (TTNativeAd) -> Unit = {
            val bestEcpm = ttFeedAd.mediationManager?.showEcpm
            feedAdComposite.updateMediationSdkName(bestEcpm)

            changeAdSignStatus.invoke(true)

            var adName = bestEcpm?.sdkName
            if (adName == null) {
                adName = bestEcpm?.customSdkName
            }
            val ecpm = bestEcpm?.ecpm
            "GM onAdShow , 位置 = $adPlace , 广告ID = $adCodeId, ADN = $adName , ecpm = $ecpm"
        }
        // 注册广告展示
        ttFeedAd.registerViewForInteraction(
            UiHelper.findActivity(itemContainer.context),
            binding.displayContainer,
            listOf(binding.buy),
            null,
            null,
            AdViewHelper.AdInteractionTracker(adCodeId, adPlace, adExtra, onAdShow),
            viewBinder
        )

        return binding
    }

    /**
     * Hides the container and returns when the composite, its native ad or its mediation manager
     * is null; otherwise every call inflates and registers a new card.
     */
    fun bind(feedAdComposite: FeedAdComposite.GMComposite?, adCloseListener: () -> Unit) {
        // 没有广告时隐藏
        if (feedAdComposite?.nativeAd?.mediationManager == null) {
            itemContainer.isGone = true
            return
        }
        itemContainer.isVisible = true
        val adBinding = inflateAdView(feedAdComposite, adCloseListener)
        DimenUtils.fillWidth(adBinding.root)
        // Clearing first keeps a recycled holder from stacking the previous card beside the new
        // one.
        itemContainer.removeAllViews()
        itemContainer.addView(
            adBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    companion object {
        /**
         * The layout root is cast to ViewGroup because the holder adds each inflated card into it.
         */
        fun create(parent: ViewGroup): IndexModuleStoryWaterfallAdGMViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_index_module_story_waterfall_ad_gm_layout, parent, false) as ViewGroup
            return IndexModuleStoryWaterfallAdGMViewHolder(itemView)
        }
    }
}
