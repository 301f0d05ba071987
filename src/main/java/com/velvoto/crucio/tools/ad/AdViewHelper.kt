/*
 * Puts ad views into container layouts on a later frame, and adds a centered shake icon for some
 * ad networks. It also loads several groups of ads at once, keyed by a caller-chosen key, converts
 * pixels to dp with the system display density, and maps ad network names to logo drawables.
 * AdInteractionTracker passes a native ad's clicks and exposures on to AdTrack, using the ad code,
 * placement and tracking map it was built with.
 */
package com.velvoto.crucio.tools.ad

import ads.model.AdBidItem as AdInfo
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.children
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import unnamed.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import analytics2.AdTrack
import unnamed.DimenUtils

open class AdViewHelper {
    companion object {
        /**
         * A null ad view clears the container immediately and again on a later frame (post), after
         * any pending attach; a non-null one is attached on a later frame via post.
         */
        fun attachAdView(viewGroup: ViewGroup, adView: View?) {
            if (adView != null) {
                viewGroup.post {
                    attachViewToGroup(adView, viewGroup)
                }
            } else {
                viewGroup.removeAllViews()
                viewGroup.post { viewGroup.removeAllViews() }
            }
        }

        /**
         * A view that still has a parent cannot be added to another group, so it is detached
         * first. The group is then cleared, leaving this view as its only child, filling the
         * group.
         */
        private fun attachViewToGroup(view: View, group: ViewGroup) {
            DimenUtils.detachFromParent(view)
            group.removeAllViews()
            group.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        /**
         * For "pangle" or "ks" with the network's shake flag set, an existing SimpleDraweeView
         * first child means the icon is already there and nothing changes. Otherwise the layout is
         * cleared and the icon is inflated. For "baidu", isAdShow true leaves the layout alone,
         * and false clears it without adding an icon. Any other adn, or a missing shake flag, also
         * just clears the layout.
         */
        fun addShakeView(adn: String?, adInfo: AdInfo, shakeLayout: FrameLayout, isAdShow: Boolean, shakeViewWidth: Int = 80.dp, shakeViewHeight: Int = 80.dp) {
            var shown = false
            var hasIcon = false

            when (adn) {
                "pangle" -> {
                    if (adInfo.isPangleShake()) {
                        shown = shakeLayout.childCount > 0 && shakeLayout.children.firstOrNull() is SimpleDraweeView
                        hasIcon = !shown
                    }
                }
                "ks" -> {
                    if (adInfo.isKsShake()) {
                        shown = shakeLayout.childCount > 0 && shakeLayout.children.firstOrNull() is SimpleDraweeView
                        hasIcon = !shown
                    }
                }
                "baidu" -> {
                    shown = isAdShow
                }
            }

            if (shown) {
                // 已经添加过 View 了
                return
            }

            // Reached whenever the icon is not already showing, so the layout is emptied even when
            // no icon follows.
            shakeLayout.removeAllViews()
            if (hasIcon) {
                val iconView = LayoutInflater.from(shakeLayout.context).inflate(R.layout.image_shake_view, shakeLayout, false) as SimpleDraweeView
                iconView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)

                val controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(iconView.controller)
                    .setImageRequest(ImageRequest.fromUri(UriUtil.getUriForResourceId(R.drawable.shake_media_icon)))
                    .setAutoPlayAnimations(true)
                    .build()
                iconView.controller = controller
                DimenUtils.detachFromParent(iconView)
                // The icon is sized by the given width and height (80dp each by default) and
                // centered in the shake layout.
                val iconLayoutParams = FrameLayout.LayoutParams(shakeViewWidth, shakeViewHeight)
                iconLayoutParams.gravity = Gravity.CENTER
                shakeLayout.addView(iconView, iconLayoutParams)
            }
        }

        /**
         * supervisorScope keeps one failing load from cancelling its siblings, and a failing load
         * simply yields no entry, so the other results are kept.
         */
        suspend fun <T> asyncLoadAds(modelLuckyBoardMaps: Map<T, List<AdInfo>>, adAction: suspend (List<AdInfo>) -> FeedAdComposite.GMComposite?): Map<T, FeedAdComposite.GMComposite> {
            return supervisorScope {
                // Each map entry is loaded in its own child coroutine, which yields the entry's
                // key paired with the result, or with null if the action failed.
                modelLuckyBoardMaps.entries.map { entry ->
                    async {
                        entry.key to try {
                            adAction(entry.value)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            null
                        }
                    }
                }.awaitAll().mapNotNull { (board, ads) ->
                    ads?.run { board to this }
                }.toMap()
            }
        }

        /**
         * The system display density is used, with 1 used when it is not positive, and 0.5 is
         * added before truncating so the value rounds. For example, 301 px at density 2.0 gives
         * 150.5 + 0.5 = 151.
         */
        fun pxToDp(pxValue: Int): Int {
            // dp = px / DENSITY
            val scale = Resources.getSystem().displayMetrics.density.let { if (it <= 0) 1f else it }
            return (pxValue / scale + 0.5f).toInt()
        }

        @DrawableRes
        fun getAdnIconRes(adnName: String?): Int = when (adnName) {
            "gdt" -> R.drawable.ad_logo_gdt
            "4642" -> 2131231345
            "4643" -> 2131231356
            "ks" -> R.drawable.ad_logo_ks
            "pangle" -> R.drawable.ad_logo_pangle
            "baidu" -> R.drawable.ad_logo_baidu
            else -> R.drawable.ad_logo_other
        }
    }

    /**
     * Both click callbacks report the same click event. A show reports exposure first and then
     * calls the optional listener.
     */
    class AdInteractionTracker(private val adCodeId: String, private val adPlace: String, private val trackMap: JSONObject, private val adShowListener: ((TTNativeAd) -> Unit)? = null) : TTNativeAd.AdInteractionListener {
        override fun onAdClicked(view: View?, nativeAd: TTNativeAd) {
            AdTrack.GmAdEvents.trackClick(adCodeId, adPlace, trackMap, nativeAd)
        }

        override fun onAdCreativeClick(view: View?, nativeAd: TTNativeAd) {
            AdTrack.GmAdEvents.trackClick(adCodeId, adPlace, trackMap, nativeAd)
        }

        override fun onAdShow(nativeAd: TTNativeAd) {
            AdTrack.GmAdEvents.trackExposure(adCodeId, adPlace, trackMap, nativeAd)
            adShowListener?.invoke(nativeAd)
        }
    }
}
