package player

import android.view.Surface

/**
 * Surface回调
 */
interface SurfaceCallback : Resumable {

    /**
     * 设置surface
     */
    fun setSurface(surface: Surface)
}
