package com.velvoto.crucio.ui.discuss.page

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.discuss.StoryItem
import app.image.ImageUrlBuilder
import app.util2.viewBinding
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentDiscussTabBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import unnamed.ActivityLauncher
import unnamed.StoryComposite

/**
 * The discussions of one story's collection, as a page of its own: the story header above two tabs,
 * all discussions ("normal") and the author's ("author_only"), each a [DiscussPageFragment].
 */
class DiscussTabFragment : BaseFragment(R.layout.fragment_discuss_tab) {
    val binding: FragmentDiscussTabBinding by viewBinding(FragmentDiscussTabBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = requireArguments()
        val collectionUuid = args.getString(BUNDLE_COLLECTION_UUID).orEmpty()
        if (collectionUuid.isEmpty()) {
            requireActivity().finish()
            return
        }
        val storyUuid = args.getString(BUNDLE_STORY_UUID)
        val fromStory = args.getBoolean(BUNDLE_FROM_STORY)

        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.titleText.text = args.getString(BUNDLE_TITLE)
        binding.subtitleText.text = args.getString(BUNDLE_SUBTITLE)
        binding.draweeView.setImageURI(ImageUrlBuilder.buildCoverUrl(args.getString(BUNDLE_COVER_UUID), resources.displayMetrics.widthPixels / 4))

        // Opened from the story itself, the header returns to it instead of stacking a second story screen.
        binding.headerContainer.setOnClickListener {
            if (fromStory) {
                requireActivity().finish()
            } else {
                StoryJumpHelper.startStory(requireActivity(), storyUuid)
            }
        }

        binding.viewPager.adapter = DiscussTabPagerAdapter(childFragmentManager, collectionUuid)
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    private inner class DiscussTabPagerAdapter(manager: FragmentManager, private val collectionUuid: String) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = TYPES.size

        override fun getItem(position: Int): Fragment = DiscussPageFragment.newInstance(collectionUuid, TYPES[position])

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (TYPES[position] == "author_only") R.string.discuss_tab_author else R.string.discuss_tab_normal)
    }

    companion object {
        private const val BUNDLE_COLLECTION_UUID = "bundle_collection_uuid"
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"
        private const val BUNDLE_TITLE = "bundle_title"
        private const val BUNDLE_SUBTITLE = "bundle_subtitle"
        private const val BUNDLE_COVER_UUID = "bundle_cover_uuid"
        private const val BUNDLE_FROM_STORY = "bundle_from_story"
        private val TYPES = listOf("normal", "author_only")

        fun launch(context: Context, storyComposite: StoryComposite, fromStory: Boolean) {
            start(
                context, storyComposite.collection.uuid, storyComposite.story.uuid,
                storyComposite.collection.name, storyComposite.story.title, storyComposite.collection.coverUuid, fromStory
            )
        }

        fun startFragment(context: Context, storyComposite: StoryComposite) {
            launch(context, storyComposite, false)
        }

        /** An older feed row's story: its collection is the item's `chapter`. */
        fun startFragment(context: Context, storyItem: StoryItem) {
            start(
                context, storyItem.chapter.uuid, storyItem.work.uuid,
                storyItem.chapter.name, storyItem.subtitle, storyItem.chapter.coverUuid, false
            )
        }

        private fun start(
            context: Context, collectionUuid: String, storyUuid: String?, title: String?, subtitle: String?,
            coverUuid: String?, fromStory: Boolean,
        ) {
            ActivityLauncher.startFragment(
                context,
                DiscussTabFragment::class.java.name,
                BaseActivity.buildBundle(BaseActivity.defaultStyle),
                bundleOf(
                    BUNDLE_COLLECTION_UUID to collectionUuid,
                    BUNDLE_STORY_UUID to storyUuid,
                    BUNDLE_TITLE to title,
                    BUNDLE_SUBTITLE to subtitle,
                    BUNDLE_COVER_UUID to coverUuid,
                    BUNDLE_FROM_STORY to fromStory,
                )
            )
        }
    }
}
