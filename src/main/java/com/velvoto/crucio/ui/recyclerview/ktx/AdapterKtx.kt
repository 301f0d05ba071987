package com.velvoto.crucio.ui.recyclerview.ktx

import androidx.recyclerview.widget.RecyclerView

/** Rebinds every item of the adapter in place, e.g. after a theme or layout change. */
fun RecyclerView.Adapter<*>.notifyAllItemsChanged() {
    notifyItemRangeChanged(0, itemCount)
}
