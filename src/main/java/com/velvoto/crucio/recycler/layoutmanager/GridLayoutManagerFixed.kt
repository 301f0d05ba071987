package com.velvoto.crucio.recycler.layoutmanager

import android.content.Context

/**
 * This package's name for [com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed].
 */
open class GridLayoutManagerFixed : com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed {
    constructor(context: Context, spanCount: Int) : super(context, spanCount)

    constructor(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
        super(context, spanCount, orientation, reverseLayout)
}
