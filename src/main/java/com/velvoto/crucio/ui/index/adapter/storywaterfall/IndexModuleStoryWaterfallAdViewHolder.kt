/*
 * Renders one ad card in a two-column story waterfall list, choosing one of five binding routes by
 * the runtime subtype of FeedAdComposite. bind does the shared setup first: close-icon handling, a
 * container reset and clearing any leftover shake view. It then dispatches to a private method
 * that fills the same image, title, action-text and icon views. That method picks video or
 * still-image material, optionally adds a shake creative, and finally gives the views to the ad
 * object for click and impression handling. Card and icon pixel sizes are computed once per holder
 * and reused as Fresco resize targets for every bind.
 */
package com.velvoto.crucio.ui.index.adapter.storywaterfall

import activities.ActivityFinder
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.IncludeAdShakeViewBinding
import com.velvoto.crucio.databinding.ItemIndexModuleStoryWaterfallAdBinding
import com.velvoto.crucio.tools.ad.AdEventHelper
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import com.talnobex.common.nativepot.AdBaseInfo
import density.dpToPx
import com.facebook.drawee.backends.pipeline.Fresco
import imageuri.ResourceUriUtil
import screen.dimensionPixelSize
import screen.screenSize
import views.removeFromParent
import unnamed.dpToPx

