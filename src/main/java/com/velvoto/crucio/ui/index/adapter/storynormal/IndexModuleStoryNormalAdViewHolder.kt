/*
 * Binds one feed ad from one of four ad networks into a recycled story-list row, choosing a video
 * player or a resized cover image. create builds the holder, and bindAd is called on each bind: it
 * resets the ad views, sets the container's visibility and hands off by the composite's subtype to
 * one network-specific binder. Each binder fills the same shared views (video layout, cover,
 * title, badge) and then hooks up interaction tracking. TT and Ks ads get local listeners that
 * forward to TrackCenter, while GDT and Baidu ads are registered through AdViewHolderHelper.
 */
package com.velvoto.crucio.ui.index.adapter.storynormal

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.kwad.sdk.api.KsNativeAd
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.ItemIndexModuleStoryNormalAdBinding
import com.velvoto.crucio.tools.ad.AdViewHolderHelper
import com.velvoto.crucio.tools.ad.AbstractAdListener
import com.velvoto.crucio.tools.track.TrackCenter

class IndexModuleStoryNormalAdViewHolder(
    private val binding: ItemIndexModuleStoryNormalAdBinding,
    val imageWidth: Int
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Cover height is 4/3 of the width, truncated: width 300 gives 300 / 0.75 = 400, and width 301
     * gives 401.33, stored as 401.
     */
    private val imageHeight = (imageWidth / (3.0 / 4.0)).toInt()

    init {
        // Starts hidden so a row with no bound ad takes no space until bindAd shows it.
        binding.adContainerLayout.visibility = View.GONE
    }

    fun bindAd(feedAdComposite: FeedAdComposite?, adViewHolderHelper: AdViewHolderHelper) {
        // Runs first on every bind, including a null ad, because the holder is reused and may
        // still carry the previous ad's registration.
        adViewHolderHelper.resetAdViews(listOf(binding.adContainerLayout))

        if (feedAdComposite != null) {
            binding.adContainerLayout.visibility = View.VISIBLE

            // Subtypes not listed here fall to else and bind nothing, though the container was
            // already made visible.
            when (feedAdComposite) {
                is FeedAdComposite.FeedTTAdComposite -> bindTtAd(feedAdComposite, adViewHolderHelper)
                is FeedAdComposite.FeedGdtAdComposite -> bindGdtAd(feedAdComposite, adViewHolderHelper)
                is FeedAdComposite.FeedKsAdComposite -> bindKsAd(feedAdComposite, adViewHolderHelper)
                is FeedAdComposite.FeedBaiduAdComposite -> bindBaiduAd(feedAdComposite, adViewHolderHelper)
                else -> Unit
            }
        } else {
            binding.adContainerLayout.visibility = View.GONE
        }
    }

    private fun bindTtAd(feedTTAdComposite: FeedAdComposite.FeedTTAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val ttFeedAd = feedTTAdComposite.ttFeedAd
        val adCodeId = feedTTAdComposite.adCodeId
        val adPlace = feedTTAdComposite.adPlace
        val trackMap = feedTTAdComposite.trackMap

        // Image mode 15: video ad, shown in the video layout instead of the cover
        if (ttFeedAd.imageMode == 15) {
            binding.videoLayout.bindVideoAd(ttFeedAd)
            binding.coverView.visibility = View.GONE
        } else {
            // The video layout is reset on the image path because a recycled holder may have shown
            // a video ad before.
            binding.videoLayout.reset()
            binding.coverView.visibility = View.VISIBLE

            // Takes only the first image, and only if it reports itself valid. Otherwise it uses
            // Uri.EMPTY, so the cover still gets a new request instead of keeping an earlier row's
            // image.
            val uri = ttFeedAd.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            binding.coverView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(imageWidth, imageHeight)).build()
            )
        }

        binding.titleView.text = feedTTAdComposite.title
        binding.adBadgeView.setImageResource(R.drawable.ic_ad_banner_tt2)

        // The root is the ad container and adContainerLayout is the clickable view, with no
        // separate creative views. A new listener is built on each bind so that it carries this
        // ad's tracking values.
        ttFeedAd.registerViewForInteraction(binding.root, listOf(binding.adContainerLayout), listOf(), TtAdListener(adCodeId, adPlace, trackMap, ttFeedAd))
    }

    /**
     * Both click callbacks record the same click event, so a creative click and a plain click are
     * tracked the same way.
     */
    private class TtAdListener(
        private val adCodeId: String,
        private val adPlace: String,
        private val trackMap: JSONObject,
        private val ttFeedAd: TTFeedAd
    ) : TTNativeAd.AdInteractionListener {
        override fun onAdClicked(view: View, ad: TTNativeAd) {
            TrackCenter.TtAdTrack.trackClick(adCodeId, adPlace, trackMap, ttFeedAd)
        }

        override fun onAdCreativeClick(view: View, ad: TTNativeAd) {
            TrackCenter.TtAdTrack.trackClick(adCodeId, adPlace, trackMap, ttFeedAd)
        }

        override fun onAdShow(ad: TTNativeAd) {
            TrackCenter.TtAdTrack.trackShow(adCodeId, adPlace, trackMap, ttFeedAd)
        }
    }

    /**
     * Same media choice as the TT path, but tracking is not done by a local listener.
     */
    private fun bindGdtAd(feedGdtAdComposite: FeedAdComposite.FeedGdtAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val gdtAdData = feedGdtAdComposite.gdtAdData
        val adCodeId = feedGdtAdComposite.adCodeId
        val adPlace = feedGdtAdComposite.adPlace
        val trackMap = feedGdtAdComposite.trackMap

        // Pattern type 2: video ad
        if (gdtAdData.adPatternType == 2) {
            binding.videoLayout.bindVideoAd(gdtAdData)
            binding.coverView.visibility = View.GONE
        } else {
            binding.videoLayout.reset()
            binding.coverView.visibility = View.VISIBLE
            val uri = gdtAdData.imgUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            binding.coverView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(imageWidth, imageHeight)).build()
            )
        }

        binding.titleView.text = feedGdtAdComposite.title
        binding.adBadgeView.setImageResource(R.drawable.ic_ad_banner_gdt2)

        // Binds the ad data to the root with zero-size layout params before the helper
        // registration below, which tracks show and click for this holder.
        gdtAdData.bindAdToView(feedGdtAdComposite.activity, binding.root, FrameLayout.LayoutParams(0, 0), listOf(binding.adContainerLayout), listOf())
        adViewHolderHelper.registerGdtAd(this, adCodeId, adPlace, trackMap, gdtAdData, null)
    }

    private fun bindBaiduAd(feedBaiduAdComposite: FeedAdComposite.FeedBaiduAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val baiduNativeResponse = feedBaiduAdComposite.baiduNativeResponse
        val adCodeId = feedBaiduAdComposite.adCodeId
        val adPlace = feedBaiduAdComposite.adPlace
        val trackMap = feedBaiduAdComposite.trackMap

        // Unlike the other binders, the title is set before the media choice; the order has no
        // effect on the result.
        binding.titleView.text = feedBaiduAdComposite.title

        // Baidu tells video from image by a material-type string rather than a number.
        if (baiduNativeResponse.adMaterialType == "video") {
            binding.videoLayout.bindVideoAd(baiduNativeResponse)
            binding.coverView.visibility = View.GONE
        } else {
            binding.videoLayout.reset()
            binding.coverView.visibility = View.VISIBLE
            val uri = baiduNativeResponse.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            binding.coverView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(imageWidth, imageHeight)).build()
            )
        }
        binding.adBadgeView.setImageResource(R.drawable.ic_ad_banner_baidu2)

        // The container is passed here explicitly, while the GDT registration gets only the
        // holder.
        adViewHolderHelper.registerBaiduAd(this, binding.adContainerLayout, adCodeId, adPlace, trackMap, baiduNativeResponse, null)
    }

    /**
     * Follows the TT flow: media choice, cover from the first valid image, then direct
     * registration with a local listener.
     */
    private fun bindKsAd(feedKsAdComposite: FeedAdComposite.FeedKsAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val ksNativeAd = feedKsAdComposite.ksNativeAd
        val adCodeId = feedKsAdComposite.adCodeId
        val adPlace = feedKsAdComposite.adPlace
        val trackMap = feedKsAdComposite.trackMap

        // Material type 1: video ad
        if (ksNativeAd.materialType == 1) {
            binding.videoLayout.bindVideoAd(ksNativeAd)
            binding.coverView.visibility = View.GONE
        } else {
            binding.videoLayout.reset()
            binding.coverView.visibility = View.VISIBLE

            val uri = ksNativeAd.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            binding.coverView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(imageWidth, imageHeight)).build()
            )
        }

        binding.titleView.text = feedKsAdComposite.title
        binding.adBadgeView.setImageResource(R.drawable.ic_ad_banner_ks2)

        ksNativeAd.registerViewForInteraction(binding.root, listOf(binding.adContainerLayout), KsAdListener(adCodeId, adPlace, trackMap))
    }

    /**
     * Unlike TtAdListener, these TrackCenter calls get no ad object, only the code id, place and
     * track map.
     */
    private class KsAdListener(private val adCodeId: String, private val adPlace: String, private val trackMap: JSONObject) : AbstractAdListener() {
        override fun onAdShow(ad: KsNativeAd) {
            TrackCenter.KsAdTrack.trackShow(adCodeId, adPlace, trackMap)
        }

        override fun onAdClicked(view: View?, ad: KsNativeAd) {
            TrackCenter.KsAdTrack.trackClick(adCodeId, adPlace, trackMap)
        }
    }

    companion object {
        /**
         * The given width becomes imageWidth, and imageHeight is derived from it.
         */
        fun create(parent: ViewGroup, width: Int): IndexModuleStoryNormalAdViewHolder {
            val binding = ItemIndexModuleStoryNormalAdBinding.inflate(LayoutInflater.from(parent.context), parent)
            return IndexModuleStoryNormalAdViewHolder(binding, width)
        }
    }
}
