/*
 * Shows a story's about page as eight sections (intro, chapters, four horizontal lists,
 * adaptations and a pick collection), each drawn by its own binder into one child layout of the
 * fragment's view. Binders are created lazily on first read, which happens in onViewCreated, where
 * each is bound to the view lifecycle. Three story view model LiveData sources then feed updaters,
 * and the activity's window metrics feed an adaptation collector. The nested classes are the hosts
 * handed to binders: they open role, leaderboard, collection or decoration screens or forward to
 * tagged actions and updaters, and several read the current story composite from the shared story
 * view model at tap time.
 */
package com.velvoto.crucio.feature.story.storydetail.about

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentStoryDetail3AboutBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.decoration.dialog.ProfileDecorationDialog
import com.velvoto.crucio.feature.role.card.collection.CollectionRoleCardPageFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.leaderboard.RoleLeaderBoardPageFragment
import com.velvoto.crucio.feature.story.story.StoryDetailViewModel
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutAdaptationBinder
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutChapterBinder
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutHorizontalListBinder
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutIntroBinder
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutPickCollectionBinder
import app.lifecycle.collectWithLifecycle
import unnamed.AboutAdaptationCallback
import unnamed.AboutPickCollectionCallback
import unnamed.AboutChapterCallback
import unnamed.AboutHorizontalCallback
import unnamed.AboutIntroCallback
import unnamed.StoryComposite
import unnamed.DecorationItemBean
import unnamed.DualBinderHolder
import unnamed.DualListenerHolder
import unnamed.FragmentAwareCallback
import unnamed.FragmentAwareListener
import unnamed.SerializerFactory3
import unnamed.StoryDetailAboutAction
import unnamed.StoryDetailAboutAdaptationCollector
import unnamed.StoryDetailAboutUpdater
import app.util2.DialogUtils.showDialog
import app.util2.viewBinding

class StoryDetailAboutFragment : BaseFragment(R.layout.fragment_story_detail3_about) {
    /**
     * Bound to the fragment's view, so it is read only from onViewCreated onward; in this class
     * only onViewCreated reads it.
     */
    val binding by viewBinding(FragmentStoryDetail3AboutBinding::bind)
    /**
     * Scoped to the activity, so it is shared with other fragments of the same activity; it is
     * public because the nested hosts and getDetailViewModel read it.
     */
    val storyViewModel: StoryViewModel by activityViewModels()
    private val storyDetailViewModel: StoryDetailViewModel by activityViewModels()
    /**
     * Holds the windowMetricsState that the adaptation collector follows.
     */
    private val activityViewModel: BaseActivityViewModel by activityViewModels()

