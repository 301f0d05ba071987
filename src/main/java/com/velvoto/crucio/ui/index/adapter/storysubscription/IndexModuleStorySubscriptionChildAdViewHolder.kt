/*
 * Binds one native ad inside the story-subscription child list. Each bind first resets event state
 * and clears leftover creative views. It then dispatches on the FeedAdComposite subtype to a
 * per-network binder. Every binder chooses between the media view for video and a cover image
 * decoded at imageWidth × imageHeight, sets title, description and network icon, and registers
 * adContainerLayout as the clickable view with that network's listener. The TT, Kuaishou and Baidu
 * binders can also add a shake view. A null or unhandled composite hides the whole cell. The WM
 * binder is the only one that replaces the root's children.
 */
package com.velvoto.crucio.ui.index.adapter.storysubscription

import activity.ActivityUtils
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.IncludeAdShakeViewBinding
import com.velvoto.crucio.databinding.ItemIndexModuleStorySubscriptionChildAdBinding
import com.velvoto.crucio.tools.ad.AdEventHelper
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import com.talnobex.common.nativepot.AdBaseInfo
import controller.FrescoControllerBuilders
import density.DensityUtils
import com.facebook.common.util.UriUtil as ResourceUtils
import uikit.ViewUtils

class IndexModuleStorySubscriptionChildAdViewHolder(
    private val binding: ItemIndexModuleStorySubscriptionChildAdBinding,
    private val imageWidth: Int
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * A 3:4 width-to-height ratio, truncated: width 300 gives 400, width 301 gives 401.33, stored
     * as 401.
     */
    private val imageHeight = (imageWidth / 0.75).toInt()

    fun bind(feedAdComposite: FeedAdComposite?, adCloseListener: () -> Unit) {
        // Reset and bindContainer run on every bind, before the null check, so even a cell that
        // ends up hidden goes through them.
        AdEventHelper.reset(listOf(binding.adContainerLayout))

        // The binders add shake views with addView, so without this clear a recycled holder would
        // stack one shake view per rebind.
        if (binding.adCreativeLayout.childCount > 0) {
            binding.adCreativeLayout.removeAllViews()
        }

        AdEventHelper.bindContainer(binding.root, binding.adContainerLayout)

        if (feedAdComposite != null) {
            binding.root.visibility = View.VISIBLE

            // The listener is set on every non-null bind; the dialog receives adCloseListener and
            // decides when to call it.
            binding.closeButton.setOnClickListener {
                AdCloseAlertDialog.show(ActivityUtils.getActivity(binding.root.context), adCloseListener)
            }

            // Any subtype other than these five hides the root, as a null composite does.
            when (feedAdComposite) {
                is FeedAdComposite.FeedTTAdComposite -> bindTTAd(feedAdComposite)
                is FeedAdComposite.FeedGdtAdComposite -> bindGdtAd(feedAdComposite)
                is FeedAdComposite.FeedKsAdComposite -> bindKsAd(feedAdComposite)
                is FeedAdComposite.FeedBaiduAdComposite -> bindBaiduAd(feedAdComposite)
                is FeedAdComposite.FeedWMAdComposite -> bindWMAd(feedAdComposite)
                else -> binding.root.visibility = View.GONE
            }
        } else {
            binding.root.visibility = View.GONE
        }
    }

    private fun bindTTAd(feedAdComposite: FeedAdComposite.FeedTTAdComposite) {
        val ttFeedAd = feedAdComposite.ttFeedAd
        val adId = feedAdComposite.adId
        val slotId = feedAdComposite.slotId
        val extra = feedAdComposite.extra

        // Image modes 5 and 15 take the video path; every other mode resets the media view so a
        // recycled cell drops the previous video, then shows the cover.
        if (ttFeedAd.imageMode == 5 || ttFeedAd.imageMode == 15) {
            binding.mediaView.bindTtVideo(ttFeedAd)
            binding.coverImage.visibility = View.GONE
        } else {
            binding.mediaView.reset()
            binding.coverImage.visibility = View.VISIBLE

            // Only the first image is used, and only if it is valid; otherwise Uri.EMPTY still
            // builds a request, so the cover is always given a new request and never keeps the old
            // image.
            val imageUrl = ttFeedAd.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            val request = ImageRequestBuilder.newBuilderWithSource(imageUrl)
                .setResizeOptions(ResizeOptions(imageWidth, imageHeight))
                .build()
            binding.coverImage.setImageRequest(request)
        }

        binding.descView.text = feedAdComposite.desc
        binding.titleView.text = feedAdComposite.title
        binding.iconView.setImageResource(R.drawable.ic_ad_tt)

        // 摇一摇
        if (feedAdComposite.shake.enabled) {
            // A fresh shake view is inflated on each bind; the earlier removeAllViews keeps only
            // one in the layout.
            val shakeView = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context)).root
            val controllerBuilder = FrescoControllerBuilders.newControllerBuilder()
            controllerBuilder.setOldController(shakeView.controller)
            controllerBuilder.C(ImageRequest.fromUri(ResourceUtils.getUriForResourceId(R.drawable.ad_shake_animation)))
            controllerBuilder.z(true)
            shakeView.controller = controllerBuilder.build()
            // The creative layout is shown only when a shake view was added, and hidden otherwise,
            // so a recycled cell does not show an empty frame.
            binding.adCreativeLayout.visibility = View.VISIBLE
            // The shake view is an 80dp square centered in the creative layout.
            val shakeLayoutParams = FrameLayout.LayoutParams(DensityUtils.dp(80), DensityUtils.dp(80))
            shakeLayoutParams.gravity = Gravity.CENTER
            binding.adCreativeLayout.addView(shakeView, shakeLayoutParams)
        } else {
            binding.adCreativeLayout.visibility = View.GONE
        }

        val callback = AdEventHelper.AdTtListener(adId, slotId, extra, ttFeedAd)
        // The root is the ad view, adContainerLayout is the only clickable view, and the second
        // view list is empty.
        ttFeedAd.registerViewForInteraction(binding.root, listOf(binding.adContainerLayout), emptyList(), callback)
    }

    private fun bindGdtAd(feedAdComposite: FeedAdComposite.FeedGdtAdComposite) {
        val nativeUnifiedADData = feedAdComposite.nativeUnifiedADData
        val adId = feedAdComposite.adId
        val slotId = feedAdComposite.slotId
        val extra = feedAdComposite.extra

        // Pattern type 2 takes the video path; any other value shows the cover image.
        if (nativeUnifiedADData.adPatternType == 2) {
            binding.mediaView.bindGdtVideo(nativeUnifiedADData)
            binding.coverImage.visibility = View.GONE
        } else {
            binding.mediaView.reset()
            binding.coverImage.visibility = View.VISIBLE
            val imageUrl = nativeUnifiedADData.imgUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            val request = ImageRequestBuilder.newBuilderWithSource(imageUrl)
                .setResizeOptions(ResizeOptions(imageWidth, imageHeight))
                .build()
            binding.coverImage.setImageRequest(request)
        }

        binding.descView.text = feedAdComposite.desc
        binding.titleView.text = feedAdComposite.title
        binding.iconView.setImageResource(R.drawable.ic_ad_gdt)

        val layoutParams = FrameLayout.LayoutParams(0, 0)
        val callback = AdEventHelper.AdGdtListener(adId, slotId, extra, nativeUnifiedADData)
        // The root is bound with a 0×0 FrameLayout.LayoutParams and adContainerLayout as the only
        // clickable view; the event listener is attached right after.
        nativeUnifiedADData.bindAdToView(ActivityUtils.getActivity(binding.root.context), binding.root, layoutParams, listOf(binding.adContainerLayout))
        nativeUnifiedADData.setNativeAdEventListener(callback)
    }

    private fun bindKsAd(feedAdComposite: FeedAdComposite.FeedKsAdComposite) {
        val ksNativeAd = feedAdComposite.ksNativeAd
        val adId = feedAdComposite.adId
        val slotId = feedAdComposite.slotId
        val extra = feedAdComposite.extra

        // Material types 1 and 8 take the video path; any other value shows the first valid image.
        if (ksNativeAd.materialType == 1 || ksNativeAd.materialType == 8) {
            binding.mediaView.bindKsVideo(ksNativeAd)
            binding.coverImage.visibility = View.GONE
        } else {
            binding.mediaView.reset()
            binding.coverImage.visibility = View.VISIBLE
            val imageUrl = ksNativeAd.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            val request = ImageRequestBuilder.newBuilderWithSource(imageUrl)
                .setResizeOptions(ResizeOptions(imageWidth, imageHeight))
                .build()
            binding.coverImage.setImageRequest(request)
        }

        binding.descView.text = feedAdComposite.desc
        binding.titleView.text = feedAdComposite.title
        binding.iconView.setImageResource(R.drawable.ic_ad_kuaishou)

        // 摇一摇
        if (feedAdComposite.shake.enabled) {
            val shakeView = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context)).root
            val controllerBuilder = FrescoControllerBuilders.newControllerBuilder()
            controllerBuilder.setOldController(shakeView.controller)
            controllerBuilder.C(ImageRequest.fromUri(ResourceUtils.getUriForResourceId(R.drawable.ad_shake_animation)))
            controllerBuilder.z(true)
            shakeView.controller = controllerBuilder.build()
            binding.adCreativeLayout.visibility = View.VISIBLE
            val shakeLayoutParams = FrameLayout.LayoutParams(DensityUtils.dp(80), DensityUtils.dp(80))
            shakeLayoutParams.gravity = Gravity.CENTER
            binding.adCreativeLayout.addView(shakeView, shakeLayoutParams)
        } else {
            binding.adCreativeLayout.visibility = View.GONE
        }

        // adContainerLayout is the only entry in the view map, passed with the value 2.
        val container = mapOf<View, Int>(binding.adContainerLayout to 2)
        val callback = AdEventHelper.AdKsListener(adId, slotId, extra)
        ksNativeAd.registerViewForInteraction(ActivityUtils.getActivity(binding.root.context), binding.root, container, callback)
    }

    private fun bindWMAd(feedAdComposite: FeedAdComposite.FeedWMAdComposite) {
        val response = feedAdComposite.response
        val baseInfo = response.baseInfo

        // Each view is detached from its current parent before it is bound and added, because a
        // view with a parent cannot be added to another. After this, the root holds only the
        // response's container, laid out at full width and wrapped height.
        val container = response.buildContainer(false)
        ViewUtils.removeFromParent(container)
        ViewUtils.removeFromParent(binding.adContainerLayout)
        response.bindToAdContainer(container, binding.adContainerLayout) // bind to ad container layout
        binding.root.removeAllViews()
        binding.root.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Only the VIDEO material type uses the media view; every other type shows the cover from
        // baseInfo.imageUrl.
        if (baseInfo.materialType == AdBaseInfo.MaterialType.VIDEO) {
            binding.mediaView.bindWmVideo(response)
            binding.coverImage.visibility = View.GONE
        } else {
            binding.mediaView.reset()
            binding.coverImage.visibility = View.VISIBLE

            val imageUrl = baseInfo.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            val request = ImageRequestBuilder.newBuilderWithSource(imageUrl)
                .setResizeOptions(ResizeOptions(imageWidth, imageHeight))
                .build()
            binding.coverImage.setImageRequest(request)
        }

        binding.titleView.text = feedAdComposite.title
        binding.descView.text = feedAdComposite.desc
        binding.iconView.setImageResource(R.drawable.ic_ad_wm)

        // Clickable views are registered before the show is reported, and this is the only binder
        // that reports the show itself.
        response.registerClickableViews(listOf(binding.adContainerLayout))
        response.notifyAdViewShow()
    }

    private fun bindBaiduAd(feedAdComposite: FeedAdComposite.FeedBaiduAdComposite) {
        val response = feedAdComposite.response
        val adId = feedAdComposite.adId
        val slotId = feedAdComposite.slotId
        val extra = feedAdComposite.extra

        binding.descView.text = feedAdComposite.desc
        binding.titleView.text = feedAdComposite.title
        binding.iconView.setImageResource(R.drawable.ic_ad_baidu)

        // Only the material type "video" uses the media view; any other value shows the cover
        // image.
        if (response.adMaterialType == "video") {
            binding.mediaView.bindBaiduVideo(response)
            binding.coverImage.visibility = View.GONE
        } else {
            binding.mediaView.reset()
            binding.coverImage.visibility = View.VISIBLE

            val imageUrl = response.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            val request = ImageRequestBuilder.newBuilderWithSource(imageUrl)
                .setResizeOptions(ResizeOptions(imageWidth, imageHeight))
                .build()
            binding.coverImage.setImageRequest(request)
        }

        // 摇一摇
        var shakeLayoutParams: FrameLayout.LayoutParams? = null
        var shakeView: View? = null
        if (feedAdComposite.shake.enabled) {
            // The response may return null, and then no shake view is shown even when shake is
            // enabled; a non-null view gets an 84dp centered square.
            val renderedView = response.renderShakeView(84, 84, null)
            if (renderedView != null) {
                val layoutParams = FrameLayout.LayoutParams(DensityUtils.dp(84), DensityUtils.dp(84))
                layoutParams.gravity = Gravity.CENTER
                shakeLayoutParams = layoutParams
                shakeView = renderedView
            }
        }

        if (shakeView != null) {
            // The rendered view is detached first, in case it still has a parent, so addView does
            // not fail.
            ViewUtils.removeFromParent(shakeView)
            binding.adCreativeLayout.addView(shakeView, shakeLayoutParams)
            binding.adCreativeLayout.visibility = View.VISIBLE
        } else {
            binding.adCreativeLayout.visibility = View.GONE
        }

        val callback = AdEventHelper.AdBaiduListener(adId, slotId, extra, response)
        // Registration follows the same pattern as TT: the root as ad view, adContainerLayout as
        // the only clickable view, and an empty second list.
        response.registerViewForInteraction(binding.root, listOf(binding.adContainerLayout), emptyList(), callback)
    }

    companion object Factory {
        /**
         * itemWidth becomes imageWidth, which sets both the width and the derived height used for
         * cover requests.
         */
        fun create(parent: ViewGroup, itemWidth: Int): IndexModuleStorySubscriptionChildAdViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemIndexModuleStorySubscriptionChildAdBinding.inflate(inflater, parent, false)
            return IndexModuleStorySubscriptionChildAdViewHolder(binding, itemWidth)
        }
    }
}
