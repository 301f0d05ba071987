/*
 * Shows a waiting screen for the next chapter: an unlock description, an icon, an optional
 * countdown, a subscribe button, creator avatars, and either a recommendation footer or a share
 * button. Callers start it through the companion launch methods, which pack story data into
 * extras. In onCreate a TimeUpRepository reads those extras, and it then holds the state that
 * every click, event and callback reads or changes. The close button, finished countdowns, story
 * events and some activity results all end in BackPressedCallback, which returns the subscription,
 * new-story and update-story flags as an OK result and finishes.
 */
package com.velvoto.crucio.ui.story.timeup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONArray
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.story.composite.StaffComposite
import com.velvoto.crucio.bean.timeup.TimeUpActionBean
import com.velvoto.crucio.events.ShowCooperationDialogEvent
import com.velvoto.crucio.events.ShowProfileFragmentEvent
import com.velvoto.crucio.events.ShowStoryEvent
import com.velvoto.crucio.events.ShowVideoStoryStaffDialogEvent
import com.velvoto.crucio.network.response.exception.ApiErrorConsumer
import com.velvoto.crucio.rx.RxCountDown
import com.velvoto.crucio.rx.RxSchedulers
import com.velvoto.crucio.store.AuthStore
import com.velvoto.crucio.theme3.button.AppStyleButton
import com.velvoto.crucio.tools.EventTracker
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.profile.detail.ProfileFragment
import com.velvoto.crucio.ui.story.cooperation.dialog.CooperationDialogFragment
import com.velvoto.crucio.ui.story.share.ShareLongImageActivity
import com.velvoto.crucio.ui.story.story.adapter.footer.RecommendFooterViewHolder
import com.velvoto.crucio.ui.story.timeup.adapter.AvatarListViewHolder
import com.velvoto.crucio.ui.videostory.detail.staff.FoldVideoAvatarListViewHolder
import com.velvoto.crucio.ui.videostory.detail.staff.VideoAvatarListViewHolder
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import li.etc.skycommons.content.DrawableUtil
import li.etc.skycommons.eventbus.EventBusHelper
import li.etc.skycommons.view.StatusBarUtil
import li.etc.skycommons.view.WindowUtil
import org.greenrobot.eventbus.Subscribe
import app.util2.FragmentNavigator
import unnamed.StoryComposite

class NativeTimeUpActivity : BaseActivity() {
    /**
     * Built from the launch extras in onCreate and read by every step after that. Its
     * isNextStorySubscribe, newStory and updateStory flags are what the back callback reports to
     * the caller.
     */
    private lateinit var repository: TimeUpRepository

    private lateinit var rootLayout: View

    private lateinit var closeView: ImageView
    private lateinit var titleView: TextView
    private lateinit var imageView: ImageView
    private lateinit var timeLayout: View
    private lateinit var timeHourView: TextView
    private lateinit var timeMinuteView: TextView
    private lateinit var timeSecondView: TextView
    private lateinit var subscribeView: AppStyleButton
    private lateinit var shareView: AppStyleButton

    private lateinit var avatarListView: View
    private lateinit var avatarListViewHolder: AvatarListViewHolder

    private lateinit var foldVideoAvatarListView: View
    private lateinit var foldVideoAvatarListViewHolder: FoldVideoAvatarListViewHolder

    private lateinit var videoAvatarListView: View
    private lateinit var videoAvatarListViewHolder: VideoAvatarListViewHolder

    private lateinit var footerView: View
    private lateinit var footerViewHolder: RecommendFooterViewHolder

    private lateinit var videoFooterView: TextView

    /**
     * Holds the countdown subscription and each subscribe request, so onDestroy can stop them
     * before their callbacks touch the views of a finished activity.
     */
    private val disposables = CompositeDisposable()
    /**
     * One instance is shared by the dispatcher and by the close, event, result and countdown
     * paths, so each way out builds the same result.
     */
    private val backPressedCallback = BackPressedCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.detectNotch(this, window, NotchListener)
        WindowUtil.setLightNavigationBar(window, false)
        // Keeps the display awake so the countdown can run while the user watches it.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_time_up)

