/*
 * Single-method callback interface; onFirstFrame takes no arguments and returns nothing.
 */
package player

interface FirstFrameListener {
    fun onFirstFrame()
}
