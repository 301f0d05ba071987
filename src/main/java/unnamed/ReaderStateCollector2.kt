/*
 * Handles each reader state emission by binding it to the toolbar, then possibly opening the story
 * detail panel. A pending openDetailTab argument is used once, and only if it names a
 * StoryDetailTab. When the story uuid changes, the panel may also open automatically for unread,
 * first-index stories behind a feature flag.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import kotlinx.coroutines.flow.FlowCollector

class ReaderStateCollector2(private val fragment: Story3ReaderFragment) : FlowCollector<Story3BasisModel> {
    override suspend fun emit(value: Story3BasisModel) {
        fragment.toolbarBinder.bind(value)

        val viewModel = fragment.viewModel
        val openDetailTab = viewModel.readerArgs.openDetailTab
        if (openDetailTab != null) {
            // The argument is cleared before parsing, so later emissions never retry it, even when
            // the name is invalid.
            viewModel.readerArgs = viewModel.readerArgs.copy(openDetailTab = null)

            // valueOf throws on an unknown name, and runCatching turns that into null, so the tab
            // is skipped.
            runCatching {
                StoryDetailTab.valueOf(openDetailTab)
            }.getOrNull()?.let {
                fragment.detailViewModel.selectedTab.value = it
                fragment.detailViewModel.showDetail(withLoading = true, withLoadDetail = true)
            }
        }

        // The key is updated right away, so this check runs only on the first emission for each
        // story.
        if (fragment.viewModel.storyUuidKey != value.story.uuid) {
            fragment.viewModel.storyUuidKey = value.story.uuid
            if (value.story.interactionType !in listOf("short_text")) {
                val autoOpenPanel = FeatureFlags.instance.config().enabledFeatures.contains("unread_story_display_detail") && value.story.index == 0
                // Null progress counts as -1. So "unread" means progress of at most 0, together
                // with free dialogs remaining or no permission lock.
                val needToast = (value.xStory.readProgress ?: -1) <= 0 && (value.freeDialogCount > 0 || value.permissionLock == null)

                if (autoOpenPanel && needToast) {
                    fragment.detailViewModel.showDetail(withLoading = true, withLoadDetail = true)
                }
            }
        }
    }
}