        // Must run before any view binding below, since all content and visibility choices come
        // from it.
        repository = TimeUpRepository(intent.extras)

        rootLayout = findViewById(R.id.root_layout)

        closeView = findViewById(R.id.close)
        titleView = findViewById(R.id.text_view)
        imageView = findViewById(R.id.image_view)
        timeLayout = findViewById(R.id.time_view)
        timeHourView = findViewById(R.id.time_view_hour)
        timeMinuteView = findViewById(R.id.time_view_minute)
        timeSecondView = findViewById(R.id.time_view_second)
        shareView = findViewById(R.id.share)
        subscribeView = findViewById(R.id.subscribe_view)

        avatarListView = findViewById(R.id.story_bottom_layout)
        avatarListViewHolder = AvatarListViewHolder(avatarListView)

        foldVideoAvatarListView = findViewById(R.id.video_story_detail_staff_fold_layout)
        foldVideoAvatarListViewHolder = FoldVideoAvatarListViewHolder(foldVideoAvatarListView)

        videoAvatarListView = findViewById(R.id.video_story_detail_staff_layout)
        videoAvatarListViewHolder = VideoAvatarListViewHolder(videoAvatarListView)

        footerView = findViewById(R.id.story_recommend_footer_layout)
        videoFooterView = findViewById(R.id.done)
        footerViewHolder = FooterViewHolder(footerView)

        titleView.text = repository.actionData?.unlockDescription

        // A "tomorrow" unlock shows the lock icon whatever the story type; otherwise the icon
        // follows whether the next story is video.
        if ("tomorrow" == repository.actionData?.unlockType) {
            imageView.setImageResource(R.drawable.ic_time_up_lock)
        } else {
            if (repository.nextStoryComposite.isVideoType) {
                imageView.setImageResource(R.drawable.ic_time_up_video)
            } else {
                imageView.setImageResource(R.drawable.ic_time_up_chat)
            }
        }

        // Count down the remaining seconds until the next chapter unlocks
        repository.actionData?.let {
            // There is no countdown for "to_be_continued" or for a stamp that is not positive.
            // Example: a stamp 90,500 ms ahead gives 90500 / 1000 = 90 seconds, because integer
            // division drops the remainder. A stamp already past leaves the time layout as the
            // layout file sets it.
            if ("to_be_continued" != it.unlockType && it.timeUpStamp > 0L) {
                val nowStamp = System.currentTimeMillis()
                if (it.timeUpStamp - nowStamp > 0) {
                    timeLayout.visibility = View.VISIBLE
                    RxCountDown.countDown((it.timeUpStamp - nowStamp) / 1000)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(CountdownObserver())
                }
            }
        }

        subscribeView.apply {
            // Hidden when the user is already subscribed. The listener is attached either way, so
            // a later change only needs to flip visibility.
            visibility = if (repository.isNextStorySubscribe) View.GONE else View.VISIBLE
            setOnClickListener(SubscribeClickListener(this))
        }

        // Video stories bind both staff lists, and updateAvatarListVisibility later picks which
        // one shows. Other stories use the single avatar list with night mode.
        if (repository.isNextStoryVideoType) {
            foldVideoAvatarListViewHolder.bind(repository.staffComposites)
            videoAvatarListViewHolder.bind(repository.staffComposites)
        } else {
            avatarListViewHolder.bind(repository.nextStoryComposite, repository.authorXuser)
            avatarListViewHolder.bindNightMode(repository.nightMode)
        }

