/*
 * Drop-down album picker that slides an album list down from above while fading in a mask behind
 * it, and reverses both to hide it. View visibility is the shared state: isAlbumListShown reads
 * it, showAlbumList sets VISIBLE before animating, and hideAlbumList sets INVISIBLE only when its
 * animation ends. loadAlbums fills the adapter on the lifecycle scope of the view tree and then
 * re-selects the stored position, so albumClickListener fires for the current album after each
 * load. Tapping an album or the mask closes the list.
 */
package li.etc.mediapicker.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import li.etc.mediapicker.adapter.AlbumAdapter
import li.etc.mediapicker.config.PickerConfig
import li.etc.mediapicker.data.AlbumRepository
import li.etc.mediapicker.databinding.MpWidgetAlbumListLayoutBinding
import li.etc.mediapicker.entity.Album
import kotlinx.coroutines.launch

class AlbumListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = MpWidgetAlbumListLayoutBinding.inflate(LayoutInflater.from(context), this)

    private val adapter = AlbumAdapter()

    /**
     * Starts at 0, so the first load selects the first album; it is kept across reloads.
     */
    private var selectedPosition = 0

    var albumClickListener: ((Album, position: Int) -> Unit)? = null
    var albumVisibilityChangedEndListener: ((isAlbumListShown: Boolean) -> Unit)? = null
    var albumVisibilityChangedStartListener: ((isAlbumListShown: Boolean) -> Unit)? = null

    init {
        // Tapping the album that is already selected only closes the list and does not notify
        // albumClickListener.
        adapter.itemClickListener = { album, position ->
            if (selectedPosition != position) {
                selectAlbum(album, position);
            }
            hideAlbumList()
        }
        with(binding.albumRecyclerView) {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            adapter = this@AlbumListLayout.adapter
        }

        binding.maskView.setOnClickListener { hideAlbumList() }

        // The view starts hidden, so isAlbumListShown is false until showAlbumList runs.
        visibility = INVISIBLE
    }

    private fun selectAlbum(album: Album, position: Int) {
        selectedPosition = position
        adapter.updateSelected(position)
        albumClickListener?.invoke(album, position)
    }

    fun hideAlbumList() {
        if (isAlbumListShown()) {
            // Only an end value is given, so the list slides from its current offset to one full
            // height above its rest position, which takes it out of view.
            val animator = ObjectAnimator.ofFloat(
                binding.albumListLayout, TRANSLATION_Y,
                -binding.albumListLayout.height.toFloat(),
            )
            val alphaAnimator = ObjectAnimator.ofFloat(binding.maskView, ALPHA, 1f, 0f);
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animator, alphaAnimator)
            animatorSet.duration = 250
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Visibility flips only here, so the list stays drawn and isAlbumListShown
                    // stays true while it slides away.
                    visibility = INVISIBLE
                    albumVisibilityChangedEndListener?.invoke(false)
                }
            })
            animatorSet.start()
            // This fires just after the animation starts, before the end listener.
            albumVisibilityChangedStartListener?.invoke(false)
        }
    }

    fun isAlbumListShown(): Boolean {
        return visibility == VISIBLE
    }

    fun loadAlbums(pickerConfig: PickerConfig) {
        // Nothing loads if no lifecycle owner is found for this view, and the coroutine is
        // cancelled when that lifecycle is destroyed.
        this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val list = AlbumRepository.loadAlbums(context.contentResolver, pickerConfig.mimeTypeSet)
            // join suspends until the adapter has applied the new list, so getAlbum below reads
            // the new data.
            adapter.reset(list).join()
            // Re-apply the current selection once the albums are loaded
            if (!adapter.isEmpty()) {
                selectAlbum(adapter.getAlbum(selectedPosition), selectedPosition)
            }
        }
    }

    fun showAlbumList() {
        if (!isAlbumListShown()) {
            // The view is made visible first so the slide can be seen. A height of zero, before
            // layout, gives a fade with no slide.
            visibility = VISIBLE
            val animator = ObjectAnimator.ofFloat(
                binding.albumListLayout, TRANSLATION_Y,
                -binding.albumListLayout.height.toFloat(), 0f,
            )
            val alphaAnimator = ObjectAnimator.ofFloat(binding.maskView, ALPHA, 0f, 1f);
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animator, alphaAnimator)
            animatorSet.duration = 250
            // Only showing decelerates; hiding keeps the default interpolation.
            animatorSet.interpolator = DecelerateInterpolator()
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    albumVisibilityChangedEndListener?.invoke(true)
                }
            })
            animatorSet.start()
            albumVisibilityChangedStartListener?.invoke(true)
        }
    }

    fun toggleAlbumList() {
        if (isAlbumListShown()) {
            hideAlbumList()
        } else {
            showAlbumList()
        }
    }
}
