package li.etc.skycommons.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import li.etc.skycommons.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Set this view's click timestamp.
 */
fun <T : View> T.setClickTimestamp(value: Long?) {
    // A null value removes the stored timestamp.
    setTag(R.id.internal_view_click_timestamp, value)
}

/**
 * Set this view's click delay.
 */
fun <T : View> T.setClickDelay(value: Long?) {
    setTag(R.id.internal_view_click_delay, value)
}

/**
 * Describe the view click timestamp.
 */
fun <T : View> T.getClickTimestamp(): Long? =
    if (getTag(R.id.internal_view_click_timestamp) != null) {
        // A tag holding a non-`Long` value reads as null.
        getTag(R.id.internal_view_click_timestamp) as? Long
    } else null

/**
 * Describe this view's click delay.
 */
fun <T : View> T.getClickDelay(): Long? =
    if (getTag(R.id.internal_view_click_delay) != null) {
        getTag(R.id.internal_view_click_delay) as? Long
    } else null

/**
 * Set the adapter of this ViewPager and move to the target position, clamped to the adapter's range,
 * without smooth scrolling.
 *
 * @param adapter The adapter to set for the ViewPager.
 * @param targetPosition The new position to adopt.
 *
 */
fun ViewPager.setAdapterAtPosition(adapter: PagerAdapter?, targetPosition: Int?) {
    val newPosition = adapter?.let {
        // With an empty adapter this is -1, and the two coercions still give 0. With 5 pages, a
        // target of 9 becomes 4 and -3 becomes 0.
        val adapterCount = it.count - 1
        targetPosition?.coerceAtMost(adapterCount)?.coerceAtLeast(0)
    }
    // Position 0 is not preset here; `setAdapter` and the `setCurrentItem` check below still end
    // on the clamped position.
    newPosition?.takeIf { it != 0 }?.let {
        try {
            val scrollStateIdle = ViewPager.SCROLL_STATE_IDLE
            // Preset the current item so setAdapter starts at the target page
            val curItem = ViewPager::class.java.getDeclaredField("mCurItem")
                .apply { isAccessible = true }
            curItem.setInt(this, it)
        } catch (e: Exception) {
            // A reflection failure is only logged; the `setCurrentItem` call below still moves to
            // the target page.
            e.printStackTrace()
        }
    }
    setAdapter(adapter)
    // Jumps without animation only when `setAdapter` did not already land on the clamped position.
    newPosition?.takeIf { getCurrentItem() != it }?.let { setCurrentItem(it, false) }
}

/**
 * Requests focus for this [EditText] and shows the soft keyboard once the target view has window focus.
 * Falls back to the window's focused view or its content view when this view is not a text editor.
 */
fun EditText.showSoftInputOnFocus(window: Window?) {
    var view = if (isInEditMode || onCheckIsTextEditor()) {
        requestFocus()
        this
    } else {
        window?.currentFocus
    }
    // With no focus target, use the window's content view; a null window or missing content view
    // ends the call.
    view = view ?: ((window ?: return)
        .findViewById<View>(android.R.id.content) ?: return)
    val target = view ?: return
    if (target.hasWindowFocus()) {
        // Posting defers the keyboard request until the current focus handling has run.
        target.post { showSoftInputNow(target) }
    } else {
        val viewTreeObserver = target.viewTreeObserver

        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {

            private fun showInput(view: View) {
                val inputMethodService = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
                inputMethodService.showSoftInput(view, 0)
            }

            override fun onWindowFocusChanged(hasFocus: Boolean) {
                // Read the observer again, since the one captured at registration may no longer be
                // alive.
                val viewTreeObserver = target.viewTreeObserver
                if (viewTreeObserver.isAlive) {
                    if (hasFocus) {
                        target.post { showInput(target) }
                    }
                    // The listener is dropped after the first focus change, whether or not the
                    // keyboard was shown.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

/**
 * Shows the soft keyboard for the given view.
 */
private fun showSoftInputNow(view: View) {
    val inputMethodService = view.context
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodService.showSoftInput(view, 0)
}

/** Fades out this view and sets its visibility to View.GONE. */
@JvmOverloads
fun View.fadeOut(duration: Long = 300, onEnd: (() -> Unit)? = null) {
    animate().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            visibility = View.GONE
            onEnd?.invoke()
        }
    }).start()
}

/** Fades in this view and sets its visibility to View.VISIBLE. This is the opposite of [fadeOut]. */
@JvmOverloads
fun View.fadeIn(duration: Long = 300, onEnd: (() -> Unit)? = null) {
    visibility = View.VISIBLE
    // Alpha is reset to 0, so the fade starts from transparent even if the view was already
    // showing.
    alpha = 0f
    animate().alpha(1f).setDuration(duration).apply {
        setListener(null)
        onEnd?.let {
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    it()
                }
            })
        }
    }.start()
}