        val recommendStoryComposite = repository.recommendStoryComposite
        // Recommendation footers are only set up when the screen is in neither share nor pay mode.
        // In those modes the footers keep their layout visibility, and the share button appears
        // only in share mode.
        if (!repository.shareType && !repository.payType) {
            if (recommendStoryComposite != null) {
                shareView.visibility = View.GONE

                // Video stories get a plain text footer naming the recommended collection, and
                // RecommendClickListener handles its taps. Other stories use the footer holder
                // instead.
                if (repository.isNextStoryVideoType) {
                    footerView.visibility = View.GONE
                    videoFooterView.apply {
                        visibility = View.VISIBLE
                        text = App.getContext().getString(R.string.video_story_recommend_watch_format, recommendStoryComposite.collection.name)
                    }
                } else {
                    footerView.visibility = View.VISIBLE
                    videoFooterView.visibility = View.GONE

                    footerViewHolder.bindNightMode(repository.nightMode)
                    footerViewHolder.bind(recommendStoryComposite, repository.nextStoryComposite, repository.nightMode)
                }
            } else {
                footerView.visibility = View.GONE
                videoFooterView.visibility = View.GONE
            }
        } else {
            shareView.apply {
                if (repository.shareType) {
                    visibility = View.VISIBLE
                    text = repository.shareActionData?.shareBtnTips
                }
            }
        }

        // Called with the repository value so the first layout matches; a successful subscribe
        // calls it again with true.
        updateAvatarListVisibility(repository.isNextStorySubscribe)

        closeView.setOnClickListener(CloseClickListener())
        videoFooterView.setOnClickListener(RecommendClickListener())
        shareView.setOnClickListener(ShareClickListener())

        // Video stories always get dark styling, even when the repository's night mode is off. The
        // same flag picks the status bar, navigation bar, close icon tint, background and title
        // colors.
        val isNightMode = repository.isNextStoryVideoType || repository.nightMode
        val statusBarColor = if (isNightMode) R.color.windowBackgroundBlack else R.color.white
        StatusBarUtil.setStatusBarStyle(this, !isNightMode, statusBarColor)
        val navBarColor = ContextCompat.getColor(App.getContext(), if (isNightMode) R.color.windowBackgroundBlack else R.color.white)
        WindowUtil.setNavigationBarColor(window, navBarColor)

        closeView.setImageDrawable(DrawableUtil.getTintedDrawable(App.getContext(), R.drawable.v3_ic_close, if (isNightMode) R.color.white else R.color.v3_black))
        rootLayout.setBackgroundColor(ContextCompat.getColor(App.getContext(), if (isNightMode) R.color.windowBackgroundBlack else R.color.windowBackground))
        titleView.setTextColor(ContextCompat.getColor(App.getContext(), if (isNightMode) R.color.daily_rank_top_2 else R.color.v3_black))

        // Tied to this activity's lifecycle, so the dispatcher drops it when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * The event-bus handlers below only receive events while the activity is resumed. Registering
     * here and unregistering in onPause keeps the two calls paired.
     */
    public override fun onResume() {
        super.onResume()
        EventBusHelper.register(this)
    }

    public override fun onPause() {
        super.onPause()
        EventBusHelper.unregister(this)
    }

