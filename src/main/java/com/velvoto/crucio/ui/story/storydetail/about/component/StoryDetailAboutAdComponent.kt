/*
 * Binds one feed ad into a shared ad block in the story detail about section, where the ad is a
 * FeedAdComposite from one of four ad networks, and hides the block when there is nothing to show.
 * bindView must run first, because every other method reaches views through getBinding() and the
 * action view's click handler is set there. bind is the entry point: it shows or hides the root,
 * sets up the close button, resets the exposure tracker and then sends the composite to the method
 * for its subtype. Each of those methods fills in text and images sized by calcImageWidth, chooses
 * between the creative and download buttons, and registers the views with that network's SDK for
 * show and click statistics. updateTheme only recolors views and does not depend on which ad is
 * bound.
 */
package com.velvoto.crucio.ui.story.storydetail.about.component

import adhelper.AdExposureTracker
import adhelper.BaiduAdUtils
import adhelper.KsAdInteractionAdapter
import adstatistics.AdStatistics
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.kwad.sdk.api.KsNativeAd
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutAdBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import dimen.DensityUtils
import drawable.GradientUtils
import experiment.ExperimentHelper

class StoryDetailAboutAdComponent(private val callback: AdActionProvider) : ComponentBinding<IncludeStoryDetail3AboutAdBinding>() {
    /**
     * Both sizes are converted from dp to pixels once, at construction. adImageHeight is the fixed
     * image height that every branch uses and the base that calcImageWidth scales.
     */
    private val adImageHeight = DensityUtils.dpToPx(78)
    private val iconSize = DensityUtils.dpToPx(20)

    /**
     * One tracker lives as long as the component and is reused across bind calls. Its views are
     * reset at the start of each non-null bind, before a branch attaches download buttons or
     * listeners to it.
     */
    private val exposureTracker = AdExposureTracker()

    /**
     * Returns a function rather than acting itself. The handler set in bindView calls action()
     * again on every click, so the provider may return a different lambda each time.
     */
    interface AdActionProvider {
        fun action(): () -> Unit
    }

    override fun bindView(binding: IncludeStoryDetail3AboutAdBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // Set once, when views are bound. The close listener is different: bind replaces it on
        // each call because it captures the current composite.
        binding.adActionView.setOnClickListener {
            callback.action().invoke()
        }
    }

    fun bind(feedAdComposite: FeedAdComposite?) {
        // A null composite hides the whole block and returns before the close listener or the
        // tracker are touched, so both keep whatever the previous bind gave them.
        if (feedAdComposite == null) {
            getBinding().root.isVisible = false
            return
        }
        getBinding().root.isVisible = true
        // On every bind, the experiment flag decides whether the close button is shown, overriding
        // the layout's own visibility.
        getBinding().adCloseView.isVisible = ExperimentHelper.isAdCloseEnabled()
        getBinding().adCloseView.setOnClickListener {
            // The lambda captures this call's composite, so confirming the dialog destroys only
            // the ad that was bound when this listener was set, and then hides the block.
            AdCloseAlertDialog.show(feedAdComposite.activity) {
                feedAdComposite.destroy()
                getBinding().root.isVisible = false
            }
        }

        exposureTracker.resetViews(listOf(getBinding().adContainerLayout, getBinding().adDownloadButton, getBinding().adCreativeButton))
        // Each known subtype goes to its own binder. Any other subtype falls through to else and
        // is hidden rather than shown partly filled.
        when (feedAdComposite) {
            is FeedAdComposite.FeedTTAdComposite -> bindTtAd(feedAdComposite)
            is FeedAdComposite.FeedGdtAdComposite -> bindGdtAd(feedAdComposite)
            is FeedAdComposite.FeedKsAdComposite -> bindKsAd(feedAdComposite)
            is FeedAdComposite.FeedBaiduAdComposite -> bindBaiduAd(feedAdComposite)
            else -> {
                getBinding().root.isVisible = false
            }
        }
    }

