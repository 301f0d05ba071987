/*
 * Binds one feed ad into a vertical story list row, using one shared layout for ads from four
 * networks. bind first hands the row's container and both buttons to AdViewHolderHelper, then
 * dispatches on the FeedAdComposite subtype to a method for each network. Each of those methods
 * chooses between the video layout and a static cover image. It then fills the banner, title,
 * description and icon, picks either the creative button or the download button, and finally
 * registers views with the ad object or the helper so that show and click events reach
 * TrackCenter. Rows are recycled, so every branch sets the visibility of the cover and both
 * buttons, and either binds or resets the video layout, instead of relying on the state an earlier
 * ad left behind.
 */
package com.velvoto.crucio.ui.index.adapter.storyvertical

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
import com.velvoto.crucio.databinding.ItemIndexModuleStoryVerticalAdBinding
import com.velvoto.crucio.tools.ad.AbstractAdListener
import com.velvoto.crucio.tools.ad.AdViewHolderHelper
import com.velvoto.crucio.tools.track.TrackCenter
import unnamed.DisplayUtil
import unnamed.DimenUtils as ResourceUtil

/**
 * Works out three pixel sizes once per holder and reuses them for every image request it builds.
 */
class IndexModuleStoryVerticalAdViewHolder(private val viewBinding: ItemIndexModuleStoryVerticalAdBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    private val coverSize = ResourceUtil.getDimensionPixelSize(App.getContext(), R.dimen.cover_size_90)
    /**
     * The cover height keeps a 3:4 width-to-height ratio. For a coverSize of 90 px, 90 / 0.75 =
     * 120 px, and toInt truncates any fraction, so 91 px gives 121.
     */
    private val coverHeight = (coverSize / 0.75).toInt()
    /**
     * Used as both the width and the height of the icon's resize options.
     */
    private val iconSize = DisplayUtil.dpToPx(20)

    fun bind(feedAdComposite: FeedAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        // The helper is prepared before the dispatch because the later branches show, hide and
        // bind these same three views.
        adViewHolderHelper.prepareViews(listOf(viewBinding.adContainerLayout, viewBinding.adCreativeButton, viewBinding.adDownloadButton))

        // The when has no else branch, so a composite of any other subtype gets only the helper
        // preparation above.
        when (feedAdComposite) {
            is FeedTTAdComposite -> {
                bindTtAd(feedAdComposite, adViewHolderHelper)
            }
            is FeedGdtAdComposite -> {
                bindGdtAd(feedAdComposite, adViewHolderHelper)
            }
            is FeedKsAdComposite -> {
                bindKsAd(feedAdComposite, adViewHolderHelper)
            }
            is FeedBaiduAdComposite -> {
                bindBaiduAd(feedAdComposite, adViewHolderHelper)
            }
        }
    }

    private fun bindTtAd(composite: FeedTTAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val ttFeedAd = composite.ttFeedAd
        val adCodeId = composite.adCodeId
        val trackMap = composite.trackMap
        val adPlace = composite.adPlace

        // An imageMode of 15 sends the ad to the video layout and hides the cover. Any other value
        // resets the video layout, which a recycled row may still have bound to an earlier ad.
        if (ttFeedAd.imageMode == 15) {
            viewBinding.adVideoLayout.bindTtVideo(ttFeedAd)
            viewBinding.adCoverView.visibility = View.GONE
        } else {
            viewBinding.adVideoLayout.reset()
            viewBinding.adCoverView.visibility = View.VISIBLE

            // Only the first image is used, and only if it reports isValid. A null list, an empty
            // list or an invalid image all give a null URL.
            val url = ttFeedAd.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl
            // A null URL falls back to Uri.EMPTY, so a new request is set on every bind. The image
            // is decoded at the cover size.
            viewBinding.adCoverView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(url?.toUri() ?: Uri.EMPTY)
                    .setResizeOptions(ResizeOptions(coverSize, coverHeight))
                    .build()
            )
        }

        viewBinding.adBannerView.setImageResource(R.drawable.ic_ad_banner_tt2)
        viewBinding.adTitleView.text = composite.title
        viewBinding.adDescView.text = ttFeedAd.description

        val iconUrl = ttFeedAd.icon?.takeIf { it.isValid }?.imageUrl
        viewBinding.adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(iconUrl?.toUri() ?: Uri.EMPTY)
                .setResizeOptions(ResizeOptions(iconSize, iconSize))
                .build()
        )

        // This network never uses the download button. The creative button is shown by default and
        // is hidden only for interaction types other than 2, 3, 4 and 5.
        viewBinding.adDownloadButton.visibility = View.GONE
        viewBinding.adCreativeButton.visibility = View.VISIBLE
        when (ttFeedAd.interactionType) {
            2, 3 -> {
                viewBinding.adCreativeButton.text = App.getContext().getString(R.string.ad_creative_visit)
            }
            4 -> {
                viewBinding.adCreativeButton.text = App.getContext().getString(R.string.ad_creative_download_start)
                // Only type 4 passes the creative button, along with this holder, to the helper's
                // download binding.
                adViewHolderHelper.bindTtDownloadButton(this, viewBinding.adCreativeButton, ttFeedAd)
            }
            5 -> {
                viewBinding.adCreativeButton.text = App.getContext().getString(R.string.ad_creative_dial)
            }
            else -> {
                viewBinding.adCreativeButton.visibility = View.GONE
            }
        }

        // Both click callbacks record the same click, so taps on the container and on the creative
        // button are tracked the same way. onAdShow records the impression.
        val listener: TTNativeAd.AdInteractionListener = object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View, ttNativeAd: TTNativeAd) {
                TrackCenter.TtAdTracker.click(adCodeId, adPlace, trackMap, ttFeedAd)
            }

            override fun onAdCreativeClick(view: View, ttNativeAd: TTNativeAd) {
                TrackCenter.TtAdTracker.click(adCodeId, adPlace, trackMap, ttFeedAd)
            }

            override fun onAdShow(ttNativeAd: TTNativeAd) {
                TrackCenter.TtAdTracker.show(adCodeId, adPlace, trackMap, ttFeedAd)
            }
        }
        // Registration comes after the button's text and visibility are settled. The root must be
        // a ViewGroup for this cast. The container is passed as the click view and the creative
        // button as the creative view.
        ttFeedAd.registerViewForInteraction(viewBinding.root as ViewGroup, listOf(viewBinding.adContainerLayout), listOf(viewBinding.adCreativeButton), listener)
    }

    private fun bindGdtAd(composite: FeedGdtAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val adData = composite.gdtAdData
        val adCodeId = composite.adCodeId
        val adPlace = composite.adPlace
        val trackMap = composite.trackMap

        // An adPatternType of 2 sends the ad to the video layout. Otherwise imgUrl is used
        // directly, with the same Uri.EMPTY fallback.
        if (adData.adPatternType == 2) {
            viewBinding.adVideoLayout.bindGdtVideo(adData)
            viewBinding.adCoverView.visibility = View.GONE
        } else {
            viewBinding.adVideoLayout.reset()
            viewBinding.adCoverView.visibility = View.VISIBLE

            val url = adData.imgUrl
            viewBinding.adCoverView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(url?.toUri() ?: Uri.EMPTY)
                    .setResizeOptions(ResizeOptions(coverSize, coverHeight))
                    .build()
            )
        }

        viewBinding.adBannerView.setImageResource(R.drawable.ic_ad_banner_gdt2)
        viewBinding.adTitleView.text = composite.title
        viewBinding.adDescView.text = adData.desc

        val iconUrl = adData.iconUrl
        viewBinding.adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(iconUrl?.toUri() ?: Uri.EMPTY)
                .setResizeOptions(ResizeOptions(iconSize, iconSize))
                .build()
        )

        viewBinding.adCreativeButton.visibility = View.VISIBLE
        val ctaText = adData.ctaText
        // A null or empty CTA text switches to the download button, which the helper binds.
        // Otherwise the creative button shows that text.
        if (ctaText.isNullOrEmpty()) {
            viewBinding.adCreativeButton.visibility = View.GONE
            viewBinding.adDownloadButton.visibility = View.VISIBLE
            adViewHolderHelper.bindGdtDownloadButton(viewBinding.adDownloadButton, adData)
        } else {
            viewBinding.adCreativeButton.text = ctaText
            viewBinding.adCreativeButton.visibility = View.VISIBLE
            viewBinding.adDownloadButton.visibility = View.GONE
        }

        // The creative button is passed to bindCTAViews in both branches, even when it is hidden.
        adData.bindCTAViews(listOf(viewBinding.adCreativeButton))

        val marginLayoutParam = FrameLayout.LayoutParams(0, 0)
        // Uses the activity stored on the composite and zero-size FrameLayout params, with the
        // container in the first view list and the download button in the second.
        adData.bindAdToView(
            composite.activity, viewBinding.root,
            marginLayoutParam, listOf(viewBinding.adContainerLayout), listOf(viewBinding.adDownloadButton)
        )
        // Click and show tracking for this network is wired through the helper rather than through
        // a listener in this class.
        adViewHolderHelper.bindGdtAdListener(this, adCodeId, adPlace, trackMap, adData, viewBinding.adDownloadButton)
    }

    private fun bindKsAd(composite: FeedKsAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val ksNativeAd = composite.ksNativeAd
        val adCodeId = composite.adCodeId
        val adPlace = composite.adPlace
        val trackInfoMap = composite.trackMap

        // A materialType of 1 sends the ad to the video layout. Otherwise the first valid image is
        // used, as in the TT branch.
        if (ksNativeAd.materialType == 1) {
            viewBinding.adVideoLayout.bindKsVideo(ksNativeAd)
            viewBinding.adCoverView.visibility = View.GONE
        } else {
            viewBinding.adVideoLayout.reset()
            viewBinding.adCoverView.visibility = View.VISIBLE

            val url = ksNativeAd.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl
            viewBinding.adCoverView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(url?.toUri() ?: Uri.EMPTY)
                    .setResizeOptions(ResizeOptions(coverSize, coverHeight))
                    .build()
            )
        }

        viewBinding.adBannerView.setImageResource(R.drawable.ic_ad_banner_ks2)
        viewBinding.adTitleView.text = composite.title
        viewBinding.adDescView.text = ksNativeAd.adDescription

        val iconUrl = ksNativeAd.appIconUrl
        viewBinding.adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(iconUrl?.toUri() ?: Uri.EMPTY)
                .setResizeOptions(ResizeOptions(iconSize, iconSize))
                .build()
        )

        val interactionType = ksNativeAd.interactionType
        // An interactionType of 1 shows the download button and has the helper bind it with this
        // holder. Any other value shows the creative button labelled with actionDescription.
        if (interactionType == 1) {
            viewBinding.adCreativeButton.visibility = View.GONE
            viewBinding.adDownloadButton.visibility = View.VISIBLE
            adViewHolderHelper.bindKsDownloadButton(this, ksNativeAd, viewBinding.adDownloadButton)
        } else {
            viewBinding.adDownloadButton.visibility = View.GONE
            viewBinding.adCreativeButton.visibility = View.VISIBLE
            viewBinding.adCreativeButton.text = ksNativeAd.actionDescription
        }

        // The container and both buttons are registered, whichever one is currently visible.
        // Unlike the TT tracker, these tracking calls pass no ad object.
        ksNativeAd.registerViewForInteraction(viewBinding.root as ViewGroup, listOf(viewBinding.adContainerLayout, viewBinding.adDownloadButton, viewBinding.adCreativeButton), object : AbstractAdListener() {
            override fun onAdClicked(view: View?, ad: KsNativeAd) {
                TrackCenter.KsAdTracker.click(adCodeId, adPlace, trackInfoMap)
            }

            override fun onAdShow(ad: KsNativeAd) {
                TrackCenter.KsAdTracker.show(adCodeId, adPlace, trackInfoMap)
            }
        })
    }

    private fun bindBaiduAd(composite: FeedBaiduAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val baiduNativeResponse = composite.baiduNativeResponse
        val adCodeId = composite.adCodeId
        val adPlace = composite.adPlace
        val trackInfoMap = composite.trackMap

        // The material type is compared as the string "video", not as a number.
        if (baiduNativeResponse.adMaterialType == "video") {
            viewBinding.adVideoLayout.bindBaiduVideo(baiduNativeResponse)
            viewBinding.adCoverView.visibility = View.GONE
        } else {
            viewBinding.adVideoLayout.reset()
            viewBinding.adCoverView.visibility = View.VISIBLE

            val url = baiduNativeResponse.imageUrl
            viewBinding.adCoverView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(url?.toUri() ?: Uri.EMPTY)
                    .setResizeOptions(ResizeOptions(coverSize, coverHeight))
                    .build()
            )
        }

        viewBinding.adBannerView.setImageResource(R.drawable.ic_ad_banner_baidu2)
        // The title line shows brandName and the description line shows the composite title, which
        // differs from the other three networks.
        viewBinding.adTitleView.text = composite.brandName
        viewBinding.adDescView.text = composite.title

        val iconUrl = baiduNativeResponse.iconUrl
        viewBinding.adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(iconUrl?.toUri() ?: Uri.EMPTY)
                .setResizeOptions(ResizeOptions(iconSize, iconSize))
                .build()
        )

        // isNeedDownloadApp picks the download button. Whichever button is shown is made
        // non-clickable, and the download button is set that way before the helper binds it.
        if (baiduNativeResponse.isNeedDownloadApp) {
            viewBinding.adCreativeButton.visibility = View.GONE
            viewBinding.adDownloadButton.visibility = View.VISIBLE
            viewBinding.adDownloadButton.isClickable = false
            adViewHolderHelper.bindBaiduDownloadButton(viewBinding.adDownloadButton, baiduNativeResponse)
        } else {
            viewBinding.adCreativeButton.visibility = View.VISIBLE
            viewBinding.adCreativeButton.isClickable = false
            viewBinding.adDownloadButton.visibility = View.GONE
        }
        // The helper receives the container, the download button and this holder, and the tracking
        // data goes with them, so click and show tracking for this network happens inside the
        // helper.
        adViewHolderHelper.bindBaiduAdListener(this, viewBinding.adContainerLayout, adCodeId, adPlace, trackInfoMap, baiduNativeResponse, viewBinding.adDownloadButton)
    }

    companion object Factory {
        /**
         * Inflates the row with the parent's context and wraps the binding in a new holder.
         */
        fun create(parent: ViewGroup): IndexModuleStoryVerticalAdViewHolder {
            val b = ItemIndexModuleStoryVerticalAdBinding.inflate(LayoutInflater.from(parent.context), parent)
            return IndexModuleStoryVerticalAdViewHolder(b)
        }
    }
}
