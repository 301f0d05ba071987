package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.velvoto.crucio.feature.video_highlight.ugc.change_avatar.VideoHighlightUgcChangeAvatarFragment
import com.velvoto.crucio.feature.video_highlight.ugc.change_avatar.VideoHighlightUgcChangeAvatarViewModel
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel

/**
 * Merged factory producer for `by viewModels(factoryProducer = ...)`. Case 10: the change-avatar
 * ViewModel, built on the host activity's VideoHighlightUgcViewModel and a SavedStateHandle that
 * carries the fragment arguments (its "bundle_json" character).
 */
class ViewModelFactoryProducer(private val target: Any, private val id: Byte) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = when (id.toInt()) {
        10 -> {
            val fragment = target as VideoHighlightUgcChangeAvatarFragment
            viewModelFactory {
                initializer {
                    val ugcViewModel = ViewModelProvider(fragment.requireActivity())[VideoHighlightUgcViewModel::class.java]
                    VideoHighlightUgcChangeAvatarViewModel(ugcViewModel, createSavedStateHandle())
                }
            }
        }
        else -> throw IllegalStateException("ViewModelFactoryProducer case $id has no factory")
    }
}
