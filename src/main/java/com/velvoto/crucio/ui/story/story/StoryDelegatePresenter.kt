/*
 * Drives a story-reading screen. It sits between StoryView, StoryViewModel and StoryDataRepository
 * and hands most work to two helper presenters: dialogPresenter runs the reading flow (auto read,
 * reread, switching stories) and extraPresenter runs side features (comments, likes,
 * subscriptions, sharing, screen recording). setup must run first: it registers the lifecycle
 * observer, starts the read timer, wires the adapter callback and starts both helpers, and release
 * reports the read and tears them down. Registration through EventBusHelper is paired with
 * onResume and onPause, so the @Subscribe handlers are reachable only between them. Most handlers
 * check login, then open an activity, fragment or dialog.
 */
package com.velvoto.crucio.ui.story.story

import analytics2.StoryTrack as StoryTracker
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.events.AdFreeRewardEvent
import com.velvoto.crucio.events.AllowanceIncentiveWebViewEvent
import com.velvoto.crucio.events.AppLinkEvent
import com.velvoto.crucio.events.CollectionPickLeaderboardEvent
import com.velvoto.crucio.events.CooperationDialogEvent
import com.velvoto.crucio.events.DialogCommentEvent
import com.velvoto.crucio.events.LandingEvent
import com.velvoto.crucio.events.LargePhotoEvent
import com.velvoto.crucio.events.OpenedDialogLikeEvent
import com.velvoto.crucio.events.ProfileEvent
import com.velvoto.crucio.events.RedPacketDialogEvent
import com.velvoto.crucio.events.ReportDialogEvent
import com.velvoto.crucio.events.ShowRoleDetailEvent
import com.velvoto.crucio.events.StoryCommentEvent
import com.velvoto.crucio.events.StoryDonateEvent
import com.velvoto.crucio.events.StoryEvent
import com.velvoto.crucio.events.StoryLikeEvent
import com.velvoto.crucio.events.StoryRecommendMoreEvent
import com.velvoto.crucio.events.StorySubscribeEvent
import com.velvoto.crucio.events.TagDetailEvent
import com.velvoto.crucio.events.UpdateOpenedDialogEvent
import unnamed.AudioPlayerManager
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.network.exception.catchApiErrorWithCodeCallback
import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.service.ProfileBalanceWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.crucio.ui.pay.collection.PayCollectionActivity
import com.velvoto.crucio.ui.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.report.common.ReportDialog
import com.velvoto.crucio.ui.report.common.ReportParams
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.ui.story.share.image.ShareStoryRepository
import com.velvoto.crucio.ui.story.share.image.StoryShareActivity
import com.velvoto.crucio.ui.story.share.web.ShareStoryWebActivity
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogFooterBlockViewHolder
import com.velvoto.crucio.feature.story.story.block.cards.StoryBlockCardsDialog
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.ui.story.storyrecommend.StoryRecommendPageFragment
import com.velvoto.crucio.feature.story.timeup.TimeUpActivity
import com.velvoto.crucio.ui.tag.TagDetailFragment
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.view.widget.popup.ToastManager
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ReadDuration as EventTimer
import app.network.ApiUrls
import app.util2.DialogUtils as DialogHelper
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import com.velvoto.crucio.events.ShareStoryEvent
import com.velvoto.crucio.events.ShareStoryScreenRecordEvent
import org.greenrobot.eventbus.Subscribe
import unnamed.ToastUtils
import app.user.UserProfile
import app.util2.FragmentNavigator
import com.velvoto.crucio.ui.story.story.tools.StoryListener
import feed3.CommentCounts
import li.etc.skycommons.eventbus.EventBusHelper
import unnamed.showToast

/**
 * Open so that subclasses can override most entry points. Both helper presenters get the same
 * viewModel, repository and view instances, so state written through one helper is read by the
 * other and by this class.
 */
