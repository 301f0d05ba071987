/*
 * Drives a swipeable video story screen by joining a wrapped ExoPlayer, a view and a repository.
 * loadStoryList fetches the story through the repository, and applyStoryState then either shows a
 * block page or hands media items to the player and seeks to the requested, saved or first dialog.
 * While the player is active, a main-looper Handler polls the playback position to map time onto
 * dialog indexes, update progress, preload comments, loop a repeated dialog and show the
 * next-story tip. An Rx interval feeds cached tiny comments into an adapter. EventBus handlers are
 * registered on resume and unregistered on pause, and they route UI events to navigation, like,
 * subscribe and settings actions. start wires everything, and stop releases the player and cancels
 * pending work.
 */
package com.velvoto.crucio.ui.videostory.story;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;

import account.AccountManager;
import com.velvoto.crucio.instances.AppPreferences;

import unnamed.StoryEventReporter;

import com.velvoto.crucio.network.exception.ApiErrorHelper;

import bean.SeriesCollection;
import bean.StoryBean;

import collection.CollectionUtil;

import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.network.api.DialogApi;
import com.velvoto.crucio.network.api.StoryApi;
import com.velvoto.crucio.service.BackgroundHttpService;
import com.velvoto.theme.dialog.AppAlertDialog;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.others.LargePhotoActivity;
import com.velvoto.crucio.ui.pay.collection.PayCollectionActivity;
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment;
import com.velvoto.crucio.ui.report.common.ReportDialog;
import com.velvoto.crucio.ui.story.dialog.StorySubscribeSuccessDialog;
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog;
import com.velvoto.crucio.ui.story.dsvideo.DsVideoShareActivity;
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper;
import com.velvoto.crucio.ui.story.story.StoryTagLikeStatusActivity;
import com.velvoto.crucio.ui.story.timeup.TimeUpActivity;
import com.velvoto.crucio.ui.tag.TagDetailFragment;
import com.velvoto.crucio.ui.videostory.block.VideoStoryBlockFragment;
import com.velvoto.crucio.ui.videostory.comment.VideoStoryCommentFragment;
import com.velvoto.crucio.ui.videostory.dialog.VideoStoryGestureGuideDialog;
import com.velvoto.crucio.ui.videostory.story.tinycomment.VideoStoryTinyCommentAdapter;
import com.velvoto.crucio.ui.videostory.storyend.VideoStoryEndFragment;
import com.velvoto.crucio.view.widget.video.VideoStorySwipePlayerView;

import comment.CommentComposite;
import comment.DialogCountEvent;

import common.FragmentAnimations;
import common.ToastUtil2;

import com.velvoto.crucio.ui.videostory.story.ChapterItem;
import unnamed.StoryComposite;

import contract.IVideoStoryPresenter;
import contract.VideoStoryView;

import crash.CrashReporter;

import dialogbean.DialogBean;

import dialogitem.StoryItem;

import li.etc.skycommons.eventbus.EventBusHelper;

import events.ContinuousPlayEvent;
import com.velvoto.crucio.events.CooperationDialogEvent;
import events.FitScreenEvent;
import com.velvoto.crucio.events.LandingEvent;
import com.velvoto.crucio.events.LargePhotoEvent;
import events.MoreDescriptionEvent;
import events.ReportEvent;
import events.SeriesSelectEvent;
import event.StaffClickEvent;
import events.StaffDialogEvent;
import event.StoryClickEvent;
import com.velvoto.crucio.events.StoryDonateEvent;
import com.velvoto.crucio.events.StoryLikeEvent;
import events.StoryRereadEvent;
import events.SubscribeEvent;
import com.velvoto.crucio.events.TagDetailEvent;
import events.TagStatusEvent;
import events.ToggleDetailFragmentEvent;
import events.ToggleTinyCommentEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.Unit;

import app.util2.DialogUtils;
import li.etc.skycommons.os.FragmentHelper;

import com.velvoto.crucio.api.LikeResponse;

import loading.ShowLoadingEvent;

import network.NetworkUtil;

import org.greenrobot.eventbus.Subscribe;

import readrecord.ReadRecordResponse;

import report.ReportTarget;

import rx.RxTransformers;

import com.velvoto.crucio.rx.RxSchedulers;

import setting.VideoStorySettingModel;

import com.velvoto.crucio.events.ShareStoryEvent;

import stats.ReadDurationTracker;

import text.StringUtil;

import videoclip.VideoClipBean;

import videoplayer.VideoPlayerFactory;

/**
 * Handler callbacks run on the main looper, and the owning lifecycle drives pause and resume
 * through onStateChanged, so the mutable fields below are meant to be touched from that thread.
 */
public class VideoStoryPresenter implements IVideoStoryPresenter, LifecycleEventObserver {
    /**
     * Speed indexes 1 to 4 map to 0.5x, 1.0x, 1.5x and 2.0x in setPlayerSpeed. Index 0, or any
     * other value, falls to the default branch, which plays at 1x with a localized label.
     */
    private static final int PLAYER_SPEED_05 = 1;
    private static final int PLAYER_SPEED_10 = 2;
    private static final int PLAYER_SPEED_15 = 3;
    private static final int PLAYER_SPEED_20 = 4;

    /**
     * Number of outstanding holds on playback. While it is above zero,
     * GuardedPlayer.setPlayWhenReady ignores every request, play and pause alike. It is changed
     * only through incrementPendingPlay and decrementPendingPlay, so callers must keep those calls
     * balanced.
     */
    public final AtomicInteger pendingPlayCount = new AtomicInteger();
    /**
     * Schedules progressRunnable on the main looper. stop, seekToProgress and the two-argument
     * GuardedPlayer.seekTo clear all of its callbacks. That halts the polling loop until
     * updateProgress runs again from a player state change.
     */
    public final Handler handler;
    /**
     * A single instance is used so that removeCallbacks(progressRunnable) can cancel the
     * previously posted tick before a new one is posted, which keeps at most one tick pending.
     */
    public final Runnable progressRunnable = this::updateProgress;

    public final CompositeDisposable disposables;
    /**
     * The request for comments of the dialog being preloaded. preloadDialog disposes it before
     * starting another, so only the latest dialog's result can reach the cache.
     */
    @Nullable
    public Disposable dialogDisposable;
    /**
     * A 2-second tick that feeds tiny comments. It is started by updateLoadingState when play is
     * requested and stopped when playback pauses or the story ends.
     */
    @Nullable
    public Disposable progressDisposable;
    /**
     * The read-record sync started by observePlayEnd, which disposes a still-running previous sync
     * before starting a new one.
     */
    @Nullable
    public Disposable playEndDisposable;

    public final VideoStoryViewModel viewModel;
    public final VideoStoryView view;
    public final VideoStoryRepository repository;
    public final GuardedPlayer player;
    public final PlayerListener playerListener;
    public final ReadDurationTracker statsTracker;
    public final SwipeListener swipeListener;
    /**
     * The last index passed to setPlayerSpeed. start reapplies it so the view's speed label
     * matches the player.
     */
    public int playerSpeedIndex = 0;
    public final VideoStoryTinyCommentAdapter commentAdapter;

