/*
 * Binds one feed ad, carried by a FeedAdComposite subtype, into a single card layout held by a
 * RecyclerView holder. bind() is the only public entry point. It first clears what an earlier bind
 * may have left on the recycled views: click registrations, media views and the shake overlay. It
 * then sets up the reward-video button and dispatches on the composite's concrete type to one
 * private bindXxxAd method. Each of those fills the shared logo, image, video, icon, title and
 * description views through bindImage, bindIcon and bindAdDesc. It then hands the container to the
 * ad object, or to AdEventHelper listeners, for click and impression handling.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import activityutil.ActivityUtils
import adbean.RewardVideo
import adstats.AdStats
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedBaiduAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedBzAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedGdtAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedKsAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedKuaidianAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedTTAdComposite
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedWMAdComposite
import com.velvoto.crucio.databinding.IncludeAdShakeViewBinding
import com.velvoto.crucio.databinding.ItemDialogAdLongTextBinding
import com.velvoto.crucio.events.RewardVideoEvent
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.instances.UriOpener
import com.velvoto.crucio.tools.ad.AdEventHelper
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import com.talnobex.common.nativepot.AdBaseInfo
import density.DensityUtils
import drawee.FrescoControllerBuilders
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import screen.ScreenUtils
import com.facebook.common.util.UriUtil as ResourceUtils
import viewutil.DrawableUtils2
import viewutil.removeFromParent

class DialogAdLoneTextViewHolder(private val binding: ItemDialogAdLongTextBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Width budget for the media area, fixed once at construction: screen width minus 60dp. For a
     * 1080px-wide screen at density 3 this is 1080 − 180 = 900px, and bindImage derives every
     * decode size from it.
     */
    private val imageWidth = ScreenUtils.getScreenSize(binding.root.context).width - DensityUtils.dpToPx(60)
    /**
     * Decode size in pixels, used as both width and height by bindIcon.
     */
    private val iconSize = DensityUtils.dpToPx(18)

    init {
        // Darkens the bottom of the info overlay with black at alpha 178 out of 255. It is set
        // once here because it does not depend on which ad is bound later.
        binding.adInfoLayout.background = DrawableUtils2.createScrimDrawable(ColorUtils.setAlphaComponent(Color.BLACK, 178), 6, Gravity.BOTTOM)
    }

    /**
     * No ad object handles events on this path, so impression tracking, click tracking and link
     * opening are all done by this holder. Media is always sized as a 16:9 image with the player
     * hidden.
     */
    private fun bindKuaidianAd(feedAdComposite: FeedKuaidianAdComposite) {
        val kuaidianAd = feedAdComposite.ad

        binding.adLogoView.setImageResource(R.drawable.ic_ad_kuaidian)
        bindImage(kuaidianAd.imageUrl, 16, 9, true)
        binding.adVideoLayout.hideVideo()
        bindIcon(kuaidianAd.iconUrl)
        binding.adTitleView.text = feedAdComposite.title
        bindAdDesc(feedAdComposite.desc)

        // 快点需要统计曝光
        if (binding.adContainerLayout.isAttachedToWindow) {
            AdStats.KuaidianAdTracker.trackImpression(feedAdComposite.category, feedAdComposite.subCategory, kuaidianAd, feedAdComposite.trackData)
        } else {
            // When the container is not yet in a window, the impression is deferred to
            // KuaidianAttachListener and sent on the next attach.
            binding.adContainerLayout.addOnAttachStateChangeListener(KuaidianAttachListener(binding.adContainerLayout, feedAdComposite, kuaidianAd))
        }

        binding.adContainerLayout.setOnClickListener {
            // Without a hosting activity the click is dropped before tracking, so no click is
            // counted for a link that cannot be opened.
            val activity = ActivityUtils.findActivity(binding.root.context) ?: return@setOnClickListener
            AdStats.KuaidianAdTracker.trackClick(feedAdComposite.category, feedAdComposite.subCategory, kuaidianAd, feedAdComposite.trackData)
            // The sub-category is appended as the "source" query parameter, after any parameters
            // the link already carries.
            val uri = kuaidianAd.linkUrl.toUri().buildUpon().appendQueryParameter("source", feedAdComposite.subCategory).build()
            UriOpener.open(activity, uri)
        }
    }

    /**
     * Video material shows only the background image behind the player. Other material also shows
     * the centered image and hides the player.
     */
    private fun bindBaiduAd(feedAdComposite: FeedBaiduAdComposite) {
        val ad = feedAdComposite.nativeResponse
        val category = feedAdComposite.category
        val subCategory = feedAdComposite.subCategory
        val position = feedAdComposite.trackData

        binding.adLogoView.setImageResource(R.drawable.ic_ad_baidu)
        if (ad.adMaterialType == "video") {
            bindImage(ad.imageUrl, ad.mainPicWidth, ad.mainPicHeight, false)
            binding.adVideoLayout.bindBaiduVideo(ad)
        } else {
            bindImage(ad.imageUrl, ad.mainPicWidth, ad.mainPicHeight, true)
            binding.adVideoLayout.hideVideo()
        }
        bindIcon(ad.iconUrl)
        binding.adTitleView.text = feedAdComposite.title
        bindAdDesc(feedAdComposite.desc)

        // A shake overlay is added only when the interaction asks for one and renderShakeView
        // returns a view. Every other outcome hides adCreativeLayout.
        val isShakeEvent = feedAdComposite.interaction.isShake
        var lp: FrameLayout.LayoutParams? = null
        var shakeView: View? = null
        if (isShakeEvent) {
            val shakev = ad.renderShakeView(100, 100, null)
            if (shakev != null) {
                shakeView = shakev
                lp = FrameLayout.LayoutParams(DensityUtils.dpToPx(100), DensityUtils.dpToPx(100)).apply {
                    gravity = Gravity.CENTER
                }
            }
        }
        if (shakeView != null) {
            // addView throws if the child still has a parent, so the returned view is detached
            // first in case it is still attached elsewhere.
            shakeView.removeFromParent()
            binding.adCreativeLayout.addView(shakeView, lp)
            binding.adCreativeLayout.isVisible = true
        } else {
            binding.adCreativeLayout.isVisible = false
        }

        val clickView: View = binding.adContainerLayout
        // The container is passed as the only clickable view, and the listener carries the
        // tracking fields read at the top.
        ad.registerViewForInteraction(clickView, listOf(clickView), listOf(), AdEventHelper.AdBaiduListener(category, subCategory, position, ad))
    }

    /**
     * Follows the same pattern as bindBaiduAd without a shake overlay. After the view is bound,
     * the ad reports events through AdGdtListener with the shared tracking fields.
     */
    private fun bindGdtAd(feedAdComposite: FeedGdtAdComposite) {
        val gdtNativeUnifiedAD = feedAdComposite.adData
        val category = feedAdComposite.category
        val subCategory = feedAdComposite.subCategory
        val position = feedAdComposite.trackData

        binding.adLogoView.setImageResource(R.drawable.ic_ad_gdt)
        // 2 为视频广告
        if (gdtNativeUnifiedAD.adPatternType == 2) {
            bindImage(gdtNativeUnifiedAD.imgUrl, gdtNativeUnifiedAD.pictureWidth, gdtNativeUnifiedAD.pictureHeight, false)
            binding.adVideoLayout.bindGdtVideo(gdtNativeUnifiedAD)
        } else {
            bindImage(gdtNativeUnifiedAD.imgUrl, gdtNativeUnifiedAD.pictureWidth, gdtNativeUnifiedAD.pictureHeight, true)
            binding.adVideoLayout.hideVideo()
        }
        bindIcon(gdtNativeUnifiedAD.iconUrl)
        binding.adTitleView.text = feedAdComposite.title
        bindAdDesc(feedAdComposite.desc)

        val activity = ActivityUtils.findActivity(binding.root.context)
        gdtNativeUnifiedAD.bindAdToView(activity, binding.root, FrameLayout.LayoutParams(0, 0), listOf(binding.adContainerLayout))
        gdtNativeUnifiedAD.setNativeAdEventListener(AdEventHelper.AdGdtListener(category, subCategory, position, gdtNativeUnifiedAD))
    }

    /**
     * Unlike the other paths, this one moves the shared image and video views into the response's
     * own container, which then fills adMediaLayout. bind() skips resetMediaViews for this type,
     * and this method rebuilds the hierarchy itself.
     */
    private fun bindBzAd(feedAdComposite: FeedBzAdComposite) {
        val response = feedAdComposite.response
        val stubAdView = response.viewContainer

        // Clearing first drops the container added by a previous bind. Each view is then detached
        // from its parent before being re-added, because addView rejects a child that still has
        // one.
        binding.adMediaLayout.removeAllViews()
        binding.adMediaLayout.setMediaSize(16, 9)
        stubAdView.removeAllViews()
        binding.adImageView.removeFromParent()
        binding.adVideoLayout.removeFromParent()
        stubAdView.removeFromParent()
        // -1 is MATCH_PARENT, so the image, the video and the container all fill the 16:9 media
        // area.
        stubAdView.addView(binding.adImageView, ViewGroup.LayoutParams(-1, -1))
        stubAdView.addView(binding.adVideoLayout, ViewGroup.LayoutParams(-1, -1))
        binding.adMediaLayout.addView(stubAdView, ViewGroup.LayoutParams(-1, -1))

        binding.adLogoView.setImageResource(R.drawable.ic_ad_bz)
        bindImage(response.imageUrl, 16, 9, true)
        binding.adVideoLayout.hideVideo()

        // Any exception while parsing the icon URL is swallowed and leaves the icon hidden instead
        // of failing the bind.
        val iconUrl = runCatching { response.iconUrl?.toUri() }.getOrNull()
        bindIcon(iconUrl?.toString())
        binding.adTitleView.text = feedAdComposite.title
        bindAdDesc(feedAdComposite.desc)

        response.registerViewForInteraction(listOf(binding.adContainerLayout))
    }

    private fun bindKsAd(feedAdComposite: FeedKsAdComposite) {
        val ksLoader = feedAdComposite.nativeAd
        val category = feedAdComposite.category
        val subCategory = feedAdComposite.subCategory
        val position = feedAdComposite.trackData

        binding.adLogoView.setImageResource(R.drawable.ic_ad_kuaishou)
        // 1 和 8 为视频素材
        if (ksLoader.materialType == 1 || ksLoader.materialType == 8) {
            // For video material the cover image supplies the background, and the video's own
            // width and height set the aspect ratio.
            val videoUrl = ksLoader.videoCoverImage?.imageUrl
            bindImage(videoUrl, ksLoader.videoWidth, ksLoader.videoHeight, false)
            binding.adVideoLayout.bindKsVideo(ksLoader)
        } else {
            // Only the first image of the list is shown. A null or empty list leaves the URL and
            // the size null, which bindImage turns into an empty URI at 16:9.
            val image = ksLoader.imageList?.firstOrNull()
            bindImage(image?.imageUrl, image?.width, image?.height, true)
            binding.adVideoLayout.hideVideo()
        }
        bindIcon(ksLoader.appIconUrl)
        binding.adTitleView.text = feedAdComposite.title
        bindAdDesc(feedAdComposite.desc)

        val isShakeEvent = feedAdComposite.interaction.isShake
        if (isShakeEvent) {
            // A new overlay view is inflated on every bind and is not removed here. It relies on
            // bind() having already emptied adCreativeLayout.
            val bind = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context))
            bind.root.apply {
                val builder = FrescoControllerBuilders.newBuilder()
                builder.setOldController(controller)
                builder.C(ImageRequest.fromUri(ResourceUtils.getUriForResourceId(R.drawable.ic_ks_shake)))
                builder.z(true)
                controller = builder.build()
            }
            binding.adCreativeLayout.isVisible = true
            binding.adCreativeLayout.addView(bind.root, FrameLayout.LayoutParams(DensityUtils.dpToPx(100), DensityUtils.dpToPx(100)).apply {
                gravity = Gravity.CENTER
            })
        } else {
            binding.adCreativeLayout.isVisible = false
        }

        val activity = ActivityUtils.findActivity(binding.root.context)
        ksLoader.registerViewForInteraction(activity, binding.adContainerLayout, mapOf(binding.adContainerLayout to 2), AdEventHelper.AdKsListener(category, subCategory, position))
    }

    /**
     * Mirrors bindKsAd: video mode shows the cover image plus the player, other modes show the
     * first image, and an optional shake overlay is added on top.
     */
    private fun bindTTAd(feedAdComposite: FeedTTAdComposite) {
        val ad = feedAdComposite.feedAd
        val category = feedAdComposite.category
        val subCategory = feedAdComposite.subCategory
        val position = feedAdComposite.trackData

        binding.adLogoView.setImageResource(R.drawable.ic_ad_toutiao)
        if (ad.imageMode == TTAdConstant.IMAGE_MODE_VIDEO) {
            val videoCoverImage = ad.videoCoverImage
            bindImage(videoCoverImage?.imageUrl, videoCoverImage?.width, videoCoverImage?.height, false)
            binding.adVideoLayout.bindTTVideo(ad)
        } else {
            val image = ad.imageList?.firstOrNull()
            bindImage(image?.imageUrl, image?.width, image?.height, true)
            binding.adVideoLayout.hideVideo()
        }
        bindIcon(ad.icon.imageUrl)
        binding.adTitleView.text = feedAdComposite.title
        bindAdDesc(feedAdComposite.desc)

        val isShakeEvent = feedAdComposite.interaction.isShake
        if (isShakeEvent) {
            val bind = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context))
            bind.root.apply {
                val builder = FrescoControllerBuilders.newBuilder()
                builder.setOldController(controller)
                builder.C(ImageRequest.fromUri(ResourceUtils.getUriForResourceId(R.drawable.ic_ks_shake)))
                builder.z(true)
                controller = builder.build()
            }
            binding.adCreativeLayout.isVisible = true
            binding.adCreativeLayout.addView(bind.root, FrameLayout.LayoutParams(DensityUtils.dpToPx(100), DensityUtils.dpToPx(100)).apply {
                gravity = Gravity.CENTER
            })
        } else {
            binding.adCreativeLayout.isVisible = false
        }

        // Registers the container as the clickable view with an empty second list, reporting
        // through AdTtListener.
        ad.registerViewForInteraction(binding.adContainerLayout, listOf(binding.adContainerLayout), listOf(), AdEventHelper.AdTtListener(category, subCategory, position, ad))
    }

    /**
     * This is the only path that replaces binding.root's children. The view from buildContainer
     * becomes the root's sole child, and adContainerLayout is handed to bindToAdContainer with it.
     */
    private fun bindWMAd(feedAdComposite: FeedWMAdComposite) {
        val nativeAD = feedAdComposite.response
        val wmData = nativeAD.baseInfo

        val adView = nativeAD.buildContainer(false)
        adView.removeFromParent()
        // The container is detached from root before bindToAdContainer and before root is cleared.
        binding.adContainerLayout.removeFromParent()
        nativeAD.bindToAdContainer(adView, binding.adContainerLayout)
        binding.root.removeAllViews()
        // The new child fills the root's width and wraps its content's height.
        binding.root.addView(adView, ViewGroup.LayoutParams(-1, -2))

        binding.adLogoView.setImageResource(R.drawable.ic_ad_wm)
        // Both branches size the media from the composite's width and height, not from the
        // material, so missing values fall back to 16:9 in bindImage.
        if (wmData.materialType == AdBaseInfo.MaterialType.VIDEO) {
            bindImage(wmData.imageUrl, feedAdComposite.width, feedAdComposite.height, false)
            binding.adVideoLayout.bindWMVideo(nativeAD)
        } else {
            bindImage(wmData.imageUrl, feedAdComposite.width, feedAdComposite.height, true)
            binding.adVideoLayout.hideVideo()
        }
        bindIcon(wmData.iconURL)
        binding.adTitleView.text = feedAdComposite.title
        bindAdDesc(feedAdComposite.desc)

        nativeAD.registerClickableViews(listOf(binding.adContainerLayout))
        // The view-show notice is sent only after the views are filled and click registration is
        // done.
        nativeAD.notifyAdViewShow()
    }

    /**
     * Null and empty text both hide the view, so a missing description takes no space.
     */
    private fun bindAdDesc(content: String?) {
        if (content.isNullOrEmpty()) {
            binding.adDescView.isVisible = false
        } else {
            binding.adDescView.isVisible = true
            binding.adDescView.text = content
        }
    }

    /**
     * A null or empty URL hides the icon. Otherwise the image is decoded at iconSize square.
     */
    private fun bindIcon(url: String?) {
        if (url.isNullOrEmpty()) {
            binding.adIconView.isVisible = false
        } else {
            binding.adIconView.isVisible = true
            binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(url.toUri()).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())
        }
    }

    /**
     * GONE rather than INVISIBLE, so the button takes no space when the config has no reward
     * video.
     */
    private fun bindRewardVideo(rewardVideo: RewardVideo?) {
        if (rewardVideo == null) {
            binding.adRewardVideoView.visibility = View.GONE
        } else {
            binding.adRewardVideoView.visibility = View.VISIBLE
            binding.adRewardVideoView.text = rewardVideo.text

            binding.adRewardVideoView.setOnClickListener { onRewardVideoClick(rewardVideo, it) }
        }
    }

    /**
     * The background view always receives the image. showCenterImage adds the same URI as a
     * centered copy, which the video paths turn off while the player covers the area.
     */
    private fun bindImage(url: String?, width: Int?, height: Int?, showCenterImage: Boolean) {
        val w = width ?: 0
        val h = height ?: 0
        // Falls back to 16:9 when either dimension is null or 0. For 1280×720 the ratio is about
        // 1.778, so with imageWidth 900 the background decodes at 900×506.
        val ratio = if (w != 0 && h != 0) w.toFloat() / h else 16 / 9f

        // The raw values go to setMediaSize, so a missing size passes 0×0 even though the ratio
        // above fell back to 16:9.
        binding.adMediaLayout.setMediaSize(width ?: 0, height ?: 0)

        // A null URL becomes Uri.EMPTY instead of skipping the request, so a new request is still
        // set on both views.
        val uri = url?.toUri() ?: Uri.EMPTY
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setResizeOptions(ResizeOptions(imageWidth, (imageWidth / ratio).toInt()))
            .H(FrescoHelper.backgroundPostprocessor())
            .build()
        binding.adBackgroundView.setImageRequest(request)

        if (showCenterImage) {
            val centerWidth: Int
            val centerHeight: Int
            // Landscape and square images span imageWidth across. Portrait images use imageWidth
            // as their height: for 720×1280 the ratio is 0.5625, giving height 900 and width 506.
            if (ratio >= 1) {
                centerWidth = imageWidth
                centerHeight = (centerWidth / ratio).toInt()
            } else {
                centerHeight = imageWidth
                centerWidth = (centerHeight * ratio).toInt()
            }
            binding.adImageView.isVisible = true
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(centerWidth, centerHeight)).build())
        } else {
            binding.adImageView.isVisible = false
        }
    }

    /**
     * Runs after every non-null bind, including an unhandled type, with the placeholder normal and
     * highlight colors and a color resource id.
     */
    private fun applyCardBackground() {
        binding.adContainerLayout.setCardColors(
            StoryResource.PlaceholderResources.normalColor(),
            StoryResource.PlaceholderResources.highlightColor(),
            R.color.deep_gray
        )
    }

    fun bind(feedAdComposite: FeedAdComposite?, adCloseListener: () -> Unit) {
        // This runs before the null check, so earlier click registrations are cleared even when
        // the card is hidden.
        AdEventHelper.clearViews(listOf(binding.adContainerLayout))
        if (feedAdComposite == null) {
            binding.root.isVisible = false
        } else {
            binding.root.isVisible = true

            // The close button passes adCloseListener to AdCloseAlertDialog instead of calling it
            // directly.
            binding.adCloseView.setOnClickListener { onCloseClick(adCloseListener, binding.root) }

            AdEventHelper.bindContainer(binding.root, binding.adContainerLayout)
            // Skipped for FeedBzAdComposite, whose bind path moves the media views into the
            // response's container itself.
            if (feedAdComposite !is FeedBzAdComposite) {
                AdEventHelper.resetMediaViews(binding.adMediaLayout, binding.adImageView, binding.adVideoLayout)
            }

            // 移除上次添加的摇一摇视图
            if (binding.adCreativeLayout.childCount > 0) {
                binding.adCreativeLayout.removeAllViews()
            }

            // 是否显示激励视频
            bindRewardVideo(feedAdComposite.adBean.config.rewardVideo)

            // Only these seven composite types are handled. Any other subtype hides the card,
            // though applyCardBackground still runs below.
            if (feedAdComposite is FeedTTAdComposite) {
                bindTTAd(feedAdComposite)
            } else if (feedAdComposite is FeedGdtAdComposite) {
                bindGdtAd(feedAdComposite)
            } else if (feedAdComposite is FeedKsAdComposite) {
                bindKsAd(feedAdComposite)
            } else if (feedAdComposite is FeedBaiduAdComposite) {
                bindBaiduAd(feedAdComposite)
            } else if (feedAdComposite is FeedBzAdComposite) {
                bindBzAd(feedAdComposite)
            } else if (feedAdComposite is FeedKuaidianAdComposite) {
                bindKuaidianAd(feedAdComposite)
            } else if (feedAdComposite is FeedWMAdComposite) {
                bindWMAd(feedAdComposite)
            } else {
                binding.root.isVisible = false
            }

            applyCardBackground()
        }
    }

    companion object {
        fun create(parent: ViewGroup): DialogAdLoneTextViewHolder {
            // Inflates without attaching, because RecyclerView adds the holder's view to the
            // parent itself.
            val binding = ItemDialogAdLongTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DialogAdLoneTextViewHolder(binding)
        }

        private fun onCloseClick(function: () -> Unit, view: View) {
            AdCloseAlertDialog.show(ActivityUtils.findActivity(view.context), function)
        }

        /**
         * The holder does not handle the reward itself; it only posts a RewardVideoEvent carrying
         * the config.
         */
        private fun onRewardVideoClick(rewardVideo: RewardVideo, view: View) {
            EventBus.post(RewardVideoEvent(rewardVideo))
        }
    }
}
