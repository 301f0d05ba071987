/*
 * A named layer rectangle; EMPTY, with a zero Rect, pads frame lists.
 */
package sketch

import android.graphics.Rect

data class Layer(val name: String, val rect: Rect) {
    companion object {
        @JvmStatic
        val EMPTY: Layer = Layer("empty", Rect())
    }
}
