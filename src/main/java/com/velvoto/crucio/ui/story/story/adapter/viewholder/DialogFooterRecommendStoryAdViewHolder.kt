/*
 * Binds one feed ad from any of four composite subtypes into a recommendation row, and hides the
 * row when the composite is null or of another subtype. bind clears the shared views through the
 * helper, sets up the close control and then dispatches to a per-subtype binder. That binder fills
 * the cover or video, badge, texts, icon and one of two action buttons, registers the row with the
 * ad object and reports show and click events to AdTracker. applyTheme runs last on every path, so
 * colours are refreshed even when the row stays hidden. Instances come from create.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import ad.AbstractKsAdInteractionListener
import ad.AdResponseUtils
import ad.AdViewHolderHelper

import com.facebook.imagepipeline.common.ResizeOptions
import com.lorradex.video.AdTracker
import unnamed.DimensionUtils
import config.AdConfig

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.openadsdk.TTNativeAd
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.kwad.sdk.api.KsNativeAd
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.ItemDialogFooterRecommendStoryAdBinding
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog

class DialogFooterRecommendStoryAdViewHolder(private val binding: ItemDialogFooterRecommendStoryAdBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Cover requests are resized to a 3:4 width-to-height box. The height is the width divided by
     * 0.75 and truncated, so a width of 300 px gives 400 px and 301 px gives 401 px.
     */
    private val imageWidth = DimensionUtils.dp(150)
    private val imageHeight = (imageWidth / 0.75).toInt()
    /**
     * Icon requests use one square size for both dimensions, shared by all four binders.
     */
    private val iconSize = DimensionUtils.dp(25)

    init {
        // A freshly inflated row shows nothing until bind receives a supported composite and turns
        // the container visible.
        binding.adStoryContainerLayout.visibility = View.GONE
    }

    /**
     * adCloseListener is never called here directly; it is handed to AdCloseAlertDialog, which
     * opens from the composite's activity when the close view is tapped.
     */
    fun bind(composite: FeedAdComposite?, helper: AdViewHolderHelper, adCloseListener: () -> Unit) {
        // Holders are recycled, so the container, card and both buttons are passed to the helper
        // for clearing before any new ad is bound into them.
        helper.clearViews(listOf(binding.adStoryContainerLayout, binding.adContainerLayout, binding.adCreativeButton, binding.adDownloadButton))
        if (composite != null) {
            binding.adStoryContainerLayout.visibility = View.VISIBLE
            // Close-button visibility is read from AdConfig on every bind, not once per holder, so
            // a changed setting shows on the next rebind.
            binding.adCloseView.visibility = if (AdConfig.isCloseButtonEnabled()) View.VISIBLE else View.GONE
            binding.adCloseView.setOnClickListener {
                AdCloseAlertDialog.show(composite.activity, adCloseListener)
            }
            if (composite is FeedAdComposite.FeedTTAdComposite) {
                bindTtAd(composite, helper)
            } else if (composite is FeedAdComposite.FeedGdtAdComposite) {
                bindGdtAd(composite, helper)
            } else if (composite is FeedAdComposite.FeedKsAdComposite) {
                bindKsAd(composite, helper)
            } else if (composite is FeedAdComposite.FeedBaiduAdComposite) {
                bindBaiduAd(composite, helper)
            } else {
                // A composite of an unhandled subtype hides the row instead of showing stale or
                // empty content.
                binding.adStoryContainerLayout.visibility = View.GONE
            }
        } else {
            binding.adStoryContainerLayout.visibility = View.GONE
        }
        // Theming runs after the null and unknown-subtype branches too, so even a hidden row gets
        // current colours.
        applyTheme()
    }

    /**
     * This binder has no video branch: it always resets the video layout and shows a cover. The
     * first image is used only if it passes isValid; otherwise the request falls back to
     * Uri.EMPTY.
     */
    private fun bindTtAd(composite: FeedAdComposite.FeedTTAdComposite, helper: AdViewHolderHelper) {
        val ad = composite.ad
        val source = composite.source
        val position = composite.position
        val extra = composite.extra
        binding.adBadgeView.setImageResource(R.drawable.ic_ad_tag_cpc_24)
        binding.adVideoLayout.reset()
        binding.adCoverView.visibility = View.VISIBLE
        val image = ad.getImageList()?.firstOrNull()?.takeIf { it.isValid }
        binding.adCoverView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(image?.imageUrl?.toUri() ?: Uri.EMPTY).setResizeOptions(ResizeOptions(imageWidth, imageHeight)).build())
        binding.adDescView.text = ad.description
        binding.adTitleView.text = composite.title
        binding.adIconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(ad.icon?.takeIf { it.isValid }?.imageUrl?.toUri() ?: Uri.EMPTY).setResizeOptions(
                ResizeOptions(
                    iconSize,
                    iconSize
                )
            ).build()
        )

        // The download button is never shown on this path; only the creative button is used. Types
        // 2 and 3 share the website label, 5 gets the dial label and 4 gets the download label
        // plus the helper's download listener. Every other type hides the button.
        binding.adDownloadButton.visibility = View.GONE
        binding.adCreativeButton.visibility = View.VISIBLE
        when (ad.interactionType) {
            4 -> {
                binding.adCreativeButton.text = App.getContext().getString(R.string.story_ad_download_button)
                helper.bindTTDownloadListener(this, binding.adCreativeButton, ad)
            }
            2, 3 -> {
                binding.adCreativeButton.text = App.getContext().getString(R.string.story_ad_jump_website_button)
            }
            5 -> {
                binding.adCreativeButton.text = App.getContext().getString(R.string.story_ad_dial_phone_button)
            }
            else -> {
                binding.adCreativeButton.visibility = View.GONE
            }
        }

        // The whole row is registered as the container, the card as the click view and the
        // creative button as the creative view. Both click callbacks issue the same trackClick, so
        // taps on either are reported identically.
        ad.registerViewForInteraction(
            binding.adStoryContainerLayout,
            listOf(binding.adContainerLayout),
            listOf(binding.adCreativeButton),
            object : TTNativeAd.AdInteractionListener {
                override fun onAdClicked(view: View?, ttNativeAd: TTNativeAd) {
                    AdTracker.TT.trackClick(source, position, extra, ad)
                }

                override fun onAdCreativeClick(view: View?, ttNativeAd: TTNativeAd) {
                    AdTracker.TT.trackClick(source, position, extra, ad)
                }

                override fun onAdShow(ttNativeAd: TTNativeAd) {
                    AdTracker.TT.trackShow(source, position, extra, ad)
                }
            }
        )
    }

    /**
     * Unlike the other binders, this one gets its action wiring mostly from the ad object and the
     * helper: bindCTAViews, bindAdToView and the helper's listener all run after the views are
     * filled.
     */
    private fun bindGdtAd(composite: FeedAdComposite.FeedGdtAdComposite, helper: AdViewHolderHelper) {
        val ad = composite.ad
        val source = composite.source
        val position = composite.position
        val extra = composite.extra

        // pattern type 2 is a video ad
        if (ad.adPatternType == 2) {
            binding.adVideoLayout.bindGdtVideo(ad)
            binding.adCoverView.visibility = View.GONE
        } else {
            binding.adVideoLayout.reset()
            binding.adCoverView.visibility = View.VISIBLE
            binding.adCoverView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(ad.imgUrl?.toUri() ?: Uri.EMPTY).setResizeOptions(ResizeOptions(imageWidth, imageHeight)).build())
        }

        binding.adBadgeView.setImageResource(R.drawable.ic_ad_tag_gdt_24)
        binding.adDescView.text = ad.desc
        binding.adTitleView.text = composite.title
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(ad.iconUrl?.toUri() ?: Uri.EMPTY).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())

        binding.adCreativeButton.visibility = View.VISIBLE
        val ctaText = ad.ctaText
        // A null or empty CTA text switches to the download button, which the helper binds. Any
        // other text becomes the creative button label.
        if (ctaText.isNullOrEmpty()) {
            binding.adCreativeButton.visibility = View.GONE
            binding.adDownloadButton.visibility = View.VISIBLE
            helper.bindGdtDownloadButton(binding.adDownloadButton, ad)
        } else {
            binding.adCreativeButton.text = ctaText
            binding.adCreativeButton.visibility = View.VISIBLE
            binding.adDownloadButton.visibility = View.GONE
        }
        // The creative button is passed to bindCTAViews even when the download branch has hidden
        // it.
        ad.bindCTAViews(listOf(binding.adCreativeButton))
        // The container is bound with zero-size layout params, and only the card is listed as a
        // clickable view. The helper's listener then receives the download button along with the
        // tracking values.
        ad.bindAdToView(composite.activity, binding.adStoryContainerLayout, FrameLayout.LayoutParams(0, 0), listOf(binding.adContainerLayout))
        helper.bindGdtAdListener(this, source, position, extra, ad, binding.adDownloadButton)
    }

    private fun bindKsAd(composite: FeedAdComposite.FeedKsAdComposite, helper: AdViewHolderHelper) {
        val ad = composite.ad
        val source = composite.source
        val position = composite.position
        val extra = composite.extra
        binding.adBadgeView.setImageResource(R.drawable.ic_ad_tag_ks_24)
        binding.adDescView.text = ad.adDescription

        // material type 1 is a video ad
        if (ad.materialType == 1) {
            binding.adVideoLayout.bindKsVideo(ad)
            binding.adCoverView.visibility = View.GONE
        } else {
            binding.adVideoLayout.reset()
            binding.adCoverView.visibility = View.VISIBLE
            // Same fallback as the TT path: only a first image that passes isValid is used,
            // otherwise Uri.EMPTY.
            val image = ad.imageList?.firstOrNull()?.takeIf { it.isValid }
            binding.adCoverView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(image?.imageUrl?.toUri() ?: Uri.EMPTY).setResizeOptions(ResizeOptions(imageWidth, imageHeight)).build())
        }
        binding.adTitleView.text = composite.title
        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(ad.appIconUrl?.toUri() ?: Uri.EMPTY).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())
        // interaction type 1 is a download ad
        if (ad.interactionType == 1) {
            // Download-type ads get the helper-bound download button; all others show the creative
            // button labelled with actionDescription.
            binding.adCreativeButton.visibility = View.GONE
            binding.adDownloadButton.visibility = View.VISIBLE
            helper.bindKsDownloadButton(this, ad, binding.adDownloadButton)
        } else {
            binding.adDownloadButton.visibility = View.GONE
            binding.adCreativeButton.visibility = View.VISIBLE
            binding.adCreativeButton.text = ad.actionDescription
        }

        // All three views are registered, including whichever button is hidden. The show and click
        // callbacks forward only source, position and extra, not the ad, to AdTracker.Ks.
        ad.registerViewForInteraction(
            composite.activity,
            binding.adStoryContainerLayout,
            mapOf(
                binding.adContainerLayout to 2,
                binding.adCreativeButton to 2,
                binding.adDownloadButton to 2
            ),
            object : AbstractKsAdInteractionListener() {
                override fun onAdShow(ad: KsNativeAd) {
                    AdTracker.Ks.trackShow(source, position, extra)
                }

                override fun onAdClicked(view: View?, ad: KsNativeAd) {
                    AdTracker.Ks.trackClick(source, position, extra)
                }
            }
        )
    }

    /**
     * Title and description both come from the composite here, whereas the other binders read the
     * description from the ad object.
     */
    private fun bindBaiduAd(composite: FeedAdComposite.FeedBaiduAdComposite, helper: AdViewHolderHelper) {
        val ad = composite.ad

        val source = composite.source
        val position = composite.position
        val extra = composite.extra

        binding.adTitleView.text = composite.title
        binding.adDescView.text = composite.description

        binding.adBadgeView.setImageResource(R.drawable.ic_ad_tag_baidu_24)
        // The material type is compared as an exact string; any other value, null included, takes
        // the image branch.
        if (ad.adMaterialType == "video") {
            binding.adVideoLayout.bindBaiduVideo(ad)
            binding.adCoverView.visibility = View.GONE
        } else {
            binding.adVideoLayout.reset()
            binding.adCoverView.visibility = View.VISIBLE
            binding.adCoverView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(ad.imageUrl?.toUri() ?: Uri.EMPTY).setResizeOptions(ResizeOptions(imageWidth, imageHeight)).build())
            binding.adCoverView.hierarchy.y(StoryResource.Placeholder.current())
        }

        binding.adIconView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(ad.iconUrl?.toUri() ?: Uri.EMPTY).setResizeOptions(ResizeOptions(iconSize, iconSize)).build())
        // AdResponseUtils decides which button appears, and each branch marks its shown button as
        // not clickable. Interaction is then registered with the creative button as the creative
        // view and a listener built by the helper.
        if (AdResponseUtils.isDownloadAd(ad)) {
            binding.adCreativeButton.visibility = View.GONE
            binding.adDownloadButton.visibility = View.VISIBLE
            binding.adDownloadButton.isClickable = false
            helper.bindBaiduDownloadButton(binding.adDownloadButton, ad)
        } else {
            binding.adCreativeButton.isClickable = false
            binding.adCreativeButton.visibility = View.VISIBLE
            binding.adDownloadButton.visibility = View.GONE
        }

        ad.registerViewForInteraction(binding.adStoryContainerLayout, listOf(binding.adContainerLayout), listOf(binding.adCreativeButton), helper.createBaiduInteractionListener(this, source, position, extra, ad, binding.adDownloadButton))
    }

    /**
     * The placeholder resource and colours are looked up on every call, so a rebind picks up a
     * changed theme. The close icon's tint is set after updateColors, so this tint is the last one
     * applied.
     */
    private fun applyTheme() {
        binding.adContainerLayout.setCardBackground(StoryResource.Placeholder.current(), R.color.window_background)
        binding.adTitleView.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_primary))
        binding.adDescView.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_secondary))
        binding.adCloseView.updateColors()
        ImageViewCompat.setImageTintList(binding.adCloseView, ContextCompat.getColorStateList(binding.adCloseView.context, R.color.skyIconColor))
    }

    companion object {
        /**
         * Inflating with attachToRoot false lets the parent supply layout params while leaving
         * attachment to RecyclerView.
         */
        fun create(parent: ViewGroup): DialogFooterRecommendStoryAdViewHolder {
            val value = ItemDialogFooterRecommendStoryAdBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DialogFooterRecommendStoryAdViewHolder(value)
        }
    }

}
