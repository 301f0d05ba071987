/*
 * Shows a single corner image banner pinned to the bottom-left or bottom-right of a
 * ConstraintLayout parent, and slides it half off-screen while the list scrolls. attach must run
 * first: it stores the view and installs the scroll listener. bind, animateVisibility and
 * updateBottomMargin all return silently while no view is stored, or after the view's lifecycle is
 * destroyed. bind sizes and positions the view from the Banner, parses its track JSON into
 * exposure and click URLs with device id placeholders filled in, loads the image and reports
 * exposure. The scroll listener asks the Callback for the current Banner at each scroll state
 * change rather than using the one last passed to bind, and the Callback also supplies the extra
 * bottom margin and handles clicks.
 */
package com.velvoto.crucio.ui.index.tools

import analytics2.IndexTrack
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import banner.model.Banner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.tools.media.loadImageFromUrl
import density.DensityUtils
import app.util.HashUtils
import device.DeviceInfo
import unnamed.DimenUtils
import screen.ScreenUtils

/**
 * 首页角落运营位帮助类
 *
 * 功能：
 * 1. 管理角落运营位（position=left/right） 的展示、隐藏、动画
 * 2. 根据 RecyclerView 滚动状态自动显示/隐藏运营位
 * 3. 处理运营位的点击、曝光上报
 */
class IndexCornerOpSlotHelper (private val callback: Callback) {
    /**
     * 运营位视图，由 [attach] 方法初始化。
     * 当视图所属的生命周期销毁时，[attach] 中注册的生命周期观察者会将此字段重置为 null。
     */
    private var opSlotView: SimpleDraweeView? = null

