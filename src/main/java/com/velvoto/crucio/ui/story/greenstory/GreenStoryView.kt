/*
 * Declares what a story reading screen provides to code that drives it. It covers list setup
 * through a RecyclerView adapter and scroll listener, positioning and progress, loading and
 * toolbar visibility, and user messages. It also exposes the host's lifecycle, coroutine scope,
 * activity, fragment manager and result launcher, so callers can tie work and navigation to that
 * host.
 */
package com.velvoto.crucio.ui.story.greenstory

import android.content.Intent
import android.view.GestureDetector
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

/**
 * 绿色小说的各个组件接口
 */
interface GreenStoryView {

    /**
     * 此处不同泛型，因此声明为 star projection
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>)

    fun setProgress(progress: Int)

    /**
     * 布局到指定的位置
     */
    fun scrollToPositionWithOffset(position: Int, offset: Int)

    fun setLoadingVisible(show: Boolean, ignoreVerticalScrollExtent: Boolean)

    fun refresh()

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener)

    fun setGestureListener(gestureListener: GestureDetector.OnGestureListener)

    fun setPosition(position: Int)

    fun setToolbarVisible(show: Boolean)

    fun showToast(msg: String)

    fun dismiss()

    fun clearState()

    fun showMessage(message: String)

    val isInteractive: Boolean

    /**
     * Work launched in this scope follows the host's lifecycle, so callers need not cancel it by
     * hand.
     */
    fun getLifecycleScope(): LifecycleCoroutineScope

    fun reload()

    /**
     * Callers start activities through this launcher with an Intent, and results come back through
     * the launcher the implementer created.
     */
    fun getActivityLauncher(): ActivityResultLauncher<Intent>

    fun getLifecycle(): Lifecycle

    fun requireActivity(): FragmentActivity

    fun getSupportFragmentManager(): FragmentManager
}
