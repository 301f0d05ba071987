/*
 * Renders each RoleModel the flow emits into the role detail fragment's views. The boost section
 * is shown only when there are top boost users. The story section is always shown and filled with
 * the cover, the type badge, the name, the position and the writers. Each emission rewrites every
 * view it touches, so the latest model replaces the earlier display.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.role.detail.info.RoleDetailInfoFragment
import kotlinx.coroutines.flow.FlowCollector

class RoleDetailInfoCollector(private val fragment: RoleDetailInfoFragment) : FlowCollector<RoleModel> {
    override suspend fun emit(value: RoleModel) {
        val topBoostUsers = value.topBoostUsers
        val topBoostTips = value.topBoostTips

        // With no top boost users, both the boost title and its layout are hidden and nothing else
        // in the section is updated.
        if (topBoostUsers.isEmpty()) {
            fragment.binding.boostTitleView.visibility = View.GONE
            fragment.binding.boostLayout.visibility = View.GONE
        } else {
            fragment.binding.boostTitleView.visibility = View.VISIBLE
            fragment.binding.boostLayout.visibility = View.VISIBLE
            fragment.binding.boostTipsView.text = topBoostTips

            // The tips text is assigned first, but the view is hidden when the tips are null or
            // empty, so an empty row takes no space.
            if (topBoostTips.isNullOrEmpty()) {
                fragment.binding.boostTipsView.visibility = View.GONE
            } else {
                fragment.binding.boostTipsView.visibility = View.VISIBLE
            }

            // Copies each boost user's avatar UUID, in list order, into a new ArrayList for the
            // avatar strip.
            fragment.binding.boostAvatarListView.setAvatars(ArrayList(topBoostUsers.map { it.avatarUuid }))
        }

        val storyComposite = value.storyComposite
        fragment.binding.storyTitleView.visibility = View.VISIBLE
        fragment.binding.storyLayout.visibility = View.VISIBLE
        // The listener captures this emission's storyComposite, so the next emission replaces the
        // story it opens.
        fragment.binding.storyLayout.setOnClickListener {
            StoryLauncher.openStory(fragment.requireContext(), storyComposite, null)
        }

        val coverImageView = fragment.binding.storyCoverView
        // Requests the cover at 45dp converted to pixels, through the avatar URL builder.
        val coverUrl = ApiUrl.Image.avatarUrl(DimenUtils.dpToPx(45), storyComposite.collection.coverUuid)
        coverImageView.setImageURI(coverUrl)
        val collection = storyComposite.collection
        // The same dominant colour also tints the story type badge below.
        DimenUtils.setDominantColor(coverImageView, collection.coverDominantColor)

        val storyTypeName = storyComposite.storyTypeName
        if (storyTypeName.isNullOrEmpty()) {
            fragment.binding.storyTypeView.visibility = View.GONE
        } else {
            fragment.binding.storyTypeView.visibility = View.VISIBLE
            fragment.binding.storyTypeView.text = storyTypeName

            // The badge background is a shape with a 6dp corner radius, tinted with the cover's
            // dominant colour.
            val radius = DimenUtils.dpToPxF(6f)
            fragment.binding.storyTypeView.background = UiHelper.createTintedShapeDrawable(radius, collection.coverDominantColor)
        }

        fragment.binding.storyNameView.text = collection.name
        // The index is zero-based, so a story at index 2 in a 10-story collection is formatted
        // with 3 and 10.
        fragment.binding.storyIndexView.text = String.format(
            App.getContext().getString(R.string.story_collection_format),
            storyComposite.story.index + 1,
            collection.storyCount
        )

        fragment.binding.writerAvatarListView.setAvatars(ArrayList(storyComposite.writers.map { it.avatarUuid }))
        fragment.binding.authorView.text = storyComposite.authorText
    }
}
