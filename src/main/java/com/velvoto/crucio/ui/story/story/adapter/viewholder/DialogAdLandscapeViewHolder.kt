/*
 * Renders one feed ad in a dialog list row, whichever ad network supplied it. bind clears the
 * state a recycled row keeps from the previous ad: click views, media children and any shake view.
 * It then binds the reward entry and dispatches on the FeedAdComposite subtype to one network
 * binder. Each binder fills logo, media, icon, source text and description through the shared
 * bindImage, bindIcon and bindDescription helpers, then hands adContainerLayout to that network
 * for click and show handling. A null or unhandled composite hides the row, and theme colors are
 * reapplied at the end of every bind. The Kuaidian binder reports its show event at once when the
 * row is attached, or defers it to KuaidianAttachListener.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.IncludeAdShakeViewBinding
import com.velvoto.crucio.databinding.ItemDialogAdLandscapeBinding
import com.velvoto.crucio.events.RewardVideoEvent
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors
import com.velvoto.crucio.instances.UriOpener
import com.velvoto.crucio.tools.ad.AdEventHelper
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import com.talnobex.common.nativepot.AdBaseInfo
import com.facebook.common.util.UriUtil as ResourceUtils
import kb.ActivityUtils
import kj.DensityUtils
import m3.FrescoControllerBuilders
import mb.AdStats
import mj.ScreenUtils
import unnamed.DimenUtils
import q7.RewardVideo
import unnamed.EventDispatcher

class DialogAdLandscapeViewHolder(private val binding: ItemDialogAdLandscapeBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Screen width minus 60 + 68 + 10 dp (138 dp in all), computed once per holder and used as the
     * decode target for media images. For example, a 1080 px screen at density 3 gives 1080 − 414
     * = 666 px.
     */
    private val contentWidth: Int = run {
        val width = ScreenUtils.getScreenSize(binding.root.context).width
        width - DensityUtils.dp2pxInt(60) - DensityUtils.dp2pxInt(68) - DensityUtils.dp2pxInt(10)
    }
    /**
     * Square decode size for the app icon, read once from a dimension resource.
     */
    private val placeholderSize: Int = ScreenUtils.getScreenSizeDimen(App.getContext(), 2131165277)

    /**
     * Order matters because a recycled row still holds the previous ad's views. adCloseListener is
     * never called here directly: it is handed to the close confirmation dialog.
     */
    fun bind(feedAdComposite: FeedAdComposite?, adCloseListener: () -> Unit) {
        // Runs first, before the null check, so a reused row cannot forward taps to the ad it
        // showed before.
        AdEventHelper.AdContainerHelper.resetClickViews(listOf(binding.adContainerLayout))
        if (feedAdComposite != null) {
            binding.root.isVisible = true
            binding.ivClose.setOnClickListener {
                AdCloseAlertDialog.show(ActivityUtils.toActivity(binding.root.context), adCloseListener)
            }
            AdEventHelper.AdContainerHelper.setupContainer(binding.adGdtContainerLayout, binding.adContainerLayout)
            // Bz ads rebuild the media layout themselves in bindBzAd by moving adImageView and
            // adVideoLayout into the network's container, so the generic reset is skipped for
            // them.
            if (feedAdComposite !is FeedAdComposite.FeedBzAdComposite) {
                AdEventHelper.AdContainerHelper.resetMediaViews(
                    binding.adMediaLayout,
                    binding.adImageView,
                    binding.adVideoLayout
                )
            }

            // Drops a shake view added by an earlier TT, KS or Baidu bind. Binders that add none
            // either hide this layout or leave it empty with its old visibility.
            binding.adCreativeLayout.apply {
                if (childCount > 0) {
                    removeAllViews()
                }
            }

            // Depends only on the ad's config, so it is bound for every subtype, before the
            // network dispatch.
            bindRewardVideo(feedAdComposite.adBean.config.video)

            when (feedAdComposite) {
                is FeedAdComposite.FeedTTAdComposite -> {
                    bindTtAd(feedAdComposite)
                }

                is FeedAdComposite.FeedGdtAdComposite -> {
                    bindGdtAd(feedAdComposite)
                }

                is FeedAdComposite.FeedKsAdComposite -> {
                    bindKsAd(feedAdComposite)
                }

                is FeedAdComposite.FeedBaiduAdComposite -> {
                    bindBaiduAd(feedAdComposite)
                }

                is FeedAdComposite.FeedKuaidianAdComposite -> {
                    bindKuaidianAd(feedAdComposite)
                }

                is FeedAdComposite.FeedBzAdComposite -> {
                    bindBzAd(feedAdComposite)
                }

                is FeedAdComposite.FeedWMAdComposite -> {
                    bindWmAd(feedAdComposite)
                }

                else -> {
                    // Subtypes with no binder hide the row. The close button and reward entry
                    // bound above stay set on the hidden views.
                    binding.root.isVisible = false
                }
            }
        } else {
            binding.root.isVisible = false
        }

        // Runs for hidden rows too, so colors are current whenever the row is reused.
        applyTheme()
    }

    /**
     * WM ads render into a container built by the response itself. That container is bound to
     * adContainerLayout and then placed in adGdtContainerLayout, full width and wrap height (-1,
     * -2). Clickable views are registered and the show is notified only after all content is
     * bound.
     */
    private fun bindWmAd(feedAdComposite: FeedAdComposite.FeedWMAdComposite) {
        val nativeWMResponse = feedAdComposite.nativeResponse
        val adBaseInfo = nativeWMResponse.baseInfo

        val adContainerView = nativeWMResponse.buildContainer(false)
        DimenUtils.fixedSize(adContainerView)
        DimenUtils.fixedSize(binding.adContainerLayout)
        nativeWMResponse.bindToAdContainer(adContainerView, binding.adContainerLayout)
        //绑定至容器
        binding.adGdtContainerLayout.removeAllViews()
        binding.adGdtContainerLayout.addView(adContainerView, ViewGroup.LayoutParams(-1, -2))

        binding.ivAdLogo.setImageResource(2131231231)
        // Video material hides the static image (imageStyle false) and lets adVideoLayout play it;
        // other material shows the image and switches the video layout to image style.
        if (adBaseInfo.materialType == AdBaseInfo.MaterialType.VIDEO) {
            bindImage(adBaseInfo.imageUrl, feedAdComposite.imageWidth, feedAdComposite.imageHeight, false)
            binding.adVideoLayout.bindWmVideo(nativeWMResponse)
        } else {
            bindImage(adBaseInfo.imageUrl, feedAdComposite.imageWidth, feedAdComposite.imageHeight, true)
            binding.adVideoLayout.bindImageStyle()
        }
        bindIcon(adBaseInfo.iconURL)
        binding.tvAdSource.text = feedAdComposite.sourceText
        this.bindDescription(feedAdComposite.description)

        //注册点击
        val clickableViews = listOf(binding.adContainerLayout)
        nativeWMResponse.registerClickableViews(clickableViews)
        //通知广告渲染成功
        nativeWMResponse.notifyAdViewShow()
    }

    private fun bindTtAd(feedAdComposite: FeedAdComposite.FeedTTAdComposite) {
        val feedAd = feedAdComposite.feedAd
        val adKey = feedAdComposite.adKey
        val adSource = feedAdComposite.adSource
        val extraData = feedAdComposite.extraData
        binding.ivAdLogo.setImageResource(2131231229)
        // Mode 5 sizes the media from the video cover. Other modes use the first entry of
        // imageList. A null or empty list passes a null URL and null sizes, which bindImage turns
        // into Uri.EMPTY and the 16:9 fallback ratio.
        if (feedAd.imageMode == 5) {
            //视频广告
            val coverImage = feedAd.videoCoverImage
            bindImage(coverImage?.imageUrl, coverImage?.width, coverImage?.height, false)
            binding.adVideoLayout.bindTtVideo(feedAd)
        } else {
            // 图片广告
            val image = feedAd.imageList?.firstOrNull()
            bindImage(image?.imageUrl, image?.width, image?.height, true)
            binding.adVideoLayout.bindImageStyle()
        }

        bindIcon(feedAd.icon.imageUrl)
        binding.tvAdSource.text = feedAdComposite.sourceText
        this.bindDescription(feedAdComposite.description)
        // A new 100×100 dp shake view is inflated and centered on each bind. This relies on bind
        // having emptied adCreativeLayout first, or views would stack.
        if (feedAdComposite.shakeConfig.enabled) {
            val shakeView = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context)).root
            // Passing the view's current controller through setOldController lets Fresco reuse it
            // while loading a local drawable resource URI.
            val shakeController = FrescoControllerBuilders
                .newControllerBuilder()
                .setOldController(shakeView.controller)
                .C(ImageRequest.fromUri(ResourceUtils.getUriForResourceId(2131231235)))
                .z(true)
                .build()
            shakeView.controller = shakeController
            binding.adCreativeLayout.isVisible = true
            binding.adCreativeLayout.addView(
                shakeView,
                FrameLayout.LayoutParams(DensityUtils.dp2pxInt(100), DensityUtils.dp2pxInt(100)).apply {
                    gravity = Gravity.CENTER
                }
            )
        } else {
            binding.adCreativeLayout.isVisible = false
        }
        // adContainerLayout is both the ad root and the only clickable view, with no creative
        // views. The listener receives key, source and extra data for event reporting.
        feedAd.registerViewForInteraction(
            binding.adContainerLayout,
            listOf(binding.adContainerLayout),
            emptyList(),
            AdEventHelper.AdTtListener(adKey, adSource, extraData, feedAd)
        )
    }

    private fun bindGdtAd(feedAdComposite: FeedAdComposite.FeedGdtAdComposite) {
        val gdtAdData = feedAdComposite.nativeAdData
        val adKey = feedAdComposite.adKey
        val adSource = feedAdComposite.adSource
        val extraData = feedAdComposite.extraData
        binding.ivAdLogo.setImageResource(2131231217)
        // Pattern type 2 takes the video branch; every other type is bound as a still image.
        if (gdtAdData.adPatternType == 2) {
            bindImage(gdtAdData.imgUrl, gdtAdData.pictureWidth, gdtAdData.pictureHeight, false)
            binding.adVideoLayout.bindGdtVideo(gdtAdData)
        } else {
            bindImage(gdtAdData.imgUrl, gdtAdData.pictureWidth, gdtAdData.pictureHeight, true)
            binding.adVideoLayout.bindImageStyle()
        }

        bindIcon(gdtAdData.iconUrl)
        binding.tvAdSource.text = feedAdComposite.sourceText
        this.bindDescription(feedAdComposite.description)
        // The network view goes into adGdtContainerLayout with 0×0 layout params, and
        // adContainerLayout is the click view. The event listener is attached only after this
        // binding.
        gdtAdData.bindAdToView(ActivityUtils.toActivity(binding.root.context), binding.adGdtContainerLayout, FrameLayout.LayoutParams(0, 0), listOf(binding.adContainerLayout))
        gdtAdData.setNativeAdEventListener(AdEventHelper.AdGdtListener(adKey, adSource, extraData, gdtAdData))
    }

    private fun bindKsAd(feedAdComposite: FeedAdComposite.FeedKsAdComposite) {
        val adData = feedAdComposite.nativeAd
        val adKey = feedAdComposite.adKey
        val adSource = feedAdComposite.adSource
        val extraData = feedAdComposite.extraData

        binding.ivAdLogo.setImageResource(2131231225)
        // Material types 1 and 8 take the video branch. Their size comes from videoWidth and
        // videoHeight, not from the cover image's own dimensions.
        if (adData.materialType == 1 || adData.materialType == 8) {
            val coverImage = adData.videoCoverImage
            bindImage(coverImage?.imageUrl, adData.videoWidth, adData.videoHeight, false)
            binding.adVideoLayout.bindKsVideo(adData)
        } else {
            val image = adData.imageList?.firstOrNull()
            bindImage(image?.imageUrl, image?.width, image?.height, true)
            binding.adVideoLayout.bindImageStyle()
        }

        bindIcon(adData.appIconUrl)
        binding.tvAdSource.text = feedAdComposite.sourceText
        this.bindDescription(feedAdComposite.description)
        if (feedAdComposite.shakeConfig.enabled) {
            val shakeView = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context)).root
            val shakeController = FrescoControllerBuilders
                .newControllerBuilder()
                .setOldController(shakeView.controller)
                .C(ImageRequest.fromUri(ResourceUtils.getUriForResourceId(2131231235)))
                .z(true)
                .build()
            shakeView.controller = shakeController
            binding.adCreativeLayout.isVisible = true
            binding.adCreativeLayout.addView(
                shakeView,
                FrameLayout.LayoutParams(DensityUtils.dp2pxInt(100), DensityUtils.dp2pxInt(100)).apply {
                    gravity = Gravity.CENTER
                }
            )
        } else {
            binding.adCreativeLayout.isVisible = false
        }
        // Registered against the hosting activity, with adContainerLayout mapped to the value 2 as
        // its only interactive view.
        adData.registerViewForInteraction(
            ActivityUtils.toActivity(binding.root.context),
            binding.adContainerLayout,
            mapOf(Pair(binding.adContainerLayout, 2)),
            AdEventHelper.AdKsListener(adKey, adSource, extraData)
        )
    }

    /**
     * No network view is involved. The image is always bound at a fixed 16:9 (media size 16×9,
     * ratio about 1.778), and show and click are tracked here by hand.
     */
    private fun bindKuaidianAd(feedAdComposite: FeedAdComposite.FeedKuaidianAdComposite) {
        val kuaidianAd = feedAdComposite.kuaidianAd
        binding.ivAdLogo.setImageResource(2131231223)
        bindImage(kuaidianAd.imageUrl, 16, 9, true)
        binding.adVideoLayout.bindImageStyle()
        bindIcon(kuaidianAd.iconUrl)
        binding.tvAdSource.text = feedAdComposite.sourceText
        this.bindDescription(feedAdComposite.description)
        // The show is tracked now if the row is already on screen. Otherwise a one-shot listener
        // reports it on the first attach.
        if (binding.adContainerLayout.isAttachedToWindow) {
            AdStats.KuaidianAdTracker.trackShow(
                feedAdComposite.adKey,
                feedAdComposite.adSource,
                kuaidianAd,
                feedAdComposite.extraData
            )
        } else {
            binding.adContainerLayout.addOnAttachStateChangeListener(KuaidianAttachListener(binding.adContainerLayout, feedAdComposite, kuaidianAd))
        }
        binding.adContainerLayout.setOnClickListener {
            // Taps do nothing when the context does not resolve to an activity, and no click is
            // tracked then.
            val activity = ActivityUtils.toActivity(binding.root.context) ?: return@setOnClickListener
            AdStats.KuaidianAdTracker.trackClick(feedAdComposite.adKey, feedAdComposite.adSource, kuaidianAd, feedAdComposite.extraData)
            // The ad source is appended as a "source" query parameter. A link whose query is a=1
            // becomes a=1&source=<adSource>, with earlier parameters kept.
            val uri = kuaidianAd.linkUrl.toUri().buildUpon().appendQueryParameter("source", feedAdComposite.adSource).build()
            UriOpener.open(activity, uri)
        }
    }

    private fun bindBaiduAd(feedAdComposite: FeedAdComposite.FeedBaiduAdComposite) {
        val baiduAdData = feedAdComposite.nativeResponse
        val adKey = feedAdComposite.adKey
        val eventTag = feedAdComposite.eventTag
        val extraData = feedAdComposite.extraData
        binding.ivAdLogo.setImageResource(2131231213)
        // Any material type other than exactly "video" is bound as a still image.
        if (baiduAdData.adMaterialType != "video") {
            bindImage(baiduAdData.imageUrl, baiduAdData.mainPicWidth, baiduAdData.mainPicHeight, true)
            binding.adVideoLayout.bindImageStyle()
        } else {
            bindImage(baiduAdData.imageUrl, baiduAdData.mainPicWidth, baiduAdData.mainPicHeight, false)
            binding.adVideoLayout.bindBaiduVideo(baiduAdData)
        }
        bindIcon(baiduAdData.iconUrl)
        binding.tvAdSource.text = feedAdComposite.sourceText
        this.bindDescription(feedAdComposite.description)

        // The shake view is rendered by the network response at 100×100. It may return null, in
        // which case the creative layout is hidden.
        val shakeView = if (feedAdComposite.shakeConfig.enabled) {
            baiduAdData.renderShakeView(100, 100, null)?.apply {
                DimenUtils.fixedSize(this)
            }
        } else {
            null
        }

        if (shakeView != null) {
            binding.adCreativeLayout.addView(
                shakeView,
                FrameLayout.LayoutParams(DensityUtils.dp2pxInt(100), DensityUtils.dp2pxInt(100)).apply {
                    gravity = Gravity.CENTER
                }
            )
            binding.adCreativeLayout.isVisible = true
        } else {
            binding.adCreativeLayout.isVisible = false
        }

        baiduAdData.registerViewForInteraction(
            binding.adContainerLayout,
            listOf(binding.adContainerLayout),
            emptyList(),
            AdEventHelper.AdBaiduListener(adKey, eventTag, extraData, baiduAdData)
        )
    }

    /**
     * The response supplies its own viewContainer. adImageView and adVideoLayout are moved into it
     * at full size, and it becomes the only child of adMediaLayout at 16:9. These ads are always
     * bound as still images.
     */
    fun bindBzAd(data: FeedAdComposite.FeedBzAdComposite) {
        val nativeUnifiedAdResponse = data.nativeResponse
        nativeUnifiedAdResponse.viewContainer.apply {
            val adContainer = this
            // Both parents are emptied before re-adding because an Android view can have only one
            // parent; addView throws if the child is still attached elsewhere.
            binding.adMediaLayout.removeAllViews()
            binding.adMediaLayout.setMediaSize(16, 9)
            adContainer.removeAllViews()
            DimenUtils.fixedSize(binding.adImageView)
            DimenUtils.fixedSize(binding.adVideoLayout)
            DimenUtils.fixedSize(adContainer)
            adContainer.addView(
                binding.adImageView,
                ViewGroup.LayoutParams(
                    -1, -1
                )
            )
            adContainer.addView(
                binding.adVideoLayout,
                ViewGroup.LayoutParams(
                    -1, -1
                )
            )
            binding.adMediaLayout.addView(adContainer, ViewGroup.LayoutParams(-1, -1))

            // 图片广告
            binding.ivAdLogo.setImageResource(2131231215)
            bindImage(nativeUnifiedAdResponse.imageUrl, 16, 9, true)
            binding.adVideoLayout.bindImageStyle()
            // Any exception while reading or parsing the icon URL yields null, which bindIcon
            // treats as no icon.
            val icon = kotlin.runCatching { nativeUnifiedAdResponse.iconUrl?.toUri() }.getOrNull()
            bindIcon(icon?.toString())
            binding.tvAdSource.text = data.sourceText
            this@DialogAdLandscapeViewHolder.bindDescription(data.description)

            nativeUnifiedAdResponse.registerViewForInteraction(listOf(binding.adContainerLayout))
        }
    }

    /**
     * Null sizes become 0, and the ratio falls back to 16:9 when either side is 0, while
     * setMediaSize still receives the raw values. The background is decoded at contentWidth ×
     * contentWidth/ratio.
     */
    fun bindImage(imageUrl: String?, dataWidth: Int?, dataHeight: Int?, imageStyle: Boolean) {
        val width = dataWidth ?: 0
        val height = dataHeight ?: 0
        val aspectRatio = if (width != 0 && height != 0) {
            width.toFloat() / height
        } else {
            16F / 9
        }

        binding.adMediaLayout.setMediaSize(width, height)
        // A null URL becomes Uri.EMPTY so both requests always have a source.
        val uri = imageUrl?.toUri() ?: Uri.EMPTY
        val backgroundRequest = ImageRequestBuilder.newBuilderWithSource(uri)
            .setResizeOptions(ResizeOptions(contentWidth, (contentWidth / aspectRatio).toInt()))
            .H(FrescoHelper.highOptions)
            .build()
        binding.adBackgroundView.setImageRequest(backgroundRequest)

        if (imageStyle) {
            // Landscape fits the width and portrait fits the height to contentWidth. With
            // contentWidth 666, 1280×720 gives ratio 1.778 and 666×374, while 720×1280 gives ratio
            // 0.5625 and 374×666.
            val (imageWidth, imageHeight) = if (aspectRatio >= 1F) {
                contentWidth to (contentWidth / aspectRatio).toInt()
            } else {
                (contentWidth * aspectRatio).toInt() to contentWidth
            }
            binding.adImageView.isVisible = true
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(ResizeOptions(imageWidth, imageHeight))
                .build()
            binding.adImageView.setImageRequest(imageRequest)
        } else {
            binding.adImageView.isVisible = false
        }
    }

    fun bindIcon(imageUrl: String?) {
        // A null or empty URL clears the view with Uri.EMPTY so a reused row does not keep the
        // previous ad's icon.
        if (!imageUrl.isNullOrEmpty()) {
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUrl.toUri())
                .setResizeOptions(ResizeOptions(placeholderSize, placeholderSize))
                .build()
            binding.adAppIconView.setImageRequest(imageRequest)
        } else {
            binding.adAppIconView.setImageURI(Uri.EMPTY)
        }
    }

    fun bindDescription(content: String?) {
        // Null or empty text hides the view, so no blank line is left.
        if (!content.isNullOrEmpty()) {
            binding.adDescView.isVisible = true
            binding.adDescView.text = content
        } else {
            binding.adDescView.isVisible = false
        }
    }

    fun bindRewardVideo(rewardVideo: RewardVideo?) {
        if (rewardVideo != null) {
            binding.adRewardEnterTextView.isVisible = true
            binding.adRewardEnterTextView.text = rewardVideo.text
            // The click posts an event carrying this same config object.
            binding.adRewardEnterTextView.setOnClickListener {
                EventDispatcher.post(RewardVideoEvent(rewardVideo))
            }
        } else {
            // Hiding alone is enough: a listener left over from an earlier bind sits on a hidden
            // view.
            binding.adRewardEnterTextView.isVisible = false
        }
    }

    /**
     * Source and description text colors, container colors and the icon's drawable are reset on
     * every bind, so a reused row follows the current theme.
     */
    private fun applyTheme() {
        binding.tvAdSource.setTextColor(ContextCompat.getColor(itemView.context, ThemeColors.textColorPrimary()))
        binding.adContainerLayout.setColor(StoryResource.PlaceholderResources.backgroundColor(), StoryResource.PlaceholderResources.borderColor())
        binding.adDescView.setTextColor(ContextCompat.getColor(itemView.context, 2131100823))
        binding.adAppIconView.hierarchy.z(ColorDrawable(ContextCompat.getColor(itemView.context, 2131099849)))
    }

    companion object ViewHolderFactory {
        fun create(parent: ViewGroup): DialogAdLandscapeViewHolder {
            // attachToParent is false because RecyclerView attaches holder views itself.
            val binding = ItemDialogAdLandscapeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DialogAdLandscapeViewHolder(binding)
        }
    }
}
