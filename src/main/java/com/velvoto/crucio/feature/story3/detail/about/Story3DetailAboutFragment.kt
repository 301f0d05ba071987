package com.velvoto.crucio.feature.story3.detail.about

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentStory3DetailAboutBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.decoration.dialog.ProfileDecorationDialog
import com.velvoto.crucio.feature.role.card.collection.CollectionRoleCardPageFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.leaderboard.RoleLeaderBoardPageFragment
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story3.detail.Story3DetailUIViewModel
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutAdaptationBinder
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutChapterBinder
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutHorizontalListBinder
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutIntroBinder
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutPickCollectionBinder
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import li.etc.lifecycle.collectWithLifecycleState
import li.etc.lifecycle.collectWithLifecycle
import unnamed.Story3AdaptationCallback
import unnamed.AboutBinderFactory
import unnamed.AboutFragmentCollector
import unnamed.Story3ChapterListCollector
import unnamed.Story3DetailAboutFlowCollector
import unnamed.WindowMetricsCollector3
import unnamed.ChapterCallback
import unnamed.Story3DetailChapterItem
import unnamed.DecorationItemBean
import unnamed.IntroCallback
import unnamed.PickCollectionCallback
import unnamed.StoryEventListener
import unnamed.showIfAbsent
import app.util2.viewBinding

/**
 * Sections of the About tab; the data lives in activity-scoped view models, so it outlives
 * recreations of this fragment's view.
 */
class Story3DetailAboutFragment : BaseFragment(R.layout.fragment_story3_detail_about) {

    private val binding: FragmentStory3DetailAboutBinding by viewBinding(FragmentStory3DetailAboutBinding::bind)
    /** Read by the merged collectors and click classes (getReaderViewModel()). */
    val readerViewModel: Story3ReaderViewModel by activityViewModels()
    /** A field, because ClickDispatcher2's adaptation case reads `uiViewModel.getValue()`. */
    @JvmField
    val uiViewModel: Lazy<Story3DetailUIViewModel> = activityViewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()

    /**
     * Binders are lazy with no synchronization; they are only touched on the main thread, from
     * view callbacks and lifecycle-scoped collectors. AboutBinderFactory builds them (kinds 0 to
     * 6); they are fields because the merged collectors (AboutFragmentCollector,
     * Story3DetailAboutStateCollector, Story3DetailAboutFlowCollector, Story3ChapterListCollector)
     * read them as lazies.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> binderFactory(kind: Int): () -> T = AboutBinderFactory(this, kind.toByte()) as () -> T

    @JvmField
    val introBinder: Lazy<Story3DetailAboutIntroBinder> = lazy(LazyThreadSafetyMode.NONE, binderFactory(0))
    @JvmField
    val chapterBinder: Lazy<Story3DetailAboutChapterBinder> = lazy(LazyThreadSafetyMode.NONE, binderFactory(1))
    @JvmField
    val horizontalListBinder: Lazy<Story3DetailAboutHorizontalListBinder> = lazy(LazyThreadSafetyMode.NONE, binderFactory(2))

    /**
     * Shares the horizontal list binder type with roleLayout; only the listener differs, and here
     * a tap opens a decoration dialog.
     */
    @JvmField
    val secondHorizontalListBinder: Lazy<Story3DetailAboutHorizontalListBinder> = lazy(LazyThreadSafetyMode.NONE, binderFactory(3))

    @JvmField
    val thirdHorizontalListBinder: Lazy<Story3DetailAboutHorizontalListBinder> = lazy(LazyThreadSafetyMode.NONE, binderFactory(4))

    // Built without a reference to the fragment (list type 4: user badges, which take no clicks)
    @JvmField
    val fourthHorizontalListBinder: Lazy<Story3DetailAboutHorizontalListBinder> = lazy(LazyThreadSafetyMode.NONE) {
        Story3DetailAboutHorizontalListBinder(4)
    }

    @JvmField
    val adaptationBinder: Lazy<Story3DetailAboutAdaptationBinder> = lazy(LazyThreadSafetyMode.NONE, binderFactory(5))
    @JvmField
    val pickCollectionBinder: Lazy<Story3DetailAboutPickCollectionBinder> = lazy(LazyThreadSafetyMode.NONE, binderFactory(6))

    /** The adaptation binder itself, as WindowMetricsCollector3 reads it. */
    fun getAdaptationBinder(): Story3DetailAboutAdaptationBinder = adaptationBinder.value

    /**
     * Clearing loadingFlow is tied to the About tab being the selected one; when another tab is
     * shown, its own screen decides when loading ends.
     */
    override fun onResume() {
        super.onResume()
        if (uiViewModel.value.selectedTab.value == StoryDetailTab.About) {
            uiViewModel.value.loadingFlow.value = false
        }
    }