    /**
     * Example for a video story: three staff and followed shows the full list, while one staff or
     * not followed shows the folded list. A null staff list returns after hiding the plain avatar
     * list and leaves both video lists as they were. For other stories the plain list appears only
     * once followed.
     */
    private fun updateAvatarListVisibility(isFollowed: Boolean) {
        if (repository.isNextStoryVideoType) {
            avatarListView.visibility = View.GONE

            val staffComposites = repository.staffComposites ?: return
            val count = staffComposites.size
            if (!isFollowed || count <= 1) {
                foldVideoAvatarListView.visibility = View.VISIBLE
                videoAvatarListView.visibility = View.GONE
            } else {
                foldVideoAvatarListView.visibility = View.GONE
                videoAvatarListView.visibility = View.VISIBLE
            }
        } else {
            foldVideoAvatarListView.visibility = View.GONE
            avatarListView.visibility = if (isFollowed) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result with request code 77 and non-null data counts. It marks the story for
        // update and closes this screen with that flag in the result.
        if (resultCode == Activity.RESULT_OK && requestCode == 77) {
            data?.let {
                repository.updateStory = true

                backPressedCallback.handleOnBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so onComplete cannot finish the activity after it is gone, and drops
        // pending subscribe responses.
        disposables.dispose()
    }

    @Subscribe
    fun showProfileFragmentEvent(event: ShowProfileFragmentEvent) {
        val authorUuid = event.userUuid

        // Null or empty uuids are ignored, so no profile opens without a user.
        if (authorUuid.isNullOrEmpty()) {
            return
        }

        ProfileFragment.startFragment(this, authorUuid)
    }

    @Subscribe
    fun showVideoStoryStaffDialogEvent(e: ShowVideoStoryStaffDialogEvent) {
        // The staff list is passed as a fastjson string under bundle_staff, and a null or empty
        // list leaves that key out. Animation type 2 goes in the separate arguments bundle.
        val staffComposites = repository.staffComposites
        val args = Bundle().apply {
            putInt("BaseActivity.INTENT_ANIMATION_TYPE", 2)
        }
        FragmentNavigator.startFragment(this, StaffDialogFragment::class.java.name, args, Bundle().apply {
            if (!staffComposites.isNullOrEmpty()) {
                putString("bundle_staff", JSONArray.toJSONString(staffComposites))
            }
        })
    }

    @Subscribe
    fun showCooperationDialogEvent(event: ShowCooperationDialogEvent) {
        // The dialog needs both uuids, so nothing is shown without the next story's author uuid.
        // The event's author uuid is not checked.
        if (repository.nextStoryAuthorUuid.isNullOrEmpty()) {
            return
        }

        val authorUuid = event.authorUuid
        li.etc.skycommons.view.DialogUtil.showDialog(
            CooperationDialogFragment.newInstance(authorUuid, repository.nextStoryAuthorUuid),
            CooperationDialogFragment::class.java,
            supportFragmentManager
        )
    }

    @Subscribe
    fun showStoryEvent(event: ShowStoryEvent) {
        // newStory is set only when the event carries a story, but the screen closes either way.
        if (event.storyComposite != null) {
            repository.newStory = true
        }

        backPressedCallback.handleOnBackPressed()
    }

    private inner class CloseClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            backPressedCallback.handleOnBackPressed()
        }
    }

    private inner class RecommendClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Reuses showStoryEvent, so a recommendation tap closes the screen with newStory set
            // whenever a recommended story exists.
            EventTracker.trackRecommendStoryClick(repository.recommendStoryComposite)

            showStoryEvent(ShowStoryEvent(repository.recommendStoryComposite))
        }
    }

    private inner class ShareClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Opens the long-image share screen for the action's story uuid, which is null when no
            // action data came in.
            ShareLongImageActivity.startFromActivity(this@NativeTimeUpActivity, repository.actionData?.storyUuid, false)
        }
    }

    private inner class SubscribeClickListener(private val button: AppStyleButton) : View.OnClickListener {
        override fun onClick(v: View) {
            // Users who are not logged in go to the landing screen, and nothing is tracked or
            // requested.
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.start(this@NativeTimeUpActivity)

                return
            }

            EventTracker.trackCollectionSubscribe(repository.nextStoryCollectionUuid, true, "TimeUp页面")

            // On success the button is hidden, the avatar lists switch to their followed state and
            // the repository flag is set, so the close result reports the subscription. Errors
            // only show a toast and leave the state unchanged.
            val disposable = repository.storySubscribe()
                .compose(li.etc.skyhttpclient.rx.HttpSchedulers.ioToMain())
                .subscribe({
                    button.visibility = View.GONE
                    updateAvatarListVisibility(true)
                    repository.isNextStorySubscribe = true
                }, ApiErrorConsumer.create { message ->
                    Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show()
                })
            disposables.add(disposable)
        }
    }

    /**
     * Receives remaining seconds from RxCountDown on the main thread. onSubscribe adds the
     * subscription to disposables so onDestroy can end it.
     */
    private inner class CountdownObserver : Observer<Any> {
        override fun onSubscribe(d: Disposable) {
            disposables.add(d)
        }

        override fun onNext(o: Any) {
            // Example: 3725 seconds gives hour 3725 / 3600 = 1, minute (3725 % 3600) / 60 = 2 and
            // second 3725 % 60 = 5. Hours are not capped, so 100000 seconds shows 27 hours.
            val count = (o as Number).toLong()
            val hour = count / (60 * 60)
            val minute = count % (60 * 60) / 60
            val second = count % 60

            timeHourView.text = App.getContext().getString(R.string.number_format, hour)
            timeMinuteView.text = App.getContext().getString(R.string.number_format, minute)
            timeSecondView.text = App.getContext().getString(R.string.number_format, second)
        }

        override fun onComplete() {
            // Set before the result is built, so the caller receives bundle_update_story as true
            // once the countdown reaches its end.
            repository.updateStory = true

            backPressedCallback.handleOnBackPressed()
        }

        /**
         * Errors are swallowed, so the screen stays open showing the last time it displayed.
         */
        override fun onError(e: Throwable) {}
    }

    private inner class FooterViewHolder(view: View?) : RecommendFooterViewHolder(view) {
        /**
         * Records the click without calling the base handler.
         */
        override fun onStoryClick(storyComposite: StoryComposite, nextStoryComposite: StoryComposite) {
            EventTracker.trackRecommendStoryClick(storyComposite)
        }
    }

    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The flags are read when this method runs, so any path that changes them must do so
            // first, as onComplete, onActivityResult and showStoryEvent do.
            val resultData = Intent().apply {
                putExtra("bundle_subscribed", repository.isNextStorySubscribe)
                putExtra("bundle_new_story", repository.newStory)
                putExtra("bundle_update_story", repository.updateStory)
            }
            setResult(Activity.RESULT_OK, resultData)

            // Detaches the callback so later system back presses are not routed here while the
            // activity finishes.
            remove()
            finish()
        }
    }

    // Leaves fullscreen when a notch is detected, otherwise goes fullscreen
    private object NotchListener : WindowUtil.OnNotchListener {
        override fun onNotchDetected(window: Window, isImmersive: Boolean) {
            if (isImmersive) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity?, storyComposite: StoryComposite, nextStoryComposite: StoryComposite, followState: TimeUpActionBean?) {
            // A null activity makes the call do nothing.
            if (activity == null) {
                return
            }

            // Passes the follow state and no staff list; launchWithStaffs passes the staff list
            // and no follow state.
            val bundle = TimeUpRepository.TimeUpArgs.createBundle(storyComposite, nextStoryComposite, followState, null)

            val intent = Intent(activity, NativeTimeUpActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2)
                // CLEAR_TOP with SINGLE_TOP clears activities above an existing instance and
                // reuses it instead of stacking a second one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtras(bundle)
            }
            // Request code 62 lets the caller match the result that BackPressedCallback sets.
            activity.startActivityForResult(intent, 62)
        }

        @JvmStatic
        fun launchWithStaffs(activity: Activity?, storyComposite: StoryComposite, nextStoryComposite: StoryComposite, staffComposites: List<StaffComposite>?) {
            if (activity == null) {
                return
            }

            val bundle = TimeUpRepository.TimeUpArgs.createBundle(storyComposite, nextStoryComposite, null, staffComposites)

            val intent = Intent(activity, NativeTimeUpActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtras(bundle)
            }
            activity.startActivityForResult(intent, 62)
        }
    }
}
