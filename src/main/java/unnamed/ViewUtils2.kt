/*
 * Collects view helpers: fading, window-insets and IME-animation binding, debounced clicks, size
 * setters, reflective RecyclerView cache clearing, cursor and keyboard utilities, ViewPager
 * adapter swaps and keyboard focus requests. The insets binders install their listeners and then
 * request insets at once if the view is attached, or register ViewAttachListener otherwise. Static
 * wrappers at the end let callers pass the view as an argument; they forward to the extension
 * versions.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.internal.Ref
import li.etc.skycommons.R
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import li.etc.skycommons.view.ViewUtil2ApplyWindowInsetsWithImeAnimation

object ViewUtils2 {
    /**
     * Animates alpha to 0 over duration milliseconds, 300 by default. HideOnAnimationEndListener
     * receives the view and the optional callback for the end of the animation.
     */
    fun fadeOut(view: View, duration: Long = 300L, callback: AnimationEndCallback? = null) {
        view.animate().alpha(0f).setDuration(duration).apply {
            setListener(HideOnAnimationEndListener(view, callback))
            start()
        }
    }

    fun View.setInsetsListener(listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            listener(v, insets)
        }
        // An attached view has insets re-requested right away so the new listener runs; a detached
        // view gets ViewAttachListener instead.
        if (isAttachedToWindow) {
            ViewCompat.requestApplyInsets(this)
        } else {
            addOnAttachStateChangeListener(ViewAttachListener(this))
        }
    }

    fun View.bindImeListener(compositeListener: IMEWindowInsetsCompositeListener) {
        // One composite object serves as both the insets listener and the insets-animation
        // callback, so plain insets and IME animation frames reach the same handler.
        ViewCompat.setOnApplyWindowInsetsListener(this, compositeListener)
        ViewCompat.setWindowInsetsAnimationCallback(this, compositeListener)
        if (isAttachedToWindow) {
            ViewCompat.requestApplyInsets(this)
        } else {
            addOnAttachStateChangeListener(ViewAttachListener(this))
        }
    }

    @JvmName("bindImeAnimationOn")
    fun View.bindImeAnimation(
        onApplyInsets: (WindowInsetsCompat) -> Unit,
        onAnimation: (View, WindowInsetsCompat, AnimationParams) -> Unit,
    ) {
        // Only the insets and animation lambdas are supplied; the other two constructor slots stay
        // null.
        val compositeListener = ViewUtil2ApplyWindowInsetsWithImeAnimation(
            onApplyInsets,
            null,
            onAnimation,
            null
        )
        bindImeListener(compositeListener)
    }

    /**
     * The static form callers use, taking the view first; the handlers may return anything (merged
     * lambda classes return their case's value), which is ignored.
     */
    @JvmStatic
    fun bindImeAnimation(
        view: View,
        onApplyInsets: (WindowInsetsCompat) -> Any?,
        onAnimation: (View, WindowInsetsCompat, AnimationParams) -> Any?,
    ) = view.bindImeAnimation({ onApplyInsets(it) }, { v, insets, params -> onAnimation(v, insets, params) })

    fun View.setDebouncedClickListener(
        onClick: (view: View) -> Unit
    ) {
        // The 800 ms interval is stored as a view tag under internal_view_click_delay before
        // ClickDispatcher3, which wraps onClick, is set as the click listener.
        val interval = 800L
        setTag(R.id.internal_view_click_delay, interval)
        setOnClickListener(ClickDispatcher3(this, onClick, 27.toByte()))
    }

    fun View.setViewHeight(height: Int) {
        // Assigning layoutParams requests a new layout, so it is skipped when the height already
        // matches; the view must already have layout params.
        if (layoutParams.height != height) {
            layoutParams = layoutParams.apply {
                this.height = height
            }
        }
    }

    fun View.setViewWidth(width: Int) {
        if (layoutParams.width != width) {
            layoutParams = layoutParams.apply {
                this.width = width
            }
        }
    }

    @JvmStatic
    fun BottomSheetBehavior<*>.setPeekHeight(height: Int) {
        // Assignment happens only on a real change, so an equal height leaves the behavior
        // untouched.
        if (peekHeight != height) {
            peekHeight = height
        }
    }

    @JvmStatic
    fun RecyclerView.clearRecycler() {
        // Walks up from the runtime class to RecyclerView itself, because subclasses do not
        // declare mRecycler. It then calls the private Recycler.clear() reflectively and empties
        // the recycled view pool. Any reflection failure is printed and swallowed, leaving the
        // caches as they were.
        try {
            var clz: Class<*>? = javaClass
            while (clz != null) {
                if (clz.name == RecyclerView::class.java.name) {
                    val field = clz.getDeclaredField("mRecycler")
                    field.isAccessible = true

                    val recyclerClz = Class.forName(RecyclerView.Recycler::class.java.name)
                    val clearMethod = recyclerClz.getDeclaredMethod("clear")
                    clearMethod.isAccessible = true
                    clearMethod.invoke(field.get(this))

                    recycledViewPool.clear()

                    return
                } else {
                    clz = clz.superclass
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun EditText.getCursorBottom(): Int {
        val index = selectionStart
        // Returns the pixel bottom of the line holding the cursor, in text-layout coordinates. It
        // returns -1 when there is no selection (selectionStart is -1) or the layout is not built
        // yet.
        return if (index >= 0 && layout != null) {
            val lineIndex = layout.getLineForOffset(index)
            layout.getLineBottom(lineIndex)
        } else {
            -1
        }
    }

    @JvmStatic
    fun EditText.hideKeyboard(window: Window?) {
        // The window's decor-view token is preferred; the EditText's own token is used when the
        // window or its token is null.
        val windowToken = window?.decorView?.windowToken ?: this.windowToken

        val manager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(windowToken, 0)
    }

    fun ViewPager.setCurrentItemSafe(newAdapter: PagerAdapter?, newItem: Int?) {
        val item = if (newAdapter != null && newItem != null) {
            // Clamps the item into [0, count - 1]. For example, 7 with 5 pages becomes 4, and an
            // empty adapter gives 0, because coercing to -1 is then raised to 0.
            newItem.coerceAtMost(newAdapter.count - 1).coerceAtLeast(0).also {
                // For a nonzero target, mCurItem is written reflectively before the adapter is
                // assigned. A failure is only printed; the setCurrentItem call below still runs.
                if (it != 0) {
                    try {
                        val scrollState = ViewPager.SCROLL_STATE_IDLE
                        ViewPager::class.java.getDeclaredField("mCurItem").apply {
                            isAccessible = true
                            setInt(this@setCurrentItemSafe, it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            null
        }
        adapter = newAdapter
        // Jumps without smooth scrolling, and only when the pager is not already on the clamped
        // item; a null adapter or item skips the jump.
        if (item != null && currentItem != item) {
            setCurrentItem(item, false)
        }
    }

    @JvmStatic
    fun requestFocusSafely(target: EditText, window: Window?) {
        var view: View? = target
        // A target that accepts text input, or any target in the layout editor, takes focus;
        // otherwise the keyboard is aimed at the window's focused view.
        if (target.isInEditMode || target.onCheckIsTextEditor()) {
            target.requestFocus()
        } else {
            view = window?.currentFocus
        }
        if (view == null) {
            // With no view found, the window's content root is used; a null window ends the method
            // here.
            view = window?.findViewById<View>(android.R.id.content) ?: return
        }
        // With window focus, ShowSoftInputRunnable is posted now; without it,
        // WindowFocusPostListener waits for a focus change. Both receive the view through a
        // Ref.ObjectRef holder.
        if (view.hasWindowFocus()) {
            view.post(ShowSoftInputRunnable(Ref.ObjectRef<View>().also { it.element = view }, 0.toByte()))
        } else {
            view.viewTreeObserver.addOnWindowFocusChangeListener(WindowFocusPostListener(Ref.ObjectRef<View>().also { it.element = view }))
        }
    }

    // The call forms most callers use, with the view passed as an argument; each runs the member
    // above of the same name.
    @JvmStatic
    @JvmName("setInsetsListenerOf")
    fun setInsetsListener(view: View, listener: (View, WindowInsetsCompat) -> Any?) =
        view.setInsetsListener { v, insets -> listener(v, insets); insets }

    /**
     * The listener only reads the insets; they are returned unchanged, so this listener consumes
     * nothing.
     */
    @JvmStatic
    @JvmName("setInsetsListenerOf")
    fun setInsetsListener(view: View, listener: (WindowInsetsCompat) -> Unit) =
        view.setInsetsListener { _, insets -> listener(insets); insets }

    @JvmStatic
    @JvmName("bindImeListenerOf")
    fun bindImeListener(view: View, compositeListener: IMEWindowInsetsCompositeListener) = view.bindImeListener(compositeListener)

    @JvmStatic
    fun setViewWidth(width: Int, view: View) = view.setViewWidth(width)

    @JvmStatic
    fun setViewHeight(height: Int, view: View) = view.setViewHeight(height)

    @JvmName("clearRecyclerOf")
    fun clearRecycler(recyclerView: RecyclerView) = recyclerView.clearRecycler()

    @JvmName("getCursorBottomOf")
    fun getCursorBottom(editText: EditText): Int = editText.getCursorBottom()

    @JvmName("hideKeyboardOf")
    fun hideKeyboard(editText: EditText, window: Window?) = editText.hideKeyboard(window)
}
