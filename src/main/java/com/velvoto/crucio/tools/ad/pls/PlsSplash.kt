/*
 * Fetches one splash ad bid over HTTP, builds an ApiSplashView from it and reports the ad's life
 * cycle to a SplashCallback. load waits for request, which posts the JSON from buildBidRequest and
 * parses the reply. It then takes the first bid's first native image, prefetches that image and
 * wires the view's countdown, click and image-load callbacks. Impressions, clicks and deeplink
 * outcomes send tracking GETs through reportUrlTrack after the replace*Macros helpers fill in the
 * placeholders. Every failure ends in callback.onError, except coroutine cancellation, which is
 * rethrown.
 */
package com.velvoto.crucio.tools.ad.pls

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.alibaba.fastjson.JSON
import com.facebook.datasource.DataSources
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.tools.ad.ApiSplashView
import com.velvoto.crucio.tools.ad.HttpClient
import com.velvoto.crucio.tools.device.DeviceCacheInfo
import com.velvoto.crucio.ui.web.thirdad.ThirdPartyAdWebviewActivity
import image.ImagePipelineProvider
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.velvoto.crucio.rx.RxSchedulers as RequestTransformer
import rx.RxHelper
import bid.BidRequest
import bid.BidResponse

object PlsSplash {

    suspend fun load(
        context: Context,
        codeId: String,
        compliance: Boolean,
        countDownDuration: Long,
        requestTimeout: Int,
        callback: SplashCallback
    ) {
        // Any request failure, such as a timeout, an HTTP 204 or a null parse, is reported as a
        // network error and ends load. CancellationException is rethrown so a cancelled caller
        // stops instead of receiving onError.
        val response = try {
            request(codeId, requestTimeout)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            callback.onError("网络请求错误 ${e.message} ")
            return
        }
        try {
            // Only the first bid and its first asset are used. A missing piece throws
            // IllegalArgumentException, and the outer catch passes its message to onError.
            val bidObject = response.seatbid?.bid?.firstOrNull() ?: throw IllegalArgumentException("response bid null")
            val creative = bidObject.admobject.nativeObject.assets.firstOrNull() ?: throw IllegalArgumentException("response img null")
            val img = creative.img ?: throw IllegalArgumentException("response img null")
            val events = bidObject.events
            // 预先下载图片，失败时按数据处理异常回调
            withContext(Dispatchers.IO) {
                try {
                    DataSources.waitForFinalResult(
                        ImagePipelineProvider.get()
                            .prefetchToDiskCache(ImageRequest.fromUri(img.url), null)
                    )
                } catch (e: Exception) {
                    throw IOException("图片下载失败")
                }
            }
            val view = ApiSplashView(context)
            view.setCountDown(countDownDuration) {
                callback.onAdDismissed()
            }
            view.setClickListener(compliance) { clickView, downX, downY, upX, upY ->
                // 点击上报
                events?.click_urls?.takeIf { it.isNotEmpty() }?.copyOf()?.run {
                    replaceClickMacros(this, clickView.measuredWidth, clickView.measuredHeight, downX, downY, upX, upY)
                    reportUrlTrack(this)
                }
                callback.onADClick()
                // isFailed is true when the deeplink is absent or empty, or when starting it
                // throws. It is false only after the deeplink activity has started, which skips
                // the landing-page fallback below.
                val isFailed = bidObject.deeplink?.let {
                    replaceMacros(
                        it,
                        clickView.measuredWidth,
                        clickView.measuredHeight,
                        downX, downY, upX, upY
                    )
                }.let {
                    if (!it.isNullOrEmpty()) {
                        // 注：深度链接点击上报
                        events?.deeplink_pre_urls?.takeIf { it1 -> it1.isNotEmpty() }?.copyOf()?.run {
                            replaceClickMacros(
                                this,
                                clickView.measuredWidth,
                                clickView.measuredHeight,
                                downX,
                                downY,
                                upX,
                                upY
                            )
                            reportUrlTrack(this)
                        }
                        val isSuccess = openDeeplink(context, it)
                        if (isSuccess) {
                            // 注：深度链接激活上报
                            events?.deeplink_urls?.takeIf { it1 -> it1.isNotEmpty() }?.copyOf()?.run {
                                replaceClickMacros(
                                    this,
                                    clickView.measuredWidth,
                                    clickView.measuredHeight,
                                    downX,
                                    downY,
                                    upX,
                                    upY
                                )
                                reportUrlTrack(this)
                            }
                            callback.onDeeplinkOpened()
                            false
                        } else {
                            // 注：深度链接打开失败上报
                            events?.deeplink_furls?.takeIf { it.isNotEmpty() }?.copyOf()?.run {
                                replaceClickMacros(this, clickView.measuredWidth, clickView.measuredHeight, downX, downY, upX, upY)
                                reportUrlTrack(this)
                            }
                            true
                        }
                    } else {
                        true
                    }
                }
                // As a fallback, the target URL with the same macros filled in opens in the in-app
                // web activity. With no target, the click just dismisses the ad.
                if (isFailed) {
                    val target = bidObject.target?.run {
                        replaceMacros(this, clickView.measuredWidth, clickView.measuredHeight, downX, downY, upX, upY)
                    }
                    if (!target.isNullOrEmpty()) {
                        ThirdPartyAdWebviewActivity.startActivity(context, target)
                    } else {
                        callback.onAdDismissed()
                    }
                }
            }
            view.loadImage(img.url, {
                // 展示上报
                events?.imp_urls?.takeIf { it.isNotEmpty() }?.run {
                    replaceImpMacros(this, it.measuredWidth, it.measuredHeight)
                    reportUrlTrack(this)
                }
                callback.onADPresent()
            }, {
                callback.onError(it)
            })
            // Hands the configured view to the caller. Presentation or an image error is reported
            // separately through loadImage's callbacks.
            callback.onViewReady(view)
        } catch (e: Exception) {
            // Validation failures, the prefetch IOException and anything thrown while building the
            // view end here. A null message falls back to the generic data-processing text.
            if (e is CancellationException) throw e
            e.printStackTrace()
            callback.onError(e.message ?: "数据处理异常")
        }
    }