    /**
     * Every binder attaches to its layout before any flow is collected, so the first emitted state
     * always finds bound views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        introBinder.value.bind(viewLifecycleOwner, binding.introductionLayout)
        adaptationBinder.value.bind(viewLifecycleOwner, binding.adaptationsLayout)
        chapterBinder.value.bind(viewLifecycleOwner, binding.chapterLayout)
        pickCollectionBinder.value.bind(viewLifecycleOwner, binding.pickCollectionLayout)
        horizontalListBinder.value.bind(viewLifecycleOwner, binding.roleLayout)
        secondHorizontalListBinder.value.bind(viewLifecycleOwner, binding.decorationLayout)
        thirdHorizontalListBinder.value.bind(viewLifecycleOwner, binding.roleCardsLayout)
        fourthHorizontalListBinder.value.bind(viewLifecycleOwner, binding.badgeLayout)

        // The open chapter's context (story, collection, writers) goes to the intro and chapter binders.
        readerViewModel.storyContextState.collectWithLifecycle(viewLifecycleOwner, collector = Story3DetailAboutFlowCollector(this))

        // The same collection state goes to every binder, so each section shows one consistent
        // snapshot of the collection.
        readerViewModel.collectionFlow.collectWithLifecycle(viewLifecycleOwner) { collectionState ->
            introBinder.value.submitList(collectionState)
            chapterBinder.value.submitList(collectionState)
            horizontalListBinder.value.submitList(collectionState)
            secondHorizontalListBinder.value.submitList(collectionState)
            thirdHorizontalListBinder.value.submitList(collectionState)
            fourthHorizontalListBinder.value.submitList(collectionState)
            adaptationBinder.value.submitList(collectionState)
            pickCollectionBinder.value.submitList(collectionState)
        }

        // The collection extras fill the decoration, role-card and badge lists (fourthHorizontalListBinder
        // was built without a listener).
        readerViewModel.selectedTextFlow.collectWithLifecycle(viewLifecycleOwner, collector = AboutFragmentCollector(this))

        // Emits only when the story uuid or the chapter list changes, so
        // the chapter list is not re-bound for collection updates that leave both the
        // same.
        combine(readerViewModel.storyFlow, readerViewModel.collectionFlow) { storyBean, collectionBean ->
            storyBean.uuid to collectionBean.chapters
        }.distinctUntilChanged().collectWithLifecycle(viewLifecycleOwner, collector = Story3ChapterListCollector(this))

        // Collected while the view is at least CREATED rather than STARTED, so the adaptation list
        // is re-laid out on window size changes even while this tab is off screen.
        activityViewModel.windowMetricsState.collectWithLifecycleState(viewLifecycleOwner, Lifecycle.State.CREATED, WindowMetricsCollector3(this))
    }

    /**
     * Both actions need the fragment attached, since requireActivity and requireContext throw once
     * it is detached.
     */
    class RoleListener(private val fragment: Story3DetailAboutFragment) : StoryEventListener {
        override fun onReset() {
            // Opens the leaderboard for the collection currently held by readerViewModel, not for
            // a single story.
            RoleLeaderBoardPageFragment.start(fragment.requireActivity(), fragment.readerViewModel.getCollection().uuid)
        }

        override fun onMessage(roleUuid: String) {
            // storyUuid is passed as null, so the role detail opens without a story context.
            RoleDetail2Fragment.launch(fragment.requireContext(), characterUuid = null, roleUuid = roleUuid, fromStory = true)
        }
    }

    class DecorationDialogListener(private val fragment: Story3DetailAboutFragment) : StoryEventListener {
        override fun onStateChanged(decoration: DecorationItemBean) {
            // showIfAbsent keys on the dialog class, so repeated taps show one decoration dialog
            // at a time.
            ProfileDecorationDialog.newInstance(decoration).showIfAbsent(ProfileDecorationDialog::class.java, fragment.parentFragmentManager)
        }
    }

    class RoleCardListener(private val fragment: Story3DetailAboutFragment) : StoryEventListener {
        override fun onReset() {
            // Passes the whole collection object rather than only its uuid.
            CollectionRoleCardPageFragment.start(fragment.requireContext(), fragment.readerViewModel.getCollection())
        }

        override fun onPairReceived(roleUuid: String, from: String) {
            // The from value is passed on unchanged so role detail knows where the request came
            // from.
            RoleDetail2Fragment.launch(fragment.requireContext(), characterUuid = null, roleUuid = roleUuid, sourceUuid = from, fromStory = true)
        }
    }

    class AboutActionListener(@JvmField val fragment: Story3DetailAboutFragment) : PickCollectionCallback

    class AboutCallback(val fragment: Story3DetailAboutFragment) : ChapterCallback {
        /** Collapses the detail panel and reads the tapped chapter in this collection, as an adaptation tap does. */
        override fun onChapterClick(item: Story3DetailChapterItem) {
            fragment.uiViewModel.value.setExpanded(false, false)
            fragment.readerViewModel.load(item.model.story, fragment.readerViewModel.getCollection())
        }
    }

    class AboutListener(val fragment: Story3DetailAboutFragment) : Story3AdaptationCallback

    class AboutObserver(private val fragment: Story3DetailAboutFragment) : IntroCallback {
        /** The intro text: the collection's description, which the intro block's desc_view shows. */
        val description: String
            get() = fragment.readerViewModel.getCollection().desc
    }

    companion object
}