    fun bindTtAd(feedAdComposite: FeedAdComposite.FeedTTAdComposite) {
        val ad = feedAdComposite.feedAd
        val storyUuid = feedAdComposite.storyUuid
        val chapterUuid = feedAdComposite.chapterUuid
        val extraLocation = feedAdComposite.extraLocation

        getBinding().adDescView.text = ad.description

        // Only the first image is considered, and only if the SDK marks it valid. Otherwise null
        // flows into the Uri.EMPTY fallback on the next line.
        val adImageUrl = ad.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl
        // The fallback gives ImageRequestBuilder a non-null source even when the ad has no usable
        // image.
        val adImageUri = adImageUrl?.toUri() ?: Uri.EMPTY
        val adImageWidth = calcImageWidth(feedAdComposite)
        // The view is resized to the computed width and the fixed height before the request, so
        // the view and ResizeOptions use the same pixel size.
        getBinding().adImageView.updateLayoutParams {
            width = adImageWidth
            height = adImageHeight
        }
        getBinding().adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(adImageUri).setResizeOptions(ResizeOptions(adImageWidth, adImageHeight)).build())

        // 广告名称，以及角标
        getBinding().adTagView.setImageResource(R.drawable.ic_ad_tag_ad)
        getBinding().adNameView.text = feedAdComposite.adName

