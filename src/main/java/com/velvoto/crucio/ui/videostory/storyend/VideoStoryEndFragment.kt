/*
 * Fills the end screen of a finished video story from a repository that the hosting
 * VideoStoryActivity owns, and redraws its parts when the shared activity view models signal that
 * the story, the subscription, the collection data or user data changed. The story finish block,
 * the continue-watch button, the original-story card, the discussion flipper, the staff fold and
 * the recommended collections are each drawn by their own method. Only fetchRelativeStory and
 * loadCollectionCheck do their own network work, and they keep the result or the failure in the
 * repository and in disposables. Taps either post EventBusHelper events or open the discussion and
 * comment screens directly.
 */
package com.velvoto.crucio.ui.videostory.storyend

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.discuss.page.DiscussTabFragment
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.ui.videostory.story.VideoStoryActivity
import com.velvoto.crucio.ui.videostory.story.VideoStoryRepository
import com.velvoto.crucio.ui.videostory.story.VideoStoryViewModel
import com.velvoto.crucio.ui.videostory.storyend.adapter.VideoStoryRecommendParentAdapter
import com.velvoto.crucio.view.widget.AvatarListLayout2
import com.velvoto.crucio.view.widget.DiscussFlipView2
import com.velvoto.crucio.view.widget.like.LikeAnimateView
import images.ImageUrls
import composite.CollectionRecommendComposite
import composite.StaffComposite
import unnamed.StoryComposite
import com.velvoto.crucio.rx.RxSchedulers
import unnamed.StoryEventReporter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.skycommons.view.DimenUtils
import li.etc.skycommons.view.ViewUtils
import events.DonateEvent
import events.LikeEvent
import events.OpenOriginalEvent
import events.OpenSubscribeEvent
import event.StaffClickEvent
import event.StoryClickEvent
import com.velvoto.crucio.events.StorySubscribeEvent as SubscribeEvent
import unnamed.CountFormatter
import storyparser.StoryCompositeParser
import staffholder.StaffFoldHolder
import li.etc.skycommons.eventbus.EventBusHelper
import toggleevents.ToggleEvent
import unnamed.DiscussComposite

/**
 * End screen shown after a video story finishes. It reads state from the repository owned by
 * VideoStoryActivity, redraws when the shared view models signal changes, and sends user actions
 * out as EventBusHelper events.
 */
class VideoStoryEndFragment : BaseFragment(R.layout.fragment_video_story_end) {
    /**
     * Taken from the host activity in onCreate, so the fragment throws a ClassCastException if it
     * is hosted by any activity other than VideoStoryActivity.
     */
    private lateinit var repository: VideoStoryRepository

    /**
     * Both view models are scoped to the activity, so the LiveData signals observed here are
     * shared with whatever else in that activity sets them.
     */
    private val videoStoryViewModel by activityViewModels<VideoStoryViewModel>()
    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()
    /**
     * The parser returns a pair: the first item is stored as the next story and the second as the
     * recommended story.
     */
    private val storyCompositeParser = StoryCompositeParser()
    private val recommendAdapter = VideoStoryRecommendParentAdapter()
    /**
     * Id of the last relative story requested, used to skip repeat fetches; reset to null on
     * failure or view destruction so a later call fetches again.
     */
    private var relativeStoryId: String? = null

    private lateinit var subscribeView: View
    private lateinit var avatarLayout: View
    private lateinit var avatarSingleView: SimpleDraweeView
    private lateinit var avatarMultiView: AvatarListLayout2
    private lateinit var avatarTextView: TextView
    private lateinit var originalStoryLayout: View
    private lateinit var originalCoverView: SimpleDraweeView
    private lateinit var originalTitleView: TextView
    private lateinit var originalCollectionView: TextView

    private lateinit var storyRecommendRecyclerView: RecyclerView
    private lateinit var backgroundView: SimpleDraweeView
    private lateinit var continueWatchView: TextView
    private lateinit var storyFinishContinueView: TextView

    private lateinit var donateView: View
    private lateinit var commentCountView: TextView
    private lateinit var storyLikeLayout: View
    private lateinit var storyLikeTextView: TextView
    private lateinit var storyLikeView: LikeAnimateView

    private lateinit var discussFlipLayout: View
    private lateinit var discussFlipView: DiscussFlipView2
    private lateinit var staffFoldHolder: StaffFoldHolder

