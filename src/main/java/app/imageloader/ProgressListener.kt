/*
 * Reports loading progress as a 0-to-1 fraction, then signals completion.
 */
package app.imageloader

import androidx.annotation.FloatRange

interface ProgressListener {

    /**
     * 百分比为0~1
     */
    fun setPercent(@FloatRange(from = 0.0, to = 1.0) percent: Float)

    fun onFinished()
}