    /**
     * Returns true only if startActivity did not throw. When no app handles the URI, the exception
     * is swallowed and false comes back. FLAG_ACTIVITY_NEW_TASK lets the intent start from a
     * non-Activity context.
     */
    private fun openDeeplink(context: Context, deeplink: String): Boolean {
        var result = false
        try {
            val action = Intent.ACTION_VIEW
            val data: Uri = Uri.parse(deeplink)
            val intent = Intent(action, data)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            result = true
        } catch (ignored: Exception) {
        }
        return result
    }

    /**
     * Each placeholder is replaced wherever it appears, and the three spellings for each point
     * (plain, M and P) all receive the same value. For example, with downX 120 and width 1080,
     * "x=__DOWN_X__&w=__PWIDTH__" becomes "x=120&w=1080". __TS__ and __EVENTTIME__ read the clock
     * separately, so they can differ by a millisecond. A null user agent is encoded as an empty
     * string.
     */
    private fun replaceMacros(url: String, measuredWidth: Int, measuredHeight: Int, downX: Int, downY: Int, upX: Int, upY: Int): String {
        return url.replace("__TS__", System.currentTimeMillis().toString())
            .replace("__PWIDTH__", measuredWidth.toString())
            .replace("__PHEIGHT__", measuredHeight.toString())
            .replace("__INNERIP__", DeviceCacheInfo.getIpAddress().toString())
            .replace("__UA__", URLEncoder.encode(DeviceCacheInfo.getWebViewUserAgent() ?: "", "UTF-8"))
            .replace("__EVENTTIME__", System.currentTimeMillis().toString())
            .replace("__DOWN_MX__", downX.toString())
            .replace("__DOWN_MY__", downY.toString())
            .replace("__UP_MX__", upX.toString())
            .replace("__UP_MY__", upY.toString())
            .replace("__DOWN_X__", downX.toString())
            .replace("__DOWN_Y__", downY.toString())
            .replace("__UP_X__", upX.toString())
            .replace("__UP_Y__", upY.toString())
            .replace("__DOWN_PX__", downX.toString())
            .replace("__DOWN_PY__", downY.toString())
            .replace("__UP_PX__", upX.toString())
            .replace("__UP_PY__", upY.toString())
    }