open class StoryDelegatePresenter(
    val viewModel: StoryViewModel,
    val repository: StoryDataRepository,
    val view: StoryView,
) : DefaultLifecycleObserver {
    /**
     * Both helpers are built eagerly at construction, before setup runs; dialogPresenter is open
     * so a subclass can supply its own.
     */
    val extraPresenter = StoryExtraPresenter(viewModel, repository, view)
    open val dialogPresenter = StoryDialogPresenter(viewModel, repository, view)
    /**
     * Read-duration timer that is handed to StoryTracker.trackRead. It starts in setup, pauses and
     * resumes with the lifecycle, and restarts in showStoryEvent after the outgoing story's read
     * is reported.
     */
    private val unicornTracker = EventTimer()

    /**
     * Stops auto read and the loading overlay on every refresh; collection data is reloaded only
     * when chapters is true.
     */
    open fun refresh(chapters: Boolean) {
        dialogPresenter.stopAutoRead()
        view.dismissLoading()
        if (chapters) {
            extraPresenter.refreshCollection()
        }
    }

    open fun showExitDialog() {
        // Not cancelable, so the user must pick a button; both buttons end up finishing the
        // activity unless the user is logged out.
        AppAlertDialog.AlertBuilder(view.activity)
            .setCancelable(false)
            .setTitle(R.string.story_subscribe_dialog_title)
            .setMessage(R.string.story_subscribe_dialog_message)
            .setNegativeButton(R.string.action_cancel) { _, _ ->
                view.finish()
            }
            .setPositiveButton(R.string.action_ok) { _, _ ->
                if (!AuthStore.instance.isLoggedIn()) {
                    // A logged-out user is sent to the login page, and the screen stays open with
                    // no subscription made.
                    LandingActivity.startActivity(view.activity)
                    return@setPositiveButton
                }
                val collectionUuid = repository.storyComposite.collection.uuid
                // Tracks the click with a fixed source label and true as the subscribe flag, then
                // queues the background request; finish() follows at once without waiting for the
                // result.
                StoryTracker.trackSubscribeClick(collectionUuid, true, "退出时")
                BackgroundHttpService.subscribeStory(collectionUuid, true)
                view.finish()
            }
            .show()
    }

    open fun setup() {
        // Observing the lifecycle is what makes onResume and onPause below run, and those drive
        // the event bus registration and the timer.
        view.lifecycle.addObserver(this)
        unicornTracker.start()
        // The callback is set before start(), so it is in place whenever dialogPresenter reports
        // its adapter, which then reaches extraPresenter.setAdapter.
        dialogPresenter.setCallback(AdapterListener())
        dialogPresenter.start()
        extraPresenter.onCreate()
        // The status bar is shown only when readMode is 1 and the "guide_story_click" flag is
        // still false; with readMode 2 it is hidden whatever the flag says.
        view.setStatusBarVisible(1 == viewModel.readMode && !MmkvSettings.getBoolean2("guide_story_click", false))
        // Any result under this key triggers an unlock refresh, and the result bundle is ignored.
        // The listener is bound to the activity, so it is removed when the activity is destroyed.
        view.supportFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", view.activity) { _, _ ->
            viewModel.unlockStoryRefresh()
        }
    }

    open fun release() {
        // The read is reported before the helpers are released, so the repository index and the
        // timer still describe the current story.
        StoryTracker.trackRead(repository.storyComposite, repository.localReadIndex, unicornTracker)

        dialogPresenter.release()
        extraPresenter.onDestroy()
    }

    open fun toggleAutoRead() {
        // At the next read index, auto read cannot start; a toast is shown and nothing is toggled.
        if (repository.isAtNextReadIndex()) {
            val message = App.getContext().getString(R.string.story_auto_read_next)
            view.showToast(message)
            return
        }
        if (!dialogPresenter.isAutoReadPlaying()) {
            // Auto mode is entered from readMode 1, so readMode 2 is switched to 1 first.
            if (viewModel.readMode == 2) {
                dialogPresenter.setReadMode(1)
            }
            dialogPresenter.enterAutoMode()
        } else {
            dialogPresenter.stopAutoRead()
        }
    }

    open fun toggleRereadMode() {
        // Turning reread off: for long text it is switched off at once with a toast, otherwise
        // only after the user confirms.
        if (dialogPresenter.isRereadMode()) {
            if (repository.storyComposite.isLongText()) {
                val decorView = view.activity.window.decorView.rootView
                ToastManager.createFromRes(view.activity, decorView, R.string.common_reread_disabled, 1).show()
                dialogPresenter.setRereadMode(false)
                // The view is updated from isRereadMode() rather than from the literal, so it
                // shows whatever state the presenter actually kept.
                view.setRereadMode(dialogPresenter.isRereadMode())
            } else {
                AppAlertDialog.AlertBuilder(view.activity)
                    .setTitle(R.string.common_reread_disable_confirm_title)
                    .setMessage(R.string.common_reread_disable_confirm_message)
                    .setNegativeButton(R.string.action_cancel, null)
                    .setPositiveButton(R.string.action_confirm) { _, _ ->
                        dialogPresenter.setRereadMode(false)
                        view.setRereadMode(dialogPresenter.isRereadMode())
                    }
                    .show()
            }
        } else {
            val decorView = view.activity.window.decorView.rootView
            // Turning reread on shows a long-text or short-text message before enabling it.
            val stringId = if (repository.storyComposite.isLongText()) R.string.common_reread_enabled_long else R.string.common_reread_enabled_short
            ToastManager.createFromRes(view.activity, decorView, stringId, 1).show()
            dialogPresenter.setRereadMode(true)
            view.setRereadMode(dialogPresenter.isRereadMode())
        }
    }

    open fun toggleStoryDetail(visible: Boolean) {
        if (visible) {
            // Opening the detail panel stops auto read; closing it does not restart it.
            dialogPresenter.stopAutoRead()
        }
        extraPresenter.toggleStoryDetail(visible)
    }

    fun unlockStory() {
        // A purchase unlock needs a logged-in user.
        if (!AuthStore.instance.isLoggedIn()) {
            LandingActivity.startActivity(view.activity)
            return
        }
        view.lifecycleScope.launch {
            // The loading dialog is dismissed on both the error path and the success path below,
            // so each outcome of the flow closes it.
            LoadingDialogFragment.newInstance().show(view.supportFragmentManager)

            // The track value comes from inlineTip and is null when there is no inline tip.
            StoryApi.unlock(repository.storyUuid, "purchase_with_xyg", repository.inlineTip?.track)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCodeCallback { message, code ->
                    LoadingDialogFragment.dismiss(view.supportFragmentManager)

                    // Error code 105 opens the xyg purchase dialog with source "story_unlock"; any
                    // other error only shows its message.
                    if (105 == code) {
                        val arguments = BuyXygFragmentDialog.Arguments.create(repository.inlineTip?.track, source = "story_unlock")
                        DialogHelper.showDialog(arguments, BuyXygFragmentDialog::class.java, view.supportFragmentManager, false)
                    } else {
                        ToastUtils.show(message)
                    }
                }
                .collect {
                    LoadingDialogFragment.dismiss(view.supportFragmentManager)
                    // On success the story is refreshed through the view model, and a worker is
                    // queued to reload the profile balance.
                    viewModel.unlockStoryRefresh()

                    WorkerManager.execute(ProfileBalanceWorker())
                }
        }
    }

    open fun refreshAdapter() {
        dialogPresenter.notifyAdapterRefresh()
    }

    open fun updateMilerexData() {
        // Nothing is fetched when no milerex data is loaded.
        if (null == repository.milerex) {
            return
        }
        // Runs in the activity's lifecycleScope, so the fetch is cancelled if the activity is
        // destroyed.
        view.activity.lifecycleScope.launch {
            repository.fetchMilerex()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { ToastUtils.show(it) }
                .collect {
                    // The interstitial signal is emitted on every successful fetch, before the
                    // unlock check.
                    viewModel.interstitialFlow.emit(Unit)

                    // The refresh is skipped while a fragment sits in inside_layout; for example,
                    // with an inner page open only the interstitial signal goes out.
                    val hasInsideFragment = !FragmentBindingUtils.fragmentHelper(view.activity.supportFragmentManager).isFragmentAbsent(R.id.inside_layout)
                    if (!hasInsideFragment) {
                        viewModel.unlockStoryRefresh()
                    }
                }
        }
    }

    fun updateCommentCounts(dialogCommentCounts: CommentCounts) {
        // Passes the three counts from CommentCounts on unchanged to extraPresenter.
        extraPresenter.updateCounts(
            dialogCommentCounts.storyCommentCount,
            dialogCommentCounts.dialogCommentCount,
            dialogCommentCounts.dialogCommentCountMap
        )
    }

    @Subscribe
    fun appLinkEvent(event: AppLinkEvent) {
        // The event URL is parsed into a Uri and routed against the activity.
        val uri = Uri.parse(event.url)
        DeepLinkRouter.route(view.activity, uri)
    }

    fun setAutoRead(checked: Boolean) {
        // Same next-index guard as toggleAutoRead.
        if (repository.isAtNextReadIndex()) {
            val message = App.getContext().getString(R.string.story_auto_read_next)
            view.showToast(message)
            return
        }
        if (checked) {
            dialogPresenter.enterAutoMode()
        } else {
            // Unchecking uses resetAutoRead, whereas toggleAutoRead uses stopAutoRead.
            dialogPresenter.resetAutoRead()
        }
    }

    fun setReadMode(readMode: Int) {
        dialogPresenter.setReadMode(readMode)
    }

    open fun changeVelocity(speedText: String) {
        // The speed change is applied first; after 250 ms the view is set invisible. The coroutine
        // is cancelled if the activity is destroyed during the delay.
        view.activity.lifecycleScope.launch {
            dialogPresenter.onSpeedChanged(speedText)
            delay(250)
            view.setInvisible(true)
        }
    }

    open fun updateUsers(users: Map<String, UserProfile>) {
        dialogPresenter.onUsersUpdated(users)
    }

    open fun clearImageBackground() {
        extraPresenter.clearImageBackground()
    }

    @Subscribe
    fun inlineBlockCardEvent(event: DialogFooterBlockViewHolder.InlineBlockCardEvent) {
        // Block cards need a logged-in user; the dialog gets the collection and story uuids.
        if (!AuthStore.instance.isLoggedIn()) {
            LandingActivity.startActivity(view.activity)
            return
        }
        val collectionUuid: String = repository.storyComposite.collection.uuid
        val dialog = StoryBlockCardsDialog.newInstance(collectionUuid, repository.storyUuid)
        DialogHelper.showDialog(dialog, StoryBlockCardsDialog::class.java, view.supportFragmentManager, false)
    }

    @Subscribe
    fun inlineBlockVipEvent(event: DialogFooterBlockViewHolder.InlineBlockVipEvent) {
        // There is no login check here. A payment result comes back through the
        // "VipPaymentDialog.Key" listener registered in setup.
        val dialog = VipPaymentDialog.create(repository.inlineTip?.track)
        DialogHelper.showDialog(dialog, VipPaymentDialog::class.java, view.supportFragmentManager, false)
    }

    @Subscribe
    fun inlineBlockXygEvent(event: DialogFooterBlockViewHolder.InlineBlockXygEvent) {
        // Delegates to unlockStory, which does its own login check.
        unlockStory()
    }

    open fun exitAutoRead() {
        setAutoRead(false)
        // The footer is hidden even when setAutoRead returns early at the next read index.
        view.setFooterVisible(false)
    }

    open fun openImagePicker() {
        extraPresenter.openImagePicker()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Every pause also stops audio playback, and the timer stops counting until onResume.
        unicornTracker.pause()
        EventBusHelper.unregister(this)
        extraPresenter.onPause()
        AudioPlayerManager.getInstance().stop()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Mirrors onPause: the timer resumes and event handlers become reachable again.
        unicornTracker.resume()
        EventBusHelper.register(this)
        extraPresenter.onResume()
    }

    open fun clearPending() {
        dialogPresenter.clearPendingState()
        repository.clearAds()
    }

    open fun showLock() {
        // The lock flag is set before the seek bar is updated; shouldShowAd decides the first
        // argument.
        repository.locked = true
        view.setSeekBarVisible(repository.shouldShowAd, true)
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        extraPresenter.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe
    fun shareStoryEvent(event: ShareStoryEvent) {
        // The view is scrolled to the top before sharing starts.
        view.scrollToTop()

        // Web stories go to the web share page with the collection share info; other stories go to
        // the image share page, where the second ShareConfig flag is true only for stories that
        // are not long text.
        if (repository.storyComposite.isWebStory) {
            val uuid = repository.storyComposite.story.uuid
            ShareStoryWebActivity
                .startActivityForResult(view.activity, "story_detail", uuid, repository.storyComposite.collection.shareInfo)
        } else {
            StoryShareActivity.startActivityForResult(
                view.activity,
                repository.storyComposite,
                ShareStoryRepository.ShareConfig("story_detail_long_image", !repository.storyComposite.isLongText(), true)
            )
        }
    }

    @Subscribe
    fun shareStoryScreenRecordEvent(event: ShareStoryScreenRecordEvent) {
        extraPresenter.startScreenRecord(event.target, event.targetUuid, event.source)
    }

    @Subscribe
    fun showAdFreeRewardEvent(event: AdFreeRewardEvent) {
        // Launched through paymentLauncher, so the reward result returns to the view's launcher.
        view.paymentLauncher.launch(AdRewardVideoActivity.createIntent(view.activity, event.rewardVideoBean))
    }

    @Subscribe
    fun showAllowanceIncentiveWebViewEvent(event: AllowanceIncentiveWebViewEvent) {
        WebViewActivity.start(view.activity, ApiUrls.getAllowanceIncentiveUrl(), true)
    }

    @Subscribe
    fun showCollectionPickLeaderboardEvent(event: CollectionPickLeaderboardEvent) {
        val uuid = repository.storyComposite.collection.uuid
        PickCollectionDetailFragment.start(view.activity, uuid, repository.storyComposite.collection)
    }

    @Subscribe
    fun showCooperationDialogEvent(event: CooperationDialogEvent) {
        val dialog = CollectionCoWritersDialog.newInstance(event.collectionUuid, repository.storyComposite.user.uuid)
        DialogHelper.showDialog(dialog, CollectionCoWritersDialog::class.java, view.supportFragmentManager, false)
    }

    @Subscribe
    fun showDialogComment(event: DialogCommentEvent) {
        // Auto read is stopped so the story does not advance behind the comment view.
        dialogPresenter.stopAutoRead()
        extraPresenter.openDialogComment(event.dialogComposite, event.position, event.extra)
    }

    @Subscribe
    fun showLandingActivity(event: LandingEvent) {
        LandingActivity.startActivity(view.activity)
    }

    @Subscribe
    fun showLargePhotoEvent(event: LargePhotoEvent) {
        // No large photo is opened while a dialog is showing.
        if (view.isDialogShowing()) {
            return
        }
        LargePhotoActivity.startActivity(view.activity, event.info)
    }

    @Subscribe
    fun showProfileFragmentEvent(event: ProfileEvent) {
        // Events without a user uuid are ignored.
        val userUuid = event.uuid ?: return
        ProfileFragment.launch(view.activity, userUuid)
    }

    @Subscribe
    fun showRedPacketDialogEvent(event: RedPacketDialogEvent) {
        extraPresenter.openRedPacket(event.dialogUuid, event.redPacketUuid)
    }

    @Subscribe
    fun showReportDialogEvent(event: ReportDialogEvent) {
        // Reports always target the current story uuid with the plagiarism reason list.
        val params = ReportParams.buildObjectParams(repository.storyUuid, "story")
        val dialog = ReportDialog.create(params, ReportParams.PLAGIARISM_REASONS, true)
        DialogHelper.showDialog(dialog, ReportDialog::class.java, view.supportFragmentManager)
    }

    @Subscribe
    fun showRoleDetailEvent(event: ShowRoleDetailEvent) {
        RoleDetailFragment.start2(view.activity, event.characterUuid, event.roleUuid, true, event.selectTab)
    }

    @Subscribe
    fun showStoryCommentEvent(event: StoryCommentEvent) {
        // Events without a story are ignored.
        val story = event.story ?: return
        StoryCommentPage2Fragment.openComment(view.activity, story, true)
    }

    @Subscribe
    fun showStoryDonateEvent(event: StoryDonateEvent) {
        // Donating needs a logged-in user and opens payment with the "pay_gift" type.
        if (AuthStore.instance.isLoggedIn()) {
            val collection = event.story.collection
            PayCollectionActivity.startActivity(view.activity, collection, "from_source_collection", "pay_gift")
        } else {
            LandingActivity.startActivity(view.activity)
        }
    }

    @Subscribe
    fun showStoryEvent(event: StoryEvent) {
        // The top bar is hidden even when the event is ignored below.
        view.setTopBarVisible(false, false)
        val storyComposite = event.story ?: return
        // Selecting the story already shown does nothing more.
        if (storyComposite.story.uuid == repository.storyUuid) {
            return
        }

        // There are three outcomes: pending time-up actions open TimeUpActivity (with the
        // repository's next story), jump targets go to StoryJumpHelper, and everything else
        // switches the story in place.
        val timeUpActions = storyComposite.xStory?.timeUpActions
        if (!timeUpActions.isNullOrEmpty()) {
            val intent = TimeUpActivity.createIntent(view.activity, storyComposite, repository.nextStory)
            view.launcher.launch(intent)
        } else if (storyComposite.isJumpTarget) {
            StoryJumpHelper.jump(view.activity, storyComposite)
        } else {
            // The outgoing story's read is reported before the timer restarts and before
            // updateStory replaces the current story.
            StoryTracker.trackRead(repository.storyComposite, repository.localReadIndex, unicornTracker)

            unicornTracker.start()
            AudioPlayerManager.getInstance().stop()

            // Staying in the same collection keeps the cached relative ads and shows any stored
            // for the new story; changing collection hides ads and clears the cache.
            if (storyComposite.collection.uuid == repository.storyComposite.collection.uuid) {
                val ads = repository.relativeHolder.getAds(storyComposite)
                if (!ads.isNullOrEmpty()) {
                    viewModel.showInterstitialAds(ads)
                }
            } else {
                viewModel.adVisible.value = false
                repository.relativeHolder.clear()
            }
            dialogPresenter.updateStory(storyComposite)

            val source = event.source
            // An empty or null source leaves the previous sourceUuid in place.
            if (!source.isNullOrEmpty()) {
                repository.sourceUuid = source
            }

            viewModel.autoReadLive.value = true
        }
    }

    @Subscribe
    fun showStoryRecommendMoreEvent(event: StoryRecommendMoreEvent) {
        val collectionUuid: String = repository.storyComposite.collection.uuid
        StoryRecommendPageFragment.start(view.activity, repository.storyUuid, collectionUuid)
    }

    @Subscribe
    fun showTagDetailEvent(event: TagDetailEvent) {
        TagDetailFragment.launch(view.activity, event.name)
    }

    @Subscribe
    fun storyLikeEvent(event: StoryLikeEvent) {
        if (AuthStore.instance.isLoggedIn()) {
            extraPresenter.likeStory(event.liked)
        } else {
            LandingActivity.startActivity(view.activity)
        }
    }

    @Subscribe
    fun storySubscribeEvent(event: StorySubscribeEvent) {
        extraPresenter.subscribeStory(event.subscribed)
    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        extraPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    open fun handleIntent(intent: Intent) {
        // A missing extra reads as false, so an intent without "bundle_subscribed" marks a
        // subscribed collection as unsubscribed.
        val subscribed = intent.getBooleanExtra("bundle_subscribed", false)
        val newStory = intent.getBooleanExtra("bundle_new_story", false)
        val updateStory = intent.getBooleanExtra("bundle_update_story", false)

        // 订阅状态处理
        if (subscribed != repository.storyComposite.collection.isSubscribed) {
            repository.storyComposite.collection.isSubscribed = subscribed
            // The previous story's collection is kept in step so that it matches after a switch
            // back.
            repository.previousStory?.collection?.isSubscribed = subscribed
            viewModel.autoReadTrigger.value = true
        }

        val nextStory = repository.nextStory
        val previousStory = repository.previousStory

        // A new story takes precedence over an updated one when both flags are set.
        if (newStory && nextStory != null) {
            showStoryEvent(StoryEvent(nextStory))
        } else if (updateStory && previousStory != null) {
            // A previous story without xStory is not reopened.
            val xStory = previousStory.xStory ?: return
            // Clearing the time-up actions makes showStoryEvent switch in place instead of routing
            // back to TimeUpActivity, unless the story is a jump target.
            xStory.timeUpActions = null
            showStoryEvent(StoryEvent(previousStory))
        }
    }

    @Subscribe
    fun updateOpenedDialog(event: UpdateOpenedDialogEvent) {
        extraPresenter.updateDialogBean(event.dialog)
    }

    @Subscribe
    fun updateOpenedDialogLike(event: OpenedDialogLikeEvent) {
        extraPresenter.updateLikeState(event.position, event.liked)
    }

    /**
     * Inner class, so it can reach extraPresenter; it is the callback given to dialogPresenter in
     * setup.
     */
    inner class AdapterListener : StoryCallback {
        override fun bindAdapter(adapter: StoryAdapter) {
            extraPresenter.setAdapter(adapter)
        }

        override fun onLoadFinished() {}
    }

    open fun fetchChat() {
        dialogPresenter.fetchChatStory()
    }

    open fun showStatus() {
        // The status fragment is removed before the story reloads.
        FragmentNavigator
            .create(view.supportFragmentManager)
            .removeById(R.id.status_layout)
        dialogPresenter.reloadStory()
    }

    open fun sendReadLog() {
        dialogPresenter.sendReadLog()
    }

    open fun openMonthTicket() {
        // Month tickets need a logged-in user and open payment with the "pay_month_ticket" type.
        if (AuthStore.instance.isLoggedIn()) {
            val collection = repository.storyComposite.collection
            PayCollectionActivity.startActivity(view.activity, collection, "from_source_collection", "pay_month_ticket")
        } else {
            LandingActivity.startActivity(view.activity)
        }
    }

    /**
     * Unlike refreshAdapter, which goes through dialogPresenter, this asks the view itself to
     * refresh.
     */
    open fun notifyAdapterRefresh() {
        view.refreshAdapter()
    }
}
