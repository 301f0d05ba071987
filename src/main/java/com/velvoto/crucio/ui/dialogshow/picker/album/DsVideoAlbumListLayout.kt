/*
 * Shows a pickable list of video albums as an overlay: the list slides down over a fading mask and
 * slides back up when an album or the mask is tapped. loadAlbums passes the content resolver and
 * the duration bounds to csu.a and hands the resulting list to the csq adapter. The selected index
 * lives in currentPosition; updateSelection mirrors it into the adapter and forwards the choice to
 * the outside listener. Only currentPosition survives state saving, and a later loadAlbums pushes
 * it back into the adapter when the two differ.
 */
package com.velvoto.crucio.ui.dialogshow.picker.album

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velvoto.crucio.R
import com.umeng.umzid.pro.cmf
import com.umeng.umzid.pro.csq
import com.umeng.umzid.pro.csr
import com.umeng.umzid.pro.csu
import com.umeng.umzid.pro.eyq
import com.umeng.umzid.pro.eys
import com.umeng.umzid.pro.eze

open class DsVideoAlbumListLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val interpolator: Interpolator = DecelerateInterpolator()
    val currentAlbum: csr? get() = albumAdapter.currentAlbum

    /**
     * Default bounds come from csu and can be replaced by XML attributes in init. Both are read
     * again on every loadAlbums call.
     */
    @JvmField
    var minDuration: Long = csu.MIN_DURATION
    @JvmField
    var maxDuration: Long = csu.MAX_DURATION
    /**
     * Called only after an animation ends: true after the list is shown, false after it is hidden.
     */
    var albumVisibilityChangeListener: ((visible: Boolean) -> Unit)? = null
    private var albumClickListener: OnAlbumClickListener? = null

    /**
     * Disposed before each reload and on detach, so at most one load is held at a time.
     */
    private var albumLoadSubscription: eys? = null
    /**
     * The layout's own copy of the selection. After a restore it can differ from the adapter's
     * until the next load finishes.
     */
    private var currentPosition: Int = 0

    private lateinit var albumListView: View
    private lateinit var maskView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var albumAdapter: csq

    init {
        // Required so that onSaveInstanceState and onRestoreInstanceState run for this view.
        isSaveEnabled = true

        // With attachToRoot true, inflate returns the root, so albumListView is this layout
        // itself, and its visibility applies to the whole view.
        albumListView = LayoutInflater.from(context).inflate(R.layout.ds_album_list_layout, this, true)
        maskView = albumListView.findViewById(R.id.mask_view)

        // Tapping the already selected album only closes the list and does not notify the outside
        // listener.
        albumAdapter = csq(object : OnAlbumClickListener {
            override fun onAlbumClick(album: csr?, position: Int) {
                if (currentPosition != position) {
                    updateSelection(album, position)
                }
                hideAlbumList()
            }
        })
        // INVISIBLE rather than GONE keeps the views laid out, so recyclerView.height is known
        // when the first show animation starts.
        albumListView.visibility = INVISIBLE

        recyclerView = albumListView.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = albumAdapter

        maskView.setOnClickListener { view ->
            hideAlbumList()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        attrs?.let {
            val array = context.obtainStyledAttributes(attrs, R.styleable.DsVideoAlbumListLayout)
            // Attributes are read by styleable index, 1 for the minimum and 0 for the maximum, and
            // pass through Int, so values beyond Int range cannot be expressed in XML.
            minDuration = array.getInteger(1, csu.MIN_DURATION.toInt()).toLong()
            maxDuration = array.getInteger(0, csu.MAX_DURATION.toInt()).toLong()
            array.recycle()
        }
    }

    fun loadAlbums() {
        albumLoadSubscription?.dispose()

        albumLoadSubscription = csu.a(context.applicationContext.contentResolver, minDuration, maxDuration)
                .a(eyq { cmf.a(it) })
                .a(
                        eze<List<csr>> { list ->
                            albumAdapter.setVideoAlbumInfos(list)
                            // When the adapter's position no longer matches, for example after a
                            // restore, the saved index is applied again. A saved index of 2 with
                            // five albums selects albums[2]; with two albums the album is null and
                            // the index stays 2.
                            if (albumAdapter.currentPosition != currentPosition) {
                                val albums = albumAdapter.b_3
                                updateSelection(
                                        if (albums != null && albums.size > currentPosition) albums[currentPosition] else null,
                                        currentPosition
                                )
                            }
                        },
                        eze<Throwable> { it.printStackTrace() }
                )
    }

    /**
     * Holds this view's lock while it sets both positions, redraws the whole adapter and then
     * notifies the outside listener.
     */
    @Synchronized
    private fun updateSelection(album: csr?, position: Int) {
        currentPosition = position
        albumAdapter.currentPosition = position
        albumAdapter.notifyDataSetChanged()
        albumClickListener?.onAlbumClick(album, position)
    }

    private val isAlbumListVisible: Boolean get() = albumListView.visibility == VISIBLE

    fun toggleAlbumList() {
        if (isAlbumListVisible) {
            hideAlbumList()
        } else {
            showAlbumList()
        }
    }

    /**
     * Does nothing if the list is already shown or the adapter is empty. Otherwise the list slides
     * from one list height above into place while the mask fades in, over 250 ms with
     * deceleration.
     */
    private fun showAlbumList() {
        if (albumListView.visibility == VISIBLE) {
            return
        }
        if (albumAdapter.isEmpty) {
            return
        }

        albumListView.visibility = VISIBLE

        val moveAnim = ObjectAnimator.ofFloat(recyclerView, View.TRANSLATION_Y, -recyclerView.height.toFloat(), 0f)
        val alphaAnim = ObjectAnimator.ofFloat(maskView, View.ALPHA, 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(moveAnim, alphaAnim)
        animatorSet.duration = 250
        animatorSet.interpolator = interpolator
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                albumVisibilityChangeListener?.invoke(true)
            }
        })
        animatorSet.start()
    }

    fun hideAlbumList() {
        // Visibility changes only when the animation ends, so the list still counts as visible
        // while it is sliding away.
        if (albumListView.visibility != VISIBLE) {
            return
        }

        // Given only an end value, the slide starts from the list's current offset and moves up by
        // its full height.
        val moveAnim = ObjectAnimator.ofFloat(recyclerView, View.TRANSLATION_Y, -recyclerView.height.toFloat())
        val alphaAnim = ObjectAnimator.ofFloat(maskView, View.ALPHA, 1f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(moveAnim, alphaAnim)
        animatorSet.duration = 250
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                albumListView.visibility = INVISIBLE
                albumVisibilityChangeListener?.invoke(false)
            }
        })
        animatorSet.start()
    }

    /**
     * Only currentPosition is written on top of the framework state; the album list itself is
     * loaded again.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val state = DsVideoAlbumListLayout.SavedState(superState)
        state.currentPosition = currentPosition
        return state
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state == null) {
            super.onRestoreInstanceState(null)
            return
        }

        // The cast assumes the state came from onSaveInstanceState above. The restored index
        // reaches the adapter only on the next successful loadAlbums.
        val savedState = state as DsVideoAlbumListLayout.SavedState
        super.onRestoreInstanceState(savedState.superState)

        currentPosition = savedState.currentPosition
    }

    fun setOnAlbumClickListener(listener: OnAlbumClickListener?) {
        albumClickListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        albumLoadSubscription?.dispose()
    }

    interface OnAlbumClickListener {
        fun onAlbumClick(album: csr?, position: Int)
    }

    class SavedState : View.BaseSavedState {
        var currentPosition: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads in the same order that writeToParcel writes: the super state first, then the
         * index.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            currentPosition = `in`.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(currentPosition)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<DsVideoAlbumListLayout.SavedState> {
            override fun createFromParcel(parcel: Parcel): DsVideoAlbumListLayout.SavedState {
                return DsVideoAlbumListLayout.SavedState(parcel)
            }

            override fun newArray(size: Int): Array<DsVideoAlbumListLayout.SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