    /**
     * 左右运营位距离屏幕边缘的水平距离，也用于隐藏动画的位移
     */
    private val horizontalMargin = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.default_margin_2)

    /**
     * 基础底边距（80dp），最终底边距 = 基础值 + 回调提供的底部边距
     */
    private val baseBottomMargin = DensityUtils.dpToPx(80)

    /**
     * Does nothing before attach, and hides the view for a null Banner. Each call with a non-null
     * Banner sends the exposure request and the exposure track event again, so binding the same
     * Banner twice reports it twice.
     */
    fun bind(opSlotBean: Banner?) {
        val opSlotView = this.opSlotView ?: return
        if (opSlotBean == null) {
            opSlotView.visibility = View.GONE
            return
        }

        opSlotView.visibility = View.VISIBLE

        // These stay null when track is empty or does not parse as a JSON object, and the click
        // handler and both reports then receive nulls.
        var exposureUrl: String? = null
        var clickUrl: String? = null
        var opSlotStatJson: JSONObject? = null
        val opSlotTrack = opSlotBean.track
        if (!opSlotTrack.isNullOrEmpty()) {
            try {
                val trackJsonObject = JSON.parseObject(opSlotTrack)
                // getString yields null for a missing key, and replaceDeviceIds passes null
                // through unchanged.
                exposureUrl = replaceDeviceIds(trackJsonObject.getString("exposure_url"))
                clickUrl = replaceDeviceIds(trackJsonObject.getString("click_url"))
                opSlotStatJson = trackJsonObject
            } catch (_: Exception) {
                // 埋点数据解析失败时忽略
            }
        }

        // Any position other than exactly "right", including null, lays the view out on the left.
        val isRightPosition = "right" == opSlotBean.position
        // frameSize is in dp; these pixel sizes are used for the layout and also as the image load
        // size below.
        val width = DimenUtils.dpToPx(opSlotBean.frameSize.width)
        val height = DimenUtils.dpToPx(opSlotBean.frameSize.height)
        val layoutParams = opSlotView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        // Constraints are rewritten on every bind, and the opposite side is set to UNSET, so a
        // view first bound on the right and later on the left does not keep both side constraints.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        if (isRightPosition) {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // For example, with the 80dp base at 240px on a 3x screen and a provider returning 150,
        // the bottom margin is 390px.
        layoutParams.bottomMargin = baseBottomMargin + callback.bottomMarginProvider()
        layoutParams.rightMargin = if (isRightPosition) horizontalMargin else 0
        layoutParams.leftMargin = if (isRightPosition) 0 else horizontalMargin
        // Reassigning the params makes the view request a new layout with the changed size,
        // constraints and margins.
        opSlotView.layoutParams = layoutParams
        loadImageFromUrl(opSlotView, opSlotBean.imgUrl, width, height)
        // Replaces any earlier listener and captures this bind's URLs and JSON, so a click reports
        // the most recently bound Banner.
        opSlotView.setOnClickListener { callback.clickHandler(clickUrl, opSlotBean, opSlotStatJson) }

        BackgroundHttpService.miaozhenRequest(exposureUrl)

        IndexTrack.trackCornerOpSlotExposed(opSlotBean.action, opSlotStatJson)
    }

    /**
     * 替换运营位URL中的设备标识占位符
     *
     * 替换：
     * - __IMEI__ / __IMEI_MD5__
     * - __ANDROID_ID__ / __ANDROID_ID_MD5__
     */
    fun replaceDeviceIds(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return url
        }

        val rawAndroidId = DeviceInfo.getAndroidId()
        val androidId = if (rawAndroidId.isEmpty()) "" else rawAndroidId
        val androidIdMd5 = if (androidId.isEmpty()) "" else HashUtils.md5(androidId)

        val rawImei = DeviceInfo.getImei()
        val imei = rawImei ?: ""
        val imeiMd5 = if (imei.isEmpty()) "" else HashUtils.md5(imei)

        var result = url
        // Each placeholder pair is replaced only when the device value is non-empty; otherwise the
        // placeholders stay in the URL literally.
        if (androidId.isNotEmpty() && androidIdMd5.isNotEmpty()) {
            result = result.replace("__ANDROID_ID__", androidId).replace("__ANDROID_ID_MD5__", androidIdMd5)
        }

        if (imei.isNotEmpty() && imeiMd5.isNotEmpty()) {
            result = result.replace("__IMEI__", imei).replace("__IMEI_MD5__", imeiMd5)
        }

        return result
    }

    /**
     * 附加运营位视图并注册 RecyclerView 滚动监听，处理滚动时的显隐。
     * 当视图被销毁时，在 onDestroy 中清除 [opSlotView] 引用，避免内存泄漏。
     */
    fun attach(opSlotView: SimpleDraweeView, recyclerView: RecyclerView) {
        // Every call adds another scroll listener to the RecyclerView and another lifecycle
        // observer.
        this.opSlotView = opSlotView

        recyclerView.addOnScrollListener(ScrollListener())

        // 注册生命周期观察者，视图销毁时释放引用，避免内存泄漏
        ViewTreeLifecycleOwner.get(opSlotView)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            // Registered only when the view tree has a LifecycleOwner. After this runs, bind,
            // animateVisibility and updateBottomMargin all return early.
            override fun onDestroy(owner: LifecycleOwner) {
                this@IndexCornerOpSlotHelper.opSlotView = null
            }
        })
    }

    /**
     * shown starts true, so the first IDLE state animates nothing. A run of non-idle states, such
     * as DRAGGING then SETTLING, starts only one hide animation.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        private var shown = true

        private fun updateOpSlotVisibility(showOpSlot: Boolean) {
            // With no Banner from the callback, nothing animates and shown keeps its value.
            val opSlotBean = callback.opSlotBeanProvider() ?: return

            // Fixed slots never animate, so shown stays true for them.
            if (opSlotBean.positionFixed) {
                return
            }
            if (showOpSlot && !shown) {
                animateVisibility(true, opSlotBean.position)
                shown = true
            } else if (!showOpSlot && shown) {
                animateVisibility(false, opSlotBean.position)
                shown = false
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // 空闲时显示，非空闲时隐藏
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateOpSlotVisibility(true)
            } else {
                updateOpSlotVisibility(false)
            }
        }
    }

    /**
     * 动画切换运营位可见性
     *
     * 显示：滑回原位 + 完全不透明
     * 隐藏：向屏幕边缘滑出半个宽度 + 半透明
     *
     * @param showOpSlot true-显示，false-隐藏
     * @param opSlotPosition 运营位位置（left/right）
     */

    fun animateVisibility(showOpSlot: Boolean, opSlotPosition: String) {
        // Both branches run 300 ms on the view's ViewPropertyAnimator, so a new call takes over
        // translationX and alpha from one still running.
        val opSlotView = this.opSlotView ?: return
        val isRightPosition = "right" == opSlotPosition
        if (showOpSlot) {
            opSlotView.animate()
                .translationX(0f)
                .alpha(1f)
                .setDuration(300)
                .start()
        } else {
            // For a 200px-wide right slot with a 16px margin, translationX is 116px: the margin
            // brings its edge to the screen edge, and then half its width goes past it. A left
            // slot uses -116px.
            val offset = opSlotView.width / 2f
            val translationX = if (isRightPosition) horizontalMargin + offset else -horizontalMargin - offset
            opSlotView.animate()
                .translationX(translationX)
                .alpha(0.5f)
                .setDuration(300)
                .start()
        }
    }

    /**
     * 更新运营位的底边距
     *
     * @param navigateBottomMargin 底边距
     */
    fun updateBottomMargin(navigateBottomMargin: Int) {
        val opSlotView = this.opSlotView ?: return
        // A hidden slot is skipped, because the next bind recomputes the margin from
        // bottomMarginProvider anyway.
        if (opSlotView.visibility == View.VISIBLE) {
            val layoutParams = opSlotView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = baseBottomMargin + navigateBottomMargin
            opSlotView.layoutParams = layoutParams
        }
    }

    /**
     * Its three functions are read on each bind, at each scroll state change and on each click.
     */
    interface Callback {
        /**
         * 提供底部边距的回调函数。
         */
        val bottomMarginProvider: () -> Int

        /**
         * 提供当前运营位 Banner 数据的回调函数。
         */
        val opSlotBeanProvider: () -> Banner?

        /**
         * 提供点击事件处理的回调函数。
         */
        val clickHandler: (clickUrl: String?, opSlotBean: Banner, opSlotStatJson: JSONObject?) -> Unit
    }
}
