package com.velvoto.crucio.view.widget.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.baidu.mobads.sdk.api.NativeResponse
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.kwad.sdk.api.KsNativeAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeUnifiedADData

/**
 * Holds the video of a third-party feed ad inside an ad item. Each bind replaces what the last
 * one put here (holders are recycled); clearVideo empties and hides the group.
 */
class ThirdPartyVideoGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Pangle: the ad gives its own video view. */
    fun bindTtVideo(ad: TTFeedAd) {
        clearVideo()
        val videoView = ad.adView ?: return
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        showVideoView(videoView)
    }

    /** GDT: the SDK plays into a MediaView, muted until the user turns the sound on. */
    fun bindGdtVideo(ad: NativeUnifiedADData) {
        clearVideo()
        val mediaView = MediaView(context)
        showVideoView(mediaView)
        val option = VideoOption.Builder()
            .setAutoPlayMuted(true)
            .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
            .setDetailPageMuted(false)
            .build()
        ad.bindMediaView(mediaView, option, null)
    }

    /** Kuaishou: the stand-in SDK hands out no video view, so the group stays empty and hidden. */
    fun bindKsVideo(ad: KsNativeAd) {
        clearVideo()
    }

    /** Baidu: the stand-in SDK hands out no video view, so the group stays empty and hidden. */
    fun bindBaiduVideo(ad: NativeResponse) {
        clearVideo()
    }

    fun clearVideo() {
        removeAllViews()
        isVisible = false
    }

    private fun showVideoView(view: View) {
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isVisible = true
    }
}
