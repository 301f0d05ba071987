/*
 * Shows a mediated feed ad as a card inside a dialog list row. bind hides the row when the
 * composite or its ad's mediation manager is missing. Otherwise it inflates a fresh binding
 * through createAdView and makes that binding the container's only child. createAdView fills in
 * the icon, title, description, reward button and cover image, and picks either a static image or
 * the SDK's own ad view. It then registers the card with the SDK, so the show callback reaches
 * logAdShow, which refreshes the sdk name and rebinds the shake view with isShake set to true.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.ItemDialogTraditionalAdConvertBinding
import com.velvoto.crucio.events.AdFreeRewardEvent
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.tools.ad.AdViewHelper
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import ads.model.RewardConfig as RewardVideo
import density.DensityUtils
import li.etc.skycommons.eventbus.EventBusHelper as AppEventBus
import unnamed.ImageSize
import screen.ScreenUtils
import unnamed.DimenUtils
import app.ui.drawable.ShapeDrawables
import com.talnobex.common.utils.AppUtils

class DialogAdTraditionalGMViewHolder(
    private val container: ViewGroup,
) : RecyclerView.ViewHolder(container) {
    /**
     * Target width for every image request in loadAdImage: the screen width minus 60dp. For
     * example, if dpToPx(60) is 180 on a 1080px-wide screen, adWidth is 900.
     */
    private val adWidth: Int
    private val cornerRadius: Int

    init {
        adWidth = ScreenUtils.getScreenSize(container.context).width - DensityUtils.dpToPx(60)
        cornerRadius = DensityUtils.dpToPx(18)
    }

    /**
     * A null or empty string hides the view entirely instead of leaving an empty line. Any other
     * string makes the view visible and sets its text.
     */
    private fun setTextOrHide(textView: TextView, content: String?) {
        if (content.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = content
        }
    }

    /**
     * A null composite or a null mediation manager hides the whole row and returns, so no ad view
     * is built. Only the non-null path reaches createAdView.
     */
    fun bind(feedAdComposite: FeedAdComposite.GMComposite?, adCloseListener: Function0<Unit>) {

        val mediationManager = feedAdComposite?.ttFeedAd?.mediationManager
        if (feedAdComposite == null || mediationManager == null) {
            container.isVisible = false
            return
        }

        container.isVisible = true

        // A new binding is inflated on every bind. removeAllViews below drops the previous one, so
        // the container holds exactly one ad view.
        val binding = createAdView(feedAdComposite, adCloseListener)
        DimenUtils.adjustView(binding.root)

        container.removeAllViews()
        container.addView(binding.root, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Public and callable without bind, in which case the null checks in bind are skipped. The
     * returned binding is not attached to the container yet.
     */
    fun createAdView(feedAdComposite: FeedAdComposite.GMComposite, adCloseListener: Function0<Unit>): ItemDialogTraditionalAdConvertBinding {

        val ad = feedAdComposite.ttFeedAd
        val adCodeId = feedAdComposite.adCodeId
        val adPlace = feedAdComposite.adPlace
        val adInfo = feedAdComposite.extraAdInfo
        val adImage = feedAdComposite.adImage

        val binding = ItemDialogTraditionalAdConvertBinding.inflate(LayoutInflater.from(container.context), container, false)

        // Maps the SDK's asset slots to view ids from this binding's layout. It is used only by
        // registerViewForInteraction at the end, so its ids must match the inflated layout.
        val binder = MediationViewBinder.Builder(R.layout.item_dialog_traditional_ad_convert)
            .iconImageId(binding.adIconView.id)
            .titleId(binding.adTitleView.id)
            .descriptionTextId(binding.adDescView.id)
            .mainImageId(binding.adImageView.id)
            .mediaViewIdId(binding.adVideoLayout.id)
            .shakeViewContainerId(binding.adShakeLayout.id)
            .build()

        // The close button only opens a confirmation dialog. adCloseListener runs through that
        // dialog, not directly on click.
        binding.adCloseView.setOnClickListener { view -> showCloseDialog(binding, adCloseListener, view) }

        // Black with alpha 178 of 255 behind the info strip.
        binding.adInfoLayout.background = ShapeDrawables.createBackground(
            ColorUtils.setAlphaComponent(Color.BLACK, 178),
            6,
            80
        )

        loadAdIcon(binding.adIconView, ad.icon.imageUrl)
        setTitleText(binding.adTitleView, feedAdComposite.displayName)
        setTextOrHide(binding.adDescView, feedAdComposite.longerName)
        // The reward button appears only when the ad's common info carries a reward config.
        bindRewardButton(binding.adRewardEnterTextView, feedAdComposite.commonAdInfo.data.rewardVideo)

        // Image modes 5, 15 and 166 render through the SDK's own ad view
        if (ad.imageMode == 5
            || ad.imageMode == 15
            || ad.imageMode == 166
        ) {
            // imageStyle false hides the static image and shows adVideoLayout, which receives the
            // SDK's ad view.
            loadAdImage(binding, adImage?.imageUrl, adImage?.width, adImage?.height, false)
            AdViewHelper.attachAdView(binding.adVideoLayout, ad.adView)
        } else {
            // imageStyle true shows the static image and hides adVideoLayout, and null is passed
            // instead of the SDK view.
            loadAdImage(binding, adImage?.imageUrl, adImage?.width, adImage?.height, true)
            AdViewHelper.attachAdView(binding.adVideoLayout, null)
        }

        // The closure captures the composite and binding so the show callback can rebind the shake
        // view later. It runs once with false before the ad is shown.
        val bindShake = fun(isShake: Boolean) {
            bindShakeView(feedAdComposite, binding, isShake)
        }
        bindShake.invoke(false)

        val onAdShow = fun(ttNativeAd: TTNativeAd) {
            logAdShow(ad, feedAdComposite, bindShake, adPlace, adCodeId, ttNativeAd)
        }

        // Registers the card as the clickable view. The AdInteractionCallback carries the code id,
        // place and extra info, plus onAdShow, which runs on display.
        ad.registerViewForInteraction(
            AppUtils.findActivity(container.context),
            binding.adContainerLayout,
            listOf(binding.adCardLayout),
            null,
            null,
            AdViewHelper.AdInteractionCallback(adCodeId, adPlace, adInfo, onAdShow),
            binder
        )

        applyCardBackground(binding)

        return binding
    }

    private fun setTitleText(textView: TextView, content: String?) {
        textView.text = content
    }

    /**
     * Derives the aspect ratio from the data size and falls back to 16:9 when either side is null
     * or zero. For example, 1200x628 gives about 1.91, so with adWidth 900 the cover is requested
     * at 900x471. The cover is loaded whatever imageStyle is.
     */
    fun loadAdImage(
        binding: ItemDialogTraditionalAdConvertBinding,
        imageUrl: String?,
        dataWidth: Int?,
        dataHeight: Int?,
        imageStyle: Boolean,
    ) {
        val width = dataWidth ?: 0
        val height = dataHeight ?: 0
        val imageRatio = if (width != 0 && height != 0) {
            width.toFloat() / height.toFloat()
        } else {
            16f / 9
        }

        // Receives the raw width and height, including zeros, not the fallback ratio.
        binding.adRatioLayout.setRatio(width, height)

        // A null URL becomes Uri.EMPTY, so the request builder always gets a Uri.
        val uri = if (imageUrl == null) Uri.EMPTY else imageUrl.toUri()
        binding.adCoverImageView.setImageRequest(
            ImageRequestBuilder
                .newBuilderWithSource(uri)
                .N(ImageSize(adWidth, (adWidth / imageRatio).toInt()))
                .J(FrescoHelper.createPlaceholder())
                .build()
        )

        if (imageStyle) {
            val width2: Int
            val height2: Int
            // Landscape or square images fix the width to adWidth; portrait images fix the height
            // to adWidth instead. For example, ratio 0.5 with adWidth 900 gives 450x900.
            if (imageRatio >= 1) {
                width2 = adWidth
                height2 = (width2 / imageRatio).toInt()
            } else {
                height2 = adWidth
                width2 = (height2 * imageRatio).toInt()
            }

            binding.adImageView.visibility = View.VISIBLE
            binding.adImageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).N(ImageSize(width2, height2)).build())
            binding.adVideoLayout.visibility = View.GONE
        } else {
            binding.adImageView.visibility = View.GONE
            binding.adVideoLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Card fill and border colors come from StoryPlaceholderHolder, and the third argument is a
     * color resource id.
     */
    fun applyCardBackground(binding: ItemDialogTraditionalAdConvertBinding) {
        binding.adCardLayout.setCardColors(
            StoryResource.StoryPlaceholderHolder.getBackgroundColor(),
            StoryResource.StoryPlaceholderHolder.getBorderColor(),
            R.color.color_background_decorate
        )
    }

    /**
     * A null or empty URL sets Uri.EMPTY instead of building an image request.
     */
    private fun loadAdIcon(adIconView: SimpleDraweeView, imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            adIconView.setImageURI(Uri.EMPTY)
        } else {
            adIconView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(imageUrl.toUri()).N(ImageSize(cornerRadius, cornerRadius)).build()
            )
        }
    }

    /**
     * A missing reward config hides the button. Otherwise the button shows the config's text, and
     * a click posts an AdFreeRewardEvent carrying that config.
     */
    private fun bindRewardButton(adRewardView: TextView, rewardVideo: RewardVideo?) {
        if (rewardVideo == null) {
            adRewardView.visibility = View.GONE
            return
        }
        adRewardView.visibility = View.VISIBLE
        adRewardView.text = rewardVideo.text
        adRewardView.setOnClickListener { view -> onRewardClick(rewardVideo, view) }
    }

    companion object {
        /**
         * The inflated root is cast to ViewGroup, so item_dialog_traditional_ad must have a
         * ViewGroup root or this throws ClassCastException.
         */
        fun create(parent: ViewGroup): DialogAdTraditionalGMViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_traditional_ad, parent, false)
            return DialogAdTraditionalGMViewHolder(view as ViewGroup)
        }

        private fun showCloseDialog(binding: ItemDialogTraditionalAdConvertBinding, adCloseListener: () -> Unit, view: View) {
            AdCloseAlertDialog.show(AppUtils.findActivity(binding.root.context), adCloseListener)
        }

        /**
         * Also refreshes the network logo from sdkName. This matters because logAdShow may have
         * changed sdkName before this call.
         */
        private fun bindShakeView(composite: FeedAdComposite.GMComposite, binding: ItemDialogTraditionalAdConvertBinding, isShake: Boolean) {
            AdViewHelper.bindFeedShake(composite.sdkName, composite.adInfo, binding.adShakeLayout, isShake)
            binding.adnLogoView.setImageResource(AdViewHelper.getAdnIconRes(composite.sdkName))
        }

        private fun logAdShow(
            ad: TTFeedAd,
            composite: FeedAdComposite.GMComposite,
            bindShakeView: (Boolean) -> Unit,
            adPlace: String?,
            adCodeId: String?,
            ttNativeAd: TTNativeAd,
        ) {
            // updateSdkName runs before bindShakeView(true), so the shake view and logo use the
            // name of the network that actually showed the ad.
            val showEcpm = ad.mediationManager?.showEcpm
            composite.updateSdkName(showEcpm)
            bindShakeView.invoke(true)

            // When sdkName is null, the name falls back to customSdkName.
            var adnName = showEcpm?.sdkName
            if (showEcpm == null || adnName == null) {
                adnName = showEcpm?.customSdkName
            }
            val adnEcpm = showEcpm?.ecpm

            // Debug message is assembled but not emitted
            "GM onAdShow , 位置 = $adPlace , 广告ID = $adCodeId, ADN = $adnName , ecpm = $adnEcpm"
        }

        /**
         * Posts the reward event on the app event bus; the clicked view is not used.
         */
        private fun onRewardClick(rewardVideo: RewardVideo, view: View) {
            AppEventBus.post(AdFreeRewardEvent(rewardVideo))
        }
    }
}
