/*
 * Runs a full-screen video story player: it finds and wires the views, hands user actions to a
 * presenter that drives playback, and implements the VideoStoryView callbacks the presenter uses
 * to show panels, progress, counts and loading or error states. onCreate builds everything in a
 * fixed order: view models and repository, then the presenter (registered as a lifecycle
 * observer), the layout, back callbacks, views, insets, fragments, LiveData observers, and finally
 * presenter.start(). The staff, chapter, detail and side panels each keep their open state in the
 * enabled flag of a matching back callback, so repeated open or close requests are ignored; the
 * staff, chapter and detail panels also pause the player and disallow playback while open.
 * Observers re-read the repository's story composite whenever the view model signals a change.
 */
package com.velvoto.crucio.ui.videostory.story;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bytedance.sdk.open.douyin.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.Player;
import com.velvoto.crucio.App;
import com.velvoto.crucio.instances.StoryResource;
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.story.dialogcomment.DialogCommentViewModel;
import com.velvoto.crucio.ui.story.story.StoryViewModel;
import com.velvoto.crucio.ui.videostory.chapter.VideoStoryChapterFragment;
import com.velvoto.crucio.ui.videostory.comment.VideoStoryCommentFragment;
import com.velvoto.crucio.ui.videostory.detail.detail2.VideoStoryDetailFragment2;
import com.velvoto.crucio.ui.videostory.staff.VideoStoryStaffFragment;
import com.velvoto.crucio.ui.videostory.storyend.VideoStoryEndFragment;
import com.velvoto.crucio.view.widget.AvatarListLayout2;
import com.velvoto.crucio.ui.widget.PriorityRecyclerView;
import com.velvoto.crucio.view.widget.video.VideoScaleTransitionLayout;
import com.velvoto.crucio.view.widget.video.VideoStoryProgressGroup;
import com.velvoto.crucio.view.widget.video.VideoStorySwipePlayerView;

import dialogevent.DialogCountEvent;

import com.velvoto.crucio.ui.videostory.story.ChapterItem;
import storymodel.StaffComposite;
import storymodel.StoryComposite;

import videomodel.StoryItem;

import unnamed.StoryEventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import li.etc.skycommons.os.FragmentHelper;
import li.etc.skycommons.os.FragmentUtils;
import li.etc.skycommons.os.ThemeUtils;
import li.etc.skycommons.os.WindowUtils;
import li.etc.skycommons.view.DrawableUtils;
import li.etc.skycommons.view.InsetsUtils;
import li.etc.skycommons.view.ViewUtils;

import image.ImageUrls;

import util.CollectionUtils;

import popup.CommentPopup;
import popup.PopupParams;
import popup.SpeedPanel;

import commentevent.CommentOpenEvent;

import storyadapter.StoryCompositeAdapter;

import com.velvoto.crucio.events.StoryEvent;

import format.DurationFormatter;
import unnamed.CountFormatter;

import account.AccountManager;

import playback.PlaybackLifecycleHelper;

import li.etc.skycommons.eventbus.EventBusHelper;

import videostory.VideoStoryView;