    private val disposables = CompositeDisposable()
    /**
     * Cover of the blurred background now shown; loadBackground compares against it to avoid
     * rebuilding the image request for the same Uri.
     */
    private var coverUri: Uri? = null
    /**
     * Both sizes are read once, when the fragment object is built, from the application context.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.icon_size_default_home)
    private val originalCoverSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.holder_cover_size)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate rather than in onViewCreated so the repository is set once per fragment
        // instance, before any view callback needs it.
        repository = (requireActivity() as VideoStoryActivity).repository
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending requests so their callbacks never touch views of a destroyed view. clear()
        // keeps the composite usable when the view is created again. The cover and relative story
        // id are reset so the new view loads them again.
        disposables.clear()
        // Without this reset a recreated view would keep a background view with no image, because
        // loadBackground would see the same Uri and return early.
        coverUri = null
        relativeStoryId = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scroll view gets top padding equal to the status bar height, measured even while the
        // status bar is hidden, so content never sits under it.
        ViewUtils.doOnApplyWindowInsets(view.findViewById<View>(R.id.scroll_view)) { v: View, insets: WindowInsetsCompat ->
            val systemBarInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            v.updatePadding(top = systemBarInsets.top)
        }

        // Registering observers before the views are looked up works because LiveData only
        // delivers once the view lifecycle reaches STARTED, which is after onViewCreated returns.
        observeViewModels()
        bindActionViews(view)
        bindDiscussViews(view)
        bindStoryViews(view)
    }

    /**
     * Clears the repository flag, then pushes a value to newDiscussionChanged so its observers
     * redraw the unread state.
     */
    fun markDiscussionRead() {
        repository.hasNewDiscussion = false
        videoStoryViewModel.newDiscussionChanged.value = true
    }

    /**
     * Returns early when the same Uri is already shown, so repeated storyCompositeChanged signals
     * for one story do not restart the blurred load.
     */
    fun loadBackground(coverUri: Uri) {
        if (this.coverUri == coverUri) {
            return
        }
        this.coverUri = coverUri

        // The cover is run through Fresco's IterativeBoxBlurPostProcessor, so the background shows
        // a blurred copy of the collection cover.
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(coverUri)
            .setPostprocessor(IterativeBoxBlurPostProcessor(5, 12))
            .build()
        val controller = g0.c_2.g()
            .B(imageRequest)
            .a(backgroundView.controller)
            .build()

        backgroundView.controller = controller
    }

    /**
     * The heart animation only plays when the caller asks for it and the new state is liked;
     * unliking or the first bind just switches the activated state and the count text.
     */
    fun updateLikeState(isLike: Boolean, likeCount: Int, animate: Boolean) {
        storyLikeLayout.isActivated = isLike
        storyLikeTextView.text = CountFormatter.format(likeCount)
        if (animate && isLike) {
            storyLikeView.playLikeAnimation()
        }
    }

    /**
     * Several writers show the avatar strip with a count hint, and one or none show the single
     * staff avatar and name; the click target is set in both cases.
     */
    private fun bindAvatars(originalStoryComposite: StoryComposite) {
        val writers = originalStoryComposite.writers
        if (!writers.isNullOrEmpty() && writers.size > 1) {
            avatarMultiView.visibility = View.VISIBLE
            avatarSingleView.visibility = View.GONE

            // Writers without an avatar uuid are skipped, so the count in the hint is the number
            // of uuids, not of writers: three writers with one missing avatar show a count of two.
            val coverUuids = ArrayList<String>(writers.size)
            writers.forEach {
                it.avatarUuid?.let { uuid ->
                    coverUuids.add(uuid)
                }
            }
            avatarMultiView.setAvatarUuids(coverUuids)

            avatarTextView.text = App.getContext().getString(R.string.story_finish_hint_original, coverUuids.size)
        } else {
            avatarMultiView.visibility = View.GONE
            avatarSingleView.visibility = View.VISIBLE

            val avatarUri = ImageUrls.getImageUrl(originalStoryComposite.staff.avatarUuid, ImageUrls.getAvatarSize(avatarSize))
            avatarSingleView.setImageURI(avatarUri)

            avatarTextView.text = originalStoryComposite.staff.displayName()
        }
        avatarLayout.setOnClickListener {
            onAvatarClick(originalStoryComposite, it)
        }
    }

