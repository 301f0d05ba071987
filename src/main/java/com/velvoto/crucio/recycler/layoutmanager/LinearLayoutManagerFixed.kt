package com.velvoto.crucio.recycler.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * This package's name for [com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed].
 */
open class LinearLayoutManagerFixed @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
) : com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed(context, orientation, reverseLayout)
