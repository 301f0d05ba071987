/*
 * Turns every detailed adapter notification into one onChanged call, so a subclass implements a
 * single method to react to any data set change; the range overrides are final and drop their
 * positions, counts and payloads.
 */
package com.velvoto.crucio.ui.recyclerview.tools

import androidx.recyclerview.widget.RecyclerView

abstract class DataSetChangeObserver : RecyclerView.AdapterDataObserver() {

    /**
     * The only hook left to subclasses; it runs once per notification of any kind.
     */
    abstract override fun onChanged()

    final override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

    final override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    final override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()

    final override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

    final override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onChanged()
}
