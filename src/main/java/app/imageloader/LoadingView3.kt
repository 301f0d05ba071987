/*
 * Loading indicator contract: build its view in a container, then show 0–100 progress.
 */
package app.imageloader

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntRange

interface LoadingView3 {

    fun createLoadingView(context: Context, container: ViewGroup): View

    fun progress(@IntRange(from = 0, to = 100) progress: Int)
}
