package com.velvoto.crucio.ui.ugc.detail.contract

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * The collection detail screen as its presenter and event processor drive it (UgcDetailActivity
 * implements it); the lifecycle is the screen's own.
 */
interface UgcDetailView : LifecycleOwner {
    fun getFragmentActivity(): FragmentActivity

    fun setAdapter(adapter: RecyclerView.Adapter<*>)

    fun clearHeader()

    /** The toolbar "more" button, which opens the author menu. */
    fun setMoreVisible(visible: Boolean)

    fun setHeaderVisible(visible: Boolean)

    fun setToolbarTitle(title: String)

    /** The bar for writing a new chapter. */
    fun setCreateStoryLayoutVisible(visible: Boolean)

    fun showOfflineView(msg: String)

    fun setAppBarScrollFlags(visible: Boolean)

    fun addScrollListener(listener: RecyclerView.OnScrollListener)
}