public class VideoStoryActivity extends BaseActivity implements VideoStoryView, VideoStoryCommentFragment.Listener {
    /**
     * Vertical offset passed to the scale transition layout when entering collapsed mode.
     */
    public final int collapsedOffset = ViewUtils.getDimensionPixelSize(App.getContext(), 2131166355);
    /**
     * Pixel size used to pick the cover image URL size in bindStoryInfo.
     */
    public final int coverSize = ViewUtils.getDimensionPixelSize(App.getContext(), 2131166264);
    public final int buttonSizePx = ViewUtils.dpToPx(28f);
    // Enabled only while the subscription popup should be offered on back press
    public final OnBackPressedCallback presenterBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            presenter.showSubscribePopup();
        }
    };
    public VideoStoryViewModel viewModel;
    public DialogCommentViewModel dialogCommentViewModel;
    /**
     * Created in onCreate right after the repository. Nearly every click handler and back callback
     * dereferences it, so none of them may run before onCreate.
     */
    public VideoStoryPresenter presenter;
    public VideoStoryRepository repository;
    @Nullable
    public CommentPopup commentPopup;
    public View rootView;
    public VideoScaleTransitionLayout scaleTransitionLayout;
    public VideoStorySwipePlayerView swipePlayerView;
    public View topBarView;
    public View bottomMaskView;
    public TextView titleView;
    public TextView subtitleView;
    public SimpleDraweeView coverView;
    public View newDiscussionDot;
    public View chapterButton;
    public TextView chapterCountView;
    public View moreButton;
    public View overlayLayout;
    public View transitionOverlay;
    public TextView currentCountView;
    public TextView totalCountView;
    public ViewStub errorViewStub;
    public PriorityRecyclerView commentRecyclerView;
    public SpeedPanel speedPanel;
    public TextView dialogCountView;
    public ImageView commentIcon;
    public VideoStoryProgressGroup progressGroup;
    public View bottomPanelView;
    public TextView currentTimeView;
    public TextView durationView;
    public TextView actionTextView;
    public View infoPanelView;
    public View subscribeButton;
    public View avatarContainer;
    public AvatarListLayout2 avatarListLayout;
    public ImageView playPauseIcon;
    /**
     * Holds the running continuous-play tip animation; it is replaced on each
     * showContinuousPlayTip call and set to null by cancelContinuousPlayTip.
     */
    public AnimatorSet animatorSet;
    public View chapterPanelView;
    public View storyEndView;
    /**
     * Starts at the base dimension and grows by the status-bar inset in onApplyWindowInsets; it is
     * read by updateTopMargin and by enterCollapsedMode.
     */
    public int contentTopOffset = ViewUtils.getDimensionPixelSize(App.getContext(), 2131166174);
    /**
     * Attached to the like view in initViews, started when the presenter calls
     * startPlaybackHelper, and stopped in onPause.
     */
    public final PlaybackLifecycleHelper lifecycleHelper = new PlaybackLifecycleHelper();
    public final StoryCompositeAdapter compositeAdapter = new StoryCompositeAdapter();
    /**
     * Enabled only while the fragment back stack is non-empty (see updateBackStackCallback). It is
     * registered last, so it takes priority over every other back callback.
     */
    public final OnBackPressedCallback fragmentBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            getSupportFragmentManager().popBackStackImmediate();
        }
    };
    public final OnBackPressedCallback detailBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            presenter.setDetailPanelOpened(false);
        }
    };
    public final OnBackPressedCallback swipeBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            setSidePanelOpened(false);
        }
    };
    public final OnBackPressedCallback chapterBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            showChapterPanel(false);
        }
    };
    public final OnBackPressedCallback staffBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            presenter.setStaffPanelOpened(false);
        }
    };

    /**
     * Bridges the SpeedPanel's Kotlin callback to the presenter; the speed value is forwarded
     * unchanged.
     */
    private Unit onSpeedSelected(Integer speed) {
        presenter.setPlayerSpeed(speed);
        return null;
    }

    /**
     * Touch-seek listener of the progress group: the index picks a segment, and the ratio gives
     * the position inside that segment.
     */
    private void onProgressSeek(int currentIndex, float ratioInGroup, boolean fromTouch) {
        presenter.seekTo(currentIndex, ratioInGroup, fromTouch);
    }

    private void onCommentIconClick(View v) {
        presenter.openDialogComments();
    }

    /**
     * Static so it can be passed as a method reference without an instance; it only posts a
     * StoryEvent carrying false to the event bus.
     */
    public static void onTopNavClick(View v) {
        EventBusHelper.post(new StoryEvent(false));
    }

    private void onDetailPanelClick(View v) {
        setSidePanelOpened(true);
    }

    /**
     * Bound to the subscribe button. A null or empty collection uuid stops here, so nothing is
     * reported and no subscription is made.
     */
    private void onTopActionClick(View v) {
        String uuid = repository.storyComposite.collection.uuid;
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        StoryEventReporter.trackSubscribe(uuid, true, "视频顶部");
        presenter.subscribeCollection(true);
    }

    private void onPlayPauseClick(View v) {
        presenter.togglePlayPause();
    }

    /**
     * Static for the same reason as onTopNavClick; the avatar container uses it to post a
     * CommentOpenEvent.
     */
    public static void onCommentButtonClick(View v) {
        EventBusHelper.post(new CommentOpenEvent());
    }

    private void onSpeedButtonClick(View v) {
        getSpeedPanel().show(v, presenter.playerSpeedIndex);
    }

    private void onPlayerMaskClick(View v) {
        setSidePanelOpened(false);
    }

    private void onOverlayClick(View v) {
        setSidePanelOpened(false);
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    private void onChapterPanelClick(View v) {
        presenter.setDetailPanelOpened(true);
    }

    /**
     * Bound to the chapter button. A logged-out user is sent to the landing screen and the follow
     * request is dropped rather than queued.
     */
    private void onFollowClick(View v) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            LandingActivity.launch(this);
            return;
        }

        presenter.setFollowed(true);
    }

    private void onMoreClick(View v) {
        presenter.showMoreMenu();
    }

    /**
     * Stores the mobile-network permission, hides the inflated tip, and then lets the presenter
     * resume playback.
     */
    private void onAllowMobileNetworkClick(View v) {
        AccountManager.getInstance().setAllowPlayVideoInMobileNetwork(true);
        swipePlayerView.getMobileNetworkViewStub().setVisibility(View.GONE);
        presenter.setPlaybackAllowed(true);
    }

    /**
     * Retry listener for the empty view; it returns Unit.INSTANCE to satisfy the Kotlin function
     * type.
     */
    private Unit onRetryRequested() {
        presenter.reload();
        return Unit.INSTANCE;
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * The subscribe button disappears once the collection is subscribed. The back callback is then
     * re-evaluated, because whether the subscription popup is offered depends on that same flag.
     */
    private void onCollectionSubscribeChanged(Boolean changed) {
        subscribeButton.setVisibility(repository.storyComposite.collection.isSubscribed ? View.GONE : View.VISIBLE);
        updatePopupBackEnabled();
    }

    /**
     * The read index is zero-based, while the label is one-based: index 0 shows "1 " next to a
     * total of, say, "12 ".
     */
    private void onStoryCompositeChanged(Boolean changed) {
        bindStoryInfo(repository.storyComposite);
        setDialogTotalCount(repository.storyComposite.story.dialogCount);
        setDialogCurrentCount(repository.getCurrentReadIndex() + 1);
    }

    /**
     * Refreshes the staff avatars, then hands the adapter's current list to the presenter.
     */
    private void onApiCollectionChanged(Boolean changed) {
        bindStaffAvatars(repository.getStaffComposites());
        presenter.bindAdapterList(compositeAdapter.getAdapterList());
    }

    private void onNewDiscussionChanged(Boolean changed) {
        newDiscussionDot.setVisibility(repository.getHasNewDiscussion() ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates the comment icon and its label, puts the count on the progress segment of the
     * current dialog, and then forwards the event to the presenter.
     */
    private void onDialogCountUpdated(DialogCountEvent dialogCountEvent) {
        setDialogCommentCount(dialogCountEvent.count);
        updateProgressMarkers(repository.getCurrentDialogIndex(), dialogCountEvent.count);
        presenter.updateDialogCount(dialogCountEvent);
    }

    private void onUnlockStoryRefreshed(Unit unlockStoryRefreshChanged) {
        setTopButtonsVisible(true);
        presenter.refreshUnlockedStory();
        setTopButtonsVisible(true);
    }

    /**
     * The status-bar height is read while ignoring visibility, so hiding the status bar does not
     * shift the layout. The root is padded by the navigation bar at the bottom, and the top bar by
     * the status bar at the top. With a status bar of 63 px and a base dimension of D,
     * contentTopOffset becomes D + 63 and the overlay margin follows.
     */
    private Unit onApplyWindowInsets(View v, WindowInsetsCompat windowInsetsCompat) {
        int navigationHeight = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top;
        int bottomHeight = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        v.setPadding(0, 0, 0, bottomHeight);
        topBarView.setPadding(0, navigationHeight, 0, 0);
        contentTopOffset = ViewUtils.getDimensionPixelSize(App.getContext(), 2131166174) + navigationHeight;
        updateTopMargin();
        return Unit.INSTANCE;
    }

    public VideoStoryRepository getRepository() {
        return repository;
    }

    @Override
    public void showLoading() {
        swipePlayerView.emptyView.showLoading();
    }

    @Override
    public void showFatalError(String errorString) {
        // Only the first call inflates and sets the message. Later calls find the stub already
        // inflated and leave the earlier text in place. The cancel button finishes the activity.
        if (!ViewUtils.isInflated(errorViewStub)) {
            View errorView = errorViewStub.inflate();
            TextView textView = errorView.findViewById(2131365662);
            errorView.findViewById(R.id.cancel).setOnClickListener(this::onCloseClick);
            textView.setText(errorString);
        }
    }

    /**
     * The back callback's enabled flag is the open state. Opening enables it, shows the fragment,
     * blocks playback and pauses; closing reverses this, resuming the player before allowing
     * playback again.
     */
    @Override
    public void showStaffPanel(boolean show) {
        if (show && !staffBackCallback.isEnabled()) {
            staffBackCallback.setEnabled(true);

            FragmentHelper.showFragment(VideoStoryStaffFragment.newInstance(), VideoStoryStaffFragment.class, getSupportFragmentManager());

            presenter.setPlaybackAllowed(false);
            presenter.pausePlayer();
        } else if (!show && staffBackCallback.isEnabled()) {
            staffBackCallback.setEnabled(false);

            FragmentHelper.dismissFragment(VideoStoryStaffFragment.class, getSupportFragmentManager());
            presenter.resumePlayer();
            presenter.setPlaybackAllowed(true);
        }
    }

    @Override
    public void setTopControlsAlpha(float alpha) {
        bottomMaskView.setAlpha(alpha);
        chapterButton.setAlpha(alpha);
        moreButton.setAlpha(alpha);
    }

    /**
     * Animates the same three views as setTopControlsAlpha. Each uses its own
     * ViewPropertyAnimator, so a new call replaces any alpha animation still running on that view.
     */
    @Override
    public void animateTopControlsAlpha(float alpha, long duration) {
        bottomMaskView.animate()
            .alpha(alpha)
            .setDuration(duration)
            .start();
        chapterButton.animate()
            .alpha(alpha)
            .setDuration(duration)
            .start();
        moreButton.animate()
            .alpha(alpha)
            .setDuration(duration)
            .start();
    }

    @Override
    public void setPlayerControlsVisible(boolean show) {
        swipePlayerView.setControlsVisible(show);
    }

    /**
     * INVISIBLE keeps the buttons' layout space, unlike the GONE used by the clean-screen and
     * story-end paths.
     */
    @Override
    public void setTopButtonsVisible(boolean show) {
        chapterButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        moreButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * The bottom panel slides down by a fixed dimension or back to 0 over 200 ms. The view's
     * isCleanScreen flag selects the direction.
     */
    @Override
    public void toggleCleanScreen() {
        int bottomHeight = ViewUtils.getDimensionPixelSize(App.getContext(), 2131166181);
        // Entering clean mode hides the controls at once and marks the player clean before the
        // slide starts. Only the play/pause icon comes back, once the panel has slid away.
        if (!swipePlayerView.isCleanScreen()) {
            bottomMaskView.setVisibility(View.GONE);
            chapterButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            playPauseIcon.setVisibility(View.GONE);
            infoPanelView.setVisibility(View.GONE);
            swipePlayerView.setCleanScreen(true);

            bottomPanelView.animate()
                .cancel();
            bottomPanelView.animate()
                .translationY(bottomHeight)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        playPauseIcon.setVisibility(View.VISIBLE);
                    }
                })
                .start();
            return;
        }
        // The old listener is cleared before cancel because cancelling fires onAnimationEnd, and
        // the slide-down listener would otherwise show the play/pause icon again. The controls and
        // the clean flag are restored only after the slide-up finishes.
        playPauseIcon.setVisibility(View.GONE);

        bottomPanelView.animate()
            .setListener(null)
            .cancel();
        bottomPanelView.animate()
            .translationY(0f)
            .setDuration(200)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    bottomMaskView.setVisibility(View.VISIBLE);
                    chapterButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                    infoPanelView.setVisibility(View.VISIBLE);
                    swipePlayerView.setCleanScreen(false);
                }
            })
            .start();
    }

    /**
     * Turns off repeat mode and notifies the presenter, restores the scaled player, and fades the
     * player overlays and top bar back in over 300 ms.
     */
    @Override
    public void exitCollapsedMode() {
        presenter.setPlayerRepeatMode(false);
        presenter.onPlayerRestored();

        scaleTransitionLayout.restore();
        overlayLayout.setVisibility(View.INVISIBLE);
        swipePlayerView.storyInfoLayout.animate().alpha(1f).setDuration(300).start();
        swipePlayerView.getBottomInfoBar().animate().alpha(1f).setDuration(300).start();
        swipePlayerView.getTinyCommentListView().animate().alpha(1f).setDuration(300).start();
        topBarView.animate().alpha(1f).setDuration(300).start();
        // The start delay must be reset to 0 here, because ViewPropertyAnimator keeps the 200 ms
        // delay set in enterCollapsedMode. Without the reset, the overlay would hide late.
        transitionOverlay.animate().alpha(0f).setStartDelay(0).setDuration(0).start();
    }

    /**
     * Turns on repeat mode and shrinks the player below contentTopOffset using collapsedOffset.
     * The overlays fade out in 150 ms, and the transition overlay fades in from 200 ms to 300 ms
     * after the call.
     */
    @Override
    public void enterCollapsedMode() {
        presenter.setPlayerRepeatMode(true);
        scaleTransitionLayout.collapse(contentTopOffset, collapsedOffset, 8);
        overlayLayout.setVisibility(View.VISIBLE);
        swipePlayerView.storyInfoLayout.animate().alpha(0f).setDuration(150).start();
        swipePlayerView.getBottomInfoBar().animate().alpha(0f).setDuration(150).start();
        swipePlayerView.getTinyCommentListView().animate().alpha(0f).setDuration(150).start();
        topBarView.animate().alpha(0f).setDuration(150).start();
        transitionOverlay.animate().alpha(1f).setStartDelay(200).setDuration(100).start();
    }

    /**
     * Resets the bar to segment 0 at ratio 0. The current-time label shows the formatted zero and
     * the duration label shows the full length; updateProgress later changes only the current
     * time.
     */
    @Override
    public void setupProgress(@Nullable List<StoryItem> storyItemList, long duration) {
        progressGroup.setItems(storyItemList, duration);
        progressGroup.setProgress(0, 0, true);

        String roundDuration = DurationFormatter.format(0);
        String contentDuration = DurationFormatter.format(duration);
        currentTimeView.setText(roundDuration);
        durationView.setText(contentDuration);
    }

    @Override
    public void updateProgress(long current, long duration, float ratioInGroup, int currentGroupIndex, boolean fromTouch) {
        progressGroup.setProgress(currentGroupIndex, ratioInGroup, fromTouch);
        currentTimeView.setText(DurationFormatter.format(current));
    }

    /**
     * The popup callback is enabled only when the collection is unsubscribed, the repository asks
     * for the popup, and the fragment back stack is empty. For example, if the user is
     * unsubscribed and the popup is wanted but one fragment is stacked, the callback stays off.
     * This runs only from onCollectionSubscribeChanged, not on back-stack changes.
     */
    public final void updatePopupBackEnabled() {
        boolean showSubChangePopup = !repository.storyComposite.collection.isSubscribed && repository.getShowSubscriptionPopup();
        boolean backStackEnable = getSupportFragmentManager().getBackStackEntryCount() > 0;
        if (backStackEnable) {
            presenterBackCallback.setEnabled(false);
        } else {
            presenterBackCallback.setEnabled(showSubChangePopup);
        }
    }

    public final void bindStoryInfo(StoryComposite storyComposite) {
        titleView.setText(storyComposite.collection.name);
        subtitleView.setText(storyComposite.getStoryNameWithTitle());
        // The image URL is built from the collection's cover uuid plus a size bucket derived from
        // coverSize.
        String url = ImageUrls.getImageUrl(storyComposite.collection.coverUuid, ImageUrls.getSize(coverSize));
        coverView.setImageURI(url);
    }

    /**
     * A null or empty staff list hides the avatar container but keeps its space. Otherwise only
     * staff whose role type is "actor" contribute avatars, in list order: for [writer, actor A,
     * actor B] the layout gets [A, B].
     */
    public final void bindStaffAvatars(@Nullable List<StaffComposite> staffComposites) {
        if (CollectionUtils.isEmpty(staffComposites)) {
            avatarContainer.setVisibility(View.INVISIBLE);
            return;
        }
        avatarContainer.setVisibility(View.VISIBLE);

        List<String> actors = new ArrayList<>();
        for (StaffComposite staffComposite : staffComposites) {
            if ("actor".equals(staffComposite.staff.roleType)) {
                actors.add(staffComposite.user.avatarUuid);
            }
        }
        // Falls back to the first staff member when no actor is listed
        if (CollectionUtils.isEmpty(actors)) {
            actors = Collections.singletonList(staffComposites.get(0).user.avatarUuid);
        }
        avatarListLayout.setAvatarUuids(actors);
    }

    @Override
    public void setSpeedText(String actionText) {
        actionTextView.setText(actionText);
    }

    @Override
    public void setTinyCommentVisible(boolean show) {
        swipePlayerView.getTinyCommentListView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String errorString) {
        swipePlayerView.emptyView.showError(true, errorString);
    }

    @Override
    public void showEmpty() {
        swipePlayerView.emptyView.showEmpty();
    }

    @Override
    public void setSwipePlayerListener(@Nullable VideoStorySwipePlayerView.Listener swipePlayerListener) {
        swipePlayerView.setSwipePlayerListener(swipePlayerListener);
    }

    /**
     * Anchored to the more button; the popup instance is created on first use and kept for later
     * calls.
     */
    @Override
    public void showCommentPopup(PopupParams popupParams) {
        if (commentPopup == null) {
            commentPopup = new CommentPopup(this);
        }
        commentPopup.show(moreButton, popupParams);
    }

    @Override
    public void setupStoryComposite(StoryComposite storyComposite) {
        compositeAdapter.setStoryComposite(storyComposite);
    }

    @Override
    public void updateChapterList(StoryComposite storyComposite, List<ChapterItem> chapterItems, DiffUtil.DiffResult diffResult) {
        // Submits the new chapter list with a diff that was already computed, so the adapter
        // itself does no diffing.
        compositeAdapter.submitChapters(chapterItems, diffResult);
    }

    @Override
    public void setPlayer(Player player) {
        swipePlayerView.setPlayer(player);
    }

    /**
     * Opening slides the chapter panel view to translationX 0; closing slides it right by its own
     * width. When fromCode is true, the duration is 0 and the move is instant. The back callback's
     * enabled flag is the open state.
     */
    @Override
    public void showDetailPanel(boolean open, boolean fromCode) {
        if (open && !detailBackCallback.isEnabled()) {
            long duration = fromCode ? 0L : 300L;
            chapterPanelView.animate()
                .translationX(0)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .setDuration(duration)
                .start();
            detailBackCallback.setEnabled(true);
            presenter.setPlaybackAllowed(false);
            presenter.pausePlayer();
            // The side panel is closed so the two panels are never open together.
            setSidePanelOpened(false);

            // This is the same container id as chapterPanelView. The hosted fragment is capped at
            // RESUMED while the panel shows and dropped back to STARTED when it slides away.
            FragmentUtils.with(getSupportFragmentManager()).setContainerMaxLifecycle(2131365528, Lifecycle.State.RESUMED);
        } else if (!open && detailBackCallback.isEnabled()) {
            long duration = fromCode ? 0L : 300L;
            chapterPanelView.animate()
                .translationX(chapterPanelView.getWidth())
                .setInterpolator(new LinearOutSlowInInterpolator())
                .setDuration(duration)
                .start();
            detailBackCallback.setEnabled(false);
            presenter.resumePlayer();
            presenter.setPlaybackAllowed(true);

            FragmentUtils.with(getSupportFragmentManager()).setContainerMaxLifecycle(2131365528, Lifecycle.State.STARTED);
        }
    }

    @Override
    public void setSidePanelBackEnabled(boolean enable) {
        swipeBackCallback.setEnabled(enable);
    }

    /**
     * The first block adjusts the top controls. When the end screen is shown, the chapter button
     * is removed and any open speed panel is dismissed; getSpeedPanel creates the panel if it does
     * not exist yet. When the end screen is hidden in clean mode, all three controls stay GONE;
     * otherwise only the chapter button returns.
     */
    @Override
    public void showStoryEnd(boolean showEnd) {
        if (showEnd) {
            bottomMaskView.setVisibility(View.VISIBLE);
            chapterButton.setVisibility(View.GONE);

            getSpeedPanel().dismiss();
        } else {
            if (swipePlayerView.isCleanScreen()) {
                bottomMaskView.setVisibility(View.GONE);
                chapterButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            } else {
                chapterButton.setVisibility(View.VISIBLE);
            }
        }

        // The current visibility guards the second block, so repeated calls with the same value do
        // not pause or resume the player twice or re-cap the end fragment's lifecycle.
        if (showEnd && getStoryEndVisibility() != View.VISIBLE) {
            storyEndView.setVisibility(View.VISIBLE);
            FragmentUtils.with(getSupportFragmentManager()).setFragmentMaxLifecycle(VideoStoryEndFragment.class, Lifecycle.State.RESUMED);
            presenter.pausePlayer();
        } else if (!showEnd && getStoryEndVisibility() != View.GONE) {
            storyEndView.setVisibility(View.GONE);
            FragmentUtils.with(getSupportFragmentManager()).setFragmentMaxLifecycle(VideoStoryEndFragment.class, Lifecycle.State.STARTED);
            presenter.resumePlayer();
        }
    }

    /**
     * Created on first use, with its speed callback wired once; later calls return the same panel.
     */
    public final SpeedPanel getSpeedPanel() {
        if (speedPanel == null) {
            speedPanel = new SpeedPanel(this);
            speedPanel.setSpeedClickListener(this::onSpeedSelected);
        }
        return speedPanel;
    }

    /**
     * Cancelling fires the set's onAnimationCancel, which hides the tip view before the field is
     * cleared.
     */
    @Override
    public void cancelContinuousPlayTip() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void setPlaying(boolean playing) {
        playPauseIcon.setImageResource(playing ? 2131231691 : 2131231690);
    }

    @Override
    public void setDialogTotalCount(int dialogTotalCount) {
        // A trailing space is appended to the number, for example 12 becomes "12 ".
        totalCountView.setText(dialogTotalCount + " ");
    }

    @Override
    public void setDialogCurrentCount(int dialogCurrentCount) {
        currentCountView.setText(dialogCurrentCount + " ");
    }

    @Override
    public void setDialogCommentAdapter(RecyclerView.Adapter<?> adapter) {
        commentRecyclerView.setAdapter(adapter);
    }

    /**
     * A count of 0 or less switches to the empty comment icon and blanks the label. Counts from 1
     * to 99 are shown exactly, and anything above is capped: 150 shows "99+", while 99 shows "99".
     */
    @Override
    public void setDialogCommentCount(int count) {
        if (count <= 0) {
            commentIcon.setImageResource(2131231282);
            dialogCountView.setText("");
        } else {
            commentIcon.setImageResource(2131231283);
            if (count > 99) {
                dialogCountView.setText("99+");
            } else {
                dialogCountView.setText(String.valueOf(count));
            }
        }
    }

    public void updateProgressMarkers(int groupIndex, int commentCount) {
        progressGroup.setItemCommentCount(groupIndex, commentCount);
    }

    /**
     * A running tip is cancelled first, and its cancel listener hides the old tip. Both animators
     * start together: the fade-in runs from 0 to 300 ms, and the fade-out is delayed to run from
     * 2300 to 2600 ms. The tip therefore stays fully visible for 2 seconds and becomes GONE on end
     * or cancel.
     */
    @Override
    public void showContinuousPlayTip() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        View tipView = swipePlayerView.getContinuousPlayView();

        ObjectAnimator animShowButton = ObjectAnimator.ofFloat(tipView, View.ALPHA, 0f, 1f).setDuration(300);
        ObjectAnimator animHideButton = ObjectAnimator.ofFloat(tipView, View.ALPHA, 1f, 0f).setDuration(300);
        animHideButton.setStartDelay(2300);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animShowButton, animHideButton);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tipView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tipView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                tipView.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    @Override
    public void showMobileNetworkTip() {
        // The tip is inflated only once; after that this returns without re-showing it.
        if (ViewUtils.isInflated(swipePlayerView.getMobileNetworkViewStub())) {
            return;
        }
        View view = swipePlayerView.getMobileNetworkViewStub().inflate();
        view.findViewById(2131365952).setOnClickListener(this::onAllowMobileNetworkClick);
    }

    @Override
    public void showContent() {
        swipePlayerView.emptyView.showContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared StoryViewModel receives story resources that match the current theme mode
        // before any view or fragment is set up.
        new ViewModelProvider(this).get(StoryViewModel.class).setStoryResource(StoryResource.forThemeMode(ThemeUtils.getThemeMode(getResources())));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        viewModel = new ViewModelProvider(this).get(VideoStoryViewModel.class);
        dialogCommentViewModel = new ViewModelProvider(this).get(DialogCommentViewModel.class);
        // The repository is built from the launch intent and any saved state; onSaveInstanceState
        // writes it back through saveState.
        repository = new VideoStoryRepository(getIntent(), savedInstanceState, viewModel);
        presenter = new VideoStoryPresenter(viewModel, this, repository);

        // The presenter observes the activity lifecycle from this point, before the content view
        // exists.
        getLifecycle().addObserver(presenter);
        setContentView(2131558489);

        registerBackCallbacks();
        initPlayer();
        initViews();
        initOverlayViews();
        initWindowInsets();
        initFragments();
        observeViewModel();
        // Starts last, once views, fragments and observers are all in place for the presenter's
        // first callbacks.
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        // The presenter stops before the activity's own teardown runs.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the helper is stopped here; it is restarted when the presenter calls
        // startPlaybackHelper.
        lifecycleHelper.stop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        repository.saveState(outState);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public int getStoryEndVisibility() {
        return storyEndView.getVisibility();
    }

    @Override
    public void startPlaybackHelper() {
        lifecycleHelper.start();
    }

    /**
     * Besides disabling the three top views, this shows blocker views over the bottom info bar and
     * the tiny comment list. Taps on the blockers close the side panel, as wired in
     * initBottomInfoBar.
     */
    @Override
    public void setStoryChapterOpenPanelEnable(boolean enable) {
        bottomMaskView.setEnabled(enable);
        chapterButton.setEnabled(enable);
        moreButton.setEnabled(enable);

        swipePlayerView.bottomInfoBarDisableView.setVisibility(enable ? View.GONE : View.VISIBLE);
        swipePlayerView.tinyCommentDisableView.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    /**
     * OnBackPressedDispatcher tries the most recently added enabled callback first. Back is
     * therefore handled in this order: fragment back stack, staff panel, chapter panel, side
     * panel, detail panel, subscription popup. When none is enabled, the default back behaviour
     * applies.
     */
    public final void registerBackCallbacks() {
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateBackStackCallback);
        getOnBackPressedDispatcher().addCallback(this, presenterBackCallback);
        getOnBackPressedDispatcher().addCallback(this, detailBackCallback);
        getOnBackPressedDispatcher().addCallback(this, swipeBackCallback);
        getOnBackPressedDispatcher().addCallback(this, chapterBackCallback);
        getOnBackPressedDispatcher().addCallback(this, staffBackCallback);
        getOnBackPressedDispatcher().addCallback(this, fragmentBackCallback);
    }

    /**
     * Must run before initViews, which dereferences swipePlayerView.
     */
    public final void initPlayer() {
        scaleTransitionLayout = (VideoScaleTransitionLayout) findViewById(2131365959);
        swipePlayerView = (VideoStorySwipePlayerView) findViewById(2131365968);
        scaleTransitionLayout.setBackgroundColor(ContextCompat.getColor(this, StoryResource.Palette.INSTANCE.getBackgroundColor()));
    }

    /**
     * The overlay starts invisible and the transition overlay fully transparent, which matches the
     * expanded state that exitCollapsedMode restores.
     */
    public final void initViews() {
        lifecycleHelper.attach(swipePlayerView.likeView);

        overlayLayout = findViewById(2131365984);
        overlayLayout.setVisibility(View.INVISIBLE);
        transitionOverlay = findViewById(2131365983);
        transitionOverlay.setAlpha(0f);

        currentCountView = (TextView) findViewById(2131365982);
        totalCountView = (TextView) findViewById(2131365981);

        initTopViews();
        initBottomInfoBar();
        initCommentList();
    }

    public final void initTopViews() {
        topBarView = findViewById(2131365699);
        // A translucent black gradient anchored to the top keeps the bar readable over video.
        topBarView.setBackground(DrawableUtils.createGradient(0x47000000, 6, Gravity.TOP));
        findViewById(2131362306).setOnClickListener(this::onBackButtonClick);
        bottomMaskView = findViewById(2131365592);
        bottomMaskView.setOnClickListener(this::onChapterPanelClick);
        titleView = (TextView) findViewById(2131365514);
        subtitleView = (TextView) findViewById(2131365593);
        coverView = (SimpleDraweeView) findViewById(2131365524);
        newDiscussionDot = findViewById(2131365541);
        chapterButton = findViewById(2131364378);
        chapterCountView = (TextView) findViewById(2131364377);
        moreButton = findViewById(com.ledong.lib.minigame.R.id.more);
        moreButton.setOnClickListener(this::onMoreClick);
        // The chapter button runs the login-checked follow action. The bottom mask, by contrast,
        // opens the detail panel through onChapterPanelClick.
        chapterButton.setOnClickListener(this::onFollowClick);
    }

    /**
     * All of these views are looked up inside the swipe player's bottom info bar, not in the
     * activity layout.
     */
    public final void initBottomInfoBar() {
        View bottomInfoBar = swipePlayerView.getBottomInfoBar();

        infoPanelView = bottomInfoBar.findViewById(2131365973);
        infoPanelView.setBackground(DrawableUtils.createGradient(0xA6000000, 6, Gravity.BOTTOM));
        bottomPanelView = bottomInfoBar.findViewById(2131365979);
        progressGroup = (VideoStoryProgressGroup) bottomInfoBar.findViewById(com.dalrilor.fusion.R.id.progress_bar);
        currentTimeView = (TextView) bottomInfoBar.findViewById(2131365955);
        durationView = (TextView) bottomInfoBar.findViewById(2131365990);
        actionTextView = (TextView) bottomInfoBar.findViewById(2131365972);
        actionTextView.setOnClickListener(this::onSpeedButtonClick);
        dialogCountView = (TextView) bottomInfoBar.findViewById(2131362471);
        commentIcon = (ImageView) bottomInfoBar.findViewById(2131362472);
        subscribeButton = bottomInfoBar.findViewById(2131365583);
        subscribeButton.setOnClickListener(this::onTopActionClick);
        avatarContainer = bottomInfoBar.findViewById(2131365431);
        avatarListLayout = (AvatarListLayout2) bottomInfoBar.findViewById(2131362116);
        avatarContainer.setOnClickListener(VideoStoryActivity::onCommentButtonClick);
        progressGroup.setTouchSeekListener(this::onProgressSeek);
        commentIcon.setOnClickListener(this::onCommentIconClick);
        bottomInfoBar.findViewById(2131365333).setOnClickListener(VideoStoryActivity::onTopNavClick);
        bottomInfoBar.findViewById(2131365526).setOnClickListener(this::onDetailPanelClick);
        playPauseIcon = (ImageView) bottomInfoBar.findViewById(2131365985);
        playPauseIcon.setOnClickListener(this::onPlayPauseClick);

        // Blocker views shown by setStoryChapterOpenPanelEnable close the side panel when tapped.
        swipePlayerView.bottomInfoBarDisableView.setOnClickListener(this::onPlayerMaskClick);
        swipePlayerView.tinyCommentDisableView.setOnClickListener(this::onOverlayClick);
    }

    /**
     * The tiny comment list reuses the swipe player's view. Its items stack from the end so they
     * sit at the bottom, and change animations are off so item updates rebind in place instead of
     * cross-fading.
     */
    public final void initCommentList() {
        commentRecyclerView = (PriorityRecyclerView) swipePlayerView.getTinyCommentListView();
        LinearLayoutManager layoutManager = new LinearLayoutManagerFixed(getActivity());
        layoutManager.setStackFromEnd(true);
        commentRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = commentRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Retrying from the empty view reloads through the presenter, and the composite adapter is
     * bound to the staff button.
     */
    public final void initOverlayViews() {
        rootView = findViewById(2131365212);
        swipePlayerView.emptyView
            .new Builder()
            .setRetryListener(this::onRetryRequested)
            .apply();
        errorViewStub = (ViewStub) findViewById(2131366010);
        storyEndView = findViewById(2131365537);
        chapterPanelView = findViewById(2131365528);

        View staffButton = findViewById(2131365509);

        compositeAdapter.attach(staffButton);
    }

    /**
     * The plain LiveData observers fire for each change while the activity is active; the two
     * observeEvent calls handle one-shot events.
     */
    public final void observeViewModel() {
        viewModel.getCollectionSubscribeChanged().observe(this, this::onCollectionSubscribeChanged);
        viewModel.getStoryCompositeChanged().observe(this, this::onStoryCompositeChanged);
        viewModel.getApiCollectionChanged().observe(this, this::onApiCollectionChanged);
        viewModel.getNewDiscussionChanged().observe(this, this::onNewDiscussionChanged);
        dialogCommentViewModel.getUpdateDialogCountEvent().observeEvent(this, this::onDialogCountUpdated);
        viewModel.getUnlockStoryRefreshChanged().observeEvent(this, this::onUnlockStoryRefreshed);
    }

    /**
     * The margin is applied first with the base offset, then refined once insets arrive. This must
     * run after initOverlayViews, which sets rootView.
     */
    public final void initWindowInsets() {
        updateTopMargin();
        WindowUtils.setSystemBarColors(getWindow(), Color.TRANSPARENT, ContextCompat.getColor(this, 2131100798), false, false);
        InsetsUtils.doOnApplyWindowInsets(rootView, this::onApplyWindowInsets);
    }

    /**
     * Pushes contentTopOffset into the overlay's top margin; setLayoutParams requests a new
     * layout.
     */
    public final void updateTopMargin() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) overlayLayout.getLayoutParams();
        layoutParams.topMargin = contentTopOffset;
        overlayLayout.setLayoutParams(layoutParams);
    }

    /**
     * Each container is filled only when empty, so fragments restored after recreation are not
     * added twice. The end fragment starts capped at STARTED until showStoryEnd raises it, and the
     * detail fragment goes into the chapter panel's container.
     */
    public final void initFragments() {
        if (FragmentUtils.with(getSupportFragmentManager()).isContainerEmpty(2131365537)) {
            FragmentUtils.with(getSupportFragmentManager())
                .add(FragmentUtils.instantiate(2131365537, getClassLoader(), VideoStoryEndFragment.class).maxLifecycle(Lifecycle.State.STARTED));
        }
        if (FragmentUtils.with(getSupportFragmentManager()).isContainerEmpty(2131365528)) {
            FragmentUtils.with(getSupportFragmentManager()).add(FragmentUtils.of(2131365528, VideoStoryDetailFragment2.newInstance()));
        }
    }

    /**
     * Runs on every back-stack change so the fragment callback is enabled exactly while an entry
     * exists.
     */
    private void updateBackStackCallback() {
        fragmentBackCallback.setEnabled(getSupportFragmentManager().getBackStackEntryCount() > 0);
    }

    /**
     * The chapter back callback's flag is the open state. It is enabled only after the fragment is
     * shown and playback is paused, and disabled after playback is allowed again.
     */
    @Override
    public void showChapterPanel(boolean expand) {
        if (expand && !chapterBackCallback.isEnabled()) {
            FragmentHelper.showFragment(VideoStoryChapterFragment.newInstance(), VideoStoryChapterFragment.class, getSupportFragmentManager());
            presenter.setPlaybackAllowed(false);
            presenter.pausePlayer();
            chapterBackCallback.setEnabled(true);
        } else if (!expand && chapterBackCallback.isEnabled()) {
            FragmentHelper.dismissFragment(VideoStoryChapterFragment.class, getSupportFragmentManager());
            presenter.resumePlayer();
            presenter.setPlaybackAllowed(true);
            chapterBackCallback.setEnabled(false);
        }
    }

    /**
     * The swipe back callback's flag is the open state, so repeated requests are ignored. The
     * player view is told the new state, with false as its second argument in both directions.
     */
    @Override
    public void setSidePanelOpened(boolean opened) {
        if (opened && !swipeBackCallback.isEnabled()) {
            setSidePanelBackEnabled(true);
            swipePlayerView.setSidePanelOpened(true, false);
        } else if (!opened && swipeBackCallback.isEnabled()) {
            setSidePanelBackEnabled(false);
            swipePlayerView.setSidePanelOpened(false, false);
        }
    }

    /**
     * The button's activated state mirrors the subscription flag, and a count of 0 or less leaves
     * the label blank.
     */
    @Override
    public void setChapterButtonState(int count, boolean hasSubScribed) {
        chapterButton.setActivated(hasSubScribed);
        chapterCountView.setText(count > 0 ? CountFormatter.format(count) : "");
    }
}