/**
 * Checks whether a click on this view is allowed.
 */
fun <T : View> T.isClickAllowed(): Boolean {
    // Uptime is monotonic, so wall-clock changes cannot open or close the throttle window.
    val currentTime = SystemClock.uptimeMillis()
    val timestamp = getClickTimestamp()
    // With no delay set, every click is allowed and no timestamp is recorded.
    val delay = getClickDelay() ?: return true
    if (timestamp == null) {
        setClickTimestamp(currentTime)
        return true
    }
    // Timestamp 1000 and delay 800: a click at 1500 is rejected without moving the window, and a
    // click at 1800 is allowed and becomes the new timestamp.
    return if (currentTime - timestamp >= delay) {
        setClickTimestamp(currentTime)
        true
    } else false
}

/**
 * Set a throttled click listener that ignores clicks within the given delay.
 */
fun <T : View> T.setThrottledClickListener(delay: Long = 800, block: T.() -> Unit) {
    setClickDelay(delay)
    setOnClickListener { if (isClickAllowed()) block() }
}

/**
 * Set the view height to the given value.
 */
fun View.setHeight(newHeight: Int) {
    if (layoutParams.height != newHeight) {
        layoutParams.height = newHeight
        // Reassigning the params makes the view request a new layout; changing the field in place
        // does not.
        layoutParams = layoutParams
    }
}

/**
 * Set the view width to the given value.
 */
fun View.setWidth(newWidth: Int) {
    if (layoutParams.width != newWidth) {
        layoutParams.width = newWidth
        layoutParams = layoutParams
    }
}

/**
 * Set sheet view peek height to the given value.
 */
fun BottomSheetBehavior<out View>.setSheetPeekHeight(newPeekHeight: Int) {
    if (peekHeight != newPeekHeight) {
        peekHeight = newPeekHeight
    }
}

/**
 * Provide a listener for view insets.
 */
fun View.setInsetsCallback(callback: (View, WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        callback.invoke(v, insets)
        // Insets are returned unconsumed, so child views still receive them.
        insets
    }
    requestApplyInsetsWhenAttached()
}

/**
 * Provide listeners for IME insets and their animation.
 */
fun View.setImeAnimationListener(
    windowInsetsListener: (WindowInsetsCompat, Boolean, Int) -> Unit,
    duringAnimationListener: ((WindowInsetsCompat, Boolean, Int) -> Unit)? = null,
    progressListener: ((Boolean, Int, Int, Int) -> Unit)? = null,
    animationEndListener: (() -> Unit)? = null,
) {
    registerInsetsListener(
        object : IMEWindowInsetsAnimationListener() {
            override fun onImeInsetsChanged(
                windowInsets: WindowInsetsCompat,
                isImeVisible: Boolean,
                maxInsetBottom: Int,
            ) {
                windowInsetsListener.invoke(windowInsets, isImeVisible, maxInsetBottom)
            }

            override fun onImeInsetsAnimating(
                windowInsets: WindowInsetsCompat,
                isImeVisible: Boolean,
                maxInsetBottom: Int,
            ) {
                duringAnimationListener?.invoke(windowInsets, isImeVisible, maxInsetBottom)
            }

            override fun onImeAnimationProgress(
                animationMaxInsetBottom: Int,
                animationHeight: Int,
                diffY: Int,
                isImeVisible: Boolean,
            ) {
                progressListener?.invoke(isImeVisible, animationMaxInsetBottom, animationHeight, diffY)
            }

            override fun onImeAnimationEnd() {
                animationEndListener?.invoke()
            }
        }
    )
}

/**
 * Register a listener for IME insets.
 */
fun View.registerInsetsListener(listener: IMEWindowInsetsAnimationListener) {
    ViewCompat.setOnApplyWindowInsetsListener(this, listener)
    ViewCompat.setWindowInsetsAnimationCallback(this, listener)
    requestApplyInsetsWhenAttached()
}

