/*
 * Shows one of three ViewStub-backed states: an empty layout, a loading placeholder or a
 * network-error layout. It tracks which one is shown with an integer status. Layouts come from
 * styleable attributes or from setEmptyLayout and setEmptyMessage, and a stub with no layout stays
 * hidden. Each show method records the status, hides all three stubs, then reveals at most one.
 * The status and error message are saved with the instance state and reapplied on restore and on
 * each attach, so a fresh view with status 0 shows the loading placeholder.
 */
package com.velvoto.crucio.view.emptyview

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.WidgetEmptyView2Binding

class EmptyView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetEmptyView2Binding.inflate(LayoutInflater.from(context), this)
    private var emptyLayoutResId = 0
    private var loadingLayoutResId = 0
    private var networkErrorLayoutResId = 0
    private var emptyStatus = 0
    private var showNetWorkMessage: String? = null
    private var reconnectListener: (() -> Unit)? = null
    private var inflateListener: ((view: View) -> Unit)? = null

    init {
        // Indices 0, 1 and 2 are read as the empty, loading and error layouts; a missing attribute
        // yields 0, which skips setting that stub's layout below.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView2, defStyleAttr, 0)
        emptyLayoutResId = typedArray.getResourceId(0, 0)
        loadingLayoutResId = typedArray.getResourceId(1, 0)
        networkErrorLayoutResId = typedArray.getResourceId(2, 0)
        typedArray.recycle()

        // Fires when the error stub inflates. The reconnect button switches to the placeholder
        // before calling reconnectListener, which is read at click time, so it may be set later.
        // inflateListener then gets the inflated view.
        binding.errorViewStub.setOnInflateListener(ViewStub.OnInflateListener { stub, inflated ->
            inflated.findViewById<View>(R.id.reconnect)?.setOnClickListener { view ->
                showPlaceholder()
                reconnectListener?.invoke()
            }

            inflateListener?.invoke(inflated)
        })

        setEmptyLayout(emptyLayoutResId)

        if (loadingLayoutResId != 0) {
            binding.loadingViewStub.setLayoutResource(loadingLayoutResId)
        }

        if (networkErrorLayoutResId != 0) {
            binding.errorViewStub.setLayoutResource(networkErrorLayoutResId)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restoreStatus()
    }

    /**
     * Clearing the inflate listener drops the text-filling listener of an earlier setEmptyMessage,
     * so the later call wins; 0 changes nothing.
     */
    fun setEmptyLayout(layoutResId: Int): EmptyView2 {
        if (layoutResId != 0) {
            binding.emptyViewStub.setLayoutResource(layoutResId)
            binding.emptyViewStub.setOnInflateListener(null)
        }
        return this
    }

    fun setEmptyMessage(message: String): EmptyView2 {
        binding.emptyViewStub.setLayoutResource(R.layout.layout_empty_default)
        // Image and title are filled only when the stub inflates, that is, the first time the
        // empty state is made visible.
        binding.emptyViewStub.setOnInflateListener { stub: ViewStub, inflated: View ->
            inflated.findViewById<ImageView>(R.id.empty_image_view).setImageResource(R.drawable.ic_empty3_default)
            inflated.findViewById<TextView>(R.id.empty_title_view).text = message
        }

        return this
    }

    fun setReconnectListener(reconnectListener: () -> Unit): EmptyView2 {
        this.reconnectListener = reconnectListener
        return this
    }

    private fun showEmptyView() {
        emptyStatus = 2
        hideAllViews()
        // A stub with resource 0 stays hidden, since it would have no layout to inflate.
        if (binding.emptyViewStub.layoutResource != 0) {
            binding.emptyViewStub.visibility = View.VISIBLE
        }
    }

    fun showNetworkError(message: String?) {
        emptyStatus = 3
        hideAllViews()
        if (binding.errorViewStub.layoutResource != 0) {
            binding.errorViewStub.visibility = View.VISIBLE
            // The message is kept even when the text view is absent, so a restore can pass it back
            // in.
            showNetWorkMessage = message

            // The inflated error layout replaces the stub inside this view, so look it up from here
            findViewById<TextView>(R.id.reconnect_text)?.text = showNetWorkMessage
        }
    }

    private fun showLoadingView() {
        // Unlike showPlaceholder, this reveals no stub: status 1 only hides all three.
        emptyStatus = 1
        hideAllViews()
    }

    private fun showPlaceholder() {
        emptyStatus = 4
        hideAllViews()
        if (binding.loadingViewStub.layoutResource != 0) {
            binding.loadingViewStub.visibility = View.VISIBLE
        }
    }

    private fun hideAllViews() {
        binding.loadingViewStub.visibility = GONE
        binding.emptyViewStub.visibility = GONE
        binding.errorViewStub.visibility = GONE
    }

    /**
     * false leads to showLoadingView, which hides every stub rather than showing the loading
     * layout.
     */
    fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            showEmptyView()
        } else {
            showLoadingView()
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.emptyStatus = emptyStatus
        savedState.showNetWorkMessage = showNetWorkMessage
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state == null) {
            super.onRestoreInstanceState(state)
            return
        }

        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        this.emptyStatus = savedState.emptyStatus

        // A null saved message leaves the current one in place rather than clearing it.
        if (savedState.showNetWorkMessage != null) {
            showNetWorkMessage = savedState.showNetWorkMessage
        }
        restoreStatus()
    }

    private fun restoreStatus() {
        // Status 0 and 4 both show the placeholder, so a view never told its state shows the
        // loading layout once attached. Values outside 0 to 4 hide everything.
        if (emptyStatus == STATUS_NONE || emptyStatus == STATUS_SHOW_PLACEHOLDER) {
            showPlaceholder()
        } else if (emptyStatus == STATUS_LOADING) {
            showLoadingView()
        } else if (emptyStatus == STATUS_SHOW_EMPTY) {
            showEmptyView()
        } else if (emptyStatus == STATUS_NETWORK_ERROR) {
            showNetworkError(showNetWorkMessage)
        } else {
            hideAllViews()
        }
    }

    /**
     * Fields are written and read in one order: emptyStatus, then the flag as an int, then the
     * message. Changing one side alone would misread the parcel. For example, true is written as 1
     * and read back as 1 != 0, which is true.
     */
    class SavedState : BaseSavedState {
        var emptyStatus = 0
        var isShowLoadingAsPlaceHolder = false
        var showNetWorkMessage: String? = null

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            emptyStatus = parcel.readInt()
            isShowLoadingAsPlaceHolder = parcel.readInt() != 0
            showNetWorkMessage = parcel.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(emptyStatus)
            out.writeInt(if (isShowLoadingAsPlaceHolder) 1 else 0)
            out.writeString(showNetWorkMessage)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where Android's parcel code
             * looks for the creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * The show methods assign these numbers as literals from 1 to 4, so the values here must
         * stay in step with them.
         */
        private const val STATUS_NONE = 0

        private const val STATUS_LOADING = 1

        private const val STATUS_SHOW_EMPTY = 2

        private const val STATUS_NETWORK_ERROR = 3

        private const val STATUS_SHOW_PLACEHOLDER = 4

    }
}