    /**
     * Stays true until the first applyStoryState completes. It lets the very first load of an
     * already finished story go straight to playNextStory instead of restarting from dialog 0.
     */
    public boolean firstLoad = true;
    /**
     * Set to true when showStoryEvent switches to another video story. applyStoryState uses it to
     * skip the first-load end handling, and showGestureGuide shows only once it is set.
     */
    public boolean videoSwitched;
    /**
     * Makes the next-story tip show at most once per story. showStoryEvent resets it when
     * switching stories.
     */
    public boolean endPanelShown = false;
    /**
     * True while the swipe view reports status 2. During that time, swipe starts and double taps
     * only close the side panel.
     */
    public boolean swipeLocked = false;
    /**
     * When false, the next preload of dialog index 0 is delivered without delay and sets this to
     * true. Every later preload is delayed by 500 ms. A reread or a story switch resets it to
     * false.
     */
    public boolean delayNextLoad = false;
    @Nullable
    public Disposable commentDisposable = null;
    @Nullable
    public StoryItem currentCommentComposite;

    /**
     * Wraps the factory-made player in GuardedPlayer so that every change to playWhenReady passes
     * through its guards. Nothing is attached to the view until start.
     */
    public VideoStoryPresenter(VideoStoryViewModel viewModel, VideoStoryView view, VideoStoryRepository repository) {
        this.viewModel = viewModel;
        this.view = view;
        this.repository = repository;

        disposables = new CompositeDisposable();
        player = new GuardedPlayer(VideoPlayerFactory.create(App.getContext()));
        playerListener = new PlayerListener();
        swipeListener = new SwipeListener();
        handler = new Handler(Looper.getMainLooper());
        statsTracker = new ReadDurationTracker();

        commentAdapter = new VideoStoryTinyCommentAdapter();
    }

    /**
     * The listener is added before the view receives the player, and the speed and view settings
     * are applied before loadStoryList. Its success path calls applyStoryState, which needs the
     * player and view already wired.
     */
    @Override
    public void start() {
        statsTracker.start();

        player.addListener(playerListener);
        view.setPlayer(player);
        view.setDialogCommentAdapter(commentAdapter);
        view.setTinyCommentVisible(repository.isShowTinyComment());
        view.setScaleToFit(repository.getScaleToFit());
        setPlayerSpeed(playerSpeedIndex);

        commentAdapter.setTinyCommentClickListener(this::onTinyCommentClicked);
        loadStoryList();
    }

    @Override
    public void stop() {
        // Reads the repository's current dialog and read indexes, so it must run before the player
        // is released and the state is torn down.
        StoryEventReporter.reportReadDuration(repository.getStoryComposite(), repository.getCurrentDialogIndex(), statsTracker);
        clearCommentComposite();
        // Starts the final read-record sync. The sync is held in playEndDisposable rather than in
        // disposables, so the clear below does not cancel it.
        observePlayEnd();

        if (repository.isFirstStory()) {
            StoryEventReporter.reportFirstStoryRead(repository.getStoryComposite().collection.uuid, repository.getStoryId(), repository.getCurrentReadIndex());
        }

        // The listener is removed before release, so state changes caused by releasing the player
        // do not reach PlayerListener and trigger playNextStory or progress updates.
        player.removeListener(playerListener);
        disposables.clear();

        if (dialogDisposable != null) {
            dialogDisposable.dispose();
        }
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }

        // Drops any pending progress tick that would otherwise query the released player.
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    /**
     * Goes through GuardedPlayer, so the request can be dropped when playback has ended, the
     * player is idle, the mobile network warning applies, or a pending hold exists.
     */
    public void setPlaying(boolean play) {
        player.setPlayWhenReady(play);
    }

    /**
     * Flips the requested playWhenReady flag, not whether audio is actually playing. While
     * buffering, the flag is already true, so a toggle pauses.
     */
    public void togglePlayPause() {
        setPlaying(!player.getPlayWhenReady());
    }

    /**
     * Example: index 3 sets speed 1.5f and the label "1.5x". Index 0 also plays at 1x, but its
     * label comes from a string resource, which sets it apart from the explicit 1.0x of index 2.
     */
    @Override
    public void setPlayerSpeed(int index) {
        playerSpeedIndex = index;
        String speedText = "1.0x";
        float speedValue = 1f;

        switch (index) {
            case PLAYER_SPEED_05 -> {
                speedValue = 0.5f;
                speedText = "0.5x";
            }
            case PLAYER_SPEED_15 -> {
                speedValue = 1.5f;
                speedText = "1.5x";
            }
            case PLAYER_SPEED_20 -> {
                speedValue = 2f;
                speedText = "2.0x";
            }
            case PLAYER_SPEED_10 -> {
                speedValue = 1f;
                speedText = "1.0x";
            }
            default -> {
                speedValue = 1f;
                speedText = App.getContext().getString(R.string.video_story_speed_default);
            }
        }
        player.setPlaybackParameters(new PlaybackParameters(speedValue));
        view.setPlayerSpeedText(speedText);
    }

    /**
     * V1 stories address each dialog as a player window (see seekToDialog and onWindowChanged), so
     * REPEAT_MODE_ONE repeats the current dialog. Other stories play one timeline, so the
     * repository stores the flag and handleRepeatLoop seeks back during progress polling.
     */
    @Override
    public void setPlayerRepeatMode(boolean repeat) {
        if (repository.isV1VideoType()) {
            player.setRepeatMode(repeat ? com.google.android.exoplayer2.Player.REPEAT_MODE_ONE : com.google.android.exoplayer2.Player.REPEAT_MODE_OFF);
        } else {
            repository.setRepeatCurrentDialog(repeat);
        }
    }

    public void reloadStories() {
        loadStoryList();
    }

