/*
 * Runs the story detail screen's callbacks as one Function1 that switches on id. Ids 0 to 3 ignore
 * item and redraw toolbar, header, tab and bottom bar views from the current state of
 * fragment.viewModel.repository, so they can run again each time that state changes. Ids 4 and up
 * cast item and either open another screen or show a dialog. Tab updates read positions from
 * tabAdapter.tabs and use them as child indexes into tabContainer, so the adapter order has to
 * match the order of the tab views. All tab work is skipped while tabBinder.binding is null.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.theme.R as ThemeR
import li.etc.skycommons.R as SkyCommonsR

// Observer and click callbacks of the story detail screen; [id] selects the action.
class StoryDetailBinder(private val fragment: StoryDetailFragment3, private val id: Byte) : Function1<Any?, Unit> {
    override operator fun invoke(item: Any?) {
        when (id.toInt()) {
            // Sets the title from the collection name and shows the share button on every run,
            // then binds the header from a fresh read of storyComposite.
            0 -> {
                val toolbar = fragment.toolbarComponent
                val composite = fragment.viewModel.repository.storyComposite
                toolbar.binding.toolbarTitle.text = composite.collection.name
                val shareView: View = toolbar.binding.shareView
                shareView.visibility = View.VISIBLE
                fragment.headerComponent.bindStory(fragment.viewModel.repository.storyComposite)
            }
            1 -> {
                val bottomBar = fragment.bottomBarComponent
                val collection = fragment.viewModel.repository.storyComposite.collection
                val subscribeButton = bottomBar.binding.subscribeButton
                // Style 24 goes with subscribed and 22 with unsubscribed, and the label below
                // follows the same isSubscribed flag, so style and text always change together.
                subscribeButton.updateStyle(if (collection.isSubscribed) 24 else 22)
                subscribeButton.text = App.getContext().getString(
                    if (collection.isSubscribed) R.string.subscribed else R.string.subscribe
                )
            }
            // Repeats one subtitle update for the discussion, video highlight and fan image tabs,
            // each with its own count from the repository.
            2 -> {
                val discussionBinder = fragment.tabBinder
                // indexOf gives -1 when this story has no such tab, and that skips the update.
                val discussionIndex = fragment.tabAdapter.tabs.indexOf(StoryDetailTab.Discussion)
                val discussionCount = fragment.viewModel.repository.discussionCount
                discussionBinder.binding?.let { binding ->
                    if (discussionIndex != -1) {
                        // A count of zero or less gives null, so the subtitle is hidden; a count
                        // of 5 is formatted by CountFormatter and shown.
                        val subtitle = if (discussionCount > 0) CountFormatter.format(discussionCount) else null
                        // getChildAt returns null when the index is past the container's children,
                        // so an adapter longer than the built tab views is skipped rather than
                        // crashing.
                        val tabView = binding.tabLayout.tabContainer.getChildAt(discussionIndex)
                        if (tabView != null) {
                            val view = tabView.findViewById<TextView>(R.id.subtitle_view)
                            if (view != null) {
                                // Visibility depends on the formatted text, so an empty string
                                // from the formatter also hides the view, just as null does.
                                view.visibility = if (!subtitle.isNullOrEmpty()) View.VISIBLE else View.GONE
                                view.text = subtitle
                            }
                        }
                    }
                }

                // Same steps for the video highlight tab, driven by videoHighlightCount.
                val videoHighlightBinder = fragment.tabBinder
                val videoHighlightIndex = fragment.tabAdapter.tabs.indexOf(StoryDetailTab.VideoHighlight)
                val videoHighlightCount = fragment.viewModel.repository.videoHighlightCount
                videoHighlightBinder.binding?.let { binding ->
                    if (videoHighlightIndex != -1) {
                        val subtitle = if (videoHighlightCount > 0) CountFormatter.format(videoHighlightCount) else null
                        val tabView = binding.tabLayout.tabContainer.getChildAt(videoHighlightIndex)
                        if (tabView != null) {
                            val view = tabView.findViewById<TextView>(R.id.subtitle_view)
                            if (view != null) {
                                view.visibility = if (!subtitle.isNullOrEmpty()) View.VISIBLE else View.GONE
                                view.text = subtitle
                            }
                        }
                    }
                }

                // Same steps for the fan image tab, driven by fanImageCount.
                val fanImageBinder = fragment.tabBinder
                val fanImageIndex = fragment.tabAdapter.tabs.indexOf(StoryDetailTab.FanImage)
                val fanImageCount = fragment.viewModel.repository.fanImageCount
                fanImageBinder.binding?.let { binding ->
                    if (fanImageIndex != -1) {
                        val subtitle = if (fanImageCount > 0) CountFormatter.format(fanImageCount) else null
                        val tabView = binding.tabLayout.tabContainer.getChildAt(fanImageIndex)
                        if (tabView != null) {
                            val view = tabView.findViewById<TextView>(R.id.subtitle_view)
                            if (view != null) {
                                // Same visibility rule as the tabs above, written with the
                                // branches swapped.
                                view.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                                view.text = subtitle
                            }
                        }
                    }
                }
            }
            // Reapplies theme colors, tints, backgrounds and text appearances across overlay,
            // toolbar, header, tabs and bottom bar. Each resource is resolved through the view's
            // own context, so the variants follow that context's current configuration.
            3 -> {
                val overlayView = fragment.viewBinding.overlayView
                overlayView.setBackgroundColor(ContextCompat.getColor(overlayView.context, R.color.story_detail_background_overlay))

                val toolbar = fragment.toolbarComponent
                ImageViewCompat.setImageTintList(
                    toolbar.binding.closeView,
                    ContextCompat.getColorStateList(
                        toolbar.binding.root.context, ThemeR.color.fade_black_100_daynight
                    )
                )
                val closeView: View = toolbar.binding.closeView
                closeView.background = ContextCompat.getDrawable(
                    closeView.context,
                    ThemeR.drawable.theme_bg_button_borderless_icon
                )
                ImageViewCompat.setImageTintList(
                    toolbar.binding.shareView,
                    ContextCompat.getColorStateList(
                        toolbar.binding.root.context, ThemeR.color.fade_black_100_daynight
                    )
                )
                val shareView: View = toolbar.binding.shareView
                shareView.background = ContextCompat.getDrawable(
                    shareView.context,
                    ThemeR.drawable.theme_bg_button_borderless_icon
                )
                TextViewCompat.setTextAppearance(
                    toolbar.binding.toolbarTitle,
                    ThemeR.style.theme_text_appearance_title
                )

                val header = fragment.headerComponent
                val coverView = header.binding.coverView
                // Outline clipping lets AvatarOutlineProvider shape the cover, and the 10dp
                // elevation is converted to pixels before use.
                coverView.clipToOutline = true
                coverView.hierarchy.j(0, ColorDrawable(ContextCompat.getColor(coverView.context, SkyCommonsR.color.fade_white_10)))
                coverView.outlineProvider = AvatarOutlineProvider(coverView, header)
                coverView.elevation = DimenUtils.dpToPxFloat(10.0f)
                val storyTitleView: TextView = header.binding.storyTitleView
                storyTitleView.setTextColor(ContextCompat.getColor(storyTitleView.context, ThemeR.color.theme_text_100))
                header.binding.knTextView.updateTheme()
                header.binding.avatarListView.updateTheme()
                val avatarListText: TextView = header.binding.avatarListText
                avatarListText.setTextColor(ContextCompat.getColor(avatarListText.context, ThemeR.color.theme_text_60))
                val storyOriginalView: TextView = header.binding.storyOriginalView
                storyOriginalView.setTextColor(ContextCompat.getColor(storyOriginalView.context, ThemeR.color.theme_text_20))
                header.binding.storyLikeCountView.updateTheme()
                header.binding.storyCommentView.updateTheme()
                header.binding.storyClickCountView.updateTheme()

                // Recolors the title and subtitle of every adapter tab position; positions with no
                // child view or without those view ids are left as they are.
                val tabBinder = fragment.tabBinder
                val tabCount = fragment.tabAdapter.tabs.size
                tabBinder.binding?.let { binding ->
                    for (index in 0 until tabCount) {
                        val tabView = binding.tabLayout.tabContainer.getChildAt(index)
                        if (tabView != null) {
                            val titleView = tabView.findViewById<TextView>(R.id.title_view)
                            if (titleView != null) {
                                titleView.setTextColor(ContextCompat.getColor(titleView.context, ThemeR.color.theme_text_100))
                            }
                            val subtitleView = tabView.findViewById<TextView>(R.id.subtitle_view)
                            if (subtitleView != null) {
                                subtitleView.setTextColor(
                                    ContextCompat.getColor(subtitleView.context, ThemeR.color.fade_black_40_daynight)
                                )
                            }
                        }
                    }
                }

                // Bottom bar: background color, themes of both buttons, and the like icon's tint
                // and background.
                val bottomBar = fragment.bottomBarComponent
                val v: View = bottomBar.binding.root
                v.setBackgroundColor(ContextCompat.getColor(v.context, ThemeR.color.v5_surface_background))
                bottomBar.binding.actionButton.updateTheme()
                bottomBar.binding.subscribeButton.updateTheme()
                val likeView = bottomBar.binding.likeView
                ImageViewCompat.setImageTintList(
                    likeView,
                    ContextCompat.getColorStateList(likeView.context, ThemeR.color.fade_black_60_daynight)
                )
                likeView.background = ContextCompat.getDrawable(
                    likeView.context,
                    ThemeR.drawable.theme_bg_button_borderless_icon
                )
            }
            // The navigation branches cast item directly, so a null or wrongly typed item throws
            // at the cast.
            4 -> {
                val uuid = item as String
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the click arrives.
                LeaderBoardPageFragment.start(fragment.requireActivity(), uuid)
            }
            5 -> {
                // [item] must be a milerex uuid String.
                val uuid = item as String
                MilerexDetailFragment.start(fragment.requireActivity(), uuid)
            }
            6 -> {
                // Uses requireContext here, where branches 4 and 5 use requireActivity.
                val user = item as UserBean
                ProfileUserFragment.start(fragment.requireContext(), user.uuid)
            }
            else -> {
                val collection = item as CollectionBean
                DialogUtil.showDialog(
                    CollectionCoWritersDialog.newInstance(
                        collection.uuid,
                        fragment.viewModel.repository.storyComposite.author.uuid
                    ),
                    CollectionCoWritersDialog::class.java,
                    fragment.parentFragmentManager
                )
            }
        }
    }
}
