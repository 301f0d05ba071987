package com.velvoto.crucio.recycler.layoutmanager

/**
 * This package's name for [com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed].
 */
open class StaggeredGridLayoutManagerFixed(spanCount: Int, orientation: Int) :
    com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed(spanCount, orientation)
