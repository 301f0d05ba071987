/*
 * Holds a name, an Android Rect and a list of Layer2 values as one data value.
 */
package unnamed

import android.graphics.Rect

data class AnimateLayerGroup(val name: String, val rect: Rect, val list: List<Layer2>)
