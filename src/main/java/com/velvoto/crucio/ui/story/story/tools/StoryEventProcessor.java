/*
 * Routes EventBus events raised inside a story screen to navigation, dialogs and network requests
 * for one story presenter and its view. As a lifecycle observer it joins the bus when its owner
 * resumes and leaves it on pause, so events posted while the owner is paused are not handled here.
 * Handlers read the story id and story composite from the view model and open activities from the
 * view's activity. They show dialogs through the view's fragment manager. Report and share work is
 * added to the presenter's composite disposable. Several handlers send a logged-out user to the
 * landing screen, and handlers that need the story do nothing while its composite is null.
 */
package com.velvoto.crucio.ui.story.story.tools;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import unnamed.ApiResult;
import com.velvoto.crucio.events.CooperationEvent;
import com.velvoto.crucio.events.DetailFragmentEvent;
import com.velvoto.crucio.events.OpenLotteryEvent;
import com.velvoto.crucio.events.OpenProfileEvent;
import com.velvoto.crucio.events.OpenStoryCommentEvent;
import com.velvoto.crucio.events.OpenStoryDonateEvent;
import com.velvoto.crucio.events.RankingStoryClickEvent;
import com.velvoto.crucio.events.RedPacketEvent;
import com.velvoto.crucio.events.ReportEvent;
import com.velvoto.crucio.events.ReportDialogEvent;
import com.velvoto.crucio.events.NightModeEvent;
import com.velvoto.crucio.events.ShareEvent;
import com.velvoto.crucio.events.ShareLotteryEvent;
import com.velvoto.crucio.events.ShareStoryEvent;
import com.velvoto.crucio.events.ShowDialogCommentEvent;
import com.velvoto.crucio.events.ShowLandingEvent;
import com.velvoto.crucio.events.ShowPhotoEvent;
import com.velvoto.crucio.events.StoryLikeEvent;
import com.velvoto.crucio.events.StorySubscribeEvent;
import com.velvoto.crucio.events.UpdateDialogCountEvent;
import com.velvoto.crucio.events.UpdateDialogLikeEvent;
import com.velvoto.crucio.manager.SettingsManager;
import com.velvoto.crucio.manager.UserManager;
import app.network.ApiUrls;
import com.velvoto.crucio.network_ex.ApiErrorConsumer;
import com.velvoto.crucio.network_ex.ApiManager;
import com.velvoto.crucio.network_ex.ResponseMapper;
import com.velvoto.crucio.rx.SchedulerTransformer;
import com.velvoto.crucio.tools.StorageUtils;
import com.velvoto.crucio.ui.donate.StoryDonateActivity;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.others.PhotoViewActivity;
import com.velvoto.crucio.ui.profile.detail.ProfileFragment;
import com.velvoto.crucio.ui.story.dialog.RedPacketDialog;
import com.velvoto.crucio.ui.story.dialog.ReportDialog;
import com.velvoto.crucio.ui.story.dialog.cooperation.CooperationDialog;
import com.velvoto.crucio.ui.story.story.StoryPresenter;
import com.velvoto.crucio.ui.story.story.StoryContract;
import com.velvoto.crucio.ui.story.story.StorySubscribeCallback;
import com.velvoto.crucio.ui.story.story.OpenLotteryCallback;
import com.velvoto.crucio.ui.story.story.ShareStoryCallback;
import com.velvoto.crucio.ui.story.story.ShareLotteryCallback;
import com.velvoto.crucio.ui.story.story.ReportSuccessAction;
import com.velvoto.crucio.ui.story.story.ReportErrorAction;
import com.velvoto.crucio.ui.story.story.data.StoryViewModel;
import com.velvoto.crucio.ui.story.story.data.NightModeState;
import com.velvoto.crucio.ui.story.storycomment.StoryCommentPageFragment;

import io.reactivex.disposables.Disposable;

