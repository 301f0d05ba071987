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
import li.etc.lifecycle.collectAtLifecycleState
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AdaptationCallback
import unnamed.ChapterCallback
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
    private val readerViewModel: Story3ReaderViewModel by activityViewModels()
    private val uiViewModel: Story3DetailUIViewModel by activityViewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()

    /**
     * Binders are lazy with no synchronization; they are only touched on the main thread, from
     * view callbacks and lifecycle-scoped collectors.
     */
    private val introBinder by lazy(LazyThreadSafetyMode.NONE) {
        Story3DetailAboutIntroBinder(AboutObserver(this))
    }
    private val chapterBinder by lazy(LazyThreadSafetyMode.NONE) {
        Story3DetailAboutChapterBinder(AboutCallback(this))
    }
    private val horizontalListBinder by lazy(LazyThreadSafetyMode.NONE) {
        Story3DetailAboutHorizontalListBinder(RoleListener(this))
    }

    /**
     * Shares the horizontal list binder type with roleLayout; only the listener differs, and here
     * a tap opens a decoration dialog.
     */
    private val secondHorizontalListBinder by lazy(LazyThreadSafetyMode.NONE) {
        Story3DetailAboutHorizontalListBinder(DecorationDialogListener(this))
    }

    private val thirdHorizontalListBinder by lazy(LazyThreadSafetyMode.NONE) {
        Story3DetailAboutHorizontalListBinder(RoleCardListener(this))
    }

    // Built without a reference to the fragment
    private val fourthHorizontalListBinder by lazy(LazyThreadSafetyMode.NONE) {
        Story3DetailAboutHorizontalListBinder()
    }

    private val adaptationBinder by lazy(LazyThreadSafetyMode.NONE) {
        Story3DetailAboutAdaptationBinder(AboutListener(this))
    }
    private val pickCollectionBinder by lazy(LazyThreadSafetyMode.NONE) {
        Story3DetailAboutPickCollectionBinder(AboutActionListener(this))
    }

    /**
     * Clearing loadingFlow is tied to the About tab being the selected one; when another tab is
     * shown, its own screen decides when loading ends.
     */
    override fun onResume() {
        super.onResume()
        if (uiViewModel.selectedTab.value == StoryDetailTab.About) {
            uiViewModel.loadingFlow.value = false
        }
    }

    /**
     * Every binder attaches to its layout before any flow is collected, so the first emitted state
     * always finds bound views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        introBinder.bind(viewLifecycleOwner, binding.introductionLayout)
        adaptationBinder.bind(viewLifecycleOwner, binding.adaptationsLayout)
        chapterBinder.bind(viewLifecycleOwner, binding.chapterLayout)
        pickCollectionBinder.bind(viewLifecycleOwner, binding.pickCollectionLayout)
        horizontalListBinder.bind(viewLifecycleOwner, binding.roleLayout)
        secondHorizontalListBinder.bind(viewLifecycleOwner, binding.decorationLayout)
        thirdHorizontalListBinder.bind(viewLifecycleOwner, binding.roleCardsLayout)
        fourthHorizontalListBinder.bind(viewLifecycleOwner, binding.badgeLayout)

        // Only the intro section shows dialog state; the other binders never receive it.
        readerViewModel.dialogState.collectWithLifecycle(viewLifecycleOwner) { state ->
            introBinder.bindState(state)
        }

        // The same collection state goes to every binder, so each section shows one consistent
        // snapshot of the collection.
        readerViewModel.collectionFlow.collectWithLifecycle(viewLifecycleOwner) { collectionState ->
            introBinder.submitList(collectionState)
            chapterBinder.submitList(collectionState)
            horizontalListBinder.submitList(collectionState)
            secondHorizontalListBinder.submitList(collectionState)
            thirdHorizontalListBinder.submitList(collectionState)
            fourthHorizontalListBinder.submitList(collectionState)
            adaptationBinder.submitList(collectionState)
            pickCollectionBinder.submitList(collectionState)
        }

        // The selected text goes to all eight binders, including fourthHorizontalListBinder, which
        // was built without a listener.
        readerViewModel.selectedTextFlow.collectWithLifecycle(viewLifecycleOwner) { text ->
            introBinder.updateText(text)
            adaptationBinder.updateText(text)
            chapterBinder.updateText(text)
            pickCollectionBinder.updateText(text)
            horizontalListBinder.updateText(text)
            secondHorizontalListBinder.updateText(text)
            thirdHorizontalListBinder.updateText(text)
            fourthHorizontalListBinder.updateText(text)
        }

        // Emits only when the story uuid or the chapter list changes, so
        // chapterBinder.bindChapters is not re-run for collection updates that leave both the
        // same.
        combine(readerViewModel.storyFlow, readerViewModel.collectionFlow) { storyBean, collectionBean ->
            storyBean.uuid to collectionBean.chapters
        }.distinctUntilChanged().collectWithLifecycle(viewLifecycleOwner) { pair ->
            chapterBinder.bindChapters(pair.first, pair.second)
        }

        // Collected while the view is at least CREATED rather than STARTED, so
        // chapterBinder.refresh() runs on activity state changes even while this tab is off
        // screen.
        activityViewModel.activityState.collectAtLifecycleState(viewLifecycleOwner, Lifecycle.State.CREATED) {
            chapterBinder.refresh()
        }
    }

    /**
     * Both actions need the fragment attached, since requireActivity and requireContext throw once
     * it is detached.
     */
    class RoleListener(private val fragment: Story3DetailAboutFragment) : StoryEventListener {
        override fun onReset() {
            // Opens the leaderboard for the collection currently held by readerViewModel, not for
            // a single story.
            RoleLeaderBoardPageFragment.start(fragment.requireActivity(), fragment.readerViewModel.collection.uuid)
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
            CollectionRoleCardPageFragment.start(fragment.requireContext(), fragment.readerViewModel.collection)
        }

        override fun onPairReceived(roleUuid: String, from: String) {
            // The from value is passed on unchanged so role detail knows where the request came
            // from.
            RoleDetail2Fragment.launch(fragment.requireContext(), characterUuid = null, roleUuid = roleUuid, sourceUuid = from, fromStory = true)
        }
    }

    class AboutActionListener(private val fragment: Story3DetailAboutFragment) : PickCollectionCallback

    class AboutCallback(val fragment: Story3DetailAboutFragment) : ChapterCallback

    class AboutListener(private val fragment: Story3DetailAboutFragment) : AdaptationCallback

    class AboutObserver(private val fragment: Story3DetailAboutFragment) : IntroCallback

    companion object
}
