/*
 * Describes what the report presenter needs from its host screen: fragment, lifecycle scope, child
 * fragment manager, entered text, list adapter setup, image preview and closing.
 */
package com.velvoto.crucio.ui.report.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import me.relex.largeimage.LargeImageInfo

interface ReportView {
    val fragment: Fragment
    val lifecycleScope: LifecycleCoroutineScope

    fun getChildFragmentManager(): FragmentManager
    fun getContent(): String
    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>)
    fun showLargeImage(largeImage: LargeImageInfo)
    fun finish()
}
