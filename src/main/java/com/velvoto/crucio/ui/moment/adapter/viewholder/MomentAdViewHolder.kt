/*
 * Renders one advertisement row in a RecyclerView feed by filling a single shared layout in a way
 * that depends on the ad's type. bindAd is the entry point. It resets the click container, hides
 * the row when there is no ad, wires the close button and clears any earlier overlay, then
 * dispatches on the runtime subtype of FeedAdComposite. Each bind method sets the platform badge
 * and description, shows either adMediaView or a static image at adWidth by adHeight, and loads
 * the icon at iconSize. Click and exposure reporting goes to the matching SDK object, or to
 * AdStats directly for Kuaidian ads. The three sizes are computed once in init and reused for
 * every bind of the recycled holder.
 */
package com.velvoto.crucio.ui.moment.adapter.viewholder

import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedGdtAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedKsAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedKuaidianAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedTTAdComposite
import com.velvoto.crucio.databinding.IncludeAdShakeViewBinding
import com.velvoto.crucio.databinding.ItemMomentFeedAdBinding
import com.velvoto.crucio.instances.UriOpener
import com.velvoto.crucio.tools.ad.AdEventHelper
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog

import imageloading.FrescoControllerBuilders
import com.facebook.common.util.UriUtil as ResourceUtils
import contextutils.ActivityUtils
import densityutils.DensityUtils
import adtracking.AdStats
import screenutils.ScreenUtils
import kuaidian.KuaidianAd

/**
 * Holders are recycled, so every bind method sets each view it relies on, including visibility,
 * rather than assuming layout defaults.
 */
