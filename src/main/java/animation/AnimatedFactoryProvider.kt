/*
 * Contract for the object that AnimatedFactoryLoader creates and returns: it builds a
 * DrawableLoader for a Context and exposes two ImageDecoder getters.
 */
package animation

import android.content.Context
import app.drawable.DrawableLoader
import decode.ImageDecoder

interface AnimatedFactoryProvider {

    fun createAnimatedFactory(context: Context): DrawableLoader

    fun getCpuExecutor(): ImageDecoder

    fun getIoExecutor(): ImageDecoder
}
