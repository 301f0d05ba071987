/*
 * Declares what a report host must supply: its fragment, child fragment manager and lifecycle
 * coroutine scope, the object type, plus callbacks to install a list adapter, take a result Intent
 * and show a large image.
 */
package com.velvoto.crucio.ui.report.remove

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import li.etc.widget.largedraweeview.LargeDraweeInfo

interface ReportHost {
    fun getFragment(): Fragment

    fun getChildFragmentManager(): FragmentManager

    fun getLifecycleScope(): LifecycleCoroutineScope

    fun getObjectType(): String

    fun setAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>)

    fun handleResult(data: Intent)

    fun showLargeImage(largeImageInfo: LargeDraweeInfo)
}