class MomentAdViewHolder(val binding: ItemMomentFeedAdBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup): MomentAdViewHolder {
            // attachToParent is false because RecyclerView attaches item views itself; passing the
            // parent still lets the root's layout params resolve against it.
            return MomentAdViewHolder(ItemMomentFeedAdBinding.inflate(LayoutInflater.from(parent.context), parent, (false)))
        }

        private fun onKuaidianClick(momentAdViewHolder: MomentAdViewHolder, feedAdComposite: FeedKuaidianAdComposite, kuaidianAd: KuaidianAd, view: View) {
            // If no Activity can be found from the row's context, nothing happens: the click is
            // neither tracked nor opened.
            val activity = ActivityUtils.findActivity(momentAdViewHolder.binding.root.context) ?: return
            AdStats.KuaidianAdTracker.trackClick(feedAdComposite.adId, feedAdComposite.source, kuaidianAd, feedAdComposite.extra)
            // buildUpon keeps any existing query of linkUrl and appends source after it, so the
            // opened link always carries the composite's source.
            val uri = Uri.parse(kuaidianAd.linkUrl).buildUpon().appendQueryParameter("source", feedAdComposite.source).build()
            UriOpener.open(activity, uri)
        }

        private fun onCloseClick(momentAdViewHolder: MomentAdViewHolder, adCloseListener: () -> Unit, view: View) {
            // adCloseListener is handed to the dialog rather than invoked here.
            AdCloseAlertDialog.show(ActivityUtils.findActivity(momentAdViewHolder.binding.root.context), adCloseListener)
        }
    }

    /**
     * Decode target for the main image, derived from the screen width in init.
     */
    val adWidth: Int
    val adHeight: Int
    val iconSize: Int

    /**
     * One-shot exposure reporter for Kuaidian ads that are bound before their container is in a
     * window.
     */
    private class AttachListener(
        private val view: View,
        private val composite: FeedKuaidianAdComposite,
        private val kuaidianAd: KuaidianAd
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Unregistering first means later detach and reattach cycles while scrolling report no
            // further exposures from this listener.
            view.removeOnAttachStateChangeListener(this)
            AdStats.KuaidianAdTracker.trackExposure(composite.adId, composite.source, kuaidianAd, composite.extra)
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
    }

    init {
        // Worked example: a 1080 px screen, 48 px default padding and 58 dp at density 3 (174 px)
        // give 858 px wide, and 858 / 1.78 truncates to 482 px high.
        val width = ScreenUtils.getScreenSize(itemView.context).width - ScreenUtils.getDimensionPixelSize(itemView.context, R.dimen.default_padding) - DensityUtils.dp2px(58)
        adWidth = width
        adHeight = (width / 1.78F).toInt()
        iconSize = ScreenUtils.getDimensionPixelSize(itemView.context, R.dimen.moment_publisher_avatar_radius)
    }

    /**
     * Unlike the other bind methods, this one is public and always uses the static image, never
     * the media view.
     */
    fun bindKuaidianAd(feedAdComposite: FeedKuaidianAdComposite) {
        val kuaidianAd = feedAdComposite.ad
        binding.adPlatformButton.setIcon(R.drawable.ic_ad_kuaidian_24)
        binding.adPlatformButton.text = feedAdComposite.platformName
        binding.adDescriptionView.text = feedAdComposite.description
        binding.adMediaView.reset()
        binding.adImageView.isVisible = true
        // A null URL falls back to Uri.EMPTY, so the builder always receives a Uri.
        binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(kuaidianAd.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY).setResizeOptions(ResizeOptions(adWidth, adHeight)).build())
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(kuaidianAd.iconUrl?.let { Uri.parse(it) } ?: Uri.EMPTY).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())
        // An exposure is tracked at once if the container is already on screen. Otherwise it is
        // deferred until the first attach, so rows bound off screen are counted only when shown.
        if (binding.adContainerLayout.isAttachedToWindow) {
            AdStats.KuaidianAdTracker.trackExposure(feedAdComposite.adId, feedAdComposite.source, kuaidianAd, feedAdComposite.extra)
        } else {
            binding.adContainerLayout.addOnAttachStateChangeListener(AttachListener(binding.adContainerLayout, feedAdComposite, kuaidianAd))
        }
        // The listener is replaced on every bind, so a recycled row opens the current ad's link,
        // not an earlier one.
        binding.adContainerLayout.setOnClickListener { onKuaidianClick(this, feedAdComposite, kuaidianAd, it) }
    }

    private fun bindTtAd(feedAdComposite: FeedTTAdComposite) {
        val ttFeedAd = feedAdComposite.ad
        val adId: String = feedAdComposite.adId
        val source: String = feedAdComposite.source
        val extra = feedAdComposite.extra
        binding.adPlatformButton.setIcon(R.drawable.ic_ad_toutiao_24)
        binding.adPlatformButton.text = feedAdComposite.platformName
        binding.adDescriptionView.text = feedAdComposite.description
        // An imageMode of 5 hands the ad to adMediaView and hides the static image. Any other
        // value resets the media view and shows the image.
        if (ttFeedAd.imageMode == 5) {
            binding.adMediaView.bindTtVideo(ttFeedAd)
            binding.adImageView.isVisible = false
        } else {
            binding.adMediaView.reset()
            binding.adImageView.isVisible = true
            // Only the first entry of imageList is used, and only when isValid. A null list, an
            // empty list or an invalid first image all end in Uri.EMPTY.
            val image = ttFeedAd.imageList?.firstOrNull()?.takeIf { it.isValid }
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(image?.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY).setResizeOptions(ResizeOptions(adWidth, adHeight)).build())
        }
        // takeIf checks for null as well as isValid, so a missing icon and an invalid one both
        // fall back to Uri.EMPTY.
        val icon = ttFeedAd.icon.takeIf { it != null && it.isValid }
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(icon?.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())
        // The overlay is inflated fresh on each bind. bindAd empties adCreativeLayout before
        // dispatching, so afterwards it holds just this one view.
        if (feedAdComposite.adConfig.shakeEnabled) {
            val shakeView = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context)).root
            val controllerBuilder = FrescoControllerBuilders.newControllerBuilder()
            controllerBuilder.setOldController(shakeView.controller)
            controllerBuilder.C(ImageRequest.fromUri(ResourceUtils.getUriForResourceId(R.drawable.ic_ad_shake_gif)))
            controllerBuilder.z(true)
            shakeView.controller = controllerBuilder.build()
            binding.adCreativeLayout.isVisible = true
            // The overlay is a 100 dp square centred in adCreativeLayout.
            binding.adCreativeLayout.addView(shakeView, FrameLayout.LayoutParams(DensityUtils.dp2px(100), DensityUtils.dp2px(100)).apply {
                gravity = Gravity.CENTER
            })
        } else {
            binding.adCreativeLayout.isVisible = false
        }

        // The container is passed both as the interaction root and as the only clickable view. The
        // listener receives adId, source and extra so it can report events for this ad.
        ttFeedAd.registerViewForInteraction(binding.adContainerLayout, listOf(binding.adContainerLayout), emptyList(), AdEventHelper.AdTtListener(adId, source, extra, ttFeedAd))
    }

    private fun bindGdtAd(feedAdComposite: FeedGdtAdComposite) {
        val gdtAd = feedAdComposite.ad
        val adId: String = feedAdComposite.adId
        val source: String = feedAdComposite.source
        val extra = feedAdComposite.extra
        binding.adPlatformButton.setIcon(R.drawable.ic_ad_guangdiantong_24)
        binding.adPlatformButton.text = feedAdComposite.platformName
        binding.adDescriptionView.text = feedAdComposite.description
        // An adPatternType of 2 routes the ad to adMediaView. Every other value shows imgUrl as a
        // static image.
        if (gdtAd.adPatternType == 2) {
            binding.adMediaView.bindGdtVideo(gdtAd)
            binding.adImageView.isVisible = false
        } else {
            binding.adMediaView.reset()
            binding.adImageView.isVisible = true
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(gdtAd.imgUrl?.let { Uri.parse(it) } ?: Uri.EMPTY).setResizeOptions(ResizeOptions(adWidth, adHeight)).build())
        }
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(gdtAd.iconUrl?.let { Uri.parse(it) } ?: Uri.EMPTY).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())
        // The SDK is bound to binding.root with zero-size layout params and the container as its
        // click target. The event listener is attached right after.
        gdtAd.bindAdToView(ActivityUtils.findActivity(binding.root.context), binding.root, FrameLayout.LayoutParams(0, 0), listOf(binding.adContainerLayout))
        gdtAd.setNativeAdEventListener(AdEventHelper.AdGdtListener(adId, source, extra, gdtAd))
    }

    private fun bindKsAd(feedAdComposite: FeedKsAdComposite) {
        val ksAd = feedAdComposite.ad
        val adId: String = feedAdComposite.adId
        val source: String = feedAdComposite.source
        val extra = feedAdComposite.extra
        binding.adPlatformButton.setIcon(R.drawable.ic_ad_kuaishou_24)
        binding.adPlatformButton.text = feedAdComposite.platformName
        binding.adDescriptionView.text = feedAdComposite.description
        // Either of these two materialType values sends the ad to the media view. All others show
        // the first valid image from imageList.
        if (ksAd.materialType == 1 || ksAd.materialType == 8) {
            binding.adMediaView.bindKsVideo(ksAd)
            binding.adImageView.isVisible = false
        } else {
            binding.adMediaView.reset()
            binding.adImageView.isVisible = true
            val image = ksAd.imageList?.firstOrNull()?.takeIf { it.isValid }
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(image?.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY).setResizeOptions(ResizeOptions(adWidth, adHeight)).build())
        }
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(ksAd.appIconUrl?.let { Uri.parse(it) } ?: Uri.EMPTY).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())
        // The shake overlay works the same way as in bindTtAd and relies on bindAd having already
        // cleared adCreativeLayout.
        if (feedAdComposite.adConfig.shakeEnabled) {
            val shakeView = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context)).root
            val controllerBuilder = FrescoControllerBuilders.newControllerBuilder()
            controllerBuilder.setOldController(shakeView.controller)
            controllerBuilder.C(ImageRequest.fromUri(ResourceUtils.getUriForResourceId(R.drawable.ic_ad_shake_gif)))
            controllerBuilder.z(true)
            shakeView.controller = controllerBuilder.build()
            binding.adCreativeLayout.isVisible = true
            binding.adCreativeLayout.addView(shakeView, FrameLayout.LayoutParams(DensityUtils.dp2px(100), DensityUtils.dp2px(100)).apply {
                gravity = Gravity.CENTER
            })
        } else {
            binding.adCreativeLayout.isVisible = false
        }

        // The container is registered in the map as the SDK's interaction view. Exposure and
        // clicks are reported through AdKsListener.
        ksAd.registerViewForInteraction(ActivityUtils.findActivity(binding.root.context), binding.adContainerLayout, mapOf(binding.adContainerLayout to 2), AdEventHelper.AdKsListener(adId, source, extra))
    }

    fun bindAd(feedAdComposite: FeedAdComposite?, adCloseListener: () -> Unit) {
        // This runs before the null check, so the container is reset on every bind, including one
        // that ends by hiding the row.
        AdEventHelper.resetViews(listOf(binding.adContainerLayout))
        if (feedAdComposite == null) {
            // A null ad collapses the row instead of showing stale content from a previous bind.
            binding.root.isVisible = false
            return
        }
        binding.root.isVisible = true
        binding.adCloseView.setOnClickListener { onCloseClick(this, adCloseListener, it) }
        // The bind methods only ever add an overlay, so any view left by a previous bind must be
        // removed before dispatch.
        if (binding.adCreativeLayout.childCount > 0) {
            binding.adCreativeLayout.removeAllViews()
        }
        when (feedAdComposite) {
            is FeedTTAdComposite -> bindTtAd(feedAdComposite)
            is FeedGdtAdComposite -> bindGdtAd(feedAdComposite)
            is FeedKsAdComposite -> bindKsAd(feedAdComposite)
            is FeedKuaidianAdComposite -> bindKuaidianAd(feedAdComposite)
            else -> binding.root.isVisible = false
        }
    }
}
