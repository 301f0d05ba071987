package unnamed

import com.velvoto.crucio.ui.widget.pag.SkyPagView

/**
 * Posted by a [SkyPagView]'s animation listener: kind 0 tells its callback the animation began,
 * kind 1 that it ended.
 */
class PagStateRunnable(private val view: SkyPagView, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> view.pagCallback?.onPlayBegin()
            1 -> view.pagCallback?.onPlayEnd()
        }
    }
}
