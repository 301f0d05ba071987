/*
 * Turns the GroMore feed result for one session into the value the loader waits for. Errors, empty
 * results, a destroyed lifecycle or cancellation give null; otherwise it gives a GMComposite with
 * the ad, its chosen image and the request data. Each path calls loadFinishListener once.
 */
package com.velvoto.crucio.tools.ad

import ads.model.AdBidItem as AdInfo
import android.os.CancellationSignal
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.Lifecycle
import unnamed.AdEventTracker
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.velvoto.crucio.bean.ad.FeedAdComposite

class GroMoreFeedAdListener(
    private val session: Int,
    private val codeId: String,
    private val load: Long,
    private val loadFinishListener: (FeedAdComposite.GMComposite?) -> Unit,
    private val subBidAdLoader: FeedGroMoreAdLoader,
    private val cancellationSignal: CancellationSignal,
    private val adPlace: String,
    private val adInfo: AdInfo
) : TTAdNative.FeedAdListener {

    override fun onError(code: Int, message: String) {
        FeedGroMoreAdLoader.log(
            Log.WARN,
            "Session $session 失败原因：广告位=${codeId}，SDK信息=$code-$message。" +
                " 耗时 ${SystemClock.uptimeMillis() - load}"
        )
        AdEventTracker.AdEventReporter.reportError(session, codeId, "code = $code , msg =  $message")
        loadFinishListener(null)
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        AdEventTracker.AdEventReporter.reportReceive(session, codeId)

        "GM loadFeedAd $codeId 耗时 ${(SystemClock.uptimeMillis() - load) / 1000.toFloat()} "
        val ad = ads?.firstOrNull() ?: run {
            loadFinishListener(null)
            return
        }

        // isAtLeast(INITIALIZED) is false only when the lifecycle is DESTROYED. In that case, or
        // after cancellation, every returned ad is destroyed, not just the first.
        if (!subBidAdLoader.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) || cancellationSignal.isCanceled) {
            ads?.forEach { it.destroy() }
            loadFinishListener(null)
            return
        }

        if (ad.mediationManager?.isExpress == true) {
            "GM 加载的广告是【模版】类型，需要自渲染！ code id = $codeId"
        }

        // Download-type ads get the loader's activity for starting the download.
        if (ad.interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setActivityForDownloadApp(subBidAdLoader.activity)
        }
        // For video and live modes, the cover wins if its URL is non-empty; a cover with an empty
        // URL falls back to the first list image. Other modes take the first list image, which may
        // be null.
        val image = when (ad.imageMode) {
            TTAdConstant.IMAGE_MODE_VIDEO,
            TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL,
            TTAdConstant.IMAGE_MODE_LIVE -> {
                // 加载视频广告的情况
                val imageVideo = ad.videoCoverImage
                val image = ad.imageList?.firstOrNull()

                imageVideo?.let {
                    val url = imageVideo.imageUrl
                    if (!url.isNullOrEmpty()) {
                        return@let imageVideo
                    }
                    image
                } ?: image
            }

            else -> {
                // 加载图片资源
                ad.imageList?.firstOrNull()
            }
        }

        val composite = FeedAdComposite.GMComposite(
            ad,
            codeId,
            adPlace,
            adInfo,
            image,
            session
        )

        // The composite is registered as an observer before it is returned, so it follows the host
        // lifecycle from then on.
        subBidAdLoader.lifecycle.addObserver(composite)
        loadFinishListener(composite)
    }
}