    /**
     * A null or empty list hides the recycler view, which is also the path taken when the
     * recommendation check fails.
     */
    fun showRecommendStories(collectionRecommendComposites: List<CollectionRecommendComposite>?) {
        if (collectionRecommendComposites.isNullOrEmpty()) {
            storyRecommendRecyclerView.visibility = View.GONE
        } else {
            storyRecommendRecyclerView.visibility = View.VISIBLE
            recommendAdapter.updateData(collectionRecommendComposites)
        }
    }

    /**
     * The flipper is shown only when the caller allows it and there is at least one item; the
     * click listener is set again on each visible bind.
     */
    fun showDiscussFlip(allow: Boolean, discussComposites: List<DiscussComposite>) {
        if (allow && discussComposites.isNotEmpty()) {
            discussFlipLayout.visibility = View.VISIBLE
            discussFlipView.bind(discussComposites)
            discussFlipLayout.setOnClickListener(::onDiscussClick)
        } else {
            discussFlipLayout.visibility = View.GONE
        }
    }

    /**
     * A null original story hides the whole card and skips the cover, title, count and avatar
     * binding.
     */
    fun bindOriginalStory(originalStoryComposite: StoryComposite?) {
        if (originalStoryComposite == null) {
            originalStoryLayout.visibility = View.GONE
            return
        }
        originalStoryLayout.visibility = View.VISIBLE

        // 封面
        val coverUri = ImageUrls.getImageUrl(originalStoryComposite.collection.coverUuid, ImageUrls.getCoverSize(originalCoverSize))
        originalCoverView.setImageURI(coverUri)

        // 标题
        originalTitleView.text = originalStoryComposite.collection.name

        // 故事数
        val collectionBean = originalStoryComposite.collection
        val status = if (collectionBean.toBeContinued) {
            R.string.story_finish_hint_to_be_continued
        } else {
            R.string.story_finish_hint_end
        }
        // The string chosen by toBeContinued is formatted with the collection's story count.
        originalCollectionView.text = App.getContext().getString(status, collectionBean.storyCount)

        // 用户
        bindAvatars(originalStoryComposite)

        originalStoryLayout.setOnClickListener {
            onOriginalClick(originalStoryComposite, it)
        }
    }

    /**
     * A null relative story hides the continue button; this is also how a failed
     * fetchRelativeStory leaves the screen.
     */
    fun bindContinueWatch(relativeStoryComposite: StoryComposite?) {
        if (relativeStoryComposite == null) {
            continueWatchView.visibility = View.GONE
            return
        }
        continueWatchView.visibility = View.VISIBLE

        // When the relative story is in the same collection as the current one the button names
        // the next episode, otherwise it names the other collection as a recommendation.
        val continueWatchText = if (repository.storyComposite.collection.uuid == relativeStoryComposite.collection.uuid) {
            App.getContext().getString(R.string.story_episodes_next, relativeStoryComposite.storyNameWithTitle)
        } else {
            App.getContext().getString(R.string.story_episodes_recommend, relativeStoryComposite.collection.name)
        }
        continueWatchView.text = continueWatchText
        continueWatchView.setOnClickListener {
            onRelativeClick(relativeStoryComposite, it)
        }
    }

    /**
     * Draws the parts that come from the current story only: blurred background, finish title,
     * comment count and like state.
     */
    fun bindStoryFinish(storyComposite: StoryComposite) {
        // 本故事
        val coverSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.holder_cover_size_big)
        val coverUri = ImageUrls.getImageURI(storyComposite.collection.coverUuid, ImageUrls.getCoverSize(coverSize))
        loadBackground(coverUri)

        // 按钮文字
        val collectionComposite = storyComposite.collection
        // The chapter index is compared with storyCount minus one, so with 10 stories the chapter
        // at index 9 of a collection not marked to be continued shows the story-end title; any
        // earlier chapter, or any chapter of a continuing collection, shows the continue title.
        val status = if (collectionComposite.storyCount == storyComposite.chapter.index + 1 && !collectionComposite.toBeContinued) {
            R.string.story_finish_title_story_end
        } else {
            R.string.story_finish_title_continue
        }
        storyFinishContinueView.text = App.getContext().getString(status)

        // 评论
        commentCountView.text = CountFormatter.format(storyComposite.story?.commentCount ?: 0)
        commentCountView.setOnClickListener(::onCommentClick)