    /**
     * Rewrites the array in place, which is why the click paths pass a copy.
     */
    private fun replaceClickMacros(urls: Array<String>, measuredWidth: Int, measuredHeight: Int, downX: Int, downY: Int, upX: Int, upY: Int) {
        for (i in urls.indices) {
            urls[i] = replaceMacros(urls[i], measuredWidth, measuredHeight, downX, downY, upX, upY)
        }
    }

    /**
     * Fills only the time, size, IP and user-agent placeholders, since an impression has no touch
     * coordinates. Any coordinate tokens are left as they are.
     */
    private fun replaceImpMacros(urls: Array<String>, measuredWidth: Int, measuredHeight: Int) {
        for (i in urls.indices) {
            urls[i] = urls[i].replace("__TS__", System.currentTimeMillis().toString())
                .replace("__PWIDTH__", measuredWidth.toString())
                .replace("__PHEIGHT__", measuredHeight.toString())
                .replace("__INNERIP__", DeviceCacheInfo.getIpAddress().toString())
                .replace("__UA__", URLEncoder.encode(DeviceCacheInfo.getWebViewUserAgent() ?: "", "UTF-8"))
                .replace("__EVENTTIME__", System.currentTimeMillis().toString())
        }
    }

    /**
     * Sends one independent GET per URL and returns without waiting. Replies are ignored and each
     * failure is only printed, so one broken tracker does not affect the others or the ad.
     */
    private fun reportUrlTrack(urls: Array<String>) {
        for (url in urls) {
            HttpClient.execute(HttpClient.createGetRequest(url, DeviceCacheInfo.getWebViewUserAgent()))
                .compose { RequestTransformer.ioToMain(it) }
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    },
                    onSuccess = {
                        // 暂不做处理
                    }
                )
        }
    }

    /**
     * Receives the events raised by load. onError can come from the request, from bid validation,
     * from the image prefetch or from the view's own image load.
     */
    interface SplashCallback {
        fun onViewReady(view: View)

        fun onADPresent()

        fun onADClick()

        fun onError(message: String)

        fun onAdDismissed()

        fun onDeeplinkOpened()
    }

    /**
     * Builds a request with a single impression for codeId plus the device description. The
     * impression's native object is created by the factory from the value 501.
     */
    private fun buildBidRequest(codeId: String): BidRequest {
        val device = PlsAdFactory.createDevice()
        val impObject = PlsAdFactory.createImp(codeId)
        impObject.nativeObject = PlsAdFactory.createNativeObject(501)
        return BidRequest().apply {
            imp = arrayOf(impObject)
            this.device = device
        }
    }

    /**
     * Runs on the IO dispatcher because RxHelper.blockingGet blocks the thread until a response
     * arrives or requestTimeout milliseconds pass.
     */
    private suspend fun request(codeId: String, requestTimeout: Int): BidResponse {
        return withContext(Dispatchers.IO) {
            val observable = HttpClient.execute(
                HttpClient.createPostRequest(
                    "http://request.dy.1hangye.com/request",
                    JSON.toJSONString(buildBidRequest(codeId)),
                    DeviceCacheInfo.getWebViewUserAgent()
                )
            )
                .timeout(requestTimeout.toLong(), TimeUnit.MILLISECONDS)
                .map {
                    // A 204 reply carries no bid, so it is turned into an error instead of parsing
                    // an empty body.
                    if (it.code() == 204) {
                        // 过滤204，此次竞价异常
                        throw IOException("204 竞价异常")
                    }
                    val b = it.body() ?: throw IllegalArgumentException("body null")
                    b.string()
                }
            val body = RxHelper.blockingGet(observable)
            // A null parse result becomes an exception, which load reports as a network error.
            JSON.parseObject(body, BidResponse::class.java)
                ?: throw IllegalArgumentException("Required value was null.")
        }
    }
}