    // Each action tag selects which binder the shared action creates
    @JvmField
    val introBinderLazy = lazy(LazyThreadSafetyMode.NONE, StoryDetailAboutAction(this, 0))
    /**
     * The delegate reads the public lazy, so the binder is built on first access; NONE mode does
     * no locking, so that first access must stay on one thread, here the main thread in
     * onViewCreated.
     */
    private val introBinder by introBinderLazy
    @JvmField
    val chapterBinderLazy = lazy(LazyThreadSafetyMode.NONE, StoryDetailAboutAction(this, 1))
    private val chapterBinder by chapterBinderLazy
    @JvmField
    val roleBinderLazy = lazy(LazyThreadSafetyMode.NONE, StoryDetailAboutAction(this, 2))
    /**
     * The role list is the first of four horizontal lists, all cast to the same binder type below.
     */
    private val firstHorizontalListBinder by roleBinderLazy
    @JvmField
    val decorationBinderLazy = lazy(LazyThreadSafetyMode.NONE, StoryDetailAboutAction(this, 3))
    private val secondHorizontalListBinder by decorationBinderLazy
    @JvmField
    val roleCardBinderLazy = lazy(LazyThreadSafetyMode.NONE, StoryDetailAboutAction(this, 4))
    private val thirdHorizontalListBinder by roleCardBinderLazy
    @JvmField
    val userBadgeBinderLazy = lazy(LazyThreadSafetyMode.NONE, SerializerFactory3(13))
    private val fourthHorizontalListBinder by userBadgeBinderLazy
    /** The adaptations binder's lazy itself: StoryDetailAboutAdaptationCollector reads it on window changes. */
    @JvmField
    val adaptationBinderLazy = lazy(LazyThreadSafetyMode.NONE, StoryDetailAboutAction(this, 5))
    private val adaptationBinder by adaptationBinderLazy
    @JvmField
    val pickCollectionBinderLazy = lazy(LazyThreadSafetyMode.NONE, StoryDetailAboutAction(this, 6))
    private val pickCollectionBinder by pickCollectionBinderLazy

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the pages this fragment opens, so the
        // shared loading flag ends up false whenever the page is in front.
        storyDetailViewModel.loadingFlow.value = false
    }

    /**
     * Each cast must match what the lazy's factory returns for its tag; a mismatched tag fails
     * here with a ClassCastException. Reading each delegate here is what first builds the binder.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (introBinder as StoryDetailAboutIntroBinder).bind(viewLifecycleOwner, binding.storyIntroductionLayout)
        (chapterBinder as StoryDetailAboutChapterBinder).bind(viewLifecycleOwner, binding.storyChapterLayout)
        (firstHorizontalListBinder as StoryDetailAboutHorizontalListBinder).bind(viewLifecycleOwner, binding.storyRoleLayout)
        (secondHorizontalListBinder as StoryDetailAboutHorizontalListBinder).bind(viewLifecycleOwner, binding.storyDecorationLayout)
        (thirdHorizontalListBinder as StoryDetailAboutHorizontalListBinder).bind(viewLifecycleOwner, binding.storyRoleCardsLayout)
        (fourthHorizontalListBinder as StoryDetailAboutHorizontalListBinder).bind(viewLifecycleOwner, binding.storyBadgeLayout)
        (adaptationBinder as StoryDetailAboutAdaptationBinder).bind(viewLifecycleOwner, binding.storyAdaptationLayout)
        (pickCollectionBinder as StoryDetailAboutPickCollectionBinder).bind(viewLifecycleOwner, binding.pickCollectionLayout)

        // The updater tag selects which handler runs for each source; tags 0 to 2 are used here
        // and 3 by ChapterCallback.
        storyViewModel.defaultValueLiveData.observe(viewLifecycleOwner) { StoryDetailAboutUpdater(this, 1).invoke(it) }
        storyViewModel.errorLiveData.observe(viewLifecycleOwner) { StoryDetailAboutUpdater(this, 2).invoke(it) }
        // A fresh updater is built for each value; swapping tags between these three lines would
        // send a source to another source's handler.
        storyViewModel.toolLiveData.observe(viewLifecycleOwner) { StoryDetailAboutUpdater(this, 0).invoke(it) }

        // Collection is tied to the view lifecycle with CREATED passed as the state, a lower state
        // than STARTED or RESUMED.
        activityViewModel.windowMetricsState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, StoryDetailAboutAdaptationCollector(this))
    }

    /** The view model that opens what the about page picks (adaptations). */
    fun getDetailViewModel(): StoryViewModel = storyViewModel

    /** The intro binder's host: the intro is the current story's. */
    class IntroCallback(val fragment: StoryDetailAboutFragment) : AboutIntroCallback {
        /**
         * Reads the composite from the repository on every call, so the intro sees whatever story
         * is current at that moment.
         */
        override fun getStoryDetailComposite(): StoryComposite = fragment.storyViewModel.storyRepository.getStoryComposite()
    }

    /** The adaptations binder's host; an adaptation tap casts back to it (see StoryDetailAboutAdaptationBinder). */
    class BinderCallback(val fragment: StoryDetailAboutFragment) : AboutAdaptationCallback

    /**
     * Only carries the fragment to the interface; it declares no members of its own.
     */
    class FragmentHolder(val fragment: StoryDetailAboutFragment) : FragmentAwareCallback

    /** The chapter binder's host: the header opens the chapter list (action), a chapter tap goes to the view model (updater). */
    class ChapterCallback(fragment: StoryDetailAboutFragment) : DualListenerHolder, AboutChapterCallback {
        /**
         * Both are built once with the host and reused for every tap, each keeping a reference to
         * the fragment.
         */
        val action = StoryDetailAboutAction(fragment, 7)
        val updater = StoryDetailAboutUpdater(fragment, 3)

        override fun onChapterClick(composite: StoryComposite) {
            updater.invoke(composite)
        }
    }

    /**
     * Host for the decoration list: a tapped decoration opens its dialog.
     */
    class DecorationDialogListener(val fragment: StoryDetailAboutFragment) : AboutHorizontalCallback {

        override fun onDecorationClick(decoration: DecorationItemBean) {
            // Uses the parent fragment manager, the one this fragment was added to, to show the
            // dialog.
            showDialog(ProfileDecorationDialog.newInstance(decoration), ProfileDecorationDialog::class.java, fragment.parentFragmentManager)
        }
    }

    class FragmentListener(val fragment: StoryDetailAboutFragment) : FragmentAwareListener

    /** The pick-collection section's host: the section opens the collection (8), its pay view the pay dialog (9). */
    class ActionPair(fragment: StoryDetailAboutFragment) : DualBinderHolder, AboutPickCollectionCallback {
        val primaryAction = StoryDetailAboutAction(fragment, 8)
        val secondaryAction = StoryDetailAboutAction(fragment, 9)

        /**
         * Only the tag 8 action runs from a section tap, and it takes no arguments.
         */
        override fun onPickCollectionClick() {
            primaryAction.invoke()
        }
    }

    /**
     * Host for the role list: a role tap opens role detail, and "more" opens the role leaderboard.
     */
    class RoleActionListener(val fragment: StoryDetailAboutFragment) : AboutHorizontalCallback {
        override fun onRoleClick(roleUuid: String) {
            // requireContext throws if the fragment is not attached, so a tap after detaching
            // fails here.
            val context = fragment.requireContext()
            RoleDetail2Fragment.launch(context, null, roleUuid, true)
        }

        override fun onMoreClick() {
            val activity = fragment.requireActivity()
            // The collection uuid is read from the current composite at tap time, not when the
            // host was built.
            val collectionUuid = fragment.storyViewModel.storyRepository.getStoryComposite().collection.uuid
            RoleLeaderBoardPageFragment.start(activity, collectionUuid)
        }
    }

    /**
     * Host for the role card list: a card tap opens role detail with the card as its source, and
     * "more" opens the collection's role cards.
     */
    class CollectionActionListener(val fragment: StoryDetailAboutFragment) : AboutHorizontalCallback {
        override fun onRoleCardClick(roleUuid: String, roleCardUuid: String) {
            val context = fragment.requireContext()
            // Same launch as for a role tap, plus the tapped card's uuid passed as sourceUuid.
            RoleDetail2Fragment.launch(context, null, roleUuid, true, sourceUuid = roleCardUuid)
        }

        override fun onMoreClick() {
            val context = fragment.requireContext()
            val collection = fragment.storyViewModel.storyRepository.getStoryComposite().collection
            // Passes the whole collection object, while the role leaderboard above gets only its
            // uuid.
            CollectionRoleCardPageFragment.start(context, collection)
        }
    }

    companion object
}
