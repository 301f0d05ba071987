package unnamed

import android.view.View
import com.velvoto.crucio.R

/**
 * Taps on the story header's easter-egg mark (ActionFunction 26 builds kind 7 with the header
 * binder, the only kind any caller builds): the mark tells the reader the collection hides
 * easter-egg chapters.
 */
class EasterEggCallback(private val target: Any, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        ToastUtils.showToastFromResource(R.string.story_easter_egg_hint)
    }
}
