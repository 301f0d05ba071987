package com.velvoto.crucio.ui.index.adapter.storysubscription

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.ItemIndex2ModuleStorySubscriptionChildAdGmBinding
import com.velvoto.crucio.tools.ad.AdViewHelper.AdInteractionTracker
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import unnamed.UiHelper

/**
 * One GroMore ad cell of the subscription grid, beside the story cells of
 * IndexModuleStorySubscriptionChildViewHolder. The cover is decoded at imageWidth in a 3:4 box.
 */
class IndexModuleStorySubscriptionChildAdGMViewHolder(
    val binding: ItemIndex2ModuleStorySubscriptionChildAdGmBinding,
    private val imageWidth: Int
) : RecyclerView.ViewHolder(binding.root) {
    private val imageHeight = (imageWidth / 0.75).toInt()

    fun bind(feedAdComposite: FeedAdComposite.GMComposite?, adCloseListener: () -> Unit) {
        val ad = feedAdComposite?.nativeAd
        // Without the ad or its mediation manager nothing can be rendered, so the cell collapses.
        if (feedAdComposite == null || ad?.mediationManager == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE

        binding.adTitleView.text = feedAdComposite.getAdSource()
        binding.adDescView.text = feedAdComposite.getAdTitle()

        // Image modes 5, 15 and 166 draw through the SDK's own ad view, as in the other GroMore
        // holders; every other mode shows the cover image.
        val imageMode = ad.imageMode
        if (imageMode == 5 || imageMode == 15 || imageMode == 166) {
            binding.adImageView.isGone = true
            binding.adVideoLayout.isVisible = true
            AdViewHelper.attachAdView(binding.adVideoLayout, ad.adView)
        } else {
            binding.adImageView.isVisible = true
            binding.adImageView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(feedAdComposite.adImage?.imageUrl?.toUri() ?: Uri.EMPTY)
                    .setResizeOptions(ResizeOptions(imageWidth, imageHeight))
                    .build()
            )
            binding.adVideoLayout.isGone = true
            AdViewHelper.attachAdView(binding.adVideoLayout, null)
        }

        binding.adChannelView.setImageResource(AdViewHelper.getBannerIconRes(feedAdComposite.mediationSdkName))

        // Closing goes through the confirmation dialog, which calls adCloseListener.
        binding.adCloseView.setOnClickListener {
            AdCloseAlertDialog.show(UiHelper.findActivity(binding.root.context), adCloseListener)
        }

        // On show, the network that actually served the ad replaces the load-time one, and the
        // channel icon follows it.
        val onAdShow: (com.bytedance.sdk.openadsdk.TTNativeAd) -> Unit = {
            feedAdComposite.updateMediationSdkName(ad.mediationManager?.showEcpm)
            binding.adChannelView.setImageResource(AdViewHelper.getBannerIconRes(feedAdComposite.mediationSdkName))
        }
        ad.registerViewForInteraction(
            binding.rootView,
            listOf(binding.adClickableLayout),
            listOf(binding.actionView),
            AdInteractionTracker(feedAdComposite.adCodeId, feedAdComposite.adPlace, feedAdComposite.extraJson, onAdShow)
        )
    }

    companion object {
        fun create(parent: ViewGroup, width: Int): IndexModuleStorySubscriptionChildAdGMViewHolder {
            val binding = ItemIndex2ModuleStorySubscriptionChildAdGmBinding.inflate(LayoutInflater.from(parent.context), parent)
            return IndexModuleStorySubscriptionChildAdGMViewHolder(binding, width)
        }
    }
}
