/*
 * Shows a footer native ad row in the story dialog list. bindAd() hides the row when there is no
 * model or the ad has no mediation manager. Otherwise it sizes the ad from the window width,
 * applies theme colours, and fills the title, close, shake and channel views. It then shows either
 * the ad's own view or a resized image and registers the container with the ad for interaction.
 * The size fields are recomputed on each visible bind and then read by the image request.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.databinding.ItemDialogFooterAdGmBinding
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import unnamed.ActionClickListener4
import unnamed.ClickActionListener
import unnamed.FooterAdModel
import unnamed.DimenUtils
import unnamed.DispatchingThunk
import unnamed.JsonDataPayload
import unnamed.TaggedCallback
import unnamed.CommonUtils2
import unnamed.ScreenDisplayHelper
import unnamed.ViewUtils as ViewSizeUtils

class DialogFooterAdGMViewHolder(val binding: ItemDialogFooterAdGmBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Defaults before the first bind are 432dp wide and width / 1.78 tall, with the container
     * matching its parent.
     */
    private var adWidth = DimenUtils.dpToPx(432)
    private var adHeight = (adWidth / 1.78f).toInt()
    private var fixedWidth = ViewGroup.LayoutParams.MATCH_PARENT

    init {
        // Registered once at construction with tag 15 rather than per bind, so it survives
        // recycling.
        binding.allowanceIncentiveView.setOnClickListener(ActionClickListener4(this, 15.toByte()))
    }

    fun bindAd(adModel: FooterAdModel?, colorTheme: ColorTheme, listener: DispatchingThunk?) {
        val model = adModel
        val nativeMediationManager = model?.nativeAd?.getMediationManager()
        // Both checks must pass. On failure the row is set GONE and nothing else is rebound, so
        // its views keep whatever the last visible bind left.
        if (model == null || nativeMediationManager == null) {
            with(binding) {
                root.visibility = View.GONE
            }
            return
        } else {
            with(binding) {
                root.visibility = View.VISIBLE
            }
        }
        with(binding) {
            val context = itemView.context
            val windowMetrics = ScreenDisplayHelper(context)
            val density = itemView.resources.displayMetrics.density
            val breakpoints = WindowSizeClass.BREAKPOINTS_V1
            // The helper reports pixels, so dividing by density gives the dp width used in the
            // class check.
            val widthDp = windowMetrics.width / density
            // wide windows keep a fixed ad width, narrow ones fill the screen minus margins
            if (CommonUtils2.isWidthClassAtLeast(windowMetrics.height, density, breakpoints, widthDp, 600)) {
                adWidth = DimenUtils.dpToPx(432)
                adHeight = (adWidth / 1.78f).toInt()
                fixedWidth = adWidth
            } else {
                // For example, a 1080px window at density 3 gives 1080 - 144 = 936px wide and 936
                // / 1.78 truncated to 525px tall.
                adWidth = windowMetrics.width - DimenUtils.dpToPx(48)
                adHeight = (adWidth / 1.78f).toInt()
                fixedWidth = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        with(binding) {
            allowanceIncentiveView.setImageResource(
                if (colorTheme.isNightUiActive) {
                    R.drawable.ic_allowance_incentive_night
                } else {
                    R.drawable.ic_allowance_incentive_light
                }
            )

            val windowColor = StoryResource2.TextColorResolver.getWindowColor(binding.root.context, colorTheme)
            val windowOnColor = StoryResource2.TextColorResolver.getWindowOnColor(binding.root.context, colorTheme)
            adContainerLayout.applyCardColors(windowColor)

            // An alpha of 204 out of 255 draws the description at about 80% opacity of the window
            // text colour.
            adDescView.setTextColor(ColorUtils.setAlphaComponent(windowOnColor, 204))

            val root = adContainerLayout
            val imageView = adImageView
            val videoLayout = adVideoLayout

            // The container is cleared and resized on every bind because the same holder is reused
            // for different ads.
            AdViewHelper.removeExtraChildren(root)
            ViewSizeUtils.setWidth(fixedWidth, root)

            val nativeAd = model.nativeAd
            val adCodeId = model.adCodeId
            val adPlace = model.adPlace
            val extraMap = model.infoMap
            val adImage = model.adImage

            val nativeAdView = nativeAd.getAdView()
            val clickChildView = mutableListOf<View>()

            // The event callback ties the ad, model and holder together with tag 22 and travels
            // inside the registration payload.
            val eventListener = TaggedCallback(nativeAd, model, this@DialogFooterAdGMViewHolder, 22.toByte())

            val title = model.getDisplayTitle()
            // An empty display title hides the description instead of leaving a blank line.
            if (title.isNotEmpty()) {
                CommonUtils2.setVisibleText(adDescView, View.VISIBLE, title)
            } else {
                adDescView.visibility = View.GONE
            }

            // The listener passed in may be null. The close listener is rebuilt with it on each
            // bind.
            adCloseView.setOnClickListener(ClickActionListener(this@DialogFooterAdGMViewHolder, listener, 24.toByte()))

            AdViewHelper.showShakeIcon(model.sdkName, model.adInfo, adShakeView, false)
            adChannelView.setImageResource(AdViewHelper.getBannerIconRes(model.sdkName))

            // A non-null ad view is hosted in the video layout, which becomes the clickable media
            // view. Otherwise the image view takes that role.
            if (nativeAdView != null) {
                clickChildView.add(videoLayout)
                imageView.visibility = View.GONE
                videoLayout.visibility = View.VISIBLE
                AdViewHelper.showSingleView(videoLayout, nativeAdView)
            } else {
                clickChildView.add(imageView)
                imageView.visibility = View.VISIBLE
                val imageUrl = adImage?.imageUrl
                // A null image URL becomes Uri.EMPTY so the builder always has a source. The
                // decode is resized to the adWidth × adHeight computed above.
                val uri = if (imageUrl != null) Uri.parse(imageUrl) else Uri.EMPTY
                val builder = ImageRequestBuilder.newBuilderWithSource(uri)
                builder.setResizeOptions(ResizeOptions(adWidth, adHeight))
                imageView.setImageRequest(builder.build())
                videoLayout.visibility = View.GONE
                AdViewHelper.showSingleView(videoLayout, null)
            }

            // Registration comes last, after the views and their visibility are set. The chosen
            // media view is the only entry in the first view list and adClickableLayout the only
            // entry in the second. The payload bundles the code id, place, info map and event
            // callback.
            nativeAd.registerViewForInteraction(
                root,
                clickChildView,
                listOf(adClickableLayout),
                null,
                null,
                JsonDataPayload(adCodeId, adPlace, extraMap, eventListener)
            )
        }
    }

    companion object
}