        // 广告logo
        val iconUrl = ad.icon?.takeIf { it.isValid }?.imageUrl
        val iconUri = iconUrl?.toUri() ?: Uri.EMPTY
        getBinding().adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build()
        )

        // This branch never shows the separate download button. The creative button carries every
        // call to action, downloads included.
        getBinding().adDownloadButton.isVisible = false
        getBinding().adCreativeButton.isVisible = true
        // interactionType chooses the label. 4 gets the download text, and the tracker binds the
        // creative button as a download button; 5 gets the detail text; 2 and 3 get the call text;
        // any other value hides the button.
        when (ad.interactionType) {
            4 -> {
                getBinding().adCreativeButton.text = App.getContext().getString(R.string.ad_button_down_load)
                exposureTracker.bindTtDownloadButton(getBinding().adCreativeButton, ad)
            }

            5 -> {
                getBinding().adCreativeButton.text = App.getContext().getString(R.string.ad_button_check_detail)
            }

            2, 3 -> {
                getBinding().adCreativeButton.text = App.getContext().getString(R.string.ad_button_call)
            }

            else -> {
                getBinding().adCreativeButton.isVisible = false
            }
        }

        // The container layout is registered as the general click area and the creative button as
        // the creative click area. Both click callbacks report the same click statistic, and the
        // show callback reports exposure with the story and chapter ids captured above.
        ad.registerViewForInteraction(
            getBinding().adNativeContainer,
            listOf(getBinding().adContainerLayout),
            listOf(getBinding().adCreativeButton),
            object : TTNativeAd.AdInteractionListener {
                override fun onAdCreativeClick(view: View?, ttNativeAd: TTNativeAd) {
                    AdStatistics.TtStatistics.trackClick(storyUuid, chapterUuid, extraLocation, ad)
                }

                override fun onAdShow(ttNativeAd: TTNativeAd) {
                    AdStatistics.TtStatistics.trackShow(storyUuid, chapterUuid, extraLocation, ad)
                }

                override fun onAdClicked(view: View?, ttNativeAd: TTNativeAd) {
                    AdStatistics.TtStatistics.trackClick(storyUuid, chapterUuid, extraLocation, ad)
                }
            }
        )
    }

    fun bindGdtAd(feedAdComposite: FeedAdComposite.FeedGdtAdComposite) {
        val data = feedAdComposite.adData
        val storyUuid = feedAdComposite.storyUuid
        val chapterUuid = feedAdComposite.chapterUuid
        val extraLocation = feedAdComposite.extraLocation

        getBinding().adDescView.text = data.desc

        // Unlike the TT and Ks branches, the image URL is used with no validity check.
        val adImageUrl = data.imgUrl
        val adImageUri = adImageUrl?.toUri() ?: Uri.EMPTY
        val adImageWidth = calcImageWidth(feedAdComposite)
        getBinding().adImageView.updateLayoutParams {
            width = adImageWidth
            height = adImageHeight
        }
        getBinding().adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(adImageUri).setResizeOptions(ResizeOptions(adImageWidth, adImageHeight)).build())

        // 广告名称，以及角标
        getBinding().adTagView.setImageResource(R.drawable.ic_ad_tag_gdt)
        getBinding().adNameView.text = feedAdComposite.adName

        // 广告logo
        val iconUrl = data.iconUrl
        val iconUri = iconUrl?.toUri() ?: Uri.EMPTY
        getBinding().adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build()
        )
        getBinding().adCreativeButton.isVisible = true

        val ctaText = data.ctaText
        // Missing or empty call-to-action text switches to the download button, which the tracker
        // binds to the ad data. Otherwise the text goes on the creative button and the download
        // button is hidden.
        if (ctaText.isNullOrEmpty()) {
            getBinding().adCreativeButton.isVisible = false
            getBinding().adDownloadButton.isVisible = true
            exposureTracker.bindGdtDownloadButton(getBinding().adDownloadButton, data)
        } else {
            getBinding().adCreativeButton.text = ctaText
            getBinding().adDownloadButton.isVisible = false
            getBinding().adCreativeButton.isVisible = true
        }

        // The creative button is bound as a CTA view first. bindAdToView then attaches the
        // container layout as the click area inside adNativeContainer.
        data.bindCTAViews(listOf(getBinding().adCreativeButton))
        data.bindAdToView(
            feedAdComposite.activity,
            getBinding().adNativeContainer,
            FrameLayout.LayoutParams(0, 0),
            listOf(getBinding().adContainerLayout)
        )

        // Registered after bindAdToView. Show and click statistics for this network go through the
        // tracker, not through an inline listener as in the TT and Ks branches.
        exposureTracker.registerGdtListener(storyUuid, chapterUuid, extraLocation, data, getBinding().adDownloadButton)
    }

    fun bindKsAd(feedAdComposite: FeedAdComposite.FeedKsAdComposite) {
        val ad = feedAdComposite.nativeAd
        val storyUuid = feedAdComposite.storyUuid
        val chapterUuid = feedAdComposite.chapterUuid
        val extraLocation = feedAdComposite.extraLocation

        getBinding().adDescView.text = ad.adDescription

        // Uses the same first-valid-image rule as the TT branch.
        val adImageUrl = ad.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl
        val adImageUri = adImageUrl?.toUri() ?: Uri.EMPTY
        val adImageWidth = calcImageWidth(feedAdComposite)
        getBinding().adImageView.updateLayoutParams {
            width = adImageWidth
            height = adImageHeight
        }
        getBinding().adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(adImageUri).setResizeOptions(ResizeOptions(adImageWidth, adImageHeight)).build())

        // 广告名称，以及角标
        getBinding().adTagView.setImageResource(R.drawable.ic_ad_tag_ks)
        getBinding().adNameView.text = feedAdComposite.adName

        // 广告logo
        val iconUrl = ad.appIconUrl
        val iconUri = iconUrl?.toUri() ?: Uri.EMPTY
        getBinding().adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build()
        )

        // 交互类型为 1 时显示下载按钮
        if (ad.interactionType == 1) {
            getBinding().adCreativeButton.isVisible = false
            getBinding().adDownloadButton.isVisible = true
            exposureTracker.bindKsDownloadButton(ad, getBinding().adDownloadButton)
        } else {
            // Any interaction type other than 1 shows the creative button, labeled with the SDK's
            // action description.
            getBinding().adDownloadButton.isVisible = false
            getBinding().adCreativeButton.isVisible = true
            getBinding().adCreativeButton.text = ad.actionDescription
        }

        // All three views are registered as click areas with the same value. The callbacks report
        // show and click with the ids only, while the TT callbacks also pass the ad.
        ad.registerViewForInteraction(
            feedAdComposite.activity, getBinding().adNativeContainer, mapOf(
                getBinding().adContainerLayout to 2,
                getBinding().adCreativeButton to 2,
                getBinding().adDownloadButton to 2
            ),
            object : KsAdInteractionAdapter() {
                override fun onAdShow(ksNativeAd: KsNativeAd) {
                    AdStatistics.KsStatistics.trackShow(storyUuid, chapterUuid, extraLocation)
                }

                override fun onAdClicked(view: View?, ksNativeAd: KsNativeAd) {
                    AdStatistics.KsStatistics.trackClick(storyUuid, chapterUuid, extraLocation)
                }
            }
        )
    }

    fun bindBaiduAd(feedAdComposite: FeedAdComposite.FeedBaiduAdComposite) {
        val ad = feedAdComposite.nativeResponse
        val storyUuid = feedAdComposite.storyUuid
        val chapterUuid = feedAdComposite.chapterUuid
        val extraLocation = feedAdComposite.extraLocation

        // Name and description come from the composite itself, not from the native response as in
        // the other branches.
        getBinding().adNameView.text = feedAdComposite.adName
        getBinding().adDescView.text = feedAdComposite.adDescription

        getBinding().adTagView.setImageResource(R.drawable.ic_ad_tag_baidu)

        val adImageUrl = ad.imageUrl
        val adImageUri = adImageUrl?.toUri() ?: Uri.EMPTY
        val adImageWidth = calcImageWidth(feedAdComposite)
        getBinding().adImageView.updateLayoutParams {
            width = adImageWidth
            height = adImageHeight
        }
        getBinding().adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(adImageUri).setResizeOptions(ResizeOptions(adImageWidth, adImageHeight)).build())

        // 广告logo
        val iconUrl = ad.iconUrl
        val iconUri = iconUrl?.toUri() ?: Uri.EMPTY
        getBinding().adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(iconUri).setResizeOptions(ResizeOptions(iconSize, iconSize)).build()
        )

        // For a download ad, the download button is shown, set to non-clickable and bound in the
        // tracker. Otherwise the creative button is shown and set to non-clickable. In both cases
        // the registration below still lists the container and the creative button.
        if (BaiduAdUtils.isDownloadAd(ad)) {
            getBinding().adCreativeButton.isGone = true
            getBinding().adDownloadButton.isVisible = true
            getBinding().adDownloadButton.isClickable = false
            exposureTracker.bindBaiduDownloadButton(getBinding().adDownloadButton, ad)
        } else {
            getBinding().adCreativeButton.isClickable = false
            getBinding().adCreativeButton.isVisible = true
            getBinding().adDownloadButton.isGone = true
        }

        // The interaction listener is built by the tracker from the ids, the ad and the download
        // button, so Baidu statistics also flow through the tracker.
        ad.registerViewForInteraction(
            getBinding().adNativeContainer,
            listOf(getBinding().adContainerLayout),
            listOf(getBinding().adCreativeButton),
            exposureTracker.createBaiduInteractionListener(storyUuid, chapterUuid, extraLocation, ad, getBinding().adDownloadButton)
        )
    }

    fun updateTheme() {
        // The root gets the postcard and post-state colors through applyTheme.
        getBinding().root.applyTheme(R.color.bg_postcard, R.color.bg_post_state)

        // Both gradient colors are read through the container's own context, so they follow the
        // theme that context currently uses.
        getBinding().adContainerLayout.background = GradientUtils.createBackground(
            ContextCompat.getColor(getBinding().adContainerLayout.context, R.color.bg_postcard),
            ContextCompat.getColor(getBinding().adContainerLayout.context, R.color.bg_skin_background_component)
        )

        getBinding().adDescView.setTextColor(ContextCompat.getColor(getBinding().adDescView.context, R.color.fg_caption))
        getBinding().adNameView.setTextColor(ContextCompat.getColor(getBinding().adNameView.context, R.color.fg_comment_desc))

        // The tint list is applied after refreshTheme, so the close icon ends up with
        // close_button_tint, whatever tint refreshTheme sets.
        getBinding().adCloseView.refreshTheme()
        ImageViewCompat.setImageTintList(
            getBinding().adCloseView,
            ContextCompat.getColorStateList(getBinding().adCloseView.context, R.color.close_button_tint)
        )
    }

    /**
     * Keeps the ad's aspect ratio at the fixed height. For example, with adImageHeight at 200 px,
     * a 640x320 ad gives 640/320*200 = 400. If either dimension is 0 or negative, the width falls
     * back to 1.78*200 = 356. toInt() truncates the fraction.
     */
    fun calcImageWidth(feedAdComposite: FeedAdComposite): Int {
        val adWidth = feedAdComposite.width
        val adHeight = feedAdComposite.height
        return if (adHeight > 0 && adWidth > 0) {
            (adWidth.toFloat() / adHeight.toFloat() * adImageHeight).toInt()
        } else {
            (1.78f * adImageHeight).toInt()
        }
    }
}
