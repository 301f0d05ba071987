/*
 * Fills one portrait ad card in a dialog footer list, for whichever ad network supplied the
 * FeedAdComposite. bind is the only public entry point. It first clears state left on the recycled
 * views and any impression listener still pending from an earlier bind. It then dispatches on the
 * composite's subtype to one private method, which fills the title, description, cover or video,
 * app icon and action button, and then hooks the views to that network's SDK or to AdTracker. The
 * cover and icon request sizes are computed once in init and shared by every bind, and the theme
 * logo is set after the network branch.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import adconfig.AdConfig

import adhelper.AdViewHolderHelper
import adhelper.BaiduAdUtil
import adhelper.SimpleKsAdListener


import unnamed.DimenUtils

import unnamed.DisplayUtil

import event.AdLogoClickEvent

import com.lorradex.video.AdTracker

import W1.e_2

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.openadsdk.TTNativeAd
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.kwad.sdk.api.KsNativeAd
import com.velvoto.crucio.App
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.ItemDialogFooterAdPortraitBinding
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.instances.UriNavigator
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import unnamed.EventDispatcher

/**
 * Holder for a RecyclerView item; create inflates the binding, and the adapter calls bind each
 * time an ad, or no ad, is shown in this slot.
 */
class DialogFooterAdPortraitViewHolder(val binding: ItemDialogFooterAdPortraitBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Pixel width of the cover or video area, fixed for the life of the holder because the screen
     * size is read only once in init.
     */
    private val contentWidth: Int
    /**
     * Derived from contentWidth so the cover keeps its ratio; used with contentWidth as the resize
     * target of every cover image request.
     */
    private val contentHeight: Int
    /**
     * Square resize target for the small app icon requests.
     */
    private val iconSize: Int
    /**
     * Attach listener waiting to report a Kuaidian impression; it is kept here so the next bind
     * can remove it before it fires for an ad that is no longer shown.
     */
    private var pendingShowListener: View.OnAttachStateChangeListener? = null

    init {
        // Screen width minus 20dp on each side; the cover keeps a 3:4 ratio
        contentWidth = DisplayUtil.getScreenSize(binding.root.context).width - (DimenUtils.dpToPx(20) * 2)
        // For example, a 1080 px wide screen where dpToPx(20) returns 60 gives contentWidth = 1080
        // - 120 = 960 and contentHeight = 960 / 0.75 = 1280.
        contentHeight = (contentWidth / 0.75f).toInt()
        iconSize = DimenUtils.dpToPx(18)
    }

    /**
     * Baidu branch: picks a video or a resized cover from the ad's material type, and shows the
     * download button only for download-app ads. It then registers the footer layout with the ad
     * SDK, with the helper's listener for callbacks.
     */
    private fun bindBaiduAd(feedBaiduAdComposite: FeedAdComposite.FeedBaiduAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val ad = feedBaiduAdComposite.nativeResponse
        val extra = feedBaiduAdComposite.extra

        // videoGroup is hidden at first; bindBaiduVideo then runs for video material, while the
        // image branch clears any video left from a previous ad.
        binding.videoGroup.visibility = View.GONE
        binding.descriptionText.text = feedBaiduAdComposite.appName
        binding.titleText.text = feedBaiduAdComposite.desc
        binding.iconImage.setImageResource(2131231181)

        if (ad.adMaterialType == "video") {
            binding.videoGroup.bindBaiduVideo(ad)
            binding.avatarImage.visibility = View.GONE
        } else {
            binding.videoGroup.clearVideo()
            binding.avatarImage.visibility = View.VISIBLE
            // A null image URL becomes Uri.EMPTY, so the request still builds and the placeholder
            // set below is what shows.
            val imageUri = if (ad.imageUrl != null) ad.imageUrl.toUri() else Uri.EMPTY
            binding.avatarImage.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .setResizeOptions(e_2(contentWidth, contentHeight))
                    .build()
            )
            binding.avatarImage.hierarchy.y(StoryResource.Placeholder.PlaceholderHolder.getDrawable())
        }

        binding.adIconView.visibility = View.VISIBLE
        val appIconUri = if (ad.iconUrl != null) ad.iconUrl.toUri() else Uri.EMPTY
        binding.adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(appIconUri)
                .setResizeOptions(e_2(iconSize, iconSize))
                .build()
        )

        // Buttons are made non-clickable here; clicks reach the SDK through the views passed to
        // registerViewForInteraction below.
        if (BaiduAdUtil.isDownloadApp(ad)) {
            binding.adCreativeButton.visibility = View.GONE
            binding.adDownloadButton.visibility = View.VISIBLE
            binding.adDownloadButton.isClickable = false
            adViewHolderHelper.bindBaiduDownloadButton(binding.adDownloadButton, ad)
        } else {
            binding.adCreativeButton.isClickable = false
            binding.adCreativeButton.visibility = View.VISIBLE
            binding.adDownloadButton.visibility = View.GONE
        }

        // The download button is passed to the listener as well as to bindBaiduDownloadButton, so
        // the helper can update it from ad callbacks.
        val listener = adViewHolderHelper.createBaiduAdListener(
            this, feedBaiduAdComposite.adPlacement, feedBaiduAdComposite.source, extra, ad, binding.adDownloadButton
        )
        // The footer layout is the root; the container goes in the first list and the creative
        // button in the second.
        ad.registerViewForInteraction(
            binding.adStoryFooterLayout, listOf(binding.adContainerLayout), listOf(binding.adCreativeButton), listener
        )
    }

    /**
     * The view argument is not used; only the composite's activity and the close callback reach
     * the dialog.
     */
    private fun showCloseDialog(composite: FeedAdComposite, adCloseListener: () -> Unit, view: View) {
        AdCloseAlertDialog.show(composite.activity, adCloseListener)
    }

    /**
     * Logo clicks are only broadcast as an AdLogoClickEvent; whatever receives it decides what
     * happens.
     */
    private fun onInfoClick(view: View) {
        EventDispatcher.post(AdLogoClickEvent())
    }

    /**
     * GDT branch: like the Baidu one, but whether the ad has a CTA text chooses between the
     * creative button and the download button.
     */
    private fun bindGdtAd(feedGdtAdComposite: FeedAdComposite.FeedGdtAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val ad = feedGdtAdComposite.adData
        val extra = feedGdtAdComposite.extra

        binding.titleText.text = ad.desc
        binding.descriptionText.text = feedGdtAdComposite.appName
        binding.iconImage.setImageResource(2131231185)

        // Only pattern type 2 is shown as video; any other value uses the image cover.
        if (ad.adPatternType == 2) {
            binding.videoGroup.bindGdtVideo(ad)
            binding.avatarImage.visibility = View.GONE
        } else {
            binding.videoGroup.clearVideo()
            binding.avatarImage.visibility = View.VISIBLE
            val imageUri = if (ad.imgUrl != null) ad.imgUrl.toUri() else Uri.EMPTY
            binding.avatarImage.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .setResizeOptions(e_2(contentWidth, contentHeight))
                    .build()
            )
        }

        // A null icon URL counts as empty, and an empty one hides the icon view instead of loading
        // an empty request.
        val iconUrl = ad.iconUrl ?: ""
        if (iconUrl.isNotEmpty()) {
            binding.adIconView.visibility = View.VISIBLE
            binding.adIconView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(iconUrl.toUri())
                    .setResizeOptions(e_2(iconSize, iconSize))
                    .build()
            )
        } else {
            binding.adIconView.visibility = View.GONE
        }

        binding.adCreativeButton.visibility = View.VISIBLE
        // With no CTA text, the helper's download button takes the creative button's place;
        // otherwise the CTA text is shown on the creative button.
        if (ad.ctaText.isNullOrEmpty()) {
            binding.adCreativeButton.visibility = View.GONE
            binding.adDownloadButton.visibility = View.VISIBLE
            adViewHolderHelper.bindGdtDownloadButton(binding.adDownloadButton, ad)
        } else {
            binding.adCreativeButton.text = ad.ctaText
            binding.adCreativeButton.visibility = View.VISIBLE
            binding.adDownloadButton.visibility = View.GONE
        }

        // Both calls run before registerGdtAd, so the SDK already knows the root, click and CTA
        // views when the helper registers its tracking.
        ad.bindCTAViews(listOf(binding.adCreativeButton))
        ad.bindAdToView(
            feedGdtAdComposite.activity, binding.adStoryFooterLayout, FrameLayout.LayoutParams(0, 0), listOf(binding.adContainerLayout)
        )

        adViewHolderHelper.registerGdtAd(
            this, feedGdtAdComposite.adPlacement, feedGdtAdComposite.source, extra, ad, binding.adDownloadButton
        )
    }

    /**
     * Kuaidian branch: no SDK is involved, so this method reports impressions and clicks itself
     * through AdTracker and opens the ad link with UriNavigator.
     */
    private fun bindKuaidianAd(feedKuaidianAdComposite: FeedAdComposite.FeedKuaidianAdComposite) {
        val ad = feedKuaidianAdComposite.kuaidianAd

        binding.titleText.text = ad.description
        binding.videoGroup.clearVideo()
        binding.avatarImage.visibility = View.VISIBLE
        val imageUri = if (ad.imageUrl != null) ad.imageUrl.toUri() else Uri.EMPTY
        binding.avatarImage.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setResizeOptions(e_2(contentWidth, contentHeight))
                .build()
        )

        binding.descriptionText.text = ad.title
        binding.iconImage.setImageResource(2131231191)
        binding.adIconView.visibility = View.VISIBLE
        val iconUri = if (ad.iconUrl != null) ad.iconUrl.toUri() else Uri.EMPTY
        binding.adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(iconUri)
                .setResizeOptions(e_2(iconSize, iconSize))
                .build()
        )

        binding.adDownloadButton.visibility = View.GONE
        binding.adCreativeButton.visibility = View.VISIBLE
        binding.adCreativeButton.text = ad.buttonText

        // Report the impression once the card is on screen
        binding.adContainerLayout.let {
            // If the card is already attached, the impression is sent at once; otherwise it waits
            // for the next attach.
            if (it.isAttachedToWindow) {
                AdTracker.Kuaidian.trackShow(
                    feedKuaidianAdComposite.adPlacement,
                    feedKuaidianAdComposite.source,
                    ad,
                    feedKuaidianAdComposite.extra
                )
            } else {
                val showListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        // The listener removes itself on its first attach, so each bind reports at
                        // most one impression even if the view is attached again later.
                        view.removeOnAttachStateChangeListener(this)
                        pendingShowListener = null
                        AdTracker.Kuaidian.trackShow(
                            feedKuaidianAdComposite.adPlacement, feedKuaidianAdComposite.source, ad, feedKuaidianAdComposite.extra
                        )
                    }

                    override fun onViewDetachedFromWindow(view: View) {
                    }
                }
                // Stored so that bind can remove it if the holder is rebound before the view is
                // ever attached.
                pendingShowListener = showListener
                it.addOnAttachStateChangeListener(showListener)
            }
        }

        val clickListener = View.OnClickListener {
            // Without an activity the click does nothing: neither tracking nor navigation happens.
            val activity = feedKuaidianAdComposite.activity ?: return@OnClickListener
            AdTracker.Kuaidian.trackClick(
                feedKuaidianAdComposite.adPlacement, feedKuaidianAdComposite.source, ad, feedKuaidianAdComposite.extra
            )

            // The composite's source is added as a "source" query parameter to the ad's link
            // before navigating.
            val url = ad.linkUrl.toUri().buildUpon()
                .appendQueryParameter("source", feedKuaidianAdComposite.source)
                .build()
            UriNavigator.navigate(activity, url)
        }

        // The button and the whole container share one listener, so each tracks a click and
        // navigates the same way.
        binding.adCreativeButton.setOnClickListener(clickListener)
        binding.adContainerLayout.setOnClickListener(clickListener)
    }

    /**
     * KS branch: the material type chooses video or cover, and the interaction type chooses the
     * helper's download button or the creative button with the ad's action text.
     */
    private fun bindKsAd(feedKsAdComposite: FeedAdComposite.FeedKsAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val ad = feedKsAdComposite.ksNativeAd
        val extra = feedKsAdComposite.extra

        binding.titleText.text = ad.adDescription
        if (ad.materialType == 1) {
            binding.videoGroup.bindKsVideo(ad)
            binding.avatarImage.visibility = View.GONE
        } else {
            binding.videoGroup.clearVideo()
            binding.avatarImage.visibility = View.VISIBLE
            // Only the first image is used, and only when it is valid; a missing list, an empty
            // list or an invalid first image all load Uri.EMPTY.
            val imageUri = when (val imageUrl = ad.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl) {
                null -> Uri.EMPTY
                else -> imageUrl.toUri()
            }

            binding.avatarImage.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .setResizeOptions(e_2(contentWidth, contentHeight))
                    .build()
            )
        }

        binding.descriptionText.text = feedKsAdComposite.appName
        binding.iconImage.setImageResource(2131231193)
        val appIconUrl = ad.appIconUrl ?: ""
        if (appIconUrl.isNotEmpty()) {
            binding.adIconView.visibility = View.VISIBLE
            binding.adIconView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(appIconUrl.toUri())
                    .setResizeOptions(e_2(iconSize, iconSize))
                    .build()
            )
        } else {
            binding.adIconView.visibility = View.GONE
        }

        // Interaction type 1 uses the helper's download button; any other value shows
        // actionDescription on the creative button.
        if (ad.interactionType == 1) {
            binding.adCreativeButton.visibility = View.GONE
            binding.adDownloadButton.visibility = View.VISIBLE
            adViewHolderHelper.bindKsDownloadButton(this, ad, binding.adDownloadButton)
        } else {
            binding.adDownloadButton.visibility = View.GONE
            binding.adCreativeButton.visibility = View.VISIBLE
            binding.adCreativeButton.text = ad.actionDescription
        }

        // The container and both buttons are registered with the same value, 2.
        val addClickViews: Map<View, Int> = mapOf(
            Pair(binding.adContainerLayout, 2),
            Pair(binding.adCreativeButton, 2),
            Pair(binding.adDownloadButton, 2)
        )
        // SimpleKsAdListener is extended so that only show and click are overridden; both report
        // to AdTracker.Ks with this composite's placement, source and extra.
        val listener = object : SimpleKsAdListener() {
            override fun onAdShow(ad: KsNativeAd) {
                AdTracker.Ks.trackShow(feedKsAdComposite.adPlacement, feedKsAdComposite.source, extra)
            }

            override fun onAdClicked(view: View?, ad: KsNativeAd) {
                AdTracker.Ks.trackClick(feedKsAdComposite.adPlacement, feedKsAdComposite.source, extra)
            }
        }
        ad.registerViewForInteraction(feedKsAdComposite.activity, binding.adStoryFooterLayout, addClickViews, listener)
    }

    /**
     * TT branch: image modes 5 and 15 go to video, and the interaction type sets the creative
     * button's text from a string resource, or hides the button.
     */
    private fun bindTtAd(feedTTAdComposite: FeedAdComposite.FeedTTAdComposite, adViewHolderHelper: AdViewHolderHelper) {
        val ad = feedTTAdComposite.ttFeedAd
        val extra = feedTTAdComposite.extra

        binding.titleText.text = ad.description
        val imageMode = ad.imageMode
        if (imageMode == 5 || imageMode == 15) {
            binding.videoGroup.bindTtVideo(ad)
            binding.avatarImage.visibility = View.GONE
        } else {
            binding.videoGroup.clearVideo()
            binding.avatarImage.visibility = View.VISIBLE
            val imageUri = when (val imageUrl = ad.imageList?.firstOrNull()?.takeIf { it.isValid }?.imageUrl) {
                null -> Uri.EMPTY
                else -> imageUrl.toUri()
            }
            binding.avatarImage.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .setResizeOptions(e_2(contentWidth, contentHeight))
                    .build()
            )
        }

        binding.descriptionText.text = feedTTAdComposite.appName
        binding.iconImage.setImageResource(2131231197)
        // The icon is used only when present and valid; otherwise the URL is empty and the icon
        // view is hidden.
        val iconUrl = ad.icon?.takeIf { it.isValid }?.imageUrl ?: ""
        if (iconUrl.isNotEmpty()) {
            binding.adIconView.visibility = View.VISIBLE
            binding.adIconView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(iconUrl.toUri())
                    .setResizeOptions(e_2(iconSize, iconSize))
                    .build()
            )
        } else {
            binding.adIconView.visibility = View.GONE
        }

        binding.adDownloadButton.visibility = View.GONE
        binding.adCreativeButton.visibility = View.VISIBLE
        // Type 4 also hands the creative button to the helper's TT download binding; types 2, 3
        // and 5 only set a label; any other type hides the button.
        when (ad.interactionType) {
            4 -> {
                binding.adCreativeButton.text = App.getContext().getString(2131886141)
                adViewHolderHelper.bindTtDownloadButton(this, binding.adCreativeButton, ad)
            }
            5 -> {
                binding.adCreativeButton.text = App.getContext().getString(2131886136)
            }
            2, 3 -> {
                binding.adCreativeButton.text = App.getContext().getString(2131886143)
            }
            else -> {
                binding.adCreativeButton.visibility = View.GONE
            }
        }

        // A normal click and a creative click both report the same trackClick call.
        val listener = object : TTNativeAd.AdInteractionListener {
            override fun onAdShow(ttNativeAd: TTNativeAd) {
                AdTracker.TT.trackShow(feedTTAdComposite.adPlacement, feedTTAdComposite.source, extra, ad)
            }

            override fun onAdClicked(view: View?, ttNativeAd: TTNativeAd) {
                AdTracker.TT.trackClick(feedTTAdComposite.adPlacement, feedTTAdComposite.source, extra, ad)
            }

            override fun onAdCreativeClick(view: View?, ttNativeAd: TTNativeAd) {
                AdTracker.TT.trackClick(feedTTAdComposite.adPlacement, feedTTAdComposite.source, extra, ad)
            }
        }
        ad.registerViewForInteraction(
            binding.adStoryFooterLayout, listOf(binding.adContainerLayout), listOf(binding.adCreativeButton), listener
        )
    }

    /**
     * Picks between two logo drawables depending on whether StoryResource counts colorTheme as a
     * night theme.
     */
    private fun bindColorTheme(colorTheme: Int) {
        val logoRes = if (StoryResource.isNightColorTheme(colorTheme)) 2131231210 else 2131231209
        binding.logoImage.setImageResource(logoRes)
    }

    /**
     * A null composite hides the ad container, and so does any subtype not listed below. In every
     * case the theme logo and its click listener are still set.
     */
    fun bind(feedAdComposite: FeedAdComposite?, adViewHolderHelper: AdViewHolderHelper, colorTheme: Int, adCloseListener: () -> Unit) {
        // This runs before any network binding, so the helper can reset these four views before
        // the new ad is registered on them.
        adViewHolderHelper.resetViews(
            listOf(binding.adStoryFooterLayout, binding.adContainerLayout, binding.adCreativeButton, binding.adDownloadButton)
        )
        // Removes a Kuaidian impression listener left from the previous bind of this holder, so an
        // old ad is not reported when the recycled view is attached.
        pendingShowListener?.let { binding.adContainerLayout.removeOnAttachStateChangeListener(it) }
        pendingShowListener = null

        when (feedAdComposite) {
            null -> {
                binding.adContainerLayout.visibility = View.GONE
            }
            else -> {
                binding.adContainerLayout.visibility = View.VISIBLE
                // The close button's visibility follows AdConfig, but its click listener is set
                // whether or not it is shown.
                binding.adCloseView.visibility = if (AdConfig.isCloseEnabled()) View.VISIBLE else View.GONE
                binding.adCloseView.setOnClickListener {
                    showCloseDialog(feedAdComposite, adCloseListener, it)
                }
                when (feedAdComposite) {
                    is FeedAdComposite.FeedTTAdComposite -> bindTtAd(feedAdComposite, adViewHolderHelper)
                    is FeedAdComposite.FeedGdtAdComposite -> bindGdtAd(feedAdComposite, adViewHolderHelper)
                    is FeedAdComposite.FeedKsAdComposite -> bindKsAd(feedAdComposite, adViewHolderHelper)
                    is FeedAdComposite.FeedBaiduAdComposite -> bindBaiduAd(feedAdComposite, adViewHolderHelper)
                    is FeedAdComposite.FeedKuaidianAdComposite -> bindKuaidianAd(feedAdComposite)
                    else -> binding.adContainerLayout.visibility = View.GONE
                }
            }
        }
        bindColorTheme(colorTheme)

        binding.logoImage.setOnClickListener {
            onInfoClick(it)
        }
    }

    companion object Factory {
        /**
         * The layout is inflated with attachToRoot false, because RecyclerView attaches item views
         * itself.
         */
        fun create(viewGroup: ViewGroup): DialogFooterAdPortraitViewHolder {
            return DialogFooterAdPortraitViewHolder(
                ItemDialogFooterAdPortraitBinding.inflate(
                    LayoutInflater.from(viewGroup.context), viewGroup, false
                )
            )
        }
    }
}
