/*
 * A FrameLayout that switches among loading, empty and error placeholders held in three ViewStubs,
 * based on an integer state. Callers set that state through the show methods. Once StateBinder
 * binds a DataSource, the source's listener sets it instead, and the manual show methods (apart
 * from showLoading) then return without effect. Subclasses assign the stubs and supply
 * bindErrorView and loadPage, which fills in text. On detach the source's listeners are replaced
 * and the source is kept weakly so it can be bound again on reattach. In debuggable apps, resuming
 * before any binding fails a check.
 */
package li.etc.widget.placeholder

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.lang.ref.WeakReference
import li.etc.paging.pageloader3.StatusObservable

abstract class BaseEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds no state of its own; it writes straight into the enclosing view's fields, so any
     * binder from Builder() or Config() acts on the same view.
     */
    inner class StateBinder {

        fun showErrorRes(code: Int, @StringRes resId: Int) {
            // Only resolves the string and hands it to loadPage; the displayed state does not
            // change.
            loadPage(code, context.getString(resId))
        }

        fun bindDataSource(source: DataSource<*>?) {
            // Set even for a null source, which satisfies the debug check. Clearing
            // detachedSourceRef keeps a later reattach from binding an older source again.
            configured = true
            detachedSourceRef = null
            if (source != null) {
                // This is the only place bound is set, and this class never resets it, so the
                // manual show methods stay disabled for the life of the view.
                bound = true
                // Held weakly so the view does not keep the source alive.
                dataSourceRef = WeakReference(source)
                // A page loader's status comes with its error message, the error view's text.
                if (source is StatusObservable) source.observeStatus { newState, _, message ->
                    state = newState
                    currentErrorMessage = message
                    showState(true)
                } else source.setStateListener { newState ->
                    state = newState
                    showState(true)
                }
            } else {
                // With no source, the current state is redrawn; for a new view, that is loading.
                showState(true)
            }
        }

        fun applyLayoutResource(@LayoutRes resource: Int) {
            // Zero means "no layout given" and keeps the stub's existing resource.
            if (resource != 0) {
                emptyViewStub.layoutResource = resource
            }
        }

        // The names callers give the steps above; each does what the member it names does, and the
        // setters hand back this binder for chaining.
        fun build(source: DataSource<*>? = null) = bindDataSource(source)
        fun attach(source: DataSource<*>? = null) = bindDataSource(source)
        fun bind(source: DataSource<*>? = null) = bindDataSource(source)
        fun show(source: DataSource<*>?) = bindDataSource(source)
        fun bindPageLoader(source: DataSource<*>?) = bindDataSource(source)
        /**
         * apply returns the binder, so these calls can be chained; the retry-named setters below
         * all set the same reconnect listener.
         */
        fun setReconnectClickListener(listener: (() -> Unit)?) = apply { reconnectClickListener = listener }
        // Merged lambda classes (a Function0 whatever its result) as the reconnect action.
        @JvmName("setReconnectClickFunction")
        fun setReconnectClickListener(listener: Function0<*>?) = apply { reconnectClickListener = listener?.let { { it.invoke(); Unit } } }
        fun setRetryListener(listener: (() -> Unit)?) = setReconnectClickListener(listener)
        fun setOnRetryListener(listener: (() -> Unit)?) = setReconnectClickListener(listener)
        fun setOnRetry(listener: (() -> Unit)?) = setReconnectClickListener(listener)
        fun setRetryAction(listener: (() -> Unit)?) = setReconnectClickListener(listener)
        fun onRetry(listener: (() -> Unit)?) = setReconnectClickListener(listener)
        fun onRetryClick(listener: (() -> Unit)?) = setReconnectClickListener(listener)
        /**
         * The setEmpty variants only pass text to loadPage; they do not show the empty view.
         */
        fun setEmpty(code: Int, @StringRes resId: Int) = apply { showErrorRes(code, resId) }
        fun setEmpty(code: Int, message: String) = apply { loadPage(code, message) }
        fun setEmptyContent(code: Int, @StringRes resId: Int) = apply { showErrorRes(code, resId) }
        fun setEmptyContent(code: Int, message: String) = apply { loadPage(code, message) }
        fun setEmptyResource(code: Int, @StringRes resId: Int) = apply { showErrorRes(code, resId) }
        fun setEmptyLayout(@LayoutRes resource: Int) = apply { applyLayoutResource(resource) }
    }

    // Other names callers give the binder.
    @Suppress("FunctionName") fun Builder(): StateBinder = StateBinder()
    @Suppress("FunctionName") fun Config(): StateBinder = StateBinder()

    /**
     * Assigned by the subclass during inflation and checked in onFinishInflate; every state change
     * touches all three.
     */
    lateinit var emptyViewStub: ViewStub
    lateinit var loadingViewStub: ViewStub
    lateinit var errorViewStub: ViewStub

    /**
     * Created only when the app is debuggable; otherwise it is null, and attach and detach skip
     * registering it.
     */
    private val attachObserver: DefaultLifecycleObserver? =
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    if (!isInEditMode) {
                        // Throws IllegalStateException if no bindDataSource call was made before
                        // the screen resumes; this is skipped in the layout editor.
                        check(configured) { "emptyView not config yet" }
                    }
                }
            }
        } else null

    @CallSuper
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Fails fast if a stub was not assigned during inflation
        errorViewStub.inflatedId
        emptyViewStub.inflatedId
        loadingViewStub.inflatedId
    }

    /**
     * True after any bindDataSource call, including one with a null source.
     */
    private var configured = false

    /**
     * True once a non-null source is bound; from then on, the source decides the state.
     */
    private var bound = false

    private var dataSourceRef: WeakReference<DataSource<*>>? = null

    // The source released on detach, bound again when the view is reattached.
    private var detachedSourceRef: WeakReference<DataSource<*>>? = null

    /**
     * A new view starts in loading; this state is also what a null-source bind shows.
     */
    private var state = VIEW_STATE_LOADING

    /**
     * Has no bound guard, so it works even while a source drives the state.
     */
    fun showLoading() {
        state = VIEW_STATE_LOADING
        showState(true)
    }

    fun showErrorMessage(errMessage: String?, hasContent: Boolean) {
        // While a source is bound, manual state changes are ignored.
        if (bound) {
            toString()
            return
        }
        // hasContent true selects the error stub with tap-to-reconnect; false selects
        // ERROR_IN_EMPTY, which shows no stub and only passes the message to errorMessageAction.
        state = if (hasContent) VIEW_STATE_ERROR else VIEW_STATE_ERROR_IN_EMPTY
        currentErrorMessage = errMessage
        showState(true)
    }

    // Other names callers use for showErrorMessage (also with the two arguments the other way round).
    fun showError(errMessage: String?, hasContent: Boolean) = showErrorMessage(errMessage, hasContent)
    fun showError(hasContent: Boolean, errMessage: String?) = showErrorMessage(errMessage, hasContent)
    fun showReconnect(errMessage: String?, hasContent: Boolean) = showErrorMessage(errMessage, hasContent)

    var currentErrorMessage: String? = null

    fun showEmptyOrHidden(isEmpty: Boolean) {
        if (bound) {
            toString()
            return
        }
        if (isEmpty) {
            showEmptyView()
        } else {
            showNothing()
        }
    }

    // Other names callers use for showEmptyOrHidden and showNothing.
    fun showEmpty(isEmpty: Boolean) = showEmptyOrHidden(isEmpty)
    /**
     * The name stands as given: showContent(true) still shows the empty view.
     */
    fun showContent(isEmpty: Boolean) = showEmptyOrHidden(isEmpty)
    fun updateEmptyState(isEmpty: Boolean) = showEmptyOrHidden(isEmpty)
    fun showContent() = showNothing()
    fun showEmpty() = showEmptyView()

    /**
     * Shows [text] with a reload (the reconnect view) when [isReload], else as the empty view's
     * message; a null text keeps the layout's own message.
     */
    fun showEmpty(isReload: Boolean, text: String?) {
        if (isReload) {
            // A reload is the error view with content, which the reconnect tap acts on.
            showErrorMessage(text, true)
        } else {
            // loadPage runs even while a source is bound; in that case only the following
            // showEmptyView is skipped.
            if (text != null) loadPage(0, text)
            showEmptyView()
        }
    }
    fun hide() = showNothing()

    fun showEmptyView() {
        if (bound) {
            toString()
            return
        }
        state = VIEW_STATE_EMPTY
        showState(true)
    }

    fun showNothing() {
        if (bound) {
            toString()
            return
        }
        state = VIEW_STATE_NORMAL
        showState(true)
    }

    /**
     * Every branch first hides all three stubs, so at most one is visible. A stub whose
     * layoutResource is 0 stays hidden, which leaves nothing shown. animate matters only for
     * ERROR_IN_EMPTY.
     */
    fun showState(animate: Boolean) {
        when (state) {
            VIEW_STATE_NORMAL -> {
                hideAllStubs()
            }
            VIEW_STATE_EMPTY -> {
                hideAllStubs()
                if (emptyViewStub.layoutResource != 0) {
                    emptyViewStub.visibility = View.VISIBLE
                }
            }
            VIEW_STATE_LOADING -> {
                hideAllStubs()
                if (loadingViewStub.layoutResource != 0) {
                    loadingViewStub.visibility = View.VISIBLE
                }
            }
            VIEW_STATE_ERROR_IN_EMPTY -> {
                hideAllStubs()
                if (animate) {
                    // Called only when animate is true; both show paths and restore pass true.
                    errorMessageAction?.invoke(currentErrorMessage)
                }
            }
            VIEW_STATE_ERROR -> {
                hideAllStubs()
                if (errorViewStub.layoutResource != 0) {
                    errorViewStub.visibility = View.VISIBLE
                    // Making the stub visible inflates it, and its layout takes the stub's
                    // inflatedId. The click listener and bindErrorView run again on every switch
                    // to the error state.
                    val errorView = findViewById(errorViewStub.inflatedId) as ViewGroup
                    // A tap on the error view is the reconnect: the screen's reconnect action.
                    errorView.setOnClickListener { reconnectClickListener?.invoke() }
                    bindErrorView(errorView)
                }
            }
        }
    }

    /**
     * Called with the inflated error layout each time the error state is shown.
     */
    abstract fun bindErrorView(root: ViewGroup)

    /**
     * Receives a code and text from showErrorRes, setEmpty, showEmpty (code 0) and updateView
     * (imageResId).
     */
    abstract fun loadPage(code: Int, message: String)

    var reconnectClickListener: (() -> Unit)? = null

    /** The Java setter form callers use from Kotlin; sets [reconnectClickListener]. */
    @JvmName("setReconnectClickListenerAlias")
    fun setReconnectClickListener(listener: (() -> Unit)?) {
        reconnectClickListener = listener
    }

    /** The same for merged lambda classes (a Function0 whatever its result). */
    @JvmName("setReconnectClickFunction")
    fun setReconnectClickListener(listener: Function0<*>?) {
        reconnectClickListener = listener?.let { { it.invoke(); Unit } }
    }

    /**
     * Receives the error message when the state is ERROR_IN_EMPTY, the one error case with no stub
     * of its own.
     */
    var errorMessageAction: ((String?) -> Unit)? = null

    /** The empty view's image and message; updateView hands them to loadPage and shows the empty view. */
    var imageResId: Int = 0
    var message: String? = null

    fun updateView(animate: Boolean) {
        // Runs even while bound; only the switch to the empty state is skipped.
        loadPage(imageResId, message.orEmpty())
        if (bound) return
        state = VIEW_STATE_EMPTY
        showState(animate)
    }

    @CallSuper
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers the debug check with the view tree's lifecycle owner, if there is one.
        attachObserver?.let { findViewTreeLifecycleOwner()?.lifecycle?.addObserver(it) }
        // Binds the source saved at detach again, with a fresh binder.
        detachedSourceRef?.get()?.let { StateBinder().bindDataSource(it) }
        detachedSourceRef = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Replaces both listeners with no-op ones so the source no longer calls into the detached
        // view, then keeps the source weakly for reattach.
        dataSourceRef?.get()?.setStateListener(retryToken)
        (dataSourceRef?.get() as? StatusObservable)?.observeStatus { _, _, _ -> }
        detachedSourceRef = dataSourceRef?.get()?.let { WeakReference(it) }
        dataSourceRef?.clear()
        dataSourceRef = null
        attachObserver?.let { findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(it) }
    }

    /**
     * A bound view saves nothing of its own, since the source sets the state again when it is
     * bound.
     */
    override fun onSaveInstanceState(): Parcelable? {
        if (bound) {
            return super.onSaveInstanceState()
        }
        val source = super.onSaveInstanceState()
        val saveState = SaveState(source)
        saveState.viewState = state
        saveState.errorMessage = currentErrorMessage
        return saveState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (bound) {
            super.onRestoreInstanceState(state)
            return
        }
        if (state is SaveState) {
            super.onRestoreInstanceState(state.superState)
            this.state = state.viewState
            // A null saved message leaves the current message in place.
            state.errorMessage?.let { currentErrorMessage = it }
            showState(true)
        } else super.onRestoreInstanceState(state)
    }

    private fun hideAllStubs() {
        loadingViewStub.visibility = View.GONE
        emptyViewStub.visibility = View.GONE
        errorViewStub.visibility = View.GONE
    }

    /**
     * The parcel order (viewState, then hasConfig, then errorMessage) must be the same in the
     * constructor and in writeToParcel.
     */
    class SaveState : BaseSavedState {

        var viewState = VIEW_STATE_LOADING
        var hasConfig = false
        var errorMessage: String? = null

        constructor(source: Parcel) : super(source) {
            viewState = source.readInt()
            hasConfig = source.readInt() != 0
            errorMessage = source.readString()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(viewState)
            dest.writeInt(if (hasConfig) 1 else 0)
            dest.writeString(errorMessage)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SaveState> {
            override fun createFromParcel(source: Parcel): SaveState = SaveState(source)
            override fun newArray(size: Int): Array<SaveState?> = arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * These values are written to the parcel, so a restored state is one of them only if it
         * was saved by this class.
         */
        private const val VIEW_STATE_LOADING = 1
        private const val VIEW_STATE_ERROR = 2
        private const val VIEW_STATE_ERROR_IN_EMPTY = 3
        private const val VIEW_STATE_EMPTY = 4
        private const val VIEW_STATE_NORMAL = 5

        /**
         * A no-op listener that is set on the source at detach.
         */
        private val retryToken: (Int) -> Unit = {}
    }
}
