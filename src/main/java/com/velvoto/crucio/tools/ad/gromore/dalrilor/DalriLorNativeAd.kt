/*
 * Turns a NativeUnifiedAdResponse into a self-rendered GroMore native ad. The constructor copies
 * the text fields and chooses the main image from imageUrl, or else from the first imgList entry.
 * registerView builds the media view: a Fresco image for non-video material, otherwise the
 * response's video view. It nests that view in the response's viewContainer, puts the container in
 * the binder's media slot and registers the click areas. The loader forwards SDK show and click
 * events through callNativeAdShow and callNativeAdClick.
 */
package com.velvoto.crucio.tools.ad.gromore.dalrilor

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import com.dalrilor.fusion.NativeUnifiedAdResponse
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.facebook.drawee.view.SimpleDraweeView
import i3.q_2
import j3.b_2
import unnamed.DimenUtils

class DalriLorNativeAd(private val _nativeAdData: NativeUnifiedAdResponse) : MediationCustomNativeAd() {
    /**
     * Parsed once during construction and set to Uri.EMPTY when no image URL is available.
     */
    private val _imageUri: Uri

    init {
        this.isExpressAd = false //非模板类(自渲染广告)
        this.title = _nativeAdData.title
        this.description = _nativeAdData.description
        this.iconUrl = _nativeAdData.iconUrl

        var imageUrl: String? = _nativeAdData.imageUrl
        val imageUrlIsNullOrEmpty = imageUrl.isNullOrEmpty()
        // For example, an empty imageUrl with imgList [a, b] picks a; if both are missing the URL
        // stays null and the Uri is Uri.EMPTY.
        if (imageUrlIsNullOrEmpty) {
            imageUrl = _nativeAdData.imgList?.firstOrNull()
        }
        _imageUri = imageUrl?.toUri() ?: Uri.EMPTY

        this.imageUrl = imageUrl
        this.imageHeight = 0
        this.imageWidth = 0
        this.setAdImageMode(5)
        this.actionText = _nativeAdData.actionText
        this.interactionType = -1
    }

    fun callNativeAdClick() {
        this.callAdClick()
    }

    fun callNativeAdShow() {
        this.callAdShow()
    }

    /**
     * 需要将渲染容器viewContainer视图添加到sdk提供的容器中
     */
    override fun registerView(activity: Activity?, container: ViewGroup?, clickViews: List<View>?, creativeViews: List<View>?, directDownloadViews: List<View>?, viewBinder: MediationViewBinder?) {
        // Without an activity or container nothing is rendered or registered.
        if (activity == null || container == null) {
            return
        }

        // Material type 2 or the video flag selects the SDK's video view; any other material gets
        // a new image view.
        val renderView = if (_nativeAdData.materialType != 2 && !_nativeAdData.isVideo) {
            val hierarchy = b_2(container.resources).apply {
                this.u(q_2.i)
            }.a()

            // 使用 Fresco 加载图片 url
            SimpleDraweeView(container.context, hierarchy).apply {
                this.setImageURI(_imageUri)
            }
        } else {
            _nativeAdData.videoView
        }

        // Both views are detached first, because Android's addView throws when a child still has a
        // parent, for example when the same ad is registered twice.
        DimenUtils.removeFromParent(renderView)

        // Throws if the response supplies no container.
        val viewContainer = _nativeAdData.viewContainer!!
        DimenUtils.removeFromParent(viewContainer)
        viewContainer.removeAllViews()
        // -1 is MATCH_PARENT, so the media fills the container in both directions.
        viewContainer.addView(renderView, -1, -1)

        // requireNotNull throws when viewBinder is null; the binder's mediaViewId must exist in
        // container.
        val mediaViewContainer = container.findViewById<ViewGroup>(requireNotNull(viewBinder).mediaViewId)
        mediaViewContainer.removeAllViews()
        mediaViewContainer.addView(viewContainer, -1, -1)

        // The whole ad container is always clickable, and the caller's clickViews are added;
        // creativeViews and directDownloadViews are not registered.
        val viewList: MutableList<View> = mutableListOf(viewContainer)    //主动点击区域为整个广告区域
        if (!clickViews.isNullOrEmpty()) {
            viewList.addAll(clickViews)
        }
        _nativeAdData.registerViewForInteraction(viewList)
    }

}
