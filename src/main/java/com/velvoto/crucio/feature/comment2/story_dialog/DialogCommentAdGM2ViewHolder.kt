/*
 * Holds one native ad row of the dialog comment list, along with its size and style state. The
 * adapter sets maxWidth, imageWidth and imageHeight from the window before each full bind; it also
 * calls resetStyle, alone for restyle-only binds. bind is a separate path that takes a
 * FeedAdComposite.GMComposite and a close callback. It fills the same views and registers an
 * interaction listener whose onAdShow refreshes the channel logo. Rows are built through create.
 */
package com.velvoto.crucio.feature.comment2.story_dialog

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.ItemDialogCommentAdGmBinding
import com.velvoto.theme.R
import unnamed.DimenUtils
import unnamed.PlaceholderDrawables

class DialogCommentAdGM2ViewHolder(val binding: ItemDialogCommentAdGmBinding) : RecyclerView.ViewHolder(binding.root) {
    val sideMargin = DimenUtils.dpToPx(110)
    /**
     * The defaults assume the 480dp cap, and imageHeight is that width divided by 1.78. Example:
     * if maxWidth is 740px, imageHeight = 415. bind here uses whatever values are current.
     */
    var maxWidth = DimenUtils.dpToPx(480) - sideMargin
    var imageHeight = (maxWidth / 1.78f).toInt()
    val imageSize = DimenUtils.dpToPx(30)
    /**
     * Starts at -1, the same value the adapter gives it for narrow windows.
     */
    var imageWidth = -1

    init {
        // The description background is a placeholder in black at alpha 178 of 255, set once per
        // holder, not per bind.
        binding.descriptionView.background = PlaceholderDrawables.createPlaceholder(ColorUtils.setAlphaComponent(Color.BLACK, 178))
    }

    /**
     * Re-reads theme colors for the title, close button, card and close tint. It runs on full
     * binds and alone for restyles, so it reads no ad content.
     */
    fun resetStyle() {
        binding.titleView.refreshStyle()
        binding.closeView.refreshState()
        binding.cardLayout.setCardColors(R.color.fade_black_5_daynight_10, R.color.fade_black_10_daynight)
        ImageViewCompat.setImageTintList(
            binding.closeView,
            ContextCompat.getColorStateList(binding.closeView.context, R.color.fade_black_20_daynight)
        )
    }

    /**
     * Binds a comment row's GroMore feed ad (the dialog comment page): source and title, icon, the
     * ad's video view or its image, then registers the card for the SDK's clicks; on show the
     * channel logo follows the ad's mediation sdk. Without the ad or its mediation manager the row
     * is hidden. The close button hands on to adCloseListener, which takes the row out.
     */
    fun bind(composite: FeedAdComposite.GMComposite?, adCloseListener: () -> Unit) {
        val nativeAd = composite?.nativeAd
        // A null composite and a missing mediation manager both hide the row, and nothing else is
        // touched, so the hidden views keep their old content.
        if (composite == null || nativeAd?.mediationManager == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        resetStyle()
        AdViewHelper.removeExtraChildren(binding.cardLayout)
        binding.titleView.text = composite.getAdSource()
        val description = composite.getAdTitle()
        // The text is set even when empty, so a recycled row drops the previous title.
        binding.descriptionView.visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
        binding.descriptionView.text = description
        binding.iconView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(nativeAd.icon?.imageUrl?.toUri() ?: Uri.EMPTY)
                .setResizeOptions(ResizeOptions(imageSize, imageSize))
                .build()
        )
        binding.closeView.setOnClickListener { adCloseListener() }
        // The logo is set from the current sdk name, then set again in onAdShow after
        // updateMediationSdkName receives the show ecpm.
        binding.channelView.setImageResource(AdViewHelper.getBannerIconRes(composite.mediationSdkName))
        val imageViews = ArrayList<View>()
        val adView = nativeAd.adView
        if (adView != null) {
            imageViews.add(binding.videoContainer)
            binding.imageView.visibility = View.GONE
            binding.videoContainer.visibility = View.VISIBLE
            AdViewHelper.showSingleView(binding.videoContainer, adView)
        } else {
            imageViews.add(binding.imageView)
            binding.imageView.visibility = View.VISIBLE
            binding.imageView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(composite.adImage?.imageUrl?.toUri() ?: Uri.EMPTY)
                    .setResizeOptions(ResizeOptions(maxWidth, imageHeight))
                    .build()
            )
            binding.videoContainer.visibility = View.GONE
            AdViewHelper.showSingleView(binding.videoContainer, null)
        }
        // Both click callbacks are empty; only onAdShow acts.
        nativeAd.registerViewForInteraction(binding.cardLayout, imageViews, listOf(binding.adContentLayout), object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View, ad: TTNativeAd) {}

            override fun onAdCreativeClick(view: View, ad: TTNativeAd) {}

            override fun onAdShow(ad: TTNativeAd) {
                composite.updateMediationSdkName(ad.mediationManager?.showEcpm)
                binding.channelView.setImageResource(AdViewHelper.getBannerIconRes(composite.mediationSdkName))
            }
        })
    }

    companion object {
        fun create(parent: ViewGroup): DialogCommentAdGM2ViewHolder {
            return DialogCommentAdGM2ViewHolder(
                ItemDialogCommentAdGmBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
