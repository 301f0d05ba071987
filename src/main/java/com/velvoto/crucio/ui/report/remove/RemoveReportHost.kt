package com.velvoto.crucio.ui.report.remove

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import me.relex.largeimage.LargeImageInfo

/**
 * What the remove-report screen needs from the fragment hosting it.
 */
interface RemoveReportHost {
    fun getFragment(): Fragment

    fun getChildFragmentManager(): FragmentManager

    fun getLifecycleScope(): LifecycleCoroutineScope

    /**
     * Accepts null, so a host must cope with having no adapter set.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?)

    fun getReportType(): String

    /** The description the user typed, which a report that requires one must not leave empty. */
    fun getDescription(): String

    fun handleResult(data: Intent)

    fun showLargeImage(largeImage: LargeImageInfo)
}
