package com.velvoto.crucio.live.view.overlaywindow

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.live.ui.LiveActivity
import image.ImageUrls

/**
 * The small floating cover of the live the user left without ending it: shown over the activity on
 * top, a tap on it opens that live again. One at a time; [release] takes it down.
 */
class OverlayWindowManager private constructor() {

    /** What the floating window shows ([coverUuid], the room cover) and opens ([sessionUuid]). */
    class Config(val coverUuid: String, val sessionUuid: String)

    private var config: Config? = null
    private var floatView: SimpleDraweeView? = null

    fun withConfig(config: Config): OverlayWindowManager {
        this.config = config
        return this
    }

    /** Shows the configured live over [activity], replacing any window shown before. */
    fun show(activity: Activity) {
        val config = config ?: return
        release()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val density = activity.resources.displayMetrics.density
        val size = (SIZE_DP * density).toInt()
        val margin = (MARGIN_DP * density).toInt()

        val view = SimpleDraweeView(activity).apply {
            hierarchy.roundingParams = RoundingParams.asCircle()
            setImageURI(ImageUrls.buildImageUrl(config.coverUuid, size))
            setOnClickListener {
                // The live opens again and the floating window goes away with the tap.
                release()
                LiveActivity.startActivity(it.context, config.sessionUuid)
            }
        }
        val params = FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.BOTTOM).apply {
            setMargins(margin, margin, margin, margin * 4)
        }
        content.addView(view, params)
        floatView = view
    }

    /** Takes the floating window down, if one is shown. */
    fun release() {
        val view = floatView ?: return
        floatView = null
        (view.parent as? ViewGroup)?.removeView(view)
    }

    companion object {
        private const val SIZE_DP = 64
        private const val MARGIN_DP = 16

        @JvmStatic
        val instance: OverlayWindowManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OverlayWindowManager() }

        @JvmStatic
        fun createConfig(coverUuid: String, sessionUuid: String): Config = Config(coverUuid, sessionUuid)
    }
}