/**
 * Clear the RecyclerView cached views.
 */
fun RecyclerView.clearRecycledViews() {
    try {
        var recyclerViewClass: Class<*>? = javaClass

        // `getDeclaredField` only sees fields declared on that exact class, so walk up from any
        // subclass to `RecyclerView` itself first.
        while (recyclerViewClass != null && recyclerViewClass.name != RecyclerView::class.java.name) {
            recyclerViewClass = recyclerViewClass.superclass
        }

        if (recyclerViewClass == null) {
            return
        }

        val recyclerField = recyclerViewClass.getDeclaredField("mRecycler").apply {
            isAccessible = true
        }

        val recyclerClass = Class.forName(RecyclerView.Recycler::class.java.name)
        val clearMethod = recyclerClass.getDeclaredMethod("clear").apply { isAccessible = true }
        clearMethod.invoke(recyclerField.get(this))
        recycledViewPool.clear()
    } catch (e: Exception) {
        // If any reflective step throws, `recycledViewPool.clear()` is skipped as well.
        e.printStackTrace()
    }
}

/**
 * Calculate EditText cursor line bottom value.
 * Useful when on text edit position changed.
 */
fun EditText.getCursorLineBottom(): Int {
    // Stays -1 when there is no selection or the text layout has not been built yet.
    var y = -1
    val cursorPos = selectionStart
    val layout = layout
    if (cursorPos >= 0 && layout != null) {
        val line = layout.getLineForOffset(cursorPos)
        y = layout.getLineBottom(line)
    }
    return y
}

/**
 * Hides the soft keyboard, using the window's token when available and this view's token otherwise.
 */
fun EditText.hideSoftInput(window: Window?) {
    val view = window?.decorView
    var token = view?.windowToken
    // Falls back to this view's own token when the window or its decor view has none.
    if (window == null || view == null || token == null) {
        token = windowToken
    }
    val inputMethodService = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodService.hideSoftInputFromWindow(token, 0)
}

/**
 * Request insets now if attached, otherwise as soon as the view gets attached to a window.
 */
fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
        return
    }
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Removed on the first attach, so insets are requested only once.
            v.removeOnAttachStateChangeListener(this)
            ViewCompat.requestApplyInsets(this@requestApplyInsetsWhenAttached)
        }

        override fun onViewDetachedFromWindow(v: View) {
        }
    })
}

/**
 * The helpers above for callers that name them as ViewUtil2.x(view, ...).
 */
object ViewUtil2 {
    @JvmStatic
    fun setInsetsCallback(view: View, callback: (View, WindowInsetsCompat) -> Unit) = view.setInsetsCallback(callback)

    @JvmStatic
    fun registerInsetsListener(view: View, listener: IMEWindowInsetsAnimationListener) = view.registerInsetsListener(listener)

    /** Same wiring as [registerInsetsListener], for the composite listener. */
    @JvmStatic
    fun registerInsetsListener(view: View, listener: IMEWindowInsetsCompositeListener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
        ViewCompat.setWindowInsetsAnimationCallback(view, listener)
        view.requestApplyInsetsWhenAttached()
    }

    @JvmStatic
    fun showSoftInput(editText: EditText, window: Window?) = editText.showSoftInputOnFocus(window)

    @JvmStatic
    fun hideSoftInput(editText: EditText, window: Window?) = editText.hideSoftInput(window)

    @JvmStatic
    fun getCursorLineBottom(editText: EditText): Int = editText.getCursorLineBottom()

    @JvmStatic
    fun clearRecycledViews(recyclerView: RecyclerView) = recyclerView.clearRecycledViews()

    @JvmStatic
    fun setHeight(view: View, height: Int) = view.setHeight(height)

    @JvmStatic
    fun setWidth(view: View, width: Int) = view.setWidth(width)

    @JvmStatic
    fun setSheetPeekHeight(behavior: BottomSheetBehavior<out View>, peekHeight: Int) = behavior.setSheetPeekHeight(peekHeight)

    @JvmStatic
    fun setAdapterAtPosition(viewPager: ViewPager, adapter: PagerAdapter?, targetPosition: Int?) =
        viewPager.setAdapterAtPosition(adapter, targetPosition)

    @JvmStatic
    fun <T : View> setThrottledClickListener(view: T, delay: Long = 800, block: T.() -> Unit) =
        view.setThrottledClickListener(delay, block)
}
