package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ai_quest.detail.ZalreViaDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import textformat.NumberFormatter

/**
 * Collects the quest's loading flow for the detail fragment; on each true value (the story's data
 * has loaded) it paints the toolbar, header, introduction, chapter state and chapter list from the
 * repository's story. A false value leaves the views as they are.
 */
class ZalreViaLoadingCollector(private val fragment: ZalreViaDetailFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        val repository = fragment.viewModel.repository
        val composite = repository.composite
        val collection = composite.collection

        fragment.toolbarComponent.binding.toolbarTitle.text = collection.name

        val header = fragment.headerComponent
        header.binding.coverView.setImageURI(ApiUrl.Image.buildUrlOn(collection.coverUuid, header.coverSize))
        val typeName = composite.getStoryTypeName()
        // Null and empty type names hide the label instead of showing an empty badge.
        if (typeName.isNullOrEmpty()) {
            header.binding.interactionTypeView.isVisible = false
        } else {
            header.binding.interactionTypeView.isVisible = true
            header.binding.interactionTypeView.text = typeName
            header.binding.interactionTypeView.background =
                UiHelper.createTintedShapeDrawable(DimenUtils.toPx(11f), collection.coverDominantColor)
        }
        header.binding.titleView.text = collection.name
        header.binding.avatarListText.text = composite.getAuthorText()
        val shareUuid = collection.shareUuid
        // With no share uuid the button is hidden and its listener cleared.
        header.binding.knTextView.isVisible = shareUuid.isNotEmpty()
        header.binding.knTextView.text = shareUuid
        header.binding.knTextView.setOnClickListener(if (shareUuid.isEmpty()) null else LinkClickListener(shareUuid, 0))
        header.binding.storyLikeCountView.text = NumberFormatter.formatLargeNumber(collection.likeCount, "#.##")
        header.binding.storyCommentView.text = NumberFormatter.formatLargeNumber(collection.commentCount, "#.##")

        val intro = fragment.introComponent.binding
        // The introduction is hidden when the collection has no description.
        intro.root.isVisible = collection.desc.isNotEmpty()
        intro.descView.text = collection.desc

        val chapterState = fragment.chapterStateComponent.binding
        chapterState.root.isVisible = true
        chapterState.titleView.text = composite.getCollectionCountText()
        chapterState.stateView.text = if (collection.toBeContinued) "连载中" else "已完结"

        // The current story is set before the list is replaced, so the new rows bind against it.
        fragment.chapterAdapter.updateCurrentStory(composite.story.uuid)
        fragment.chapterAdapter.submitList(repository.sectionInfo.items.filterIsInstance<StoryComposite>())
    }
}
