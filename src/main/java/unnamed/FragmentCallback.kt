package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.velvoto.crucio.feature.story3.detail.video_highlight.Story3VideoHighlightFragment
import com.velvoto.crucio.feature.story3.detail.video_highlight.Story3VideoHighlightViewModel

/**
 * View model factory producers of the story3 detail's video highlight page; [kind] 0 builds the
 * highlight view model on the activity's reader view model (as Story3DetailBinderFactory 2 does
 * for the action view model).
 */
class FragmentCallback(
    @JvmField val fragment: Story3VideoHighlightFragment,
    @JvmField val kind: Byte
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = when (kind.toInt()) {
        0 -> viewModelFactory {
            initializer { Story3VideoHighlightViewModel(fragment.readerViewModel) }
        }
        else -> throw IllegalArgumentException("unknown factory kind $kind")
    }
}