    /**
     * Logged-out users are sent to the landing screen without a request. The response is applied
     * in onStoryLikeResult, and a request still running is cancelled by stop through disposables.
     */
    @Subscribe
    public void storyLikedEvent(StoryLikeEvent event) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            LandingActivity.start(view.getActivity());
            return;
        }
        Disposable disposable = StoryApi.likeStory(repository.getStoryId(), event.liked)
                .compose(RxTransformers.ioToMain())
                .subscribe(resp -> onStoryLikeResult(event, resp), ApiErrorHelper.messageConsumer(ToastUtil2::show));
        disposables.add(disposable);
    }

    @Subscribe
    public void storyVideoContinuousPlayEvent(ContinuousPlayEvent event) {
        repository.setContinuousPlay(event.enabled);
    }

    /**
     * The value is stored in the repository as well as applied to the view, so start can reapply
     * it from repository.getScaleToFit.
     */
    @Subscribe
    public void showStoryFitScreenEvent(FitScreenEvent event) {
        view.setScaleToFit(event.scaleToFit);
        repository.setScaleToFit(event.scaleToFit);
    }

    /**
     * A dialog uuid is attached only while the end panel is hidden and a current dialog exists.
     * From the end screen, the share carries a null dialog uuid.
     */
    @Subscribe
    public void shareStoryEvent(ShareStoryEvent event) {
        String dialogUuid = null;
        if (view.getStoryEndVisibility() != View.VISIBLE) {
            StoryItem composite = repository.getCurrentDialogComposite();
            if (composite != null) {
                dialogUuid = composite.dialog.uuid;
            }
        }

        DsVideoShareActivity.start(view.getActivity(),
                DsVideoShareActivity.buildArguments(repository.getStoryId(), repository.getStoryComposite().collection.coverUuid, dialogUuid));
    }

    @Subscribe
    public void fetchSubscribeEvent(SubscribeEvent event) {
        toggleSubscribe(event.subscribe);
    }

    /**
     * Choosing the current story's own collection restores the default series locally and notifies
     * observers without a network call. Any other collection is fetched behind a loading event,
     * and onSeriesLoaded then signals the change.
     */
    @Subscribe
    public void fetchCollectionSeasonEvent(SeriesSelectEvent event) {
        if (StringUtil.isEqual(event.collectionUuid, repository.getStoryComposite().collection.uuid)) {
            repository.setCurrentSeriesCollection(repository.getStoryComposite().collection);
            repository.setSeriesStoryComposites(repository.getDefaultSeriesStoryComposites());
            viewModel.getCollectionSeriesChanged().setValue(true);
            return;
        }

        EventBusHelper.post(new ShowLoadingEvent());
        Disposable disposable = repository.fetchSeriesCollection(event.collectionUuid)
                .compose(RxTransformers.ioToMain())
                .subscribe(this::onSeriesLoaded, ApiErrorHelper.messageConsumer(ToastUtil2::show));
        disposables.add(disposable);
    }

    /**
     * Resetting delayNextLoad lets the comments for dialog 0 load without the 500 ms delay.
     * Clearing the adapter removes tiny comments from the earlier playthrough before seeking to
     * dialog 0 and playing.
     */
    @Subscribe
    public void storyRereadEvent(StoryRereadEvent event) {
        view.setStoryEndVisible(false);
        delayNextLoad = false;
        commentAdapter.clear();
        seekToDialog(0, true);
    }

    @Subscribe
    public void toggleDetailFragmentEvent(ToggleDetailFragmentEvent event) {
        setTopBarVisible(event.show);
    }

    @Subscribe
    public void toggleStoryTinyCommentEvent(ToggleTinyCommentEvent event) {
        repository.setShowTinyComment(event.show);
        view.setTinyCommentVisible(event.show);
    }

    @Subscribe
    public void showLargePhotoEvent(LargePhotoEvent event) {
        LargePhotoActivity.start(view.getActivity(), event.photo);
    }

    @Subscribe
    public void showCooperationDialogEvent(CooperationDialogEvent event) {
        DialogUtils.showDialog(CollectionCoWritersDialog.newInstance(event.coWriters, repository.getStoryComposite().author.uuid), CollectionCoWritersDialog.class, view.getSupportFragmentManager());
    }

    @Subscribe
    public void showStoryChapterDialogEvent(MoreDescriptionEvent event) {
        view.setChapterPanelVisible(true);
    }

    @Subscribe
    public void showTagDetailEvent(TagDetailEvent event) {
        TagDetailFragment.start(view.getActivity(), event.tagName, null);
    }

    @Subscribe
    public void showStoryTagStatusDialogEvent(TagStatusEvent event) {
        StoryTagLikeStatusActivity.start(view.getActivity(), repository.getStoryComposite().collection.uuid, event.tagName);
    }

    @Subscribe
    public void showVideoStoryStaffDialogEvent(StaffDialogEvent event) {
        view.setBottomPanelVisible(true);
    }

    @Subscribe
    public void showStoryDonateEvent(StoryDonateEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            PayCollectionActivity.start(view.getActivity(), event.storyComposite.collection, "from_source_collection", "pay_gift");
        } else {
            LandingActivity.start(view.getActivity());
        }
    }

    @Subscribe
    public void showProfileFragmentEvent(StaffClickEvent event) {
        if (event.userUuid != null) {
            ProfileFragment.start(view.getActivity(), event.userUuid);
        }
    }

    @Subscribe
    public void showLandingActivity(LandingEvent event) {
        LandingActivity.start(view.getActivity());
    }

    @Subscribe
    public void showReportDialogEvent(ReportEvent event) {
        DialogUtils.showDialog(ReportDialog.newInstance(ReportTarget.create(repository.getStoryId(), "story"), ReportTarget.DEFAULT_TYPE, true), ReportDialog.class, view.getSupportFragmentManager());
    }

    /**
     * Closes the chapter panel and top bar first, then handles the clicked story in this order:
     * the same story, a story with timeUpActions, a video story, and any other story.
     */
    @Subscribe
    public void showStoryEvent(StoryClickEvent event) {
        view.setChapterPanelVisible(false);
        setTopBarVisible(false);
        StoryComposite storyComposite = event.storyComposite;

        // 跳转到当前故事
        if (storyComposite == null) {
            return;
        }
        // Clicking the current story only restarts it, and only when it was read to the end and
        // the end panel is showing. Otherwise the click does nothing.
        if (StringUtil.isEqual(storyComposite.story.uuid, repository.getStoryId())) {
            if (repository.isReadEnd() && view.getStoryEndVisibility() == View.VISIBLE) {
                storyRereadEvent(new StoryRereadEvent());

            }
            return;
        }

        // A story with pending timeUpActions opens TimeUpActivity instead. The current story is
        // not synced or switched in that case.
        if (storyComposite.storyBean != null && !TextUtils.isEmpty(storyComposite.storyBean.timeUpActions)) {
            TimeUpActivity.start(view.getActivity(), storyComposite, repository.getRecommendStoryComposite());
            return;
        }

        // The read-record sync and the first-story report read the outgoing story's repository
        // state, so they must run before switchStory replaces it.
        observePlayEnd();

        if (repository.isFirstStory()) {
            StoryEventReporter.reportFirstStoryRead(repository.getStoryComposite().collection.uuid, repository.getStoryId(), repository.getCurrentReadIndex());
        }

        if (storyComposite.isVideoType()) {
            String currentColletionUuid = repository.getStoryComposite().collection.uuid;
            String targetCollectionUuid = storyComposite.collection.uuid;
            // Playback speed resets to the default index only when the target belongs to another
            // collection. Moving within one collection keeps the chosen speed.
            if (!StringUtil.isEqual(targetCollectionUuid, currentColletionUuid)) {
                setPlayerSpeed(0);
            }
            // The swipe listener is detached here and reattached by applyStoryState only after the
            // new story loads and is not locked.
            player.stop();
            player.a();

            view.setSwipePlayerListener(null);
            // Reports the read time of the outgoing story, then restarts the tracker so that time
            // spent on the new story is counted on its own.
            StoryEventReporter.reportReadDuration(repository.getStoryComposite(), repository.getCurrentDialogIndex(), statsTracker);
            statsTracker.start();

            repository.switchStory(storyComposite);
            videoSwitched = true;
            delayNextLoad = false;
            endPanelShown = false;
            viewModel.getStoryCompositeChanged().setValue(true);
            view.setupStoryComposite(repository.getStoryComposite());
            loadStoryList();
            commentAdapter.clear();
            view.setStoryEndVisible(false);
        } else {
            setPlaying(false);
            StoryJumpHelper.jump(view.getActivity(), storyComposite);
        }
    }


    /**
     * Acts only on request code 62 with RESULT_OK and data. It copies a changed subscription flag
     * to both the current and the next story's collection before notifying observers.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 62 && data != null) {
            boolean subscribed = data.getBooleanExtra("bundle_subscribed", false);
            boolean newStory = data.getBooleanExtra("bundle_new_story", false);
            boolean updateStory = data.getBooleanExtra("bundle_update_story", false);

            if (subscribed != repository.getStoryComposite().collection.isSubscribed) {
                repository.getStoryComposite().collection.isSubscribed = subscribed;
                if (repository.getNextStoryComposite() != null) {
                    repository.getNextStoryComposite().collection.isSubscribed = subscribed;
                }

                viewModel.getCollectionSubscribeChanged().setValue(true);
            }

            // newStory takes precedence over updateStory. For the update case, timeUpActions is
            // cleared on the next story first, so showStoryEvent plays it instead of diverting to
            // TimeUpActivity again. A next story without a storyBean is skipped.
            if (newStory && repository.getRecommendStoryComposite() != null) {
                showStoryEvent(new StoryClickEvent(repository.getRecommendStoryComposite()));
            } else if (updateStory && repository.getNextStoryComposite() != null) {
                StoryComposite nextStoryComposite = repository.getNextStoryComposite();
                if (nextStoryComposite.storyBean != null) {
                    nextStoryComposite.storyBean.timeUpActions = null;
                    showStoryEvent(new StoryClickEvent(nextStoryComposite));
                }
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            statsTracker.resume();
            EventBusHelper.register(this);
            setPlaying(true);
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            statsTracker.pause();
            EventBusHelper.unregister(this);
            setPlaying(false);
        }
    }

    public void setBottomBarVisible(boolean visible) {
        view.setBottomPanelVisible(visible);
    }

    public void setTopBarVisible(boolean visible) {
        view.setTopBarVisible(visible, false);
    }

    /**
     * The like animation plays only when the dialog is not yet liked. The dialog index is captured
     * before the request so that the response updates that dialog even if playback has moved on.
     */
    public void toggleDialogLike(boolean showLikeAnimation) {
        StoryItem composite = repository.getCurrentDialogComposite();
        if (composite == null) {
            return;
        }
        if (!composite.dialog.liked && showLikeAnimation) {
            view.showLikeAnimation();
        }

        int dialogIndex = repository.getCurrentDialogIndex();
        Disposable disposable = DialogApi.likeDialog(composite.dialog.uuid, composite.dialog.liked, repository.getCurrentDialogIndex())
                .compose(RxTransformers.ioToMain())
                .subscribe(resp -> onDialogLikeResult(dialogIndex, resp), ApiErrorHelper.messageConsumer(ToastUtil2::show));
        disposables.add(disposable);
    }

    /**
     * Example: dialog durations 4000 and 6000, dialogIndex 1 and percent 0.5 give startTime 3000
     * and offsetMillis 7000. The view is always updated. The player seeks only when seekTo is true
     * and playback has not ended.
     */
    public void seekToProgress(int dialogIndex, float percent, boolean seekTo) {
        List<StoryItem> composites = repository.getDialogComposites();
        long startTime = 0;
        if (dialogIndex < composites.size()) {
            StoryItem composite = composites.get(dialogIndex);
            startTime = (long) (composite.duration * percent);
        }
        long offsetMillis = computeDialogOffset(dialogIndex, startTime);
        handler.removeCallbacksAndMessages(null);
        view.setPlayProgress(offsetMillis, repository.getTotalDuration(), percent, dialogIndex, true);

        if (!seekTo) {
            return;
        }

        if (player.getPlaybackState() == Player.STATE_ENDED) {
            return;
        }
        // V1 seeks by window and an in-dialog position. Other types seek to the story-wide offset
        // on the single timeline.
        if (repository.isV1VideoType()) {
            player.seekTo(dialogIndex, startTime);
        } else {
            player.seekTo(offsetMillis);
        }
    }

    /**
     * Removes the block page before fetching again, so a lift of the lock takes effect on reload.
     * applyStoryState adds the page back if the lock remains.
     */
    public void reloadStory() {
        FragmentHelper.with(view.getSupportFragmentManager()).remove(R.id.video_story_block_container);
        loadStoryList();
    }

    /**
     * Remembers the dialog so that later updateCommentCounts calls write into it. Nothing happens
     * when there is no current dialog.
     */
    public void showCommentPanel() {
        StoryItem compositeDialog = repository.getCurrentDialogComposite();
        if (compositeDialog != null) {
            currentCommentComposite = compositeDialog;
            FragmentHelper.with(view.getSupportFragmentManager())
                    .add(FragmentHelper.fragmentConfig(
                            R.id.video_story_comment_container,
                            VideoStoryCommentFragment.newInstance(compositeDialog, repository.getStoryComposite())
                    ).setAnimation(FragmentAnimations.COMMENT_PANEL).addToBackStack());
        }
    }

    /**
     * Builds a snapshot of the current settings. Changes come back through the
     * ContinuousPlayEvent, FitScreenEvent, ToggleTinyCommentEvent and SubscribeEvent handlers.
     */
    public void showSettings() {
        VideoStorySettingModel storySettingModel = new VideoStorySettingModel.Builder()
                .setCollectionUuid(repository.getStoryComposite().collection.uuid)
                .setSubscribed(repository.getStoryComposite().collection.isSubscribed)
                .setShowTinyComment(repository.isShowTinyComment())
                .setContinuousPlay(repository.isContinuousPlay())
                .setScaleToFit(repository.getScaleToFit())
                .build();
        view.showSettingDialog(storySettingModel);
    }

    /**
     * The dialog cannot be cancelled. Cancel finishes the screen, and confirm goes through
     * onLeaveConfirmed with the collection uuid captured when the dialog was built.
     */
    public void showExitDialog() {
        String uuid = repository.getStoryComposite().collection.uuid;
        new AppAlertDialog.AlertBuilder(view.getActivity())
                .setCancelable(false)
                .setTitle(R.string.video_story_gallery_exit_dialog_title)
                .setMessage(R.string.video_story_gallery_exit_dialog_message)
                .setNegativeButton(R.string.video_story_gallery_exit_dialog_cancel_button, this::onLeaveDialogDismissed)
                .setPositiveButton(R.string.video_story_gallery_exit_dialog_confirm_button, (dialog, which) -> onLeaveConfirmed(uuid, dialog, which))
                .show();
    }

    /**
     * event.liked true writes likeStatus 0 and passes false to the end fragment, and false does
     * the opposite. likeCount always comes from the response. The end fragment is updated only if
     * it is currently in its container.
     */
    private void onStoryLikeResult(StoryLikeEvent likeEvent, LikeResponse likeResult) throws Throwable {
        int likeCount = likeResult.likeCount;

        StoryBean storyBean = repository.getStoryComposite().storyBean;
        if (storyBean != null) {
            storyBean.likeStatus = likeEvent.liked ? 0 : 1;
            storyBean.likeCount = likeCount;
        }

        Fragment fragment = view.getSupportFragmentManager().findFragmentById(R.id.video_story_end_container);
        if (fragment instanceof VideoStoryEndFragment) {
            ((VideoStoryEndFragment) fragment).updateStoryLike(!likeEvent.liked, likeCount);
        }
    }

    /**
     * Stores the result in the repository at the captured index, then shows the response's count
     * and state in the view.
     */
    private void onDialogLikeResult(int dialogIndex, LikeResponse likeResult) throws Throwable {
        repository.updateDialogLike(dialogIndex, likeResult);
        view.setDialogLikeState(likeResult.likeCount, likeResult.liked);
    }

    /**
     * Observers are notified either way. The subscribed state in the response picks between the
     * success dialog and the unsubscribe toast.
     */
    private void onSubscribeResult(SeriesCollection data) throws Throwable {
        viewModel.getCollectionSubscribeChanged().setValue(true);
        if (data.isSubscribed) {
            DialogUtils.showDialog(
                    StorySubscribeSuccessDialog.newInstance(true),
                    StorySubscribeSuccessDialog.class,
                    view.getSupportFragmentManager()
            );
        } else {
            ToastUtil2.show(App.getContext().getString(R.string.story_unsubscribed_message));
        }
    }

    /**
     * Copies the comment counts into the bean of the dialog whose panel was opened last. The event
     * is ignored when no panel dialog is remembered.
     */
    public void updateCommentCounts(DialogCountEvent event) {
        if (currentCommentComposite == null) {
            return;
        }

        DialogBean dialog = currentCommentComposite.dialog;
        dialog.commentCount = event.commentCount;
        dialog.audioCommentCount = event.audioCommentCount;
        dialog.videoCommentCount = event.videoCommentCount;
    }

    public void clearCommentComposite() {
        currentCommentComposite = null;
    }


    public void decrementPendingPlay() {
        pendingPlayCount.decrementAndGet();
    }


    public void incrementPendingPlay() {
        pendingPlayCount.incrementAndGet();
    }

    /**
     * Returns Kotlin Unit as null to fit the adapter's listener type. A comment on the current
     * dialog only opens the panel. Otherwise a linear search finds the dialog by uuid, seeks to
     * its own index field while playing, and opens the panel. An empty or unmatched uuid does
     * nothing.
     */
    private Unit onTinyCommentClicked(CommentComposite comment) {
        String dialogUuid = comment.comment.dialogUuid;
        if (TextUtils.isEmpty(dialogUuid)) {
            return null;
        }
        StoryItem currentDialog = repository.getCurrentDialogComposite();
        if (currentDialog != null && StringUtil.isEqual(currentDialog.dialog.uuid, dialogUuid)) {
            showCommentPanel();
            return null;
        }
        for (StoryItem item : repository.getDialogComposites()) {
            if (StringUtil.isEqual(item.dialog.uuid, dialogUuid)) {
                seekToDialog(item.dialog.index, true);
                showCommentPanel();
                break;
            }
        }
        return null;
    }

    /**
     * Runs after every successful loadStoryList. Welcome tips are shown once and cleared. The view
     * always receives the dialog list before the lock check.
     */
    public final void applyStoryState() {
        String welcomeTips = repository.getWelcomeTips();
        if (!TextUtils.isEmpty(welcomeTips)) {
            ToastUtil2.show(welcomeTips);
            repository.setWelcomeTips(null);
        }

        view.setDialogComposites(repository.getDialogComposites(), repository.getTotalDuration());

        String permissionLock = repository.getPermissionLock();
        // A locked story stops the player and detaches swipe input before showing the block page.
        // It then returns without setting media items, so the rest of this method does not run.
        if (!TextUtils.isEmpty(permissionLock)) {
            player.stop();
            player.a();
            view.setSwipePlayerListener(null);
            view.hideLoading();
            FragmentHelper.with(view.getSupportFragmentManager())
                    .replace(FragmentHelper.classConfig(R.id.video_story_block_container, view.getActivity().getClassLoader(), VideoStoryBlockFragment.class).setAnimation(FragmentAnimations.BLOCK_PAGE));
            view.setStoryEndVisible(false);
            view.setPlayerControlEnabled(false);
            view.setSidePanelOpen(false);
            return;
        }

        view.setPlayerControlEnabled(true);
        FragmentHelper.with(view.getSupportFragmentManager()).remove(R.id.video_story_block_container);

        // New media items are set and prepared on each load, so a story switch replaces the
        // previous timeline before any seek.
        player.setMediaItems(repository.getExoMediaItems());
        player.prepare();
        view.setSwipePlayerListener(swipeListener);

        // Seek order: an explicit seek index of 0 or more wins, then the read-end state, and
        // otherwise play resumes at the saved read index. To open that dialog's comments, the
        // player seeks without playing and then shows the panel.
        int seekToDialogIndex = repository.getSeekDialogIndex();
        if (seekToDialogIndex >= 0) {
            view.setStoryEndVisible(false);
            if (repository.getOpenSeekDialogComment()) {
                seekToDialog(repository.getSeekDialogIndex(), false);
                showCommentPanel();
            } else {
                seekToDialog(repository.getSeekDialogIndex(), true);
            }
        } else if (repository.isReadEnd()) {
            // On the first load of a story already read to the end, the player is left paused and
            // playNextStory either continues or shows the end panel. After a story switch, or on
            // later loads, playback restarts from dialog 0.
            if (firstLoad && !videoSwitched) {
                firstLoad = false;
                view.hideLoading();
                setPlaying(false);
                playNextStory();
            } else {
                view.setStoryEndVisible(false);
                seekToDialog(0, true);
                showGestureGuide();
            }
        } else {
            view.setStoryEndVisible(false);
            seekToDialog(repository.getCurrentReadIndex(), true);
            showGestureGuide();
        }
        firstLoad = false;

        // New-discussion checks are made only for logged-in users, and their errors are ignored.
        if (AccountManager.getInstance().isLoggedIn()) {
            subscribeNewDiscussion();
        }
    }

    /**
     * Called by progressRunnable and by PlayerListener.e0 on each state change that is not
     * buffering. Each variant reposts progressRunnable itself.
     */
    public final void updateProgress() {
        if (repository.isV1VideoType()) {
            updateV1Progress();
        } else {
            updateV2Progress();
        }
    }

    /**
     * Story-wide progress is the position in the current window plus the durations of all earlier
     * dialogs. Example: dialog 2 at 1500 ms, with earlier durations 3000 and 5000, gives 9500.
     * percent is measured within the window and clamped to the range 0 to 1.
     */
    public final void updateV1Progress() {
        int currentDialogIndex = repository.getCurrentDialogIndex();
        currentDialogIndex = Math.max(currentDialogIndex, 0);
        long progress = player.getCurrentPosition();
        float percent = progress * 1.0F / player.getDuration();
        if (currentDialogIndex > 0) {
            List<StoryItem> dialogComposites = repository.getDialogComposites();
            for (int i = 0; i < currentDialogIndex; i++) {
                progress += dialogComposites.get(i).duration;
            }
        }

        checkNextStoryPreload(progress, repository.getTotalDuration());
        view.setPlayProgress(progress, repository.getTotalDuration(), Math.min(Math.max(percent, 0), 1), currentDialogIndex, false);

        // update player progress loop
        handler.removeCallbacks(progressRunnable);
        // The tick repeats every 200 ms while ready with play requested, and every 1000 ms while
        // paused or buffering. It stops when the player is ended or idle, and e0 starts it again.
        final int playbackState = player.getPlaybackState();
        if (playbackState == Player.STATE_READY && player.getPlayWhenReady()) {
            handler.postDelayed(progressRunnable, 200);
        } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
            handler.postDelayed(progressRunnable, 1000);
        }
    }


    /**
     * The dialog counter is shown 1-based, so index 0 displays as 1.
     */
    public final void refreshDialogStats(StoryItem composite) {
        view.setDialogLikeState(composite.dialog.likeCount, composite.dialog.liked);
        view.setDialogCommentCount(composite.dialog.commentCount);
        view.setDialogCurrentCount(composite.index + 1);
    }

    /**
     * One timeline holds all dialogs. Polling stops without rescheduling when the position reaches
     * the total duration or no dialog matches, and e0 restarts it on the next state change.
     */
    public final void updateV2Progress() {
        List<StoryItem> composites = repository.getDialogComposites();
        long progress = player.getCurrentPosition();
        if (progress >= repository.getTotalDuration()) {
            return;
        }

        int dialogIndex = findDialogIndex(composites, progress, repository.getTotalDuration());
        if (dialogIndex < 0) {
            return;
        }
        long dialogDuration = composites.get(dialogIndex).clipDuration;
        // The in-dialog position is measured from the previous dialog's clip end. Example:
        // previous end 8000, position 9000 and clipDuration 4000 give 1000 / 4000 = 0.25.
        long dialogProgress = dialogIndex > 0
                ? progress - composites.get(dialogIndex - 1).dialog.videoClip.end
                : progress;
        float dialogPercent = dialogProgress * 1.0F / dialogDuration;
        checkNextStoryPreload(progress, repository.getTotalDuration());
        view.setPlayProgress(progress, repository.getTotalDuration(), Math.min(Math.max(dialogPercent, 0), 1), dialogIndex, false);
        handleRepeatLoop(progress);

        composites = repository.getDialogComposites();

        // 当前剧情发生了变化
        if (dialogIndex != repository.getCurrentDialogIndex()) {
            if (dialogIndex < composites.size()) {
                preloadDialog(composites.get(dialogIndex));
            }
        }

        updateCurrentDialog(dialogIndex);
        // update player progress loop
        handler.removeCallbacks(progressRunnable);

        final int playbackState = player.getPlaybackState();
        if (playbackState == Player.STATE_READY && player.getPlayWhenReady()) {
            handler.postDelayed(progressRunnable, 200);
        } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
            handler.postDelayed(progressRunnable, 1000);
        }
    }

    /**
     * Does nothing when the index is unchanged. The read index is set one behind, so entering
     * dialog 3 records dialog 2 as read. Stats refresh only when the repository returns a current
     * dialog.
     */
    public final void updateCurrentDialog(int dialogIndex) {
        if (dialogIndex == repository.getCurrentDialogIndex()) {
            return;
        }
        repository.setCurrentDialogIndex(dialogIndex);
        repository.updateReadIndex(dialogIndex - 1);

        StoryItem dialogComposite = repository.getCurrentDialogComposite();
        if (dialogComposite != null) {
            refreshDialogStats(dialogComposite);
        }
    }

    /**
     * When a repeat dialog is set, the player seeks back to its clip start once the position is
     * within 300 ms of the clip end. Example: clip 10000 to 15000 seeks back at 14700.
     */
    public final void handleRepeatLoop(long progress) {
        StoryItem composite = repository.getRepeatDialogComposite();
        if (composite != null) {
            VideoClipBean videoClip = composite.dialog.videoClip;
            if (progress >= videoClip.end - 300) {
                long dialogStartTime = videoClip.start;
                player.seekTo(dialogStartTime);
            }
        }
    }

    /**
     * ignoreMessage discards error messages, so a failed check is silent. The request is tracked
     * in disposables so that stop cancels it.
     */
    public final void subscribeNewDiscussion() {
        Disposable disposable = repository.fetchNewDiscussion()
                .compose(RxTransformers.ioToMain())
                .subscribe(this::onNewDiscussion, ApiErrorHelper.messageConsumer(VideoStoryPresenter::ignoreMessage));
        disposables.add(disposable);
    }

    /**
     * Shows the tip at most once per story. This needs continuous play, a next story, and a
     * remaining time above 0 and at most 4000 ms. Example: total 60000 and progress 57000 leave
     * 3000, so the tip shows.
     */
    public final void checkNextStoryPreload(long progress, long totalLength) {
        long remainTime = totalLength - progress;
        if (!endPanelShown && repository.isContinuousPlay() && repository.getNextPlayStoryComposite() != null && remainTime > 0 && remainTime <= 4000) {
            endPanelShown = true;
            view.showNextStoryTip();
        }
    }

    private void onTick(Long aLong) throws Throwable {
        pollTinyComment();
    }

    /**
     * Each 2-second tick moves at most one comment from the head of the repository's cache into
     * the adapter. An empty cache adds nothing.
     */
    public final void pollTinyComment() {
        CommentComposite comment = (CommentComposite) repository.getCommentCacheList().pollFirst();
        if (comment != null) {
            commentAdapter.addComment(comment);
        }
    }

    /**
     * A negative index is clamped to 0, so no durations are added. The offset uses each dialog's
     * duration field, while findDialogIndex uses clipDuration.
     */
    public final long computeDialogOffset(int dialogIndex, long startTimeMillis) {
        // 计算 startTime
        dialogIndex = Math.max(dialogIndex, 0);
        if (dialogIndex > 0) {
            List<StoryItem> dialogComposites = repository.getDialogComposites();
            for (int i = 0; i < dialogIndex; i++) {
                startTimeMillis += dialogComposites.get(i).duration;
            }
        }
        return startTimeMillis;
    }

    /**
     * Returns how many dialogs end at or before targetTime, which is the index of the dialog
     * containing it. Example: clip durations 3000, 5000 and 4000 with target 6000: 3000 is at most
     * 6000, so the count is 1, then 8000 exceeds 6000, so the result is 1. It returns -1 for an
     * empty list, a target at or past totalDuration, or a target beyond every clip.
     */
    public final int findDialogIndex(List<StoryItem> composites, long targetTime, long totalDuration) {
        if (CollectionUtil.isEmpty(composites) || targetTime >= totalDuration) {
            return -1;
        }

        int count = composites.size();
        int index = 0;
        int keepValue = 0;
        for (StoryItem composite : composites) {
            index += composite.clipDuration;
            if (index > targetTime) {
                break;
            }
            count--;
            keepValue++;
        }
        if (count <= 0) {
            return -1;
        } else {
            return keepValue;
        }
    }

    /**
     * For V1, after the window seek, onWindowChanged is called directly with the seek reason so
     * that the current dialog and comment preload update at once. For other types, the index is
     * checked against story.dialogCount, and an out-of-range index does nothing.
     */
    public void seekToDialog(int index, boolean play) {
        if (repository.isV1VideoType()) {
            player.seekTo(index, 0);
            setPlaying(play);
            playerListener.onWindowChanged(Player.DISCONTINUITY_REASON_SEEK);
        } else if (index >= 0 && index < repository.getStoryComposite().story.dialogCount) {
            StoryItem dialogComposite = repository.getDialogComposites().get(index);
            long startTime = dialogComposite.dialog.videoClip.start;
            player.seekTo(startTime);
            setPlaying(play);
            updateCurrentDialog(index);
            preloadDialog(dialogComposite);
        }
    }

    /**
     * Skipped when the repository reports that no sync is needed. The response is passed to
     * onPlayEndSignal, which does nothing with it, and errors are only printed.
     */
    public final void observePlayEnd() {
        if (!repository.shouldSyncReadRecord()) {
            return;
        }
        if (playEndDisposable != null && !playEndDisposable.isDisposed()) {
            playEndDisposable.dispose();
        }
        playEndDisposable = repository.syncReadRecord()
                .compose(RxSchedulers.INSTANCE::ioToMainSingle)
                .subscribe(VideoStoryPresenter::onPlayEndSignal, Throwable::printStackTrace);
    }

    /**
     * Marks the current dialog itself as read, unlike the index minus 1 in updateCurrentDialog,
     * before syncing. With continuous play and a next story, it switches through showStoryEvent.
     * Otherwise it shows the end panel. The view is told the story ended in both cases.
     */
    public final void playNextStory() {
        StoryItem composite = repository.getCurrentDialogComposite();
        if (composite != null) {
            repository.updateReadIndex(composite.index);
            observePlayEnd();
        }
        stopProgressTicker();

        if (repository.isContinuousPlay() && repository.getNextPlayStoryComposite() != null) {
            showStoryEvent(new StoryClickEvent(repository.getNextPlayStoryComposite()));
        } else {
            view.setStoryEndVisible(true);
            view.setSidePanelOpen(false);
        }
        view.notifyStoryEnded();
    }

    /**
     * A null dialog is ignored. The result is held back 500 ms except for the first load of dialog
     * 0, so a newer preload that disposes this one within that window keeps the older comments out
     * of the cache.
     */
    public final void preloadDialog(@Nullable StoryItem dialogComposite) {
        if (dialogComposite == null) {
            return;
        }
        if (dialogDisposable != null) {
            dialogDisposable.dispose();
        }
        Single<Pair<String, List<CommentComposite>>> single = repository.fetchDialogComments(dialogComposite);
        if (delayNextLoad || dialogComposite.index != 0) {
            single = single.delay(500, TimeUnit.MILLISECONDS);
        } else {
            delayNextLoad = true;
        }
        dialogDisposable = single
                .compose(RxTransformers.ioToMain())
                .subscribe(this::saveCommentCache, Throwable::printStackTrace);
    }

    /**
     * The repository calls notifyStoryStateChanged while fetching. Success runs applyStoryState,
     * and errors arrive as a message and a code in onPlayerError.
     */
    public final void loadStoryList() {
        view.showPageLoading();
        Disposable disposable = repository.fetchStory(this::notifyStoryStateChanged)
                .compose(RxTransformers.ioToMain())
                .subscribe(this::onStoryListLoaded, ApiErrorHelper.messageCodeConsumer(this::onPlayerError));
        disposables.add(disposable);
    }

    /**
     * Swipe input is detached on error. Code 100 selects the story error view, and any other code
     * selects the load error view.
     */
    public final void onPlayerError(String msg, int code) {
        view.setStoryEndVisible(false);
        view.setSwipePlayerListener(null);

        if (code == 100) {
            view.showStoryError(msg);
        } else {
            view.showLoadError(msg);
        }
    }

    /**
     * Uses postValue because this callback comes from inside the repository fetch, and postValue
     * may be called off the main thread. Returns Unit as null for the Kotlin callback type.
     */
    private Unit notifyStoryStateChanged() {
        viewModel.getCollectionStoryEnterCompleted().postValue(true);
        viewModel.getApiStoryBasisChanged().postValue(true);
        viewModel.getApiCollectionChanged().postValue(true);
        return null;
    }

    /**
     * Replaces any running diff, so only the latest chapter list reaches the view. The list and
     * DiffUtil result go to the view together.
     */
    public void loadDialogComposites(List<ChapterItem> chapters) {
        if (commentDisposable != null) {
            commentDisposable.dispose();
        }
        commentDisposable = repository.diffDialogComposites(chapters)
                .compose(RxSchedulers.INSTANCE::ioToMainSingle)
                .subscribe(this::applyDiffResult, VideoStoryPresenter::showErrorToast);
        disposables.add(commentDisposable);
    }

    public static void showErrorToast(Throwable throwable) throws Throwable {
        ToastUtil2.show(throwable.getMessage());
    }

    private void onSeriesLoaded(SeriesCollection seriesCollection) throws Throwable {
        viewModel.getCollectionSeriesChanged().setValue(true);
    }

    /**
     * Replaces the whole cache with the fetched comments and records which dialog they belong to,
     * so comments from an earlier dialog do not mix in.
     */
    private void saveCommentCache(Pair<String, List<CommentComposite>> data) throws Throwable {
        List<CommentComposite> commentComposites = data.getSecond();
        repository.getCommentCacheList().clear();
        repository.getCommentCacheList().addAll(commentComposites);
        repository.setCurrentCacheDialogUuid(data.getFirst());
    }

    private void onStoryListLoaded(List<?> storyComposites) throws Throwable {
        applyStoryState();
    }


    public static void ignoreMessage(String s) {
        // ignore
    }

    private void onNewDiscussion(Boolean override) throws Throwable {
        viewModel.getNewDiscussionChanged().setValue(true);
    }

    /**
     * Logged-out users go to the landing screen and the activity stays open. Otherwise the
     * subscribe is reported and sent in the background, then the screen finishes without waiting
     * for a result.
     */
    private void onLeaveConfirmed(String uuid, DialogInterface dialog, int which) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            LandingActivity.start(view.getActivity());
            return;
        }

        StoryEventReporter.reportSubscribe(uuid, true, "退出时");
        BackgroundHttpService.subscribeCollection(repository.getStoryComposite().collection.uuid, true);

        view.finish();
    }

    private void onLeaveDialogDismissed(DialogInterface dialog, int which) {
        view.finish();
    }

    /**
     * Shown only after a story switch, and only once, because the preference is written right
     * after the dialog is shown.
     */
    public final void showGestureGuide() {
        boolean hasGestureGuide = AppPreferences.getInstance().getBoolean("video_story_gesture_guide_completed", false);
        if (!videoSwitched || hasGestureGuide) {
            return;
        }
        DialogUtils.showDialog(
                VideoStoryGestureGuideDialog.newInstance(),
                VideoStoryGestureGuideDialog.class,
                view.getSupportFragmentManager()
        );
        AppPreferences.getInstance().putBoolean("video_story_gesture_guide_completed", true);
    }

    public static void onPlayEndSignal(ReadRecordResponse signal) throws Throwable {
    }

    private void applyDiffResult(Pair<List<StoryItem>, DiffUtil.DiffResult> data) throws Throwable {
        view.notifyDialogListChanged(repository.getStoryComposite(), data.getFirst(), data.getSecond());
    }

    /**
     * The first tick comes after 2 s and then every 2 s. Any running ticker is disposed first, so
     * repeated calls from updateLoadingState keep a single ticker.
     */
    public final void startProgressTicker() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }

        progressDisposable = Observable.interval(2000, 2000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.INSTANCE::ioToMainObservable)
                .subscribe(this::onTick, Throwable::printStackTrace);
    }

    public final void stopProgressTicker() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    /**
     * Logged-out users go to the landing screen. The response is handled by onSubscribeResult, and
     * errors are shown as toasts.
     */
    public void toggleSubscribe(boolean subscribe) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            LandingActivity.start(view.getActivity());
            return;
        }
        Disposable disposable = repository.subscribeCollection(subscribe).compose(RxTransformers.ioToMain())
                .subscribe(this::onSubscribeResult, ApiErrorHelper.messageConsumer(ToastUtil2::show));
        disposables.add(disposable);
    }

    /**
     * Gestures are ignored while the end panel is visible. While swipeLocked is true, they only
     * close the side panel.
     */
    public class SwipeListener implements VideoStorySwipePlayerView.SwipePlayerListener {

        @Override
        public void onSwipeStart() {
            if (view.getStoryEndVisibility() == View.VISIBLE) {
                return;
            }
            if (swipeLocked) {
                view.setSidePanelOpen(false);
                return;
            }
            view.onSwipeStart();
        }

        @Override
        public void onSwipeAlphaChanged(float swipeAlpha) {
            view.setSwipeAlpha(swipeAlpha);
        }

        @Override
        public void onOpenViewStatusChanged(int status) {
            // Status 2 opens the swiped view and locks it, status 1 changes nothing, and any other
            // value unlocks it and re-enables the chapter panel.
            switch (status) {
                case 2:
                    view.setSwipeOpened(true);
                    swipeLocked = true;
                    view.setStoryChapterOpenPanelEnable(false);
                    break;
                case 1:
                    break;
                default:
                    view.setSwipeOpened(false);
                    swipeLocked = false;
                    view.setStoryChapterOpenPanelEnable(true);
                    break;
            }
        }

        @Override
        public void onSwipeSettled(float swipeAlpha, long translationY) {
            view.onSwipeSettled(swipeAlpha, translationY);
        }

        /**
         * The animation plays even for logged-out users, but a like is sent only for a logged-in
         * user on a dialog not yet liked, so a double tap never unlikes. toggleDialogLike(false)
         * avoids playing the animation a second time.
         */
        @Override
        public void onDoubleTap() {
            if (view.getStoryEndVisibility() == View.VISIBLE) {
                return;
            }
            if (swipeLocked) {
                view.setSidePanelOpen(false);
                return;
            }

            view.showLikeAnimation();
            if (!AccountManager.getInstance().isLoggedIn()) {
                return;
            }
            StoryItem composite = repository.getCurrentDialogComposite();
            if (composite == null) {
                return;
            }
            if (!composite.dialog.liked) {
                toggleDialogLike(false);
            }
        }

        /**
         * Only disables the chapter panel. It is re-enabled by the default branch of
         * onOpenViewStatusChanged.
         */
        @Override
        public void onDragStateChanged(boolean isDragging) {
            if (isDragging) {
                view.setStoryChapterOpenPanelEnable(false);
            }
        }
    }

    public class PlayerListener implements Player.Listener {
        /**
         * Receives the playWhenReady flag from e0 as isPlaying. Idle is ignored. While play is
         * requested, the spinner follows buffering and the tiny-comment ticker runs. When paused,
         * the play icon shows and the ticker stops.
         */
        public final void updateLoadingState(boolean isPlaying, int playbackState) {
            if (playbackState == Player.STATE_IDLE) {
                return;
            }
            if (isPlaying) {
                if (playbackState == Player.STATE_BUFFERING) {
                    view.showLoading();
                } else {
                    view.hideLoading();
                }
                view.setPlayIconVisible(false);
                startProgressTicker();
            } else {
                view.setPlayIconVisible(true);
                view.hideLoading();
                stopProgressTicker();
            }
        }

        /**
         * For V1, the player window index is the dialog index. The comment preload runs only for
         * automatic transitions and seeks.
         */
        public final void onWindowChanged(int reason) {
            if (repository.isV1VideoType()) {
                // 更新当前的剧情
                int dialogIndex = player.getCurrentWindowIndex();
                updateCurrentDialog(dialogIndex);
            }

            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION || reason == Player.DISCONTINUITY_REASON_SEEK) {
                preloadDialog(repository.getCurrentDialogComposite());
            }
        }

        @Override
        public void e0(boolean playWhenReady, int playbackState) {
            new StringBuilder().append("onPlayerStateChanged  playbackState = ").append(playbackState).append(" playWhenReady = ")
                    .append(playWhenReady);

            if (playbackState != Player.STATE_BUFFERING) {
                updateProgress();
            }
            updateLoadingState(playWhenReady, playbackState);
            if (playbackState == Player.STATE_ENDED) {
                playNextStory();
            }
        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
            onWindowChanged(reason);
        }

        @Override
        public void Z(PlaybackException error) {
            view.hideLoading();
            ToastUtil2.show(App.getContext().getString(R.string.video_story_gallery_error_message, error.errorCode));
            CrashReporter.report(error);
        }
    }

    /**
     * Passes every call to the wrapped player except the overrides below.
     */
    public class GuardedPlayer extends ForwardingPlayer {

        public GuardedPlayer(Player player) {
            super(player);
        }

        @Override
        public void seekTo(int windowIndex, long positionMs) {
            handler.removeCallbacksAndMessages(null);
            super.seekTo(windowIndex, positionMs);
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            int playbackState = getPlaybackState();

            if (playbackState == Player.STATE_ENDED) {
                return;
            }

            if (playbackState == Player.STATE_IDLE) {
                if (getPlayerError() != null) {
                    prepare();
                }
                return;
            }

            if (playWhenReady) {
                // 处理网络环境
                if (NetworkUtil.isMobileNetwork(App.getContext().getApplicationContext()) && !AccountManager.getInstance().getAllowPlayVideoInMobileNetwork()) {
                    view.showMobileNetworkWarning();
                    return;
                }
            }

            // playback stays held while a pending request is outstanding
            if (pendingPlayCount.get() > 0) {
                return;
            }

            pendingPlayCount.set(0);
            super.setPlayWhenReady(playWhenReady);
        }
    }
}
