/*
 * Shows one corner image slot over a list, anchored to the bottom-left or bottom-right of a
 * ConstraintLayout parent, and reports its exposure and clicks through the host. attach must run
 * first, and every later call returns early while imageView is null. bind lays out and tracks an
 * item, and setBottomOffset raises it. The scroll listener slides the slot half out while the list
 * moves and back once it is idle.
 */
package com.velvoto.crucio.feature.index.tools

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.base.service.BackgroundHttpService
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import li.etc.skycommons.R
import unnamed.DeviceIdUtil
import unnamed.DimenUtil
import unnamed.DimenUtils
import unnamed.DisplayUtil
import com.lorradex.ad2.ExposureTracker
import unnamed.ImageLoader
import unnamed.Md5Util
import unnamed.OpSlotBean
import analytics.DeviceIdUtil as AnalyticsDeviceIdUtil

class IndexCornerOpSlotHelper(private val host: SlotHost) {
    /**
     * The data provider is read at each scroll state change. The click handler gets the filled
     * click url, the bound item and its track data.
     */
    interface SlotHost {
        fun getDataProvider(): () -> OpSlotBean?
        fun getClickHandler(): (String?, OpSlotBean, JsonObject?) -> Unit
    }

    private var imageView: SimpleDraweeView? = null
    private val spacing = DisplayUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_8)
    /**
     * This is the base margin that setBottomOffset adds to, so offsets do not accumulate.
     */
    private val bottomMargin = DimenUtil.dp2px(80)

    fun attach(imageView: SimpleDraweeView, recyclerView: androidx.recyclerview.widget.RecyclerView) {
        this.imageView = imageView
        recyclerView.addOnScrollListener(ScrollListener())
        // Clearing the reference on destroy turns later calls into no-ops. Without a lifecycle
        // owner nothing is observed and the reference stays.
        imageView.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@IndexCornerOpSlotHelper.imageView = null
            }
        })
    }

    fun bind(item: OpSlotBean?) {
        val view = imageView ?: return
        if (item == null) {
            view.isVisible = false
            return
        }
        view.isVisible = true

        val data = item.trackData
        val exposureUrl = replaceDeviceIds(data?.get("exposure_url")?.jsonPrimitive?.contentOrNull)
        val clickUrl = replaceDeviceIds(data?.get("click_url")?.jsonPrimitive?.contentOrNull)
        val isRight = "right" == item.position
        val w = DimenUtils.toPx(item.size.width)
        val h = DimenUtils.toPx(item.size.height)
        val layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = w
            height = h
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // The opposite side is reset to UNSET so a constraint from an earlier binding does not
            // pin the view to both edges.
            if (isRight) { rightToRight = ConstraintLayout.LayoutParams.PARENT_ID; leftToLeft = ConstraintLayout.LayoutParams.UNSET } else { leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID; rightToRight = ConstraintLayout.LayoutParams.UNSET }
            bottomMargin = this@IndexCornerOpSlotHelper.bottomMargin
            rightMargin = if (isRight) spacing else 0
            leftMargin = if (isRight) 0 else spacing
        }
        view.layoutParams = layoutParams
        ImageLoader.load(view, item.imageUrl, w, h)
        view.setOnClickListener {
            host.getClickHandler().invoke(clickUrl, item, data)
        }
        // Exposure is reported on every bind, including when the same item is bound again.
        BackgroundHttpService.requestUrl(exposureUrl)
        ExposureTracker.trackExposure(item.trackId, data)
    }

    fun setBottomOffset(offset: Int) {
        val view = imageView ?: return
        // An offset given while the view is hidden is dropped, and bind resets the margin to the
        // base.
        if (!view.isVisible) return
        val layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = this@IndexCornerOpSlotHelper.bottomMargin + offset
        }
        view.layoutParams = layoutParams
    }

    fun animateSlot(show: Boolean, direction: String) {
        val view = imageView ?: return
        val isRight = "right" == direction
        if (show) {
            view.animate()
                .translationX(0f)
                .alpha(1f)
                .setDuration(300)
                .start()
            return
        }
        // Hiding shifts the slot outward by spacing plus half its width. With spacing 16 px and
        // width 120 px it moves 76 px, so half the slot stays on screen at half opacity.
        val dx = if (isRight) spacing + view.width / 2f else -spacing - view.width / 2f
        view.animate()
            .translationX(dx)
            .alpha(0.5f)
            .setDuration(300)
            .start()
    }

    inner class ScrollListener : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        /**
         * The flag starts true, so the first non-idle state hides the slot. Each attach adds
         * another listener with its own flag.
         */
        var shown = true

        override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
            handleScrollIdle(newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE)
        }

        fun handleScrollIdle(isIdle: Boolean) {
            val item = host.getDataProvider().invoke()
            // Fixed items never animate, and a null item leaves the flag unchanged.
            if (item == null || item.isFixed) return

            // Dragging and settling both count as not idle, and an animation starts only when that
            // state differs from shown.
            if (isIdle && !shown) {
                animateSlot(true, item.position)
                shown = true
            } else if (!isIdle && shown) {
                animateSlot(false, item.position)
                shown = false
            }
        }
    }

    // Fills the device id placeholders of a tracking url.
    fun replaceDeviceIds(urlTemplate: String?): String? {
        if (urlTemplate.isNullOrEmpty()) return urlTemplate
        val androidId = DeviceIdUtil.getAndroidId().takeIf { it.isNotEmpty() } ?: ""
        val androidIdMd5 = androidId.takeIf { it.isNotEmpty() }?.let { Md5Util.md5(it) } ?: ""
        val imei = DeviceIdUtil.getImei()?.takeIf { it.isNotEmpty() } ?: ""
        val imeiMd5 = imei.takeIf { it.isNotEmpty() }?.let { Md5Util.md5(it) } ?: ""

        var processedUrl: String = urlTemplate
        // A pair is replaced only when its id is known; otherwise its placeholders stay in the
        // url. __ANDROID_ID__ is not a substring of __ANDROID_ID_MD5__, so
        // 'a=__ANDROID_ID__&b=__ANDROID_ID_MD5__' with id x1 becomes a=x1, with b set to the
        // Md5Util.md5 value of x1.
        if (androidId.isNotEmpty() && androidIdMd5.isNotEmpty()) {
            processedUrl = processedUrl.replace("__ANDROID_ID__", androidId).replace("__ANDROID_ID_MD5__", androidIdMd5)
        }

        if (imei.isNotEmpty() && imeiMd5.isNotEmpty()) {
            processedUrl = processedUrl.replace("__IMEI__", imei).replace("__IMEI_MD5__", imeiMd5)
        }

        return processedUrl
    }

    companion object
}
