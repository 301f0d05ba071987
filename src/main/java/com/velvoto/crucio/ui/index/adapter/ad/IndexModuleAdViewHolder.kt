/*
 * Binds one feed advertisement from any of four ad networks into a single shared card layout for
 * the index list. bindAdComposite first passes the container and both buttons to
 * AdViewHolderHelper.prepareViews and shows the container. It then dispatches on the composite's
 * subtype to one per-network binder. Each binder fills the description, title, network logo and
 * icon, and chooses between the video layout and the image view. It then decides which of the
 * creative or download button is visible, and registers the views with the network SDK or the
 * helper so that clicks and impressions reach TrackCenter.
 */
package com.velvoto.crucio.ui.index.adapter.ad

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.kwad.sdk.api.KsNativeAd
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedBaiduAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedGdtAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedKsAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedTTAdComposite
import com.velvoto.crucio.databinding.ItemIndexModuleAdBinding
import com.velvoto.crucio.tools.ad.AbstractAdListener
import com.velvoto.crucio.tools.ad.AdViewHolderHelper
import com.velvoto.crucio.tools.track.TrackCenter
import unnamed.DisplayUtil as DensityUtil
import li.etc.skycommons.os.ResourcesUtil

class IndexModuleAdViewHolder(private val binding: ItemIndexModuleAdBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Target decode width for the main image, fixed once per holder: screen width minus 40dp, so a
     * 1080px screen where dpToPx(40) returns 120 gives 960px.
     */
    private val adWidth = App.screenWidth - DensityUtil.dpToPx(40)
    /**
     * Height follows from the width divided by 1.78; with a width of 960 this is 539.32, truncated
     * by toInt to 539.
     */
    private val adHeight = (adWidth / 1.78f).toInt()
    /**
     * Pixel size of mtrl_space_16, used by every binder as both the width and the height of the
     * icon's resize options.
     */
    private val imageCornerRadius = ResourcesUtil.getDimensionPixelSize(binding.root.context, R.dimen.mtrl_space_16)

    /**
     * A freshly created holder shows no card until bindAdComposite makes the container visible.
     */
    init {
        // 默认隐藏广告容器
        binding.adContainerLayout.setVisibility(View.GONE)
    }

    /**
     * Each subtype binder overwrites every text, image and button state it uses, because a
     * recycled holder still carries the previous ad's content. A composite of any other subtype
     * matches no branch, so the container is shown with nothing rebound.
     */
    fun bindAdComposite(feedAdComposite: FeedAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        // Runs before the container is shown and before any network-specific binding, with the
        // same three views every binder later configures.
        adViewHolderHelper.prepareViews(listOf(binding.adContainerLayout, binding.adCreativeButton, binding.adDownloadButton))

        // 显示广告容器
        binding.adContainerLayout.setVisibility(View.VISIBLE)

        // The order of the checks does not matter, since the branches test distinct subtypes and
        // only the first match runs.
        if (feedAdComposite is FeedTTAdComposite) {
            bindTtAd(feedAdComposite, adViewHolderHelper)
        } else if (feedAdComposite is FeedGdtAdComposite) {
            bindGdtAd(feedAdComposite, adViewHolderHelper)
        } else if (feedAdComposite is FeedKsAdComposite) {
            bindKsAd(feedAdComposite, adViewHolderHelper)
        } else if (feedAdComposite is FeedBaiduAdComposite) {
            bindBaiduAd(feedAdComposite, adViewHolderHelper)
        }
    }

    /**
     * The ad code id, place and track map are copied into locals so the interaction listener below
     * can report them when a click or impression fires later.
     */
    private fun bindTtAd(composite: FeedTTAdComposite, helper: AdViewHolderHelper) {
        val ttFeedAd = composite.ttFeedAd
        val adCodeId = composite.adCodeId
        val adPlace = composite.adPlace
        val trackMap = composite.trackMap

        // ad description
        binding.adDescView.setText(ttFeedAd.getDescription())

        // was video?
        if (ttFeedAd.getImageMode() == 5 || ttFeedAd.getImageMode() == 15) {
            // video
            binding.adVideoLayout.bindVideo(ttFeedAd)
            // The two image modes tested above take the video path, which hides the static image;
            // the else branch clears the video layout so a recycled holder drops any earlier
            // video.
            binding.adImageView.setVisibility(View.GONE)
        } else {
            // image
            binding.adVideoLayout.clear()
            // Re-shown because a previous video ad on this holder may have hidden it.
            binding.adImageView.setVisibility(View.VISIBLE)
            // get image url
            val ttImage = ttFeedAd.getImageList()?.firstOrNull()?.takeIf { it.isValid }
            // Only the first image is used, and only if it reports isValid; a null list, an empty
            // list or an invalid first image all load Uri.EMPTY.
            val imageUri = ttImage?.getImageUrl()?.toUri() ?: Uri.EMPTY
            // Decoding is capped at adWidth by adHeight, for example 960 by 539, instead of the
            // image's full source size.
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(ResizeOptions(adWidth, adHeight)).build())
        }

        // brand name
        binding.adTitleView.setText(composite.getTitle())

        // source logo
        binding.adBannerView.setImageResource(R.drawable.ic_ad_banner_tt2)

        // app icon
        val ttImage = ttFeedAd.getIcon()?.takeIf { it.isValid }
        // A missing or invalid icon also falls back to Uri.EMPTY; the icon is resized to a square
        // of imageCornerRadius pixels.
        val iconUri = ttImage?.getImageUrl()?.toUri() ?: Uri.EMPTY
        binding.adIconView.setImageRequest(
            ImageRequestBuilder
                .newBuilderWithSource(iconUri)
                .setResizeOptions(ResizeOptions(imageCornerRadius, imageCornerRadius))
                .build()
        )

        // This network never uses the separate download button; the creative button is shown here
        // and hidden again by the when below for unlisted interaction types.
        binding.adDownloadButton.setVisibility(View.GONE)
        binding.adCreativeButton.setVisibility(View.VISIBLE)

        // ad button
        when (ttFeedAd.getInteractionType()) {
            // Only this interaction type makes the helper bind the creative button as a download
            // button, passing this holder along with the ad.
            4 -> {
                binding.adCreativeButton.setText(App.context.getString(R.string.ad_creative_download_start))
                helper.bindTtDownloadButton(this, binding.adCreativeButton, ttFeedAd)
            }

            // Sets text only; no helper binding is done for this type.
            5 -> binding.adCreativeButton.setText(App.context.getString(R.string.ad_creative_dial))

            // Both of these types share the same visit text.
            2, 3 ->

                binding.adCreativeButton.setText(App.context.getString(R.string.ad_creative_visit))

            else -> binding.adCreativeButton.setVisibility(View.GONE)
        }

        // bind ad view for interaction.
        ttFeedAd.registerViewForInteraction(
            binding.root as ViewGroup,
            listOf(binding.adContainerLayout),
            listOf(binding.adCreativeButton),
            object : TTNativeAd.AdInteractionListener {
                // A tap on the container and a tap on the creative button report the same click
                // event with the same arguments.
                override fun onAdClicked(view: View, ttNativeAd: TTNativeAd) {
                    // 点击广告
                    TrackCenter.TTAd.click(adCodeId, adPlace, trackMap, ttFeedAd)
                }

                override fun onAdCreativeClick(view: View, ttNativeAd: TTNativeAd) {
                    // 点击广告
                    TrackCenter.TTAd.click(adCodeId, adPlace, trackMap, ttFeedAd)
                }

                // Impressions are counted when the SDK reports the ad shown, not when this holder
                // is bound.
                override fun onAdShow(ttNativeAd: TTNativeAd) {
                    // 广告展示
                    TrackCenter.TTAd.show(adCodeId, adPlace, trackMap, ttFeedAd)
                }
            }
        )
    }

    /**
     * Follows the same layout steps as bindTtAd, but the download button is chosen from the CTA
     * text, and tracking is handed to the helper instead of an inline listener.
     */
    private fun bindGdtAd(composite: FeedGdtAdComposite, helper: AdViewHolderHelper) {
        val gdtAdData = composite.gdtAdData
        val adCodeId = composite.adCodeId
        val adPlace = composite.adPlace
        val trackMap = composite.trackMap

        // 设置广告描述信息
        binding.adDescView.setText(gdtAdData.getDesc())

        // Pattern type 2 takes the video path; every other pattern type loads imgUrl as a static
        // image.
        if (gdtAdData.adPatternType == 2) {
            binding.adVideoLayout.bindVideo(gdtAdData)
            binding.adImageView.setVisibility(View.GONE)
        } else {
            binding.adVideoLayout.clear()
            binding.adImageView.setVisibility(View.VISIBLE)
            // A null imgUrl loads Uri.EMPTY with the same adWidth by adHeight resize.
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(gdtAdData.imgUrl?.toUri() ?: Uri.EMPTY).setResizeOptions(ResizeOptions(adWidth, adHeight)).build())
        }

        // 设置品牌名
        binding.adTitleView.setText(composite.getTitle())

        // 设置广告主logo
        binding.adBannerView.setImageResource(R.drawable.ic_ad_banner_gdt2)

        // app logo
        val iconUri = gdtAdData.getIconUrl()?.toUri() ?: Uri.EMPTY
        binding.adIconView.setImageRequest(
            ImageRequestBuilder
                .newBuilderWithSource(iconUri)
                .setResizeOptions(ResizeOptions(imageCornerRadius, imageCornerRadius))
                .build()
        )

        // 设置静态广告文字
        binding.adCreativeButton.setVisibility(View.VISIBLE)
        // The visibility set just above is only provisional, because this check decides which of
        // the two buttons stays shown.
        val ctaText = gdtAdData.getCTAText()
        if (!ctaText.isNullOrEmpty()) {
            // With non-empty CTA text the creative button carries that text and the download
            // button is hidden.
            binding.adCreativeButton.setText(ctaText)
            binding.adCreativeButton.setVisibility(View.VISIBLE)
            binding.adDownloadButton.setVisibility(View.GONE)
        } else {
            // Null or empty CTA text switches to the download button, which the helper binds to
            // this ad.
            binding.adCreativeButton.setVisibility(View.GONE)
            binding.adDownloadButton.setVisibility(View.VISIBLE)
            helper.bindGdtDownloadButton(binding.adDownloadButton, gdtAdData)
        }
        // 注册控件
        gdtAdData.bindCTAViews(listOf(binding.adCreativeButton))

        // 广告注册View(包含了第三方交互的View)
        gdtAdData.bindAdToView(
            composite.activity,
            binding.root,
            FrameLayout.LayoutParams(0, 0),
            listOf(binding.adContainerLayout),
            listOf(binding.adDownloadButton)
        )

        // Receives this holder, the tracking values and the download button after the SDK view
        // binding above.
        helper.registerGdtAd(this, adCodeId, adPlace, trackMap, gdtAdData, binding.adDownloadButton)
    }

    /**
     * Unlike the other binders, the title view gets the brand name and the description view gets
     * the composite's title.
     */
    private fun bindBaiduAd(composite: FeedBaiduAdComposite, helper: AdViewHolderHelper) {
        val baiduNativeResponse = composite.baiduNativeResponse
        val adCodeId = composite.adCodeId
        val adPlace = composite.adPlace
        val trackMap = composite.trackMap

        // 品牌名
        binding.adTitleView.setText(composite.getBrandName())
        // 广告描述信息
        binding.adDescView.setText(composite.getTitle())

        // The material type is compared as the exact string "video"; any other value, including a
        // different case, takes the image path.
        val isVideo = baiduNativeResponse.adMaterialType == "video"

        if (isVideo) {
            // video
            binding.adVideoLayout.bindVideo(baiduNativeResponse)
            binding.adImageView.setVisibility(View.GONE)
        } else {
            // image
            binding.adVideoLayout.clear()
            binding.adImageView.setVisibility(View.VISIBLE)
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(baiduNativeResponse.getImageUrl()?.toUri() ?: Uri.EMPTY).setResizeOptions(ResizeOptions(adWidth, adHeight)).build())
        }

        // 平台logo
        binding.adBannerView.setImageResource(R.drawable.ic_ad_banner_baidu2)

        // 创意logo
        binding.adIconView.setImageRequest(
            ImageRequestBuilder
                .newBuilderWithSource(baiduNativeResponse.iconUrl?.toUri() ?: Uri.EMPTY)
                .setResizeOptions(ResizeOptions(imageCornerRadius, imageCornerRadius))
                .build()
        )

        // Whichever button is shown is set non-clickable here. An app-download ad uses the
        // download button, which the helper binds to the response.
        if (baiduNativeResponse.isNeedDownloadApp()) {
            binding.adCreativeButton.setVisibility(View.GONE)
            binding.adDownloadButton.setVisibility(View.VISIBLE)
            binding.adDownloadButton.setClickable(false)
            helper.bindBaiduDownloadButton(binding.adDownloadButton, baiduNativeResponse)
        } else {
            binding.adCreativeButton.setClickable(false)
            binding.adCreativeButton.setVisibility(View.VISIBLE)
            binding.adDownloadButton.setVisibility(View.GONE)
        }

        // The container and the download button are handed to the helper together with the
        // tracking values, instead of being registered inline.
        helper.registerBaiduAd(
            this,
            binding.adContainerLayout,
            adCodeId,
            adPlace,
            trackMap,
            baiduNativeResponse,
            binding.adDownloadButton
        )
    }

    /**
     * The video check uses material type 1 and the download check uses interaction type 1; every
     * other value takes the image path or the creative button.
     */
    private fun bindKsAd(composite: FeedKsAdComposite, helper: AdViewHolderHelper) {
        val adKsNativeAd = composite.ksNativeAd
        val adCodeId = composite.adCodeId
        val adPlace = composite.adPlace
        val trackMap = composite.trackMap

        // 设置广告描述信息
        binding.adDescView.setText(adKsNativeAd.adDescription)

        if (adKsNativeAd.materialType == 1) {
            binding.adVideoLayout.bindVideo(adKsNativeAd)
            binding.adImageView.setVisibility(View.GONE)
        } else {
            binding.adVideoLayout.clear()
            binding.adImageView.setVisibility(View.VISIBLE)
            // As with bindTtAd, only a valid first image is used, and otherwise Uri.EMPTY is
            // loaded.
            val ks = adKsNativeAd.imageList?.firstOrNull()?.takeIf { it.isValid }
            val imageUri = ks?.imageUrl?.toUri() ?: Uri.EMPTY
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(ResizeOptions(adWidth, adHeight)).build())
        }

        // 设置品牌名
        binding.adTitleView.setText(composite.getTitle())

        // 设置广告主logo
        binding.adBannerView.setImageResource(R.drawable.ic_ad_banner_ks2)

        // app logo
        val iconUri = adKsNativeAd.appIconUrl?.toUri() ?: Uri.EMPTY
        binding.adIconView.setImageRequest(
            ImageRequestBuilder
                .newBuilderWithSource(iconUri)
                .setResizeOptions(ResizeOptions(imageCornerRadius, imageCornerRadius))
                .build()
        )

        // 设置静态广告文字
        if (adKsNativeAd.interactionType == 1) {
            // Interaction type 1 shows the download button, which the helper binds with this
            // holder and the ad.
            binding.adCreativeButton.setVisibility(View.GONE)
            binding.adDownloadButton.setVisibility(View.VISIBLE)
            helper.bindKsDownloadButton(this, adKsNativeAd, binding.adDownloadButton)
        } else {
            binding.adDownloadButton.setVisibility(View.GONE)
            binding.adCreativeButton.setVisibility(View.VISIBLE)
            // For all other interaction types the button text comes from the ad's action
            // description.
            binding.adCreativeButton.setText(adKsNativeAd.actionDescription)
        }

        // 注册控件
        adKsNativeAd.registerViewForInteraction(
            binding.root as ViewGroup,
            listOf(binding.adContainerLayout, binding.adDownloadButton, binding.adCreativeButton),
            object : AbstractAdListener() {
                // All three views were registered as clickable, so a click on any of them reaches
                // this handler. These tracking calls pass no ad object, unlike the TT calls.
                override fun onAdClicked(view: View?, ad: KsNativeAd) {
                    TrackCenter.KsAd.click(adCodeId, adPlace, trackMap)
                }

                // Impressions are reported through TrackCenter.KsAd with the same code id, place
                // and track map.
                override fun onAdShow(ad: KsNativeAd) {
                    TrackCenter.KsAd.show(adCodeId, adPlace, trackMap)
                }
            })
    }

    companion object {
        /**
         * Inflates the binding with the parent's context and passes the parent to inflate, then
         * wraps the binding in a new holder whose container starts hidden.
         */
        fun create(parent: ViewGroup): IndexModuleAdViewHolder {
            val binding = ItemIndexModuleAdBinding.inflate(LayoutInflater.from(parent.context), parent)
            return IndexModuleAdViewHolder(binding)
        }
    }
}
