/*
 * Pairs a named animation's frame layers with the mask rectangle they share.
 */
package sketch

import android.graphics.Rect

data class AnimateLayerGroup(val name: String, val rect: Rect, val list: List<Layer>) {
    companion object
}