import li.etc.http.HttpClient;
import li.etc.skycommons.app.ActivityUtils;
import li.etc.skycommons.eventbus.EventBusHelper;
import app.util2.DialogUtils;
import li.etc.skyhttpclient.RxHttp;
import li.etc.skyhttpclient.request.RequestBuilder;
import li.etc.skyhttpclient.request.RequestParams;
import com.velvoto.crucio.rx.RxSchedulers;
import li.etc.skyshare.ShareActivity;
import li.etc.skyshare.tools.ThumbnailCreator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoryEventProcessor implements LifecycleObserver {
    private StoryPresenter presenter;
    private StoryContract.StoryView fragment;
    private StoryViewModel storyViewModel;
    /**
     * Shared with whoever set its listener; the night-mode toggle changes this object in place
     * rather than replacing it.
     */
    private NightModeState nightModeState;

    public StoryEventProcessor(StoryPresenter presenter, StoryContract.StoryView fragment, StoryViewModel storyViewModel, NightModeState nightModeState) {
        this.presenter = presenter;
        this.fragment = fragment;
        this.storyViewModel = storyViewModel;
        this.nightModeState = nightModeState;
    }

    /**
     * Pairs with the ON_PAUSE handler below, so the processor is subscribed only between resume
     * and pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void registerEvent() {
        EventBusHelper.register(this);
    }

    @Subscribe
    public void toggleNightModeEvent(NightModeEvent event) {
        NightModeState nightModeState = this.nightModeState;
        // Flips the current state, e.g. false becomes true; the new value is persisted under
        // STORY_NIGHT_MODE before the in-memory flag is updated.
        boolean nightMode = !nightModeState.nightMode;
        SettingsManager.getInstance().putBoolean("STORY_NIGHT_MODE", nightMode);
        nightModeState.nightMode = nightMode;
        // The listener is optional; without one the change is only stored.
        if (nightModeState.listener != null) {
            nightModeState.listener.onNightModeChanged(nightMode);
        }
    }

    @Subscribe
    public void toggleDetailFragmentEvent(DetailFragmentEvent event) {
        presenter.toggleDetailFragment(event.value);
    }

    @Subscribe
    public void showPhotoEvent(ShowPhotoEvent event) {
        // Photo taps are ignored while the list is still animating.
        if (fragment.isRecyclerViewAnimating()) {
            return;
        }

        PhotoViewActivity.start(fragment.getActivity(), event.photos, event.position, event.extra);
    }

    @Subscribe
    public void showProfileFragmentEvent(OpenProfileEvent event) {
        ProfileFragment.start(fragment.getActivity(), event.user);
    }

    @Subscribe
    public void showStoryCommentEvent(OpenStoryCommentEvent event) {
        StoryCommentPageFragment.start(fragment.getActivity(), storyViewModel.getStoryId(), true, storyViewModel.getStoryComposite());
    }

    @Subscribe
    public void showStoryDonateEvent(OpenStoryDonateEvent event) {
        // Donating needs a logged-in user; otherwise the landing screen opens instead.
        if (!UserManager.getInstance().isLoggedIn()) {
            LandingActivity.start(fragment.getActivity());
            return;
        }

        // Without donate pay data in the view model the event is dropped silently.
        if(storyViewModel.getDonatePayBean() != null) {
            StoryDonateActivity.start(fragment.getActivity(), storyViewModel.getStoryComposite(), storyViewModel.getDonatePayBean());
        }
    }

    @Subscribe
    public void showLandingActivity(ShowLandingEvent event) {
        LandingActivity.start(fragment.getActivity());
    }


    @Subscribe
    public void showReportDialogEvent(ReportDialogEvent event) {
        ReportDialog reportDialog = ReportDialog.newInstance(
                storyViewModel.getStoryId(),
                1,
                true,
                3,
                1,
                4,
                2,
                5
        );
        DialogUtils.showDialog(reportDialog, ReportDialog.class, fragment.getSupportFragmentManager());
    }

    @Subscribe
    public void reportEvent(ReportEvent event) {
        StoryPresenter presenter = this.presenter;
        // IO_MAIN runs the request off the main thread and delivers on it; success and failure go
        // to the shared singleton actions.
        Disposable disposable = ApiManager.report(event.uuid, event.type, event.reason).a(RxSchedulers.IO_MAIN)
                .a(ReportSuccessAction.INSTANCE, ApiErrorConsumer.create(ReportErrorAction.INSTANCE));
        // Kept in the presenter's composite disposable, like the share requests.
        presenter.compositeDisposable.a(disposable);
    }

    @Subscribe
    public void showDialogComment(ShowDialogCommentEvent event) {
        // The third argument is always null for comments opened from an event.
        presenter.showDialogComment(event.dialog, event.comment, null, event.openInput);
    }

    @Subscribe
    public void showShareEvent(ShareStoryEvent event) {
        StoryPresenter presenter = this.presenter;
        // Sharing needs a loaded story; the lottery flag is set on the presenter before the
        // thumbnail work starts. The lottery share handler below sets it to true in the same way.
        if (presenter.storyViewModel.getStoryComposite() != null) {
            presenter.isLotteryShare = false;
            Disposable disposable = ThumbnailCreator.create(ActivityUtils.from(presenter.storyView.getActivity()),
                    StorageUtils.getMiniProgramThumbFile()).a(SchedulerTransformer.DEFAULT)
                    .a(new ShareStoryCallback(presenter), Throwable::printStackTrace);
            presenter.compositeDisposable.a(disposable);
        }
    }

    @Subscribe
    public void showShareLotteryEvent(ShareLotteryEvent event) {
        StoryPresenter presenter = this.presenter;
        if (presenter.storyViewModel.getStoryComposite() != null) {
            presenter.isLotteryShare = true;
            Disposable disposable = ThumbnailCreator.create(ActivityUtils.from(presenter.storyView.getActivity()),
                    StorageUtils.getMiniProgramThumbFile()).a(SchedulerTransformer.DEFAULT)
                    .a(new ShareLotteryCallback(presenter), Throwable::printStackTrace);
            presenter.compositeDisposable.a(disposable);
        }
    }

    @Subscribe
    public void showStoryEvent(RankingStoryClickEvent event) {
        presenter.openStory(event.storyComposite);
    }

    @Subscribe
    public void openLotteryEvent(OpenLotteryEvent event) {
        StoryPresenter presenter = this.presenter;
        // Posts a null body to the share_lottery path built from the current story id, e.g. story
        // "abc" gives "/v2/story/abc/share_lottery".
        String storyId = presenter.storyViewModel.getStoryId();
        OpenLotteryCallback callback = new OpenLotteryCallback(presenter, presenter.storyView.getLifecycle());
        HttpClient.post(ApiUrls.buildUrl(String.format("/v2/story/%s/share_lottery", storyId)), null, callback);
    }

    @Subscribe
    public void storyLikeEvent(StoryLikeEvent event) {
        // Liking needs a logged-in user; otherwise the landing screen opens and no request is
        // sent.
        if (!UserManager.getInstance().isLoggedIn()) {
            LandingActivity.start(fragment.getActivity());
            return;
        }

        StoryPresenter presenter = this.presenter;
        int liked = event.liked ? 1 : 0;
        // Drops a like request that is still running
        if (presenter.storyLikeDisposable != null) {
            presenter.storyLikeDisposable.dispose();
            presenter.storyLikeDisposable = null;
        }
        String storyId = presenter.storyViewModel.getStoryId();
        RequestParams params = new RequestParams();
        // Sends the inverted like state
        params.put("status", liked ^ 1);
        RequestBuilder builder = RequestBuilder.create(ApiManager.url(String.format("/v2/story/%s/update_like",
                storyId)));
        builder.params = params;
        // undo is true exactly when the event reports the story as already liked.
        builder.undo = liked != 0;
        // Stored in storyLikeDisposable rather than the composite, so the next like event can find
        // and cancel it.
        presenter.storyLikeDisposable = RxHttp.request(builder.build()).b(ResponseMapper.create(ApiResult.class)).a(RxSchedulers.IO_MAIN)
                .a(response -> presenter.onStoryLikeResponse(response),
                new ApiErrorConsumer());
    }

    @Subscribe
    public void storySubscribeEvent(StorySubscribeEvent event) {
        StoryPresenter presenter = this.presenter;
        boolean subscribe = event.subscribe;
        // Nothing happens until the story composite is loaded; the login check only runs after
        // that.
        if (presenter.storyViewModel.getStoryComposite() != null) {
            if (!UserManager.getInstance().isLoggedIn()) {
                LandingActivity.start(presenter.storyView.getActivity());
                return;
            }
            String uuid = presenter.storyViewModel.getStoryComposite().collection.getUuid();
            StorySubscribeCallback callback = new StorySubscribeCallback(presenter, presenter.storyView.getLifecycle());
            // The subscribe flag picks the subscribe or unsubscribe path for the story's
            // collection uuid.
            HttpClient.postNoBody(ApiUrls.buildUrl(String.format(subscribe ? "/v1/collection/%s/subscribe" : "/v1/collection/%s/unsubscribe", uuid)),
                    callback);
        }
    }

    @Subscribe
    public void updateOpenedDialogCount(UpdateDialogCountEvent event) {
        presenter.updateOpenedDialogCount(event.dialogUuid, event.count);
    }

    @Subscribe
    public void updateOpenedDialogLike(UpdateDialogLikeEvent event) {
        StoryPresenter presenter = this.presenter;
        int likeCount = event.likeCount;
        boolean liked = event.liked;
        // Only the currently opened dialog is updated, by writing the count and liked flag onto
        // its model.
        if (presenter.openedDialog != null) {
            presenter.openedDialog.dialog.setLike_count(likeCount);
            presenter.openedDialog.dialog.setLiked(liked);
        }
    }

    @Subscribe
    public void showCooperationDialogEvent(CooperationEvent event) {
        StoryPresenter presenter = this.presenter;
        String uuid = event.uuid;
        // The cooperation dialog gets the event uuid and the loaded story, and is not shown before
        // the story composite exists.
        if (presenter.storyViewModel.getStoryComposite() != null) {
            DialogUtils.showDialog(CooperationDialog.newInstance(uuid, presenter.storyViewModel.getStoryComposite().story), CooperationDialog.class,
                    presenter.storyView.getSupportFragmentManager());
        }
    }

    @Subscribe
    public void showRedPacketDialogEvent(RedPacketEvent event) {
        StoryPresenter presenter = this.presenter;
        String packetUuid = event.packetUuid;
        String dialogUuid = event.dialogUuid;
        // Logged-in users get the red packet dialog for this story; everyone else is sent to the
        // landing screen.
        if (UserManager.getInstance().isLoggedIn()) {
            DialogUtils.showDialog(RedPacketDialog.newInstance(presenter.storyViewModel.getStoryId(), packetUuid, dialogUuid), RedPacketDialog.class,
                    presenter.storyView.getSupportFragmentManager());
            return;
        }
        LandingActivity.start(presenter.storyView.getActivity());
    }

    @Subscribe
    public void showShareActivityEvent(ShareEvent event) {
        StoryPresenter presenter = this.presenter;
        // Unlike the other share handlers, this one needs neither login nor a loaded story.
        ShareActivity.start(presenter.storyView.getActivity(), event.shareInfo);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unregisterEvent() {
        // Undoes the resume registration on every pause.
        EventBus.getDefault().unregister(this);
    }
}
