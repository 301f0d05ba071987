package com.velvoto.crucio.base.tools.ad

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.R
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import unnamed.DraweeControllerFactory
import unnamed.LuckyBoardBean

object AdViewHelper {

    /**
     * 显示摇一摇 穿山甲控制是否显示。
     */
    fun showShakeIcon(platform: String?, model: LuckyBoardBean, view: SimpleDraweeView, isAdFeed: Boolean) {
        // Shown only for pangle with shaking enabled on a feed ad; a null shakeEnabled counts as
        // disabled.
        if (platform == "pangle" && model.luckyBoardData.pangleShake == true && isAdFeed) {
            view.isVisible = true



            view.controller = DraweeControllerFactory.createBuilder().apply {
                // Reusing the old controller lets the drawee recycle it instead of rebuilding.
                setOldController(view.controller)
                setImageRequest(ImageRequest.fromUri(UriUtil.getUriForResourceId(R.drawable.ic_ad_shake)))
                setAutoPlayAnimations(true)
            }.build()
        } else {
            view.isGone = true
        }
    }

    fun showSingleView(container: ViewGroup, singleView: View?) {
        // A null view clears any previous ad so a stale one never stays visible.
        if (singleView == null) {  //特殊处理，没有广告的时候，判断下View状态。
            if (container.childCount > 0) {
                container.removeAllViews()
            }

            return
        }

        // A view may have only one parent, so it is detached before being added here; a failure is
        // only logged.
        try {
            val parent = singleView.parent
            if (parent is ViewGroup) {
                parent.removeView(singleView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        container.removeAllViews()
        container.addView(singleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * 在 supervisorScope 中并发加载各广告
     */
    suspend fun <K, V, R : Any> asyncLoadAds(
        uuidSlots: Map<K, V>,
        onAdViewBuild: suspend (V) -> R?
    ): Map<K, R> = supervisorScope {
        // Each entry loads in its own child; under supervisorScope one failing load does not
        // cancel its siblings, but awaitAll rethrows that failure. Entries without an ad are left
        // out of the result.
        uuidSlots.entries.map { (key, value) ->
            async { key to onAdViewBuild(value) }
        }.awaitAll().mapNotNull { (key, ad) -> ad?.let { key to it } }.toMap()
    }

    /** Loads the ad of every entry at once (see [asyncLoadAds]); entries without an ad are left out. */
    suspend fun <K, V, R : Any> loadAds(adMap: Map<K, V>, onLoad: suspend (V) -> R?): Map<K, R> =
        asyncLoadAds(adMap, onLoad)

    /**
     * A null ad view clears the container at once and again on a later frame (post), after any
     * pending attach; a view is attached on a later frame (post), after leaving any previous parent.
     */
    fun attachAdView(container: ViewGroup, adView: View?) {
        if (adView != null) {
            container.post { showSingleView(container, adView) }
        } else {
            container.removeAllViews()
            container.post { showSingleView(container, null) }
        }
    }

    /**
     * 内容广告 广告商logo图标
     */
    fun getBannerIconRes(platform: String?): Int {
        // Unknown or null platforms fall back to the default logo.
        return when (platform) {
            "pangle" -> R.drawable.ic_ad_banner_tt2
            "gdt" -> R.drawable.ic_ad_banner_gdt2
            "ks" -> R.drawable.ic_ad_banner_ks2
            "baidu" -> R.drawable.ic_ad_banner_baidu2
            "4642" -> R.drawable.ic_ad_banner_bz2
            "4643" -> R.drawable.ic_ad_banner_wm2
            else -> R.drawable.ic_ad_banner_default2
        }
    }

    /**
     * 只保留第一个子视图，移除其余子视图
     */
    fun removeExtraChildren(container: ViewGroup) {
        val childCount = container.childCount
        // With zero or one child nothing is removed; with four children, indices 1 to 3 are
        // removed.
        if (childCount > 1) {
            container.removeViews(1, childCount - 1)
        }
    }
}
