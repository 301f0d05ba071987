package com.velvoto.crucio.ui.discovery.gallery

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.MmkvSettings

/**
 * The one-time guide to the discovery categories, shown over the page; a tap marks it seen
 * ("discovery_tag_guide", the flag Discovery2Fragment checks) and closes it.
 */
class DiscoveryTagGuide(private val activity: Activity) {

    fun show(anchor: View) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val guideView = LayoutInflater.from(activity).inflate(R.layout.discovery_tag_guide, null)
        val popupWindow = PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        guideView.setOnClickListener {
            // The flag is written before dismissing, as the home reading-orientation guide does.
            MmkvSettings.putBoolean("discovery_tag_guide", true)
            popupWindow.dismiss()
        }
        // Posted so the anchor has a window token when the page has just been laid out.
        anchor.post {
            if (anchor.windowToken != null && !activity.isFinishing) {
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }
}
