/*
 * Renders a native feed ad as a row inside the comment list, for several ad sources that each
 * arrive as a different FeedAdComposite subtype. bind() first drops the previous click
 * registration, shows or hides the row, puts the media and creative areas back to a neutral state,
 * and then hands off to one per-source binder chosen by the composite's type. Each binder chooses
 * between the video layout and a resized image, fills the action button, title and icon,
 * optionally adds a shake view, and registers the clickable container with that source's event
 * handling. The same binding views are reused across binds, and the Wm and Bz binders move them
 * into SDK-owned containers, so the reset steps in bind() must run before any binder.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import unnamed.UiHelper as ActivityUtils
import adstats.AdStats
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.IncludeAdShakeViewBinding
import com.velvoto.crucio.databinding.ItemCommentAdBinding
import com.velvoto.crucio.instances.CrucioUriRouter
import com.velvoto.crucio.tools.ad.AdEventHelper
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import com.talnobex.common.nativepot.AdBaseInfo
import feed3.Comment
import density.DensityUtils
import unnamed.DimenUtils
import com.facebook.drawee.backends.pipeline.Fresco
import kuaidian.KuaidianAd
import com.facebook.common.util.UriUtil as ResourceUtils
import screen.ScreenUtils

open class CommentAdViewHolder(val binding: ItemCommentAdBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Width in pixels left for the creative: the screen width minus 2×20dp, 2×15dp and 40dp, which
     * is 110dp in all. For example, on a 1080px-wide screen where 1dp is 3px, this gives 1080 −
     * 330 = 750. It is computed once, when the holder is created.
     */
    private val contentWidth = ScreenUtils.getScreenSize(itemView.context).width - DensityUtils.dpToPx(20) * 2 - DensityUtils.dpToPx(15) * 2 - DensityUtils.dpToPx(40)
    /**
     * Height that keeps a 1.78:1 ratio with contentWidth, truncated to an Int; 750 / 1.78 ≈ 421.3,
     * so 421. It is used only as a decode resize target, never as a view size.
     */
    private val imageHeight = (contentWidth / 1.78f).toInt()
    /**
     * Square decode size for the advertiser icon; 30dp is 90px when 1dp is 3px.
     */
    private val iconSize = DensityUtils.dpToPx(30)

    /**
     * Binds a Baidu ad: video or image depending on the material type, then the shared text and
     * icon fields, an optional SDK-rendered shake view, and finally the click and impression
     * registration.
     */
    private fun bindBaiduAd(composite: FeedAdComposite.FeedBaiduAdComposite) {
        val ad = composite.nativeResponse()
        val adReporterType = composite.adReporterType()
        val position = composite.position()
        val fallbackExtraInfo = composite.fallbackExtraInfo()

        // Only the material type "video" uses the video layout. Every other value falls through to
        // the image path, which clears any video left behind by the ad this holder showed before.
        if (ad.adMaterialType == "video") {
            binding.adVideoLayout.bindBaiduVideo(ad)
            binding.adImageView.isGone = true
        } else {
            binding.adVideoLayout.clearVideo()
            binding.adImageView.isVisible = true
            // A missing URL becomes Uri.EMPTY, so a request is still built and set on the reused
            // image view.
            val imageUri = ad.imageUrl?.toUri() ?: Uri.EMPTY
            // ResizeOptions caps the decoded bitmap at contentWidth × imageHeight, which keeps
            // large creatives from being decoded at full size.
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(ResizeOptions(contentWidth, imageHeight)).build())
        }
        binding.adActionButton.setIcon(R.drawable.ic_baidu_white_16dp)
        binding.adActionButton.text = composite.actionText()

        binding.adTitleView.text = composite.title()
        val iconUri = ad.iconUrl?.toUri() ?: Uri.EMPTY
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())

        // shakeLayoutParams is assigned only when the SDK actually returns a shake view, so it is
        // non-null whenever shakeView is non-null.
        var shakeLayoutParams: FrameLayout.LayoutParams? = null
        val shakeView = if (composite.adConfig().shakeEnabled()) {
            ad.renderShakeView(100, 100, null)?.also {
                shakeLayoutParams = FrameLayout.LayoutParams(DensityUtils.dpToPx(100), DensityUtils.dpToPx(100)).apply {
                    gravity = Gravity.CENTER
                }
            }
        } else {
            null
        }
        if (shakeView != null) {
            // A view that already has a parent makes addView throw, so the SDK's shake view is
            // detached from any earlier parent first.
            DimenUtils.removeFromParent(shakeView)
            binding.adCreativeLayout.addView(shakeView, shakeLayoutParams)
            binding.adCreativeLayout.isVisible = true
        } else {
            // The creative area is hidden both when shake is disabled and when the SDK returns no
            // view.
            binding.adCreativeLayout.isGone = true
        }

        val handler = AdEventHelper.AdBaiduListener(adReporterType, position, fallbackExtraInfo, ad)
        // The whole row is passed as the ad root, with only adContainerLayout in the clickable
        // list and an empty second list; the handler receives the ad's events with the reporting
        // context captured above.
        ad.registerViewForInteraction(binding.root, listOf(binding.adContainerLayout), emptyList(), handler)
    }

    /**
     * Binds a GDT ad. It follows the same steps as the Baidu binder, except that clicks are tied
     * to the view through bindAdToView and events go through a listener that is set afterwards.
     */
    private fun bindGdtAd(composite: FeedAdComposite.FeedGdtAdComposite) {
        val nativeAdDataRef = composite.nativeAdData()
        val adReporterType = composite.adReporterType()
        val position = composite.position()
        val fallbackExtraInfo = composite.fallbackExtraInfo()

        // Pattern type 2 is sent to the video layout; every other type shows the image.
        if (nativeAdDataRef.adPatternType == 2) {
            binding.adVideoLayout.bindGdtVideo(nativeAdDataRef)
            binding.adImageView.isGone = true
        } else {
            binding.adVideoLayout.clearVideo()
            binding.adImageView.isVisible = true
            val realImageUrl = nativeAdDataRef.imgUrl
            val imageUri = realImageUrl?.toUri() ?: Uri.EMPTY
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(ResizeOptions(contentWidth, imageHeight)).build())
        }

        binding.adActionButton.setIcon(R.drawable.ic_gdt_white_16dp)
        binding.adActionButton.text = composite.actionText()

        binding.adTitleView.text = composite.title()
        val iconUri = nativeAdDataRef.iconUrl?.toUri() ?: Uri.EMPTY
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())

        val layoutParams = FrameLayout.LayoutParams(0, 0)
        val activity = ActivityUtils.findActivity(binding.root.context)
        // The SDK gets the hosting Activity, the row root, a 0×0 layout params object and
        // adContainerLayout as its only clickable view.
        nativeAdDataRef.bindAdToView(activity, binding.root, layoutParams, listOf(binding.adContainerLayout))

        val handler = AdEventHelper.AdGdtListener(adReporterType, position, fallbackExtraInfo, nativeAdDataRef)
        nativeAdDataRef.setNativeAdEventListener(handler)
    }

    /**
     * Binds a Kuaidian ad, which this holder handles without any SDK registration. It always shows
     * an image, reports clicks and impressions itself through AdStats, and opens the ad's link
     * with the in-app router.
     */
    private fun bindKuaidianAd(composite: FeedAdComposite.FeedKuaidianAdComposite) {
        val kuaidianAd = composite.kuaidianAd()

        binding.adVideoLayout.clearVideo()
        binding.adImageView.isVisible = true
        val imageUri = kuaidianAd.imageUrl?.toUri() ?: Uri.EMPTY
        binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(ResizeOptions(contentWidth, imageHeight)).build())

        binding.adActionButton.setIcon(R.drawable.ic_kuaidian_white_16dp)
        binding.adActionButton.text = composite.actionText()

        binding.adTitleView.text = composite.title()
        val iconUri = kuaidianAd.iconUrl?.toUri() ?: Uri.EMPTY
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())

        // setOnClickListener replaces the listener from any earlier bind, so only the current
        // composite gets the click.
        binding.adContainerLayout.setOnClickListener {
            val context = binding.root.context
            // When no Activity can be found, the click is ignored entirely, and neither a report
            // nor a navigation happens.
            val activity = ActivityUtils.findActivity(context) ?: return@setOnClickListener

            AdStats.AdEventReporter.reportClick(
                composite.adReporterType(), composite.position(),
                kuaidianAd, composite.fallbackExtraInfo()
            )

            // Any query the link already has is kept, and source=<position> is appended, so the
            // opened page can tell where the click came from.
            val uri = kuaidianAd.linkUrl.toUri().buildUpon().appendQueryParameter("source", composite.position()).build()
            CrucioUriRouter.openUri(activity, uri)
        }

        // The impression is reported right away if the container is already on screen. Otherwise
        // it is reported the first time the container is attached.
        if (binding.adContainerLayout.isAttachedToWindow) {
            AdStats.AdEventReporter.reportShow(
                composite.adReporterType(), composite.position(), kuaidianAd, composite.fallbackExtraInfo()
            )
        } else {
            binding.adContainerLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself on the first attach, so a later detach and
                    // reattach does not report a second impression.
                    binding.adContainerLayout.removeOnAttachStateChangeListener(this)

                    AdStats.AdEventReporter.reportShow(
                        composite.adReporterType(), composite.position(), kuaidianAd, composite.fallbackExtraInfo()
                    )
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    /**
     * Binds a Kuaishou ad. It uses the same layout steps as the others, but the shake view is a
     * local animated drawable rather than one rendered by the SDK.
     */
    private fun bindKsAd(composite: FeedAdComposite.FeedKsAdComposite) {
        val ksAd = composite.ksNativeAd()
        val adReporterType = composite.adReporterType()
        val position = composite.position()
        val fallbackExtraInfo = composite.fallbackExtraInfo()

        // Material types 1 and 8 use the video layout; any other type shows the image.
        if (ksAd.materialType == 1 || ksAd.materialType == 8) {
            binding.adVideoLayout.bindKsVideo(ksAd)
            binding.adImageView.isGone = true
        } else {
            binding.adVideoLayout.clearVideo()
            binding.adImageView.isVisible = true
            // Only the first image in the list is used, and only if it is valid. A null list, an
            // empty list or an invalid first entry all end up as Uri.EMPTY.
            val realImageUrl = ksAd.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl
            val imageUri = realImageUrl?.toUri() ?: Uri.EMPTY
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(ResizeOptions(contentWidth, imageHeight)).build())
        }

        binding.adActionButton.setIcon(R.drawable.ic_ks_white_16dp)
        binding.adActionButton.text = composite.actionText()

        binding.adTitleView.text = composite.title()
        val iconUri = ksAd.appIconUrl?.toUri() ?: Uri.EMPTY
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())

        if (composite.adConfig().shakeEnabled()) {
            // A new shake view is inflated on every bind; bind() empties adCreativeLayout
            // beforehand, so these views do not pile up in a reused holder.
            val shakeAdImageView = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context)).root
            // The Fresco controller loads the drawable resource ic_ks_shake_ad and plays its
            // animation automatically. setOldController lets the new controller reuse the state of
            // the freshly inflated view's existing controller.
            shakeAdImageView.controller = Fresco.newDraweeControllerBuilder().apply {
                setOldController(shakeAdImageView.controller)
                setImageRequest(ImageRequest.fromUri(ResourceUtils.getUriForResourceId(R.drawable.ic_ks_shake_ad)))
                setAutoPlayAnimations(true)
            }.build()

            binding.adCreativeLayout.isVisible = true
            binding.adCreativeLayout.addView(shakeAdImageView, FrameLayout.LayoutParams(DensityUtils.dpToPx(100), DensityUtils.dpToPx(100)).apply { gravity = Gravity.CENTER })
        } else {
            binding.adCreativeLayout.isGone = true
        }

        val handler = AdEventHelper.AdKsListener(adReporterType, position, fallbackExtraInfo)
        // adContainerLayout is registered mapped to the value 2, along with the hosting Activity
        // and the row root.
        ksAd.registerViewForInteraction(ActivityUtils.findActivity(binding.root.context), binding.root, mapOf(binding.adContainerLayout to 2), handler)
    }

    /**
     * Binds a TT ad. It mirrors the Kuaishou binder, including the same local shake drawable, but
     * uses TT's video mode check and TT's listener.
     */
    private fun bindTtAd(composite: FeedAdComposite.FeedTTAdComposite) {
        val ttFeedAd = composite.ttFeedAd()
        val adReporterType = composite.adReporterType()
        val position = composite.position()
        val fallbackExtraInfo = composite.fallbackExtraInfo()

        if (ttFeedAd.imageMode == TTAdConstant.IMAGE_MODE_VIDEO) {
            binding.adVideoLayout.bindTtVideo(ttFeedAd)
            binding.adImageView.isGone = true
        } else {
            binding.adVideoLayout.clearVideo()
            binding.adImageView.isVisible = true
            val realImageUrl = ttFeedAd.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl
            val imageUri = realImageUrl?.toUri() ?: Uri.EMPTY
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(ResizeOptions(contentWidth, imageHeight)).build())
        }

        binding.adActionButton.setIcon(R.drawable.ic_tt_white_16dp)
        binding.adActionButton.text = composite.actionText()

        binding.adTitleView.text = composite.title()
        // The icon is used only when it exists and is valid; otherwise Uri.EMPTY is requested.
        val iconUri = ttFeedAd.icon?.takeIf { it.isValid }?.imageUrl?.toUri() ?: Uri.EMPTY
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())

        if (composite.adConfig().shakeEnabled()) {
            val shakeAdImageView = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context)).root
            shakeAdImageView.controller = Fresco.newDraweeControllerBuilder().apply {
                setOldController(shakeAdImageView.controller)
                setImageRequest(ImageRequest.fromUri(ResourceUtils.getUriForResourceId(R.drawable.ic_ks_shake_ad)))
                setAutoPlayAnimations(true)
            }.build()

            binding.adCreativeLayout.isVisible = true
            binding.adCreativeLayout.addView(shakeAdImageView, FrameLayout.LayoutParams(DensityUtils.dpToPx(100), DensityUtils.dpToPx(100)).apply { gravity = Gravity.CENTER })
        } else {
            binding.adCreativeLayout.isGone = true
        }

        val handler = AdEventHelper.AdTtListener(adReporterType, position, fallbackExtraInfo, ttFeedAd)
        ttFeedAd.registerViewForInteraction(binding.root, listOf(binding.adContainerLayout), emptyList(), handler)
    }

    /**
     * Binds a Wm ad by wrapping the row content in an SDK-built container: adContainerLayout is
     * bound into it, and that container becomes the only child of the row root.
     */
    fun bindWmAd(composite: FeedAdComposite.FeedWMAdComposite) {
        val nativeResponse = composite.nativeResponse()
        val adBaseInfo = nativeResponse.baseInfo
        val feedContainer = nativeResponse.buildContainer(false)

        // Both views are detached first, because neither can be added to a new parent while it
        // still has one.
        DimenUtils.removeFromParent(feedContainer)
        DimenUtils.removeFromParent(binding.adContainerLayout)

        nativeResponse.bindToAdContainer(feedContainer, binding.adContainerLayout)

        // Everything in the row root is removed, and the SDK container is added with MATCH_PARENT
        // width and WRAP_CONTENT height.
        binding.root.removeAllViews()
        binding.root.addView(feedContainer, ViewGroup.LayoutParams(-1, -2))

        if (adBaseInfo.materialType == AdBaseInfo.MaterialType.VIDEO) {
            binding.adVideoLayout.bindWmVideo(nativeResponse)
            binding.adImageView.isGone = true
        } else {
            binding.adVideoLayout.clearVideo()
            binding.adImageView.isVisible = true
            val realImageUrl = adBaseInfo.imageUrl
            val imageUri = realImageUrl?.toUri() ?: Uri.EMPTY
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(ResizeOptions(contentWidth, imageHeight)).build())
        }

        binding.adActionButton.setIcon(R.drawable.ic_wm_white_16dp)
        binding.adActionButton.text = composite.actionText()

        binding.adTitleView.text = composite.title()
        val iconUri = adBaseInfo.iconURL?.toUri() ?: Uri.EMPTY
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())
        nativeResponse.registerClickableViews(listOf(binding.adContainerLayout))

        // The impression is signalled as soon as the binding finishes, whether or not the row is
        // on screen yet.
        nativeResponse.notifyAdViewShow()
    }

    /**
     * Binds a Bz ad by moving the image view and the video layout into the SDK's view container,
     * then placing that container inside adMediaLayout. It always shows the image, never the
     * video.
     */
    fun bindBzAd(composite: FeedAdComposite.FeedBzAdComposite) {
        val nativeResponse = composite.nativeResponse()
        val bazhuayuRenderContainer = nativeResponse.viewContainer

        // Both containers are emptied before the views are moved, so a rebind does not add a
        // second copy of the SDK container or of the media views.
        binding.adMediaLayout.removeAllViews()

        bazhuayuRenderContainer.removeAllViews()
        DimenUtils.removeFromParent(binding.adImageView)
        DimenUtils.removeFromParent(binding.adVideoLayout)
        DimenUtils.removeFromParent(bazhuayuRenderContainer)

        // Both views are added at MATCH_PARENT size, and the video layout sits above the image;
        // the video is cleared below, so only the image shows.
        bazhuayuRenderContainer.addView(binding.adImageView, ViewGroup.LayoutParams(-1, -1))
        bazhuayuRenderContainer.addView(binding.adVideoLayout, ViewGroup.LayoutParams(-1, -1))
        binding.adMediaLayout.addView(bazhuayuRenderContainer, ViewGroup.LayoutParams(-1, -1))

        binding.adVideoLayout.clearVideo()
        binding.adImageView.isVisible = true
        val realImageUrl = nativeResponse.imageUrl
        val imageUri = realImageUrl?.toUri() ?: Uri.EMPTY
        binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(ResizeOptions(contentWidth, imageHeight)).build())

        binding.adActionButton.setIcon(R.drawable.ic_bz_white_16dp)
        binding.adActionButton.text = composite.actionText()

        binding.adTitleView.text = composite.title()
        val iconUri = nativeResponse.iconUrl?.toUri() ?: Uri.EMPTY
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())

        val clickViews = listOf(binding.adContainerLayout)
        nativeResponse.registerViewForInteraction(clickViews)
    }

    /**
     * Entry point from the adapter. A null ad or an unrecognised composite subtype collapses the
     * whole row; any known subtype gets the shared setup and then its own binder.
     */
    open fun bind(comment: Comment, adFeedData: FeedAdComposite?, adCloseListener: () -> Unit) {
        // Registration from the ad this holder showed before is removed first, so a recycled row
        // does not report clicks for the wrong ad.
        AdEventHelper.unregisterViews(listOf(binding.adContainerLayout))

        if (adFeedData != null) {
            // 广告视图是嵌在评论流中的，所以需要设置 visibility 来动态显隐
            binding.root.isVisible = true
            // The close button opens a confirmation dialog and passes adCloseListener to it; this
            // holder never calls adCloseListener directly.
            binding.adCloseView.setOnClickListener {
                AdCloseAlertDialog.show(ActivityUtils.findActivity(binding.root.context), adCloseListener)
            }

            AdEventHelper.bindAdContainer(binding.root, binding.adContainerLayout)

            // bindBzAd 会把图片和视频视图移入 SDK 的容器
            val isBzAd = adFeedData is FeedAdComposite.FeedBzAdComposite
            // For every source except Bz, the media views are put back into adMediaLayout through
            // AdEventHelper before the binder runs.
            if (!isBzAd) {
                AdEventHelper.resetMediaLayout(binding.adMediaLayout, binding.adImageView, binding.adVideoLayout)
            }

            // Shake views added by an earlier Baidu, Kuaishou or TT bind are removed, so the new
            // ad starts with an empty creative area.
            if (binding.adCreativeLayout.childCount > 0) {
                binding.adCreativeLayout.removeAllViews()
            }

            when (adFeedData) {
                is FeedAdComposite.FeedTTAdComposite -> bindTtAd(adFeedData)
                is FeedAdComposite.FeedGdtAdComposite -> bindGdtAd(adFeedData)
                is FeedAdComposite.FeedKsAdComposite -> bindKsAd(adFeedData)
                is FeedAdComposite.FeedBaiduAdComposite -> bindBaiduAd(adFeedData)
                is FeedAdComposite.FeedBzAdComposite -> bindBzAd(adFeedData)
                is FeedAdComposite.FeedWMAdComposite -> bindWmAd(adFeedData)
                is FeedAdComposite.FeedKuaidianAdComposite -> bindKuaidianAd(adFeedData)
                else -> binding.root.isGone = true
            }
        } else {
            // With no ad, the row is collapsed, so it takes no space in the comment list.
            binding.root.isGone = true
        }
    }

    companion object
}