        // 点赞
        val isLike = (storyComposite.story?.likeStatus ?: 0) > 0
        // A missing story bean counts as not liked with zero likes, and the like state is set
        // without animation.
        updateLikeState(isLike, storyComposite.story?.likeCount ?: 0, false)
    }

    /**
     * Writes the new like state into the repository's story bean, so a later onLikeClick reads it,
     * then redraws with animation; with no story bean nothing changes.
     */
    fun toggleLike(like: Boolean, likeCount: Int) {
        val storyComposite = repository.storyComposite
        val storyBean = storyComposite.story ?: return

        storyBean.likeCount = likeCount
        storyBean.likeStatus = if (like) 1 else 0
        updateLikeState(like, likeCount, true)
    }

    /**
     * Results land on the main thread; the request is added to disposables so it is dropped when
     * the view is destroyed.
     */
    fun loadCollectionCheck() {
        repository.checkCollectionRecommend()
            .compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(
                onSuccess = ::showRecommendStories,
                onError = {
                    it.printStackTrace()
                    showRecommendStories(null)
                }
            ).addTo(disposables)
    }

    /**
     * Called with the same id again, it returns without a request, so repeated story change
     * signals fetch once per id.
     */
    fun fetchRelativeStory(currentRelativeStoryId: String) {
        if (relativeStoryId == currentRelativeStoryId) {
            return
        }
        this.relativeStoryId = currentRelativeStoryId

        StoryApi.fetchStory(currentRelativeStoryId)
            .map { response ->
                val pair = storyCompositeParser.parse(response)
                // Both repository fields are written inside map, before the null check, so the
                // recommended story is stored even when there is no next story.
                repository.nextStoryComposite = pair.first
                repository.recommendStoryComposite = pair.second
                // A null next story throws here, which routes to onError: the button is hidden and
                // the id is reset so the same id can be retried.
                requireNotNull(pair.first)
            }.compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(
                onSuccess = {
                    bindContinueWatch(it)
                },
                onError = {
                    it.printStackTrace()
                    relativeStoryId = null
                    bindContinueWatch(null)
                }
            ).addTo(disposables)
    }

    private fun observeViewModels() {
        // Only the subscribe button depends on this signal; it reads the subscribed flag from the
        // repository rather than from the LiveData value.
        videoStoryViewModel.collectionSubscribeChanged.observe(viewLifecycleOwner) {
            updateSubscribeVisibility(repository.storyComposite.collection.isSubscribed)
        }

        // A new story redraws the finish block, then fetches the relative story and checks for
        // recommendations for the repository's story id.
        videoStoryViewModel.storyCompositeChanged.observe(viewLifecycleOwner) {
            bindStoryFinish(repository.storyComposite)
            fetchRelativeStory(repository.storyId)
            loadCollectionCheck()
        }

        videoStoryViewModel.apiCollectionChanged.observe(viewLifecycleOwner) {
            // The discussion flipper is allowed only when the repository counts at least five
            // discussions; four or fewer keep it hidden even if items exist.
            val allowShowDiscuss = repository.discussionCount >= 5
            showDiscussFlip(allowShowDiscuss, repository.discussComposites)
            updateStaffFold(repository.staffComposites)
            bindOriginalStory(repository.originalStoryComposite)
        }

        // The repository decides which parts the changed user data affects, so only the staff fold
        // or the original card is rebound, not the whole screen.
        userObserverViewModel.observeDataChanged(viewLifecycleOwner) {
            if (repository.hasStaffUpdate(it)) {
                updateStaffFold(repository.staffComposites)
            }
            if (repository.hasOriginalUpdate(it)) {
                bindOriginalStory(repository.originalStoryComposite)
            }
        }
    }

    /**
     * A subscribed collection hides the subscribe button; an unsubscribed one shows it.
     */
    private fun updateSubscribeVisibility(subscribed: Boolean) {
        subscribeView.visibility = if (subscribed) View.GONE else View.VISIBLE
    }

    private fun updateStaffFold(staffComposites: List<StaffComposite>) {
        staffFoldHolder.bind(staffComposites)
    }

    /**
     * These lookups run after bindActionViews and bindDiscussViews; all three must finish before
     * the first observer callback touches the fields.
     */
    private fun bindStoryViews(view: View) {
        originalStoryLayout = view.findViewById(R.id.story_layout)
        avatarLayout = view.findViewById(R.id.avatar_layout)
        avatarSingleView = view.findViewById(R.id.avatar_view)
        avatarMultiView = view.findViewById(R.id.avatar_list_view)
        avatarTextView = view.findViewById(R.id.avatar_list_text)

        originalCoverView = view.findViewById(R.id.story_original_cover_view)
        originalTitleView = view.findViewById(R.id.story_original_title_view)
        originalCollectionView = view.findViewById(R.id.story_original_collection_view)
    }

    private fun bindDiscussViews(view: View) {
        discussFlipLayout = view.findViewById(R.id.video_story_end_discuss_layout)
        discussFlipView = view.findViewById(R.id.discuss_flip_view)
        // The staff fold layout is wrapped once per view; updateStaffFold binds lists through this
        // holder.
        staffFoldHolder = StaffFoldHolder(view.findViewById(R.id.video_story_detail_staff_fold_layout))
    }

    private fun bindActionViews(view: View) {
        backgroundView = view.findViewById(R.id.background_view)
        continueWatchView = view.findViewById(R.id.done)
        storyFinishContinueView = view.findViewById(R.id.story_finish_continue)
        subscribeView = view.findViewById(R.id.story_subscribe_view)
        commentCountView = view.findViewById(R.id.dialog_comment_count)
        storyLikeLayout = view.findViewById(R.id.story_like_layout)
        storyLikeTextView = view.findViewById(R.id.story_like_text)
        storyLikeView = view.findViewById(R.id.story_like_image)
        donateView = view.findViewById(R.id.donate)

        // The end and staff-open views are not kept in fields; only their click listeners are set.
        view.findViewById<View>(R.id.subscribe_end_view).setOnClickListener(::onEndClick)
        view.findViewById<TextView>(R.id.staff_open_view).setOnClickListener(::onStaffClick)
        storyLikeLayout.setOnClickListener(::onLikeClick)
        donateView.setOnClickListener(::onDonateClick)
        subscribeView.setOnClickListener(::onSubscribeClick)

        storyRecommendRecyclerView = view.findViewById(R.id.recycler_view)
        // Item changes redraw in place because change animations are turned off for this recycler
        // view.
        storyRecommendRecyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        storyRecommendRecyclerView.adapter = recommendAdapter
        (storyRecommendRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * Uses the same several-writers test as bindAvatars, so the tap opens the original collection
     * when the strip is shown and the single staff member otherwise.
     */
    private fun onAvatarClick(originalStoryComposite: StoryComposite, view: View) {
        val writers = originalStoryComposite.writers
        if (!writers.isNullOrEmpty() && writers.size > 1) {
            EventBusHelper.post(OpenOriginalEvent(originalStoryComposite.collection.uuid))
        } else {
            EventBusHelper.post(StaffClickEvent(originalStoryComposite.staff.uuid))
        }
    }

    /**
     * The discussion is marked read before the discussion screen opens for the current story.
     */
    private fun onDiscussClick(view: View) {
        markDiscussionRead()
        DiscussTabFragment.launch(requireActivity(), repository.storyComposite, true)
    }

    private fun onOriginalClick(storyComposite: StoryComposite, view: View) {
        EventBusHelper.post(StoryClickEvent(storyComposite))
    }

    private fun onRelativeClick(storyComposite: StoryComposite, view: View) {
        EventBusHelper.post(StoryClickEvent(storyComposite))
    }

    private fun onCommentClick(view: View) {
        StoryCommentPage2Fragment.openComment(requireActivity(), repository.storyComposite, true)
    }

    /**
     * Posts the current liked state, not the wished one; with no story bean the tap does nothing.
     */
    private fun onLikeClick(view: View) {
        val storyBean = repository.storyComposite.story ?: return
        EventBusHelper.post(LikeEvent(storyBean.likeStatus > 0))
    }

    /**
     * Donating, opening the end page and toggling staff are only posted as events with the current
     * story, no argument or false.
     */
    private fun onDonateClick(view: View) {
        EventBusHelper.post(DonateEvent(repository.storyComposite))
    }

    /**
     * The subscription is reported for the current collection before the subscribe event is
     * posted, with a fixed source label string.
     */
    private fun onSubscribeClick(view: View) {
        StoryEventReporter.report(repository.storyComposite.collection.uuid, true, "视频结束页")
        EventBusHelper.post(SubscribeEvent(true))
    }

    private fun onEndClick(view: View) {
        EventBusHelper.post(OpenSubscribeEvent())
    }

    private fun onStaffClick(view: View) {
        EventBusHelper.post(ToggleEvent(false))
    }
}