class IndexModuleStoryWaterfallAdViewHolder(private val binding: ItemIndexModuleStoryWaterfallAdBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Two cards share the screen width after 60 dp of gutters. For example, a 1080 px screen where
     * dpToPx(60) returns 180 gives (1080 - 180) / 2 = 450 px. Integer division drops an odd
     * leftover pixel.
     */
    private val cardWidth: Int = (binding.root.context.screenSize().width - dpToPx(60)) / 2
    /**
     * Dividing by 0.75 gives a 3:4 portrait card, so a width of 450 gives a height of 600. toInt
     * truncates any fraction.
     */
    private val cardHeight: Int = (cardWidth / 0.75).toInt()
    /**
     * One dimension is used for both sides of the remote icon's resize target.
     */
    private val iconSize: Int = binding.root.context.dimensionPixelSize(R.dimen.ad_feed_name_icon_size)

    /**
     * Runs on every bind of a possibly recycled holder, so it must undo what an earlier bind of
     * another ad left behind before dispatching.
     */
    fun bind(feedAdComposite: FeedAdComposite, adCloseListener: () -> Unit) {
        AdEventHelper.prepareViews(listOf(binding.adContainerLayout))

        // The listener is not called directly. It is handed to the confirmation dialog, so the
        // card is removed only through that dialog.
        binding.laIconClose.setOnClickListener {
            ActivityFinder.findActivity(binding.root.context).let { activity ->
                AdCloseAlertDialog.show(activity, adCloseListener)
            }
        }

        // Runs before any branch and receives both the root and adContainerLayout, which bindWmAd
        // moves out of root and wraps in an SDK-built container.
        AdEventHelper.resetContainer(binding.root, binding.adContainerLayout)

        // The TT, KS and Baidu branches add a shake view to adCreativeLayout on each bind.
        // Clearing it first keeps a recycled holder from stacking them.
        if (binding.adCreativeLayout.childCount > 0) {
            binding.adCreativeLayout.removeAllViews()
        }

        // Each branch sets the media visibility itself: video goes into adFeedMaterial and hides
        // laAdImage, while still images reset adFeedMaterial and show laAdImage.
        if (feedAdComposite is FeedAdComposite.FeedTTAdComposite) {
            bindTtAd(feedAdComposite)
        } else if (feedAdComposite is FeedAdComposite.FeedGdtAdComposite) {
            bindGdtAd(feedAdComposite)
        } else if (feedAdComposite is FeedAdComposite.FeedKsAdComposite) {
            bindKsAd(feedAdComposite)
        } else if (feedAdComposite is FeedAdComposite.FeedBaiduAdComposite) {
            bindBaiduAd(feedAdComposite)
        } else if (feedAdComposite is FeedAdComposite.FeedWMAdComposite) {
            bindWmAd(feedAdComposite)
        }
    }

    /**
     * Fills media, text, the source badge, the remote icon and the shake creative, then registers
     * the views last. The request id passed to the listener is taken from extraJson.
     */
    private fun bindTtAd(feedAdComposite: FeedAdComposite.FeedTTAdComposite) {
        val ttFeedAd: TTFeedAd = feedAdComposite.ttFeedAd
        val uuid = feedAdComposite.uuid
        val adId = feedAdComposite.adId
        val requestId = feedAdComposite.extraJson

        // Stays Uri.EMPTY when there is no usable image, but a request is still set, so the
        // recycled view gets a new request rather than keeping the previous ad's one.
        var adImageUri: Uri = Uri.EMPTY

        // 5: video, 15: vertical video
        if (ttFeedAd.imageMode == 5 || ttFeedAd.imageMode == 15) {
            binding.adFeedMaterial.bindTtVideo(ttFeedAd)
            binding.laAdImage.visibility = View.GONE
        } else {
            binding.adFeedMaterial.reset()
            binding.laAdImage.visibility = View.VISIBLE

            // Only the first image is considered. If it is invalid or has a null URL, the Uri
            // stays empty.
            ttFeedAd.imageList?.firstOrNull()?.takeIf { it.isValid }?.let {
                adImageUri = it.imageUrl?.toUri() ?: Uri.EMPTY
            }

            // The decode is downsampled to the card's pixel size instead of the image's full size.
            binding.laAdImage.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(adImageUri)
                    .setResizeOptions(ResizeOptions(cardWidth, cardHeight))
                    .build()
            )
        }

        binding.tvFeedTitle.text = feedAdComposite.title
        binding.tvFeedAction.text = feedAdComposite.actionText
        // ivFeedIcon shows a fixed local drawable marking the ad source, while laFeedIcon below
        // loads the ad's own remote icon.
        binding.ivFeedIcon.setImageResource(R.drawable.im_ad_source_tt)

        var adIconUri: Uri = Uri.EMPTY

        ttFeedAd.icon?.let {
            if (it.isValid) {
                adIconUri = it.imageUrl?.toUri() ?: Uri.EMPTY
            }
        }
        binding.laFeedIcon.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(adIconUri)
                .setResizeOptions(ResizeOptions(iconSize, iconSize))
                .build()
        )

        // A fresh shake view is inflated on every bind and added as a centered 100 dp square.
        // Without the flag, the creative area is hidden.
        if (feedAdComposite.adConfig.isShakeEnabled) {
            val sensorView = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context))

            // The controller replaces the one the inflated view already has and loads a local
            // drawable through a resource Uri.
            sensorView.root.controller = Fresco.newDraweeControllerBuilder().apply {
                setOldController(sensorView.root.controller)
                C(
                    ImageRequest.a(ResourceUriUtil.getUriForResourceId(R.drawable.im_ad_feed_click_shake))
                )
                z(true)
            }.build()

            binding.adCreativeLayout.visibility = View.VISIBLE
            binding.adCreativeLayout.addView(
                sensorView.root,
                FrameLayout.LayoutParams(
                    dpToPx(100),
                    dpToPx(100),
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
        } else {
            binding.adCreativeLayout.visibility = View.GONE
        }

        // Registration runs after every view is filled. The root is passed as the ad view,
        // adContainerLayout as the clickable view, and an empty list as the second view list. The
        // listener carries uuid, adId and requestId for event reporting.
        ttFeedAd.registerViewForInteraction(
            binding.root,
            listOf(binding.adContainerLayout),
            emptyList(),
            AdEventHelper.AdTtListener(uuid, adId, requestId, ttFeedAd)
        )
    }

    /**
     * This route has no shake creative, so it does not change adCreativeLayout's visibility; bind
     * has already emptied that layout.
     */
    private fun bindGdtAd(feedAdComposite: FeedAdComposite.FeedGdtAdComposite) {
        val nativeAdData: NativeUnifiedADData = feedAdComposite.nativeAdData
        val uuid = feedAdComposite.uuid
        val adId = feedAdComposite.adId
        val requestId = feedAdComposite.extraJson

        var adImageUri: Uri = Uri.EMPTY

        // 2: video
        if (nativeAdData.adPatternType == 2) {
            binding.adFeedMaterial.bindGdtVideo(nativeAdData)
            binding.laAdImage.visibility = View.GONE
        } else {
            binding.adFeedMaterial.reset()
            binding.laAdImage.visibility = View.VISIBLE

            // Unlike the TT route, the URL is used as given, with no validity check.
            nativeAdData.imgUrl?.let {
                adImageUri = it.toUri()
            }

            binding.laAdImage.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(adImageUri)
                    .setResizeOptions(ResizeOptions(cardWidth, cardHeight))
                    .build()
            )
        }

        binding.tvFeedTitle.text = feedAdComposite.title
        binding.tvFeedAction.text = feedAdComposite.actionText

        binding.ivFeedIcon.setImageResource(R.drawable.im_ad_source_gdt)

        var adIconUri: Uri = Uri.EMPTY

        nativeAdData.iconUrl?.let {
            adIconUri = it.toUri()
        }
        binding.laFeedIcon.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(adIconUri)
                .setResizeOptions(ResizeOptions(iconSize, iconSize))
                .build()
        )

        // The activity is resolved from the view's context. The event listener is attached right
        // after the views are bound.
        val activity = ActivityFinder.findActivity(binding.root.context)
        nativeAdData.bindAdToView(
            activity,
            binding.root,
            FrameLayout.LayoutParams(0, 0),
            listOf(binding.adContainerLayout)
        )
        nativeAdData.setNativeAdEventListener(AdEventHelper.AdGdtListener(uuid, adId, requestId, nativeAdData))
    }

    /**
     * Follows the same shape as bindTtAd, but registration takes the activity and a map from
     * clickable view to an integer.
     */
    private fun bindKsAd(feedAdComposite: FeedAdComposite.FeedKsAdComposite) {
        val ksAd = feedAdComposite.ksNativeAd
        val uuid = feedAdComposite.uuid
        val adId = feedAdComposite.adId
        val requestId = feedAdComposite.extraJson

        var adImageUri: Uri = Uri.EMPTY

        // 1：纯视频、3：横版图片、4：竖版图片、8：竖版视频
        if (ksAd.materialType == 1 || ksAd.materialType == 8) {
            binding.adFeedMaterial.bindKsVideo(ksAd)
            binding.laAdImage.visibility = View.GONE
        } else {
            binding.adFeedMaterial.reset()
            binding.laAdImage.visibility = View.VISIBLE

            // As in the TT route, only a valid first image with a non-null URL replaces the empty
            // Uri.
            ksAd.imageList?.firstOrNull()?.takeIf { it.isValid }?.let {
                adImageUri = it.imageUrl?.toUri() ?: Uri.EMPTY
            }

            binding.laAdImage.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(adImageUri)
                    .setResizeOptions(ResizeOptions(cardWidth, cardHeight))
                    .build()
            )
        }

        binding.tvFeedTitle.text = feedAdComposite.title
        binding.tvFeedAction.text = feedAdComposite.actionText

        binding.ivFeedIcon.setImageResource(R.drawable.im_ad_source_ks)

        var adIconUri: Uri = Uri.EMPTY

        ksAd.appIconUrl?.let {
            adIconUri = it.toUri()
        }
        binding.laFeedIcon.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(adIconUri)
                .setResizeOptions(ResizeOptions(iconSize, iconSize))
                .build()
        )

        if (feedAdComposite.adConfig.isShakeEnabled) {
            val sensorView = IncludeAdShakeViewBinding.inflate(LayoutInflater.from(binding.root.context))

            sensorView.root.controller = Fresco.newDraweeControllerBuilder().apply {
                setOldController(sensorView.root.controller)
                C(
                    ImageRequest.a(ResourceUriUtil.getUriForResourceId(R.drawable.im_ad_feed_click_shake))
                )
                z(true)
            }.build()

            binding.adCreativeLayout.visibility = View.VISIBLE
            binding.adCreativeLayout.addView(
                sensorView.root,
                FrameLayout.LayoutParams(
                    dpToPx(100),
                    dpToPx(100),
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
        } else {
            binding.adCreativeLayout.visibility = View.GONE
        }

        val activity = ActivityFinder.findActivity(binding.root.context)
        // Unlike the TT, GDT and Baidu listeners, this one receives no ad object, only the three
        // ids.
        val adInteractionListener = AdEventHelper.AdKsListener(uuid, adId, requestId)

        ksAd.registerViewForInteraction(
            activity,
            binding.root,
            mapOf(Pair(binding.adContainerLayout, 2)),
            adInteractionListener
        )
    }

    /**
     * The title and action text are set before the media here, and the shake view comes from the
     * SDK instead of a locally inflated layout.
     */
    private fun bindBaiduAd(feedAdComposite: FeedAdComposite.FeedBaiduAdComposite) {
        val nativeResponse = feedAdComposite.nativeResponse
        val uuid = feedAdComposite.uuid
        val adId = feedAdComposite.adId
        val requestId = feedAdComposite.extraJson
        var adImageUri: Uri = Uri.EMPTY

        binding.tvFeedTitle.text = feedAdComposite.title
        binding.tvFeedAction.text = feedAdComposite.actionText

        if (nativeResponse.adMaterialType == "video") {
            binding.adFeedMaterial.bindBaiduVideo(nativeResponse)
            binding.laAdImage.visibility = View.GONE
        } else {
            binding.adFeedMaterial.reset()
            binding.laAdImage.visibility = View.VISIBLE

            nativeResponse.imageUrl?.let {
                adImageUri = it.toUri()
            }
            binding.laAdImage.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(adImageUri)
                    .setResizeOptions(ResizeOptions(cardWidth, cardHeight))
                    .build()
            )
        }

        binding.ivFeedIcon.setImageResource(R.drawable.im_ad_source_baidu)

        var adIconUri: Uri = Uri.EMPTY

        nativeResponse.iconUrl?.let {
            adIconUri = it.toUri()
        }

        binding.laFeedIcon.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(adIconUri)
                .setResizeOptions(ResizeOptions(iconSize, iconSize))
                .build()
        )

        // The SDK render may return null. That case, like a disabled flag, ends in the hidden
        // branch below.
        val view: View? = if (feedAdComposite.adConfig.isShakeEnabled) {
            nativeResponse.renderShakeView(100, 100, null)
        } else {
            null
        }

        // The params are built only when a view exists and are used only for that addView.
        var shakeViewParams: ViewGroup.LayoutParams? = null

        if (view != null) {
            // Android throws if a view that already has a parent is added to another ViewGroup, so
            // the rendered view is detached first.
            view.removeFromParent()
            shakeViewParams = FrameLayout.LayoutParams(
                dpToPx(100),
                dpToPx(100),
            ).apply {
                gravity = Gravity.CENTER
            }
            binding.adCreativeLayout.visibility = View.VISIBLE
            binding.adCreativeLayout.addView(view, shakeViewParams)
        } else {
            binding.adCreativeLayout.visibility = View.GONE
        }

        nativeResponse.registerViewForInteraction(
            binding.root,
            listOf(binding.adContainerLayout),
            emptyList(),
            AdEventHelper.AdBaiduListener(uuid, adId, requestId, nativeResponse)
        )
    }

    /**
     * Rebuilds the holder's view tree: the SDK container becomes root's only child and
     * adContainerLayout is bound inside it. Media and text are then filled as in the other routes.
     */
    private fun bindWmAd(feedAdComposite: FeedAdComposite.FeedWMAdComposite) {
        val nativeAd = feedAdComposite.nativeResponse
        val baseInfo: AdBaseInfo = nativeAd.getBaseInfo()
        val container = nativeAd.buildContainer(false)
        // Both views may still sit in a parent from an earlier bind, and re-parenting them without
        // detaching would throw.
        container.removeFromParent()
        binding.adContainerLayout.removeFromParent()
        nativeAd.bindToAdContainer(container, binding.adContainerLayout)
        // Root is emptied so that it holds only the SDK container, at full width and wrapped
        // height.
        binding.root.removeAllViews()
        binding.root.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        var adImageUri: Uri = Uri.EMPTY

        // Only the VIDEO material type goes to the video view; every other type uses the
        // still-image path.
        if (baseInfo.materialType == AdBaseInfo.MaterialType.VIDEO) {
            binding.adFeedMaterial.bindWmVideo(nativeAd)
            binding.laAdImage.visibility = View.GONE
        } else {
            // 没有视频素材的也走图片素材
            binding.adFeedMaterial.reset()
            binding.laAdImage.visibility = View.VISIBLE

            // The image URL is used without a validity check and falls back to the empty Uri when
            // null.
            baseInfo.imageUrl?.let {
                adImageUri = it.toUri()
            }

            binding.laAdImage.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(adImageUri)
                    .setResizeOptions(ResizeOptions(cardWidth, cardHeight))
                    .build()
            )
        }

        binding.tvFeedTitle.text = feedAdComposite.title
        binding.tvFeedAction.text = feedAdComposite.actionText

        // 万脉的icon是本地图片
        binding.ivFeedIcon.setImageResource(R.drawable.im_ad_source_wm)

        var adIconUri: Uri = Uri.EMPTY

        baseInfo.iconURL?.let {
            adIconUri = it.toUri()
        }
        // Clicks are then registered on adContainerLayout and the show is reported. This route
        // adds no shake creative and leaves adCreativeLayout's visibility as it was.
        binding.laFeedIcon.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(adIconUri)
                .setResizeOptions(ResizeOptions(iconSize, iconSize))
                .build()
        )

        // 注册点击事件
        nativeAd.registerClickableViews(listOf(binding.adContainerLayout))
        // 记录曝光
        nativeAd.notifyAdViewShow()
    }

    companion object {
        /**
         * Inflates with the parent but does not attach to it. RecyclerView attaches the item
         * itself, while the parent still lets the root's layout params be created.
         */
        fun create(parent: ViewGroup): IndexModuleStoryWaterfallAdViewHolder {
            return IndexModuleStoryWaterfallAdViewHolder(
                ItemIndexModuleStoryWaterfallAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
