package unnamed

import android.view.View

/** A gallery cell's clicks: mode 0 (the delete overlay) asks to delete [item], 1 (the image) opens it. */
class ItemClickListener5(private val listener: StateListener?, private val item: AiImageComposite, private val mode: Byte) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0.toByte() -> listener?.onStop(item)
            else -> listener?.onStart(item)
        }
    }
}
