package com.velvoto.crucio.live.ui.effect.manager

import android.view.View

/** The view LiveGlobalFloatManager plays floating banners in (LiveFloatView). */
interface FloatPlayer {
    /** Starts showing [model]; false while another banner is still on screen, so the caller keeps it queued. */
    fun showEffect(model: FloatModel): Boolean

    /** Called with the view when a banner has left the screen. */
    fun setOnPlayFinishListener(listener: ((View) -> Unit)?)
}
